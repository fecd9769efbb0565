package com.evvavio.annotation.validator;

import com.evvavio.enums.Check;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于注解方法，此注解与 {@link Check} 结合使用，可校验各种对象，
 * 比如传入一个 JSONObject 对象，可校验是否存在某个属性，也可校验 String 对象，是否为某种类型，
 * 如日期或者其他自定义格式对象，一切规则取决 {@link Check} 的定义，而注解本身是对这些规则进行
 * 的组合使用，该注解可组合成数组，用于校验同 tag 的多参数，也可以不传 tag 或指定不同的 tag 多
 * 次使用某些规则
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckParam {
	/**
	 * When no rule is given, it defaults to Check.NotNull.
	 */
	public  Check value() default Check.NotNull;
	public  boolean nullable() default true;
	public  String express() default "";
    /**
     * This has no default, so every CheckParam must name the argument it checks.
     */
    public  String argName();
    public  String argType() default "";
    public  String msg() default "";
}
