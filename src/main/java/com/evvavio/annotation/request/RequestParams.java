package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法的参数，将接口包含的所有参数封装在一个 JSONObject 对象中，
 * JSON 对象中的keys 根据不同需求替换成另一套，应用于查询操作，将查询条件提供给接口使用
 * params 对象中会添加set,params,where等几个JSONobject对象 set：一般用于创建sql语句
 * where:一般用于更新sql语句 params:一般用于添加一些无需从请求参数中取值的参数
 * 有此注解，请确保参数中存在keys对象
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestParams {
    String[] value() default {};
}
