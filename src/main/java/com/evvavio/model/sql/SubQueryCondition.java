/*
 * Where condition that renders as column IN (sql), using the given SQL text as its value.
 */
package com.evvavio.model.sql;

public class SubQueryCondition extends WhereCondition {

    public SubQueryCondition() {
        this.symbol = " IN ";
        this.className = getClass().getName();
    }

    /**
     * @param sql 子查询SQL
     */
    public SubQueryCondition(String filed, String sql) {
        this();
        this.filed = filed;
        this.value = sql;

    }

    @Override
    public String toSql() {
        // For example, filed "id" and value "select id from t" give "id IN (select id from t)";
        // the symbol supplies the spaces around IN.
        return filed + symbol + "(" + value + ")";
    }
}
