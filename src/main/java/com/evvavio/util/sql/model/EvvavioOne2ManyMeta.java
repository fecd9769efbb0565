/*
 * Extends the relation metadata for one-to-many links with sort, paging and aggregation settings.
 * The constructor hands the nine shared values to the parent and stores the rest here.
 * getCondition is inherited unchanged.
 */
package com.evvavio.util.sql.model;

import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.enums.AssType;
import com.evvavio.util.sql.enums.FetchType;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvvavioOne2ManyMeta extends EvvavioMeta {
    /**
     * orderby
     */
    String sortby;
    /**
     * 页号
     */
    Integer page;
    /**
     * page范围
     */
    Integer pager;
    /**
     * 聚集类型
     */
    AssType assType;
    /**
     * 聚集条件
     */
    String[] conditions;

    public EvvavioOne2ManyMeta( Class<? extends BaseBean> selfBean,
                                Class<? extends BaseBean> targetBean,
                                Class<? extends BaseBean> mappingBean,
                                String targetClounm,
                                String selfColumn,
                                FetchType fetchType,
                                String alias,
                                String fieldName,
                                 String comment,
                                String sortby,
                                Integer page,
                                Integer pager,
                                AssType assType,
                                String[] conditions)
    {
        // The arguments must follow the parent's field order because the Lombok constructor is
        // positional. Several of them share a type (String or Class), so a swap would still
        // compile.
        super(selfBean , targetBean   , mappingBean, targetClounm,selfColumn,fetchType, alias, fieldName, comment);
        this.sortby = sortby;
        this.page   = page;
        this.pager  = pager;
        this.assType  = assType;
        // Only the array reference is stored, so later changes the caller makes to the array show
        // through here.
        this.conditions  = conditions;
    }
}
