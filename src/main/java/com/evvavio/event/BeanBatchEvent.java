/*
 * Extends BeanEvent with a list of bean ids for batch changes.
 */
package com.evvavio.event;

import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;

import java.util.List;

public class BeanBatchEvent<T extends BaseBean> extends BeanEvent<T> {
    private static final long serialVersionUID = -8864090828798626510L;
    private List<String> beanIds;

    public List<String> getBeanIds(){
        return beanIds;
    }


    public BeanBatchEvent(T source,User user,List<String> beanIds){
        super(source,user);
        // The list is stored by reference, not copied, so later changes by the caller show through
        // getBeanIds.
        this.beanIds=beanIds;
    }

}
