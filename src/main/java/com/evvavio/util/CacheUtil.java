/*
 * Static registry of named expiring caches, each a CacheMap of String keys. put and
 * setCacheListener create a cache on first use: put with its optional timeout, otherwise the
 * five-minute default. get and remove ignore unknown names.
 */
package com.evvavio.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheUtil {
    private CacheUtil() {
    }

    //5分钟
    private static long defaultTimeout = 1000 * 60 * 5;

    private static Map<String, CacheMap<String, Object>> all = new ConcurrentHashMap<String, CacheMap<String, Object>>();

    /**
     * Synchronized so that two first puts to one name cannot make two maps; the timeout counts
     * only when the map is created, and later values are ignored.
     */
    public static synchronized void put(String cacheName, String key, Object value, Long... timeout) {
        CacheMap<String, Object> map = all.get(cacheName);
        if (null == map) {
            if (null != timeout && timeout.length > 0) {
                map = new CacheMap<String, Object>(timeout[0]);
            } else {
                map = new CacheMap<String, Object>(defaultTimeout);
            }
            all.put(cacheName, map);
        }
        map.put(key, value);
    }

    public static synchronized void setCacheListener(String cacheName, CacheMap.CacheListener listener) {
        CacheMap<String, Object> map = all.get(cacheName);
        if (null == map) {
            // A listener set before the first put makes the cache, as put would, with the default timeout.
            map = new CacheMap<String, Object>(defaultTimeout);
            all.put(cacheName, map);
        }
        map.setListener(listener);
    }

    /**
     * Unsynchronized, relying on the ConcurrentHashMap; an unknown cache name or key gives null.
     */
    public static Object get(String cacheName, String key) {
        Object result = null;
        CacheMap<String, Object> map = all.get(cacheName);
        if (null != map) {
            result = map.get(key);
        }
        return result;
    }

    /**
     * Removing here does not notify a listener, which only hears of expired entries.
     */
    public static void remove(String cacheName, String key) {
        CacheMap<String, Object> map = all.get(cacheName);
        if (null != map) {
            map.remove(key);
        }

    }
}
