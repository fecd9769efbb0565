/*
 * Entity mapped by its EvvavioTable annotation to the public cms_approval_category_variable table.
 * Lombok's equals and hashCode include BaseBean's fields, and Jackson leaves out null fields.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批类别流程变量
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_category_variable", label = "审批类别流程变量", isPublic = true)
public class ApprovalCategoryVariable extends BaseBean {

    /**
     * Links the row to its approval category by id, held as a string.
     */
    @EvvavioColumn(label = "审批类别id")
    private String approvalCategoryId;
}
