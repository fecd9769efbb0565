package com.evvavio.annotation.path;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解 http Servlet 的类，将该类一定规则的动态 url 显示在 api 列表内，
 * 增删改查的url当value=true时,显示为method-http-get
 * 增删改查的url当value=false时,显示为method-http-post
 * 其他url显示为: method-http-{path}-{filter}-{order}-{range}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PathHandler {
    boolean value() default true;
}
