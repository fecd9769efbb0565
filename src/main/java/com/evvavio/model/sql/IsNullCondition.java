/*
 * IS NULL test that needs only a field name; toSql ignores value, so filed deleted_at gives
 * "deleted_at IS NULL ".
 */
package com.evvavio.model.sql;

public class IsNullCondition extends WhereCondition {
    {
        symbol = " IS NULL ";
        className = this.getClass().getName();
    }

    @Override
    public String toSql() {
        return filed + symbol;
    }

    public IsNullCondition() {
    }

    public IsNullCondition(String filed) {
        this();
        this.filed = filed;
        this.value = new Object();
    }

}
