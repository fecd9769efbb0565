/*
 * Fastjson TypeReference whose private type field is overwritten by reflection, so the target type
 * can be chosen at run time from a Class object or a built parameterized type.
 */
package com.evvavio.util;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;

public class BeanReference<T> extends TypeReference<T> {


    public BeanReference(Class<T> beanClass) {
        //type私有变量不可操作，使用ReflectUtil修改为可操作，同时使用Field内部的modifiers使用反射修改为可操作变量，使用type变量的set方法传入泛型实际对象
        ReflectUtil.setFieldValue(this, "type", beanClass);
    }

    /**
     * 实际需要转换的类型，以及为泛型转换的实际类型，若为非泛型对象该属性传入与{@link BeanReference}相同即可
     */
    public BeanReference(Class<?> argType, Type rawType) {
        // Builds a parameterized type with argType as its only type argument, this class as owner
        // and rawType as raw type.
        ReflectUtil.setFieldValue(this, "type", new ParameterizedTypeImpl(
                new Class[]{argType},
                this.getClass(), rawType));
    }
}
