package com.evvavio.util.sql.enums;

/**
 * EvvavioAggJoin and EvvavioJoin use EQ when conditionType is not set.
 */
public enum  ConditionType {

    EQ,NE,IN, NOTIN,  GT,  GE,  LT,
    LE, ISNULL,ISNOTNULL, LIKE, NOTLIKE,
    STARTS, ENDS,
    SETIN, BETWEEN, NOTBETWEEN
}
