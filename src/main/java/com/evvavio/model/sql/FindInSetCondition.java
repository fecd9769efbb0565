/*
 * Matches a value as one item of a delimited list stored in a column, using MySQL FIND_IN_SET, and
 * can first turn a custom separator into commas.
 */
package com.evvavio.model.sql;

public class FindInSetCondition extends WhereCondition {

    /**
     * There is no initializer block here, so the other constructors call this() to get className.
     */
    public FindInSetCondition() {
        className = this.getClass().getName();
    }

    @Override
    public String toSql() {
        // FIND_IN_SET splits on commas only, so another separator is replaced by commas first.
        String set = null == this.separator ? "TRIM(" + this.filed + ")" : "REPLACE(TRIM(" + this.filed + ")," + getSqlValue(this.separator) + ",',')";
        // For example, filed tags with no separator gives "FIND_IN_SET(<value>,TRIM(tags)) ", with
        // a trailing space; TRIM only strips the ends of the whole column value.
        String sql = "FIND_IN_SET(" + getSqlValue(this.value) + "," + set + ") ";
        return sql;
    }

    public FindInSetCondition(String filed, Object value) {
        this();
        this.filed = filed;
        this.value = value;
    }

    /**
     * @param separator 分隔符
     */
    public FindInSetCondition(String filed, Object value, String separator) {
        this();
        this.filed = filed;
        this.value = value;
        this.separator = separator;
    }
}
