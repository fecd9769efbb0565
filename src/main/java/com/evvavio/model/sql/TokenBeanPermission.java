/*
 * Lombok data holder linking a data table and its dept and user id columns to integer permission
 * codes for add, update, select and delete, plus menuCode and dirCode strings.
 */
package com.evvavio.model.sql;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenBeanPermission {
    private String dataTable;
    private String deptIdColumn;
    private String userIdColumn;
    private Integer addPermissionCode;
    private Integer updatePermissionCode;
    private Integer selectPermissionCode;
    private Integer deletePermissionCode;
    private String menuCode;
    private String dirCode;

}
