/*
 * Runs a demo of the library from end to end. It registers twelve cms entity classes under the
 * table names in their EvvavioTable annotations, then initialises the metadata. Next it prints the
 * MySQL create-table SQL and the join metadata of ApprovalSetting, and the SQL of a URL-style
 * condition. It then builds a SqlBean subclass in memory for a statement with two parameters and
 * prints it as JSON. Last, it prints the tree built from three flat nodes. Registration, init and
 * the metadata queries run in that order.
 */
package com.evvavio.example;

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
import com.evvavio.model.BaseBean;
import com.evvavio.util.JsonUtil;
import com.evvavio.util.TreeNodeUtil;
import com.evvavio.util.memory.MemoryClass;
import com.evvavio.util.sql.ConditionUtil;
import com.evvavio.util.sql.EvvavioBeanMetaUtil;
import com.evvavio.util.sql.SqlBean;
import com.evvavio.util.sql.annotation.EvvavioTable;
import com.evvavio.util.sql.model.EvvavioJoinMeta;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's example: entity metadata and DDL, a URL condition, a runtime SqlBean and a tree.
 * Anything that throws ends it with a non-zero exit.
 */
public class Example {

    public static void main(String[] args) {
        List<Class<? extends BaseBean>> beans = Arrays.asList(ApprovalCategory.class, ApprovalCategoryVariable.class,
                ApprovalModel.class, ApprovalNode.class, ApprovalNodeVariable.class, ApprovalProcess.class,
                ApprovalSponsorRecord.class, ApprovalNodeRecord.class, ApprovalRevokeRecord.class,
                ApprovalSetting.class, Menu.class, Dir.class);
        for (Class<? extends BaseBean> bean : beans) {
            // getAnnotation returns null for a class without EvvavioTable, so an unannotated class
            // in this list would end the run with a NullPointerException.
            EvvavioBeanMetaUtil.addTableBean(bean.getAnnotation(EvvavioTable.class).name(), bean);
        }
        // Called after the loop, so all twelve classes are registered before any metadata is asked
        // for.
        EvvavioBeanMetaUtil.init();
        System.out.println(EvvavioBeanMetaUtil.getMysqlCreateTableSql(ApprovalSetting.class));
        EvvavioJoinMeta joins = EvvavioBeanMetaUtil.getEvvavioJoinMeta(ApprovalSetting.class);
        System.out.println("columns: " + joins.columns);
        System.out.println("joins: " + joins.tables);

        // The column name and the URL-style expression in(1,2) are passed separately, and toSql
        // renders the parsed condition.
        System.out.println("condition: " + ConditionUtil.getUrlCondition("id", "in(1,2)").toSql());

        // As ISqlExecutor.getSqlBean does: a SqlBean subclass compiled with one field per parameter.
        String sql = "select * from t where name=#{name} and age=#{age}";
        // A LinkedHashMap keeps the parameters in insertion order, name then age.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "bob");
        params.put("age", 3);
        SqlBean sqlBean = MemoryClass.getBean(SqlBean.class, params, false);
        // The generated class extends SqlBean, so the SQL text goes through the inherited Lombok
        // setter.
        sqlBean.setSql(sql);
        System.out.println("sql bean: " + JsonUtil.toJSON(sqlBean));

        // Node 1 has a null pid and level 1. Nodes 2 and 3 name it as parent with pos 2 and 1, so
        // the printed tree shows how siblings are arranged.
        List<JSONObject> nodes = Arrays.asList(node("1", null, "root", 1, 1), node("2", "1", "b", 2, 2),
                node("3", "1", "a", 2, 1));
        System.out.println("tree: " + new TreeNodeUtil(nodes).getTree());
    }

    /**
     * Builds one flat tree record with the five keys id, pid, name, level and pos.
     */
    private static JSONObject node(String id, String pid, String name, int level, int pos) {
        JSONObject node = new JSONObject();
        node.put("id", id);
        node.put("pid", pid);
        node.put("name", name);
        node.put("level", level);
        node.put("pos", pos);
        return node;
    }
}
