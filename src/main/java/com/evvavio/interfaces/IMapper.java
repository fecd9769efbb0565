/*
 * Generic mapper contract for bean type T. On top of the raw SqlBean execution inherited from
 * IExcuteMapper, it adds column lookup for a table, insert, conditional delete and update, and
 * filtered counting and listing. The query methods receive their whole query state as separate
 * arguments: joins, AND conditions, OR, plain and NOT condition groups, having clauses and join
 * metadata, plus the logged-in user.
 */
package com.evvavio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.ConditionGroup;
import com.evvavio.model.sql.LeftJoinCondition;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.util.mybatis.mysql.Column;
import com.evvavio.util.sql.model.EvvavioAggJoinMeta;
import com.evvavio.util.sql.model.EvvavioJoinMeta;

import java.util.List;
import java.util.Map;

public interface IMapper<T extends BaseBean> extends IExcuteMapper{
	List<Column> getColumn(String table);
	void add(T bean);
	Integer deleteBy(
		String type,
		String delete,
		List<WhereCondition> ands,
		User loginUser
	);
	/**
	 * updateBy writes a typed bean, while updateJSON writes a JSONObject for one id. Both also
	 * take AND conditions and the logged-in user.
	 */
	Integer updateBy(
		String type,
		String dbname,
		T bean,
		List<WhereCondition> ands,
		User loginUser
	);
	Integer updateJSON(
		String type,
		String dbname,
		String id,
		JSONObject json,
		List<WhereCondition> ands,
		User loginUser
	);
	/**
	 * Shares most of its filter arguments with getList. It adds searchItems and has no ids, start,
	 * pageSize, main_alias, asc or desc, so it takes no paging or sort input.
	 */
	Integer getTotal(
		String type,
		String dbname,
		String alias,
		List<String> ignores,
		String distinctField,
		List<String> distinctFields,
		List<LeftJoinCondition> joins,
		List<WhereCondition> ands,
		List<ConditionGroup> orGroups,
		List<ConditionGroup> groups,
		List<ConditionGroup> notGroups,
		String[] searchItems, 
		String[] inSetItems, 
		String[] havings,
		EvvavioAggJoinMeta agg_joins, 
		EvvavioJoinMeta join_metas,
		List<WhereCondition> havingWheres,
		User loginUser
	);
	List<JSONObject> getList(
		String type,
		String dbname,
		String alias,
		List<String> ignores,
		String distinctField,
		List<String> distinctFields,
		String[] ids,
		Integer start,
		Integer pageSize,
		List<LeftJoinCondition> joins,
		List<WhereCondition> ands,
		List<ConditionGroup> orGroups,
		List<ConditionGroup> groups,
		List<ConditionGroup> notGroups,
		Map<String, String> main_alias, 
		String[] asc,
		String[] desc,
		String[] inSetItems, 
		String[] havings,
		EvvavioAggJoinMeta agg_joins, 
		EvvavioJoinMeta join_metas,
		List<WhereCondition> havingWheres,
		User loginUser
	);
}
