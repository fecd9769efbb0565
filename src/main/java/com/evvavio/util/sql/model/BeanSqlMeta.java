/*
 * Groups a table's info, its index annotations and its columns; Lombok generates accessors and a
 * constructor taking all three in field order.
 */
package com.evvavio.util.sql.model;

import com.evvavio.util.sql.annotation.EvvavioIndex;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * 数据表关键信息
 */
@Data
@AllArgsConstructor
public class BeanSqlMeta {
    MateTable mateTable;/**表信息*/
    EvvavioIndex[] indexs;/**索引列表*/
    List<MateColumn> columns;

}
