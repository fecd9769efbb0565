/*
 * Runtime parameter annotation with six string elements that hold the names for filter, sort,
 * alias, lazy, ignore and fixed query input.
 */
package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to method parameters.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QueryFilter {
    String filters() default "filters";
    String sortby() default "sortby";
    String aliasKeys() default "aliasKeys";
    String lazys() default "lazys";
    String ignores() default "ignores";
    String fixeds() default "fixeds";
}
