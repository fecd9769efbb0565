/*
 * Holds per-thread request context: the current user, a map of named codes, and a map from
 * business class to table name. Each value lives in a TransmittableThreadLocal, so it is visible
 * to the current thread and can also be passed to child threads and wrapped pool tasks. Callers
 * set values when a request starts and should call the matching remove method afterwards, because
 * a pooled thread keeps whatever was last set on it.
 */
package com.evvavio.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ttl.TransmittableThreadLocal;
import com.evvavio.exception.AppErrorException;
import com.evvavio.exception.ExceptionMessage;
import com.evvavio.model.IUser;

import java.util.HashMap;
import java.util.Map;

public class ThreadLocalUserUtil {

    private static final ThreadLocal<IUser> userThreadLocal = new TransmittableThreadLocal();
    private static final ThreadLocal<Map<String, String>> codeThreadLocal = new TransmittableThreadLocal();
    private static final ThreadLocal<Map<Class<?>, String>> currentRequestBeanTableThreadLocal = new TransmittableThreadLocal();

    /**
     * 获取当前登录用户，未登录时抛出异常
     */
    public static <T> T getLoginedUser(Class<T> clazz) {
        // Unlike getUser, a missing user becomes an AppErrorException with the unlogin message
        // instead of a null result.
        T t = getUser(clazz);
        if (null == t) {
            throw new AppErrorException(ExceptionMessage.unlogin);
        }
        return t;
    }

    /**
     * @param <T>
     * @param clazz
     * @return
     */
    public static final <T> T getUser(Class<T> clazz) {
        T result = null;
        IUser user = getCurrentUser();
        if (null != user) {
            JSONObject jsonUser = user.getJsonUser();
            // The requested type is built from the user's JSON form through JsonUtil, so clazz
            // need not be the stored IUser implementation.
            result = JsonUtil.toBean(jsonUser, clazz);
        }
        return result;
    }

    /**
     * @Description 获取当前登录用户的Token
     */
    public static final String getCurrentUserToken() {
        String token = null;
        IUser user = getCurrentUser();
        if (null != user) {
            // The result is null when no user is set for this thread.
            token = user.getToken();
        }
        return token;
    }

    /**
     * @param user
     */
    public static void setCurrentUser(IUser user) {
        if (null != userThreadLocal) {
            userThreadLocal.set(user);
        }
    }

    public static IUser getCurrentUser() {
        IUser user = null;
        if (null != userThreadLocal) {
            user = userThreadLocal.get();
        }
        return user;
    }

    public static void removeCurrentUser() {
        if (null != userThreadLocal) {
            userThreadLocal.remove();
        }
    }

    /**
     * @param key   Code节点
     * @param value 值
     * @Description 写入当前线程的Code，如：CompanyCode，RegionCode等等等等
     */
    public static void setCode(String key, String value) {
        if (null != codeThreadLocal) {
            // The map is created the first time a code is set on a thread and stored, so later
            // calls add to the same map.
            Map<String, String> map = codeThreadLocal.get();
            if (null == map) {
                map = new HashMap<>();
                codeThreadLocal.set(map);
            }
            // Setting a key again replaces its earlier value.
            map.put(key, value);
        }
    }

    /**
     * @Description 获取当前线程的Code，如：CompanyCode，RegionCode等等等等
     */
    public static String getCode(String key) {
        String code = null;
        if (null != codeThreadLocal) {
            Map<String, String> map = codeThreadLocal.get();
            if (null != map) {
                // The result is null when this thread has no map yet or the key is absent.
                code = map.get(key);
            }
        }
        return code;
    }

    /**
     * @Description 移除当前线程Code
     */
    public static void removeCode() {
        if (null != codeThreadLocal) {
            // This clears every code on the thread at once, not a single key.
            codeThreadLocal.remove();
        }
    }

    /**
     * 写入当前请求的业务类对应的数据表名称
     *
     * @param clazz     业务类
     * @param tableName 数据表名称
     */
    public static void setCurrentRequestBeanTable(Class<?> clazz, String tableName) {
        if (null != currentRequestBeanTableThreadLocal) {
            Map<Class<?>, String> map = currentRequestBeanTableThreadLocal.get();
            if (null == map) {
                map = new HashMap<>();
                currentRequestBeanTableThreadLocal.set(map);
            }
            // A later call for the same class replaces the earlier table name.
            map.put(clazz, tableName);
        }
    }

    /**
     * @Description 获取当前请求的业务类对应的数据表名称
     */
    public static String getCurrentRequestBeanTable(Class<?> clazz) {
        String tableName = null;
        if (null != currentRequestBeanTableThreadLocal) {
            Map<Class<?>, String> map = currentRequestBeanTableThreadLocal.get();
            if (null != map) {
                // The result is null when no table was set for this class on the current thread.
                tableName = map.get(clazz);
            }
        }
        return tableName;
    }

    /**
     * @Description 移除请求的数据表
     */
    public static void removeCurrentRequestBeanTable() {
        if (null != currentRequestBeanTableThreadLocal) {
            currentRequestBeanTableThreadLocal.remove();
        }
    }
}
