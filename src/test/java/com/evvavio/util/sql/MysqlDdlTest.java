/*
 * Tests the MySQL DDL that EvvavioBeanMetaUtil builds from annotated beans: CREATE TABLE text,
 * per-column ADD and CHANGE COLUMN statements, and per-index ADD or DROP-and-ADD statements.
 * Expected fragments are matched exactly, spacing and CRLF endings included. Nested beans supply
 * an unnamed descending index, duplicate indexes and a subclass, while BaseBean stands in as a
 * class without a table annotation.
 */
package com.evvavio.util.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvavio.TestBeans;
import com.evvavio.TestBeans.TestUser;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;
import com.evvavio.util.sql.annotation.EvvavioTable;

import java.util.Map;

import org.junit.Test;

public class MysqlDdlTest {

    @Test
    public void createTableOrdersColumnsAndMapsTypes() {
        String sql = EvvavioBeanMetaUtil.getMysqlCreateTableSql(TestUser.class);
        assertTrue(sql.startsWith(" CREATE TABLE `base_user`"));
        // The columns must appear in this relative order: project, dbid, id, then the bean's own
        // fields, then create_time and readonly; each adjacent pair is compared by its position in
        // the text.
        String[] order = {"`project`", "`dbid`", "`id`", "`age`", "`is_public`", "`name`", "`tenant_code`", "`create_time`", "`readonly`"};
        for (int i = 1; i < order.length; i++) {
            assertTrue(order[i - 1] + " before " + order[i], sql.indexOf(order[i - 1]) < sql.indexOf(order[i]));
        }
        // Strings become nullable varchar(64) while id is NOT NULL, and dbid is an auto-increment
        // int(11) and the primary key.
        assertTrue(sql.contains(" `name` varchar(64)  DEFAULT NULL COMMENT '名称',"));
        assertTrue(sql.contains(" `id` varchar(64)  NOT NULL COMMENT"));
        assertTrue(sql.contains(" `remark` TEXT  DEFAULT NULL"));
        assertTrue(sql.contains(" `salary` decimal(11,2)  DEFAULT NULL"));
        assertTrue(sql.contains(" `profile` json  DEFAULT NULL"));
        assertTrue(sql.contains(" `age` int(11)  DEFAULT NULL"));
        assertTrue(sql.contains(" `dbid` int(11) NOT NULL AUTO_INCREMENT COMMENT"));
        assertTrue(sql.contains(" PRIMARY KEY (`dbid`) "));
        assertTrue(sql.contains("INDEX dept_id_name (dept_id,name) COMMENT '部门'"));
        assertTrue(sql.endsWith("ENGINE =InnoDB  DEFAULT CHARSET=utf8 COLLATE=utf8_bin COMMENT '用户' ;"));
        // Join-filled columns such as dept_name and relation fields such as roles are not emitted
        // as physical columns.
        assertTrue(!sql.contains("`dept_name`") && !sql.contains("`roles`"));
        // Without an index name, the index is named after its column, and the desc suffix is
        // dropped from the column list.
        assertTrue(EvvavioBeanMetaUtil.getMysqlCreateTableSql(Described.class).contains("INDEX description (description)"));
    }

    @EvvavioTable(name = "t_desc", label = "描述")
    @EvvavioIndex(type = "INDEX", columns = "description desc", comment = "")
    public static class Described extends BaseBean {
        @EvvavioColumn(label = "描述")
        private String description;
    }

    @Test
    public void everyCmsTableHasItsCreateTable() {
        // Registration is called inside this test because this class has no @BeforeClass hook.
        TestBeans.register();
        for (Class<? extends BaseBean> c : TestBeans.CMS) {
            String sql = EvvavioBeanMetaUtil.getMysqlCreateTableSql(c);
            assertTrue(sql, sql.startsWith(" CREATE TABLE `" + c.getAnnotation(EvvavioTable.class).name() + "`"));
        }
    }

    @Test
    public void alterAndChangeStatementsPerColumnAndIndex() {
        Map<String, String> alter = EvvavioBeanMetaUtil.getMysqlAlterTableSql(TestUser.class);
        // The map is keyed by field name, and each statement ends with a semicolon and CRLF.
        assertEquals("ALTER TABLE base_user  ADD COLUMN   `name` varchar(64)  DEFAULT NULL COMMENT '名称';\r\n", alter.get("name"));
        assertTrue(alter.get("dbid").contains("ADD COLUMN   `dbid` int(11) NOT NULL AUTO_INCREMENT COMMENT"));

        // CHANGE COLUMN repeats the column name as old and new name, with spacing that differs
        // between the name and dbid statements.
        Map<String, String> change = EvvavioBeanMetaUtil.getMysqlChangeTableSql(TestUser.class);
        assertEquals("ALTER TABLE base_user  CHANGE COLUMN   `name` `name` varchar(64) DEFAULT NULL COMMENT '名称';\r\n", change.get("name"));
        assertTrue(change.get("dbid").contains("CHANGE COLUMN  `dbid`  `dbid` int(11) NOT NULL AUTO_INCREMENT"));

        Map<String, String> addIndex = EvvavioBeanMetaUtil.getMysqlgetAlterIndexSql(TestUser.class);
        assertEquals("ALTER TABLE base_user  ADD INDEX dept_id_name (dept_id,name) COMMENT '部门'; \r\n", addIndex.get("dept_id_name"));
        // TestUser yields two index statements.
        assertEquals(2, addIndex.size());

        Map<String, String> changeIndex = EvvavioBeanMetaUtil.getMysqlgetChangeIndexSql(TestUser.class);
        // The change statement drops the backtick-quoted index and re-adds it in a single ALTER.
        assertEquals("ALTER TABLE base_user DROP INDEX `dept_id_name` , ADD INDEX dept_id_name (dept_id,name) COMMENT '部门'; \r\n",
                changeIndex.get("dept_id_name"));
    }

    /**
     * Two indexes over a,b and b, a differ only in order and spacing, yet the class is rejected.
     */
    @EvvavioTable(name = "t_dup", label = "重复")
    @EvvavioIndex(type = "INDEX", columns = "a,b", comment = "")
    @EvvavioIndex(type = "INDEX", name = "other", columns = "b, a", comment = "")
    public static class DuplicateColumns extends BaseBean {
        @EvvavioColumn(label = "a")
        private String a;
        @EvvavioColumn(label = "b")
        private String b;
    }

    /**
     * Inherits the fields and declares two different indexes under the same name same.
     */
    @EvvavioTable(name = "t_dup", label = "重复")
    @EvvavioIndex(type = "INDEX", name = "same", columns = "a", comment = "")
    @EvvavioIndex(type = "INDEX", name = "same", columns = "b", comment = "")
    public static class DuplicateNames extends DuplicateColumns {
    }

    @Test
    public void duplicateIndexesAndMissingTableAreRejected() {
        // Each class must throw a RuntimeException whose message names either the duplication or
        // @Table.
        for (Class<?> c : new Class<?>[]{DuplicateColumns.class, DuplicateNames.class, BaseBean.class}) {
            try {
                EvvavioBeanMetaUtil.getMysqlCreateTableSql(c);
                throw new AssertionError(c + " was accepted");
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("重复") || e.getMessage().contains("@Table"));
            }
        }
    }
}
