/*
 * Describes one approval flow instance as a table-mapped bean. Column fields hold the flow's
 * model, status, result and node counters. Relation annotations join sponsor, node and revoke
 * records whose approval_process_id equals this bean's id. Transient fields carry a next node and
 * a node list, and nested constant classes give status and result strings that match the field
 * labels. Null fields are left out of JSON output.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioOne2Many;
import com.evvavio.util.sql.annotation.EvvavioOne2One;
import com.evvavio.util.sql.annotation.EvvavioResult;
import com.evvavio.util.sql.annotation.EvvavioTable;
import com.evvavio.util.sql.annotation.EvvavioTransient;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 审批节点变量
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_process", label = "审批节点变量", isPublic = true)
public class ApprovalProcess extends BaseBean {
    @EvvavioColumn(label = "审批流实例名称")
    private String name;
    @EvvavioColumn(label = "审批类别")
    private String approvalCategoryName;
    @EvvavioColumn(label = "审批流id")
    private String approvalModelId;
    @EvvavioColumn(label = "审批流code")
    private String approvalModelCode;
    @EvvavioColumn(label = "审批流类型")
    private String approvalModelType;
    @EvvavioColumn(label = "审批状态 ：审批中  / 已经结 ")
    private String status;
    @EvvavioColumn(label = "审批结果  通过、不通过 ")
    private String result;
    @EvvavioColumn(label = "审批节点总数 ")
    private Integer totalNode;
    @EvvavioColumn(label = "审批当前节点 ")
    private Integer currentNode;
    @EvvavioColumn(label = "待办业务id",length = -1)
    private String busiId;
    @EvvavioColumn(label = "待办业务详情页面url",length = 2083 )
    private String pageUrl;
    /**
     * Unlike the fields above, these carry the result annotation instead of the column annotation.
     * Their labels tie them to the sponsor and the pending-approval list.
     */
    @EvvavioResult(label = "审批发起人id")
    private String sponsorId;
    @EvvavioResult(label = "审批发起人名字")
    private String sponsorName;
    @EvvavioResult(label = "审批人,用于页面待审批列表")
    private String approvalId;
    @EvvavioResult(label = "审批人,用于页面待审批列表")
    private String approvalName;
    @EvvavioResult(label = "审批状态,用于页面待审批列表")
    private String approvalStatus;
    @EvvavioResult(label = "结果状态,用于页面待审批列表")
    private String approvalResult;
    @EvvavioResult(label = "审批日期,用于页面待审批列表")
    private String approvalDate;
    /**
     * Joins this bean's id to approval_process_id in the target record. The one-to-many field
     * below uses the same key, so one process can own several node records.
     */
    @EvvavioOne2One(comment = "发起人节点信息", targetBean = ApprovalSponsorRecord.class, targetClounm = "approval_process_id", selfColumn = "id")
    private ApprovalSponsorRecord approvalSponsorRecord;
    @EvvavioOne2Many(comment = "审批节点信息", targetBean = ApprovalNodeRecord.class, targetClounm = "approval_process_id", selfColumn = "id")
    private List<ApprovalNodeRecord> approvalNodeRecords;

    /**
     * Uses the same join key as the sponsor record, but the target type is the revoke record.
     */
    @EvvavioOne2One(comment = "发起人节点信息", targetBean = ApprovalRevokeRecord.class, targetClounm = "approval_process_id", selfColumn = "id")
    private ApprovalRevokeRecord approvalRevokeRecord;

    /**下一个审批节点*/
    @EvvavioTransient(label = "下一个审批节点")
    private ApprovalNode nextNode;

    /**所有的审批节点， 已经给原来的审批人、审批变量赋值*/
    @EvvavioTransient(label = "所有的审批节点， 已经给原来的审批人、审批变量赋值")
    private List<ApprovalNode>  approvalNodes;

    /**
     * Sets exactly the eleven column fields. Sponsor, result-annotated, relation and transient
     * fields stay null, so with NON_NULL they are omitted from serialized JSON.
     */
    public ApprovalProcess(String name, String approvalModelId, String approvalModelCode,String approvalCategoryName, String approvalModelType, String status, String result, Integer totalNode, Integer currentNode, String busiId, String pageUrl) {
        this.name = name;
        this.approvalModelId = approvalModelId;
        this.approvalModelCode = approvalModelCode;
        this.approvalCategoryName = approvalCategoryName;
        this.approvalModelType = approvalModelType;
        this.status = status;
        this.result = result;
        this.totalNode = totalNode;
        this.currentNode = currentNode;
        this.busiId = busiId;
        this.pageUrl = pageUrl;

    }

    /**
     * Leaves every field null; values are then filled through the Lombok-generated setters.
     */
    public ApprovalProcess() {

    }

    /**
     * Process-level status values, matching the two states named in the status column label.
     */
    public static class ProcessStatus {
        public static final String pending = "审批中";
        public static final String completed = "已完结";
    }

    /**
     * Per-node status strings, kept separate from the process ones because the wording differs:
     * 待审批 here versus 审批中 above.
     */
    public static class NodeStatus {
        public static final String pending = "待审批";
        public static final String completed = "已审批";
    }

    /**
     * Result strings. Revoke adds a third value beyond the pass and fail pair named in the result
     * column label.
     */
    public static class Result {
        public static final String revoke = "撤销";
        public static final String approved = "通过";
        public static final String rejected = "不通过";
    }
}
