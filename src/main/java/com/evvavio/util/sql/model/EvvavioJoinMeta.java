/*
 * Turns each EvvavioJoin-annotated field into a LEFT JOIN on the target table plus one aliased
 * select column, and collects both in public sets. add resolves the table names from beanTable and
 * fills empty column settings with name-based defaults. It then derives a table alias from the
 * join's four names. Because both collections are sets, fields that share a join add one LEFT JOIN
 * but separate columns.
 */
package com.evvavio.util.sql.model;

import com.evvavio.model.BaseBean;
import com.evvavio.util.NameUtil;
import com.evvavio.util.ReflectUtil;
import com.evvavio.util.sql.annotation.EvvavioJoin;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 关联属性的信息元data
 * 
 */
public class EvvavioJoinMeta {

	// 字段
	public Set<String> columns = new HashSet<String>();

	// 表
	public Set<String> tables = new HashSet<String>();

	public void add(Class<?> selfBean, Field field, EvvavioJoin annotation,
			Map<Class<? extends BaseBean>, String> beanTable) {
		Class<?> targetBean = annotation.targetBean();

		// 原表与目标表
		String selfTable = NameUtil.humpToUnderline(beanTable.get(selfBean));
		String targetTable = NameUtil.humpToUnderline(beanTable.get(targetBean));

		// 目标表或原表中的字段column名称
		String selfColumn = this.getSelfColumn(selfBean, targetBean, selfTable, targetTable, annotation);
		String targetColumn = this.getTargetColumn(selfBean, targetBean, selfTable, targetTable, annotation);

		// 字段名称
		String fieldName = NameUtil.humpToUnderline(field.getName());

		String valueColumn = this.getValueColumn(fieldName, annotation);

		// 关联表的别名
		String tableKey = "t_" + NameUtil.toMD5_16(selfTable + targetTable + selfColumn + targetColumn);

		// 构造查询列信息
		String column = tableKey + "." + valueColumn + " AS " + fieldName;
		// The alias is t_ plus NameUtil.toMD5_16 of selfTable, targetTable, selfColumn and
		// targetColumn. The same four names give the same alias, and the column reads valueColumn
		// from it under the field's name.
		this.columns.add(column);

		// 构造关联表
		String table = "LEFT JOIN " + targetTable + " " + tableKey + " ON " + tableKey + "." + targetColumn + " = "
				+ selfTable + "." + selfColumn;
		// Identical join strings collapse in the set. A different column pair on the same table
		// gives a new alias and a separate join.
		tables.add(table);

	}

	/**
	 * An empty selfColumn defaults to the target table's name after its first underscore plus _id,
	 * in its underlineToHump form, when selfBean has that field; otherwise it defaults to id.
	 * getTargetColumn mirrors this.
	 */
	private String getSelfColumn(Class<?> selfBean, Class<?> targetBean, String selfTable, String targetTable,
			EvvavioJoin annotation) {
		String selfColumn = annotation.selfColumn();
		if (null != selfColumn && "".equals(selfColumn)) {

			// 按照目标表的名称 + _id 来搜索
			String targetId = NameUtil.underlineToHump(targetTable.substring(targetTable.indexOf("_") + 1) + "_id");

			Field field = ReflectUtil.getFile(selfBean, targetId);

			if (null != field) {
				selfColumn = targetId;
			} else {
				// 如果原表中没有关联的字段，则按照默认的id
				selfColumn = "id";
			}

		}
		return NameUtil.humpToUnderline(selfColumn);
	}

	private String getTargetColumn(Class<?> selfBean, Class<?> targetBean, String selfTable, String targetTable,
			EvvavioJoin annotation) {
		String targetColumn = annotation.targetColumn();
		if (null != targetColumn && "".equals(targetColumn)) {

			// 按照原表的名称 + _id 来搜索
			String selfId = NameUtil.underlineToHump(selfTable.substring(selfTable.indexOf("_") + 1) + "_id");

			Field field = ReflectUtil.getFile(targetBean, selfId);

			if (null != field) {
				targetColumn = selfId;
			} else {
				// 如果目标表中没有关联的字段，则按照默认的id
				targetColumn = "id";
			}

		}
		return NameUtil.humpToUnderline(targetColumn);
	}

	/**
	 * Unlike the aggregate version, this does not check the value column against the target bean.
	 */
	private String getValueColumn(String fieldName, EvvavioJoin annotation) {
		String valueColumn = annotation.valueColumn();
		if (null != valueColumn && "".equals(valueColumn)) {
			valueColumn = fieldName;
		}
		valueColumn = NameUtil.humpToUnderline(valueColumn);
		return valueColumn;
	}
}
