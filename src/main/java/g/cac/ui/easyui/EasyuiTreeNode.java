/*
 * A tree node made of an id, display text and child nodes, nested through the children list to any
 * depth.
 */
package g.cac.ui.easyui;

import g.cac.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class EasyuiTreeNode extends BaseVO {

	private static final long serialVersionUID = 1L;
	private String id;
	private String text;
	/**
	 * Starts as an empty list, so a new node is a leaf that is ready for adding children.
	 */
	private List<EasyuiTreeNode> children = new ArrayList<EasyuiTreeNode>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public List<EasyuiTreeNode> getChildren() {
		return children;
	}
	public void setChildren(List<EasyuiTreeNode> children) {
		this.children = children;
	}
}
