/*
 * Describes a many-to-many association that is read through a mapping table, and turns one fetched
 * row into a subquery condition on target ids. getQuery returns null unless the row holds a source
 * value and the association is eager or named in lazysSet by alias or field name.
 */
package com.evvavio.util.sql.model;

import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.SubQueryCondition;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.util.JsonUtil;
import com.evvavio.util.sql.EvvavioBeanMetaUtil;
import com.evvavio.util.sql.enums.FetchType;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 组合关联属性的信息元data
 * 
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EvvavioMany2ManyMeta extends EvvavioMeta {

	public EvvavioMany2ManyMeta(Class<? extends BaseBean> selfBean, Class<? extends BaseBean> targetBean,
			Class<? extends BaseBean> mappingBean, String targetClounm, String selfColumn, FetchType fetchType,
			String alias, String fieldName, String comment) {
		super(selfBean, targetBean, mappingBean, targetClounm, selfColumn, fetchType, alias, fieldName, comment);

	}

	public WhereCondition getQuery(Object rowItem, Set<String> lazysSet) {
		String tableName = EvvavioBeanMetaUtil.getTableName(this.getSelfBean());
		// The row key is selfColumn with the self table's name after its first underscore removed,
		// so t_user and user_id give _id.
		Object selfValue = JsonUtil.getValue(rowItem,
				this.getSelfColumn().replace(tableName.substring(tableName.indexOf("_") + 1), ""));

		FetchType type = this.getFetchType();
		String column = this.getTargetClounm();
		SubQueryCondition query = null;
		if (null != selfValue
				&& (FetchType.EAGER == type || lazysSet.contains(getAlias()) || lazysSet.contains(getFieldName()))) {
			// 默认的二级查询字段
			String filed = "id";
			// 单引号转义，防止值中的引号破坏语句
			String value = "select " + column + " from " + EvvavioBeanMetaUtil.getTableName(this.getMappingBean())
					+ " where " + this.getSelfColumn() + "='" + selfValue.toString().replace("'", "''") + "'";
			// Matches the target id against every value of column in the mapping table for this
			// row, as in select role_id from the mapping table where user_id='7'.
			query = new SubQueryCondition(filed,value);
		}
		
		return query;
	}

}
