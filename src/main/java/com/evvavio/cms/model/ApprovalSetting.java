/*
 * Entity for the cms_approval_setting table holding one approval configuration: a name, the menu
 * and directory it applies to (both referenced by code), an approval model code and an on/off
 * flag. menuName and dirName are filled by joins on those codes rather than stored.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioJoin;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_setting", label = "审批配置", isPublic = true)
public class ApprovalSetting extends BaseBean {

    /**
     * 配置名称
     */
    @EvvavioColumn(label = "配置名称")
    private String name;
    /**
     * 菜单编码
     */
    @EvvavioColumn(label = "菜单编码")
    private String menuCode;
    /**
     * Joined to Menu by matching menuCode to Menu's code and taking Menu's name.
     */
    @EvvavioJoin(label = "菜单编码", targetBean = Menu.class, selfColumn = "menuCode", targetColumn = "code", valueColumn = "name")
    private String menuName;
    /**
     * 目录编码
     */
    @EvvavioColumn(label = "目录编码")
    private String dirCode;
    /**
     * Same join pattern as menuName, using Dir matched on dirCode.
     */
    @EvvavioJoin(label = "目录名称", targetBean = Dir.class, selfColumn = "dirCode", targetColumn = "code", valueColumn = "name")
    private String dirName;
    /**
     * 审批编码
     */
    @EvvavioColumn(label = "审批编码")
    private String approvalModelCode;

    /**
     * Boolean, so a row can hold null as well as true or false.
     */
    @EvvavioColumn(label = "是否开启")
    private Boolean active;
}
