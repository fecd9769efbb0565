/*
 * Spring application event carrying a BaseBean and the acting User; subclasses only name the kind
 * of change. The bean is also the event source, which EventObject rejects when null.
 */
package com.evvavio.event;

import com.evvavio.cms.model.User;
import com.evvavio.model.BaseBean;

import org.springframework.context.ApplicationEvent;

public class BeanEvent<T extends BaseBean> extends ApplicationEvent {
    private static final long serialVersionUID = -8864090828798626510L;
    private T bean;
    private User user;

    private BeanEvent(Object source){
        super(source);
    }

    public BeanEvent(T source,User user){
        super(source);
        this.bean=source;
        this.user=user;
    }

    public T getBean() {
        return bean;
    }

    /**
     * Uses the runtime class, so listeners can tell bean types apart despite generic erasure.
     */
    public Class<?> getBeanClass() {
        return bean.getClass();
    }

    public User getUser(){
        return user;
    }
}
