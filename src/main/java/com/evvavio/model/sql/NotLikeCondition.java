/*
 * NOT LIKE condition that excludes column values containing the given text, by wrapping the text
 * in %.
 */
package com.evvavio.model.sql;

public class NotLikeCondition extends WhereCondition {
    {
        symbol = "not like";
        className = this.getClass().getName();
    }

    public NotLikeCondition() {
    }

    public NotLikeCondition(String filed, Object value) {
        // Turns any value into its string form first, so a null value throws NullPointerException.
        this(filed, value.toString());
    }

    public NotLikeCondition(String filed, String value) {
        this();
        this.filed = filed;
        setValue(value);
    }

    @Override
    public void setValue(Object value) {
        // "abc" becomes "%abc%", "%abc" becomes "%abc%", and a lone "%" stays as it is, because it
        // both starts and ends with %.
        if (!value.toString().startsWith("%")) {
            value = "%" + value;
        }
        if (!value.toString().endsWith("%")) {
            value = value + "%";
        }
        this.value = value;
    }
}
