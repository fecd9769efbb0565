/*
 * Executes raw SQL strings with optional named parameter maps. Updates and deletes return an
 * Integer, inserts return nothing, and selects return an ISqlResultSet. The default methods build
 * a SqlBean from SQL and parameters and can convert it to a JSONObject.
 */
package com.evvavio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.exception.AppErrorException;
import com.evvavio.util.JsonUtil;
import com.evvavio.util.memory.MemoryClass;
import com.evvavio.util.sql.SqlBean;

import java.util.HashMap;
import java.util.Map;

public interface ISqlExecutor {
	//修改
	Integer excuteUpdate(String sql,Map<String, Object> vlist);
	Integer excuteUpdate(String sql);
	//删除
	Integer excuteDelete(String sql,Map<String, Object> vlist);
	Integer excuteDelete(String sql);
	//插入
	void excuteInsert(String sql,Map<String, Object> vlist);
	void excuteInsert(String sql);
	//查询
	ISqlResultSet excuteSelect(String sql);
	ISqlResultSet excuteSelect(String sql,Map<String, Object> vlist);
	
	/**
	 * 根据sql和参数构造SqlBean，可以将SqlBean拿去做其它业务逻辑
	 * @param sql
	 * @param vlists
	 * @return
	 */
	default SqlBean getSqlBean(String sql,Map<String, Object> vlists){
		// A null sql fails at once with AppErrorException, before any copying.
		if(null ==sql )throw new AppErrorException("请先设置sql值");
        // Parameters are copied entry by entry into a new map, so a null vlists simply yields an
        // empty map.
        Map<String, Object> sqlBeanMap = new HashMap<>();
        if (null != vlists) {
            for (String k : vlists.keySet()) {
                sqlBeanMap.put(k, vlists.get(k));
            }
        }
        SqlBean sqlbean = new SqlBean(sql);
        // With no parameters the plain SqlBean is kept. Otherwise MemoryClass.getBean builds the
        // bean from the map, and setSql runs afterwards so the passed sql is what the bean ends
        // with.
        if(sqlBeanMap.size()>0){
        	sqlbean = MemoryClass.getBean(SqlBean.class, sqlBeanMap, false);
        	sqlbean.setSql(sql);
        }
		return sqlbean;
	}
	
	/**
	 * 根据sql构造SqlBean，可以将SqlBean拿去做其它业务逻辑
	 * @param sql
	 * @return
	 */
	default SqlBean getSqlBean(String sql){
		if(null ==sql )throw new AppErrorException("请先设置sql值");
        return new SqlBean(sql);
	}
	
	/**
	 * 将SqlBean转成JSONObject
	 * @param sql
	 * @return
	 */
	default JSONObject getJsonBean(String sql){
		// Both getJsonBean forms go through getSqlBean's null check, then convert with JsonUtil.
		return JsonUtil.toJSON(getSqlBean(sql));
	}
	
	/**
	 * 将SqlBean转成JSONObject
	 * @param sql
	 * @return
	 */
	default JSONObject getJsonBean(String sql,Map<String, Object> vlists){
		return JsonUtil.toJSON(getSqlBean(sql,vlists));
	}
	
	
	
}
