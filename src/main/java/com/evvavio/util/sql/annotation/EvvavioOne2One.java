package com.evvavio.util.sql.annotation;

import com.evvavio.util.sql.enums.FetchType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 二级加载 one to one  不能通过网络传输
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioOne2One {
    /**
     * comment must be given; the other members have defaults.
     */
    String comment();
    String alias() default "";
    /**
     * Object.class is the default target, since an annotation member cannot default to null.
     */
    Class<?> targetBean() default Object.class;

    /**
     *  目标表连接此处 target.targetClounm = self.selfColumn,如果类型是 One2One,target.targetClounm 必须是唯一
     * @return
     */
    String targetClounm() default "";

    /**
     * *@return 1关联 dbid;String 关联其他
     */
    String selfColumn() default "";

    /**
     * LAZY by default.
     */
    FetchType fetchType() default FetchType.LAZY;
    /** 不能直接使用Stsring.class 值请设置为 class.cannicalname
     *     直接查询时候使用的值
     * @return
     */
    String selfColumnValue() default "";
}
