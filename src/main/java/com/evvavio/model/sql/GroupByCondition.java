/*
 * Plain Lombok data holder for GROUP BY settings: the groupby, aggfun and sortby arrays plus the
 * havings conditions.
 */
package com.evvavio.model.sql;

import lombok.Data;

import java.util.List;

/**
 * group BY 
 */
@Data

public class GroupByCondition {
    private String[] groupby;

    private String[] aggfun;

    private String[] sortby;

    private List<WhereCondition> havings;
}
