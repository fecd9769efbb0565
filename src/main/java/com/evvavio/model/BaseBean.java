/*
 * Defines the fields shared by model classes. Lombok's @Data generates accessors, equals, hashCode
 * and toString for every field. @EvvavioColumn fields carry column metadata, @EvvavioTransient
 * fields carry request-only flags, and @JsonIgnore keeps fields out of Jackson output. The two
 * getFieldValue methods read any field by name through reflection, starting at the runtime class,
 * so subclasses such as TreeBean can expose their own fields through the same call.
 */
package com.evvavio.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.evvavio.util.ReflectUtil;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioIndex;
import com.evvavio.util.sql.annotation.EvvavioTransient;
import lombok.Data;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Set;

/**
 * The index columns are the snake_case forms of tenantCode, project and id, so an id only has to
 * be unique within one tenant and project combination.
 */
@EvvavioIndex(type = "UNIQUE INDEX", name = "tenant_code_id", columns = "tenant_code,project,id", comment = "id\u7d22\u5f15", errorMsg = "id\u51b2\u7a81")
@Data
public class BaseBean {

    @EvvavioColumn(label = "\u79df\u6237\u6807\u8bc6", generatorValue = "-1")
    private String tenantCode;

    /**
     * project shares position -101 with dbid, and both are kept out of JSON output.
     */
    @JsonIgnore
    @EvvavioColumn(label = "\u6240\u5c5e\u9879\u76ee", postition = -101)
    private String project;

    /**
     * Unlike the other columns here, id sets nullable = false and length = 64 explicitly.
     */
    @EvvavioColumn(label = "id \u552f\u4e00\u6807\u8bc6\u522b", postition = -100, length = 64, nullable = false)
    private String id;

    @EvvavioColumn(label = "\u521b\u5efa\u65f6\u95f4", postition = 101)
    private Date createTime;

    /**
     * The column definition lets the database fill this timestamp on insert and refresh it on
     * every row update, whatever the Java field holds.
     */
    @EvvavioColumn(label = "\u6700\u540e\u66f4\u65b0\u65f6\u95f4", columnDefinition = "timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP ", postition = 102)
    private Date lastModificationTime;

    @EvvavioColumn(label = "\u521b\u5efa\u4ebaid", postition = 103)
    private String createBy;

    @EvvavioColumn(label = "\u521b\u5efa\u4eba\u540d\u5b57", postition = 104)
    private String createByName;

    @EvvavioColumn(label = "\u662f\u5426\u516c\u5f00\uff08\u4e0d\u505a\u6743\u9650\u8fc7\u6ee4\uff09", postition = 3)
    private Boolean isPublic;

    @EvvavioColumn(label = "\u6392\u5e8f\u4f4d\u7f6e", postition = 111)
    private Integer pos;

    @EvvavioTransient(label = "\u9875\u9762\u662f\u5426\u7981\u7528")
    private Boolean disabled;

    //table column
    @JsonIgnore
    @EvvavioColumn(label = "\u6570\u636e\u5e93\u81ea\u589eid", columnDefinition = "int(11) NOT NULL AUTO_INCREMENT", postition = -101)
    private Long dbid;

    @JsonIgnore
    @EvvavioColumn(label = "\u66f4\u65b0\u4ebaid", postition = 105)
    private String updateBy;

    @JsonIgnore
    @EvvavioColumn(label = "\u5220\u9664\u6807\u8bb0", postition = 106)
    private Boolean delFlag;

    @JsonIgnore
    @EvvavioColumn(label = "\u6570\u636e\u62e5\u6709\u8005\u90e8\u95e8Id\uff0c\u7528\u4e8e\u6743\u9650\u63a7\u5236", length = 512, postition = 107)
    private String dataOwnerDeptId;

    @JsonIgnore
    @EvvavioColumn(label = "\u6570\u636e\u62e5\u6709\u8005\u90e8\u95e8\u540d\u5b57", length = 512, postition = 108)
    private String dataOwnerDeptName;

    @JsonIgnore
    @EvvavioColumn(label = "\u6570\u636e\u62e5\u8005Id", postition = 109)
    private String dataOwnerUserId;

    @JsonIgnore
    @EvvavioColumn(label = "\u6570\u636e\u62e5\u8005\u540d\u5b57\uff0c\u53ca\u65f6user\u5bf9\u8c61\u7684nickname", postition = 110)
    private String dataOwnerUserName;

    @EvvavioColumn(label = "\u662f\u5426\u53ea\u8bfb\u6570\u636e\uff0c \u66f4\u65b0\u3001\u5220\u9664\u65f6\u5019\u5224\u65ad", postition = 112)
    private Boolean readonly;

    //transient
    @JsonIgnore
    @EvvavioTransient(label = "\u7528\u4e8e\u5b58\u50a8\u6dfb\u52a0\uff0c\u66f4\u65b0\u3001\u64cd\u4f5c\u7684\u7ea7\u8054\u5b57\u6bb5\uff0c")
    private String[] cascades;

    @JsonIgnore
    @EvvavioTransient(label = "\u662f\u5426\u66f4\u65b0\u7a7a\u503c")
    private Boolean updateNull;

    @JsonIgnore
    @EvvavioTransient(label = "\u662f\u5426\u5220\u9664\u5b50\u96c6\u5408")
    private Boolean delChildren;


    @JsonIgnore
    @EvvavioTransient(label = "\u524d\u6bb5\u4f20\u8fc7\u6765\u7684json key\u503c,\u7528\u4e8e\u5224\u65ad\u662f\u66f4\u65b0\u7684\u7a7a\u503c\u5217")
    private Set<String> jsonKeys; //这个值表示前段传进来有值的字段，用于更新空值

    /**
     * Returns null both when the field is absent and when it holds null, so callers cannot tell
     * the two cases apart. Lookup failures are printed to standard error rather than thrown.
     */
    public Object getFieldValue(String fieldName) {
        Object value = null;
        try {
            Field field = ReflectUtil.getField(this.getClass(), fieldName);
            if (null != field) {
                // This call is needed because every field declared here is private. Without it,
                // Field.get would throw IllegalAccessException, which the catch below would turn
                // into a null result.
                field.setAccessible(true);
                value = field.get(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(fieldName + " \u5b57\u6bb5\u4e0d\u5b58\u5728");
        }
        return value;
    }

    /**
     * Same lookup as above, but also returns null when the value is not an instance of the given
     * type, instead of failing with a ClassCastException.
     */
    public <V> V getFieldValue(String fieldName, Class<V> type) {
        V v = null;
        Object value = null;
        try {
            Field field = ReflectUtil.getField(this.getClass(), fieldName);
            if (null != field) {
                field.setAccessible(true);
                value = field.get(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(fieldName + " \u5b57\u6bb5\u4e0d\u5b58\u5728");
        }
        // For example, getFieldValue("pos", String.class) finds the Integer field pos and returns
        // null, while getFieldValue("pos", Integer.class) returns its value.
        if (null != value && type.isInstance(value)) {
            // This unchecked cast is not checked at runtime. Only the isInstance test above
            // guards it.
            v = (V) value;
        }
        return v;
    }

}
