/*
 * LIKE condition that matches column values ending with the given text.
 */
package com.evvavio.model.sql;

/**
 * 以 value 结尾
 */
public class EndsWithCondition extends WhereCondition {
    {
        symbol = "like";
        className = this.getClass().getName();
    }

    public EndsWithCondition(){}

    public EndsWithCondition(String filed, Object value) {
        this();
        this.filed = filed;
        setValue(value);
    }

    @Override
    public void setValue(Object value) {
        // Adds a leading % only when it is missing: "abc" becomes "%abc" and "%abc" stays the
        // same; a null value throws NullPointerException.
        if (!value.toString().startsWith("%")) {
            value = "%" + value;
        }
        this.value = value;
    }
}
