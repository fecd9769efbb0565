package com.evvavio.util.sql.enums;

/**
 * The relation annotations default to LAZY, while EvvavioJoin defaults to ONE.
 */
public enum FetchType {
    NONE,
    LAZY,
    EAGER,
    LIST,
    ONE
}
