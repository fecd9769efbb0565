/*
 * Runtime parameter marker whose single element names the range parameter.
 */
package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数传递 fromDay:toDay 格式，其中fromDay 和 toDay 是时间型或者Long型时间戳
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Period {
    String value() default "period";

}
