/*
 * Names cascade behaviours, each constant holding a value string equal to its own name and a
 * descriptive comment.
 */
package com.evvavio.util.sql.enums;

public enum CasCade {
    NONE         ("NONE","不做任何级联操作"),
    PERSIST      ("PERSIST","添加数据时候，同时添加"),
    MERGE        ("MERGE","保存数据时，级联保存"),
    REMOVE       ("REMOVE","删除时候级联系删除");
    private String value;
    private String comment;
    CasCade(String  value,String comment){this.value=value;this.comment=comment;};
    /**
     * This one-argument constructor leaves comment null.
     */
    CasCade(String  value){this.value=value;};

    /**
     * These setters change fields shared by every user of a constant, since each enum constant is
     * a single instance.
     */
    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getComment() {
        return comment;
    }
}
