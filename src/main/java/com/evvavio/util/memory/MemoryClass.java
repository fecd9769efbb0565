package com.evvavio.util.memory;

import com.evvavio.util.JsonUtil;
import com.evvavio.util.NameUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class MemoryClass
{

    /**
     * Keyed by full class name, so each parent, field set and conversion flag is compiled once per
     * process.
     */
    static private Map<String, Class<?>> classMap = new HashMap<String, Class<?>>();

    @SuppressWarnings({"unchecked"})
    public static <T> Class<T> getClass(Class<T> parent, Map<String, Class<?>> fields, boolean... isConvertUnderlineToHump)
    {

        //类的包路径名
        String packageName = parent.getPackage().getName();
        //类名组成规则：父类名 + 所有字段名、类型及转换标记的编码，防止字段相同时类名相同，并用md5转字符长度
        Set<String> nameTypes = fields.keySet().stream().map(k -> k + " " + fields.get(k).getName()).collect(Collectors.toSet());
        nameTypes.add(Arrays.toString(isConvertUnderlineToHump));
        String className = parent.getSimpleName() + "_" + MemoryClass.getNameCode(nameTypes);
        //完整类名
        String fullName = packageName + "." + className;

        Class<T> dbeanClass = (Class<T>) MemoryClass.classMap.get(fullName);
        if (null == dbeanClass)
        {
            DBean dbean = new DBean(parent, className);
            for (String field : fields.keySet())
            {
                Class<?> type = fields.get(field);

                // Names are converted only when the first flag is true. No flag, or false, keeps
                // them as given. The class name is built from the unconverted keys, their types and
                // the flag.
                if (null != isConvertUnderlineToHump && (isConvertUnderlineToHump.length <= 0 || !isConvertUnderlineToHump[0]))
                {
                    dbean.addField(field, type);
                }
                else
                {
                    dbean.addField(NameUtil.underlineToHump(field), type);
                }
            }

            try
            {
                String classString = dbean.getClassString();
                // The source is compiled and loaded through the parent's loader, so field types
                // and Jackson must be visible to it.
                ClassLoader loader = parent.getClassLoader();
                //执行默认编译器
                CusCompiler compiler = new CusCompiler(loader);
                Map<String, byte[]> results = compiler.compile(loader, packageName, className, classString);
                //加载编译完的类对象
                dbeanClass = (Class<T>) compiler.loadClass(fullName, results);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // A failed compile stores nothing, so a later call with the same fields tries again.
            if (null != dbeanClass)
            {
                MemoryClass.classMap.put(fullName, dbeanClass);
            }
        }

        return dbeanClass;
    }

    //接口依据fieldValue生成类
    public static <T> T getBean(Class<T> parent, Map<String, Object> fieldValue, boolean... isConvertUnderlineToHump)
    {
        Map<String, Class<?>> fields = new HashMap<String, Class<?>>();
        for (String key : fieldValue.keySet())
        {
            // Types come from each value's runtime class, so a null value throws
            // NullPointerException here.
            fields.put(key, fieldValue.get(key).getClass());
        }
        Class<T> beanClass = MemoryClass.getClass(parent, fields, isConvertUnderlineToHump);
        T bean = JsonUtil.toBean(fieldValue, beanClass, isConvertUnderlineToHump);
        return bean;
    }

    //类名编码
    private static String getNameCode(Set<String> fields)
    {
        List<String> names = new ArrayList<String>(fields);
        // Sorting makes the name independent of set iteration order: {b,a} and {a,b} both give
        // "a,b".
        String key = names.stream().sorted(Comparator.comparing(String::valueOf)).map(String::valueOf).collect(Collectors.joining(","));
        // The MD5 is taken of the joined text itself, so sets that differ only in a 32-bit
        // hashCode collision, such as {Aa} and {BB}, get different names.
        return NameUtil.toMD5_32(key);
    }
}
