/*
 * Link table cms_role_operation_mapping that grants a role one operation. Each row pairs a roleId
 * with an operationId and the dirId the operation sits in.
 */
package com.evvavio.cms.model;

import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@EvvavioTable(name = "cms_role_operation_mapping", label = "角色目录功能关系表", isPublic = true)
public class RoleOperationMapping extends BaseBean {


    @EvvavioColumn(label = "角色id", postition = 1)
    private String roleId;
    @EvvavioColumn(label = "目录id", postition = 1)
    private String dirId;
    @EvvavioColumn(label = "功能id", postition = 1)
    private String operationId;


}
