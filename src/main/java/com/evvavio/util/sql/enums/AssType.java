package com.evvavio.util.sql.enums;

/**
 * EvvavioAggJoin and EvvavioOne2Many use AND when assType is not set.
 */
public enum  AssType {
    AND,
    OR
}
