/*
 * Exercises CacheMap's two expiry modes, its removal callbacks, its snapshot values, its daemon
 * cleanup thread and its refusal of puts after shutdown, plus the named caches reached through
 * CacheUtil. Each test builds its own CacheMap and shuts it down when done. Expiry is observed
 * either by sleeping or by waiting on a blocking queue that the callback fills.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CacheMapTest {

    /** Reads the key every 100 ms for a second, then tells whether it is still held. */
    private static boolean heldAfterASecondOfReads(CacheMap<String, String> cache) throws InterruptedException {
        cache.put("k", "v");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            cache.get("k");
        }
        boolean held = cache.containsKey("k");
        cache.clear();
        cache.shutdown();
        return held;
    }

    @Test
    public void ttlExpiresAfterPutWhileTtiExpiresAfterLastUse() throws Exception {
        assertFalse(heldAfterASecondOfReads(new CacheMap<String, String>(600L, CacheMap.Type.TTL)));
        assertTrue(heldAfterASecondOfReads(new CacheMap<String, String>(600L, CacheMap.Type.TTI)));
    }

    @Test
    public void listenerAndTimeoutCallableAreCalledOnExpiry() throws Exception {
        BlockingQueue<String> removed = new ArrayBlockingQueue<>(2);
        // The listener gets the key and value of each expiring entry. The queue lets the test wait
        // up to two seconds for the 100 ms expiry instead of sleeping a fixed time.
        CacheMap<String, String> cache = new CacheMap<>(100L, (CacheMap.CacheListener<String, String>) (k, v) -> removed.add(k + "=" + v));
        cache.put("a", "1");
        assertEquals("1", cache.get("a"));
        assertEquals("a=1", removed.poll(2, TimeUnit.SECONDS));
        assertNull(cache.get("a"));
        cache.shutdown();

        BlockingQueue<String> timedOut = new ArrayBlockingQueue<>(2);
        // Inside call, getKey and getValue already give the expiring entry. Returning null is all
        // this test needs.
        CacheMap<String, String> timed = new CacheMap<>(100L, new CacheMap.CacheEntryTimeoutCallable<String, String>() {
            @Override
            public Map.Entry<String, String> call() {
                timedOut.add(getKey() + "=" + getValue());
                return null;
            }
        });
        timed.put("b", "2");
        assertEquals("b=2", timedOut.poll(2, TimeUnit.SECONDS));
        timed.shutdown();
    }

    @Test
    public void valuesAreASnapshotAndTheCleanupThreadIsADaemon() {
        CacheMap<String, String> cache = new CacheMap<>(60000L);
        cache.put("a", "1");
        // values returns a snapshot: the collection taken before "b" was put still has one
        // element, while a new call sees two.
        Collection<String> first = cache.values();
        cache.put("b", "2");
        assertEquals(2, cache.values().size());
        assertEquals(1, first.size());
        // Any thread of CacheMap's nested ClearThread class must be a daemon, so it cannot keep
        // the JVM running.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertTrue(!t.getClass().getName().endsWith("CacheMap$ClearThread") || t.isDaemon());
        }
        cache.clear();
        cache.shutdown();
    }

    @Test(expected = RuntimeException.class)
    public void putAfterShutdownIsRejected() {
        CacheMap<String, String> cache = new CacheMap<>(1000L);
        cache.shutdown();
        cache.put("k", "v");
    }

    @Test
    public void cacheUtilPutGetRemove() {
        // CacheUtil keeps caches by name. A cache name that was never used gives null rather than
        // an error.
        CacheUtil.put("test", "k", "v", 60000L);
        assertEquals("v", CacheUtil.get("test", "k"));
        CacheUtil.remove("test", "k");
        assertNull(CacheUtil.get("test", "k"));
        assertNull(CacheUtil.get("unknown", "k"));

        CacheUtil.setCacheListener("listened", (k, v) -> { });
        CacheUtil.put("listened", "k", "v");
        assertEquals("v", CacheUtil.get("listened", "k"));
    }
}
