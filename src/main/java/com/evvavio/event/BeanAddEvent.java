/*
 * Marks the addition of one bean and adds nothing beyond BeanEvent's bean and user.
 */
package com.evvavio.event;

import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;

public class BeanAddEvent<T extends BaseBean> extends BeanEvent<T>  {
    private static final long serialVersionUID = -6882737763965176361L;

    public BeanAddEvent(T source, User user){
        super(source,user);
    }


}
