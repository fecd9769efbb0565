/*
 * Entity for cms_query_result_label that maps one result column of a query API, referenced by
 * queryApiId, to a display label. Unlike the other tables here, it is not marked isPublic.
 */
package com.evvavio.cms.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evvavio.model.BaseBean;
import com.evvavio.util.sql.annotation.EvvavioColumn;
import com.evvavio.util.sql.annotation.EvvavioTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@EvvavioTable(name = "cms_query_result_label", label = "查询api")
public class QueryResultLabel extends BaseBean {


    @EvvavioColumn(label = "查询ApiId")
    private String queryApiId;
    @EvvavioColumn(label = "返回值字段")
    private String resultColumn;
    @EvvavioColumn(label = "返回值名称")
    private String resultLabel;


}
