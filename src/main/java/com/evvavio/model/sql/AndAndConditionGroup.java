/*
 * Condition group whose ecs and ics are both " AND ", unlike AndOrConditionGroup, where ics is "
 * OR ".
 */
package com.evvavio.model.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个 AND
 * a=1 and b=2
 */
public class AndAndConditionGroup extends ConditionGroup {
    {
        ecs = " AND ";
        ics = " AND ";
    }

    public AndAndConditionGroup() {
    }

    public AndAndConditionGroup(WhereCondition whereCondition) {
        conditions = new ArrayList<>();
        conditions.add(whereCondition);
    }


    /**
     * Stores the caller's list itself, so later addCondition calls also change that list.
     */
    public AndAndConditionGroup(List<WhereCondition> conditionList) {
        conditions = conditionList;
    }
}
