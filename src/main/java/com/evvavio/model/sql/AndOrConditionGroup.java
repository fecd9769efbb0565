/*
 * Condition group with ecs " AND " and ics " OR "; otherwise it is built the same way as
 * AndAndConditionGroup.
 */
package com.evvavio.model.sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多个 OR
 * a=1 or b=2
 */
public class AndOrConditionGroup extends ConditionGroup {
    {
        ecs = " AND ";
        ics = " OR ";
    }

    public AndOrConditionGroup() {
    }

    public AndOrConditionGroup(WhereCondition whereCondition) {
        // Copies into an ArrayList because a list from Arrays.asList alone has a fixed size, and
        // addCondition would throw on it.
        this(new ArrayList<>(Arrays.asList(whereCondition)));
    }

    public AndOrConditionGroup(List<WhereCondition> conditionList) {
        this();
        conditions = conditionList;
    }
}
