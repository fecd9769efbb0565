/*
 * Column check rules: none, not null or not empty.
 */
package com.evvavio.enums;

/**
 * 字段数据检查规则
 */
public enum Check {
    None,
    NotNull,
    NotEmpty
}
