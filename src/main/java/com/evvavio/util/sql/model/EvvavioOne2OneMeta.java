/*
 * Relation metadata for one-to-one links; it adds no fields and relies wholly on the parent's
 * getCondition to build the lookup filter.
 */
package com.evvavio.util.sql.model;

import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.enums.FetchType;

public class EvvavioOne2OneMeta extends EvvavioMeta {
    public EvvavioOne2OneMeta( Class<? extends BaseBean> selfBean,
                                       Class<? extends BaseBean> targetBean,
                                       Class<? extends BaseBean> mappingBean,
                                       String targetClounm,
                                       String selfColumn,
                                       FetchType fetchType,
                                       String alias,
                                       String fieldName,
                                String comment)
    {
        // Passes all nine values straight to the parent in its field order; a swapped String
        // argument would compile but change which column is read.
        super(selfBean , targetBean   , mappingBean, targetClounm,selfColumn,fetchType, alias, fieldName, comment);
    }
}
