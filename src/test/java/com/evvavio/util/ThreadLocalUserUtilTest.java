/*
 * Checks the per-thread state kept by ThreadLocalUserUtil: the logged-in user, named codes, and a
 * table name per bean class. The After method removes all three after each test, so no state
 * reaches the next test on the same thread.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.cms.model.User;
import com.evvavio.exception.AppErrorException;
import com.evvavio.exception.ExceptionMessage;

import org.junit.After;
import org.junit.Test;

public class ThreadLocalUserUtilTest {

    @After
    public void clear() {
        ThreadLocalUserUtil.removeCurrentUser();
        ThreadLocalUserUtil.removeCode();
        ThreadLocalUserUtil.removeCurrentRequestBeanTable();
    }

    @Test
    public void loggedInUserComesBackAsAnyClass() {
        User user = new User();
        user.setId("u1");
        user.setToken("tk");
        ThreadLocalUserUtil.setCurrentUser(user);
        // The stored user comes back as the requested class, either a User or a JSONObject with
        // the same id. The token is read straight from the stored user.
        User logined = ThreadLocalUserUtil.getLoginedUser(User.class);
        assertEquals("u1", logined.getId());
        assertEquals("tk", logined.getToken());
        assertEquals("u1", ThreadLocalUserUtil.getUser(JSONObject.class).getString("id"));
        assertEquals("tk", ThreadLocalUserUtil.getCurrentUserToken());
    }

    @Test
    public void notLoggedInIsRejected() {
        // With no user set, getUser and the token give null, while getLoginedUser throws
        // AppErrorException with the unlogin message.
        assertNull(ThreadLocalUserUtil.getUser(User.class));
        assertNull(ThreadLocalUserUtil.getCurrentUserToken());
        try {
            ThreadLocalUserUtil.getLoginedUser(User.class);
            throw new AssertionError("no user accepted");
        } catch (AppErrorException e) {
            assertEquals(ExceptionMessage.unlogin, e.getMessage());
        }
    }

    @Test
    public void codesAndRequestTablesAreSetReadAndRemoved() {
        ThreadLocalUserUtil.setCode("CompanyCode", "c1");
        ThreadLocalUserUtil.setCode("RegionCode", "r1");
        assertEquals("c1", ThreadLocalUserUtil.getCode("CompanyCode"));
        assertEquals("r1", ThreadLocalUserUtil.getCode("RegionCode"));
        // removeCode takes no name, and afterwards CompanyCode reads null.
        ThreadLocalUserUtil.removeCode();
        assertNull(ThreadLocalUserUtil.getCode("CompanyCode"));

        // A table name is kept per bean class: User's is set, another class has none, and removal
        // clears it.
        ThreadLocalUserUtil.setCurrentRequestBeanTable(User.class, "cms_user_2024");
        assertEquals("cms_user_2024", ThreadLocalUserUtil.getCurrentRequestBeanTable(User.class));
        assertNull(ThreadLocalUserUtil.getCurrentRequestBeanTable(String.class));
        ThreadLocalUserUtil.removeCurrentRequestBeanTable();
        assertNull(ThreadLocalUserUtil.getCurrentRequestBeanTable(User.class));
    }
}
