/*
 * Container that lets one method carry several CheckParam rules, since CheckParam is not declared
 * repeatable.
 */
package com.evvavio.annotation.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法，此注解组合了 {@link CheckParam} 使用,
 * 可组合成数组，用于校验同一类对象的不同参数
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckParams {
    /**
     * No default, so every use must list its rules explicitly.
     */
    public CheckParam[] value();
}
