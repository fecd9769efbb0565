/*
 * Strict greater-than (>) test on one column; the SQL text comes from the inherited
 * WhereCondition.
 */
package com.evvavio.model.sql;

public class GtCondition extends WhereCondition {
    {
        symbol = ">";
        className = this.getClass().getName();
    }

    public GtCondition() {
    }

    public GtCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.value = value;
    }
}
