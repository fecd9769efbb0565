/*
 * Declares a runtime field annotation for a one-to-many link where only comment is required.
 * targetBean, targetClounm and selfColumn describe the link. sortby, page, pager, assType and
 * conditions narrow the loaded list.
 */
package com.evvavio.util.sql.annotation;

import com.evvavio.util.sql.enums.AssType;
import com.evvavio.util.sql.enums.FetchType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 二级加载(非同一网络服务器或数据库 不能通过网络传输)
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioOne2Many {
    String comment();

    String alias() default "";

    /**
     * Object.class marks targetBean as unset, since an annotation element cannot default to null.
     */
    Class<?> targetBean() default Object.class;

    String targetClounm() default "";

    String selfColumn() default "";

    FetchType fetchType() default FetchType.LAZY;

    String sortby() default "";

    /**
     * page and pager default to -1, as in EvvavioAggJoin.
     */
    int page() default -1;

    int pager() default -1;

    AssType assType() default AssType.AND;

    String[] conditions() default {};
}
