/*
 * Keeps a static registry of BaseBean subclasses and the mapping metadata read from their
 * annotations, and builds MySQL DDL text from those same annotations. addTableBean records each
 * class against a table name. init then walks every registered class and fills shared maps with
 * relation metadata, check and generator columns, column lists and indexes, which the getters
 * read. init has to run after every class is registered, because relation defaults look up other
 * classes' table names and many-to-many mapping tables in those maps. The getMysql* methods do not
 * use the registry: getBeanSqlMeta reads one class's annotations into a MateTable, an index array
 * and MateColumn rows, and the builders turn these into SQL strings.
 */
package com.evvavio.util.sql;

import com.evvavio.enums.Check;
import com.evvavio.enums.Generatorl;
import com.evvavio.exception.AppErrorException;
import com.evvavio.model.BaseBean;
import com.evvavio.util.NameUtil;
import com.evvavio.util.ReflectUtil;
import com.evvavio.util.sql.annotation.EvvavioAggJoin;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;
import com.evvavio.util.sql.annotation.EvvavioJoin;
import com.evvavio.util.sql.annotation.EvvavioMany2Many;
import com.evvavio.util.sql.annotation.EvvavioMany2One;
import com.evvavio.util.sql.annotation.EvvavioOne2Many;
import com.evvavio.util.sql.annotation.EvvavioOne2One;
import com.evvavio.util.sql.annotation.EvvavioResult;
import com.evvavio.util.sql.annotation.EvvavioTable;
import com.evvavio.util.sql.enums.AssType;
import com.evvavio.util.sql.enums.FetchType;
import com.evvavio.util.sql.model.BeanSqlMeta;
import com.evvavio.util.sql.model.EvvavioAggJoinMeta;
import com.evvavio.util.sql.model.EvvavioJoinMeta;
import com.evvavio.util.sql.model.EvvavioMany2ManyMeta;
import com.evvavio.util.sql.model.EvvavioMany2OneMeta;
import com.evvavio.util.sql.model.EvvavioMeta;
import com.evvavio.util.sql.model.EvvavioOne2ManyMeta;
import com.evvavio.util.sql.model.EvvavioOne2OneMeta;
import com.evvavio.util.sql.model.MateColumn;
import com.evvavio.util.sql.model.MateTable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * Holds no instance state. Every map below is a static HashMap shared by all callers, and nothing
 * in this class synchronizes access to them.
 */
public class EvvavioBeanMetaUtil {

	/**
	 * Used only to report a column name that is declared twice while building DDL metadata.
	 */
	private static final Logger log = LoggerFactory.getLogger(EvvavioBeanMetaUtil.class);

	/**
	 * 获取当前实体映射的表前缀 模块名称
	 * 
	 * @param beanClass
	 * @return
	 */
	public static String getModuleStr(Class<? extends BaseBean> beanClass) {
		// The module is the table name up to its first underscore, so "base_log" gives "base". A
		// name with no underscore makes indexOf return -1, and substring(0, -1) then throws
		// StringIndexOutOfBoundsException.
		String tableName = ReflectUtil.getClassAnnotation(beanClass, EvvavioTable.class).name();
		return tableName.substring(0, tableName.indexOf("_"));
	}

	/**
	 * 获取实体类对应的bean 名称
	 * 
	 * @param beanClass
	 * @return
	 */
	public static String getBeanStr(Class<? extends BaseBean> beanClass) {
		String tableName = ReflectUtil.getClassAnnotation(beanClass, EvvavioTable.class).name();
		// Drops everything up to and including the first underscore, so "base_user_role" becomes
		// "user_role" before underlineToHump converts it. With no underscore, indexOf + 1 is 0 and
		// the whole name is kept.
		return NameUtil.underlineToHump(tableName.substring(tableName.indexOf("_") + 1));
	}

	// 当前实体对应的字段（表字段、结果字段、关联字段）
	private static Map<Class<? extends BaseBean>, List<String>> tableColumns = new HashMap<Class<? extends BaseBean>, List<String>>();

	// 当前实体对应的数据库表真实字段
	private static Map<Class<? extends BaseBean>, List<String>> realTableColumns = new HashMap<Class<? extends BaseBean>, List<String>>();

	// bean java实体 对应的表名
	private static Map<Class<? extends BaseBean>, String> beanTable = new HashMap<Class<? extends BaseBean>, String>();

	/**
	 * 添加表名java实体关系
	 * 
	 * @param tableName
	 * @param beanClass
	 */
	public static void addTableBean(String tableName, Class<? extends BaseBean> beanClass) {
		// The annotation is always read from the class, but it is stored under the tableName
		// argument, which need not equal the annotation's name. Registering the same class or name
		// again overwrites the earlier entries in all four maps.
		EvvavioTable aTable = ReflectUtil.getClassAnnotation(beanClass, EvvavioTable.class);
		tableBean.put(tableName, beanClass);
		beanTable.put(beanClass, tableName);
		evvavioTableMap.put(tableName, aTable);
		beanTableMap.put(beanClass, aTable);
	}

	/**
	 * Processes only classes already passed to addTableBean. Each relation kind is stored per
	 * class in a Field-keyed map, and every relation meta is also indexed by its Field through
	 * addFieldEvvavioMeta. Calling init again re-puts the same keys, so the maps end up holding
	 * the latest results. Any AppErrorException from the relation resolvers stops the loop, which
	 * leaves the classes after it unprocessed.
	 */
	public static void init() {

		for (Class<? extends BaseBean> beanClass : beanTable.keySet()) {

			Map<Field, EvvavioOne2Many> one2many = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioOne2Many.class);

			// A class enters one2manyMap only when it has at least one such field, so getOne2Many
			// returns null rather than an empty map for classes without one. The same holds for
			// the other relation kinds, joins and aggregate joins below.
			if (null != one2many && one2many.size() > 0) {
				Map<Field, EvvavioOne2ManyMeta> one2manyMeta = new HashMap<Field, EvvavioOne2ManyMeta>();
				for (Field field : one2many.keySet()) {
					EvvavioOne2Many annotation = one2many.get(field);
					EvvavioOne2ManyMeta meta = getOne2ManyMeta(beanClass, field, annotation);
					one2manyMeta.put(field, meta);
					addFieldEvvavioMeta(field, meta);
				}
				one2manyMap.put(beanClass, one2manyMeta);
			}

			Map<Field, EvvavioOne2One> one2one = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioOne2One.class);

			if (null != one2one && one2one.size() > 0) {
				Map<Field, EvvavioOne2OneMeta> one2oneMeta = new HashMap<Field, EvvavioOne2OneMeta>();
				for (Field field : one2one.keySet()) {
					EvvavioOne2One annotation = one2one.get(field);
					EvvavioOne2OneMeta meta = getOne2OneMeta(beanClass, field, annotation);
					one2oneMeta.put(field, meta);
					addFieldEvvavioMeta(field, meta);
				}
				one2oneMap.put(beanClass, one2oneMeta);
			}

			Map<Field, EvvavioMany2One> many2one = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioMany2One.class);

			if (null != many2one && many2one.size() > 0) {
				Map<Field, EvvavioMany2OneMeta> many2oneMeta = new HashMap<Field, EvvavioMany2OneMeta>();
				for (Field field : many2one.keySet()) {
					EvvavioMany2One annotation = many2one.get(field);
					EvvavioMany2OneMeta meta = getMany2OneMeta(beanClass, field, annotation);
					many2oneMeta.put(field, meta);
					addFieldEvvavioMeta(field, meta);
				}
				many2oneMap.put(beanClass, many2oneMeta);

			}

			Map<Field, EvvavioMany2Many> many2many = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioMany2Many.class);
			if (null != many2many && many2many.size() > 0) {
				Map<Field, EvvavioMany2ManyMeta> many2manyMeta = new HashMap<Field, EvvavioMany2ManyMeta>();
				for (Field field : many2many.keySet()) {
					EvvavioMany2Many annotation = many2many.get(field);
					EvvavioMany2ManyMeta meta = getMany2ManyMeta(beanClass, field, annotation);
					many2manyMeta.put(field, meta);
					addFieldEvvavioMeta(field, meta);
				}
				many2manyMap.put(beanClass, many2manyMeta);
			}

			Map<Field, EvvavioJoin> join = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioJoin.class);

			if (null != join && join.size() > 0) {
				EvvavioJoinMeta meta = new EvvavioJoinMeta();
				for (Field field : join.keySet()) {
					EvvavioJoin annotation = join.get(field);
					// All @EvvavioJoin fields of a class are collected into one meta object, not
					// one per field. The beanTable map is passed in so the meta can work from the
					// registered table names.
					meta.add(beanClass, field, annotation, beanTable);
				}
				joinMap.put(beanClass, meta);
			}

			Map<Field, EvvavioAggJoin> aggJoin = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioAggJoin.class);
			if (null != aggJoin && aggJoin.size() > 0) {
				EvvavioAggJoinMeta meta = new EvvavioAggJoinMeta();
				for (Field field : aggJoin.keySet()) {
					EvvavioAggJoin annotation = aggJoin.get(field);
					meta.add(beanClass, field, annotation, beanTable);
				}
				aggJoinMap.put(beanClass, meta);
			}

			Map<Field, EvvavioColumn> columns = ReflectUtil.getFieldAnnotationMap(beanClass, EvvavioColumn.class);

			if (null != columns) {
				// 检查器元数据 加载
				for (Field field : columns.keySet()) {
					EvvavioColumn jcolumn = columns.get(field);

					Check[] check = jcolumn.check();
					String checkMethod = jcolumn.checkMethod();
					Boolean nullable = jcolumn.nullable();

					// check 检查property不为空，checkMethod 不为空则是自定义检查规则 , 最后判断是否存在
					// check 检查名称 check+首字母大写属性名 的方法
					// nullable 为false 检查对象不为空
					if (check.length <= 1 && Check.None.equals(check[0]) && "".equals(checkMethod) && nullable) {
						// 设置了check方法检查的前提：@EvvavioColumn注解 类型设置了check = Check.None
						// 默认值,checkMethod=="" && nullable = true
						try {
							// getDeclaredMethod with no parameter types finds only a no-argument
							// method declared on beanClass itself, not an inherited one. When
							// there is none it throws NoSuchMethodException rather than returning
							// null, so the empty catch is what skips the field.
							Method method = beanClass.getDeclaredMethod("check" + NameUtil.toStartHump(field.getName()));
							if (null != method) {
								addBeanCheckColumn(beanClass, field.getName(), jcolumn);
							}
						} catch (Exception e) {
							// 找不到该检查器
						}
					} else {
						addBeanCheckColumn(beanClass, field.getName(), jcolumn);
					}
				}
			}
			if (null != columns) {
				// 添加默认生成器元数据
				for (Field field : columns.keySet()) {
					EvvavioColumn jcolumn = columns.get(field);

					Generatorl generatorl = jcolumn.generator();
					String generatorValue = jcolumn.generatorValue();
					String generatorMethod = jcolumn.generatorMethod();
					// 如果存在自定义 generator 方法则使用自定义方法增加默认值
					if ("".equals(generatorMethod) && "".equals(generatorValue) && Generatorl.None.equals(generatorl)) {
						// 添加默认处理器
						// 设置了generator方法的前提：@EvvavioColumn注解 类型设置了generator = Generatorl.None
						try {
							Method method = beanClass.getDeclaredMethod("generator" + NameUtil.toStartHump(field.getName()));
							if (null != method) {
								addBeanInitColumn(beanClass, field.getName(), jcolumn);
							}
						} catch (Exception e) {
							// 找不到该生成方法
						}
					} else {
						addBeanInitColumn(beanClass, field.getName(), jcolumn);
					}
				}
			}

			// fieldsMap below takes every field from getAllField, annotated or not, keyed by Java
			// name. A repeated name keeps the field that comes last in the list.
			List<Field> fields = ReflectUtil.getAllField(beanClass); // 表字段信息
			if (null != fields && fields.size() > 0) {
				Map<String, Field> fieldsMap = new HashMap<String, Field>(); // 有效字段信息
																				// map
				List<String> tableColumnList = new ArrayList<String>(); // 表字段列表
				List<String> realTableColumnList = new ArrayList<String>(); // 真实的表字段列表

				// 添加表字段
				for (Field field : fields) {
					String fieldName = field.getName();// 实体字段名称
					fieldsMap.put(fieldName, field);
					
					String name = NameUtil.humpToUnderline(fieldName);// 表字段名称
					// realTableColumns holds only @EvvavioColumn fields. tableColumns also adds
					// @EvvavioResult and @EvvavioJoin fields, and lists a field once per
					// annotation it carries.
					if (null != field.getAnnotation(EvvavioColumn.class)) {
						tableColumnList.add(name);
						realTableColumnList.add(name);
					}
					if (null != field.getAnnotation(EvvavioResult.class)) {
						tableColumnList.add(name);
					}
					if (null != field.getAnnotation(EvvavioJoin.class)) {
						tableColumnList.add(name);
					}
				}

				realTableColumns.put(beanClass, realTableColumnList);
				tableColumns.put(beanClass, tableColumnList);
				beanColumns.put(beanClass, fieldsMap);

			}

			// Each class-level index is registered under its explicit name or, when that is empty,
			// under a name derived from its normalized column list. Two indexes that resolve to
			// the same name leave only the later one in the registry.
			EvvavioIndex[] indexs = ReflectUtil.getClassAnnotations(beanClass, EvvavioIndex.class);

			if (null != indexs && indexs.length > 0) {
				for (EvvavioIndex index : indexs) {
					String name = getIndexName(index.name(), getIndexColumnsName(index.columns()));
					addBeanIndex(beanClass, name, index);
				}

			}
		}
	}

	/**
	 * 获取实体类对应的字段列表
	 * 
	 * @return
	 */
	public static List<String> getTableColumns(Class<? extends BaseBean> beanClass) {
		// Returns null for a class init has not processed, or one for which getAllField returned
		// null or an empty list.
		return tableColumns.get(beanClass);
	}

	/**
	 * 获取实体类对应的数据库表真实字段列表
	 * 
	 * @return
	 */
	public static List<String> getRealTableColumns(Class<? extends BaseBean> beanClass) {
		return realTableColumns.get(beanClass);
	}

	/**
	 * EvvavioBean 字段信息
	 */
	private static Map<Class<? extends BaseBean>, Map<String, Field>> beanColumns = new HashMap<Class<? extends BaseBean>, Map<String, Field>>();

	/**
	 * 获取Bean字段信息
	 * 
	 * @param beanClass
	 * @param fieldName
	 * @return
	 */
	public static Field getBeanColumn(Class<? extends BaseBean> beanClass, String fieldName) {
		// Returns null both when the class has no entry from init and when it has no field with
		// that Java name.
		Field field = null;
		if (null != beanColumns.get(beanClass)) {
			field = beanColumns.get(beanClass).get(fieldName);
		}
		return field;
	}

	/**
	 * Field 对应的EvvavioMeta 信息
	 */
	private static Map<Field, EvvavioMeta> fieldEvvavioAnnotationMap = new HashMap<Field, EvvavioMeta>();

	/**
	 * 添加 field 对应的EvvavioMeta 信息
	 */
	public static void addFieldEvvavioMeta(Field field, EvvavioMeta object) {
		// Keyed by the Field object, and a later call for the same field replaces the earlier
		// meta.
		fieldEvvavioAnnotationMap.put(field, object);
	}

	/**
	 * 获取 field 对应的EvvavioMeta 信息
	 */
	public static EvvavioMeta getFieldEvvavioMeta(Field field) {
		return fieldEvvavioAnnotationMap.get(field);
	}

	/**
	 * 表名对应的 EvvavioTable 注解
	 */
	private static Map<String, EvvavioTable> evvavioTableMap = new HashMap<String, EvvavioTable>();

	/**
	 * Looks up by the table name given to addTableBean. The overload below looks up by class. Both
	 * return null for anything not registered.
	 */
	public static EvvavioTable getEvvavioTable(String tableName) {
		return evvavioTableMap.get(tableName);
	}

	/**
	 * 类对应的 EvvavioTable 注解
	 */
	private static Map<Class<? extends BaseBean>, EvvavioTable> beanTableMap = new HashMap<Class<? extends BaseBean>, EvvavioTable>();

	public static EvvavioTable getEvvavioTable(Class<? extends BaseBean> beanClass) {
		return beanTableMap.get(beanClass);
	}

	/**
	 * 表名对应的类
	 */
	private static Map<String, Class<? extends BaseBean>> tableBean = new HashMap<String, Class<? extends BaseBean>>();

	/**
	 * Returns the registry map itself, not a copy, so a caller that changes it changes the lookups
	 * used by init and getBeanByTableName.
	 */
	public static Map<String, Class<? extends BaseBean>> getTableBean() {
		return tableBean;
	}
	
	/**
	 * 表 对应的 left join 左连接信息
	 */
	private static Map<Class<? extends BaseBean>, EvvavioJoinMeta> joinMap = new HashMap<Class<? extends BaseBean>, EvvavioJoinMeta>();

	/**
	 * 获取表名对应的 left join 左连接信息
	 * 
	 * @return
	 */
	public static EvvavioJoinMeta getEvvavioJoinMeta(Class<? extends BaseBean> beanClass) {
		// Null when the class has no @EvvavioJoin fields or init has not run.
		return joinMap.get(beanClass);
	}

	/**
	 * 表名对应的 聚合 left join 左连接信息
	 */
	private static Map<Class<? extends BaseBean>, EvvavioAggJoinMeta> aggJoinMap = new HashMap<Class<? extends BaseBean>, EvvavioAggJoinMeta>();

	/**
	 * 获取表名对应的聚合 left join 左连接信息
	 * 
	 * @return
	 */
	public static EvvavioAggJoinMeta getEvvavioAggJoinMeta(Class<? extends BaseBean> beanClass) {
		return aggJoinMap.get(beanClass);
	}

	/**
	 * 类与 数据检查信息
	 */
	private static Map<Class<? extends BaseBean>, Map<String, EvvavioColumn>> checkColumns = new HashMap<Class<? extends BaseBean>, Map<String, EvvavioColumn>>();

	/**
	 * 类与 字段初始化默认值信息
	 */
	private static Map<Class<? extends BaseBean>, Map<String, EvvavioColumn>> initColumns = new HashMap<Class<? extends BaseBean>, Map<String, EvvavioColumn>>();

	/**
	 * 类与 一对多关联 信息
	 */
	private static Map<Class<? extends BaseBean>, Map<Field, EvvavioOne2ManyMeta>> one2manyMap = new HashMap<Class<? extends BaseBean>, Map<Field, EvvavioOne2ManyMeta>>();

	/**
	 * 类与 一对一关联 信息
	 */
	private static Map<Class<? extends BaseBean>, Map<Field, EvvavioOne2OneMeta>> one2oneMap = new HashMap<Class<? extends BaseBean>, Map<Field, EvvavioOne2OneMeta>>();

	/**
	 * 类与 多对一关联 信息
	 */
	private static Map<Class<? extends BaseBean>, Map<Field, EvvavioMany2OneMeta>> many2oneMap = new HashMap<Class<? extends BaseBean>, Map<Field, EvvavioMany2OneMeta>>();

	/**
	 * 类与 多对多关联 信息
	 */
	private static Map<Class<? extends BaseBean>, Map<Field, EvvavioMany2ManyMeta>> many2manyMap = new HashMap<Class<? extends BaseBean>, Map<Field, EvvavioMany2ManyMeta>>();

	/**
	 * These four getters return the Field-keyed maps built by init. Each is null for a class
	 * without that relation kind.
	 */
	public static Map<Field, EvvavioOne2ManyMeta> getOne2Many(Class<? extends BaseBean> beanClass) {
		return one2manyMap.get(beanClass);
	}

	public static Map<Field, EvvavioOne2OneMeta> getOne2One(Class<? extends BaseBean> beanClass) {
		return one2oneMap.get(beanClass);
	}

	public static Map<Field, EvvavioMany2OneMeta> getMany2One(Class<? extends BaseBean> beanClass) {
		return many2oneMap.get(beanClass);
	}

	public static Map<Field, EvvavioMany2ManyMeta> getMany2Many(Class<? extends BaseBean> beanClass) {
		return many2manyMap.get(beanClass);
	}

	/**
	 * 类与 索引信息
	 */
	private static Map<Class<? extends BaseBean>, Map<String, EvvavioIndex>> indexs = new HashMap<Class<? extends BaseBean>, Map<String, EvvavioIndex>>();

	/**
	 * 添加索引信息
	 */
	public static void addBeanIndex(Class<? extends BaseBean> beanClass, String name, EvvavioIndex index) {
		// Creates the per-class map on first use. A second index with the same name replaces the
		// first.
		Map<String, EvvavioIndex> map = indexs.get(beanClass);
		if (null == map) {
			map = new HashMap<String, EvvavioIndex>();
			indexs.put(beanClass, map);
		}
		map.put(name, index);
	}

	/**
	 * 获取表名对应的字段索引信息
	 * 
	 * @return
	 */
	public static EvvavioIndex getBeanIndex(Class<? extends BaseBean> beanClass, String indexName) {
		// Tries the exact name first. Only if that misses and the name contains a dot does it
		// retry with the part after the first dot, so "t.a_b" also finds an index registered as
		// "a_b".
		EvvavioIndex result = null;
		Map<String, EvvavioIndex> map = indexs.get(beanClass);
		if (null != map) {
			result = map.get(indexName);

			if (null == result) {
				// 带前缀的索引名处理
				if (indexName.indexOf(".") != -1) {
					result = map.get(indexName.substring(indexName.indexOf(".") + 1));
				}
			}
		}
		return result;
	}

	/**
	 * 添加字段自定义检查信息
	 */
	public static void addBeanCheckColumn(Class<? extends BaseBean> beanClass, String fieldName, EvvavioColumn jcolumn) {
		// Keys are passed through underlineToHump. init passes Java field names, and
		// getBeanCheckColumns returns this map itself, or null if no field of the class qualified.
		Map<String, EvvavioColumn> map = checkColumns.get(beanClass);
		if (null == map) {
			map = new HashMap<String, EvvavioColumn>();
			checkColumns.put(beanClass, map);
		}
		map.put(NameUtil.underlineToHump(fieldName), jcolumn);
	}

	/**
	 * 添加字段初始化默认信息
	 */
	public static void addBeanInitColumn(Class<? extends BaseBean> beanClass, String fieldName, EvvavioColumn jcolumn) {
		// Same layout as addBeanCheckColumn, but stored in initColumns, which getBeanInitColumns
		// returns.
		Map<String, EvvavioColumn> map = initColumns.get(beanClass);
		if (null == map) {
			map = new HashMap<String, EvvavioColumn>();
			initColumns.put(beanClass, map);
		}
		map.put(NameUtil.underlineToHump(fieldName), jcolumn);
	}

	/**
	 * 获取类的自定义检查信息
	 * 
	 * @param beanClass
	 * @return
	 */
	public static Map<String, EvvavioColumn> getBeanCheckColumns(Class<? extends BaseBean> beanClass) {
		return checkColumns.get(beanClass);
	}

	/**
	 * 获取类的默认初始化处理信息
	 * 
	 * @param beanClass
	 * @return
	 */
	public static Map<String, EvvavioColumn> getBeanInitColumns(Class<? extends BaseBean> beanClass) {
		return initColumns.get(beanClass);
	}

	/**
	 * 获取默认的映射表外键字段
	 * 
	 * @param annotationClass
	 * @return
	 */
	public static String getTableFkCloumn(Class<? extends BaseBean> annotationClass) {
		// The default foreign-key name is the registered table name after its first underscore
		// plus "_id", so "base_user" gives "user_id". The class must have been registered through
		// addTableBean, since getTableName returns null otherwise.
		String tableName = getTableName(annotationClass);
		String targetClounm = tableName.substring(tableName.indexOf("_") + 1) + "_id";
		return targetClounm;
	}

	/**
	 * 获取表名
	 * 
	 * @param annotationClass
	 * @return
	 */
	public static String getTableName(Class<? extends BaseBean> annotationClass) {
		String tableName = beanTable.get(annotationClass);
		return tableName;
	}

	/**
	 * 获取 一对多 映射描述信息
	 * 
	 * @param annotation
	 * @return
	 */
	public static EvvavioOne2ManyMeta getOne2ManyMeta(Class<?> annotationClass, Field annotationField, EvvavioOne2Many annotation) {
		// 映射对象处理
		Class<? extends BaseBean> targetBean = initTargetBean(annotation.targetBean(), annotationClass, annotationField, annotation);

		// bean字段映射 下级对象映射字段
		String targetClounm = initOne2ManyTargetCloumn(targetBean, annotation.targetClounm(), annotationClass, annotationField, annotation);
		// bean字段映射 当前对象映射字段
		String selfColumn = initOne2ManySelfCloumn(annotation.selfColumn(), annotationClass, annotationField, annotation);
		// 查询方式处理
		FetchType fetchType = annotation.fetchType();
		// 注释处理
		String comment = annotation.comment();
		// 别名处理
		String alias = annotation.alias();
		// By now the target class and both columns have been resolved and checked, and any of
		// those steps may throw AppErrorException. The column default is the annotating table's
		// foreign key on the target and "id" on this class. A one-to-many meta never carries a
		// mapping class, which is why mappingBean stays null.
		String fieldName = NameUtil.humpToUnderline(annotationField.getName());
		// Unchecked cast. init passes only registered BaseBean classes here.
		Class<? extends BaseBean> selfBean = (Class<? extends BaseBean>) annotationClass;
		Class<? extends BaseBean> mappingBean = null;

		String sortby = annotation.sortby();
		Integer page = annotation.page();
		Integer pager = annotation.pager();

		AssType assType = annotation.assType();
		String[] conditions = annotation.conditions();

		EvvavioOne2ManyMeta meta = new EvvavioOne2ManyMeta(selfBean, targetBean, mappingBean, targetClounm, selfColumn, fetchType, alias, fieldName,
				comment, sortby, page, pager, assType, conditions);

		return meta;
	}

	/**
	 * 获取 一对一 映射描述信息
	 * 
	 * @param annotation
	 * @return
	 */
	public static EvvavioOne2OneMeta getOne2OneMeta(Class<?> annotationClass, Field annotationField, EvvavioOne2One annotation) {

		// 映射对象处理
		Class<? extends BaseBean> targetBean = initTargetBean(annotation.targetBean(), annotationClass, annotationField, annotation);

		// bean字段映射 下级对象映射字段
		String targetClounm = initOne2OneTargetCloumn(targetBean, annotation.targetClounm(), annotationClass, annotationField, annotation);

		// bean字段映射 当前对象映射字段
		String selfColumn = initOne2OneSelfCloumn(annotation.selfColumn(), targetBean, targetClounm, annotationClass, annotationField, annotation);

		// 查询方式处理
		FetchType fetchType = annotation.fetchType();
		
		// 注释处理
		String comment = annotation.comment();
		// 别名处理
		String alias = annotation.alias();
		// The stored relation field name is the Java field name run through humpToUnderline, the
		// same as in the other relation builders.
		String fieldName = NameUtil.humpToUnderline(annotationField.getName());
		Class<? extends BaseBean> selfBean = (Class<? extends BaseBean>) annotationClass;

		Class<? extends BaseBean> mappingBean = null;

		EvvavioOne2OneMeta meta = new EvvavioOne2OneMeta(selfBean, targetBean, mappingBean, targetClounm, selfColumn, fetchType, alias, fieldName,
				comment);

		// Runs after the meta is built, and rejects the case where each side would point at the
		// other's id. With selfColumn left empty the pair cannot end up both "id", because a
		// target column of "id" makes initOne2OneSelfCloumn pick the target's foreign key instead.
		if ("id".equals(targetClounm) && "id".equals(selfColumn)) {
			// 如果 targetClounm == id 表示 下级对象存储当前对象的ID 如果 selfColumn == id 表示当前对象存在下级类ID
			throw new AppErrorException("关联设置错误: 类：" + annotationClass.getName() + " 字段:" + annotationField.getName() + " 上的注解:"
					+ annotation.annotationType().getSimpleName() + " 未来满足约束要求 1:当前类存储目标类id 2:目标类存在当前类id 3:使用相同字段关联");
		}

		return meta;
	}

	/**
	 * 获取 多对一 映射描述信息
	 */
	public static EvvavioMany2OneMeta getMany2OneMeta(Class<?> annotationClass, Field annotationField, EvvavioMany2One annotation) {
		// 映射对象处理
		Class<? extends BaseBean> targetBean = initTargetBean(annotation.targetBean(), annotationClass, annotationField, annotation);

		// bean字段映射 下级对象映射字段
		String targetClounm = initMany2OneTargetCloumn(targetBean, annotation.targetClounm(), annotationClass, annotationField, annotation);

		// bean字段映射 当前对象映射字段
		String selfColumn = initMany2OneSelfCloumn(annotation.selfColumn(), targetBean, targetClounm, annotationClass, annotationField, annotation);

		// 查询方式处理
		FetchType fetchType = annotation.fetchType();

		// 注释处理
		String comment = annotation.comment();
		// 别名处理
		String alias = annotation.alias();
		// Like one-to-one this carries no mapping class. The target column defaults to "id" on the
		// target, and the self column defaults to the target's foreign key on this class.
		String fieldName = NameUtil.humpToUnderline(annotationField.getName());
		Class<? extends BaseBean> selfBean = (Class<? extends BaseBean>) annotationClass;

		Class<? extends BaseBean> mappingBean = null;

		EvvavioMany2OneMeta meta = new EvvavioMany2OneMeta(selfBean, targetBean, mappingBean, targetClounm, selfColumn, fetchType, alias, fieldName,
				comment);

		return meta;

	}

	/**
	 * 获取 多对多 映射描述信息
	 * 
	 * @param annotation
	 * @return
	 */
	public static EvvavioMany2ManyMeta getMany2ManyMeta(Class<?> annotationClass, Field annotationField, EvvavioMany2Many annotation) {
		// 映射对象处理
		Class<? extends BaseBean> targetBean = initTargetBean(annotation.targetBean(), annotationClass, annotationField, annotation);

		// bean字段映射 下级对象映射字段
		String targetClounm = initMany2ManyTargetCloumn(targetBean, annotation.targetClounm(), annotationClass, annotationField, annotation);

		// bean字段映射 当前对象映射字段
		String selfColumn = initMany2ManySelfCloumn(annotation.selfColumn(), annotationClass, annotationField, annotation);

		// 查询方式处理
		FetchType fetchType = annotation.fetchType();

		// 注释处理
		String comment = annotation.comment();
		// 别名处理
		String alias = annotation.alias();
		// The two column initializers do not validate anything. The columns are checked here
		// against the mapping class instead, because in many-to-many both foreign keys live on the
		// join table, not on either end.
		String fieldName = NameUtil.humpToUnderline(annotationField.getName());
		Class<? extends BaseBean> mappingBean = initMappingBean(annotation.mappingBean(), targetBean, annotationClass, annotationField, annotation);

		testField(mappingBean, targetClounm, annotationClass, annotationField, annotation);

		testField(mappingBean, selfColumn, annotationClass, annotationField, annotation);

		Class<? extends BaseBean> selfBean = (Class<? extends BaseBean>) annotationClass;

		EvvavioMany2ManyMeta meta = new EvvavioMany2ManyMeta(selfBean, targetBean, mappingBean, targetClounm, selfColumn, fetchType, alias, fieldName,
				comment);

		return meta;

	}

	/**
	 * 多对一 当前对象映射字段处理
	 * 
	 * @return
	 */
	private static String initMany2OneSelfCloumn(String selfColumn, Class<? extends BaseBean> targetBean, String targetClounm, Class<?> annotationClass,
			Field annotationField, EvvavioMany2One annotation) {
		// An explicit value goes through underlineToHump. The default is the target table after
		// its first underscore plus "_id", so target table "base_dept" gives "dept_id", which must
		// exist on the annotating class.
		if (!"".equals(selfColumn)) {
			selfColumn = NameUtil.underlineToHump(selfColumn);
		} else {
			// 未指定时默认使用目标表的外键字段
			String tableName = ReflectUtil.getClassAnnotation(targetBean, EvvavioTable.class).name();
			selfColumn = tableName.substring(tableName.indexOf("_") + 1) + "_id";
		}
		testField(annotationClass, selfColumn, annotationClass, annotationField, annotation);
		return selfColumn;
	}

	private static String initMany2OneTargetCloumn(Class<? extends BaseBean> targetBean, String targetClounm, Class<?> annotationClass,
			Field annotationField, EvvavioMany2One annotation) {

		// 未指定时默认关联目标类的 id
		if (!"".equals(targetClounm)) {
			// An explicit target column goes through humpToUnderline, while the default is "id".
			// Either one must name a field of the target class, or testField throws.
			targetClounm = NameUtil.humpToUnderline(targetClounm);
		} else {
			targetClounm = "id";
		}
		testField(targetBean, targetClounm, annotationClass, annotationField, annotation);
		return targetClounm;
	}

	/**
	 * 检查目标类型处理
	 * 
	 * @return
	 */
	private static Class<? extends BaseBean> initTargetBean(Class<?> targetBean, Class<?> annotationClass, Field annotationField, Annotation annotation) {
		// Object.class is the annotation's "not set" value. The target is then taken from the
		// field's own type, or, when that type is not a BaseBean, from the collection's generic
		// argument, so a List of some bean type resolves to that bean type.
		if (targetBean.equals(Object.class)) {

			targetBean = annotationField.getType();

			if (!ReflectUtil.isExtendsClass(targetBean, BaseBean.class)) {
				targetBean = ReflectUtil.getCollectActualTypeClass(annotationField);
			}
		}

		// Reached both for an explicit target and for an inferred one. A class that does not
		// extend BaseBean is rejected with AppErrorException.
		if (!ReflectUtil.isExtendsClass(targetBean, BaseBean.class)) {
			throw new AppErrorException("关联设置错误: 类：" + annotationClass.getName() + " 字段:" + annotationField.getName() + " 上的注解:" + annotation.getClass().getName() + " 目标类:"
					+ targetBean.getName() + " 不符合要求，直接使用继承BaseBean的类或使用 list、set 范型中声明继承BaseBean的类");
		}
		return (Class<? extends BaseBean>) targetBean;
	}

	/**
	 * 映射字段检查函数
	 * 
	 * @param targetClass
	 * @param column
	 * @param annotationClass
	 * @param annotationField
	 * @param annotation
	 */
	private static void testField(Class<?> targetClass, String column, Class<?> annotationClass, Field annotationField, Annotation annotation) {
		// Column names may arrive in either underscore or camel form. They are converted to the
		// Java field name and looked up on targetClass, and a missing field raises
		// AppErrorException naming the annotated class, field and annotation.
		String hump = NameUtil.underlineToHump(column);
		if (null == ReflectUtil.getField(targetClass, NameUtil.underlineToHump(hump))) {
			throw new AppErrorException("关联设置错误: 类：" + annotationClass.getName() + " 字段:" + annotationField.getName() + " 上的注解:"
					+ annotation.annotationType().getSimpleName() + " 在目标对象类:" + targetClass.getName() + " 中不存在:" + hump + "字段,");
		}
	}

	/**
	 * bean 一对多 目标对象 外键字段处理
	 * 
	 * @return
	 */
	private static String initOne2ManyTargetCloumn(Class<?> targetBean, String targetClounm, Class<?> annotationClass, Field annotationField,
			Annotation annotation) {

		// By default the target (child) holds the parent's id. For an annotating table
		// "base_order" the target must have a field for "order_id".
		if ("".equals(targetClounm)) {
			String tableName = ReflectUtil.getClassAnnotation(annotationClass, EvvavioTable.class).name();
			targetClounm = tableName.substring(tableName.indexOf("_") + 1) + "_id";
		} else {
			targetClounm = NameUtil.underlineToHump(targetClounm);
		}
		testField(targetBean, targetClounm, annotationClass, annotationField, annotation);
		return targetClounm;
	}

	private static String initOne2ManySelfCloumn(String selfColumn, Class<?> annotationClass, Field annotationField, Annotation annotation) {
		// The parent side defaults to its own "id". An explicit name is converted with
		// humpToUnderline before it is checked on the annotating class.
		if ("".equals(selfColumn)) {
			selfColumn = "id";
		} else {
			selfColumn = NameUtil.humpToUnderline(selfColumn);
		}
		testField(annotationClass, selfColumn, annotationClass, annotationField, annotation);
		return selfColumn;
	}

	/**
	 * 一对一目标处理
	 * 
	 * @return
	 */
	private static String initOne2OneTargetCloumn(Class<?> targetBean, String targetClounm, Class<?> annotationClass, Field annotationField,
			Annotation annotation) {
		// 未指定时优先使用当前表的外键字段，目标类不存在该字段则使用 id
		if (!"".equals(targetClounm)) {
			// An explicit target column is converted and then checked by the testField at the end,
			// with no fallback.
			targetClounm = NameUtil.underlineToHump(targetClounm);
		} else {
			// Without an explicit value the code first tries the annotating table's foreign key on
			// the target, for example "user_id" for "base_user". If the target has no such field,
			// the AppErrorException is caught and "id" is used, and that choice is checked again
			// below.
			String tableName = ReflectUtil.getClassAnnotation(annotationClass, EvvavioTable.class).name();
			targetClounm = tableName.substring(tableName.indexOf("_") + 1) + "_id";
			try {
				testField(targetBean, targetClounm, annotationClass, annotationField, annotation);
			} catch (Exception e) {
				targetClounm = "id";
			}
		}
		testField(targetBean, targetClounm, annotationClass, annotationField, annotation);
		return targetClounm;
	}

	private static String initOne2OneSelfCloumn(String selfColumn, Class<?> targetBean, String targetClounm, Class<?> annotationClass, Field annotationField,
			Annotation annotation) {
		// If the target column equals this class's foreign key, the target stores this object's
		// id, so this side uses "id". Otherwise this side must hold the target's key. With target
		// "base_card" and target column "id", the self column becomes "card_id".
		if ("".equals(selfColumn)) {

			String fk = getTableFkCloumn((Class<? extends BaseBean>) annotationClass);

			if (NameUtil.humpToUnderline(targetClounm).equals(NameUtil.humpToUnderline(fk))) {
				selfColumn = "id";
			} else {
				selfColumn = NameUtil.humpToUnderline(getTableFkCloumn((Class<? extends BaseBean>) targetBean));
			}

		} else {
			selfColumn = NameUtil.underlineToHump(selfColumn);
		}
		testField(annotationClass, selfColumn, annotationClass, annotationField, annotation);
		return selfColumn;
	}

	/**
	 * 多对多默认中间表处理
	 * 
	 * @return
	 */
	private static Class<? extends BaseBean> initMappingBean(Class<?> mappingBean, Class<? extends BaseBean> targetBean, Class<?> annotationClass,
			Field annotationField, EvvavioMany2Many annotation) {

		// Without an explicit mapping class the join table is found by name. Self table
		// "base_user" and target "base_role" give module "base", and the code tries
		// "base_user_role_mapping" and then "base_role_user_mapping" in tableBean. The module is
		// taken from the target's table only.
		if (Object.class.equals(mappingBean)) {
			// 中间表名由双方表名推导，与类名无关
			String targetTableName = getTableName(targetBean);
			String selfTableName = getTableName((Class<? extends BaseBean>) annotationClass);
			String module = targetTableName.split("_")[0];
			String t = targetTableName.substring(targetTableName.indexOf("_") + 1);
			String s = selfTableName.substring(selfTableName.indexOf("_") + 1);
			String mappingTableName1 = module + "_" + s + "_" + t + "_mapping";
			String mappingTableName2 = module + "_" + t + "_" + s + "_mapping";

			mappingBean = tableBean.get(mappingTableName1);

			if (null == mappingBean) {
				mappingBean = tableBean.get(mappingTableName2);
			}

		}

		// An explicit mapping class skips the name lookup but is still checked here. A lookup miss
		// leaves null, and both cases end in AppErrorException.
		if (null == mappingBean || !ReflectUtil.isExtendsClass(mappingBean, BaseBean.class)) {
			throw new AppErrorException("关联设置错误: 类：" + annotationClass.getName() + " 字段:" + NameUtil.underlineToHump(annotationField.getName()) + " 上的注解:"
					+ annotation.annotationType().getSimpleName() + " 在目标对象类:" + targetBean.getName() + " 没有找到中间表对象或者中间表对象错误");
		}

		return (Class<? extends BaseBean>) mappingBean;

	}

	/**
	 * Defaults to this class's foreign-key name, for example "user_id". No field check happens
	 * here, because getMany2ManyMeta checks the result on the mapping class.
	 */
	private static String initMany2ManySelfCloumn(String selfColumn, Class<?> annotationClass, Field annotationField, EvvavioMany2Many annotation) {
		if ("".equals(selfColumn)) {
			String fk = getTableFkCloumn((Class<? extends BaseBean>) annotationClass);
			selfColumn = fk;
		} else {
			selfColumn = NameUtil.humpToUnderline(selfColumn);
		}

		return selfColumn;
	}

	/**
	 * Defaults to the target's foreign-key name, and like the self column it is checked only
	 * later, against the mapping class.
	 */
	private static String initMany2ManyTargetCloumn(Class<? extends BaseBean> targetBean, String targetClounm, Class<?> annotationClass, Field annotationField,
			EvvavioMany2Many annotation) {
		if ("".equals(targetClounm)) {
			String fk = getTableFkCloumn(targetBean);
			targetClounm = fk;
		} else {
			targetClounm = NameUtil.humpToUnderline(targetClounm);
		}
		return targetClounm;
	}

	/**
	 * Keyed by Class.getSimpleName(), so the boxed and primitive spellings each need an entry, and
	 * an array of String appears as "String[]". getSqlColumnType adds sizes for BigDecimal,
	 * Integer and String.
	 */
	private static Map<String, String> dataType = new HashMap<String, String>();
	static {

		// 数字类型
		dataType.put("Integer", "int");
		dataType.put("int", "int");
		dataType.put("String", "varchar");
		dataType.put("Boolean", "tinyint(4)");
		dataType.put("boolean", "tinyint(4)");
		dataType.put("Date", "datetime");
		dataType.put("Short", "smallint");
		dataType.put("short", "smallint");
		dataType.put("Long", "bigint");
		dataType.put("long", "bigint");
		dataType.put("Double", "double");
		dataType.put("double", "double");
		dataType.put("Float", "float");
		dataType.put("float", "float");
		dataType.put("BigDecimal", "decimal");
		dataType.put("JSONArray", "json");
		dataType.put("JSONObject", "json");
		dataType.put("String[]", "json"); // 前端界面下拉框多选数组
	}

	/**
	 * Works from the class annotations alone, so the class need not be registered or initialised.
	 * The columns are ordered by position only in this CREATE path.
	 */
	public static String getMysqlCreateTableSql(Class<?> clazz) {
		BeanSqlMeta meta = getBeanSqlMeta(clazz);
		String sql = getCreateSql(meta.getMateTable(), meta.getIndexs(), meta.getColumns());
		return sql;
	}

	/**
	 * Gives one ADD COLUMN statement per column, keyed by column name, so a caller can run just
	 * the ones it needs. The HashMap does not keep declaration or position order.
	 */
	public static Map<String, String> getMysqlAlterTableSql(Class<?> clazz) {

		BeanSqlMeta meta = getBeanSqlMeta(clazz);
		return getAlterSql(meta.getMateTable(), meta.getIndexs(), meta.getColumns());
	}

	/**
	 * Each statement uses CHANGE COLUMN with the same old and new name, which redefines type,
	 * nullability and comment without renaming.
	 */
	public static Map<String, String> getMysqlChangeTableSql(Class<?> clazz) {

		BeanSqlMeta meta = getBeanSqlMeta(clazz);
		return getChangeSql(meta.getMateTable(), meta.getIndexs(), meta.getColumns());
	}

	/**
	 * Gives one ALTER TABLE ... ADD statement per class-level index, keyed by the resolved index
	 * name.
	 */
	public static Map<String, String> getMysqlgetAlterIndexSql(Class<?> clazz) {

		BeanSqlMeta meta = getBeanSqlMeta(clazz);
		return getAlterIndexSql(meta.getMateTable(), meta.getIndexs(), meta.getColumns());
	}

	/**
	 * Each statement drops and re-adds the index in one ALTER. MySQL rejects the whole statement
	 * if the index does not already exist, so this fits only indexes already present.
	 */
	public static Map<String, String> getMysqlgetChangeIndexSql(Class<?> clazz) {

		BeanSqlMeta meta = getBeanSqlMeta(clazz);
		return getChangeIndexSql(meta.getMateTable(), meta.getIndexs(), meta.getColumns());
	}

	private static Map<String, String> getChangeSql(MateTable mateTable, EvvavioIndex[] indexs, List<MateColumn> mateColumns) {
		Map<String, String> result = new HashMap<String, String>();
		String tableName = mateTable.getName();

		for (MateColumn mateColumn : mateColumns) {
			StringBuilder sql = new StringBuilder();
			String name = mateColumn.getName();
			String definition = mateColumn.getColumnDefinition();
			String comment = mateColumn.getComment();

			// A non-empty columnDefinition replaces the generated type and nullability entirely,
			// and only the comment is appended to it.
			if (definition.length() > 0) {

				sql.append("ALTER TABLE " + tableName + "  CHANGE COLUMN  `" + name + "`  `" + name + "` " + definition + " COMMENT '" + comment + "';\r\n");
			} else {
				String type = mateColumn.getType();
				String nullable = mateColumn.getNullable();

				// TABLE table_name CHANGE column1 column1 data_type NULL COMMENT '';
				sql.append("ALTER TABLE " + tableName + "  CHANGE COLUMN   `" + name + "` `" + name + "` " + type + " " + nullable + " COMMENT '" + comment
						+ "';\r\n");
			}
			result.put(name, sql.toString());
		}
		return result;
	}

	private static Map<String, String> getAlterIndexSql(MateTable mateTable, EvvavioIndex[] indexs, List<MateColumn> mateColumns) {
		Map<String, String> result = new HashMap<String, String>();
		String tableName = mateTable.getName();

		if (null != indexs && indexs.length > 0) {
			for (EvvavioIndex index : indexs) {

				StringBuffer sql = new StringBuffer();

				String type = index.type();
				String comment = index.comment();
				String columns = getIndexColumnsName(index.columns());
				String name = getIndexName(index.name(), columns);

				// Index type, name, columns and comment are written as given. The column list is
				// alphabetical because getIndexColumnsName sorts it, so a composite index follows
				// name order, not declared order.
				sql.append("ALTER TABLE " + tableName + "  ADD " + type + " " + name + " (" + columns + ") COMMENT '" + comment + "'; \r\n");
				result.put(name, sql.toString());
			}

		}
		return result;
	}

	private static Map<String, String> getChangeIndexSql(MateTable mateTable, EvvavioIndex[] indexs, List<MateColumn> mateColumns) {
		Map<String, String> result = new HashMap<String, String>();
		String tableName = mateTable.getName();

		if (null != indexs && indexs.length > 0) {
			for (EvvavioIndex index : indexs) {

				StringBuffer sql = new StringBuffer();

				String type = index.type();
				String comment = index.comment();
				String columns = getIndexColumnsName(index.columns());
				String name = getIndexName(index.name(), columns);

				// Uses the same name derivation as getAlterIndexSql, so an index with no explicit
				// name is dropped and re-added under its derived name, for example "a_b" for
				// columns "a,b".
				sql.append("ALTER TABLE " + tableName + " DROP INDEX `" + name + "` , ADD " + type + " " + name + " (" + columns + ") COMMENT '" + comment
						+ "'; \r\n");
				result.put(name, sql.toString());
			}

		}
		return result;
	}

	private static Map<String, String> getAlterSql(MateTable mateTable, EvvavioIndex[] indexs, List<MateColumn> mateColumns) {
		Map<String, String> result = new HashMap<String, String>();
		String tableName = mateTable.getName();

		for (MateColumn mateColumn : mateColumns) {
			StringBuilder sql = new StringBuilder();
			String name = mateColumn.getName();
			String definition = mateColumn.getColumnDefinition();
			String comment = mateColumn.getComment();

			// Column handling matches getChangeSql: an explicit definition wins, otherwise type
			// and "DEFAULT NULL"/"NOT NULL" are generated.
			if (definition.length() > 0) {
				sql.append("ALTER TABLE " + tableName + "  ADD COLUMN   `" + name + "` " + definition + " COMMENT '" + comment + "';\r\n");
			} else {
				String type = mateColumn.getType();
				String nullable = mateColumn.getNullable();
				sql.append("ALTER TABLE " + tableName + "  ADD COLUMN   `" + name + "` " + type + "  " + nullable + " COMMENT '" + comment + "';\r\n");
			}
			result.put(name, sql.toString());
		}
		return result;
	}

	private static BeanSqlMeta getBeanSqlMeta(Class<?> clazz) {

		// 获取 目标类表名称
		EvvavioTable table = ReflectUtil.getClassAnnotation(clazz, EvvavioTable.class);

		EvvavioIndex[] indexs = ReflectUtil.getClassAnnotations(clazz, EvvavioIndex.class);

		// 获取 目标类属性列信息
		List<Field> fields = null;
		// Spring Assert throws IllegalArgumentException, so a class missing @EvvavioTable, a
		// name, a label or any @EvvavioColumn field is rejected before SQL is built.
		Assert.notNull(table, "没有@Table 注解");

		String tableName = table.name();
		String label = table.label();
		Assert.hasText(tableName, "@EvvavioTable 的name 属性不能为空");
		Assert.hasText(label, "@EvvavioTable 的name 属性不能为空");
		// 获取类中所有的有效字段信息（排除掉非表字段）
		fields = ReflectUtil.getFieldByAnnotation(clazz, EvvavioColumn.class);
		Assert.notEmpty(fields, " 没有找到任何包含 @EvvavioColumn 的字段");

		// Every generated table gets this fixed engine, charset and collation; nothing in the
		// annotation changes it.
		String engine = "InnoDB  DEFAULT CHARSET=utf8 COLLATE=utf8_bin";

		// The primary key comes from table.primaryKey(), not from any column, and the create
		// builder uses it as the single PRIMARY KEY column.
		MateTable mateTable = new MateTable(table.name(), table.primaryKey(), engine, table.label(), table.comment());

		// sql 列命令集合
		List<MateColumn> columns = new ArrayList<MateColumn>();

		// 已处理的列名，用于排除重复定义
		Set<String> columnNames = new HashSet<String>();

		// 未指定位置的字段从30开始排序，前面预留给特殊字段使用
		int defaultPos = 30;

		for (Field field : fields) {

			EvvavioColumn column = field.getAnnotation(EvvavioColumn.class);

			String sqlColumnName = NameUtil.humpToUnderline(field.getName()); // 字段名称

			// The first field with a given column name wins, and later ones are only logged and
			// skipped. Which one is first depends on the order getFieldByAnnotation returns.
			if (columnNames.contains(sqlColumnName)) {
				// 如果当前类与父类存在重复定义 这个时候 mysql 在创建表的时候会抛出重复的字段名称异常
				log.info("类：" + clazz + " 字段:" + field.getName() + " 列：" + sqlColumnName + " 重复,请检查当前类与父类是否存在重复定义");
				continue;
			} else {
				columnNames.add(sqlColumnName);
			}

			String sqlColumnType = getSqlColumnType(field, column);// 字段类型
			String sqlColumnComment = column.comment(); // 字段注解
			// A blank comment falls back to the column's label.
			if (null == sqlColumnComment || sqlColumnComment.trim().length() == 0) {
				sqlColumnComment = column.label();
			}

			String sqlColumnNullable = column.nullable() ? "DEFAULT NULL" : "NOT NULL"; // 是否允许为空
			// 字段排序
			Integer sqlColumnPostition = column.postition();
			// 字段自定义创建语句
			String definition = column.columnDefinition();

			String defaultValue = column.defaultValue();

			// A position of -1 means unset. Unset columns receive 30, 31, 32 and so on in field
			// order, so three of them take 30 to 32 and sort after any explicit position below 30.
			if (null != sqlColumnPostition && -1 == sqlColumnPostition.intValue()) {
				sqlColumnPostition = defaultPos++;
			}

			MateColumn mateColumn = new MateColumn(sqlColumnName, sqlColumnType, sqlColumnComment, sqlColumnNullable, defaultValue, definition,
					sqlColumnPostition);

			columns.add(mateColumn);

		}

		Set<String> indexNames = new HashSet<String>();
		Set<String> indexColumns = new HashSet<String>();
		// Index checks work on normalized column lists, so {"a,b"} and {"b", "a"} count as the
		// same columns and raise RuntimeException, as does a repeated index name.
		for (EvvavioIndex index : indexs) {
			String columnsName = getIndexColumnsName(index.columns());
			String name = getIndexName(index.name(), columnsName);

			if (indexNames.contains(name)) {
				throw new RuntimeException("类：" + clazz + " 索引名称:" + name + " 重复,请检查当前类与父类是否存在重复定义");
			}
			if (indexColumns.contains(columnsName)) {
				throw new RuntimeException("类：" + clazz + " 索引字段:" + columnsName + " 重复多个索引使用的相同的字段,请检查当前类与父类是否存在重复定义");
			}

			indexNames.add(name);
			indexColumns.add(columnsName);
		}

		return new BeanSqlMeta(mateTable, indexs, columns);
	}

	private static String getCreateSql(MateTable mateTable, EvvavioIndex[] indexs, List<MateColumn> mateColumns) {
		StringBuilder sql = new StringBuilder();

		// Sorts the caller's list in place by position, so columns with equal positions keep their
		// relative order, since List.sort is stable.
		mateColumns.sort((a, b) -> {
			return a.getPostition() - b.getPostition();
		});

		// CREATE TABLE `base_log` ( \r\n
		sql.append(" CREATE TABLE `" + mateTable.getName() + "` " + " \r\n (");

		for (MateColumn mateColumn : mateColumns) {
			String name = mateColumn.getName();
			String definition = mateColumn.getColumnDefinition();
			String comment = mateColumn.getComment();

			if (definition.length() > 0) {
				sql.append(" `" + name + "` " + definition + " COMMENT '" + comment + "',\r\n");
			} else {
				String type = mateColumn.getType();
				String nullable = mateColumn.getNullable();
				sql.append(" `" + name + "` " + type + "  " + nullable + " COMMENT '" + comment + "',\r\n");
			}

		}
		// Each column line ends with a comma, so the primary key clause closes the column list.
		// Index clauses are then added after it, each with its own leading comma.
		sql.append(" PRIMARY KEY (`" + mateTable.getPk() + "`) ");

		if (null != indexs && indexs.length > 0) {
			for (EvvavioIndex index : indexs) {

				String type = index.type();
				String comment = index.comment();
				String columns = getIndexColumnsName(index.columns());
				String name = getIndexName(index.name(), columns);

				sql.append(" ," + "\r\n" + type + " " + name + " (" + columns + ") COMMENT '" + comment + "'");
			}
		} else {
			sql.append(" " + "\r\n");
		}

		// Label and comment are concatenated with no separator to form the table comment.
		sql.append(" ) ENGINE =" + mateTable.getEngine() + " COMMENT '" + mateTable.getLabel() + mateTable.getComment() + "' ;");

		// 返回创建表 SQL
		return sql.toString();
	}

	/**
	 * 获取Java 属性MylsqlType 类型
	 *
	 * @param field
	 * @param column
	 * @return
	 */
	private static String getSqlColumnType(Field field, EvvavioColumn column) {
		// 按Java类型名取对应的Sql类型
		String simpleName = field.getType().getSimpleName();
		// A type that is not in dataType and is not Object leaves sqlType null here.
		String sqlType = dataType.get(simpleName);

		if ("BigDecimal".equals(simpleName)) {
			int p = column.precision();
			int s = column.scale();
			// BigDecimal with precision 10 and scale 2 gives "decimal(10,2)", and an Integer with
			// precision 11 gives "int(11)". Primitive int gets no size.
			sqlType = sqlType + "(" + p + "," + s + ")";
		}
		if ("Integer".equals(simpleName)) {
			int p = column.precision();
			sqlType = sqlType + "(" + p + ")";
		}
		if ("String".equals(simpleName)) {
			int l = column.length();
			sqlType = sqlType + "(" + l + ")";

			// A length of -1 turns a String column into TEXT, replacing the "varchar(-1)" built
			// just above. A length of 64 gives "varchar(64)".
			if (l == -1) {
				sqlType = "TEXT";
			}
		}
		if ("Object".equals(simpleName)) {
			sqlType = "TEXT";

		}
		return sqlType;
	}

	/**
	 * Each array entry may hold several names separated by commas. Sorting makes the result
	 * independent of declaration order, which the duplicate check in getBeanSqlMeta and the
	 * default names from getIndexName both rely on. Sort directions do not survive into the SQL.
	 */
	private static String getIndexColumnsName(String[] columns) {
		Set<String> set = new HashSet<>();
		for (String i : columns) {
			String[] sub = i.split(",");

			for (String j : sub) {
				// A trailing sort-direction word is stripped and each name goes through
				// humpToUnderline. The set drops repeats, so the result is a sorted, comma-joined
				// column list. Columns {"b DESC", "a,b"} give "a,b".
				j = j.trim().replaceFirst("\\s+(ASC|DESC|asc|desc)$", "").trim();
				set.add(NameUtil.humpToUnderline(j));
			}
		}
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);
		return StringUtils.join(list, ",");
	}

	private static String getIndexName(String name, String columns) {
		if ("".equals(name)) {
			// An empty name is derived from the normalized columns, so "a,b" becomes "a_b". A
			// given name is used unchanged.
			name = StringUtils.join(columns.split(","), "_");
		}
		return name;
	}

	/**
	 * Null for a table name never passed to addTableBean.
	 */
	public static Class<? extends BaseBean> getBeanByTableName(String tableName) {
		return tableBean.get(tableName);
	}

	/**
	 * Returns the same live map as getTableBean.
	 */
	public static Map<String, Class<? extends BaseBean>> getAllTableBean() {
		return tableBean;
	}
}
