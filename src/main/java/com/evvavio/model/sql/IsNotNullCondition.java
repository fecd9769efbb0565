/*
 * IS NOT NULL test that needs only a field name; toSql ignores value, so filed deleted_at gives
 * "deleted_at IS NOT NULL ".
 */
package com.evvavio.model.sql;

public class IsNotNullCondition extends WhereCondition {
    {
        symbol = " IS NOT NULL ";
        className = this.getClass().getName();
    }

    @Override
    public String toSql() {
        return filed + symbol;
    }

    public IsNotNullCondition() {
    }

    public IsNotNullCondition(String filed) {
        this();
        this.filed = filed;
        this.value = new Object();
    }

}
