/*
 * Lists aggregate function names as plain constants without fields, selected through
 * EvvavioAggJoin.agg.
 */
package com.evvavio.util.sql.enums;

public enum AGG {
    AVG(),
    COUNT(),
    MAX(),
    MIN(),
    SUM(),
    GROUP_CONCAT(),
    JSON_ARRAYAGG(),
    JSON_OBJECTAGG(),
    STD(),
    STDDEV(),
    STDDEV_POP(),
    STDDEV_SAMP(),
    VAR_POP(),
    VAR_SAMP(),
    VARIANCE(),
    BIT_AND(),
    BIT_OR(),
    BIT_XOR()
}
