/*
 * Lombok data bean pairing two column-name strings, beginColumn and endColumn, with one Date.
 */
package com.evvavio.model.web;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TimePeriod {
    private String beginColumn;
    private String endColumn;
    private Date time;
}
