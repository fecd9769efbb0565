/*
 * Groups static condition methods, one per comparison, each taking an int order, a column name and
 * one or more values. Every body is empty, so a call has no effect and returns nothing.
 */
package com.evvavio.util.sql;

public class Expression
{
    //条件表达式占位方法，均为空实现
    public static void eq(int order, String column, Object value) {}

    public static void uneq(int order, String column, Object value) {}

    public static void gt(int order, String column, Object value) {}

    public static void lt(int order, String column, Object value) {}

    public static void ge(int order, String column, Object value) {}

    public static void le(int order, String column, Object value) {}

    public static void between(int order, String column, Object value1, Object value2) {}

    public static void unbetween(int order, String column, Object value1, Object value2) {}

    /**
     * The varargs forms accept any number of values, including none; since the bodies are empty,
     * no argument is ever read.
     */
    public static void in(int order, String column, Object... value) {}

    public static void notin(int order, String column, Object... value) {}

    public static void like(int order, String column, Object value) {}

    public static void notlike(int order, String column, Object value) {}

    public static void isnull(int order, String column, Object... value) {}

    public static void notnull(int order, String column, Object... value) {}
}
