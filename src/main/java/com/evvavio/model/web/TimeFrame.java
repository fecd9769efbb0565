/*
 * Names the column a time-range query filters on.
 */
package com.evvavio.model.web;

import lombok.Data;

/**
 * 时间区间查询的字段
 */
@Data
public class TimeFrame {
    private String column;
}
