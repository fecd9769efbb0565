/*
 * Tests the SQL produced by relation metadata: WHERE conditions built from a parent row,
 * many-to-many subqueries on the mapping table, LEFT JOIN clauses with hashed table aliases, and
 * aggregate subqueries. Every relation is read through EvvavioBeanMetaUtil after
 * TestBeans.register() has run once. A LAZY relation gives a condition only when its field name is
 * in the set passed as second argument, while the eager one in the test gives it whenever the key
 * is present in the row.
 */
package com.evvavio.util.sql.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.TestBeans;
import com.evvavio.TestBeans.TestUser;
import com.evvavio.cms.model.ApprovalCategory;
import com.evvavio.cms.model.ApprovalNode;
import com.evvavio.cms.model.ApprovalSetting;
import com.evvavio.cms.model.RolePermissionDataScope;
import com.evvavio.util.NameUtil;
import com.evvavio.util.sql.EvvavioBeanMetaUtil;

import java.util.Collections;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class RelationSqlTest {

    /**
     * An empty set means no lazy relation is requested.
     */
    private static final Set<String> NONE = Collections.emptySet();

    @BeforeClass
    public static void register() {
        TestBeans.register();
    }

    private static JSONObject row(String key, Object value) {
        JSONObject row = new JSONObject();
        row.put(key, value);
        return row;
    }

    @Test
    public void relationConditionFollowsFetchTypeAndLazys() {
        EvvavioMeta lazy = EvvavioBeanMetaUtil.getOne2Many(ApprovalCategory.class).values().iterator().next();
        // With nothing requested the lazy relation gives null; requesting variables gives equality
        // on the target column with the parent id, e.g. approval_category_id = 'c1'.
        assertNull(lazy.getCondition(row("id", "c1"), NONE));
        assertEquals("approval_category_id = 'c1'", lazy.getCondition(row("id", "c1"), Collections.singleton("variables")).toSql());

        EvvavioMeta eager = EvvavioBeanMetaUtil.getOne2Many(ApprovalNode.class).values().iterator().next();
        assertEquals("approval_node_id = 'n1'", eager.getCondition(row("id", "n1"), NONE).toSql());
        // An eager relation still gives null when the row lacks the key.
        assertNull(eager.getCondition(new JSONObject(), NONE));

        EvvavioMeta byAlias = EvvavioBeanMetaUtil.getMany2One(TestUser.class).values().iterator().next();
        // The relation is requested by the name department, and its value is read from the row's
        // dept_id column.
        assertEquals("id = 'd1'", byAlias.getCondition(row("dept_id", "d1"), Collections.singleton("department")).toSql());
    }

    @Test
    public void manyToManyQueryIsASubqueryOnTheMappingTable() {
        EvvavioMany2ManyMeta roles = EvvavioBeanMetaUtil.getMany2Many(TestUser.class).values().iterator().next();
        assertNull(roles.getQuery(row("id", "u1"), NONE));
        // A single quote in the value is doubled inside the subquery, so u'1 becomes 'u''1'.
        assertEquals("id IN (select role_id from base_user_role_mapping where user_id='u''1')",
                roles.getQuery(row("id", "u'1"), Collections.singleton("roles")).toSql());
    }

    @Test
    public void leftJoinColumnsAndTables() {
        EvvavioJoinMeta setting = EvvavioBeanMetaUtil.getEvvavioJoinMeta(ApprovalSetting.class);
        // The join alias is t_ plus toMD5_16 of own table, target table, own column and target
        // column joined with no separator.
        String menu = "t_" + NameUtil.toMD5_16("cms_approval_settingcms_menumenu_codecode");
        assertTrue(setting.columns.contains(menu + ".name AS menu_name"));
        assertTrue(setting.tables.contains("LEFT JOIN cms_menu " + menu + " ON " + menu + ".code = cms_approval_setting.menu_code"));

        EvvavioJoinMeta scope = EvvavioBeanMetaUtil.getEvvavioJoinMeta(RolePermissionDataScope.class);
        String operation = "t_" + NameUtil.toMD5_16("cms_role_permission_data_scopecms_operationoperation_idid");
        // The target column key is emitted as alias.key and aliased to operation_key.
        assertTrue(scope.columns.contains(operation + ".key AS operation_key"));

        EvvavioJoinMeta user = EvvavioBeanMetaUtil.getEvvavioJoinMeta(TestUser.class);
        String dept = "t_" + NameUtil.toMD5_16("base_userbase_deptdept_idid");
        assertTrue(user.tables.contains("LEFT JOIN base_dept " + dept + " ON " + dept + ".id = base_user.dept_id"));
        assertTrue(user.columns.contains(dept + ".name AS dept_name"));
    }

    @Test
    public void aggregateSubqueriesWithAndWithoutMappingBean() {
        Set<String> subquery = EvvavioBeanMetaUtil.getEvvavioAggJoinMeta(TestUser.class).subquery;
        // With a mapping bean, the count left-joins the mapping table and filters on its user_id;
        // without one, the sum reads a derived table filtered by status, sorted by amount
        // descending, capped at ten rows and aliased back to base_order.
        assertTrue(subquery.contains("(SELECT COUNT(base_role.id) FROM base_role LEFT JOIN base_user_role_mapping ON "
                + "base_role.id=base_user_role_mapping.role_id  WHERE base_user_role_mapping.user_id =base_user.id) AS role_count"));
        assertTrue(subquery.contains("(SELECT SUM(base_order.amount) FROM ( SELECT amount FROM base_order WHERE "
                + "base_order.user_id = base_user.id AND base_order.status <> 'cancel' ORDER BY  amount DESC LIMIT 0,10) AS base_order) AS order_amount"));
    }
}
