/*
 * Logged-in user contract: a JSON view and the login token.
 */
package com.evvavio.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 当前登录用户
 */
public interface IUser {
    JSONObject getJsonUser();

    String getToken();
}
