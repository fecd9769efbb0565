/*
 * Marks the update of one bean and adds nothing beyond BeanEvent's bean and user.
 */
package com.evvavio.event;

import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;

public class BeanUpdateEvent<T extends BaseBean> extends BeanEvent<T> {
    private static final long serialVersionUID = -3913114893533773649L;

    public BeanUpdateEvent(T source,User user){
        super(source,user);
    }
}
