package com.evvavio.util.sql.model;

import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.enums.FetchType;

/**
 * 组合关联属性的信息元data
 * 
 */
public class EvvavioMany2OneMeta extends EvvavioMeta {

	/**
	 * A many-to-one association; it adds nothing and passes every argument unchanged to
	 * EvvavioMeta.
	 */
	public EvvavioMany2OneMeta(Class<? extends BaseBean> selfBean, Class<? extends BaseBean> targetBean,
			Class<? extends BaseBean> mappingBean, String targetClounm, String selfColumn, FetchType fetchType,
			String alias, String fieldName, String comment) {
		super(selfBean, targetBean, mappingBean, targetClounm, selfColumn, fetchType, alias, fieldName, comment);

	}

}
