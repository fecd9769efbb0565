/*
 * Converts between Java objects, JSON text and fastjson JSONObject or JSONArray trees, and binds
 * JSON to beans. Most conversions print with fastjson and parse back, renaming top-level
 * snake_case keys to camelCase before binding. The toBean variants also turn JSON text held in
 * string values into nested arrays or objects, and bind dotted keys such as "dept.name" into null
 * object fields. In the object-taking toBean and toBean2, number-format errors become
 * AppErrorException and other failures are logged and retried through toJSON. Lookup helpers
 * accept either naming style.
 */
package com.evvavio.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvavio.exception.AppErrorException;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json使用工具类
 */
public class JsonUtil {
	private static final Logger log =LoggerFactory.getLogger(JsonUtil.class);
	/**
	 * Read only by convertLocalDateTimeToDate; it is a non-final static, so changing it affects
	 * every later conversion.
	 */
	private static String pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * 复制
     */
    public static JSONObject copy(JSONObject json) {
        // Printing and reparsing makes nested objects and arrays new instances, so editing the
        // copy leaves json untouched; null gives null.
        if (null != json) {
        	String jsonStr = json.toJSONString();
        	return toJSON(jsonStr);
        }
        return null;
    }
	/**
	 * 转换属性名,有下划线转驼峰
	 */
	public static JSONObject convertUnderlineToHump(JSONObject from) {
		JSONObject to = null;
        if (null != from) {
            to = new JSONObject();
            // Only top-level keys are renamed and values are shared by reference; if two keys map
            // to one name, such as "user_name" and "userName", whichever is put last wins.
            for (String key : from.keySet()) {
                to.put(underlineToHump(key), from.get(key));
            }
        }
        return to;
	}
	
	/**
	 * 转换属性名,有下划线转驼峰
	 */
	public static JSONObject convertUnderlineToHump(Object from) {
		if (null != from) {
			if (from instanceof JSONObject) {
				return convertUnderlineToHump((JSONObject)from);
			} else {
				// A String must hold JSON object text; any other value is printed first.
				return convertUnderlineToHump(toJSON(from));
			}
		}
        return null;
	}
	
	/**
	 * 一个对象，转换为一个map,可以转map,set,list
	 */
	public static <T> T toMap(Object obj, Class<T> beanClass) {
		if (null == obj) {
			return null;
		}
		// Keys are kept as written, with no renaming.
		return JSONObject.parseObject(toJSON(obj).toJSONString(),beanClass);
	}
	/**
	 * 一个jSON的对象，转换为一个复杂的Bean,可以转map,set,list
	 */
	public static <T> T toBean(JSONObject obj, Class<T> beanClass) {
		if (obj == null) {
			return null;
		}
		//转换属下划线结构，转为驼峰结构
        JSONObject json = convertUnderlineToHump(obj);
        // Both steps build a new top-level JSONObject, so the field fixes below never modify the
        // caller's obj.
        json = convertLocalDateTimeToDate(json);
        List<Field> fields = ReflectUtil.getAllField(beanClass);
		for (Field f : fields) {
			Class<?> fieldClazz = f.getType();
			// 数组、Map、Collection 类型的字段若值为字符串，先解析为对应类型
			if (fieldClazz.isArray() || 
					ReflectUtil.isExtendsClass(fieldClazz, Map.class) ||
					ReflectUtil.isExtendsClass(fieldClazz, Collection.class)) {

				String key = f.getName();
				Object value = json.get(key);

				if (null != value && value.getClass() == String.class) {
					// For example a List field "tags" holding the text "[\"a\",\"b\"]" becomes a
					// parsed list; text that does not parse throws here, before the fallback
					// below.
					Object typeValue = JSONObject.parseObject(value.toString(), fieldClazz);
					json.put(key, typeValue);
				}
			}
		}
		T bean = null;
		try {
			// On any binding failure the tree is printed with WriteDateUseDateFormat and parsed
			// straight into beanClass; an error there propagates.
			bean = JSONObject.toJavaObject(json, beanClass);
		} catch (Exception e) {
			String jsonStr = JSONObject.toJSONString(json,SerializerFeature.WriteDateUseDateFormat);
			bean = JSONObject.parseObject(jsonStr,beanClass);
		}
		return bean;
	}
	/**
	 * 将LocalDateTime类型的值转换为 yyyy-MM-dd HH:mm:ss 格式的字符串
	 */
	private static JSONObject convertLocalDateTimeToDate(JSONObject json) {
		// Only top-level values are checked; LocalDateTime values become text in the pattern
		// above, others are copied by reference, and null gives null.
		JSONObject to = null;
		if (null != json) {
			to = new JSONObject();
			for (String key : json.keySet()) {
				Object value = json.get(key);
				if(value instanceof LocalDateTime){
					DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
					to.put(key,formatter.format((LocalDateTime) value));
				}else {
					to.put(key,value);
				}
			}
		}
		return to;
	}
	public static <T> T toBean(JSONObject obj, TypeReference<T>  typeReference) {
		// A plain class goes through the Class overload, which also parses string-held
		// collections; the parameterized branch only renames keys and formats LocalDateTime
		// values.
		if (!(typeReference.getType() instanceof Class)) {
			// A parameterized type such as Map<String, Foo> has no class to load; fastjson binds
			// it with its type arguments.
			return null == obj ? null : convertLocalDateTimeToDate(convertUnderlineToHump(obj)).toJavaObject(typeReference);
		}
		// A name that Class.forName cannot load is rethrown unchecked.
		String typName = typeReference.getType().getTypeName();
		Class<T> beanClass = null;
		try {
			beanClass = (Class<T>) Class.forName(typName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return toBean(obj, beanClass) ;
	}
	public static <T> T toBean(Object obj, Class<T> beanClass) {
		// Passing null as the varargs array leaves isConvertUnderlineToHump null, which the
		// three-argument overload treats as rename keys.
		return toBean(obj, beanClass, null);
	}
	/**
	 * 一个json字符串或对象,转换为一个复杂的Bean,可以转map,set,list
	 */
	public static <T> T toBean(Object obj, Class<T> beanClass, boolean ... isConvertUnderlineToHump) {
		if (null == obj) { 
	        return null; 
	    }
		
	    // HashMap and HashSet targets skip renaming and all field handling.
	    if (beanClass == HashMap.class || beanClass == HashSet.class) {
	    	return toMap(obj, beanClass);
	    }
	    
	    // The JSONObject overload always renames keys and ignores isConvertUnderlineToHump.
	    if (obj instanceof JSONObject) {
	    	JSONObject json = (JSONObject) obj;
	    	return toBean(json, beanClass);
	    }
	    
		JSONObject json = null;
        T bean ;
        // A String is the JSON text itself, as in toJSON(Object).
        String str = obj instanceof String ? (String) obj : JSONObject.toJSONString(obj, SerializerFeature.WriteDateUseDateFormat);
		json = JSONObject.parseObject(str);
		// Each top-level value whose text is bracketed is checked against the bean field named by
		// the camel form of its key.
		for(String key : json.keySet()) {
			String value = json.getString(key);
			if(null != value && ((value.startsWith("[") && value.endsWith("]")) || (value.startsWith("{") && value.endsWith("}")))) {
				Field field = ReflectUtil.getField(beanClass, NameUtil.underlineToHump(key));
				// For example {"tag_ids":"[1,2]"} with a List field tagIds becomes
				// {"tag_ids":[1,2]}; a value that is already a nested array prints unquoted in
				// str, so its quoted form is not found and nothing changes.
				if(null != field && String.class != field.getType()) {
					// getString returns the value unescaped, so the literal to match is the value
					// written as a JSON string again. Dropping that literal's quotes makes the
					// parse below yield a nested array or object instead of a string.
					str = str.replace(JSONObject.toJSONString(value), value);
				}
				continue;
			}
		}
		// Reparsed so the rewritten text takes effect.
		json = JSONObject.parseObject(str);
        try {
        	// Keys are renamed when the flag array is null or its first element is true; an empty
        	// array or false binds keys as written.
        	if(null == isConvertUnderlineToHump || (isConvertUnderlineToHump.length > 0 && isConvertUnderlineToHump[0])) {
        		json = convertUnderlineToHump(json);
        	}
            bean = JSONObject.toJavaObject(json, beanClass);
            // Dotted keys are bound after fastjson has filled the rest.
            initObjectField(json,bean);
		} catch (JSONException e) {
			String message = e.getMessage();
			// Only a number-format message becomes an AppErrorException carrying the offending
			// text; other JSONExceptions are rethrown unchanged.
			if (message.startsWith("For input string: ")) {
				String value = message.replace("For input string: ", "");
				throw new AppErrorException("数据 "+ value +" 不符合类型或格式要求.");
			} else {
				throw e;
			}
			
		} catch (Exception e) {
			log.warn("json转换发生错误，重新转换",e);
			//当转换json出现问题的时候，在进行
			json = toJSON(obj);
	        JSONObject beanJson = convertUnderlineToHump(json);
	        bean = JSONObject.toJavaObject(beanJson, beanClass);
		}
        return bean;
		
	}
	/**
	 * 假如实体类中，有对象属性，它的属性结构类似与 a.b的形式，json转bean时，a.b的值需要处理下
	 */
	private static void initObjectField(JSONObject json,Object bean) {
		// Without dotted keys the bean is left as fastjson produced it.
		List<String> names = json.keySet().stream().filter(s -> s.indexOf(".") != -1).collect(Collectors.toList());
		if(null != names && names.size() > 0) {
			List<Field> fields =  getSubBeanFields(bean,names);
			if(null != fields && fields.size() > 0) {
				Object value =null;
				for(Field field : fields) {
					try {
						value = field.get(bean);
						// A field fastjson already filled is kept; keys like "dept.name" and
						// "dept.id" each add the dept field, so later duplicates see a non-null
						// value and are skipped.
						if(null == value) {
							value = initValue(field,json);
							field.set(bean,value);
						}
					} catch (Exception e) {
						// Errors are logged per field, so one failure does not stop the others.
						log.error(String.format("field【%s】set value【%s】 error",field,value),e);
					}
				}
			}
		}
		
	}
	/**
	 * Gathers keys starting with the field name and a dot into a sub-object with that prefix
	 * removed, e.g. {"dept.name":"A","dept.id":3} gives {"name":"A","id":3}, and binds it to the
	 * field's type; with no matching key it returns null.
	 */
	private static Object initValue(Field field, JSONObject json) {
		Object result = null;
		String name = field.getName();
		Set<String> keys = json.keySet();
		JSONObject subJson = new JSONObject();
		for(String key : keys) {
			if(key.startsWith(name + ".")) {
				String attrName = key.replace(name+".","");
				subJson.put(attrName,json.get(key));
			}
		}
		if(subJson.size() > 0) {
			result = JSONObject.toJavaObject(subJson,field.getType());
		}
		return result;
	}
	/**
	 * Maps each dotted key to the field named by the text before its first dot, made accessible,
	 * and keeps it unless its type is String, String[], Integer, int, Double, double, Long or
	 * long; a field repeats once per key sharing its prefix.
	 */
	private static List<Field>  getSubBeanFields(Object bean,List<String> names) {
		List<Field> fields = null;
			fields = new ArrayList<>();
			for(String name : names) {
				try {
					// Fields declared on the bean's class or a superclass are found; an unknown name
					// fails here and is skipped.
					Field field = ReflectUtil.getField(bean.getClass(), name.substring(0,name.indexOf(".")));
					field.setAccessible(true);
					Class<?> fieldClass = field.getType();
					if(fieldClass != String.class &&
							fieldClass!= String[].class &&
							fieldClass != Integer.class &&
							fieldClass != Integer.TYPE &&
							fieldClass != Double.class &&
							fieldClass != Double.TYPE &&
							fieldClass != Long.class &&
							fieldClass != Long.TYPE) {
						fields.add(field);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return fields;
	}

	/**
	 * 另外一种转换方式
	 */
	public static <T> T toBean2(Object obj, Class<T> beanClass) {
	    // This runs before the null check, so a null obj with these targets reaches toMap, which
	    // returns null.
	    if (beanClass == HashMap.class || beanClass == HashSet.class) {
	    	return toMap(obj, beanClass);
	    }
	    
        T bean;
		JSONObject json = null;
        if (null == obj) { 
	        return null; 
	    } 
	    
        try {  
        	// Unlike the three-argument toBean, obj is always printed and the unwrapping below
        	// ignores the bean's field types.
        	String str = JSONObject.toJSONString(obj, SerializerFeature.WriteDateUseDateFormat);
    		// Matches a quoted string from "{" to the first "}" followed by a quote, so
    		// {"cfg":"{\"a\":1}"} becomes {"cfg":{"a":1}} once the quotes are dropped and \"
    		// unescaped.
    		String regex = "\"(\\{.*?})\"";
    		Pattern pattern = Pattern.compile(regex);
    		Matcher matcher = pattern.matcher(str);
    		// The matcher scans the text as first printed while each match is replaced everywhere
    		// in str.
    		while (matcher.find()){
    			String oldChar = matcher.group();
    			String newChar = oldChar.substring(1, oldChar.length() - 1);
    			newChar = newChar.replace("\\\"", "\"");
    			str = str.replace(oldChar, newChar);
    		}
    		// The same unwrapping for text from "[" to the first "]" followed by a quote.
    		regex = "\"(\\[.*?])\"";
    		pattern = Pattern.compile(regex);
    		matcher = pattern.matcher(str);
    		while (matcher.find()) {
    			String oldChar = matcher.group();
    			String newChar = oldChar.substring(1, oldChar.length()-1);
    			newChar = newChar.replace("\\\"", "\"");
    			str = str.replace(oldChar, newChar);
    		}
    		json = JSONObject.parseObject(str);
    		// Keys are always renamed; there is no flag here.
    		json = convertUnderlineToHump(json);
            bean = JSONObject.toJavaObject(json, beanClass);
            initObjectField(json,bean);
		} catch (JSONException e) {
			String message = e.getMessage();
			if (message.startsWith("For input string: ")) {
				String value = message.replace("For input string: ", "");
				throw new AppErrorException("数据 "+ value +" 不符合类型或格式要求.");
			} else {
				throw e;
			}
		} catch (Exception e) {
			log.warn("json转换发生错误，重新转换",e);
			//当转换json出现问题的时候，在进行
			json = toJSON(obj);
			JSONObject beanJson = convertUnderlineToHump(json);
			bean = JSONObject.toJavaObject(beanJson, beanClass);
		}
        return bean;
	}

	/**
	 * List每项转换Bean
	 */
	public static <T> List<T> toBeanList(Object obj, Class<T> beanClass) {
	    List<T> result = null;
	    if (null != obj && null != beanClass) {
	    	// A List goes to the List overload, which binds each element through toBean(Object,
	    	// Class).
	    	if (obj instanceof List) {
	    		return toBeanList((List) obj, beanClass);
	    	}
	    	
	        // Other input, such as a Set or an array, is printed and parsed as a JSON array whose
	        // elements must be JSON objects; a null obj or beanClass gives null.
	        String text = JSONObject.toJSONString(obj, SerializerFeature.WriteDateUseDateFormat);
	        JSONArray array = JSONArray.parseArray(text);
	        result = new ArrayList<>();
	        for (int i = 0; i < array.size(); i++) {
	            result.add(toBean(array.getJSONObject(i), beanClass));
	        }
	    }
	    return result;
	}

	/**
	 * List每项转换Bean
	 */
	public static <T> List<T> toBeanList(List<? extends Object> list, Class<T> beanClass) {
	    List<T> result = null;
	    if (null != list) {
	        result = new ArrayList<>();
	        // Elements go through the Object overload, so JSONObject elements are still recognized
	        // at runtime; a null element becomes a null entry.
	        for (Object obj : list) {
	            result.add(toBean(obj, beanClass));
	        }
	    }
	    return result;
	}

	/**
	 * 转换为JSONObject
	 */
	public static JSONObject toJSON(Object obj) {
	    JSONObject json = null;
	    if (null != obj) {
	    	if (obj instanceof JSONObject) {
	    		// The same instance is returned, so changes to the result show in the argument.
	    		return (JSONObject) obj;
	    	}
	    	
	    	String str = null;
	    	// A String is taken as JSON text; anything else is printed with
	    	// WriteDateUseDateFormat, so Date values become formatted text.
	    	if (!(obj instanceof String)) {
	    		str = JSONObject.toJSONString(obj, SerializerFeature.WriteDateUseDateFormat);
	    	} else {
	    		str = (String) obj;
	    	}
	    	json = JSONObject.parseObject(str);
	    }
	    return json;
	}
	
	/**
	 * 转换为JSONObject
	 */
	public static JSONObject toJSON(Object obj, SerializerFeature ... features) {
	    JSONObject json = null;
	    if (null != obj) {
	    	if (obj instanceof JSONObject) {
	    		return (JSONObject) obj;
	    	}
	    	
	    	String str = null;
	    	if (!(obj instanceof String)) {
	    		// Printed with only the caller's features, so dates follow those features.
	    		str = JSONObject.toJSONString(obj, features);
	    	} else {
	    		str = (String) obj;
	    	}
	    	json = JSONObject.parseObject(str);
	    }
	    return json;
	}
	
	/**
	 * 转换为JSONArray
	 */
	public static JSONArray toJSONArray(Object obj, SerializerFeature ... features) {
		JSONArray array = null;
		if (null != obj) {
			// An existing JSONArray is returned unchanged and a String is parsed as array text.
			if(obj instanceof JSONArray){
				return (JSONArray) obj;
			}
	    	String str = null;
	    	if (!(obj instanceof String)) {
	    		str = JSONObject.toJSONString(obj, features);
	    	} else {
	    		str = (String) obj;
	    	}
	    	array = JSONObject.parseArray(str);
	    }
	    return array;
	}
	/**
	 * 转换为JSONArray
	 */
	public static JSONArray toJSONArray(Object obj) {
		JSONArray array = null;
		if (null != obj) {
			if(obj instanceof JSONArray){
				return (JSONArray) obj;
			}
			String str = null;
			if (!(obj instanceof String)) {
				// Printed without features, unlike toJSON(Object), so dates use fastjson's default
				// output.
				str = JSONObject.toJSONString(obj);
			} else {
				str = (String) obj;
			}
			array = JSONObject.parseArray(str);
		}
		return array;
	}
	/**
	 * 获取JSONObject属性(为避免下划线或驼峰转换的问题，需要做兼容)
	 */
	public static Object getValue(Object obj, String key) {
		if(null == obj) return null;
		JSONObject json = toJSON(obj);
		// The camel form is tried first, then the underscore form: "user_name" looks up "userName"
		// then "user_name", and "userName" looks up itself then "user_name"; a null value and a
		// missing key both fall through.
		Object value = json.get(underlineToHump(key));
    	if (null == value) {
    		value = json.get(humpToUnderline(key));
    	}
    	return value;
	}
	 
	/**
	 * 获取JSONObject属性(为避免下划线或驼峰转换的问题，需要做兼容)
	 */
	public static String getStringValue(Object obj, String key) {
		if(null == obj) return null;
		JSONObject json = toJSON(obj);
		// Same lookup order as getValue, with fastjson converting the found value to text.
		String value = json.getString(underlineToHump(key));
		if (null == value) {
			value = json.getString(humpToUnderline(key));
		}
		return value;
	}
	
	/**
	 * 获取JSONObject属性(为避免下划线或驼峰转换的问题，需要做兼容)
	 */
	public static Integer getIntegerValue(Object obj, String key) {
		if(null == obj) return null;
		JSONObject json = toJSON(obj);
		// Same lookup order, with fastjson converting the found value to an Integer.
		Integer value = json.getInteger(underlineToHump(key));
    	if (null == value) {
    		value = json.getInteger(humpToUnderline(key));
    	}
    	return value;
	}
	
	/**
	 * 给JSONObject属性设置值
	 */
	public static <T> T setValue(T obj, String key, Object value) {
	    // obj must be non-null; a JSONObject argument is modified itself since toJSON returns it,
	    // while a bean is printed into a fresh tree and rebound as a new instance, with key
	    // renamed to camel form.
	    JSONObject json = toJSON(obj);
	    json.put(key, value);
	    @SuppressWarnings("unchecked")
		Class<? extends T> clazz = (Class<? extends T>) obj.getClass();
	    T result = toBean(json, clazz);
	    return result;
	}
 
    /**
     * 下划线转驼峰
     */
    private static String underlineToHump(String para) { 
        StringBuilder result = new StringBuilder(); 
        if (para.indexOf("_") != -1) {//包含下划线
            // split drops trailing empty parts, so "a_" gives "a", and a leading "_id" gives "id".
            // An empty middle part, as in "a__b", is skipped.
            String[] a = para.split("_"); 
            // Parts after the first are capitalized and the rest lowercased, so "USER_NAME" gives
            // "userName"; a key without "_" keeps its case, and "_" alone gives an empty string.
            for (String s : a) { 
                if (result.length() == 0) { 
                    result.append(s.toLowerCase()); 
                } else if (!s.isEmpty()) { 
                    result.append(s.substring(0, 1).toUpperCase()); 
                    result.append(s.substring(1).toLowerCase()); 
                } 
            } 
        } else {
        	result.append(para);
        }
        return result.toString(); 
    } 
 
    /**
     * 驼峰转下划线
     */
    private static String humpToUnderline(String para) { 
        StringBuilder sb = new StringBuilder(para); 
        int temp = 0;//定位 
        for (int i = 0; i < para.length(); i++) { 
            if (Character.isUpperCase(para.charAt(i))) { 
                // temp counts underscores already inserted, shifting later insert positions in sb:
                // "userID" becomes "user_I_D", then "user_i_d", and "Name" gives "_name".
                sb.insert(i + temp, "_"); 
                temp += 1; 
            } 
        } 
        return sb.toString().toLowerCase(); 
    }
}
