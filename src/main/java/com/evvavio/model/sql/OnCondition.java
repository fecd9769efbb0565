/*
 * Lombok data holder pairing a source column name with a target of any type and a value type
 * string.
 */
package com.evvavio.model.sql;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OnCondition {
    private String sourceColumn;
    private Object targetColumn;
    private String valueType;
}
