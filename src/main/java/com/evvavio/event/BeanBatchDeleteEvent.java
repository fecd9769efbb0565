/*
 * Batch-delete kind of BeanBatchEvent, carrying one source bean, the acting user and a list of
 * bean ids; it adds no fields.
 */
package com.evvavio.event;

import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;

import java.util.List;

public class BeanBatchDeleteEvent<T extends BaseBean> extends BeanBatchEvent<T> {

    private static final long serialVersionUID = -3913114893533773649L;

    public BeanBatchDeleteEvent(T source, User user,List<String> beanIds){
        super(source,user,beanIds);
    }
}
