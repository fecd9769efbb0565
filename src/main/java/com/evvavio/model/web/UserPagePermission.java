/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.evvavio.model.web;

public class UserPagePermission {
}
