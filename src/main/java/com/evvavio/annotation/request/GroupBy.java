/*
 * Runtime parameter annotation with four string elements that hold the key names for grouping,
 * aggregation, having and group sort input.
 */
package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only method parameters may carry it.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface GroupBy {
    /**
     * Each default can be overridden on its own, e.g. groupbyKeys = "dims" replaces "groupbys".
     */
    public String groupbyKeys() default "groupbys";
    public String aggfuns()default "aggfuns";
    public String havings() default "havings";
    public String sortby() default "groupSortby";
}
