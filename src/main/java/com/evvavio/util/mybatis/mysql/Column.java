package com.evvavio.util.mybatis.mysql;

/**
 * 数据表的列信息
 */
public class Column {
}
