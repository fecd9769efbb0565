/*
 * Turns one EvvavioAggJoin-annotated field into a correlated aggregate subquery, such as a COUNT
 * or SUM over the target rows that match the current source row, and adds it to subquery. add
 * first resolves the table and column names. It then builds the opening SELECT, either with
 * getBeanAggSql for a direct join or with getMappingBeanAggSql for a join through a mapping table.
 * Last, it appends extra conditions, ORDER BY, LIMIT and the closing alias, in that order.
 * Repeated add calls all accumulate in the same set.
 */
package com.evvavio.util.sql.model;

import com.evvavio.exception.AppErrorException;
import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.util.MapperUtil;
import com.evvavio.util.NameUtil;
import com.evvavio.util.ReflectUtil;
import com.evvavio.util.sql.ConditionUtil;
import com.evvavio.util.sql.annotation.EvvavioAggJoin;
import com.evvavio.util.sql.enums.AGG;
import com.evvavio.util.sql.enums.AssType;
import com.evvavio.util.sql.enums.ConditionType;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组合关联属性的信息元data
 * 
 */
public class EvvavioAggJoinMeta {
	private static final Logger log = LoggerFactory.getLogger(EvvavioAggJoinMeta.class);

	// 统计子查询
	public Set<String> subquery = new HashSet<String>();

	/**
	 * Table names come from beanTable for selfBean and targetBean, and for mappingBean when one is
	 * set, and pass through humpToUnderline. When no SQL is produced, nothing is added.
	 */
	public void add(Class<?> selfBean, Field field, EvvavioAggJoin annotation,
			Map<Class<? extends BaseBean>, String> beanTable) {
		Class<? extends BaseBean> targetBean = annotation.targetBean();

		// 原表与目标表
		String selfTable = NameUtil.humpToUnderline(beanTable.get(selfBean));
		String targetTable = NameUtil.humpToUnderline(beanTable.get(targetBean));

		// 目标表或原表中的字段column名称
		String selfColumn = NameUtil
				.humpToUnderline(this.getSelfColumn(selfBean, targetBean, selfTable, targetTable, annotation));
		String targetColumn = NameUtil
				.humpToUnderline(this.getTargetColumn(selfBean, targetBean, selfTable, targetTable, annotation));

		// 定义中的字段名称
		String fieldName = NameUtil.humpToUnderline(field.getName());

		// The value column defaults to the field's own name and is checked against targetBean, so
		// a missing field throws before any SQL is built.
		String valueColumn = NameUtil.humpToUnderline(this.getValueColumn(selfBean, fieldName, annotation));

		// 对象的字段
		String keyColumn = NameUtil.humpToUnderline(annotation.keyColumn());

		// 分页信息
		Integer page = annotation.page();
		Integer pager = annotation.pager();
		// A -1 in either page or pager turns paging off for both. For example, page=0 and pager=5
		// give LIMIT 0,5, where the first number is MySQL's row offset.
		if (null == pager || null == page || page == -1 || pager == -1) {
			page = null;
			pager = null;
		}

		String sortby = annotation.sortby();
		// An empty sortby means no ORDER BY. A non-empty one is passed to MapperUtil.fiexdSortby
		// together with the target bean.
		if (null != sortby && !"".equals(sortby)) {
			sortby = MapperUtil.fiexdSortby(targetBean, sortby);
		} else {
			sortby = null;
		}

		// 统计类型
		AGG agg = annotation.agg();

		// 条件连接类型
		ConditionType conditionType = annotation.conditionType();

		// sql stays null for an aggregate type with no case below. Every later step checks for
		// null, so such a field adds nothing.
		String sql = null;
		// 关联的中间表
		Class<?> mappingBean = annotation.mappingBean();
		// A mappingBean left at Object.class means a direct join. Any other class selects the path
		// through a middle table.
		if (null != mappingBean && Object.class != mappingBean) {
			// 存在关联 目标表中间表的 外键
			String mappingTable = NameUtil.humpToUnderline(beanTable.get(mappingBean));
			String targetMappingColumn = annotation.targerMappingColumn();
			if (null == targetMappingColumn || "".equals(targetMappingColumn)) {
				// The default key is the table name after its first underscore plus _id, so t_role
				// gives role_id. A name without an underscore is used whole, because indexOf
				// returns -1.
				targetMappingColumn = targetTable.substring(targetTable.indexOf("_") + 1) + "_id";
			}
			targetMappingColumn = NameUtil.humpToUnderline(targetMappingColumn);

			// 存在关联中间到原表的外键
			String selfMappingColumn = annotation.selfMappingColumn();
			if (null == selfMappingColumn || "".equals(selfMappingColumn)) {
				selfMappingColumn = selfTable.substring(selfTable.indexOf("_") + 1) + "_id";
			}
			selfMappingColumn = NameUtil.humpToUnderline(selfMappingColumn);

			// The cases differ only in the function name. This path ignores conditionType and
			// matches with equality. JSON_OBJECTAGG reaches default here, so it yields null.
			switch (agg) {
			case AVG:
				sql = getMappingBeanAggSql("AVG", mappingTable, selfMappingColumn, targetMappingColumn, selfTable,
						selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			case COUNT:
				sql = getMappingBeanAggSql("COUNT", mappingTable, selfMappingColumn, targetMappingColumn, selfTable,
						selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			case MAX:
				sql = getMappingBeanAggSql("MAX", mappingTable, selfMappingColumn, targetMappingColumn, selfTable,
						selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			case MIN:
				sql = getMappingBeanAggSql("MIN", mappingTable, selfMappingColumn, targetMappingColumn, selfTable,
						selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			case SUM:
				sql = getMappingBeanAggSql("SUM", mappingTable, selfMappingColumn, targetMappingColumn, selfTable,
						selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			case GROUP_CONCAT:
				sql = getMappingBeanAggSql("GROUP_CONCAT", mappingTable, selfMappingColumn, targetMappingColumn,
						selfTable, selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			case JSON_ARRAYAGG:
				sql = getMappingBeanAggSql("JSON_ARRAYAGG", mappingTable, selfMappingColumn, targetMappingColumn,
						selfTable, selfColumn, targetTable, targetColumn, valueColumn, sortby, page, pager, fieldName);
				break;
			default:
				sql = null;
				break;
			}

		} else {
			switch (agg) {
			case AVG:
				sql = getBeanAggSql("AVG", targetTable, targetColumn, selfTable, selfColumn, valueColumn, sortby, page,
						pager, fieldName, conditionType);
				break;
			case COUNT:
				sql = getBeanAggSql("COUNT", targetTable, targetColumn, selfTable, selfColumn, valueColumn, sortby, page,
						pager, fieldName, conditionType);
				break;
			case MAX:
				sql = getBeanAggSql("MAX", targetTable, targetColumn, selfTable, selfColumn, valueColumn, sortby, page,
						pager, fieldName, conditionType);
				break;
			case MIN:
				sql = getBeanAggSql("MIN", targetTable, targetColumn, selfTable, selfColumn, valueColumn, sortby, page,
						pager, fieldName, conditionType);
				break;
			case SUM:
				sql = getBeanAggSql("SUM", targetTable, targetColumn, selfTable, selfColumn, valueColumn, sortby, page,
						pager, fieldName, conditionType);
				break;
			case GROUP_CONCAT:
				sql = getBeanAggSql("GROUP_CONCAT", targetTable, targetColumn, selfTable, selfColumn, valueColumn,
						sortby, page, pager, fieldName, conditionType);
				break;
			case JSON_ARRAYAGG:
				sql = getBeanAggSql("JSON_ARRAYAGG", targetTable, targetColumn, selfTable, selfColumn, valueColumn,
						sortby, page, pager, fieldName, conditionType);
				break;
			case JSON_OBJECTAGG:
				// Pairs keyColumn with valueColumn and matches with equality regardless of
				// conditionType. Like getBeanAggSql, it leaves two parentheses open for the
				// closing step.
				sql = "(SELECT JSON_OBJECTAGG(" + targetTable + "." + keyColumn + "," + targetTable + "." + valueColumn
						+ ") FROM ( SELECT " + keyColumn + "," + valueColumn + " FROM " + targetTable + " WHERE "
						+ targetTable + "." + targetColumn + " =" + selfTable + "." + selfColumn;
				break;
			default:
				sql = null;
				break;
			}
		}

		// 追加注解中定义的附加条件
		AssType assType = annotation.assType();
		// Each condition is split at its first '='. The trimmed name gets the target table as
		// prefix, and the untrimmed value goes to ConditionUtil.getUrlCondition. A string without
		// '=' makes substring throw StringIndexOutOfBoundsException. Any assType other than AND or
		// OR skips the conditions.
		String[] conditions = annotation.conditions();
		if (null != sql && null != conditions && conditions.length > 0) {
			for (String c : conditions) {
				Integer i = c.indexOf("=");
				String name = c.substring(0, i).trim();
				String value = c.substring(i + 1);
				WhereCondition w = ConditionUtil.getUrlCondition(name, value);
				w.setFiled(targetTable + "." + w.getFiled());
				String csql = w.toSql();
				if (AssType.AND.equals(assType)) {
					sql = sql + " AND " + csql;
				} else if (AssType.OR.equals(assType)) {
					sql = sql + " OR " + csql;
				}
			}
		}

		// Conditions, ORDER BY and LIMIT are appended before the closing parentheses, so they
		// apply to the innermost SELECT.
		if (null != sql && null != sortby) {
			sql = sql + " ORDER BY  " + sortby;
		}

		if (null != sql && null != page && null != pager) {
			sql = sql + " LIMIT " + page + "," + pager;
		}

		// The mapping SQL opens one parenthesis and the direct SQL opens two. For example, COUNT
		// of amount in t_order joined by user_id to t_user.id ends as ...WHERE t_order.user_id =
		// t_user.id) AS t_order) AS amount. Naming the derived table after the target table lets
		// the outer t_order.amount resolve.
		if (null != sql && null != mappingBean && Object.class != mappingBean) {
			sql = sql + ") AS " + fieldName;
		} else if (null != sql) {
			sql = sql + ") AS " + targetTable + ") AS " + fieldName;
		}

		if (null != sql) {
			// The set keeps one copy of identical SQL text.
			this.subquery.add(sql);
		}

	}

	/**
	 * 获取没有关联中间表进行统计的结果
	 */
	private String getBeanAggSql(String aggFunction, String targetTable, String targetColumn, String selfTable,
			String selfColumn, String valueColumn, String sortby, Integer page, Integer pager, String fieldName,
			ConditionType conditionType) {
		// The outer SELECT aggregates targetTable.valueColumn over an inner SELECT of valueColumn.
		// add supplies the inner alias, and the switch below completes the WHERE clause.
		String sql = "(SELECT " + aggFunction + "(" + targetTable + "." + valueColumn + ") FROM ( SELECT " + valueColumn
				+ " FROM " + targetTable + " WHERE ";

		// Each case compares the target column with the source row's column. The LIKE variants
		// build their pattern with concat. ISNULL, ISNOTNULL, BETWEEN and NOTBETWEEN throw
		// AppErrorException, and any type without a case leaves WHERE with nothing after it.
		switch (conditionType) {
		case EQ:
			sql = sql + targetTable + "." + targetColumn + " = " + selfTable + "." + selfColumn;
			break;
		case NE:
			sql = sql + targetTable + "." + targetColumn + " <> " + selfTable + "." + selfColumn;
			break;
		case IN:
			sql = sql + targetTable + "." + targetColumn + " in (" + selfTable + "." + selfColumn + ")";
			break;
		case NOTIN:
			sql = sql + targetTable + "." + targetColumn + " not in (" + selfTable + "." + selfColumn + ")";
			break;
		case GT:
			sql = sql + targetTable + "." + targetColumn + " > " + selfTable + "." + selfColumn;
			break;
		case GE:
			sql = sql + targetTable + "." + targetColumn + " >= " + selfTable + "." + selfColumn;
			break;
		case LT:
			sql = sql + targetTable + "." + targetColumn + " < " + selfTable + "." + selfColumn;
			break;
		case LE:
			sql = sql + targetTable + "." + targetColumn + " <= " + selfTable + "." + selfColumn;
			break;
		case LIKE:
			sql = sql + targetTable + "." + targetColumn + " like  concat('%',concat(" + selfTable + "."
					+ selfColumn + ",'%'))";
			break;
		case NOTLIKE:
			sql = sql + targetTable + "." + targetColumn + " not like  concat('%',concat(" + selfTable + "."
					+ selfColumn + ",'%'))";
			break;
		case STARTS:
			sql = sql + targetTable + "." + targetColumn + "  like concat(" + selfTable + "." + selfColumn
					+ ",'%')";
			break;
		case ENDS:
			sql = sql + targetTable + "." + targetColumn + " like  concat('%'," + selfTable + "." + selfColumn
					+ ")";
			break;
		case ISNULL:
		case ISNOTNULL:
		case BETWEEN:
		case NOTBETWEEN:
			throw new AppErrorException(" 不支持关联类型：[" + conditionType + "]");
		default:
			break;
		}

		return sql;
	}

	/**
	 * 通过关联的中间表进行计算统计
	 */
	private String getMappingBeanAggSql(String aggFunction, String mappingTable, String selfMappingColumn,
			String targetMappingColumn, String selfTable, String selfColumn, String targetTable, String targetColumn,
			String valueColumn, String sortby, Integer page, Integer pager, String fieldName) {

		// Left-joins the mapping table on the target key and keeps the rows whose mapping key
		// equals the source row's column.
		String sql = "(SELECT " + aggFunction + "(" + targetTable + "." + valueColumn + ") FROM " + targetTable + " LEFT JOIN "
				+ mappingTable + " ON " + targetTable + "." + targetColumn + "=" + mappingTable + "." + targetMappingColumn
				+ "  WHERE " + mappingTable + "." + selfMappingColumn + " =" + selfTable + "." + selfColumn;
		return sql;
	}

	/**
	 * 获取原表的字段名称
	 */
	private String getSelfColumn(Class<?> selfBean, Class<?> targetBean, String selfTable, String targetTable,
			EvvavioAggJoin annotation) {
		String selfColumn = annotation.selfColumn();
		// Only an empty annotation value triggers the lookup. The target table's name after its
		// first underscore, plus _id, is converted with underlineToHump and kept if selfBean has
		// that field; otherwise id is used. getTargetColumn mirrors this from the other side.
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

	/**
	 * 获取目标表的字段名称
	 */
	private String getTargetColumn(Class<?> selfBean, Class<?> targetBean, String selfTable, String targetTable,
			EvvavioAggJoin annotation) {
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
	 * 获取值字段的名称，转为数据库中的下划线格式；目标对象中不存在该字段时抛出异常
	 */
	private String getValueColumn(Class<?> selfBean, String fieldName, EvvavioAggJoin annotation) {
		String valueColumn = annotation.valueColumn();
		if (null != valueColumn && "".equals(valueColumn)) {
			valueColumn = fieldName;
		}
		valueColumn = NameUtil.humpToUnderline(valueColumn);
		Class<?> targetBean = annotation.targetBean();
		// The field lookup uses the underlineToHump form of the column. A miss is logged with the
		// bean and the field, and AppErrorException is thrown.
		Field field = ReflectUtil.getField(targetBean, NameUtil.underlineToHump(valueColumn));
		if (null == field) {
			log.error(selfBean + " 定义中 " + fieldName + " 字段上的 @EvvavioAggJoin 中的 valueColumn：[" + valueColumn
					+ "] 在目标对象：" + targetBean + "中不存在，请核对。 缺省配置为当前的字段名称:" + fieldName);
			throw new AppErrorException(selfBean + " 定义错误.");
		}
		return valueColumn;
	}

}
