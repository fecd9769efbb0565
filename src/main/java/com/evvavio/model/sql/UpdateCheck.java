/*
 * Lombok data holder with Boolean flags updateNull and delChildren and string sets preDelete,
 * cascades and jsonKeys.
 */
package com.evvavio.model.sql;

import java.util.Set;

import lombok.Data;

@Data
public class UpdateCheck {
    private Boolean updateNull;
    private Boolean delChildren;
    private Set<String> preDelete;
    private Set<String> cascades;
    private Set<String> jsonKeys;
}
