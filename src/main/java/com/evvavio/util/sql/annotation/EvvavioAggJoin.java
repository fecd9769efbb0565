/*
 * Declares a field annotation, kept at runtime for reflection, that pairs an aggregate from AGG
 * with a target bean class (bounded to BaseBean subtypes) plus column names, sorting, paging and
 * condition settings. Only label, agg and targetBean must be given; every other element has a
 * default.
 */
package com.evvavio.util.sql.annotation;

import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.enums.AGG;
import com.evvavio.util.sql.enums.AssType;
import com.evvavio.util.sql.enums.ConditionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AGG连接查询
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioAggJoin {
    String label();

    /**
     * 操作类型
     *
     * @return
     */
    AGG agg();

    String comment() default "";

    /**
     * 目标表
     *
     * @return
     */
    Class<? extends BaseBean> targetBean();

    /**
     * 映射表
     *
     * @return
     */
    Class<?> mappingBean() default Object.class;

    /**
     * Each column-name element here uses the empty string as its unset default.
     */
    String targetColumn() default "";

    String targerMappingColumn() default "";

    /**
     * 自身关联ID
     *
     * @return
     */
    String selfColumn() default "";

    String selfMappingColumn() default "";

    String valueColumn() default "";

    /**
     * 当查询list<Bean>的时候，选取哪个列作为key，组成map
     *
     * @return
     */
    String keyColumn() default "";

    String sortby() default "";

    /**
     * page and pager both default to -1, a negative value that lies outside any valid page index
     * or count.
     */
    int page() default -1;

    int pager() default -1;

    ConditionType conditionType() default ConditionType.EQ;

    AssType assType() default AssType.AND;

    String[] conditions() default {};
}
