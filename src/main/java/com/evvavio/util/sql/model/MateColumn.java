package com.evvavio.util.sql.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 建表所需的列信息
 */
@Data
@AllArgsConstructor
public class MateColumn {
    /**
     * Field order fixes the order of the all-args constructor.
     */
    String name;/**列名*/
    String type;/**类型*/
    String comment;/**注释*/
    String nullable;/**DEFAULT NULL 或 NOT NULL*/
    String defaultValue;/**默认值*/
    String columnDefinition;/**自定义列定义*/
    Integer postition;/**列位置*/
}
