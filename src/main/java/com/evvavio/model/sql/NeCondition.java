/*
 * Not-equal (<>) test on one column; the SQL text comes from the inherited WhereCondition.
 */
package com.evvavio.model.sql;

public class NeCondition extends WhereCondition {
    {
        symbol = "<>";
        className = this.getClass().getName();
    }

    public NeCondition() {
    }

    public NeCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.value = value;
    }
}
