/*
 * Extends BaseBean with tree-node columns (a name, a parent id, a level, and the parent names and
 * ids) plus two transient flags. Equality and hashing also cover BaseBean's fields.
 */
package com.evvavio.model;

import com.evvavio.enums.Check;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTransient;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TreeBean extends BaseBean {

    @EvvavioColumn(
            label = "名称",
            check = Check.NotEmpty
    )
    private String name;

    @EvvavioColumn(label = "上级id", generatorValue = "-1")
    private String pid;

    @EvvavioColumn(label = "层级")
    private Integer level;

    @EvvavioColumn(label = "上级名称 以中横线分割（含自己）", length = 512)
    private String parentNames;

    @EvvavioColumn(label = "上级id 以中横线分割 （含自己）", length = 512)
    private String parentIds;

    @EvvavioTransient(label = "重新计算level 、 parentIds")
    private Boolean recalculate;

    /**
     * This field shadows BaseBean's private delChildren. The Lombok accessors generated here
     * override BaseBean's, so they read this field instead.
     */
    @EvvavioTransient(label = "是否级联删除子级")
    private Boolean delChildren;

}
