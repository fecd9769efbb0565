package com.evvavio.util.sql.annotation;

import com.evvavio.util.sql.enums.FetchType;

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
public @interface EvvavioMany2One {
    /**
     * comment is the only member without a default, so it must be given on every use.
     */
    String comment();

    String alias() default "";

    /* 目标实体类 */
    Class<?> targetBean() default Object.class;

    /**
     * 目标表连接此处 target.targetClounm = self.selfColumn,如果类型是 One2One,target.targetClounm 必须是唯一
     *
     * @return
     */
    String targetClounm() default "";

    /**
     * 关联字段
     *
     * @return 1关联 dbid;String 关联其他
     */
    String selfColumn() default "";

    /**
     * Defaults to LAZY, the same as the other relation annotations.
     */
    FetchType fetchType() default FetchType.LAZY;

    /** 不能直接使用Stsring.class 值请设置为 class.cannicalname
     *     直接查询时候使用的值   从哪个列取值，默认为注解列
     * @return
     */
    String selfColumnValue() default "";
}
