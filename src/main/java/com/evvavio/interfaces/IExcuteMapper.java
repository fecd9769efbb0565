/*
 * Runs prebuilt SqlBean statements: select returns JSON rows, update and delete return an Integer,
 * insert returns nothing.
 */
package com.evvavio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.util.sql.SqlBean;

import java.util.List;

public interface IExcuteMapper {
	List<JSONObject> excuteSelect(SqlBean sql);
	Integer excuteUpdate(SqlBean sql);
	Integer excuteDelete(SqlBean sql);
	void excuteInsert(SqlBean sql);
}
