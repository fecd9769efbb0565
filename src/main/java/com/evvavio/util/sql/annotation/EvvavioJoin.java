/*
 * Declares a runtime field annotation that links a field to columns of another bean class, where
 * label and targetBean are required. Unlike EvvavioAggJoin, targetBean here is unbounded Class<?>.
 * valueColumn, targetColumn and selfColumn name the columns involved, with fetchType ONE and
 * conditionType EQ as defaults.
 */
package com.evvavio.util.sql.annotation;

import com.evvavio.util.sql.enums.ConditionType;
import com.evvavio.util.sql.enums.FetchType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列连接
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioJoin {
    String label();

    String comment() default "";

    /**
     * 目标表
     *
     * @return
     */
    Class<?> targetBean();

    /**
     * 注解列,从另外一个表关联的列
     *
     * @return
     */
    String valueColumn() default "";

    /**
     * 关联外部数据表列
     *
     * @return
     */
    String targetColumn() default "";

    /**
     * 自身关联ID
     *
     * @return
     */
    String selfColumn() default "";

    FetchType fetchType() default FetchType.ONE;

    ConditionType conditionType() default ConditionType.EQ;

}
