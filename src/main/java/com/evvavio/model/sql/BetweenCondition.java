/*
 * BETWEEN range test on one column, with the lower bound in value and the upper bound in value2,
 * each rendered through getSqlValue.
 */
package com.evvavio.model.sql;

import com.evvavio.exception.AppErrorException;

import java.util.Date;

public class BetweenCondition extends WhereCondition {
    {
        symbol = "BETWEEN";
        className = this.getClass().getName();
    }

    @Override
    public String toSql() {
        // Parentheses keep the range as one unit when it is joined with other conditions; for
        // example, filed age gives "(age BETWEEN <value> AND <value2>)".
        String sql = "(" + filed + " " + symbol + " " + getSqlValue(this.value) + " AND " + getSqlValue(this.value2) + ")";
        return sql;
    }

    public BetweenCondition() {
    }

    public BetweenCondition(String filed, Object value, Object value2) {
        this();
        this.filed = filed;
        this.value = value;
        this.value2 = value2;
        if (!(value instanceof Date) && !(value instanceof Number) && !(value2 instanceof Date) && !(value2 instanceof Number)) {
            new AppErrorException("value 仅支持 Date 和 Number 类型");
        }
    }

}
