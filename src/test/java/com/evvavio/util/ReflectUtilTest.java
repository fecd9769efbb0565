/*
 * Exercises ReflectUtil's field lookup and access, its conversion of text to field types, its
 * annotation and generic-type discovery, its copying of service results, and runtime compilation.
 * It also covers BaseBean's typed field reader and BeanReference as a type holder for fastjson.
 * The nested classes supply fields of each number kind, generic superclasses and interfaces to
 * resolve, a self-referencing list field, and a service method to invoke.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.evvavio.TestBeans.TestUser;
import com.evvavio.cms.model.ApprovalModel;
import com.evvavio.cms.model.ApprovalNode;
import com.evvavio.cms.model.ApprovalProcess;
import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;
import com.evvavio.model.IUser;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ReflectUtilTest {

    /**
     * One field for each conversion case: primitive and wrapper numbers, a boolean, and an Object
     * that no text converts to.
     */
    public static class Types {
        private byte b;
        private Short s;
        private long l;
        private Float f;
        private double d;
        private boolean flag;
        private Object other;
    }

    public static class Base<T> {
    }

    /**
     * The superclass type argument is ApprovalNode and the interface one is ApprovalProcess, so
     * the two lookups must give different classes.
     */
    public static class Impl extends Base<ApprovalNode> implements Comparable<ApprovalProcess> {
        public int compareTo(ApprovalProcess o) {
            return 0;
        }
    }

    /**
     * IUser, an interface, is used as both type arguments, to show that interfaces resolve the
     * same way as classes.
     */
    public static class ByInterface extends Base<IUser> implements Comparable<IUser> {
        public int compareTo(IUser o) {
            return 0;
        }
    }

    /**
     * A list of its own type, so the element type resolves to the declaring class.
     */
    public static class Subclass {
        private List<Subclass> children;
    }

    /**
     * A service whose start method returns an ApprovalNode, which the test has copied into an
     * ApprovalProcess.
     */
    public static class Feign {
        public ApprovalNode start(String name) {
            ApprovalNode node = new ApprovalNode("m1", 1);
            node.setName(name);
            return node;
        }
    }

    @Test
    public void fieldsAreFoundReadAndSet() throws Exception {
        ApprovalNode node = new ApprovalNode("m1", 1);
        node.setName("n");
        // Lookup returns null for an unknown name. getFile and the instance overload find the same
        // Field as the class lookup.
        assertNotNull(ReflectUtil.getField(ApprovalNode.class, "id"));
        assertNull(ReflectUtil.getField(ApprovalNode.class, "nope"));
        assertEquals(ReflectUtil.getField(node, "name"), ReflectUtil.getFile(ApprovalNode.class, "name"));
        assertEquals("n", ReflectUtil.getFieldValue(node, "name"));

        ReflectUtil.setFieldValue(node, "name", "zz");
        assertEquals("zz", node.getName());
        // Setting an unknown field does not throw.
        ReflectUtil.setFieldValue(node, "nope", "x");

        assertEquals("approvalModelId", ReflectUtil.getFieldByAnnotation(ApprovalNode.class, EvvavioColumn.class).get(0).getName());
        assertEquals("m1", ReflectUtil.getBeanKeyValue(node).get("approvalModelId"));
    }

    @Test
    public void textIsConvertedToTheFieldType() {
        // Date-only text for a Date field becomes the start of that day, which is what
        // str2StartDate gives for the same day with a time.
        assertEquals(new Date(DateUtil.str2StartDate("2024-01-05 10:11:12").getTime()),
                ReflectUtil.str2FiledValue(ApprovalProcess.class, "createTime", "2024-01-05"));
        assertEquals("2024-01-05 00:00:00", DateUtil.date2Str_YYYY_MM_DD_HH_MI_SS(
                (Date) ReflectUtil.str2FiledValue(ApprovalProcess.class, "createTime", "2024-01-05")));
        // Numeric text becomes the field's own number type: int 3, byte 1, short 2, long 3, float
        // 1.5 and double 2.5.
        assertEquals(3, ReflectUtil.str2FiledValue(ApprovalProcess.class, "totalNode", "3"));
        assertEquals("x", ReflectUtil.str2FiledValue(ApprovalProcess.class, "name", "x"));
        assertEquals((byte) 1, ReflectUtil.str2FiledValue(Types.class, "b", "1"));
        assertEquals((short) 2, ReflectUtil.str2FiledValue(Types.class, "s", "2"));
        assertEquals(3L, ReflectUtil.str2FiledValue(Types.class, "l", "3"));
        assertEquals(1.5f, ReflectUtil.str2FiledValue(Types.class, "f", "1.5"));
        assertEquals(2.5d, ReflectUtil.str2FiledValue(Types.class, "d", "2.5"));
        // For a boolean, "1" gives true and "FALSE" gives false. Other text such as "yes", an
        // unsupported field type, or null text gives null.
        assertEquals(true, ReflectUtil.str2FiledValue(Types.class, "flag", "1"));
        assertEquals(false, ReflectUtil.str2FiledValue(Types.class, "flag", "FALSE"));
        assertNull(ReflectUtil.str2FiledValue(Types.class, "flag", "yes"));
        assertNull(ReflectUtil.str2FiledValue(Types.class, "other", "x"));
        assertNull(ReflectUtil.str2FiledValue(Types.class, "b", null));
        // Unparseable date text raises IllegalArgumentException quoting the text.
        try {
            ReflectUtil.str2FiledValue(ApprovalProcess.class, "createTime", "not a date");
            throw new AssertionError("bad date accepted");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("not a date"));
        }
    }

    @Test
    public void classAnnotationsIncludeTheSuperclass() {
        // The superclass's EvvavioIndex is returned along with the class's own, giving two, with
        // tenant_code_id second.
        EvvavioIndex[] indexes = ReflectUtil.getClassAnnotations(TestUser.class, EvvavioIndex.class);
        assertEquals(2, indexes.length);
        assertEquals("", indexes[0].name());
        assertEquals("tenant_code_id", indexes[1].name());
    }

    @Test
    public void genericTypesAndInheritance() throws Exception {
        // Element types of collection fields and type arguments of the superclass and interfaces
        // resolve to classes. getClassInterface gives the raw interface at an index.
        assertSame(ApprovalNode.class, ReflectUtil.getCollectActualTypeClass(ApprovalModel.class.getDeclaredField("approvalNodes")));
        assertSame(ApprovalNode.class, ReflectUtil.getActualTypeClass(Impl.class, 0));
        assertSame(ApprovalProcess.class, ReflectUtil.getInterfaceActualTypeClass(Impl.class, 0, 0));
        assertSame(Comparable.class, ReflectUtil.getClassInterface(Impl.class, 0));
        assertSame(IUser.class, ReflectUtil.getActualTypeClass(ByInterface.class, 0));
        assertSame(IUser.class, ReflectUtil.getInterfaceActualTypeClass(ByInterface.class, 0, 0));
        assertSame(Subclass.class, ReflectUtil.getCollectActualTypeClass(Subclass.class.getDeclaredField("children")));

        // isExtendsClass is true for a superclass or an implemented interface, and false for the
        // class itself or an unrelated interface.
        assertTrue(ReflectUtil.isExtendsClass(ApprovalNode.class, BaseBean.class));
        assertTrue(ReflectUtil.isExtendsClass(User.class, IUser.class));
        assertFalse(ReflectUtil.isExtendsClass(BaseBean.class, BaseBean.class));
        assertFalse(ReflectUtil.isExtendsClass(ApprovalNode.class, IUser.class));
    }

    @Test
    public void feignMethodResultIsCopiedIntoTheResultClass() {
        // The named method runs with the given arguments, and its ApprovalNode result is copied by
        // property into an ApprovalProcess. An unknown method name gives null.
        ApprovalProcess process = ReflectUtil.invokeFeignServiceMethod(new Feign(), "start", ApprovalProcess.class, "p");
        assertEquals("p", process.getName());
        assertEquals("m1", process.getApprovalModelId());
        assertNull(ReflectUtil.invokeFeignServiceMethod(new Feign(), "nope", ApprovalProcess.class));
    }

    @Test
    public void compileWritesAndLoadsAClass() throws Exception {
        // The path is the test classes location. Source that does not compile gives null instead
        // of a class.
        String path = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Class<?> hello = ReflectUtil.compile("com.evvavio.gen.Hello",
                "package com.evvavio.gen; public class Hello { public String toString() { return \"hi\"; } }", path);
        assertEquals("hi", hello.newInstance().toString());
        assertNull(ReflectUtil.compile("com.evvavio.gen.Broken", "package com.evvavio.gen; class Broken {", path));
    }

    @Test
    public void baseBeanFieldValueInBothForms() {
        ApprovalNode node = new ApprovalNode("m1", 2);
        node.setName("n");
        // The typed reader returns the value only if it fits the requested class. The Integer
        // level passes as Number, the String name fails as Integer, and an unknown field gives
        // null.
        assertEquals("n", node.getFieldValue("name"));
        assertEquals("n", node.getFieldValue("name", String.class));
        assertEquals(Integer.valueOf(2), node.getFieldValue("level", Number.class));
        assertNull(node.getFieldValue("name", Integer.class));
        assertNull(node.getFieldValue("nope", String.class));
    }

    @Test
    public void beanReferenceGivesFastjsonTheType() {
        // A single class yields that bean. An element class with List yields a list of such beans.
        Object node = JSON.parseObject("{\"name\":\"a\"}", new BeanReference<>(ApprovalNode.class));
        assertTrue(node instanceof ApprovalNode);
        assertEquals("a", ((ApprovalNode) node).getName());

        List<ApprovalNode> nodes = JSON.parseObject("[{\"name\":\"b\"}]", new BeanReference<List<ApprovalNode>>(ApprovalNode.class, List.class));
        assertEquals("b", nodes.get(0).getName());
    }
}
