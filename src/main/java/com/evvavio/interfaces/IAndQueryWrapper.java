/*
 * Narrow view offering only and/or, each taking conditions and returning the full wrapper.
 */
package com.evvavio.interfaces;

import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.WhereCondition;

public interface IAndQueryWrapper<T extends BaseBean> {
	IQueryWrapper<T> and(WhereCondition ... ands);
	IQueryWrapper<T> or(WhereCondition ... ors);
}
