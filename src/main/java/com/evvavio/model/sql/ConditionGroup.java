/*
 * Base for condition groups: it holds the strings ecs and ics, which subclasses set to " AND " or
 * " OR ", and a list of where conditions. Lombok supplies the accessors and constructors.
 */
package com.evvavio.model.sql;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件组
 */
@Data
@NoArgsConstructor
@AllArgsConstructor

public class ConditionGroup {
    public String ecs;
    public String ics;
    public List<WhereCondition> conditions = new ArrayList<>();

    /**
     * Returns this, so calls can be chained.
     */
    public ConditionGroup addCondition(WhereCondition where) {
        this.conditions.add(where);
        return this;
    }

}
