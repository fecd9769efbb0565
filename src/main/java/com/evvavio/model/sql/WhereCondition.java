/*
 * Holds one SQL where-clause condition (column, operator, value and optional extra values) and
 * renders it as a SQL text fragment. The constructor stores the runtime class name, and switchType
 * later uses that name to rebuild the condition as the named subclass, copying every field. A
 * subclass can then supply its own toSql for operators that need values, value2 or separator.
 */
package com.evvavio.model.sql;

import com.evvavio.util.DateUtil;

import java.util.Arrays;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class WhereCondition {
    public String className;
    public String ecs;
    public String filed;
    public String symbol;
    public String valueType;
    public Object value;
    public Object[] values;
    public Object value2;
    public String separator;
    public boolean filterNull = false;

    /**
     * Recording getClass() rather than a fixed name lets a subclass store its own name, so
     * switchType on it returns it unchanged.
     */
    public WhereCondition() {
        className = this.getClass().getName();
    }

    public String toSql() {
        if (null == filed || null == value) {
            throw new RuntimeException(getClassName() + "字段或值未空");
        }
        // Only filed, symbol and value are used; for example filed "age", symbol ">" and value 18
        // give "age > 18".
        String sql = filed + " " + symbol + " " + getSqlValue(value);
        return sql;
    }

    protected String getSqlValue(Object value) {
        Class<?> valueType = value.getClass();
        String sqlValue;
        // Only an exact String or a Date is quoted, so "O'Brien" becomes 'O''Brien'; numbers and
        // other types go in unquoted through toString.
        if (String.class.equals(valueType)
                || value instanceof Date) {
            // single quotes inside the literal are doubled; a Date renders as yyyy-MM-dd HH:mm:ss
            String text = value instanceof Date ? DateUtil.date2Str_YYYY_MM_DD_HH_MI_SS((Date) value) : value.toString();
            sqlValue = "'" + text.replace("'", "''") + "'";
        } else {
            sqlValue = value.toString();
        }
        return sqlValue;
    }

    /**
     * 依据className转化成WhereCondition子类对象，该子类需要实现toSql接口
     */
    public WhereCondition switchType() throws Exception {
        WhereCondition newType = this;
        // A matching name means this object already has the right type, and the method returns it
        // as is.
        if (null != className
                && !className.equals(getClass().getName())) {
            Class<?> typeClass = Class.forName(className);
            if (null != typeClass) {
                // newInstance needs an accessible no-argument constructor; that constructor sets
                // className again, and the next line writes the same name.
                newType = (WhereCondition) typeClass.newInstance();
                newType.setClassName(className);
                newType.setEcs(ecs);
                newType.setFiled(filed);
                newType.setSymbol(symbol);
                newType.setValueType(valueType);
                newType.setValue(value);
                newType.setValues(values);
                newType.setValue2(value2);
                newType.setSeparator(separator);
                newType.setFilterNull(filterNull);
            }
        }
        return newType;
    }
}
