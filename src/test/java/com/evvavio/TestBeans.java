/*
 * Test fixture that registers the sixteen cms entities in CMS and five nested test entities with
 * the metadata utility, then runs init. The flag under the class lock keeps this from happening
 * twice when several tests call register. TestUser holds the relations the cms classes lack: a
 * many-to-one dept, a many-to-many roles, a joined department name, a role count through a mapping
 * table, and a filtered, sorted, paged sum over TestOrder. The other four nested classes are the
 * tables those relations point at.
 */
package com.evvavio;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.cms.model.ApprovalCategory;
import com.evvavio.cms.model.ApprovalCategoryVariable;
import com.evvavio.cms.model.ApprovalModel;
import com.evvavio.cms.model.ApprovalNode;
import com.evvavio.cms.model.ApprovalNodeRecord;
import com.evvavio.cms.model.ApprovalNodeVariable;
import com.evvavio.cms.model.ApprovalProcess;
import com.evvavio.cms.model.ApprovalRevokeRecord;
import com.evvavio.cms.model.ApprovalSetting;
import com.evvavio.cms.model.ApprovalSponsorRecord;
import com.evvavio.cms.model.Dir;
import com.evvavio.cms.model.Menu;
import com.evvavio.cms.model.Operation;
import com.evvavio.cms.model.QueryResultLabel;
import com.evvavio.cms.model.RoleOperationMapping;
import com.evvavio.cms.model.RolePermissionDataScope;
import com.evvavio.enums.Check;
import com.evvavio.enums.Generatorl;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.EvvavioBeanMetaUtil;
import com.evvavio.util.sql.annotation.EvvavioAggJoin;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;
import com.evvavio.util.sql.annotation.EvvavioJoin;
import com.evvavio.util.sql.annotation.EvvavioMany2Many;
import com.evvavio.util.sql.annotation.EvvavioMany2One;
import com.evvavio.util.sql.annotation.EvvavioTable;
import com.evvavio.util.sql.enums.AGG;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Test-only entities with the relations the cms model lacks, and their registration.
 */
public class TestBeans {

    /**
     * Every class listed needs EvvavioTable, because register reads its name without a null check.
     */
    public static final List<Class<? extends BaseBean>> CMS = Arrays.asList(ApprovalCategory.class,
            ApprovalCategoryVariable.class, ApprovalModel.class, ApprovalNode.class, ApprovalNodeVariable.class,
            ApprovalProcess.class, ApprovalSponsorRecord.class, ApprovalNodeRecord.class, ApprovalRevokeRecord.class,
            ApprovalSetting.class, Menu.class, Dir.class, Operation.class, QueryResultLabel.class,
            RoleOperationMapping.class, RolePermissionDataScope.class);

    /**
     * Read and written only inside the synchronized register, so parallel tests see a consistent
     * value.
     */
    private static boolean registered;

    /** Registers the cms model and the beans below through addTableBean, then runs init once. */
    public static synchronized void register() {
        // Set only after init returns, so if registration or init throws, the next call repeats
        // the whole registration.
        if (!registered) {
            for (Class<? extends BaseBean> c : CMS) {
                EvvavioBeanMetaUtil.addTableBean(c.getAnnotation(EvvavioTable.class).name(), c);
            }
            // The test tables are added after the cms ones and before init, so init sees both sets
            // together.
            for (Class<? extends BaseBean> c : Arrays.asList(TestUser.class, TestDept.class, TestRole.class,
                    TestUserRoleMapping.class, TestOrder.class)) {
                EvvavioBeanMetaUtil.addTableBean(c.getAnnotation(EvvavioTable.class).name(), c);
            }
            EvvavioBeanMetaUtil.init();
            registered = true;
        }
    }

    /**
     * User table with an index on deptId descending, then name. Its columns cover a NotNull check,
     * a UUID generator, a length of -1, decimal and JSON types, and a position of 1, giving
     * metadata tests each column option.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @EvvavioTable(name = "base_user", label = "用户")
    @EvvavioIndex(type = "INDEX", columns = {"deptId desc", "name"}, comment = "部门")
    public static class TestUser extends BaseBean {
        @EvvavioColumn(label = "名称", check = Check.NotNull)
        private String name;
        @EvvavioColumn(label = "邮箱")
        private String email;
        // The value comes from the UUID generator named in the annotation.
        @EvvavioColumn(label = "编号", generator = Generatorl.UUID)
        private String code;
        @EvvavioColumn(label = "部门id")
        private String deptId;
        @EvvavioColumn(label = "备注", length = -1)
        private String remark;
        @EvvavioColumn(label = "工资")
        private BigDecimal salary;
        @EvvavioColumn(label = "资料")
        private JSONObject profile;
        @EvvavioColumn(label = "年龄", postition = 1)
        private Integer age;
        // Many-to-one relation to TestDept, exposed under the alias department.
        @EvvavioMany2One(comment = "部门", alias = "department")
        private TestDept dept;
        // Many-to-many relation to TestRole.
        @EvvavioMany2Many(comment = "角色")
        private List<TestRole> roles;
        // Joins TestDept and copies its name column into this field.
        @EvvavioJoin(label = "部门名称", targetBean = TestDept.class, valueColumn = "name")
        private String deptName;
        // Counts TestRole ids reached through TestUserRoleMapping.
        @EvvavioAggJoin(label = "角色数", agg = AGG.COUNT, targetBean = TestRole.class, mappingBean = TestUserRoleMapping.class, valueColumn = "id")
        private Integer roleCount;
        // Sums TestOrder amounts, sorted by amount descending, page 0 with 10 rows, where status
        // is not cancel.
        @EvvavioAggJoin(label = "订单金额", agg = AGG.SUM, targetBean = TestOrder.class, valueColumn = "amount", sortby = "amount_desc", page = 0, pager = 10, conditions = "status=ne(cancel)")
        private BigDecimal orderAmount;

        public void checkEmail() {
        }
    }

    /**
     * Target of TestUser's dept relation and of the deptName join.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @EvvavioTable(name = "base_dept", label = "部门")
    public static class TestDept extends BaseBean {
        @EvvavioColumn(label = "名称")
        private String name;
    }

    /**
     * Target of the roles relation and of the role count.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @EvvavioTable(name = "base_role", label = "角色")
    public static class TestRole extends BaseBean {
        @EvvavioColumn(label = "名称")
        private String name;
    }

    /**
     * Mapping table for the role count, pairing userId with roleId.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @EvvavioTable(name = "base_user_role_mapping", label = "用户角色")
    public static class TestUserRoleMapping extends BaseBean {
        @EvvavioColumn(label = "用户id")
        private String userId;
        @EvvavioColumn(label = "角色id")
        private String roleId;
    }

    /**
     * Rows whose amounts are summed into TestUser's orderAmount after the status filter.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @EvvavioTable(name = "base_order", label = "订单")
    public static class TestOrder extends BaseBean {
        @EvvavioColumn(label = "用户id")
        private String userId;
        @EvvavioColumn(label = "金额")
        private BigDecimal amount;
        @EvvavioColumn(label = "状态")
        private String status;
    }
}
