package com.evvavio.annotation.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法的参数，该参数的解析结果对应一个 json 对象，此注解与 {@link RequestParams} 组合使用
 * 比如注解 JSONObject 参数 frame，当 frame 向下解析得到的 JSONArray 有两个属性时，定义注解参数为第一个
 * 属性值，注解参数为预定义时有效，可指定注解参数值，比如前置参数为 a，参数值为 b，则用 a.b 传递参数，
 * 此注解参数用于指定 Bean 类哪些属性，需自动进行字典属性值映射，可指定多个字典值用相同的 code 分隔，接口自动完成映射
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamKeys {
    /**
     * Parameter naming the Bean properties that get dictionary mapping; several dictionary values
     * share one code as separator.
     */
    String value() default "paramkeys";
}
