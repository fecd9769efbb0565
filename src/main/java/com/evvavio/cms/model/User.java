package com.evvavio.cms.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.evvavio.model.BaseBean;
import com.evvavio.model.IUser;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登录用户
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class User extends BaseBean implements IUser {

    /**
     * 登录token
     */
    private String token;

    /**
     * Not a JSON property itself, or serialising a user would recurse into it.
     */
    @Override
    @JSONField(serialize = false)
    public JSONObject getJsonUser() {
        return (JSONObject) JSON.toJSON(this);
    }
}
