package com.evvavio.util.sql.annotation;

import com.evvavio.util.sql.enums.FetchType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Many to Many map table
 * 二级加载，不能通过网络传输
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioMany2Many {
    /**  * 根据目标id，映射表，被查询列,来限定查询条件
     *
     * @return 映射表
     */
    Class<?> mappingBean() default Object.class ;
    /**
     * comment has no default, so it is required even though it follows members that have defaults.
     */
    String comment();

    String alias() default "";
    /**
     * Object.class is the unset value for targetBean and mappingBean, because an annotation member
     * cannot default to null.
     */
    Class<?> targetBean()  default Object.class;

    /**
     * 目标表连接此处 target.targetClounm = self.selfColumn,如果类型是 One2One,target.targetClounm 必须是唯一
     *
     * @return String
     */
    String targetClounm() default "";

    /**
     * *
     *
     * @return 1关联 dbid;String 关联其他
     */
    String selfColumn() default "";

    FetchType fetchType() default FetchType.LAZY;

    /** 不能直接使用Stsring.class 值请设置为 class.cannicalname
     *     直接查询时候使用的值
     * @return
     */
    String selfColumnValue() default "";
}
