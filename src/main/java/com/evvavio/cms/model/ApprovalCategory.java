/*
 * Persistent approval-category model mapped to table cms_approval_category. It adds a name, a
 * description and release state to BaseBean, along with a result-only variable count and a
 * one-to-many list of variables. Lombok generates accessors, both constructors, toString, and an
 * equals/hashCode that includes the superclass fields. The unique index over tenant_code, project
 * and name lets a name repeat only when the tenant_code or the project differs.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;
import com.evvavio.util.sql.annotation.EvvavioOne2Many;
import com.evvavio.util.sql.annotation.EvvavioResult;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;
import java.util.List;

/**
 * NON_NULL makes Jackson leave null fields out of JSON, so an unloaded variables list or an unset
 * releasedDate is omitted rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_category",label = "审批类别名称", isPublic = true)
@EvvavioIndex(type = "UNIQUE INDEX", columns = "tenant_code,project,name", comment = "审批类别名称不能重复")
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
public class ApprovalCategory extends BaseBean {
    /**
     * 审批名称
     */
    @EvvavioColumn(label = "名称")
    private String name;

    /**
     * 名称的描述
     */
    @EvvavioColumn(label = "描述", length = 256)
    private String description;

    /**
     * 是否是发布状态
     */
    @EvvavioColumn(label = "是否发布")
    private Boolean released;

    /**
     * 发布时间
     */
    @EvvavioColumn(label = "发布时间")
    private Date releasedDate;

    /**
     * 取消发布时间
     */
    @EvvavioColumn(label = "取消发布时间")
    private Date unreleasedDate;

    /**
     * 该名称的流程变量数
     */
    @EvvavioResult(label = "流程变量数")
    private Integer variablesNumber;

    /**
     * 审批类别的流程定义变量
     */
    @EvvavioOne2Many(comment = "审批类别流程变量")
    private List<ApprovalCategoryVariable> variables;
}
