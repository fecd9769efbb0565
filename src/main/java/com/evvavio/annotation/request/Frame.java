package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法的参数，该参数的解析结果对应一个 json 对象，
 * 此注解与 {@link RequestParams} 组合使用，可非常方便的得到解析的 json 对象，
 * 此类参数将自动完成必传字段校验，当校验不过时，接口自动抛出错误
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Frame {
    String value() default "frame";
}
