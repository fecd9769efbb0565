/*
 * Entity mapped to the public cms_menu table with a code and a name. Lombok's equals and hashCode
 * include BaseBean's fields.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_menu", label = "菜单", isPublic = true)
public class Menu extends BaseBean {

    /**
     * Both columns are plain strings labelled in their annotations.
     */
    @EvvavioColumn(label = "菜单编码")
    private String code;

    @EvvavioColumn(label = "菜单名称")
    private String name;
}
