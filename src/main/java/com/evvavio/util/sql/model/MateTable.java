package com.evvavio.util.sql.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 建表所需的表信息
 */
@Data
@AllArgsConstructor
public class MateTable {
    /**
     * Field order fixes the order of the all-args constructor: name, pk, engine, label, comment.
     */
    String name;/**表名*/
    String pk;/**主键*/
    String engine;/**引擎与字符集*/
    String label;/**表名称*/
    String comment;/**表注释*/
}
