/*
 * Builds Java source for a subclass of a given parent, declared in the parent's package, with one
 * private field per added name. Each field carries a JsonProperty annotation and gets a getter and
 * a setter. Names and types are collected through addField in insertion order. getClassString then
 * validates every name and joins the package line, imports, fields and accessors.
 */
package com.evvavio.util.memory;

import com.evvavio.util.NameUtil;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.lang.model.SourceVersion;

/**
 * 生成继承父类并带有指定字段的类源码
 */
public class DBean
{
    /**
     * Lines end with CRLF; javac accepts either ending, so this only shapes the generated text.
     */
    private static String nl = "\r\n";
    private static String tab = "\t";

    private Class<?> parent;
    /**
     * Insertion order fixes the order of fields and accessors in the source; adding a name twice
     * keeps its first position with the later type.
     */
    private Map<String, Class<?>> fields = new LinkedHashMap<String, Class<?>>();
    /**
     * Simple name of the generated class; unlike the field names, it is not validated here.
     */
    private String name;

    public DBean(Class<?> parent, String name)
    {
        this.parent = parent;
        this.name = name;
    }

    public void addField(String name, Class<?> type)
    {
        fields.put(name, type);
    }

    /**
     * Every field name is checked before any text is built, so one bad name throws
     * IllegalArgumentException before any source exists. The generated class declares no
     * constructor, so its default one calls super(), and the parent needs a no-argument
     * constructor visible from its package. The parent is named by simple name with no import,
     * which works because the class shares its package.
     */
    public String getClassString()
    {
        for (String key : fields.keySet())
        {
            checkFieldName(key);
        }
        StringBuilder builder = new StringBuilder();
        // The declaration is built from the package name alone; Package.toString() may add the
        // jar's specification title and version. The parent must be in a named package, or
        // getPackage() gives nothing to build on.
        String packageStr = "package " + parent.getPackage().getName() + ";";
        String importStr = this.getImportStr();
        String classStringStart = "public class " + name + " extends " + parent.getSimpleName() + "{";
        String fieldsStr = this.getFieldsStr();
        String getSetStr = this.getGetSetStr();
        String classStringEnd = "}";

        builder.append(packageStr + nl);
        builder.append(importStr + nl);
        builder.append(classStringStart + nl);
        builder.append(fieldsStr + nl);
        builder.append(getSetStr + nl);
        builder.append(classStringEnd + nl);

        return builder.toString();
    }

    private static void checkFieldName(String key)
    {
        // isIdentifier also accepts keywords such as "class", hence the separate isKeyword test;
        // null is rejected first so neither check sees it.
        if (null == key || !SourceVersion.isIdentifier(key) || SourceVersion.isKeyword(key))
        {
            throw new IllegalArgumentException("字段名[" + key + "]不是合法的Java标识符");
        }
    }

    private String getImportStr()
    {
        StringBuilder builder = new StringBuilder();
        // Imported unconditionally because every field gets this annotation; the forName check
        // below only prints a stack trace if the class is absent, and the text is still built.
        builder.append("import com.fasterxml.jackson.annotation.JsonProperty;" + nl);

        try
        {
            Class.forName("com.fasterxml.jackson.annotation.JsonProperty");
        }
        catch (ClassNotFoundException e1)
        {
            e1.printStackTrace();
        }

        // A set, so a type shared by several fields is imported once; HashSet order means the
        // import lines come out in no fixed order.
        Set<Class<?>> fieldsClass = new HashSet<Class<?>>();
        for (String key : fields.keySet())
        {
            fieldsClass.add(fields.get(key));
        }

        for (Class<?> c : fieldsClass)
        {
            // A primitive needs no import, an array imports its element type, and a nested class
            // is imported by its canonical name, so its simple name resolves in the fields below.
            while (c.isArray())
            {
                c = c.getComponentType();
            }
            if (c.isPrimitive())
            {
                continue;
            }
            try
            {
                Class.forName(c.getName().toString());
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            builder.append("import " + c.getCanonicalName() + ";" + nl);
        }

        return builder.toString();
    }

    private String getFieldsStr()
    {
        StringBuilder builder = new StringBuilder();
        for (String key : fields.keySet())
        {
            String type = fields.get(key).getSimpleName();
            builder.append(tab + "@JsonProperty(value=\"" + key + "\")" + nl);
            // Example: key "age" with Integer gives @JsonProperty(value="age") then "private
            // Integer age;". An array type appears as, for example, "String[]", since
            // getSimpleName keeps the brackets.
            builder.append(tab + "private " + type + " " + key + ";" + nl);
        }

        return builder.toString();
    }

    private String getGetSetStr()
    {
        StringBuilder builder = new StringBuilder();
        for (String key : fields.keySet())
        {
            String type = fields.get(key).getSimpleName();
            // Accessor names are "get" or "set" plus whatever NameUtil.toStartHump returns for the
            // key, while the bodies still use the key itself as the field and parameter name.
            String startHumpFieldName = NameUtil.toStartHump(key);
            builder.append(tab + "public " + type + " get" + startHumpFieldName + "(){" + nl);
            builder.append(tab + tab + "return this." + key + ";" + nl);
            builder.append(tab + "}" + nl);

            builder.append(tab + "public void set" + startHumpFieldName + "(" + type + " " + key + "){" + nl);
            builder.append(tab + tab + "this." + key + "=" + key + ";" + nl);
            builder.append(tab + "}" + nl);
        }

        return builder.toString();
    }

}
