/*
 * Normalizes the query parts a caller sends for a BaseBean subclass before they are used to build
 * SQL. Field, sort, group, time and alias names are passed through NameUtil.humpToUnderline.
 * String condition values are converted to the Boolean, Integer or Double type of the bean field
 * that EvvavioBeanMetaUtil finds for the condition. Condition groups then drop conditions marked
 * filterNull that carry no value. Most methods change the passed object in place and return it,
 * but the condition-group and alias methods may return a new object or null.
 */
package com.evvavio.util;

import com.evvavio.exception.AppErrorException;
import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.AndAndConditionGroup;
import com.evvavio.model.sql.AndOrConditionGroup;
import com.evvavio.model.sql.ConditionGroup;
import com.evvavio.model.sql.LeftJoinCondition;
import com.evvavio.model.sql.OrAndConditionGroup;
import com.evvavio.model.sql.OrOrConditionGroup;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.model.web.TimeFrame;
import com.evvavio.model.web.TimePeriod;
import com.evvavio.util.sql.EvvavioBeanMetaUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 将查询参数中的驼峰名称转换为下划线名称,并整理查询条件.
 *
 */
public class MapperUtil {
	
		
		/**
		 * 转查询条件组.
		 * @param beanClass
		 * @param conditionGroup
		 * @return
		 */
		public static  List<ConditionGroup> fiexdConditionGroup(Class<? extends BaseBean> beanClass,List<ConditionGroup> conditionGroup){
			
			
				// A null list is returned as is; otherwise the same list instance is returned with
				// its contents replaced by the filtered groups built below.
				if(null != conditionGroup ){

					 for(ConditionGroup group : conditionGroup){
						 
						 // The connector starts from the group's own ics and is replaced by a
						 // fixed value for the four typed subclasses: AndAnd and OrAnd give "AND",
						 // AndOr and OrOr give "OR". It is then copied into every condition's ecs.
						 String ics = group.ics;
						 if(group instanceof AndAndConditionGroup){
							 ics = "AND";
						 }else if(group instanceof OrAndConditionGroup){
							 ics = "AND";
						 }else if(group instanceof AndOrConditionGroup){
							 ics = "OR";
						 }else if(group instanceof OrOrConditionGroup){
							 ics = "OR";
						 }
						 
						 if(null != group){
						
							List<WhereCondition> conditions = group.getConditions();
							
							if(null != conditions && conditions.size() > 0){
								for(WhereCondition condition : conditions){
									if(null != condition){
										condition.ecs = ics;
										condition.setFiled(NameUtil.humpToUnderline(condition.getFiled()));
										
										
										// The converted name is turned back with underlineToHump
										// to look up the bean field. When no field matches, the
										// name is still converted but the values keep their
										// original types.
										Field field = EvvavioBeanMetaUtil.getBeanColumn(beanClass, NameUtil.underlineToHump(condition.getFiled()));
										if(null != field){
											Class<?> fieldType = field.getType();
										
											//类型转换.
											Object value = condition.getValue();
											Object newValue = null;
											if(null != value){
												newValue = s2t(value.getClass(), fieldType, value);
												condition.setValue(newValue);
											} 
											
											Object value2 = condition.getValue2();
											Object newValue2 = null;
											if(null != value2){
												newValue2 = s2t(value2.getClass(), fieldType, value2);
												condition.setValue2(newValue2);
											}
											
											
											// A new array is built rather than writing into the
											// caller's array. Null elements stay null in the new
											// array.
											Object[] values = condition.getValues();
											Object[] newValues = null;
											if(null != values && values.length > 0){
												newValues = new Object[values.length];
												for(int i=0;i<values.length;i++){
													
													if(null != values[i]){
														newValues[i] = s2t(values[i].getClass(), fieldType, values[i]);	
													}
												}
												condition.setValues(newValues);
											}
											
										
										}
										
									}
								}
							}
						 }
					} //for...
					 
				   //过滤掉所有字段为空的条件.
					 List<ConditionGroup> notNullConditionGroup = new ArrayList<ConditionGroup>();
					 // This second pass copies each group into a plain ConditionGroup that keeps
					 // only ecs, ics and the surviving conditions. A group whose conditions list
					 // is empty, or whose conditions are all filtered out, is dropped.
					 for(ConditionGroup group : conditionGroup){
						 	Integer size = group.conditions.size();
						 	if(size > 0){
						 		
						 		
						 		//为空的条件将被过滤.
								List<WhereCondition> conditions = group.getConditions();
								
								ConditionGroup newGroup = new ConditionGroup();
								newGroup.ecs = group.ecs;
								newGroup.ics = group.ics;
								newGroup.conditions = new ArrayList<WhereCondition>();
								for(WhereCondition condition : conditions){
									if(condition.isFilterNull()){
										// With filterNull set, a condition survives only if value
										// is non-null or values has at least one element. value2
										// is not checked, so a condition holding only value2 is
										// dropped.
										if((condition.value != null) || (null != condition.values && condition.values.length > 0)){
											newGroup.conditions.add(condition);
										}
									}else{
										newGroup.conditions.add(condition);
									}
								}
								if(newGroup.conditions.size()  > 0){
									notNullConditionGroup.add(newGroup);
								}
								
								
						 	}
					 }
					 // Clearing and refilling keeps the caller's list reference valid, because the
					 // method returns that same list.
					 conditionGroup.clear();
					 conditionGroup.addAll(notNullConditionGroup);
					 
				  
			}
			return conditionGroup;
		}
		
		/**
		 * 转查询条件组.
		 * @param beanClass
		 * @param conditionGroup
		 * @return
		 */
		public static  ConditionGroup fiexdConditionGroup(Class<? extends BaseBean> beanClass,ConditionGroup conditionGroup){
			
			
				// Same steps as the list version, applied to one group. It returns the original
				// group when it has no conditions, a filtered copy when some conditions remain,
				// and null when every condition is filtered out.
				if(null != conditionGroup ){

					String ics = conditionGroup.ics;
					 if(conditionGroup instanceof AndAndConditionGroup){
						 ics = "AND";
					 }else if(conditionGroup instanceof OrAndConditionGroup){
						 ics = "AND";
					 }else if(conditionGroup instanceof AndOrConditionGroup){
						 ics = "OR";
					 }else if(conditionGroup instanceof OrOrConditionGroup){
						 ics = "OR";
					 }
					 
					 if(null != conditionGroup){
					
						List<WhereCondition> conditions = conditionGroup.getConditions();
						
						if(null != conditions && conditions.size() > 0){
							for(WhereCondition condition : conditions){
								if(null != condition){
									condition.ecs = ics;
									condition.setFiled(NameUtil.humpToUnderline(condition.getFiled()));
									
									
									Field field = EvvavioBeanMetaUtil.getBeanColumn(beanClass, NameUtil.underlineToHump(condition.getFiled()));
									if(null != field){
										Class<?> fieldType = field.getType();
									
										//类型转换.
										Object newValue = null;
										Object value = condition.getValue();
										if(null != value){
											newValue = s2t(value.getClass(), fieldType, value);
											condition.setValue(newValue);
										} 
										
										Object newValue2 = null;
										Object value2 = condition.getValue2();
										if(null != value2){
											newValue2 = s2t(value2.getClass(), fieldType, value2);
											condition.setValue2(newValue2);
										}
										
										
										Object[] newValues = null;
										Object[] values = condition.getValues();
										if(null != values && values.length > 0){
											newValues = new Object[values.length];
											for(int i=0;i<values.length;i++){
												
												if(null != values[i]){
													newValues[i] = s2t(values[i].getClass(), fieldType, values[i]);	
												}
											}
											condition.setValues(newValues);
										}
										
									
									}
									
								}
							}
						}
					 }
				 
			   //过滤掉所有字段为空的条件.
					 
					 Integer size = conditionGroup.conditions.size();
					 if(size > 0){
						 		
						 		//为空的条件将被过滤.
								List<WhereCondition> conditions = conditionGroup.getConditions();
								
								ConditionGroup newGroup = new ConditionGroup();
								newGroup.ecs = conditionGroup.ecs;
								newGroup.ics = conditionGroup.ics;
								newGroup.conditions = new ArrayList<WhereCondition>();
								for(WhereCondition condition : conditions){
									if(condition.isFilterNull()){
										
										if((condition.value != null) || (null != condition.values && condition.values.length > 0)){
											newGroup.conditions.add(condition);
										}
										
									}else{
										newGroup.conditions.add(condition);
									}
								}
								if(newGroup.conditions.size()  > 0){
									// The caller gets a plain ConditionGroup copy here, not the
									// original subclass instance.
									conditionGroup = newGroup;
								}else{
									conditionGroup = null;
								}
								
								
					 }
					 
				  
			}
			return conditionGroup;
		}
		
		/**
		 * 将string类型转为基本类型
		 * @param sourceType
		 * @param targetType
		 * @param value
		 * @return
		 */
		private static  Object s2t(Class<?> sourceType,Class<?> targetType,Object value){
			
			// Only String inputs are converted; any other source type, or a target other than
			// boolean, int or double (boxed or primitive), returns the value unchanged. A parse
			// failure is caught and printed, and the original string is returned. For example,
			// "abc" with an Integer target stays "abc".
			try{
			if(null == value || String.class != sourceType){
				return value;
			}
			if(Boolean.class  == targetType || boolean.class == targetType){
				// Maps "1"/"true"/"TRUE" to true and "0"/"false"/"FALSE" to false. Any other text
				// goes to Boolean.parseBoolean, so "True" gives true and "yes" gives false.
				if("1".equals(value) || "true".equals(value) || "TRUE".equals(value)){
					value = "true";
				}else if("0".equals(value) || "false".equals(value) || "FALSE".equals(value)){
					value = "false";
				}
				return  Boolean.parseBoolean(value.toString());
			} else if(Integer.class == targetType || int.class == targetType){
				
				return  Integer.parseInt(value.toString());
				
			}
			else if(Double.class == targetType || double.class == targetType){
				return  Double.parseDouble(value.toString());
			}
			}catch(Exception e){
				System.err.println("数据类型转换失败");
				e.printStackTrace();
				
			}
			return value;
		}
		
		/**
		 * 转查询条件列表.
		 * @param conditionList
		 * @return
		 */
		public static  List<WhereCondition> fiexdConditionList(List<WhereCondition> conditionList){
			
			// Converts each condition's field name in place and returns the same list. Null
			// entries are skipped.
			if(null != conditionList && conditionList.size() > 0){
				for(WhereCondition i : conditionList){
					if(null != i){
						i.setFiled(NameUtil.humpToUnderline(i.getFiled()));
					}
				}
			}
			return conditionList;
		}
		
		
		
		/**
		 * Converts the names in the caller's array in place. On the first name with no matching
		 * bean column it throws AppErrorException, so entries before that one are already
		 * converted.
		 */
		public static  String[] fiexdSearchby(Class<? extends BaseBean> beanClass,String[] searchby){
			
			
			if(null != searchby && searchby.length > 0){
				for(int i=0;i<searchby.length;i++){
					
					searchby[i] = NameUtil.humpToUnderline(searchby[i]);
					Field f = EvvavioBeanMetaUtil.getBeanColumn(beanClass, NameUtil.underlineToHump(searchby[i]));
					if(null == f){
						throw new AppErrorException("错误: 不支持查询参数["+searchby[i]+"],请核对后再试。");
					}
				}
			}
			return searchby;
		}
		
		
		/**
		 * 转分组字段.
		 * @param groupby
		 * @return
		 */
		public static  String fiexdGroupby(String groupby){
			// A null groupby is returned as null; otherwise the converted name is returned.
			if(null != groupby){
				groupby =  NameUtil.humpToUnderline(groupby);
			}
			return groupby;
		}
		
		/**
		 * 多个分组条件.
		 * @param groupby
		 * @return
		 */
		public static  List<String> fiexdGroupby(List<String> groupby){
			// The converted names are collected first and then copied back into the caller's list,
			// so the same list object is returned holding the new names.
			if(null != groupby){
				
				List<String> newList = new ArrayList<String>();
				for(String i : groupby){
					newList.add(NameUtil.humpToUnderline(i));
				}
				
				groupby.clear();
				groupby.addAll(newList);
				
			}
			return groupby;
		}
		
		/**
		 * 时间区间转换.
		 * @param timeFrame
		 * @return
		 */
		public static  TimeFrame fiexdTimeFrame(TimeFrame timeFrame){
			if(null != timeFrame){
				// Only the column name is converted; the time bounds are left as they are.
				timeFrame.setColumn(NameUtil.humpToUnderline(timeFrame.getColumn()));
			}
			return timeFrame;
		}
		
		/**
		 * 时间段转换.
		 * @param timePeriod
		 * @return
		 */
		public static  TimePeriod fiexdTimePeriod(TimePeriod timePeriod){
			if(null != timePeriod){
				timePeriod.setBeginColumn(NameUtil.humpToUnderline(timePeriod.getBeginColumn()));
				timePeriod.setEndColumn(NameUtil.humpToUnderline(timePeriod.getEndColumn()));
			}
			return timePeriod;
		}
		
		
		/**
		 * 处理左外联查询.
		 * @param leftJoinConditionList
		 * @return
		 */
		public static  List<LeftJoinCondition> fiexdLeftJoinCondition(List<LeftJoinCondition> leftJoinConditionList){
			
			// Returns the given list unchanged.
			return leftJoinConditionList;
		}
		
		
		
		
		/**
		 * 格式化排序字段.
		 * @param sortby
		 * @return
		 */
		public static  String[] fiexdSortby(Class<? extends BaseBean> beanClass,String[] sortby){
			
			// Each element is replaced in place by the single-string overload, so every element
			// must be non-null.
			if(null != sortby){
				
				for(int i=0;i<sortby.length;i++){
					sortby[i] = fiexdSortby(beanClass, sortby[i]);
				}
			}
			return sortby;
		}
		
		/**
		 * _ASC  统一转换为  列 ASC 大写,使用空格连接.
		 * @param sortby
		 * @return
		 */
		public static  String fiexdSortby(Class<? extends BaseBean> beanClass,String sortby){
			
			// Strings that already end in " ASC" or " DESC" are returned untouched. Otherwise the
			// text after the last underscore decides the direction. For example, "createTime_desc"
			// gives humpToUnderline("createTime") + " DESC", "name" gives humpToUnderline("name")
			// + " ASC", and "a_b" keeps "a_b" as the name with " ASC". sortby must not be null.
			if( !sortby.endsWith(" ASC") && !sortby.endsWith(" DESC")){
				
				if(sortby.lastIndexOf("_") != -1){
					
					 String prefix = sortby.substring(0,sortby.lastIndexOf("_"));
					 String suffix = sortby.substring(sortby.lastIndexOf("_")+1);
					 if(suffix.equalsIgnoreCase("ASC") || suffix.equalsIgnoreCase("DESC")){
						 sortby = NameUtil.humpToUnderline(prefix) + " " + suffix.toUpperCase();
					 }else{
						 sortby = NameUtil.humpToUnderline(sortby) + " ASC";
					 }
					 
					
				}else{
					sortby = NameUtil.humpToUnderline(sortby) + " ASC";
				}
		
			}
			return sortby;
		}
		/**
		 * 转别名.
		 * @param aliasMap
		 * @return
		 */
		public static <T extends BaseBean> Map<String, String> fiexdAliasMap(Class<T> beanClass,Map<String, String> aliasMap,String[] filters){
			
			
			// The method returns null only when both inputs are null. Otherwise every key and
			// value in the result has passed through humpToUnderline.
			if(null == aliasMap && null == filters ){
				return null;
			}
			
			
			Map<String, String> resultAliasMap = new HashMap<String, String>();
			
			//添加filters中字段的别名.
			if(null != filters){

				// Each filter field maps to itself, so these fields are selected under their own
				// names.
				for(String i : filters){
					
					String key = NameUtil.humpToUnderline(i);
					String value = key;
					
					resultAliasMap.put(key, value);
				}
			}
			
			//合并别名,未指定filters时先加入bean所有字段.
			if(null != filters && null != aliasMap){
				
				Set<String> keys = aliasMap.keySet();
				
				for(String key : keys){
					
					String nk = NameUtil.humpToUnderline(key);
					String nv = NameUtil.humpToUnderline(aliasMap.get(key));
					resultAliasMap.put(nk, nv);
					
				}
				
			}else if(null == filters && null != aliasMap){
				
				// With no filters, every table column is first mapped to itself, and then the
				// aliases override matching columns.
				List<String> tableColumns = EvvavioBeanMetaUtil.getTableColumns(beanClass);
				if(null != tableColumns){
					for(String key : tableColumns){
						resultAliasMap.put(key, key);
					}
				}
				
				Set<String> keys = aliasMap.keySet();
				
				for(String key : keys){
					
					String nk = NameUtil.humpToUnderline(key);
					String nv = NameUtil.humpToUnderline(aliasMap.get(key));
					resultAliasMap.put(nk, nv);
				}
			}
			
			return resultAliasMap;
		}
		
		
		/**
		 * 删除无用的别名.
		 * @param map
		 * @param columns1
		 * @param columns2
		 * @param columns3
		 * @return
		 */
		public static  Map<String, String> fiexdAliasMap(Map<String, String> map,String[] columns1,String[] columns2,String[] columns3){
			
				// Removes keys named in up to three column arrays. A null or empty map is returned
				// as is.
				if(null != map  && map.size() > 0){
					removeKey(map,columns1);
					removeKey(map,columns2);
					removeKey(map,columns3);
				
				}
			
			return map;
		}
		
		private static void removeKey(Map<String, String> map,String[] columns){
			
				if(null != columns && columns.length > 0){
					
					for(String g : columns){

						// For an entry such as "t.x AS y", the trimmed text after the first "AS"
						// ("y") is removed. Without "AS", the whole trimmed entry is removed. The
						// match is case-sensitive.
						Integer index = g.indexOf("AS");
						
						if(index != -1){
							
							map.remove(g.substring(index+2).trim());
							
						}else{
							
							map.remove(g.trim());
						}
					}
				}
		}

		
		/**
		 * Same as the array overload, except that an empty filters set is treated like null. An
		 * empty set with a non-null aliasMap therefore starts from all table columns instead of
		 * adding only the aliases.
		 */
		public static <T extends BaseBean> Map<String, String> fiexdAliasMap(Class<T> beanClass,Map<String, String> aliasMap,Set<String> filters){
			
			
			if(null == aliasMap && null == filters ){
				return null;
			}
			
			
			Map<String, String> resultAliasMap = new HashMap<String, String>();
			
			//添加filters中字段的别名.
			if(null != filters){

				for(String i : filters){
					
					String key = NameUtil.humpToUnderline(i);
					String value = key;
					
					resultAliasMap.put(key, value);
				}
			}
			
			//合并别名,未指定filters时先加入bean所有字段.
			if(null != filters && filters.size() > 0  && null != aliasMap){
				
				Set<String> keys = aliasMap.keySet();
				
				for(String key : keys){
					
					String nk = NameUtil.humpToUnderline(key);
					String nv = NameUtil.humpToUnderline(aliasMap.get(key));
					resultAliasMap.put(nk, nv);
					
				}
				
			}else if((null == filters || filters.size() == 0) && null != aliasMap){
				
				List<String> tableColumns = EvvavioBeanMetaUtil.getTableColumns(beanClass);
				if(null != tableColumns){
					for(String key : tableColumns){
						resultAliasMap.put(key, key);
					}
				}
				
				Set<String> keys = aliasMap.keySet();
				
				for(String key : keys){
					
					String nk = NameUtil.humpToUnderline(key);
					String nv = NameUtil.humpToUnderline(aliasMap.get(key));
					resultAliasMap.put(nk, nv);
				}
			}
			
			return resultAliasMap;
		}
		
		/**
		 * id_name  to idName
		 * @param para
		 * @return
		 */
		
			public static String underlineToHump(String para){
				
				// The string is split on "_". The first non-empty piece is lowercased and each
				// later piece is capitalized, so "ID_NAME" gives "idName". Empty pieces are
				// skipped, so "a__b" gives "aB". A leading "_" leaves the builder empty, so "_x"
				// gives "x". A string without "_" is returned unchanged.
				StringBuilder result=new StringBuilder();
				if(para.indexOf("_") != -1){
					
					String[] a=para.split("_");
					for(String s:a){
						if(result.length()==0){
							result.append(s.toLowerCase());
						}else if(!s.isEmpty()){
							result.append(s.substring(0, 1).toUpperCase());
							result.append(s.substring(1).toLowerCase());
						}
					}
				}else{
					result.append(para);
				}
				return result.toString();
			}
			
		
		/**
		 * 转聚合函数.
		 * @param groupby
		 * @param aggfun
		 * @return
		 */
		public static  String fiexdAggfun(String groupby,String aggfun){
					
			// The function is filled in only when groupby is given and aggfun is null. For
			// example, groupby "dept" gives "count(dept)". groupby is used as passed, without name
			// conversion.
			if(null != groupby && null == aggfun){
				aggfun =   "count("+groupby+")";
			}
			return aggfun;
		}
		
		
		/**
		 * 转起始索引下标.
		 * @param page
		 * @param pager
		 * @return
		 */
		public static  Integer fiexdStartIndex(Integer page,Integer pager){
			
			Integer startIndex = null;
			
			if(null != page && null != pager){
				// page is treated as zero-based. For example, page 2 with pager 10 gives offset
				// 20. Either argument being null gives null.
				startIndex = page * pager;
			}
			return startIndex;
		}
		
		
		/**
		 * 转分页大小.
		 * @param page
		 * @param pager
		 * @return
		 */
		public static  Integer fiexdEndIndex(Integer page,Integer pager){
			
			Integer endIndex = null;
			
			if(null != page && null != pager){
				// Despite the name, this returns the page size (the row count), not an end
				// position. It is null unless both arguments are given.
				endIndex = pager;
			}
			return endIndex;
		}
		
		
		/**
		 * 将无效的关键字("null","undefined",空白)转为null.
		 * @param keywords
		 * @return
		 */
		public static  String fiexdKeywords(String keywords){
			
			if(null != keywords){
				
				// "NULL", "Undefined" and blank strings such as "  " become null, because the
				// first two checks ignore case. Any other text is returned unchanged and
				// untrimmed.
				if("null".equalsIgnoreCase(keywords)){
					keywords = null;
				}else if("undefined".equalsIgnoreCase(keywords)){
					keywords = null;
				}else if("".equals(keywords.trim())){
					keywords = null;
				
				}
			}
			return keywords;
		}
		
		/**
		 * 转lazys.
		 * @param lazys
		 * @return
		 */
		public static  Set<String> fiexdLazys(String[] lazys){
			
			// A set is always returned; it is empty for null input. Names that convert to the same
			// string collapse into one entry.
			Set<String> lazysSet = new HashSet<String>();
			
			if(null != lazys){
				
				for(String l : lazys){
					lazysSet.add(NameUtil.humpToUnderline(l));
				}
				
			}
			return lazysSet;
		}
}
