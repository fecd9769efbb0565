/*
 * Describes an approval flow as a bean mapped through its annotations to a table, carrying a name,
 * a code, a category, a type, a department, release state and the list of ApprovalNode entries
 * that make up the flow. Lombok generates accessors, equality that includes the BaseBean fields,
 * and both a no-argument and an all-fields constructor. Jackson leaves null fields out of JSON
 * output. The unique index annotation declares tenant_code, project and name as a combined key, so
 * a name may repeat only across tenants or projects. Type holds the two type strings the type
 * field is meant to take.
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

import java.util.Date;
import java.util.List;

/**
 * 这个是一个审批流模型，通过这个模型，组合的审批节点，去形成一个审批的流程
 */


@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_approval_model", label = "审批", isPublic = true)
@EvvavioIndex(name = "un_name", type = "UNIQUE INDEX", columns = "tenant_code,project,name", comment = "审批模型名称不能重复")
public class ApprovalModel extends BaseBean {

    /**
     * 审批流程的名称
     */
    @EvvavioColumn(comment = "审批流名称", label = "名称")
    private String name;
    /**
     * 作为可读性的id使用，通过code 获取对象
     */
    @EvvavioColumn(comment = "审批流编码， 作为可读性的id使用，通过code 获取对象", label = "编码")
    private String code;
    /**
     * 审批类别id
     */
    @EvvavioColumn(comment = "审批类别 id", label = "类别id")
    private String approvalCategoryId;
    /**
     * 审批流类型，取值见 Type
     */
    @EvvavioColumn(comment = "审批的类型 ", label = "审批类型")
    private String type;

    /**
     * 说明
     */
    @EvvavioColumn(comment = "审批流描述", label = "描述", length = 256)
    private String description;


    /**
     * 所属部门
     */
    @EvvavioColumn(comment = "所属部门", label = "所属部门")
    private String deptId;

    /**
     * 代表此模型是否已经发布
     */
    @EvvavioColumn(comment = "是否已经发布", label = "是否发布")
    private Boolean released;

    /**
     * Time the model was released; it sits beside the released flag, but nothing in this class
     * keeps the two in step, so whoever changes one must set the other.
     */
    @EvvavioColumn(label = "发布时间")
    private Date releasedDate;

    /**
     * Time the release was withdrawn; it is kept apart from releasedDate, so both moments can be
     * held at once instead of one overwriting the other.
     */
    @EvvavioColumn(label = "取消发布时间")
    private Date unreleasedDate;

    /**
     * 审批节点信息
     */
    @EvvavioOne2Many(comment = "审批节点信息")
    private List<ApprovalNode> approvalNodes;

    /**
     * 审批类别名称
     */
    @EvvavioResult(comment = "审批类别名称", label = "审批类别")
    private String approvalCategoryName;

    /**
     * 审批流类型的取值
     */
    public static class Type{
        /**
         * 单人审批
         */
        public static String singlePerson ="单人审批";
        /**
         * 多人审批
         */
        public static String multiPerson = "多人审批";
    }
}
