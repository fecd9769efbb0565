/*
 * Declares a runtime field annotation describing a table column: label, width, position, SQL
 * definition, nullability, default value, length, precision and scale, validation rules and value
 * generation. Only label is required. check, msg and express each default to a one-element array
 * (Check.None, or a single empty string), so they are non-empty unless a user writes {}.
 */
package com.evvavio.util.sql.annotation;

import com.evvavio.enums.Check;
import com.evvavio.enums.Generatorl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表字段注解
 */
@Target({
        ElementType.FIELD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioColumn {
    String label();

    // maxWidth and length both default to 64 but are separate elements, so setting one leaves the
    // other at 64.
    int maxWidth() default 64;

    String comment() default "";

    /**
     * 字段在表结构中位置
     *
     * @return
     */
    int postition() default -1;

    String columnDefinition() default "";

    // With nullable defaulting to true, a column that omits this element is declared as accepting
    // nulls.
    boolean nullable() default true;

    String defaultValue() default "";

    /* 字段长度 */
    int length() default 64;

    /* 字段精确度 */
    int precision() default 11;

    /* 小数分数 */
    int scale() default 2;

    /**
     * 验证数据
     *
     * @return
     */
    Check[] check() default Check.None;

    /**
     * 验证后错误提示信息
     *
     * @return
     */
    String[] msg() default "";

    /**
     * 通过正则表达式验证数据
     *
     * @return
     */
    String[] express() default "";

    /**
     * 通过方法验证数据
     *
     * @return
     */
    String checkMethod() default "";

    /**
     * 生成器类型
     *
     * @return
     */
    Generatorl generator() default Generatorl.None;

    /**
     * 固定值
     *
     * @return
     */
    String generatorValue() default "";

    /**
     * 通过方法生成
     *
     * @return
     */
    String generatorMethod() default "";

    /** 生成器执行顺序
     *
     * @return
     */
    int generatorOrder() default  0;

}
