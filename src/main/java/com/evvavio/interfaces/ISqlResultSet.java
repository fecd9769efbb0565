/*
 * Views a select's result as JSON rows or as typed values, either as a list or as a single item,
 * or as one keyed column.
 */
package com.evvavio.interfaces;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface ISqlResultSet {
	public List<JSONObject> listJson();
	public <V> List<V> list(Class<V> valueClass);
	public JSONObject json();
	public <V> V one(Class<V> valueClass);
	<V> V oneValue(String key, Class<V> valueClass) ;
	<V> List<V> listValue(String key, Class<V> valueClass);
}
