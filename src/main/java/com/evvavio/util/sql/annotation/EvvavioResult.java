/*
 * Declares a runtime field annotation naming a target bean class and the two join columns,
 * targetClounm on the target and selfColumn on this side. Only label is required.
 */
package com.evvavio.util.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 目标表存在关联的字段
 * 二级加载，不能通过网络传输。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioResult {
    String label();

    String comment() default "";

    /**
     * 目标实体类
     * @return
     */
    Class<?> targetBean() default Object.class;

    /**
     * 目标表 连接此处 target.targetClounm =  self.selfColumn
     *
     * @return
     */
    String targetClounm() default "";

    /**
     * 关联字段
     *
     * @return
     */
    String selfColumn() default "";
}
