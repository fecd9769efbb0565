/*
 * Entity mapped to the public cms_approval_node_variable table. Lombok's equals and hashCode
 * include BaseBean's fields, and Jackson leaves out null fields.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批节点流程变量
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_node_variable", label = "审批节点流程变量", isPublic = true)
public class ApprovalNodeVariable extends BaseBean {

    /**
     * Links the variable to its approval node by string id.
     */
    @EvvavioColumn(label = "审批节点id")
    private String approvalNodeId;
}
