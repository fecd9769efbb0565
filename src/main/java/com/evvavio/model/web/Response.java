/*
 * Generic reply body with code, message, result and paging fields. The Lombok constructor takes
 * them in field order.
 */
package com.evvavio.model.web;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 接口返回的JSON数据
 */
@Data
@AllArgsConstructor
public class Response<T> {
    private Integer code;
    private String msg;
    private T result;
    private Integer page;
    private Integer pager;
    private Integer total;
}
