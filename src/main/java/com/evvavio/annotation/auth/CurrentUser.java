/*
 * Marks a method parameter to be filled with the current user's identity context; retained at
 * runtime so it can be read reflectively.
 */
package com.evvavio.annotation.auth;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法的参数，自动填充当前用户身份上下文信息
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CurrentUser {
    /**
     * Defaults to true, so a parameter needs a logged-in user unless it explicitly sets false.
     */
    boolean mustLogged() default true;
}
