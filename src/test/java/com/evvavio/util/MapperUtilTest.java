/*
 * Checks how MapperUtil turns bean-side query input into column-side SQL pieces: condition groups,
 * sort clauses, alias maps, search fields, lazy sets, keywords, paging indexes, aggregates and
 * time columns. camelCase property names become snake_case columns, and text values are converted
 * to the field's type. Null-filtered conditions are removed, along with any group they leave
 * empty. TestBeans.register runs once before all tests.
 */
package com.evvavio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvavio.TestBeans;
import com.evvavio.cms.model.ApprovalProcess;
import com.evvavio.cms.model.ApprovalSetting;
import com.evvavio.exception.AppErrorException;
import com.evvavio.model.sql.AndAndConditionGroup;
import com.evvavio.model.sql.ConditionGroup;
import com.evvavio.model.sql.EqCondition;
import com.evvavio.model.sql.InCondition;
import com.evvavio.model.sql.OrOrConditionGroup;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.model.web.TimeFrame;
import com.evvavio.model.web.TimePeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapperUtilTest {

    @BeforeClass
    public static void register() {
        TestBeans.register();
    }

    /**
     * An equality test on null whose filterNull flag makes normalisation remove it.
     */
    private static WhereCondition nullFiltered(String field) {
        WhereCondition condition = new EqCondition(field, null);
        condition.filterNull = true;
        return condition;
    }

    @Test
    public void conditionGroupListIsNormalised() {
        AndAndConditionGroup kept = new AndAndConditionGroup(new ArrayList<>(Arrays.asList(
                new EqCondition("totalNode", "3"), nullFiltered("status"), new EqCondition("approvalModelId", "m1"))));
        OrOrConditionGroup dropped = new OrOrConditionGroup(nullFiltered("status"));
        List<ConditionGroup> groups = new ArrayList<>(Arrays.asList(kept, dropped));

        // The list is changed in place. In kept, the status condition is removed, and totalNode
        // becomes total_node with "3" converted to the int 3 and joined by AND. dropped loses its
        // only condition and leaves the list.
        MapperUtil.fiexdConditionGroup(ApprovalProcess.class, groups);
        assertEquals(1, groups.size());
        List<WhereCondition> conditions = groups.get(0).getConditions();
        assertEquals(2, conditions.size());
        assertEquals("total_node", conditions.get(0).getFiled());
        assertEquals(3, conditions.get(0).getValue());
        assertEquals("AND", conditions.get(0).getEcs());
        assertEquals("approval_model_id = 'm1'", conditions.get(1).toSql());
    }

    @Test
    public void singleConditionGroupIsNormalisedOrDropped() {
        ConditionGroup group = new ConditionGroup();
        group.addCondition(new InCondition("currentNode", new String[]{"1", "2"}));
        group.addCondition(new EqCondition("active", "1"));
        ConditionGroup fixed = MapperUtil.fiexdConditionGroup(ApprovalProcess.class, group);
        // In-condition values are converted one by one, so "1" and "2" for currentNode become 1
        // and 2.
        assertArrayEquals(new Object[]{1, 2}, fixed.getConditions().get(0).getValues());
        assertEquals("active", fixed.getConditions().get(1).getFiled());

        ConditionGroup setting = new ConditionGroup().addCondition(new EqCondition("active", "1"));
        // On ApprovalSetting the same active "1" becomes Boolean true, so conversion follows each
        // class's own field type.
        assertEquals(true, MapperUtil.fiexdConditionGroup(ApprovalSetting.class, setting).getConditions().get(0).getValue());

        ConditionGroup empty = new ConditionGroup().addCondition(nullFiltered("name"));
        // A group whose only condition is null-filtered gives null rather than an empty group.
        assertNull(MapperUtil.fiexdConditionGroup(ApprovalProcess.class, empty));
    }

    @Test
    public void sortbyIsColumnAndDirection() {
        // A trailing _desc in any case gives DESC and the rest is snake_cased. With no suffix, ASC
        // is appended. Text already holding a direction or an underscore keeps its column as
        // written.
        assertEquals("create_time DESC", MapperUtil.fiexdSortby(ApprovalProcess.class, "createTime_desc"));
        assertEquals("create_time ASC", MapperUtil.fiexdSortby(ApprovalProcess.class, "createTime"));
        assertEquals("pos DESC", MapperUtil.fiexdSortby(ApprovalProcess.class, "pos DESC"));
        assertEquals("user_name ASC", MapperUtil.fiexdSortby(ApprovalProcess.class, "user_name"));
        assertArrayEquals(new String[]{"a ASC", "b_c DESC"}, MapperUtil.fiexdSortby(ApprovalProcess.class, new String[]{"a", "bC_Desc"}));
    }

    @Test
    public void aliasMapInAllThreeForms() {
        Map<String, String> alias = new HashMap<>();
        alias.put("menuName", "menuLabel");

        // With filter names, the map holds each filtered column mapped to itself plus each alias,
        // column to column, so menuCode and menuName give two entries.
        Map<String, String> withFilters = MapperUtil.fiexdAliasMap(ApprovalSetting.class, alias, new String[]{"menuCode"});
        assertEquals(2, withFilters.size());
        assertEquals("menu_code", withFilters.get("menu_code"));
        assertEquals("menu_label", withFilters.get("menu_name"));

        // An empty filter set takes every column of the class, and an alias replaces its own
        // entry. With no alias and no filters the result is null.
        Map<String, String> allColumns = MapperUtil.fiexdAliasMap(ApprovalSetting.class, alias, new HashSet<String>());
        assertEquals("dir_code", allColumns.get("dir_code"));
        assertEquals("menu_label", allColumns.get("menu_name"));
        assertNull(MapperUtil.fiexdAliasMap(ApprovalSetting.class, null, (String[]) null));

        // This form removes entries from the given map. Afterwards neither dir_code, the name
        // after AS, nor the trimmed name is a key, while menu_code stays.
        MapperUtil.fiexdAliasMap(allColumns, new String[]{"t.x AS dir_code"}, new String[]{" name "}, null);
        assertTrue(!allColumns.containsKey("dir_code") && !allColumns.containsKey("name") && allColumns.containsKey("menu_code"));
    }

    @Test
    public void searchbyAcceptsOnlyKnownFields() {
        // A known property comes back as its column. An unknown one raises AppErrorException with
        // the name in the message.
        assertArrayEquals(new String[]{"menu_code"}, MapperUtil.fiexdSearchby(ApprovalSetting.class, new String[]{"menuCode"}));
        try {
            MapperUtil.fiexdSearchby(ApprovalSetting.class, new String[]{"nope"});
            throw new AssertionError("unknown field accepted");
        } catch (AppErrorException e) {
            assertTrue(e.getMessage().contains("nope"));
        }
    }

    @Test
    public void lazysKeywordsPagingAndAggregate() {
        // Lazy names become a set of snake_case columns. null gives an empty set rather than null.
        assertEquals(Collections.singleton("approval_nodes"), MapperUtil.fiexdLazys(new String[]{"approvalNodes"}));
        assertTrue(MapperUtil.fiexdLazys(null).isEmpty());

        // The texts null and undefined, in any case, and blank text all count as no keywords.
        for (String keywords : new String[]{"null", "UNDEFINED", "  "}) {
            assertNull(MapperUtil.fiexdKeywords(keywords));
        }
        assertEquals("x", MapperUtil.fiexdKeywords("x"));

        // Page 2 with size 10 gives start index 20 and end index 10, the size. A null in either
        // argument gives null.
        assertEquals(Integer.valueOf(20), MapperUtil.fiexdStartIndex(2, 10));
        assertEquals(Integer.valueOf(10), MapperUtil.fiexdEndIndex(2, 10));
        assertNull(MapperUtil.fiexdStartIndex(null, 10));
        assertNull(MapperUtil.fiexdEndIndex(2, null));

        // With no aggregate given, count over the column is used. A given aggregate is kept as
        // written.
        assertEquals("count(a)", MapperUtil.fiexdAggfun("a", null));
        assertEquals("max(a)", MapperUtil.fiexdAggfun("a", "max(a)"));
    }

    @Test
    public void timeFrameAndPeriodColumns() {
        TimeFrame frame = new TimeFrame();
        frame.setColumn("createTime");
        assertEquals("create_time", MapperUtil.fiexdTimeFrame(frame).getColumn());

        TimePeriod period = MapperUtil.fiexdTimePeriod(new TimePeriod("beginTime", "endTime", null));
        assertEquals("begin_time", period.getBeginColumn());
        assertEquals("end_time", period.getEndColumn());
    }
}
