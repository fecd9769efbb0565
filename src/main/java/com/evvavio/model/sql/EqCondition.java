/*
 * Equality (=) test on one column; the SQL text comes from the inherited WhereCondition, and ecs
 * is "AND" without the spaces that groups use.
 */
package com.evvavio.model.sql;

public class EqCondition extends WhereCondition {
    {
        ecs = "AND";
        symbol = "=";
        className = this.getClass().getName();
    }

    public EqCondition() {
    }

    public EqCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.value = value;
        className = this.getClass().getName();
    }
}
