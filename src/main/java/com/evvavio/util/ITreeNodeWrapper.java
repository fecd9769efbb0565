/*
 * Default property names that TreeNodeUtil reads from each node's JSON; getIsLeaf always answers
 * null, and showIds stays null until setShowIds is called.
 */
package com.evvavio.util;

import com.alibaba.fastjson.JSONObject;

/**
 * 树形节点属性配置类
 */
public class ITreeNodeWrapper implements TreeNodeUtil.ITreeNode {
	
	/**
	 * Null means no choice has been made yet.
	 */
	private Boolean showIds = null;

	public String getTreeId() {
		return "id";
	}

	public String getTreeParentId() {
		return "pid";
	}
	public String getTreeLevel() {
		return "level";
	}

	public String getTreeName() {
		return "name";
	}

	public String getLabel() {
		return "name";
	}

	public String getSort() {
		return "pos";
	}

	@Override
	public Boolean getIsLeaf(JSONObject json) {
		return null;
	}

	@Override
	public Boolean getShowIds() {
		return showIds;
	}

	public void setShowIds(Boolean showIds) {
		this.showIds = showIds;
	}
}
