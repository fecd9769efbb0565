/*
 * Public static string constants Table and Variable, each holding its own name.
 */
package com.evvavio.model.sql;

public class ValueType {
    public static String Table ="Table";
    public static String Variable ="Variable";
}
