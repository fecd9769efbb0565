/*
 * IN-list condition: the constructor turns a collection, an array or a single object into the
 * values array, and toSql renders each element through getSqlValue inside parentheses.
 */
package com.evvavio.model.sql;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

public class InCondition extends WhereCondition {
    {
        ecs = "AND";
        symbol = " IN ";
        className = this.getClass().getName();
    }

    public InCondition() {
    }

    @Override
    public String toSql() {
        // For example, filed id with three values gives "id  IN (a,b,c)", with a double space
        // coming from symbol; an empty input gives empty parentheses.
        String sql = filed + " " + symbol + "(" + String.join(",", Arrays.stream(values).map(i -> getSqlValue(i)).collect(Collectors.toList())) + ")";
        return sql;
    }

    public InCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.className = this.getClass().getName();
        if (value instanceof Collection) {
            this.values = ((Collection) value).toArray();
        } else if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object[] os = new Object[length];
            for (int i = 0; i < length; i++) {
                os[i] = Array.get(value, i);
            }
            this.values = os;
        } else {
            // Any other object becomes a one-element list; a null value throws
            // NullPointerException at getClass.
            this.values = new Object[]{value};
        }
    }
}
