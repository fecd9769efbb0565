/*
 * Where condition using the like symbol, whose value always ends in a percent wildcard.
 */
package com.evvavio.model.sql;

public class StartsWithCondition extends WhereCondition {

    public StartsWithCondition() {
        this.symbol = "like";
        className = getClass().getName();
    }

    public StartsWithCondition(String filed, Object value) {
        this();
        this.filed = filed;
        setValue(value);

    }

    @Override
    public void setValue(Object value){
        // Appends % only when it is missing, so "abc" becomes "abc%" and "abc%" stays unchanged; a
        // null value throws NullPointerException.
        if (!value.toString().endsWith("%")) {
            value = value + "%";
        }
        this.value =value;
    }
}
