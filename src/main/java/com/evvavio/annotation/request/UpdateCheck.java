/*
 * Runtime parameter annotation with five string elements that name the option parameters for
 * update and delete calls.
 */
package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于更新、删除时指定相关选项所用的参数名
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface UpdateCheck {
    /**
     * Each default equals its element's own name; override one alone, e.g. cascades =
     * "withChildren", and the other four keep their defaults.
     */
    String updateNull() default "updateNull";
    String preDelete() default "preDelete";
    String delChildren() default "delChildren";
    String cascades() default "cascades";
    String jsonKeys() default "jsonKeys";
}
