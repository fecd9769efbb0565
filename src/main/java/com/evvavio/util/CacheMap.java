/*
 * Map that expires entries a set number of milliseconds after their last stamp. Values are wrapped
 * in timestamped entries inside a ConcurrentHashMap, and a daemon thread started by the
 * constructors scans them, removes old ones and calls the listener and timeout callable. In TTL
 * mode only put sets the stamp; in TTI mode get, containsKey, containsValue and entrySet refresh
 * it too. Per-key work locks on the key object. After shutdown, put is refused, and the thread
 * ends once the map has emptied.
 */
package com.evvavio.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheMap<K, V> implements Map<K, V> {
    private static final Logger log = LoggerFactory.getLogger(CacheMap.class);

    public enum Type {
        TTL,
        TTI
    }


    /**
     * The listener constructor leaves this null, which acts like TTL because only the TTI branches
     * refresh stamps.
     */
    private Type type;

    private Map<K, CacheEntry> map = new ConcurrentHashMap<>();
    /**
     * Milliseconds, used both as the expiry age and as the longest sleep between scans.
     */
    private long cacheTimeout;
    /**
     * One shared instance: the clear thread overwrites its key, value and time before each call.
     */
    private CacheEntryTimeoutCallable<K, V> timeoutCall;
    private ClearThread ct = new ClearThread();

    private CacheListener listener;

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    /**
     * A null, zero or negative timeout is rejected before the thread starts.
     */
    public CacheMap(Long timeout, Type type) {
        if (null == timeout || timeout <= 0) {
            throw new RuntimeException("invalid timeout value " + timeout);
        }
        cacheTimeout = timeout;
        this.type = type;
        ct.start();
    }

    public CacheMap(Long timeout, CacheListener listener) {
        if (null == timeout || timeout <= 0) {
            throw new RuntimeException("invalid timeout value " + timeout);
        }
        cacheTimeout = timeout;
        this.listener = listener;
        ct.start();
    }

    public CacheMap(Long timeout) {
        this(timeout, Type.TTL);
    }

    public CacheMap(Long timeout, CacheEntryTimeoutCallable<K, V> callable) {
        this(timeout);
        this.timeoutCall = callable;
    }

    public CacheMap(Long timeout, CacheEntryTimeoutCallable<K, V> callable, Type type) {
        this(timeout, type);
        this.timeoutCall = callable;
    }

    /**
     * Only raises the flag, so later puts throw, and the thread keeps expiring entries until the
     * map is empty, then exits.
     */
    public void shutdown() {
        synchronized (this) {
            ct.close = true;
        }
    }

    /**
     * Cache size
     */
    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * If exist and the type is TTI then update time
     */
    @Override
    public boolean containsKey(Object key) {
        // Locks on the key object itself, so a null key throws NullPointerException.
        synchronized (key) {
            CacheEntry ce = map.get(key);
            if (null != ce) {
                if (type == Type.TTI) {
                    ce.setTime(System.currentTimeMillis());
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean containsValue(Object value) {
        // A null value never matches; otherwise each entry is checked under its own key lock until
        // one equals the value.
        if (null == value) {
            return false;
        }
        Set<K> set = map.keySet();
        for (K key : set) {
            synchronized (key) {
                CacheEntry ce = map.get(key);
                if (null != ce && value.equals(ce.getValue())) {
                    if (type == Type.TTI) {
                        ce.setTime(System.currentTimeMillis());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * get data
     */
    @Override
    public V get(Object key) {
        synchronized (key) {
            CacheEntry ce = map.get(key);
            if (null != ce) {
                if (type == Type.TTI) {
                    ce.setTime(System.currentTimeMillis());
                }
                return ce.getValue();
            }
        }
        return null;
    }

    /**
     * Put data and update create time for every time the method was invoke
     */
    @Override
    public V put(K key, V value) {
        if (ct.close) {
            throw new RuntimeException("cache is closed");
        }
        CacheEntry old;
        synchronized (key) {
            // A fresh entry replaces any old one, so every put resets the stamp in both modes.
            old = map.put(key, new CacheEntry(key, value, System.currentTimeMillis()));
        }
        return null == old ? null : old.getValue();
    }

    @Override
    public V remove(Object key) {
        V value = null;
        synchronized (key) {
            CacheEntry ce = map.remove(key);
            if (null != ce) {
                value = ce.getValue();
            }
        }
        return value;

    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        if (null != m) {
            Set<? extends K> keys = m.keySet();
            for (K key : keys) {
                this.put(key, m.get(key));
            }
        }
    }

    /**
     * Clear Cache
     */
    @Override
    public void clear() {
        // keySet returns a copy, so removing keys while iterating it is allowed.
        Set<K> set = keySet();
        if (null != set) {
            for (K key : set) {
                this.remove(key);
            }
        }
    }

    @Override
    public Set<K> keySet() {
        return new HashSet<>(Arrays.asList((K[]) map.keySet().toArray()));
    }

    @Override
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        Set<K> set = keySet();
        for (K key : set) {
            // Reads entries directly, so unlike get it never refreshes a TTI stamp.
            CacheEntry ce = map.get(key);
            if (null != ce) {
                values.add(ce.getValue());
            }
        }
        return values;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        Set<Entry<K, V>> entrySet = new HashSet<>();
        Set<K> set = keySet();
        for (K key : set) {
            // Goes through get, so under TTI building the set refreshes every entry; each item
            // holds a snapshot value, and setValue writes back through put.
            V value = get(key);
            Map.Entry<K, V> item = new Entry<K, V>() {
                @Override
                public K getKey() {
                    return key;
                }

                @Override
                public V getValue() {
                    return value;
                }

                @Override
                public V setValue(V value) {
                    put(key, value);
                    return value;
                }
            };
            entrySet.add(item);
        }
        return entrySet;
    }


    private class CacheEntry implements Entry<K, V> {
        private long time;
        private V value;
        private K key;

        public CacheEntry(K k, V v, long time) {
            this.key = k;
            this.value = v;
            this.time = time;
        }


        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            return this.value;
        }
    }

    private class ClearThread extends Thread {
        private volatile boolean close = false;

        {
            // A daemon thread does not keep the process alive when shutdown is never called.
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                Integer size = map.size();
                // The loop ends only when shutdown has been called and the map is empty.
                if (close && size == 0) {
                    return;
                }
                // Sleep starts at the full timeout and shrinks to the shortest remaining life;
                // with timeout 300000 and an entry used 100000 ms ago, the thread sleeps 200000.
                long sleepTime = cacheTimeout;
                if (size > 0) {
                    try {

                        long now = System.currentTimeMillis();
                        Object[] keys = map.keySet().toArray();
                        for (Object key : keys) {
                            CacheEntry entry = map.get(key);
                            if (null != entry) {
                                long time = entry.getTime();
                                long elapsed = now - time;
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                log.debug("当前缓存大小" + size + " 当前时间:" + sdf.format(new Date(now)));
                                if (elapsed >= cacheTimeout) {
                                    V value = null;
                                    synchronized (key) {
                                        log.debug("删除对象:" + key + " 最后使用时间:" + sdf.format(new Date(time)) + " 剩余时间" + (time + cacheTimeout - now));
                                        // remove takes the same key lock again, which Java allows
                                        // because the lock is re-entrant; the value is null if
                                        // another thread removed the entry first.
                                        value = remove(key);
                                        if (null != listener) {
                                            listener.onRemove(key, value);
                                        }
                                    }
                                    // The callable runs outside the key lock, and its return value
                                    // is discarded.
                                    if (null != timeoutCall) {
                                        timeoutCall.setTime(time);
                                        timeoutCall.setKey((K) key);
                                        timeoutCall.setValue(value);
                                        timeoutCall.call();
                                    }
                                } else if (cacheTimeout - elapsed < sleepTime) {
                                    sleepTime = cacheTimeout - elapsed;
                                    log.debug("保留对象:" + key + " 最后使用时间:" + sdf.format(new Date(time)) + " 剩余时间" + (time + cacheTimeout - now));

                                }
                            }
                        }
                        log.debug(" 线程休眠:" + sleepTime);
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    }
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    log.error(e.getMessage(), e);
                    return;
                }

            }
        }
    }

    /**
     * The subclass implements call() and reads the expired key, value and last stamp from these
     * fields.
     */
    public abstract static class CacheEntryTimeoutCallable<K, V> implements Callable<Entry<K, V>> {
        private K key;
        private V value;
        private Long time;

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public K getKey() {
            return key;
        }

        public void setKey(K key) {
            this.key = key;
        }

        public V getValue() {
            return value;
        }

        public void setValue(V value) {
            this.value = value;
        }
    }

    /**
     * Called only when the clear thread expires an entry, never on an explicit remove.
     */
    interface CacheListener<K, V> {
        void onRemove(K key, V value);
    }
}
