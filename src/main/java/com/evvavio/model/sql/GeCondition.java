/*
 * Greater-or-equal (>=) test on one column; the two-argument constructor skips this(), but the
 * initializer block still sets symbol and className before its body runs.
 */
package com.evvavio.model.sql;

public class GeCondition extends WhereCondition {
    {
        symbol = ">=";
        className = this.getClass().getName();
    }

    public GeCondition() {
    }

    public GeCondition(String filed, Object value) {
        this.filed = filed;
        this.value = value;
        symbol = ">=";
        className = this.getClass().getName();
    }
}
