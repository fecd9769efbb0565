/*
 * NOT BETWEEN range test on one column, bounded by value and value2 and rendered inside
 * parentheses like BetweenCondition.
 */
package com.evvavio.model.sql;

public class NotBetweenCondition extends WhereCondition {
    {
        symbol = "NOT BETWEEN";
        className = this.getClass().getName();
    }

    @Override
    public String toSql() {
        // For example, filed age gives "(age NOT BETWEEN <value> AND <value2>)", which stays one
        // unit beside other conditions.
        String sql = "(" + filed + " " + symbol + " " + getSqlValue(this.value) + " AND " + getSqlValue(this.value2) + ")";
        return sql;
    }

    public NotBetweenCondition() {
    }

    public NotBetweenCondition(String filed, Object value, Object value2) {
        this();
        this.filed = filed;
        this.value = value;
        this.value2 = value2;
    }

}
