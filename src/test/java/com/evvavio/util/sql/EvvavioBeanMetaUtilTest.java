/*
 * Tests EvvavioBeanMetaUtil, which reads annotations on BaseBean subclasses into table names,
 * column lists, indexes and relation metadata. It covers one-to-one, one-to-many, many-to-one and
 * many-to-many relations as well as join and aggregate metadata. TestBeans.register() runs once
 * before the tests, and the lookups then resolve by class, table name or Field for both the CMS
 * model classes and the TestBeans classes. Two nested beans are passed straight to the meta
 * builders to show how the self column is chosen and when a relation is rejected.
 */
package com.evvavio.util.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvavio.TestBeans;
import com.evvavio.TestBeans.TestDept;
import com.evvavio.TestBeans.TestRole;
import com.evvavio.TestBeans.TestUser;
import com.evvavio.TestBeans.TestUserRoleMapping;
import com.evvavio.cms.model.ApprovalCategory;
import com.evvavio.cms.model.ApprovalCategoryVariable;
import com.evvavio.cms.model.ApprovalModel;
import com.evvavio.cms.model.ApprovalProcess;
import com.evvavio.cms.model.ApprovalSetting;
import com.evvavio.cms.model.ApprovalSponsorRecord;
import com.evvavio.exception.AppErrorException;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioMany2One;
import com.evvavio.util.sql.annotation.EvvavioOne2One;
import com.evvavio.util.sql.annotation.EvvavioTable;
import com.evvavio.util.sql.enums.FetchType;
import com.evvavio.util.sql.model.EvvavioMany2ManyMeta;
import com.evvavio.util.sql.model.EvvavioMany2OneMeta;
import com.evvavio.util.sql.model.EvvavioOne2ManyMeta;
import com.evvavio.util.sql.model.EvvavioOne2OneMeta;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class EvvavioBeanMetaUtilTest {

    @BeforeClass
    public static void register() {
        TestBeans.register();
    }

    @Test
    public void initBuildsTheCmsModelRelations() {
        // Each CMS class maps to its @EvvavioTable name, and getBeanByTableName maps that name
        // back to the same class.
        for (Class<? extends BaseBean> c : TestBeans.CMS) {
            assertEquals(c.getAnnotation(EvvavioTable.class).name(), EvvavioBeanMetaUtil.getTableName(c));
            assertSame(c, EvvavioBeanMetaUtil.getBeanByTableName(EvvavioBeanMetaUtil.getTableName(c)));
        }
        // ApprovalCategory's one-to-many targets ApprovalCategoryVariable, joining the target's
        // approval_category_id to its own id, and is LAZY.
        EvvavioOne2ManyMeta variables = EvvavioBeanMetaUtil.getOne2Many(ApprovalCategory.class).values().iterator().next();
        assertSame(ApprovalCategoryVariable.class, variables.getTargetBean());
        assertEquals("approval_category_id", variables.getTargetClounm());
        assertEquals("id", variables.getSelfColumn());
        assertEquals(FetchType.LAZY, variables.getFetchType());

        // ApprovalProcess has two one-to-one fields; the sponsor record's target column is given
        // as the field name approvalProcessId rather than a snake_case column.
        Map<Field, EvvavioOne2OneMeta> one2one = EvvavioBeanMetaUtil.getOne2One(ApprovalProcess.class);
        assertEquals(2, one2one.size());
        Field sponsor = EvvavioBeanMetaUtil.getBeanColumn(ApprovalProcess.class, "approvalSponsorRecord");
        assertSame(ApprovalSponsorRecord.class, one2one.get(sponsor).getTargetBean());
        assertEquals("approvalProcessId", one2one.get(sponsor).getTargetClounm());
        // Looking up by Field returns the same meta object held in the per-class map.
        assertSame(one2one.get(sponsor), EvvavioBeanMetaUtil.getFieldEvvavioMeta(sponsor));

        // ApprovalSetting's join meta contributes two joined tables.
        assertEquals(2, EvvavioBeanMetaUtil.getEvvavioJoinMeta(ApprovalSetting.class).tables.size());
    }

    @Test
    public void testBeansGetManyToOneManyToManyAndAggregateMetas() {
        // The many-to-one on TestUser joins its own dept_id to the department's id.
        EvvavioMany2OneMeta dept = EvvavioBeanMetaUtil.getMany2One(TestUser.class).values().iterator().next();
        assertSame(TestDept.class, dept.getTargetBean());
        assertEquals("dept_id", dept.getSelfColumn());
        assertEquals("id", dept.getTargetClounm());

        // The many-to-many goes through the mapping bean: user_id is this side's column in the
        // mapping table and role_id the target's.
        EvvavioMany2ManyMeta roles = EvvavioBeanMetaUtil.getMany2Many(TestUser.class).values().iterator().next();
        assertSame(TestRole.class, roles.getTargetBean());
        assertSame(TestUserRoleMapping.class, roles.getMappingBean());
        assertEquals("user_id", roles.getSelfColumn());
        assertEquals("role_id", roles.getTargetClounm());

        // TestUser has two aggregate subqueries, while a class without aggregates gives null
        // rather than an empty meta.
        assertEquals(2, EvvavioBeanMetaUtil.getEvvavioAggJoinMeta(TestUser.class).subquery.size());
        assertNull(EvvavioBeanMetaUtil.getEvvavioAggJoinMeta(ApprovalSetting.class));
    }

    @Test
    public void checkAndGeneratorColumns() {
        // Check columns include name, email and id but not remark, and init columns include code
        // and tenantCode but not name.
        Map<String, ?> checks = EvvavioBeanMetaUtil.getBeanCheckColumns(TestUser.class);
        assertTrue(checks.containsKey("name"));
        assertTrue(checks.containsKey("email"));
        assertTrue(checks.containsKey("id"));
        assertFalse(checks.containsKey("remark"));

        Map<String, ?> generators = EvvavioBeanMetaUtil.getBeanInitColumns(TestUser.class);
        assertTrue(generators.containsKey("code"));
        assertTrue(generators.containsKey("tenantCode"));
        assertFalse(generators.containsKey("name"));
    }

    @Test
    public void indexesAreKeyedByTheirSqlName() {
        // Index lookup accepts the SQL index name with or without a t. alias prefix, and an
        // unknown name gives null.
        assertNotNull(EvvavioBeanMetaUtil.getBeanIndex(TestUser.class, "dept_id_name"));
        assertNotNull(EvvavioBeanMetaUtil.getBeanIndex(TestUser.class, "t.dept_id_name"));
        assertNotNull(EvvavioBeanMetaUtil.getBeanIndex(TestUser.class, "tenant_code_id"));
        assertNotNull(EvvavioBeanMetaUtil.getBeanIndex(ApprovalModel.class, "un_name"));
        assertNull(EvvavioBeanMetaUtil.getBeanIndex(TestUser.class, "nope"));
    }

    @Test
    public void tableAndRealColumns() {
        // Real table columns leave out columns filled by joins, such as menu_name and sponsor_id,
        // which getTableColumns still lists.
        assertTrue(EvvavioBeanMetaUtil.getRealTableColumns(ApprovalSetting.class).contains("menu_code"));
        assertFalse(EvvavioBeanMetaUtil.getRealTableColumns(ApprovalSetting.class).contains("menu_name"));
        assertTrue(EvvavioBeanMetaUtil.getTableColumns(ApprovalSetting.class).contains("menu_name"));
        assertTrue(EvvavioBeanMetaUtil.getTableColumns(ApprovalProcess.class).contains("sponsor_id"));
        assertFalse(EvvavioBeanMetaUtil.getRealTableColumns(ApprovalProcess.class).contains("sponsor_id"));

        assertEquals("menuCode", EvvavioBeanMetaUtil.getBeanColumn(ApprovalSetting.class, "menuCode").getName());
        assertNull(EvvavioBeanMetaUtil.getBeanColumn(ApprovalSetting.class, "nope"));
        // getBeanColumn returns null for an unknown field and for BaseBean itself, even for id.
        assertNull(EvvavioBeanMetaUtil.getBeanColumn(BaseBean.class, "id"));
    }

    @Test
    public void namesDerivedFromTheTableName() {
        // cms_approval_setting gives module cms, bean name approvalSetting and foreign key column
        // approval_setting_id.
        assertEquals("cms", EvvavioBeanMetaUtil.getModuleStr(ApprovalSetting.class));
        assertEquals("approvalSetting", EvvavioBeanMetaUtil.getBeanStr(ApprovalSetting.class));
        assertEquals("approval_setting_id", EvvavioBeanMetaUtil.getTableFkCloumn(ApprovalSetting.class));
    }

    /**
     * Declares a many-to-one dept with no field for its key column.
     */
    @EvvavioTable(name = "base_bad", label = "缺少外键")
    public static class BadUser extends BaseBean {
        @EvvavioMany2One(comment = "部门")
        private TestDept dept;
    }

    /**
     * Holds userId and a one-to-one whose target column user_id lies on the target side.
     */
    public static class UserCard extends BaseBean {
        private String userId;
        @EvvavioOne2One(comment = "卡", targetBean = UserCard.class, targetClounm = "user_id")
        private UserCard card;
    }

    @Test
    public void oneToOneTargetHoldingOurKeyMakesOurSideId() throws Exception {
        Field card = UserCard.class.getDeclaredField("card");
        // When the target holds user_id, the self column is resolved as id.
        EvvavioOne2OneMeta meta = EvvavioBeanMetaUtil.getOne2OneMeta(TestUser.class, card, card.getAnnotation(EvvavioOne2One.class));
        assertEquals("id", meta.getSelfColumn());
    }

    @Test(expected = AppErrorException.class)
    public void relationWithoutItsKeyFieldIsRejected() throws Exception {
        Field dept = BadUser.class.getDeclaredField("dept");
        EvvavioBeanMetaUtil.getMany2OneMeta(BadUser.class, dept, dept.getAnnotation(EvvavioMany2One.class));
    }
}
