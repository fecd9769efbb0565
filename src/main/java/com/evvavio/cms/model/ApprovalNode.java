/*
 * Describes one step of an approval flow, linked to its ApprovalModel by approvalModelId and
 * placed by level. It names who may approve the step by department, by role, or by a list of
 * auditor ids and names. Fields marked as results or transient hold the department and role
 * display names and each matching auditor's approval time and result, alongside the stored
 * columns. The node's variables are declared for eager loading.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioOne2Many;
import com.evvavio.util.sql.annotation.EvvavioResult;
import com.evvavio.util.sql.annotation.EvvavioTable;
import com.evvavio.util.sql.annotation.EvvavioTransient;
import com.evvavio.util.sql.enums.FetchType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 审批流中的一个审批节点
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_node", label = "审批节点", isPublic = true)
public class ApprovalNode extends BaseBean {

    /**
     * Builds a bare node that holds only its flow id and level and leaves every other field null.
     * The Lombok no-argument and all-fields constructors remain available beside it.
     */
    public ApprovalNode(String approvalModelId, Integer level) {
        this.approvalModelId = approvalModelId;
        this.level = level;
    }

    /**
     * 审批流ID
     */
    @EvvavioColumn(label = "审批流id")
    private String approvalModelId;

    /**
     * Name of the node, stored as its own column. Because of JsonInclude NON_NULL, it is left out
     * of JSON when unset, as it is after the two-argument constructor.
     */
    @EvvavioColumn(label = "名称")
    private String name;

    /**
     * 节点级别
     */
    @EvvavioColumn(label = "Level")
    private Integer level;

    /**
     * 审批节点的部门id
     */
    @EvvavioColumn(label = "审批节点的部门id")
    private String deptId;

    /**
     * 审批节点的角色
     */
    @EvvavioColumn(label = "审批节点的角色id")
    private String roleId;

    /**
     * 审批节点的人员ids
     */
    @EvvavioColumn(label = "审批节点的人员ids")
    private String[] auditorIds;

    /**
     * 审批节点的人员名字
     */
    @EvvavioColumn(label = "审批节点的人员名字")
    private String[] auditorNames;

    /**
     * 审批节点的部门名字
     */
    @EvvavioResult(label = "审批节点的部门名字")
    private String deptName;

    /**
     * 审批节点的角色名字
     */
    @EvvavioResult(label = "审批节点的角色名字")
    private String roleName;

    /**
     * 对应审批人的审批时间
     */
    @EvvavioTransient(label = "对应审批人的审批时间")
    private Long[] auditorTimes;

    /**
     * 对应审批人的审批审批结果
     */
    @EvvavioTransient(label = "对应审批人的审批审批结果")
    private String[] auditorResults;

    /**
     * 节点流程变量
     */
    @EvvavioOne2Many(comment = "节点流程变量", fetchType = FetchType.EAGER)
    private List<ApprovalNodeVariable> variables;
}
