/*
 * Strict less-than (<) test on one column; the SQL text comes from the inherited WhereCondition.
 */
package com.evvavio.model.sql;

public class LtCondition extends WhereCondition {
    {
        symbol = "<";
        className = this.getClass().getName();
    }

    public LtCondition() {
    }

    public LtCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.value = value;
    }
}
