/*
 * Persisted record for table cms_role_permission_data_scope, linking a role and an operation to a
 * data-scope column and value. BaseBean supplies the shared fields.
 */
package com.evvavio.cms.model;

import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioJoin;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@EvvavioTable(name = "cms_role_permission_data_scope", label = "角色的权限字段值", isPublic = true)
@Data
public class RolePermissionDataScope extends BaseBean {
    @EvvavioColumn(label = "角色id", postition = 1)
    private String roleId;

    @EvvavioColumn(label = "功能id", postition = 2)
    private String operationId;

    /**
     * Position 5 orders this connector after the column (3) and value (4) in column order, even
     * though it is declared before them.
     */
    @EvvavioColumn(label = "与上一个条件的连接符", postition = 5)
    private String ecs;
    @EvvavioColumn(label = "权限字段", postition = 3)
    private String dataScopeColumn;
    @EvvavioColumn(label = "权限字段值", postition = 4)
    private String dataScopeValue;

    /**
     * Filled through the join annotation, which matches operationId to Operation's id and reads
     * that row's key column.
     */
    @EvvavioJoin(label = "标识", targetBean = Operation.class, selfColumn = "operationId", targetColumn = "id", valueColumn = "key")
    private String operationKey;

}
