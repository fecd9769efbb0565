/*
 * Service contract for bean type T with create, read, count, delete and update operations. Each is
 * offered at several levels: a single id, one WhereCondition, a list of them, a ConditionGroup, or
 * a full set of group, filter and paging arguments. It also hands out a fluent IQueryWrapper, an
 * ISqlExecutor, its IMapper, its bean class, and services for other bean types, which ties the
 * other interfaces here together.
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
import java.util.Set;

public interface IService<T extends BaseBean> {
	public T add(T bean);
	public T add(String dbname,T bean);
	public void add(List<T> beans);
	public T getById(String id);
	public T getOne(WhereCondition condition);
	public T getOne(List<WhereCondition> conditions);
	public T getOne(ConditionGroup conditionGroup);
	/**
	 * The full forms take AND and OR condition-group lists, a group-by, a QueryFilter, and page
	 * plus page_size; the matching getTotal omits the paging pair.
	 */
	public T getOne(
		List<ConditionGroup> conditionGroups,
		List<ConditionGroup> orConditionGroups,
		GroupByCondition groupByCondition,
		QueryFilter queryFilter,
		Integer page,
		Integer page_size
	);
	public List<T> getList();
	public List<T> getList(WhereCondition condition);
	public List<T> getList(List<WhereCondition> conditions);
	public List<T> getList(ConditionGroup conditionGroup);
	public List<T> getList(
		List<ConditionGroup> conditionGroups,
		List<ConditionGroup> orConditionGroups,
		GroupByCondition groupByCondition,
		QueryFilter queryFilter,
		Integer page,
		Integer page_size
	);
	public Integer getTotal(WhereCondition condition);
	public Integer getTotal(List<WhereCondition> conditions);
	public Integer getTotal(ConditionGroup conditionGroup);
	public Integer getTotal(
		List<ConditionGroup> conditionGroups,
		List<ConditionGroup> orConditionGroups,
		GroupByCondition groupByCondition,
		QueryFilter queryFilter
	);
	/**
	 * This getTotal takes page and page_size but returns a single Integer. Its arguments match the
	 * long getList below, except that it has no lazys or extraHavingItems.
	 */
	public Integer getTotal(
			Integer page,
			Integer page_size,
			Set<String> columns,
			List<LeftJoinCondition> joins,
			List<ConditionGroup> orConditionGroups,
			List<ConditionGroup> conditionGroups,
			List<ConditionGroup> notConditionGroups,
			Map<String, String> main_aliasMap,
			List<String> groups,
			List<String> asc,
			List<String> desc,
			List<String> inset,
			String[] havingItems,
			String fr_main, 
			Boolean filter_records
	);
	public <I extends BaseBean> List<JSONObject> getList(
			String[] lazys,
			Integer page,
			Integer page_size,
			Set<String> columns,
			List<LeftJoinCondition> joins,
			List<ConditionGroup> orConditionGroups,
			List<ConditionGroup> conditionGroups,
			List<ConditionGroup> notConditionGroups,
			Map<String, String> main_aliasMap,
			List<String> groups,
			List<String> asc,
			List<String> desc,
			List<String> inset,
			String[] havingItems,
			String[] extraHavingItems,
			String fr_main, 
			Boolean filter_records
	);
	public Integer delete(String id);
	/**
	 * Overloads with an update bean receive values in addition to the id or conditions; the plain
	 * forms take only the id or conditions.
	 */
	public Integer delete(String id, T updates);
	public Integer deleteBy(WhereCondition condition);
	public Integer deleteBy(List<WhereCondition> conditions);
	public Integer deleteBy(List<WhereCondition> conditions, T update);
	public Integer deleteBy(WhereCondition condition, T update);
	public Integer update(T bean);
	public Integer update(String id, T bean);
	public Integer updateBy(WhereCondition condition, T update);
	public Integer updateBy(List<WhereCondition> conditions, T update);
	public IQueryWrapper<T> getQuery();
	public ISqlExecutor getSqlExecutor();
	/**
	 * Returns a service for another BaseBean subtype, so one service can reach another's
	 * operations.
	 */
	public <I extends BaseBean> IService<I> getService(Class<I> beanClass);
	public IMapper<T> getMapper();
	public Class<T> getBeanClass();
	public void setIgnorePermissions();
}
