package com.evvavio.util.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**   EvvavioTable,  标准实体类
 * 对应Table 注解
 *  EvvavioTable,EvvavioIndex へ Table,Index
 *  EvvavioColumn へ Colums
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EvvavioTable {
//    表名
    String  name();
    /**
     * name and label are the only required members; the rest have defaults, such as dbid for the
     * primary key.
     */
    String  label();
//    表注释
    String  comment() default "";
//    主键默认dbid
    String   primaryKey() default "dbid";
//    默认私有
    boolean  isPublic() default false;
//    默认可写
    boolean  readonly() default false;

    //    默认排序
    String  sortby() default "pos,dbid_desc";

}
