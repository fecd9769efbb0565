/*
 * Describes one LEFT JOIN: source and target table names read from each bean's @EvvavioTable
 * annotation, the columns to select with their aliases, and a list of ON conditions. Every
 * argument constructor resolves the source bean first and the target bean second, then fills
 * column, alias and on. The forms without an alias argument reuse the column array as alias. The
 * empty constructor leaves all fields null, so Lombok setters must fill them.
 */
package com.evvavio.model.sql;

import com.evvavio.util.ReflectUtil;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 左链接 参数
 */
@Data

public class LeftJoinCondition {
    // 最后设置的表对应的javabean
    private Class<?> tableBean;
    // 表名
    private String targetTable;
    private String sourceTable;


    // 要查的字段
    private String[] column;
    //别名
    private String[] alias;
    // ON 条件
    private List<OnCondition> on;


    /**
     * alias points to the same array as column, so the selected columns keep their own names.
     */
    public LeftJoinCondition(Class<?> sourceBean, Class<?> targenBean, String[] column, OnCondition on) {
        setSourceTableBean(sourceBean);
        setTargenTableBean(targenBean);
        this.column = column;
        this.alias = column;
        // A fresh ArrayList, so more ON conditions can be added later through getOn().
        this.on = new ArrayList<>();
        this.on.add(on);
    }

    public LeftJoinCondition(Class<?> sourceBean, Class<?> targenBean, String[] column, String[] alias, OnCondition on) {
        setSourceTableBean(sourceBean);
        setTargenTableBean(targenBean);
        this.column = column;
        this.alias = alias;
        this.on = new ArrayList<>();
        this.on.add(on);
    }

    ;

    public LeftJoinCondition(Class<?> sourceBean, Class<?> targenBean, String[] column, OnCondition on1, OnCondition on2) {
        setSourceTableBean(sourceBean);
        setTargenTableBean(targenBean);
        this.column = column;
        this.alias = column;
        this.on = new ArrayList<>();
        this.on.add(on1);
        this.on.add(on2);
    }

    ;

    public LeftJoinCondition(Class<?> sourceBean, Class<?> targenBean, String[] column, String[] alias, OnCondition on1, OnCondition on2) {
        setSourceTableBean(sourceBean);
        setTargenTableBean(targenBean);
        this.column = column;
        this.alias = alias;
        this.on = new ArrayList<>();
        this.on.add(on1);
        this.on.add(on2);
    }

    public LeftJoinCondition(Class<?> sourceBean, Class<?> targenBean, String[] column, OnCondition on1, OnCondition on2, OnCondition on3) {
        setSourceTableBean(sourceBean);
        setTargenTableBean(targenBean);
        this.column = column;
        this.alias = column;
        this.on = new ArrayList<>();
        this.on.add(on1);
        this.on.add(on2);
        this.on.add(on3);
    }

    public LeftJoinCondition(Class<?> sourceBean, Class<?> targenBean, String[] column, String[] alias, OnCondition on1, OnCondition on2, OnCondition on3) {
        setSourceTableBean(sourceBean);
        setTargenTableBean(targenBean);
        this.column = column;
        this.alias = alias;
        this.on = new ArrayList<>();
        this.on.add(on1);
        this.on.add(on2);
        this.on.add(on3);
    }

    public void setSourceTableBean(Class<?> bean) {
        tableBean = bean;
        String sourceTableName = null;
        EvvavioTable jtable = ReflectUtil.getClassAnnotation(bean, EvvavioTable.class);
        if (null != jtable) {
            sourceTableName = jtable.name();
        }
        if (null == sourceTableName) {
            throw new RuntimeException(bean.getName() + " 未配置 @Table  @EvvavioTable 注解");
        }
        this.sourceTable = sourceTableName;
    }

    /**
     * Does the same lookup for the target table; it is called second in every constructor, so its
     * bean is the one left in tableBean.
     */
    public void setTargenTableBean(Class<?> bean) {
        tableBean = bean;
        String targetTableName = null;
        EvvavioTable jtable = ReflectUtil.getClassAnnotation(bean, EvvavioTable.class);
        if (null != jtable) {
            targetTableName = jtable.name();
        }
        if (null == targetTableName) {
            throw new RuntimeException(bean.getName() + " 未配置 @Table  @EvvavioTable 注解");
        }
        this.targetTable = targetTableName;

    }

    /**
     * Leaves every field null, including on, so getOn() returns null until it is set.
     */
    public LeftJoinCondition(){
        
    }
}
