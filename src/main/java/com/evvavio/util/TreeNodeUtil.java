/*
 * Builds a nested JSON tree from a flat list of records that each carry an id, a parent id and a
 * numeric level, with the key names supplied by an ITreeNode. The constructor converts every
 * record to a JSONObject, indexes it by id in treeMap and keeps two level-sorted copies of the
 * list; init then links children to parents, starting from the lowest level. While linking, each
 * node gains isLeaf, children, names and nameIds, and optionally ids. getTree, getNode, getDict
 * and getMinTree only read this prebuilt state, and getTree can reduce nodes to the filter keys.
 */
package com.evvavio.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeNodeUtil {

	private static final Logger log = LoggerFactory.getLogger(TreeNodeUtil.class);

	/**
	 * Walks the array depth-first through every nested children array and collects field from each
	 * node; duplicates collapse, and a node lacking the field adds null to the set.
	 */
	public static Set<String> getAllField(JSONArray tree, String field) {
		Set<String> set = new HashSet<String>();
		for (int index = 0; index < tree.size(); index++) {
			JSONObject json = tree.getJSONObject(index);
			String value = json.getString(field);
			set.add(value);
			JSONArray children = json.getJSONArray("children");
			if (null != children) {
				set.addAll(getAllField(children, field));
			}
		}
		return set;
	}

	/**
	 * Tells the builder which record keys hold the id, parent id, level, names and sort value;
	 * getIsLeaf may force a node's isLeaf flag, and getShowIds true makes each node also list its
	 * own and its descendants' ids.
	 */
	public interface ITreeNode {
		public String getTreeId();

		public String getTreeParentId();

		public String getTreeLevel();

		public String getTreeName();

		public String getLabel();

		public String getSort();

		public Boolean getIsLeaf(JSONObject treeNode);

		public Boolean getShowIds();

		public void setShowIds(Boolean showIds);

	}

	/**
	 * Default key mapping used when no ITreeNode is given: id, pid, level and name, with children
	 * sorted by pos, isLeaf left to be derived and ids lists off.
	 */
	private ITreeNode node = new ITreeNode() {

		@Override
		public String getTreeParentId() {
			return "pid";
		}

		@Override
		public String getTreeName() {
			return "name";
		}

		@Override
		public String getTreeLevel() {
			return "level";
		}

		@Override
		public String getTreeId() {
			return "id";
		}

		@Override
		public String getLabel() {
			return "name";
		}

		@Override
		public String getSort() {
			return "pos";
		}

		@Override
		public Boolean getIsLeaf(JSONObject treeNode) {
			return null;
		}

		@Override
		public Boolean getShowIds() {
			return false;
		}

		@Override
		public void setShowIds(Boolean showIds) {
		}
	};

	private List<JSONObject> treeList = new ArrayList<>();

	/**
	 * Deepest level first; getFullName relies on this order to climb from a node to its ancestors
	 * in one pass.
	 */
	private List<JSONObject> ascTreeList;
	/**
	 * Shallowest level first; getSelfAndChildrenIds relies on this order so that parents are seen
	 * before their children.
	 */
	private List<JSONObject> descTreeList;

	/**
	 * Maps each id to its node; findChildren replaces the entry with the linked node once that
	 * node is processed.
	 */
	private Map<String, JSONObject> treeMap = new HashMap<String, JSONObject>();

	private JSONArray tree;

	private String[] filters;

	public TreeNodeUtil(List<? extends Object> list, ITreeNode node) {
		this(list, node, null);
	}

	/**
	 * Filters are set after the delegated constructor has already built the tree, so they only
	 * shape what getTree returns.
	 */
	public TreeNodeUtil(List<? extends Object> list, String[] filters) {
		this(list, null, null);
		this.filters = filters;
	}

	public TreeNodeUtil(List<? extends Object> list) {
		this(list, null, null);
	}

	public TreeNodeUtil(List<? extends Object> list, Boolean writeMapNullValue) {
		this(list, null, writeMapNullValue);
	}

	@SuppressWarnings("unchecked")
	public TreeNodeUtil(List<? extends Object> list, ITreeNode node, Boolean writeMapNullValue) {
		if (null == list || list.size() == 0)
			throw new RuntimeException("树节点数量不能为0");
		if (null != node)
			this.node = node;

		for (Object object : list) {
			JSONObject item = null;
			// Only an explicit false takes the string round trip, which under fastjson's default
			// serialization drops properties whose value is null; null or true keeps them via
			// toJSON.
			if (null != writeMapNullValue && writeMapNullValue == false) {
				item = JSONObject.parseObject(JSONObject.toJSONString(object));
			} else {
				item = (JSONObject) JSONObject.toJSON(object);
			}
			String label = this.node.getLabel();
			String name = this.node.getTreeName();
			String id = this.node.getTreeId();
			String pid = this.node.getTreeParentId();
			// Copies the configured keys onto the fixed keys id, pid, label and name so the output
			// uses uniform names; with the default mapping these puts rewrite a key with its own
			// value.
			item.put("id", item.getString(id));
			item.put("pid", item.getString(pid));
			item.put("label", item.getString(label));
			item.put("name", item.getString(name));
			treeList.add(item);
			treeMap.put(item.getString(this.node.getTreeId()), item);
		}

		// Example: levels 1, 3, 2 become 3, 2, 1 here and 1, 2, 3 in descTreeList; a missing or
		// unparsable level sorts as 0.
		ascTreeList = new ArrayList<>(treeList);
		ascTreeList.sort((n1, n2) -> {
			return getTreeLevel(n1).compareTo(getTreeLevel(n2)) * -1;
		});

		descTreeList = new ArrayList<>(treeList);
		descTreeList.sort((n1, n2) -> {
			return getTreeLevel(n1).compareTo(getTreeLevel(n2));
		});
		init();
	}

	public JSONArray getTree() {
		if (filters == null) {
			return tree;
		} else {
			return toFilterArray(tree);
		}
	}

	private JSONArray toFilterArray(JSONArray array) {
		JSONArray newArray = new JSONArray();
		for (int i = 0; i < array.size(); i++) {
			JSONObject json = array.getJSONObject(i);
			newArray.add(toFilterJSON(json));
		}
		return newArray;
	}

	/**
	 * Builds a new object holding only the filter keys, plus a recursively filtered children array
	 * whenever the source has non-empty children, even if children is not a filter key; with an
	 * empty filters array the result is an empty object.
	 */
	private JSONObject toFilterJSON(JSONObject json) {
		JSONObject newJson = new JSONObject();
		for (String key : filters) {
			newJson.put(key, json.get(key));
			JSONArray array = json.getJSONArray("children");
			if (null != array && array.size() > 0) {
				JSONArray childrenArray = new JSONArray();
				for (int i = 0; i < array.size(); i++) {
					JSONObject subJson = array.getJSONObject(i);
					childrenArray.add(toFilterJSON(subJson));
				}
				newJson.put("children", childrenArray);
			}
		}
		return newJson;
	}

	/**
	 * Collects each known requested id together with all its ancestor ids from nameIds, ignoring
	 * unknown ids, then builds a fresh tree from copies of just those nodes, so every requested
	 * node keeps its path to the root. Returns null when none of the ids is found.
	 */
	public JSONArray getMinTree(String[] ids) {
		Set<String> treeIds = new HashSet<>();
		for (String id : ids) {
			JSONObject node = getNode(id);
			if (null != node) {
				JSONArray nameIds = node.getJSONArray("nameIds");
				treeIds.add(node.getString("id"));
				if (null != nameIds) {
					for (int i = 0; i < nameIds.size(); i++) {
						treeIds.add(nameIds.getString(i));
					}
				}
			}
		}

		List<JSONObject> minTreeList = new ArrayList<>();
		for (String id : treeIds) {
			JSONObject node = getNode(id);
			if (null != node) {
				// Cloned so that removing keys leaves the stored node untouched; the derived keys
				// are stripped because the new builder recomputes them.
				JSONObject item = (JSONObject) JSONObject.toJSON(node.clone());
				item.remove("names");
				item.remove("nameIds");
				item.remove("ids");
				item.remove("children");
				minTreeList.add(item);
			}
		}

		if (minTreeList.size() > 0) {
			// The sub-builder gets no ITreeNode, so it reads the default keys id, pid, level, name
			// and pos rather than this instance's mapping.
			return new TreeNodeUtil(minTreeList, this.filters).getTree();
		}
		return null;
	}

	public JSONObject getNode(String id) {
		return treeMap.get(id);
	}

	private JSONObject dict;

	/**
	 * Built once on the first call and cached, holding only the id, name and names values for each
	 * id.
	 */
	public JSONObject getDict() {
		if (null == dict) {
			dict = new JSONObject();
			for (String id : treeMap.keySet()) {
				JSONObject item = treeMap.get(id);
				dict.put(id, simpleCopy(item));
			}
		}
		return dict;
	}

	private JSONObject simpleCopy(JSONObject json) {
		JSONObject copy = new JSONObject();
		String treeId = node.getTreeId();
		String name = node.getTreeName();
		String names = "names";
		copy.put(treeId, json.get(treeId));
		copy.put(name, json.get(name));
		copy.put(names, json.get(names));
		return copy;
	}

	/**
	 * Only nodes at the lowest level present become roots; a higher-level node whose parent never
	 * appears is reached by no root and stays out of the tree, though getNode still finds it.
	 */
	private void init() {

		List<JSONObject> list = treeList;
		Integer min = getMinLevel(list);
		JSONArray result = new JSONArray();
		for (JSONObject tree : list) {
			if (getTreeLevel(tree).equals(min)) {
				result.add(findChildren(tree, list));
			}
		}
		this.tree = result;
	}

	@SuppressWarnings("unchecked")
	private JSONObject findChildren(JSONObject json, List list) {
		// When getIsLeaf gives null the node starts as a leaf; any matching child found below sets
		// false, overriding even an explicit value.
		Boolean isLeaf = this.node.getIsLeaf(json);
		if (null != isLeaf) {
			json.put("isLeaf", isLeaf);
		} else {
			json.put("isLeaf", true);
		}
		// Scans the whole list for every node, so building is quadratic in the number of records.
		for (int i = 0; i < list.size(); i++) {
			JSONObject node = (JSONObject) list.get(i);
			String id = json.getString(this.node.getTreeId());
			String pid = node.getString(this.node.getTreeParentId());
			if (id.equals(pid)) {
				// 如果找到了子节点，则标明为非叶子节点
				json.put("isLeaf", false);
				JSONArray children = json.getJSONArray("children");
				if (null == children) {
					children = new JSONArray();
					json.put("children", children);
				}
				children.add(findChildren(node, list));
			}
		}
		String sort = this.node.getSort();
		if (null != sort) {
			JSONArray children = json.getJSONArray("children");
			if (null != children) {
				// sortArray returns parsed copies, so the children held in the tree are distinct
				// objects from the ones stored in treeMap under those ids during recursion.
				children = sortArray(children, sort);
				json.put("children", children);
			}
		}

		// names and nameIds run from the root down to this node; ids, when enabled, holds the node
		// and all its descendants in no set order.
		String id = json.getString(this.node.getTreeId());
		Map<String, List<String>> namesMap = getFullName(id);
		json.put("names", namesMap.get("names"));
		json.put("nameIds", namesMap.get("nameIds"));
		if (null != node.getShowIds() && node.getShowIds() == true) {
			List<String> ids = getSelfAndChildrenIds(id);
			json.put("ids", ids);
		}
		treeMap.put(id, json);

		return json;
	}

	/**
	 * Sorts ascending by the integer at sort, with elements lacking it placed last. It works on a
	 * copy made through a JSON string round trip and returns another freshly parsed array.
	 */
	JSONArray sortArray(JSONArray bindArrayResult, final String sort) {
		List<JSONObject> list = JSONArray.parseArray(bindArrayResult.toJSONString(), JSONObject.class);
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject o1, JSONObject o2) {
				Integer a = o1.getInteger(sort);
				Integer b = o2.getInteger(sort);
				if (null == a && null != b) {
					return 1;
				} else if (null != a && null == b) {
					return -1;
				} else if (a == b) {
					return 0;
				} else if (a > b) {
					return 1;
				} else if (b > a) {
					return -1;
				}
				return 0;
			}
		});
		bindArrayResult = JSONArray.parseArray(list.toString());
		return bindArrayResult;
	}

	/**
	 * Returns copies of the elements sorted by the integer at sortKey, largest first when is_desc
	 * is true and smallest first otherwise.
	 */
	public static JSONArray jsonArraySort(JSONArray jsonArr, final String sortKey, final boolean is_desc) {

		JSONArray sortedJsonArray = new JSONArray();
		List<JSONObject> jsonValues = new ArrayList<>();
		for (int i = 0; i < jsonArr.size(); i++) {
			jsonValues.add(JSONObject.parseObject(jsonArr.getJSONObject(i).toJSONString()));
		}
		Collections.sort(jsonValues, new Comparator<JSONObject>() {

			private final String KEY_NAME = sortKey;

			@Override
			public int compare(JSONObject a, JSONObject b) {

				Integer valA = 0;
				Integer valB = 0;

				// A missing or non-numeric value counts as 0; each side is read on its own.
				try {
					valA = a.getIntValue(KEY_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					valB = b.getIntValue(KEY_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (is_desc) {
					return -valA.compareTo(valB);
				}
				return -valB.compareTo(valA);
			}
		});

		for (int i = 0; i < jsonArr.size(); i++) {
			sortedJsonArray.add(jsonValues.get(i));
		}
		return sortedJsonArray;
	}

	/**
	 * Because descTreeList visits parents before children, one pass adds every descendant whose
	 * parent is already in the set. Example: with a at level 1, b under it at level 2 and c under
	 * b at level 3, starting from a adds b, then c.
	 */
	private List<String> getSelfAndChildrenIds(String id) {
		Set<String> set = new HashSet<>();
		set.add(id);
		descTreeList.forEach((i) -> {
			String parentId = getTreeParentId(i);
			String cid = getTreeId(i);
			if (set.contains(parentId) || set.contains(cid)) {
				set.add(getTreeId(i));
			}
		});
		return new ArrayList<>(set);
	}

	/**
	 * Example: c at level 3 with pid b, b at level 2 with pid a, and a at level 1 with pid 0. The
	 * list starts as [c, b]; walking deepest first, visiting b adds a and visiting a adds 0.
	 * Reversed, it is [0, a, b, c], and 0 is skipped because no node has that id, giving names and
	 * nameIds for a, b and c. The climb works only when each parent has a lower level than its
	 * child.
	 */
	private Map<String, List<String>> getFullName(String id) {
		if (null == id) {
			return null;
		}
		JSONObject target = treeMap.get(id);
		if (null == target) {
			return null;
		}
		List<String> set = new ArrayList<>();
		set.add(getTreeId(target));
		String pid = getTreeParentId(target);
		if (null != pid && !"".equals(pid.trim())) {
			set.add(pid);
		}
		ascTreeList.forEach((i) -> {
			String parentId = getTreeParentId(i);
			String cid = getTreeId(i);
			if (set.contains(cid)) {
				if (null != parentId && !set.contains(parentId)) {
					set.add(parentId);
				}
			}
		});
		Collections.reverse(set);
		List<String> names = new ArrayList<>();
		List<String> nameIds = new ArrayList<>();
		set.forEach((i) -> {
			JSONObject item = treeMap.get(i);
			if (null != item) {
				names.add(item.getString(node.getTreeName()));
				nameIds.add(item.getString(node.getTreeId()));
			}
		});
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		result.put("names", names);
		result.put("nameIds", nameIds);
		return result;
	}

	private String getTreeParentId(JSONObject object) {
		return object.getString(node.getTreeParentId());
	}

	private String getTreeId(JSONObject object) {
		return object.getString(node.getTreeId());
	}

	/**
	 * A missing level, or one that is not an integer, is logged and treated as 0.
	 */
	private Integer getTreeLevel(JSONObject node) {
		String level = node.getString(this.node.getTreeLevel());
		if (null != level) {
			try {
				return Integer.parseInt(level);
			} catch (NumberFormatException e) {
				log.error(String.format("Integer类型转换错误【%s】", level), e);
			}
		}
		return 0;
	}

	/**
	 * Relies on a non-empty list, which the constructor guarantees.
	 */
	private Integer getMinLevel(List<? extends JSONObject> treeList) {
		Integer min = getTreeLevel(treeList.get(0));
		for (JSONObject node : treeList) {
			if (getTreeLevel(node) < min) {
				min = getTreeLevel(node);
			}
		}
		return min;
	}

}
