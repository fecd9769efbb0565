/*
 * Describes how rows of one bean type link to another bean type, and turns one row into a filter
 * on the linked table. getCondition reads the row's self column through getSelfColumnValue. It
 * returns an EqCondition on targetClounm, or null when the link should not be fetched for that
 * row.
 */
package com.evvavio.util.sql.model;

import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.EqCondition;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.util.JsonUtil;
import com.evvavio.util.sql.enums.FetchType;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Set;

/**
 * The generated constructor takes the fields in declaration order, which is the order the
 * subclasses' super calls pass them in.
 */
@Data
@AllArgsConstructor
public abstract class EvvavioMeta {
    /**
     * 本实体类型
     */
    private Class<? extends BaseBean> selfBean;
    /**
     * 目标类型
     */
    private Class<? extends BaseBean> targetBean;
    /**
     * 多对多关系时的关系表类型
     */
    private Class<? extends BaseBean> mappingBean;
    /**
     * 目标表关联列
     */
    private String targetClounm;
    /**
     * 本表关联列
     */
    private String selfColumn;
    /**
     * 拉取类型
     */
    private FetchType fetchType ;
    private String alias;
    private String fieldName;

    /**
     * 注释
     */
    private String comment;

    /**
     * 从行数据中取本表关联列的值
     */
    protected Object getSelfColumnValue(Object rowItem)
    {
        return JsonUtil.getValue(rowItem , selfColumn);
    }

    /**
     * 获取条件：关联列有值且为EAGER拉取，或lazysSet中包含alias或fieldName时，
     * 返回目标表关联列的等值条件，否则返回null
     */
    public WhereCondition getCondition( Object rowItem , Set<String> lazysSet ){
        Object selfValue  = getSelfColumnValue(rowItem );
        FetchType type = getFetchType();
        WhereCondition condition = null;
        String column = getTargetClounm();
        // The checks short-circuit, so a null value or an EAGER fetch never touches lazysSet; only
        // in those cases may lazysSet be null. For example, a self value of 7 with EAGER gives
        // EqCondition(targetClounm, 7).
        if(null != selfValue &&(
                FetchType.EAGER == type
                        || lazysSet.contains(alias) ||
                        lazysSet.contains(fieldName)))
        {
            condition = new EqCondition( column , selfValue);
        }
        return condition;
    }

}
