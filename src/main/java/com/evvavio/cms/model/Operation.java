/*
 * Entity for the cms_operation table describing one function under a menu and directory. It
 * records the function's kind, page form, API, data-permission table and columns, and a
 * page-control key. A unique index on tenant_code, project, menuId, dirId and name rejects a
 * repeated function name within the same directory of a tenant's project. menuName and dirName are
 * result-only fields.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;
import com.evvavio.util.sql.annotation.EvvavioResult;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 目录功能
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_operation", label = "功能", isPublic = true)
@EvvavioIndex(name = "un_name", type = "UNIQUE INDEX", columns = "tenant_code,project,menuId,dirId,name", comment = "功能名称不能重复")
public class Operation extends BaseBean {

    /**
     * 菜单id
     */
    @EvvavioColumn(label = "菜单id", postition = 1)
    private String menuId;
    /**
     * 目录id
     */
    @EvvavioColumn(label = "目录id", postition = 2)
    private String dirId;

    /**
     * 功能类型：
     * 添加操作
     * 更新操作
     * 删除操作
     * 查询操作
     */
    @EvvavioColumn(label = "功能类型： 添加操作 、更新操作 、删除操作、 查询操作 ", postition = 3)
    private String type;
    /**
     * 功能名称
     */
    @EvvavioColumn(label = "功能名称", postition = 4)
    private String name;
    /**
     * 类型：
     * 按钮型
     * 列表型
     */
    @EvvavioColumn(label = "页面形式：按钮、列表", postition = 5)
    private String pageType;
    /**
     * 数据权限表名称
     */
    @EvvavioColumn(label = "数据权限表", length = 1024, postition = 6)
    private String dataTable;
    /**
     * 数据权限字段
     */
    @EvvavioColumn(label = "权限字段", comment = "角色设置时候对权限字段进行赋值", postition = 7)
    private String dataScopeColumn;
    /**
     * 过滤字段
     */
    @EvvavioColumn(label = "返回字段", comment = "不设置或空时候返回全部", postition = 7)
    private String dataFilterColumn;
    /**
     * 功能key
     */
    @EvvavioColumn(label = "页面控制标识别", postition = 8)
    private String key;
    /**
     * 功能作对应的api
     */
    @EvvavioColumn(label = "功能作对应的api", postition = 9)
    private String api;
    /**
     * 描述
     */
    @EvvavioColumn(label = "功能描述", postition = 10)
    private String description;

    /**
     * Menu and directory names for display, paired with menuId and dirId. They carry no
     * EvvavioColumn, so they are not columns of cms_operation.
     */
    @EvvavioResult(label = "菜单名称")
    private String menuName;

    @EvvavioResult(label = "目录名称")
    private String dirName;

    /**
     * Holds the four values that the type field takes, matching the kinds named in that column's
     * label. Because the values are Chinese text, a stored type matches a constant only if it
     * holds exactly that string.
     */
    public static class Type {
        public static final String ADD = "添加操作";

        public static final String UPDATE = "更新操作";

        public static final String SELECT = "查询操作";

        public static final String DELETE = "删除操作";
    }


}
