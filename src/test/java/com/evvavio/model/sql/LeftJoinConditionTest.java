/*
 * Tests that a left join takes both table names from the EvvavioTable annotations of its source
 * and target classes, and that a class without the annotation is refused.
 */
package com.evvavio.model.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evvavio.cms.model.ApprovalSetting;
import com.evvavio.cms.model.Menu;
import com.evvavio.cms.model.User;

import org.junit.Test;

public class LeftJoinConditionTest {

    @Test
    public void tableNamesComeFromEvvavioTable() {
        // An ON clause built from two column names and a null third argument.
        OnCondition on = new OnCondition("menu_code", "code", null);
        LeftJoinCondition join = new LeftJoinCondition(ApprovalSetting.class, Menu.class, new String[]{"name"}, on);
        assertEquals("cms_approval_setting", join.getSourceTable());
        assertEquals("cms_menu", join.getTargetTable());
        assertSame(Menu.class, join.getTableBean());
        assertArrayEquals(new String[]{"name"}, join.getAlias());
        // The single OnCondition becomes a one-element list.
        assertEquals(1, join.getOn().size());
    }

    @Test(expected = RuntimeException.class)
    public void classWithoutEvvavioTableIsRejected() {
        // User carries no EvvavioTable, so building the join throws.
        new LeftJoinCondition(ApprovalSetting.class, User.class, new String[]{"name"}, new OnCondition());
    }
}
