/*
 * Entity mapped to the public cms_approval_sponsor_record table. Lombok's equals and hashCode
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
 * 审批发起人记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_sponsor_record", label = "审批发起人记录", isPublic = true)
public class ApprovalSponsorRecord extends BaseBean {

    /**
     * Links the sponsor record to its approval process instance by string id.
     */
    @EvvavioColumn(label = "审批流实例id")
    private String approvalProcessId;
}
