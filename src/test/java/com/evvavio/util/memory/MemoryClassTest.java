/*
 * Tests MemoryClass, which compiles and loads at run time a subclass of a given bean that carries
 * extra fields. DBean renders the subclass source, CusCompiler compiles it to bytes keyed by class
 * name, ClassJavaFileObject holds those bytes and MyClassLoader defines the class from them.
 * Generated classes are reused for an identical base class and field map, and a change of field
 * name, type or name conversion gives a new class. The last test drives ISqlExecutor's default
 * methods through a proxy that has no implementation of its own.
 */
package com.evvavio.util.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.exception.AppErrorException;
import com.evvavio.interfaces.ISqlExecutor;
import com.evvavio.util.CacheMap;
import com.evvavio.util.JsonUtil;
import com.evvavio.util.sql.SqlBean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.tools.JavaFileObject;

import org.apache.commons.lang3.StringUtils;

import org.junit.Test;

public class MemoryClassTest {

    /** The library's caller implements ISqlExecutor; only its default methods run here. */
    private static final ISqlExecutor EXECUTOR = (ISqlExecutor) Proxy.newProxyInstance(ISqlExecutor.class.getClassLoader(),
            new Class<?>[]{ISqlExecutor.class}, InvocationHandler::invokeDefault);

    @Test
    public void beanSubclassHoldsEveryValue() {
        Map<String, Object> values = new HashMap<>();
        values.put("name", "bob");
        values.put("age", 3);
        // Each map entry becomes a field of the generated subclass and is read back through
        // JsonUtil with its value unchanged.
        SqlBean bean = MemoryClass.getBean(SqlBean.class, values, false);
        // The instance is of a generated direct subclass of SqlBean, not SqlBean itself.
        assertTrue(bean.getClass() != SqlBean.class);
        assertSame(SqlBean.class, bean.getClass().getSuperclass());
        JSONObject json = JsonUtil.toJSON(bean);
        assertEquals("bob", json.get("name"));
        assertEquals(3, json.get("age"));
    }

    @Test
    public void classIsCompiledOncePerFieldSet() {
        Class<SqlBean> first = MemoryClass.getClass(SqlBean.class, Collections.<String, Class<?>>singletonMap("city", String.class));
        // The same base class and field map give the identical Class object, while a different
        // field name gives another class.
        assertSame(first, MemoryClass.getClass(SqlBean.class, Collections.<String, Class<?>>singletonMap("city", String.class)));
        assertNotSame(first, MemoryClass.getClass(SqlBean.class, Collections.<String, Class<?>>singletonMap("town", String.class)));

        // With true, snake_case keys become camelCase fields: user_name becomes userName.
        SqlBean converted = MemoryClass.getBean(SqlBean.class, Collections.<String, Object>singletonMap("user_name", "u"), true);
        assertEquals("u", JsonUtil.toJSON(converted).get("userName"));
    }

    @Test
    public void fieldTypesAndNameConversionShapeTheClass() throws Exception {
        Map<String, Class<?>> fields = new HashMap<>();
        fields.put("count", int.class);
        fields.put("tags", String[].class);
        fields.put("kind", CacheMap.Type.class);
        // Primitive, array and nested enum types are all accepted, and the enum field keeps its
        // exact type.
        assertSame(CacheMap.Type.class, MemoryClass.getClass(SqlBean.class, fields).getDeclaredField("kind").getType());
        // Only count's type changes from int to Long, yet the returned class declares count as
        // Long, so the type takes part in telling classes apart.
        fields.put("count", Long.class);
        assertSame(Long.class, MemoryClass.getClass(SqlBean.class, fields).getDeclaredField("count").getType());

        Map<String, Class<?>> underscored = Collections.<String, Class<?>>singletonMap("user_code", String.class);
        // The unconverted class for user_code is built first; the converted request must still
        // give a class whose field is userCode instead of reusing it.
        MemoryClass.getClass(SqlBean.class, underscored);
        assertEquals("userCode", MemoryClass.getClass(SqlBean.class, underscored, true).getDeclaredFields()[0].getName());
        // The rendered source begins with the base class's package declaration followed by a CRLF
        // line break.
        assertTrue(new DBean(StringUtils.class, "X").getClassString().startsWith("package org.apache.commons.lang3;\r\n"));
    }

    @Test
    public void heldBytesAreDefinedOnceUnderTheirOwnName() throws Exception {
        String name = "com.evvavio.util.sql.SqlBean_held";
        ClassLoader parent = SqlBean.class.getClassLoader();
        // compile returns the compiled bytes keyed by fully qualified class name, here
        // com.evvavio.util.sql.SqlBean_held.
        Map<String, byte[]> bytes = new CusCompiler(parent).compile(parent, "com.evvavio.util.sql", "SqlBean_held",
                new DBean(SqlBean.class, "SqlBean_held").getClassString());
        ClassJavaFileObject held = new ClassJavaFileObject(name, JavaFileObject.Kind.CLASS);
        // Writing through openOutputStream puts the bytes into the file object that MyClassLoader
        // is given.
        held.openOutputStream().write(bytes.get(name));
        MyClassLoader loader = new MyClassLoader(held, parent);
        Class<?> loaded = loader.loadClass(name);
        assertSame(SqlBean.class, loaded.getSuperclass());
        // A second loadClass returns the same Class, so the held bytes are defined only once per
        // loader.
        assertSame(loaded, loader.loadClass(name));
    }

    @Test
    public void classStringRejectsIllegalFieldNames() {
        DBean bean = new DBean(SqlBean.class, "SqlBean_x");
        // The rendered source uses tab indentation, a private field and a setter named after the
        // field.
        bean.addField("name", String.class);
        String source = bean.getClassString();
        assertTrue(source.startsWith("package com.evvavio.util.sql;"));
        assertTrue(source.contains("public class SqlBean_x extends SqlBean{"));
        assertTrue(source.contains("\tprivate String name;"));
        assertTrue(source.contains("\tpublic void setName(String name){"));
        // A name starting with a digit, a Java keyword or a name with a hyphen passes addField but
        // fails when the source is rendered, with the name in the message.
        for (String illegal : new String[]{"1a", "class", "a-b"}) {
            DBean bad = new DBean(SqlBean.class, "SqlBean_y");
            bad.addField(illegal, String.class);
            try {
                bad.getClassString();
                throw new AssertionError(illegal + " accepted");
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().contains(illegal));
            }
        }
    }

    @Test
    public void sqlExecutorBuildsSqlBeans() {
        String sql = "select * from t where name=#{name}";
        JSONObject expected = new JSONObject();
        expected.put("sql", sql);
        expected.put("name", "bob");
        // getJsonBean stores the sql under key sql next to the given parameters; without
        // parameters only sql is present.
        assertEquals(expected, EXECUTOR.getJsonBean(sql, Collections.<String, Object>singletonMap("name", "bob")));
        assertEquals(Collections.singletonMap("sql", sql), EXECUTOR.getJsonBean(sql));
        // With an empty or null parameter map, getSqlBean returns a plain SqlBean rather than a
        // generated subclass.
        assertSame(SqlBean.class, EXECUTOR.getSqlBean(sql, new HashMap<String, Object>()).getClass());
        assertSame(SqlBean.class, EXECUTOR.getSqlBean(sql, null).getClass());
        // Both overloads reject a null sql with AppErrorException carrying a fixed message.
        for (Runnable nullSql : new Runnable[]{() -> EXECUTOR.getSqlBean(null), () -> EXECUTOR.getSqlBean(null, null)}) {
            try {
                nullSql.run();
                throw new AssertionError("null sql accepted");
            } catch (AppErrorException e) {
                assertEquals("请先设置sql值", e.getMessage());
            }
        }
    }
}
