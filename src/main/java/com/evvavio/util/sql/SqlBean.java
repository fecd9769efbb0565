package com.evvavio.util.sql;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * SQL 与其参数。MemoryClass 在本包中编译它的子类，每个 SQL 参数一个字段。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SqlBean {
    private String sql;
}
