/*
 * Fluent query builder for bean type T. Each builder method returns an IQueryWrapper so that calls
 * can be chained. A terminal method (total, list, map, listJson, listValue, json, oneValue or one)
 * ends the chain with a result. The builders cover condition groups, filters and field selection,
 * per-column comparisons, ranges, keyword search, sorting, paging, joins and aliases, and group-by
 * aggregates with having. AND() and OR() return narrower views whose and/or calls lead back to
 * this interface.
 */
package com.evvavio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.ConditionGroup;
import com.evvavio.model.sql.GroupByCondition;
import com.evvavio.model.sql.LeftJoinCondition;
import com.evvavio.model.sql.QueryFilter;
import com.evvavio.model.sql.WhereCondition;

import java.util.List;
import java.util.Map;

public interface IQueryWrapper <T extends BaseBean> {
	IAndQueryWrapper<T> AND();
	IOrQueryWrapper<T> OR();
	/**
	 * These no-argument forms return the full wrapper directly instead of a narrow view.
	 */
	IQueryWrapper<T> and();
	IQueryWrapper<T> or();
	IQueryWrapper<T> addGroupByCondition(
		GroupByCondition groupByCondition
	);
	IQueryWrapper<T> andConditionGroup(ConditionGroup conditionGroup);
	IQueryWrapper<T> andCondition(WhereCondition condition);
	IQueryWrapper<T> andConditions(List<WhereCondition> conditions);
	IQueryWrapper<T> andConditionGroupList(List<ConditionGroup> condition_groups);
	IQueryWrapper<T> orConditionGroup(ConditionGroup conditionGroup);
	IQueryWrapper<T> orConditionGroupList(List<ConditionGroup> conditionGroups);
	
	/**
	 * filters, ignores, fixeds and lazys each take a varargs list of field names.
	 */
	IQueryWrapper<T> addQueryFilter(QueryFilter queryFilter);
	IQueryWrapper<T> filters(String ... fields);
	
	IQueryWrapper<T> ignores(String ... fields);
	
	/**
	 * 不参与条件判断的属性
	 * 无论属性值是什么，一直参与条件
	 * @param fields
	 * @return
	 */
	IQueryWrapper<T> fixeds(String ... fields);
	
	IQueryWrapper<T> andNew();
	IQueryWrapper<T> orNew();
	
	IQueryWrapper<T> lastOr(WhereCondition ... conditions);
	
	/**
	 * frame takes a start and an end bound for one field; period takes a field with a type and a
	 * qtype argument.
	 */
	IQueryWrapper<T> frame(String fieldName, Object start, Object end);
	
	IQueryWrapper<T> period(
			String fieldName,
			String type,
			Object qtype
	);
	
	IQueryWrapper<T> searchby(String fields, String keyword);
	IQueryWrapper<T> sortbyAsc(String fields);
	IQueryWrapper<T> sortbyDesc(String fields);
	IQueryWrapper<T> page(Integer start, Integer pageSize);
	IQueryWrapper<T> lazys(String ... fields);
	
	IQueryWrapper<T> ignorePermissions(boolean ignorePermissions);
	IQueryWrapper<T> aliasMap(Map<String,String> main_alias);
	IQueryWrapper<T> alias(String foreign_key, String alias);
	IQueryWrapper<T> leftJoin(LeftJoinCondition queryWrapper);
	
	
	IQueryWrapper<T> byBean(T bean);
	
	/**
	 * Each comparison names a column. in and notIn take varargs values, between and notBetween
	 * take two bounds, and isNull and isNotNull take no value.
	 */
	IQueryWrapper<T> eq(String column, Object v);
	IQueryWrapper<T> ne(String column, Object v);
	IQueryWrapper<T> in(String column, Object ... vs);
	IQueryWrapper<T> notIn(String column, Object ... vs);
	IQueryWrapper<T> like(String column, String v);
	IQueryWrapper<T> notLike(String column, String v);
	IQueryWrapper<T> startsWith(String column, String v);
	IQueryWrapper<T> endsWith(String column, String v);
	IQueryWrapper<T> gt(String column, Object v);
	IQueryWrapper<T> ge(String column, Object v);
	IQueryWrapper<T> lt(String column, Object v);
	IQueryWrapper<T> le(String column, Object v);
	IQueryWrapper<T> isNull(String column);
	IQueryWrapper<T> isNotNull(String column);
	IQueryWrapper<T> between(String column, Object v1, Object v2);
	IQueryWrapper<T> notBetween(String column, Object v1, Object v2);
	IQueryWrapper<T> setin(String column, String v);
	/**
	 * findInSet is the only comparison with an extra name argument before the column.
	 */
	IQueryWrapper<T> findInSet(String name, String column, String v);
	/**
	 * Each aggregate builder takes a single column, and groupSortbyAsc and groupSortbyDesc sort by
	 * one column.
	 */
	IQueryWrapper<T> groupCount(String column);
	IQueryWrapper<T> groupMax(String column);
	IQueryWrapper<T> groupMaxAgg(String column);
	IQueryWrapper<T> groupMin(String column);
	IQueryWrapper<T> groupSum(String column);
	IQueryWrapper<T> groupAvg(String column);
	
	IQueryWrapper<T> groupSortbyAsc(String column);
	IQueryWrapper<T> groupSortbyDesc(String column);
	
	IQueryWrapper<T> having(WhereCondition condition);
	
	/**
	 * map has a two-column form and a key-only form, and listValue and oneValue read one column
	 * converted to the given class.
	 */
	Integer total();
	List<T> list();
	<K,V> Map<K, V> map(String keyColumn, String valueColumn);
	<K,V> Map<K, V> map(String keyColumn);
	List<JSONObject> listJson();
	<V> List<V> listValue(String column, Class<V> valueClass);
	JSONObject json();
	<V> V oneValue(String column, Class<V> valueClass);
	T one();
}
