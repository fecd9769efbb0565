/*
 * Entity mapped to the public cms_dir table with a code and a name. Lombok's equals and hashCode
 * include BaseBean's fields.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 目录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_dir", label = "目录", isPublic = true)
public class Dir extends BaseBean {

    /**
     * Both columns are plain strings labelled in their annotations.
     */
    @EvvavioColumn(label = "目录编码")
    private String code;

    @EvvavioColumn(label = "目录名称")
    private String name;
}
