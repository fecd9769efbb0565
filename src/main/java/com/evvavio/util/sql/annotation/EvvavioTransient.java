/*
 * Declares a runtime field marker whose label and comment both default to empty, so it can be
 * written bare.
 */
package com.evvavio.util.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  transient字段支持
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioTransient {
    String label() default "";
    String comment() default "";

}
