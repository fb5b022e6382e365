/*
 * Drives a checkbox tree of resources. It sets the initial check and gray states from the Resource
 * model, clears checks for one resource kind, greys items of a kind through their foreground
 * colour, and rewrites item labels to show a permission description. Each node in the viewer's
 * input is a TreeNodeResource that wraps a Resource and may hold a TreeItem and child nodes. The
 * walks filtered by kind or by display flag stop at a node that fails the test, so its whole
 * subtree is skipped. A label is rebuilt from the text before its first "(" plus a parenthesised
 * description. getEnabled reads enabled state back by comparing the foreground colour, so it and
 * the colouring must use the same EditUserUI colours.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI;
import com.briraria.app.qms.admin.ui.user.dialog.ui.TreeNodeResource;
import com.briraria.app.qms.admin.ui.user.object.Role;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

/**
 * 功能树的Viewer事件处理类
 *
 */
public class HandlerTreeViewer {

    /**
     * 给树形表格中，输入元素设置选中值
     *
     * @param cTreeViewer 待设置元素的Viewer
     */
    public static void setChecked(ContainerCheckedTreeViewer cTreeViewer) {
        // Starts the walk from the top-level nodes of the input.
        List nodes = (List) cTreeViewer.getInput();
        giveChecked(cTreeViewer, nodes);
    }

    /*
     * 递归给树形表格中，输入元素设置选中值
     */
    private static void giveChecked(ContainerCheckedTreeViewer cTreeViewer, List nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            TreeNodeResource node = (TreeNodeResource) nodes.get(i);
            // A node that is not shown in assignment is skipped, and so is its whole subtree.
            boolean valided = getIsShowInAssign(node.getResource());
            if (valided) {                        //如果当前元素是分配给角色表现的
                // grayed uses only the node's own flag. checked also requires every shown
                // descendant resource to be checked. For example, a checked parent with one shown
                // child unchecked becomes gray-checked instead of checked.
                boolean grayed = node.getResource().isChecked();
                boolean checked = (valided & getResourceCheckedState(node));
                if (checked) {
                    TreePath singlePath = node.getSinglePath();
                    cTreeViewer.setChecked(singlePath, true);
                } else if (grayed) {
                    cTreeViewer.setGrayChecked(node, true);
                }
                // The walk recurses over TreeNodeResource children, while the check state above is
                // computed from the Resource children.
                if (node.getChildren() != null) {
                    giveChecked(cTreeViewer, node.getChildren());
                }
            }
        }
    }

    /*
     * 返回当前资源是否为分配给角色用于显示的
     */
    private static boolean getIsShowInAssign(Resource resource) {
        // Only the value 1 counts as shown; null and any other value mean hidden.
        if (resource.getIsShowInAssign() != null && resource.getIsShowInAssign().intValue() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 返回给定节点的资源及其用于显示的子资源是否都已勾选
     */
    private static boolean getResourceCheckedState(TreeNodeResource node) {
        // Starts from the node's own flag, and the loop can only lower it. Hidden children are
        // ignored. The first shown child that is unchecked ends the loop with false. A checked
        // child that has children of its own is tested further through getState.
        boolean checked = node.getResource().isChecked();
        List children = node.getResource().getChildren();
        for (Iterator iterator2 = children.iterator(); iterator2.hasNext(); ) {
            Resource resource = (Resource) iterator2.next();
            boolean valided = getIsShowInAssign(resource);
            if (valided) {
                if (!resource.isChecked()) {
                    checked = false;
                    break;
                } else {
                    if (resource.getChildren() != null) {
                        checked = checked && getState(resource.getChildren());
                    }
                }
            }
        }
        return checked;
    }

    /*
     * 返回在给定的资源当中，用于显示的资源是否都已勾选
     */
    private static boolean getState(List<Resource> children) {
        // An empty list, or one where every entry is hidden, yields true.
        boolean checked = true;
        for (Iterator iterator2 = children.iterator(); iterator2.hasNext(); ) {
            Resource resource = (Resource) iterator2.next();
            boolean valided = getIsShowInAssign(resource);
            if (valided) {
                if (!resource.isChecked()) {
                    checked = false;
                    break;
                } else if (resource.getChildren() != null) {
                    checked = checked && getState(resource.getChildren());
                }
            }
        }
        return checked;
    }

    /**
     * 取消树形表格当中，给定的资源种类的勾选状态
     *
     * @param cTreeViewer  待设置元素的Viewer
     * @param resourceKind 待取消勾选的资源种类
     */
    public static void cancelChecked(ContainerCheckedTreeViewer cTreeViewer, Integer resourceKind) {
        // Unchecks the nodes of the given kind, starting from the top-level nodes.
        List<TreeNodeResource> nodes = (List<TreeNodeResource>) cTreeViewer.getInput();
        cancelChecked(cTreeViewer, nodes, resourceKind);
    }

    /*
     * 取消树形表格当中，给定的资源种类的勾选状态
     */
    private static void cancelChecked(ContainerCheckedTreeViewer cTreeViewer, List nodes, Integer resourceKind) {
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                TreeNodeResource node = (TreeNodeResource) nodes.get(i);
                // The walk descends only under matching nodes, so a node of this kind under a
                // parent of another kind is left checked. resourceKind is unboxed, so it must be
                // non-null.
                if (node.getResource().getKind() != null && node.getResource().getKind().intValue() == resourceKind.intValue()) {
                    TreePath singlePath = node.getSinglePath();
                    cTreeViewer.setChecked(singlePath, false);
                    if (node.getChildren() != null) {
                        cancelChecked(cTreeViewer, node.getChildren(), resourceKind);
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * 根据管理员或者质量管理的选择值，自动设置其他可用状态的值
     */
    public static void setAllEnabled(ContainerCheckedTreeViewer cTreeViewer, Boolean isChecked) {
        // A true isChecked disables the whole tree and leaves item colours as they are. A false
        // isChecked enables the tree and colours kinds 1 and 2 normal. Kind 9 is passed isChecked,
        // which is false in this branch, so kind 9 items are coloured gray.
        boolean isEnabled = !isChecked;
        cTreeViewer.getTree().setEnabled(isEnabled);
        if (isEnabled) {
            List nodeList = (List) cTreeViewer.getInput();
            changeTreeViewerStatus(cTreeViewer, nodeList, 1, isEnabled);
            changeTreeViewerStatus(cTreeViewer, nodeList, 2, isEnabled);
            changeTreeViewerStatus(cTreeViewer, nodeList, 9, isChecked);
        }
    }

    /**
     * 将树形表格中，当前选择节点下的所有子节点设置为可用或者不可用
     */
    public static void setChildrenEnabled(ContainerCheckedTreeViewer cTreeViewer, TreeNodeResource node, Boolean isEnabled) {
        // Uses the node's own kind, so only children of that kind, and their matching descendants,
        // are recoloured. The node itself is not recoloured.
        List nodeList = node.getChildren();        //仅将该节点下的所有子节点进行设置
        changeTreeViewerStatus(cTreeViewer, nodeList, node.getResource().getKind(), isEnabled);
    }

    /**
     * 将树形表格中，给定的资源种类可用或者不可用，如果给定的资源类型为空，则默认使用资源类型1
     */
    public static void setEnabled(ContainerCheckedTreeViewer cTreeViewer, Integer kind, Boolean isEnabled) {
        // A null kind falls back to kind 1.
        if (kind == null) {
            kind = 1;
        }
        List nodeList = (List) cTreeViewer.getInput();
        changeTreeViewerStatus(cTreeViewer, nodeList, kind, isEnabled);
    }

    /*
     * 根据给定的资源类型kind，设置树形表格中,该资源类型的可用状态
     */
    private static void changeTreeViewerStatus(ContainerCheckedTreeViewer cTreeViewer, List nodeList, int kind, Boolean isEnabled) {
        if (nodeList != null) {
            for (int i = 0; i < nodeList.size(); i++) {
                TreeNodeResource node = (TreeNodeResource) nodeList.get(i);
                Resource resource = node.getResource();
                // getKind is unboxed here, so every visited resource needs a kind. A node without
                // a TreeItem is not coloured, but its children are still walked.
                if (resource.getKind().intValue() == kind) {
                    TreeItem treeItem = node.getTreeItem();
                    if (treeItem != null) {
                        if (isEnabled) {
                            treeItem.setForeground(EditUserUI.getColorNormal());
                        } else {
                            treeItem.setForeground(EditUserUI.getColorGray());
                        }
                    }
                    if (node.getChildren() != null) {
                        changeTreeViewerStatus(cTreeViewer, node.getChildren(), kind, isEnabled);
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * 设置树形表格中所有节点的勾选状态，并更新各数据项的文本
     *
     * @param cTreeViewer     待设置元素的Viewer
     * @param isChecked       勾选状态
     * @param permissionLevel 用户的权限等级
     */
    public static void setAllChecked(ContainerCheckedTreeViewer cTreeViewer, boolean isChecked, Integer permissionLevel) {
        // Checks every item in the viewer, then relabels each node starting from the roots.
        cTreeViewer.setAllChecked(isChecked);
        List nodeList = (List) cTreeViewer.getInput();
        for (int i = 0; i < nodeList.size(); i++) {
            TreeNodeResource node = (TreeNodeResource) nodeList.get(i);
            setTreeItemText(node, isChecked, permissionLevel);
        }
    }

    /**
     * 返回节点对象的可用状态
     */
    public static Boolean getEnabled(TreeNodeResource node) {
        TreeItem treeItem = node.getTreeItem();
        // A node counts as enabled exactly when its foreground equals the normal colour. A node
        // with no TreeItem yields false.
        if (treeItem != null && treeItem.getForeground().equals(EditUserUI.getColorNormal())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据指定的用户角色，改变全局设置的权限树中当前分配的给定的资源类型的数据项表现
     */
    public static void setText(ContainerCheckedTreeViewer cTreeViewer, Boolean isChecked, Integer permissionLevel) {
        // Every node, roots included, gets the same checked or unchecked description, whatever its
        // actual check state.
        List<TreeNodeResource> children = (List<TreeNodeResource>) cTreeViewer.getInput();
        changeChildrenTexts(children, isChecked, permissionLevel);
    }

    /**
     * 根据指定的用户等级，改变权限树中，当前分配的给定的资源类型的数据项表现。
     */
    public static void changeText(ContainerCheckedTreeViewer cTreeViewer, Integer permissionLevel, int resourceKind) {
        List<TreeNodeResource> children = (List<TreeNodeResource>) cTreeViewer.getInput();
        changeText(cTreeViewer, children, permissionLevel, resourceKind);
    }

    /*
     * 根据指定的用户等级，递归改变权限树中，当前分配的给定的资源类型的数据项表现。
     */
    private static void changeText(ContainerCheckedTreeViewer cTreeViewer, List<TreeNodeResource> children, Integer permissionLevel, int resourceKind) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                TreeNodeResource node = children.get(i);
                if (node.getResource().getKind() != null && node.getResource().getKind().intValue() == resourceKind) {
                    // Unlike setText, each node's label here follows its own current check state
                    // in the viewer.
                    Boolean isChecked = cTreeViewer.getChecked(node);
                    changeTreeItemText(node, isChecked, permissionLevel);
                    changeText(cTreeViewer, node.getChildren(), permissionLevel, resourceKind);
                }
            }
        } else {
            return;
        }
    }

    /**
     * 根据指定的用户角色，改变指定的树形表格当中，每个数据项的文本
     */
    public static void setTreeItemText(TreeNodeResource node, Boolean isChecked, Integer permissionLevel) {
        // A node without a TreeItem is skipped together with its whole subtree.
        if (node.getTreeItem() != null) {
            changeTreeItemText(node, isChecked, permissionLevel);
            List<TreeNodeResource> children = node.getChildren();
            changeChildrenTexts(children, isChecked, permissionLevel);
        }
    }

    /*
     * 根据指定的用户角色，改变指定的树形表格其子节点下的数据项当中，每个数据项的文本
     */

    public static void changeChildrenTexts(List<TreeNodeResource> children, Boolean isChecked, Integer permissionLevel) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                TreeNodeResource node = children.get(i);
                changeTreeItemText(node, isChecked, permissionLevel);
                changeChildrenTexts(node.getChildren(), isChecked, permissionLevel);
            }
        } else {
            return;
        }
    }

    /*
     * 根据指定的用户角色，改变树形表格当中给定的数据项的文本
     */
    private static void changeTreeItemText(TreeNodeResource node, Boolean isChecked, Integer permissionLevel) {
        TreeItem treeItem = node.getTreeItem();
        if (treeItem != null) {
            String textName = treeItem.getText();
            String textName_begin = "";
            String textName_end = "";
            // Keeps the text before the first "(". For example, "Reports(x)" keeps "Reports". With
            // no "(" (index -1) or a "(" at index 0, the prefix stays empty, so the label becomes
            // only the parenthesised part.
            Integer index = textName.indexOf("(");
            if (index != null && index.intValue() > 0) {
                textName_begin = textName.substring(0, index);
            }
            // A null isChecked is treated as unchecked.
            if (isChecked != null && isChecked) {
                textName_end = changeTextChecked(node, permissionLevel);
            } else {
                textName_end = changeTextUnChecked();
            }
            textName = textName_begin + "(" + textName_end + ")";
            treeItem.setText(textName);
        }
    }

    private static String changeTextChecked(TreeNodeResource node, Integer permissionLevel) {
        return getNodeName(node, permissionLevel);
    }

    private static String changeTextUnChecked() {
        return Role.DESCRIPTION;
    }

    /**
     * 根据用户等级，返回当前给定节点应显示的名称：资源类型9和2根据定义值进行显示，
     * 资源类型1取定义值与用户等级中较低的等级进行显示
     */
    public static String getNodeName(TreeNodeResource node, Integer permissionLevel) {
        String name = null;
        Resource resource = node.getResource();
        // getKind is unboxed. Kinds 9 and 2 show the resource's own level. Kind 1 shows the lower
        // of the resource level and the user level: resource level 3 with user level 2 gives 2,
        // and a null resource level takes the user level. Any other kind returns null.
        int kind = resource.getKind();
        Integer resourcePermissionLevel = resource.getPermissionLevel();
        if (kind == 9) {
            name = getNameByObject(resource, resourcePermissionLevel);
            return name;
        }
        if (kind == 2) {
            name = getNameByObject(resource, resourcePermissionLevel);
            return name;
        }
        if (kind == 1) {
            if (resourcePermissionLevel != null) {
                if (resourcePermissionLevel > permissionLevel) {
                    resourcePermissionLevel = permissionLevel;
                }
            } else {
                resourcePermissionLevel = permissionLevel;
            }
            name = getNameByObject(resource, resourcePermissionLevel);
            return name;
        }
        return name;
    }

    /*
     * 根据设定值，显示其表现为勾选名称
     */
    private static String getNameByObject(Resource resource, Integer resourcePermissionLevel) {
        // The plain checked description is the default for a null level or one that matches none
        // of the three. The comparisons use int values, so Integer identity plays no part.
        String name = Role.CHECKED_DESCRIPTION;
        if (resourcePermissionLevel == null) {
            return name;
        }
        if (resourcePermissionLevel.intValue() == User.PERMISSION_LEVEL_ADVANCE.intValue()) {
            name = Role.CHECKED_DESCRIPTION_ADVANCE;
            return name;
        }
        if (resourcePermissionLevel.intValue() == User.PERMISSION_LEVEL_MIDDLE.intValue()) {
            name = Role.CHECKED_DESCRIPTION_MIDDLE;
            return name;
        }
        if (resourcePermissionLevel.intValue() == User.PERMISSION_LEVEL_BASIC.intValue()) {
            name = Role.CHECKED_DESCRIPTION_BASIC;
            return name;
        }
        return name;
    }

}
