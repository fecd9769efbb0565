/*
 * Declares a runtime class-level annotation for one index, where type, columns and comment are
 * required. Because it is @Repeatable, several uses on one class are wrapped in EvvavioIndexs, so
 * getAnnotationsByType returns them all.
 */
package com.evvavio.util.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 创建索引
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(value= EvvavioIndexs.class)
public @interface EvvavioIndex {
    /**
     * 索引名称
     * @return
     */
    String  name() default "";
    /**
     * 索引类型
     * @return
     */
    String  type();

    /**
     * 索引列
     * @return
     */
    String[] columns()  ;
    /**
     * 描述信息
     * @return
     */
    String  comment() ;


    String errorMsg() default "";

}
