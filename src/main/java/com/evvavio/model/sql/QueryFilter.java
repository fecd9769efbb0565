/*
 * Lombok data holder with string arrays for filters, sortby, lazys, ignores and fixeds, plus an
 * alias map.
 */
package com.evvavio.model.sql;

import java.util.Map;

import lombok.Data;

@Data
public class QueryFilter {
    private String[] filters;

    private String[]  sortby;

    private Map<String,String> aliasMap;

    private String[] lazys;

    private String[] ignores;

    private String[] fixeds;
}
