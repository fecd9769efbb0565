/*
 * Exercises JsonUtil's conversions between maps, fastjson objects, JSON text and the ApprovalNode
 * and ApprovalProcess beans. toBean is shown accepting snake_case keys, string values that hold
 * JSON arrays, and dotted keys that address nested beans. The lookup helpers find a key whether it
 * is written in camelCase or with underscores.
 */
package com.evvavio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evvavio.cms.model.ApprovalNode;
import com.evvavio.cms.model.ApprovalProcess;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void toBeanReadsUnderscoreKeysJsonTextAndDottedKeys() {
        Map<String, Object> map = new HashMap<>();
        // Snake_case keys bind to camelCase fields. A string holding a JSON array, such as
        // ["a","b"] in auditor_ids, is parsed into the String[] field.
        map.put("approval_model_id", "m1");
        map.put("auditor_ids", "[\"a\",\"b\"]");
        ApprovalNode node = JsonUtil.toBean(map, ApprovalNode.class);
        assertEquals("m1", node.getApprovalModelId());
        assertArrayEquals(new String[]{"a", "b"}, node.getAuditorIds());
        // A plain string containing quotes, which is not JSON text, still reaches the String field
        // unchanged.
        map.put("name", "say \"hi\"");
        assertEquals("say \"hi\"", JsonUtil.toBean(map, ApprovalNode.class).getName());

        JSONObject json = new JSONObject();
        json.put("auditor_names", "[\"x\"]");
        assertArrayEquals(new String[]{"x"}, JsonUtil.toBean(json, ApprovalNode.class).getAuditorNames());

        Map<String, Object> dotted = new HashMap<>();
        dotted.put("name", "p");
        // A dotted key names a path: nextNode.name and nextNode.level fill the nested bean, with
        // level 2 bound as an Integer.
        dotted.put("nextNode.name", "n2");
        dotted.put("nextNode.level", 2);
        ApprovalProcess process = JsonUtil.toBean(dotted, ApprovalProcess.class);
        assertEquals("n2", process.getNextNode().getName());
        assertEquals(Integer.valueOf(2), process.getNextNode().getLevel());
    }

    @Test
    public void toBeanReadsAJsonString() {
        ApprovalNode node = JsonUtil.toBean((Object) "{\"approval_model_id\":\"m1\",\"level\":3}", ApprovalNode.class);
        assertEquals("m1", node.getApprovalModelId());
        assertEquals(Integer.valueOf(3), node.getLevel());
        // The first text uses snake_case keys and binds level 3 as well. With the added false
        // argument, a camelCase key also binds.
        assertEquals("m1", JsonUtil.toBean((Object) "{\"approvalModelId\":\"m1\"}", ApprovalNode.class, false).getApprovalModelId());
    }

    @Test
    public void toBeanBindsAParameterizedTypeReference() {
        JSONObject json = JSONObject.parseObject("{\"n1\":{\"approval_model_id\":\"m1\"}}");
        // The anonymous TypeReference subclass keeps the generic Map type at runtime, so each
        // inner object becomes an ApprovalNode.
        Map<String, ApprovalNode> nodes = JsonUtil.toBean(json, new TypeReference<Map<String, ApprovalNode>>() {});
        assertEquals("m1", nodes.get("n1").getApprovalModelId());
    }

    @Test
    public void toBean2AndToBeanList() {
        Map<String, Object> map = new HashMap<>();
        map.put("approval_model_id", "m1");
        map.put("auditor_ids", "[\"a\"]");
        ApprovalNode node = JsonUtil.toBean2(map, ApprovalNode.class);
        assertEquals("m1", node.getApprovalModelId());
        assertArrayEquals(new String[]{"a"}, node.getAuditorIds());

        // toBeanList converts each element of a list, or of an array passed as Object, with the
        // same key rules as toBean.
        List<ApprovalNode> list = JsonUtil.toBeanList(Arrays.asList(map, map), ApprovalNode.class);
        assertEquals(2, list.size());
        assertEquals("m1", list.get(1).getApprovalModelId());
        assertEquals("m1", JsonUtil.toBeanList((Object) new Object[]{map}, ApprovalNode.class).get(0).getApprovalModelId());
    }

    @Test
    public void toJsonAndToJsonArray() {
        JSONObject json = JsonUtil.toJSON(new ApprovalNode("m1", 1));
        assertEquals("m1", json.getString("approvalModelId"));
        // toJSON returns a JSONObject argument itself, parses a String as JSON text, and
        // serialises a bean under camelCase property names.
        assertSame(json, JsonUtil.toJSON(json));
        assertEquals("v", JsonUtil.toJSON("{\"k\":\"v\"}").getString("k"));

        JSONArray array = JsonUtil.toJSONArray(Arrays.asList(new ApprovalNode("m1", 1)));
        assertEquals("m1", array.getJSONObject(0).getString("approvalModelId"));
        assertEquals(2, JsonUtil.toJSONArray("[1,2]").size());
    }

    @Test
    public void valuesByHumpOrUnderlineKey() {
        JSONObject json = new JSONObject();
        json.put("user_name", "x");
        json.put("levelNo", 3);
        // Either spelling finds the value: userName finds user_name and level_no finds levelNo.
        // getStringValue turns 3 into "3".
        assertEquals("x", JsonUtil.getValue(json, "userName"));
        assertEquals(3, JsonUtil.getValue(json, "level_no"));
        assertEquals("3", JsonUtil.getStringValue(json, "levelNo"));
        assertEquals(Integer.valueOf(3), JsonUtil.getIntegerValue(json, "level_no"));

        ApprovalNode node = JsonUtil.setValue(new ApprovalNode("m1", 1), "name", "z");
        assertEquals("z", node.getName());
        assertEquals("m1", node.getApprovalModelId());
    }

    @Test
    public void copyAndToMap() {
        JSONObject json = new JSONObject();
        json.put("inner", new JSONObject());
        // copy is deep: the copy equals the original, but its nested JSONObject is a different
        // instance.
        JSONObject copy = JsonUtil.copy(json);
        assertEquals(json, copy);
        assertNotSame(json.get("inner"), copy.get("inner"));

        HashMap<?, ?> map = JsonUtil.toMap(new ApprovalNode("m1", 1), HashMap.class);
        assertEquals("m1", map.get("approvalModelId"));
        assertTrue(JsonUtil.toBean(new ApprovalNode("m1", 1), HashMap.class) instanceof HashMap);
    }
}
