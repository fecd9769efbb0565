/*
 * Reflection helpers that climb a class and its superclasses to collect fields, annotations,
 * generic type arguments, interfaces and ancestors; they also read and write field values by name
 * and compile Java source held in a string. Some walks stop when getSuperclass returns null and
 * others stop at Object, so most of them expect an ordinary class rather than an interface.
 * getFieldValue, setFieldValue and str2FiledValue all find their field through getField.
 * isExtendsClass merges the results of getImplInterfaces and getExtendsClasss into one set. The
 * class holds no state apart from its logger.
 */
package com.evvavio.util;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.util.memory.MemoryInputJavaFileObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectUtil {
    private static final Logger log = LoggerFactory.getLogger(ReflectUtil.class);

    /**
     * 获取集合泛型的真实子类型
     */
    public static Class<?> getCollectActualTypeClass(Field collectField) {
        // 返回表示参数类型对象
        ParameterizedType listGenericType = (ParameterizedType) collectField.getGenericType();
        // 返回表示此类型实际类型参数的 Type 对象的数组。
        Type[] listActualTypeArguments = listGenericType.getActualTypeArguments();
        // The field's declared type must be parameterized, because a raw List makes the cast above
        // throw ClassCastException. Only the first type argument is used, so a Map<K, V> field
        // yields K.
        Class<?> result = null;
        if (null != listActualTypeArguments && listActualTypeArguments.length > 0) {
            // For List<String> the name is java.lang.String and loads. For List<List<String>> it
            // is java.util.List<java.lang.String>, which Class.forName rejects, so the error is
            // logged and null is returned.
            String className = listActualTypeArguments[0].getTypeName();
            try {
                result = Class.forName(className);
            } catch (Exception e) {
                log.error(String.format("Instance class [%s] error!", className), e);
            }
        }
        return result;
    }

    /**
     * 根据注解修饰获取对应的字段列表
     *
     * @param clazz           目标类
     * @param annotationClass 修饰注解类
     * @return 字段列表
     */
    public static <T extends Annotation> List<Field> getFieldByAnnotation(Class<?> clazz, Class<T> annotationClass) {
        List<Field> fields = new ArrayList<>();
        // The walk goes up until getSuperclass returns null, so the list holds subclass fields
        // before superclass fields, and a null clazz gives an empty list.
        while (clazz != null) {
            Field[] array;
            try {
                array = clazz.getDeclaredFields();
                if (null != array && array.length > 0) {
                    for (Field f : array) {
                        // getAnnotation only sees annotations with runtime retention, so other
                        // annotations never match here.
                        T t = f.getAnnotation(annotationClass);
                        if (null != t) {
                            fields.add(f);
                        }
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            clazz = clazz.getSuperclass();
        }
        return fields;
    }

    /**
     * 根据注解获取注解对应字段Map
     *
     * @param clazz           目标Class
     * @param annotationClass 注解Class
     * @return <A> 注解类型 KEY：字段 VALUE：注解
     */
    public static <A extends Annotation> Map<Field, A> getFieldAnnotationMap(Class<?> clazz, Class<A> annotationClass) {
        // The result is a HashMap, so its iteration order is not declaration order.
        Map<Field, A> result = new HashMap<>();
        // The loop ends only on reaching Object, so clazz must be an ordinary class; for an
        // interface, getSuperclass yields null and the next getDeclaredFields throws
        // NullPointerException.
        while (Object.class != clazz) {
            Field[] fieldArray = clazz.getDeclaredFields();
            if (null != fieldArray && fieldArray.length > 0) {
                for (Field field : fieldArray) {
                    A annotation = field.getAnnotation(annotationClass);
                    if (null != annotation) {
                        result.put(field, annotation);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    /**
     * 获取一个Class对象所有字段
     *
     * @param clazz 目标Class
     * @return 字段列表
     */
    public static List<Field> getAllField(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        // The list includes static and private fields. A subclass field that shadows a superclass
        // field of the same name appears twice, with the subclass one first.
        while (clazz != Object.class) {
            Field[] fields = clazz.getDeclaredFields();
            if (null != fields && fields.length > 0) {
                for (Field f : fields) {
                    list.add(f);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return list;
    }

    /**
     * 获取对象自身声明的非空字段名与值
     */
    public static Map<String, Object> getBeanKeyValue(Object object) {
        Class<?> clazz = object.getClass();
        // Only fields declared on the runtime class itself are read; inherited fields are not
        // included.
        Field[] fields = clazz.getDeclaredFields();
        // The map stays null when the class declares no fields, so callers get null rather than an
        // empty map.
        Map<String, Object> map = null;
        if (null != fields && fields.length > 0) {
            map = new HashMap<String, Object>();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    String key = field.getName();
                    // Null values are skipped, so a missing key means either a null value or no
                    // such declared field.
                    if (null != value) {
                        map.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 得到一个类字段
     *
     * @param object
     * @param name
     * @return
     */
    public static Field getField(Object object, String name) {
        Class<?> clazz = null;
        // A Class argument is taken as the class to search, so getField(Foo.class, "x") looks in
        // Foo rather than in java.lang.Class.
        if (object instanceof Class) {
            clazz = (Class<?>) object;
        } else {
            clazz = object.getClass();
        }
        return getField(clazz, name);
    }

    /**
     * 得到一个类字段
     *
     * @param clazz
     * @param name
     * @return
     */
    public static Field getField(Class<?> clazz, String name) {
        Field field = null;
        // The first declaring level found wins, so a subclass field hides a superclass field of
        // the same name. getDeclaredField throws NoSuchFieldException instead of returning null;
        // the empty catch swallows it so the search moves up. The method returns null when no
        // level declares the name.
        while (clazz != null) {
            try {
                field = clazz.getDeclaredField(name);
                if (null != field) {
                    return field;
                }
            } catch (Exception e) {

            }
            clazz = clazz.getSuperclass();
        }
        return field;
    }

    /**
     * 获取对象字段的值
     *
     * @param object    成员遍历所在的类的实例
     * @param fieldName 字段名
     * @return
     * @throws Exception
     */
    public static Object getFieldValue(Object object, String fieldName) throws Exception {
        // The field is made accessible, so private fields can be read. When object is a Class,
        // only static fields can be read, because the receiver is ignored for statics.
        Field field = getField(object, fieldName);
        // If no level declares fieldName, getField returns null and this line throws
        // NullPointerException.
        field.setAccessible(true);
        Object value = field.get(object);
        return value;
    }

    /**
     * 设置字段的值
     *
     * @param object
     * @param fieldName
     * @param value
     */
    public static void setFieldValue(Object object, String fieldName, Object value) {
        // A name that no level declares makes the method do nothing, without any error.
        Field field = getField(object, fieldName);
        if (field != null) {
            try {
                // 参数值为true，则指示反射的对象在使用时应该取消Java语言访问检查
                field.setAccessible(true);
                // 去掉字段的 final 修饰符
                try {
                    Field modifiersField = Field.class.getDeclaredField("modifiers");
                    modifiersField.setAccessible(true);
                    // The mask clears only the FINAL bit and keeps the rest; for example, private
                    // final (0x12) becomes private (0x02).
                    modifiersField
                            .setInt(field, field.getModifiers() & ~java.lang.reflect.Modifier.FINAL);
                } catch (NoSuchFieldException e) {
                    // JDK 12 and later hide Field.modifiers; the value is set all the same.
                }
                // 将value的值，设置为filed的值
                field.set(object, value);
            } catch (Exception e) {
                // Failures such as a value of the wrong type are printed and not rethrown, so the
                // caller cannot tell that the value was not set.
                e.printStackTrace();
            }
        }
    }

    /**
     * 字符串转成Field对象对应的类型
     *
     * @param beanClass
     * @param fieldName
     * @param value
     * @return
     */
    public static Object str2FiledValue(Class<?> beanClass, String fieldName, String value) {
        // A null value returns before the field lookup, so an unknown fieldName goes unnoticed in
        // that case.
        if (null == value) {
            return null;
        }
        Object result = null;
        // The field must exist on beanClass or one of its superclasses. Types not listed below
        // yield null. Numeric text that does not parse throws NumberFormatException.
        Class<?> typeClass = getField(beanClass, fieldName).getType();
        if (typeClass == String.class) {
            return value;
        } else if (typeClass == Date.class) {
            result = DateUtil.str2StartDate(value);
        } else if (typeClass == Byte.class || typeClass == byte.class) {
            result = Byte.parseByte(value);
        } else if (typeClass == Short.class || typeClass == short.class) {
            result = Short.parseShort(value);
        } else if (typeClass == Integer.class || typeClass == int.class) {
            result = Integer.parseInt(value);
        } else if (typeClass == Long.class || typeClass == long.class) {
            result = Long.parseLong(value);
        } else if (typeClass == Float.class || typeClass == float.class) {
            result = Float.parseFloat(value);
        } else if (typeClass == Double.class || typeClass == double.class) {
            result = Double.parseDouble(value);
        } else if (typeClass == Boolean.class || typeClass == boolean.class) {
            // Text is matched in any case, so "TRUE" gives true. Other text such as "yes" falls
            // through to the final return and gives null, even for a primitive boolean field.
            if ("true".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value)) {
                return true;
            } else if ("false".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return result;
    }

    /**
     * 得到一个类字段
     *
     * @param name
     * @return
     */
    public static Field getFile(Class<? extends Object> clazz, String name) {
        // This uses the same upward search as getField(Class, String): the nearest declaration
        // wins, and the result is null when none is found.
        Field field = null;
        while (clazz != null) {
            try {
                field = clazz.getDeclaredField(name);
                if (null != field) {
                    return field;
                }
            } catch (Exception e) {

            }
            clazz = clazz.getSuperclass();
        }
        return field;
    }

    /**
     * 获取类的注解
     *
     * @param clazz           目标类
     * @param annotationClass 注解类
     * @return A 注解
     */
    public static <A extends Annotation> A getClassAnnotation(Class<?> clazz, Class<A> annotationClass) {
        // getAnnotation also returns an annotation inherited from a superclass when that
        // annotation type is marked @Inherited.
        return clazz.getAnnotation(annotationClass);
    }

    public static <A extends Annotation> A[] getClassAnnotations(Class<?> clazz, Class<A> annotationClass) {
        A[] selfAnnotations = clazz.getAnnotationsByType(annotationClass);
        while (clazz.getSuperclass() != Object.class) {
            clazz = clazz.getSuperclass();
            A[] superAnnotations = clazz.getAnnotationsByType(annotationClass);
            selfAnnotations = ArraysUtil.addArrays(selfAnnotations, superAnnotations);
        }
        return selfAnnotations;
    }

    /**
     * 得到泛型Class
     *
     * @param clazz        XXXServiceImpl.class
     * @param typeArgIndex 0
     * @return XXX.class
     */
    public static Class<? extends Object> getActualTypeClass(Class<?> clazz, Integer typeArgIndex) {
        Class<? extends Object> result = null;
        // Example: UserServiceImpl extends BaseServiceImpl<User, Long>, and typeArgIndex 1 gives
        // Long.class. An index past the argument count throws ArrayIndexOutOfBoundsException,
        // which is not caught.
        while (!clazz.equals(Object.class)) {
            Type type = clazz.getGenericSuperclass();
            // 判断 是否泛型
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                // 返回表示此类型实际类型参数的 Type 对象的数组
                Type actualtype = parameterizedType.getActualTypeArguments()[typeArgIndex.intValue()];
                // toString of a Class reads "class a.b.Foo" or "interface a.b.Foo". Removing that
                // leading word leaves the name that Class.forName needs.
                String className = actualtype.toString().replaceFirst("^(class|interface) ", "");
                // An argument that is still a type variable has toString T, so Class.forName fails
                // silently and the walk moves on to the next superclass.
                try {
                    result = Class.forName(className);
                } catch (Exception e) {
                }
                if (null != result) {
                    return result;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    /**
     * 获得接口上的实际泛型Class，如果接口有多个，可以调整 infaceIndex指定
     *
     * @param clazz        XXXServiceImpl.class
     * @param infaceIndex  0 接口数组下标，一个接口有多个继承的时候，这个参数就不要传0了
     * @param typeArgIndex 接口泛型数组 下标
     * @return Class
     */
    public static Class<?> getInterfaceActualTypeClass(Class<? extends Object> clazz, int infaceIndex, int typeArgIndex) {
        Class<?> result = null;
        Type type;
        try {
            while (!clazz.equals(Object.class)) {
                // The same infaceIndex is used at every level. A level with fewer interfaces
                // throws ArrayIndexOutOfBoundsException, which the outer catch logs before
                // returning null.
                type = clazz.getGenericInterfaces()[infaceIndex];
                // 判断 是否泛型
                if (type instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    // 返回表示此类型实际类型参数的 Type 对象的数组
                    Type actualtype = parameterizedType.getActualTypeArguments()[typeArgIndex];
                    String className = actualtype.toString().replaceFirst("^(class|interface) ", "");
                    result = Class.forName(className);
                    // Class.forName either returns a class or throws, so the first parameterized
                    // interface at that index decides the result. Unlike getActualTypeClass, a
                    // failed load ends the whole walk here.
                    if (null != result) {
                        return result;
                    }
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            log.error("Instance class error!", e);
        }
        return result;
    }

    /**
     * 获取类实现的第 interfaceIndex 个接口
     * @param clazz XXXServiceImpl.class
     * @param interfaceIndex 接口数组下标
     * @return 接口Class
     */
    public static Class<? extends Object> getClassInterface(Class<? extends Object> clazz, int interfaceIndex) {
        // getInterfaces lists interfaces in the order of the implements clause, and an index out
        // of range throws.
        return clazz.getInterfaces()[interfaceIndex];
    }

    /**
     * Spring动态代理反射方法调用
     * @param target 被代理对象
     * @param methodName 方法名
     * @param resultClass 返回值Class
     * @param params 不定长参数
     * @return resultClass
     */
    public static <I> I invokeFeignServiceMethod(Object target, String methodName, Class<I> resultClass, Object... params) {
        I bean = null;
        try {
            // The method is looked up by name alone among methods declared on the target's own
            // class. If none matches, the null method makes invoke throw; that error is logged and
            // null is returned.
            Method method = getMethodByName(target.getClass(), methodName);
            Object result = method.invoke(target, params);
            // The result is converted to JSON and back, so it only needs the same JSON shape as
            // resultClass. Passing Void.class skips this conversion and returns null.
            if (null != result && Void.class != resultClass) {
                String resultJson = JSONObject.toJSONString(result);
                bean = JSONObject.parseObject(resultJson, resultClass);
            }
        } catch (Exception e) {
            log.error(String.format("【%s】invoke 【%s】method 【%s】params error", target.getClass().getSimpleName(), methodName, Arrays.toString(params)), e);
        }
        return bean;
    }

    /**
     *  反射获取一个Class对象中某个方法名对应的Method
     * @param clazz Class对象
     * @param method 方法名
     * @return method
     */
    public static Method getMethodByName(Class<?> clazz, String method) {
        // getDeclaredMethods excludes inherited methods and has no set order. For overloaded
        // names, the one returned is whichever comes first in that order.
        Method[] methods = clazz.getDeclaredMethods();
        if (null != methods && methods.length > 0) {
            for (Method m : methods) {
                String n = m.getName();
                if (method.equals(n)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * 反射获得一个类的所有实现接口，包括接口继承的接口
     *
     * @param clazz 接口实现类
     * @return 实现的接口 Class列表
     */
    public static List<Class<?>> getImplInterfaces(Class<?> clazz) {
        List<Class<?>> allInterface = new ArrayList<>();
        try {
            // The search is depth first: each direct interface is followed by its superinterfaces.
            // For class A implements B, C where B extends D, the result is [B, D, C]. An interface
            // reached twice is listed twice, and interfaces of superclasses are not included.
            Class<?>[] infs = clazz.getInterfaces();
            if (null != infs && infs.length > 0) {
                for (Class<?> i : infs) {
                    allInterface.add(i);

                    List<Class<?>> subInfs = getImplInterfaces(i);
                    if (null != subInfs) {
                        allInterface.addAll(subInfs);
                    }
                }
            }
        } catch (Exception e) {
        }
        return allInterface;
    }

    /**
     * 反射获取父类、父类的父类...直到Object
     * @param clazz 类
     * @return 父类列表
     */
    public static List<Class<?>> getExtendsClasss(Class<?> clazz) {
        List<Class<?>> allSuperClass = new ArrayList<>();
        try {
            // The nearest superclass comes first and Object is excluded, so C extends B extends A
            // gives [B, A].
            Class<?> parentClass = clazz.getSuperclass();
            if (parentClass != Object.class) {
                allSuperClass.add(parentClass);
                List<Class<?>> subClass = getExtendsClasss(parentClass);
                if (null != subClass && subClass.size() > 0) {
                    allSuperClass.addAll(subClass);
                }
            }
        } catch (Exception e) {
        }
        return allSuperClass;
    }

    /**
     * 判断 clazz 是否派生自 extend
     *
     * @param clazz  子类
     * @param extend 父类
     * @return true = 是 false = 否
     */
    public static boolean isExtendsClass(Class<?> clazz, Class<?> extend) {
        // clazz itself is not placed in the set, so isExtendsClass(X, X) returns false unless X
        // reaches itself through its ancestors.
        List<Class<?>> allInfs = getImplInterfaces(clazz);
        List<Class<?>> superClasss = getExtendsClasss(clazz);
        if (null != superClasss && superClasss.size() > 0) {
            for (Class<?> c : superClasss) {
                List<Class<?>> superClassInfs = getImplInterfaces(c);
                if (null != superClassInfs && superClassInfs.size() > 0) {
                    allInfs.addAll(superClassInfs);
                }
            }
        }
        Set<Class<?>> set = new HashSet<>();
        if (null != allInfs) {
            set.addAll(allInfs);
        }
        if (null != superClasss) {
            set.addAll(superClasss);
        }
        return set.contains(extend);
    }

    /**
     * 字符串代码编译并加载
     * @param name
     * @param content
     * @param path
     * @return Class
     */
    public static final Class<?> compile(String name, String content, String path) {
        //获得JDK提供的编译器程序  
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // A JDK is needed at runtime, because ToolProvider.getSystemJavaCompiler returns null when
        // no compiler is available.
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(null,
                null, null);
        //构造一个源文件对象  
        MemoryInputJavaFileObject srcObject = new MemoryInputJavaFileObject(name, content);
        //获得一个编译任务  
        Iterable<? extends JavaFileObject> fileObjects = Arrays.asList(srcObject);
        String flag = "-d";
        // With -d, the .class files are written under path, in subdirectories that follow the
        // package.
        Iterable<String> options = Arrays.asList(flag, path);
        // The null writer and null diagnostic listener send compiler messages to standard error.
        JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, null, options,
                null, fileObjects);
        //执行编译任务  
        boolean result = task.call();
        try {
            fileManager.close();
        } catch (IOException e) {
            log.error("Close file manager error!", e);
        }
        if (result) {
            try {
                // Class.forName loads through this class's loader. It finds the new class only
                // when path is on that loader's classpath and name is the fully qualified class
                // name.
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                log.error(String.format("Instance class [%s] error!",name),e);
            }
        }
        return null;
    }
}
