/*
 * Condition group that sets both ecs and ics to " OR ", optionally starting with one condition.
 */
package com.evvavio.model.sql;

import java.util.ArrayList;

public class OrOrConditionGroup extends ConditionGroup {
    public OrOrConditionGroup() {
        ecs = " OR ";
        ics = " OR ";
    }

    /**
     * Only this constructor creates the conditions list, seeded with the given condition.
     */
    public OrOrConditionGroup(WhereCondition condition) {
        ecs = " OR ";
        ics = " OR ";
        conditions = new ArrayList<>();
        conditions.add(condition);
    }
}
