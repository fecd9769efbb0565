/*
 * Exercises TreeNodeUtil, which turns a flat list of nodes linked by id and pid into a nested
 * JSONArray tree. Each test builds a fresh TreeNodeUtil from JSON objects or beans, optionally
 * with a field filter or an ITreeNodeWrapper. It then reads the built tree, a pruned minimal tree,
 * single-node lookups or the id dictionary. The shared fixture lists children before parents and
 * pos values out of order, so the assertions observe sorting and linking rather than input order.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvavio.model.TreeBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TreeNodeUtilTest {

    /**
     * Root 1 has children 3 (pos 2) and 2 (pos 1), and 3 has child 4; node 3 is listed before its
     * parent.
     */
    private static List<JSONObject> nodes() {
        return JSON.parseArray("[{id:'3',pid:'1',name:'c',level:2,pos:2},{id:'1',name:'root',level:1,pos:1},"
                + "{id:'2',pid:'1',name:'b',level:2,pos:1},{id:'4',pid:'3',name:'d',level:3,pos:1}]", JSONObject.class);
    }

    @Test
    public void treeFromJsonHasSortedChildrenLeafFlagsAndNames() {
        JSONArray tree = new TreeNodeUtil(nodes()).getTree();
        assertEquals(1, tree.size());
        JSONObject root = tree.getJSONObject(0);
        assertFalse(root.getBoolean("isLeaf"));
        JSONArray children = root.getJSONArray("children");
        // Siblings come back ordered by pos ascending, so 2 (pos 1) precedes 3 (pos 2) even though
        // 3 is first in the input.
        assertEquals("2", children.getJSONObject(0).getString("id"));
        assertEquals("3", children.getJSONObject(1).getString("id"));
        assertTrue(children.getJSONObject(0).getBoolean("isLeaf"));
        JSONObject d = children.getJSONObject(1).getJSONArray("children").getJSONObject(0);
        // names and nameIds hold the path from the root down to the node itself, in order: root,
        // c, d with ids 1, 3, 4.
        assertEquals(Arrays.asList("root", "c", "d"), d.getJSONArray("names"));
        assertEquals(Arrays.asList("1", "3", "4"), d.getJSONArray("nameIds"));
        // getAllField collects the field from nodes at every depth into one set.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4")), TreeNodeUtil.getAllField(tree, "id"));

        // Levels that start at 200 rather than 1 still give a single root with its child attached.
        JSONArray deep = new TreeNodeUtil(JSON.parseArray("[{id:'1',level:200},{id:'2',pid:'1',level:201}]", JSONObject.class)).getTree();
        assertEquals(1, deep.size());
        assertEquals("2", deep.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("id"));
    }

    @Test
    public void treeFromBeans() {
        TreeBean root = new TreeBean();
        root.setId("r");
        root.setName("root");
        root.setLevel(1);
        TreeBean child = new TreeBean();
        child.setId("c");
        child.setPid("r");
        child.setName("child");
        child.setLevel(2);
        // The child bean is passed before its root.
        JSONObject top = new TreeNodeUtil(Arrays.asList(child, root), false).getTree().getJSONObject(0);
        // On the root the bean's name is read under label, while the child is checked under name.
        assertEquals("root", top.getString("label"));
        assertEquals("child", top.getJSONArray("children").getJSONObject(0).getString("name"));
    }

    @Test
    public void filtersMinTreeNodesAndDict() {
        // With a field array, each node keeps only the listed fields plus children.
        JSONObject root = new TreeNodeUtil(nodes(), new String[]{"id"}).getTree().getJSONObject(0);
        assertEquals(new HashSet<>(Arrays.asList("id", "children")), root.keySet());

        TreeNodeUtil util = new TreeNodeUtil(nodes());
        // getMinTree keeps only the paths from the root to the requested ids and skips unknown ids
        // such as "nope", so the root keeps only child 3, which still holds 4.
        JSONArray min = util.getMinTree(new String[]{"4", "nope"});
        JSONObject minRoot = min.getJSONObject(0);
        assertEquals(1, minRoot.getJSONArray("children").size());
        assertEquals("4", minRoot.getJSONArray("children").getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("id"));
        // When no requested id matches, the result is null rather than an empty array.
        assertEquals(null, util.getMinTree(new String[]{"nope"}));

        assertEquals("b", util.getNode("2").getString("name"));
        // getDict is keyed by id with one entry per node, and each entry carries the same path
        // names as in the tree, e.g. node 2 gives root, b.
        JSONObject dict = util.getDict();
        assertEquals(4, dict.size());
        assertEquals(Arrays.asList("root", "b"), dict.getJSONObject("2").getJSONArray("names"));
    }

    @Test
    public void showIdsListsSelfAndDescendants() {
        ITreeNodeWrapper wrapper = new ITreeNodeWrapper();
        // With showIds set, each node gets ids listing itself and all its descendants; they are
        // compared as sets because their order is not asserted.
        wrapper.setShowIds(true);
        JSONObject root = new TreeNodeUtil(nodes(), wrapper).getTree().getJSONObject(0);
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4")), new HashSet<>(root.getJSONArray("ids").toJavaList(String.class)));
        JSONObject c = root.getJSONArray("children").getJSONObject(1);
        assertEquals(new HashSet<>(Arrays.asList("3", "4")), new HashSet<>(c.getJSONArray("ids").toJavaList(String.class)));
    }

    @Test
    public void jsonArraySortBothWays() {
        JSONArray array = JSON.parseArray("[{id:'a',pos:2},{id:'b',pos:1},{id:'c',pos:3}]");
        // The boolean selects descending order when true; both calls work from the same input
        // array.
        JSONArray asc = TreeNodeUtil.jsonArraySort(array, "pos", false);
        JSONArray desc = TreeNodeUtil.jsonArraySort(array, "pos", true);
        assertEquals("b", asc.getJSONObject(0).getString("id"));
        assertEquals("c", asc.getJSONObject(2).getString("id"));
        assertEquals("c", desc.getJSONObject(0).getString("id"));
        // The input array keeps its original order, so the sort returns a new array.
        assertEquals("a", array.getJSONObject(0).getString("id"));
    }

    /**
     * An empty input list makes the constructor throw.
     */
    @Test(expected = RuntimeException.class)
    public void emptyListIsRejected() {
        new TreeNodeUtil(Collections.emptyList());
    }
}
