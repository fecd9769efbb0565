/*
 * The same and/or pair as IAndQueryWrapper, reached through OR() instead of AND().
 */
package com.evvavio.interfaces;

import com.evvavio.model.BaseBean;
import com.evvavio.model.sql.WhereCondition;

public interface IOrQueryWrapper<T extends BaseBean> {
	IQueryWrapper<T> and(WhereCondition ... ands);
	IQueryWrapper<T> or(WhereCondition ... ors);
}
