/*
 * Checks that StringTemplateUtil fills ${name} placeholders from key-value arguments or from a
 * JSONObject.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class StringTemplateUtilTest {

    @Test
    public void namedValuesFillTheTemplate() throws Exception {
        assertEquals("hi bob", StringTemplateUtil.getString("hi ${name}", "name", "bob"));
        // When a key repeats, the later value wins, so x is b, not a.
        assertEquals("b-c", StringTemplateUtil.getString("${x}-${y}", "x", "a", "x", "b", "y", "c"));
    }

    @Test
    public void jsonValuesReachTheTemplateAsText() throws Exception {
        JSONObject json = new JSONObject();
        json.put("name", "bob");
        JSONObject inner = new JSONObject();
        inner.put("k", 1);
        json.put("inner", inner);
        // A nested JSONObject is rendered as its JSON text.
        assertEquals("bob {\"k\":1}", StringTemplateUtil.getString("${name} ${inner}", json));
    }
}
