/*
 * Condition group that sets ecs to " OR " and ics to " AND ", optionally starting with one
 * condition.
 */
package com.evvavio.model.sql;

import java.util.ArrayList;

public class OrAndConditionGroup extends ConditionGroup {
    public OrAndConditionGroup() {
        ecs = " OR ";
        ics = " AND ";
    }

    /**
     * Only this constructor creates the conditions list, seeded with the given condition.
     */
    public OrAndConditionGroup(WhereCondition condition) {
        ecs = " OR ";
        ics = " AND ";
        conditions = new ArrayList<>();
        conditions.add(condition);
    }
}
