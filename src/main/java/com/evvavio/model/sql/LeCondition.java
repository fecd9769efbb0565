/*
 * Less-or-equal (<=) test on one column; the SQL text comes from the inherited WhereCondition.
 */
package com.evvavio.model.sql;

public class LeCondition extends WhereCondition {
    {
        symbol = "<=";
        className = this.getClass().getName();
    }

    public LeCondition() {
    }

    public LeCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.value = value;
    }
}
