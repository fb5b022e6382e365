package com.briraria.app.common.bo.user;

import com.briraria.app.common.bo.BaseBO;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission resource (table resource). Rows form a tree through parentId, roots having
 * ROOT_PARENT_ID; children and parent are filled in memory when the tree is built, and checked
 * marks the resources a user holds. None of these three is persistent.
 */
public class Resource extends BaseBO implements Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * parentId of the root resources.
	 */
	public static final String ROOT_PARENT_ID = "0";

	private String name;
	private String parentId;
	/**
	 * 1 general, 2 quality supervision, 9 administration.
	 */
	private Integer kind;
	/**
	 * Only resources of type 1 are granted to users (UserResource).
	 */
	private Integer type;
	private Integer permissionLevel;
	/**
	 * 1 when the resource is offered in the assignment tree.
	 */
	private Integer isShowInAssign;
	private String shipId;

	private boolean checked;
	private List<Resource> children;
	private Resource parent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getKind() {
		return kind;
	}

	public void setKind(Integer kind) {
		this.kind = kind;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getPermissionLevel() {
		return permissionLevel;
	}

	public void setPermissionLevel(Integer permissionLevel) {
		this.permissionLevel = permissionLevel;
	}

	public Integer getIsShowInAssign() {
		return isShowInAssign;
	}

	public void setIsShowInAssign(Integer isShowInAssign) {
		this.isShowInAssign = isShowInAssign;
	}

	public String getShipId() {
		return shipId;
	}

	public void setShipId(String shipId) {
		this.shipId = shipId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<Resource> getChildren() {
		return children;
	}

	public void setChildren(List<Resource> children) {
		this.children = children;
	}

	public Resource getParent() {
		return parent;
	}

	public void setParent(Resource parent) {
		this.parent = parent;
	}

	/**
	 * Copies this resource and, recursively, its children; the copied children get the copy as
	 * parent. The copy keeps this resource's parent.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Resource copy = (Resource) super.clone();
		if (children != null) {
			List<Resource> copies = new ArrayList<Resource>(children.size());
			for (Resource child : children) {
				Resource childCopy = (Resource) child.clone();
				childCopy.setParent(copy);
				copies.add(childCopy);
			}
			copy.setChildren(copies);
		}
		return copy;
	}

	/**
	 * Deep copy of a list of resource trees, so the copies can be checked without touching the
	 * originals; null gives null.
	 */
	public static List<Resource> cloneResources(List<Resource> resources) throws CloneNotSupportedException {
		if (resources == null) {
			return null;
		}
		List<Resource> copies = new ArrayList<Resource>(resources.size());
		for (Resource resource : resources) {
			copies.add(resource == null ? null : (Resource) resource.clone());
		}
		return copies;
	}

}
