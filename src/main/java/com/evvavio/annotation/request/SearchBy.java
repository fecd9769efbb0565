/*
 * Two runtime string elements hold the search-field and keyword parameter names.
 */
package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法的参数，指定搜索字段与搜索关键字所用的参数名
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SearchBy {
    /**
     * Set only through key = "...", never positionally.
     */
    String key() default "searchby";

    String value() default "keywords";
}
