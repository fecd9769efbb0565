package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法的参数，此注解与 {@link RequestParams} 组合使用，比如注解 JSONObject 参数 frame，
 * 当 frame 向下解析得到的 JSONArray 有两个属性时，定义注解参数为第一个属性值，注解参数为预定义时有效，
 * 可指定注解参数值，比如前置参数为 a，参数值为 b，则用 a.b 传递参数，此类参数（包括已指定注解参数的参数），
 * 均自动进行必传字段校验，接口自动抛出错误
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MustKeys {
    /**
     * Parameter name for the required keys; with prefix a and value b, the keys are passed as a.b.
     */
    String value() default "mustkeys";
}
