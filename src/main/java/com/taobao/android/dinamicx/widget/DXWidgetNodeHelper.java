/*
 * Deep-copies widget node trees for loop expansion and gives each copy a numeric key drawn from a
 * counter on its parent. cloneNode shallow-clones a node with a given data binder, takes its
 * parent from the source, and calls bumpChildIndex. That method computes the key with
 * computeNodeKey and then advances the parent's counter. Child nodes are cloned recursively with
 * the same binder.
 */
package com.taobao.android.dinamicx.widget;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXNodeDataBinder;

import java.util.ArrayList;
import java.util.List;

public class DXWidgetNodeHelper {

  /**
   * When set, each static method forwards its call to this hook instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;

  public static int computeNodeKey(DXWidgetNode node) {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;)I", new Object[]{node})).intValue();
    }

    if (node != null) {
      // auto id shifted into the high bits plus the child counter
      return (node.getAutoId() << 16) + (node.getChildIndex());
    }
    // A null node gives key 0.
    return 0;
  }

  public static DXWidgetNode cloneNode(DXWidgetNode src, DXNodeDataBinder dataBinder) {

    IpChange change = $ipChange;
    if (change != null) {
      return (DXWidgetNode) change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Lcom/taobao/android/dinamicx/p;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{src, dataBinder});
    }

    // The shallow clone receives the binder passed in, so the whole cloned subtree shares one
    // binder instance.
    DXWidgetNode copyNode = (DXWidgetNode) src.shallowClone(dataBinder, true);

    copyNode.setParentWidget(src.getParentWidget());//设置父亲的引用关系;
    // The parent must already be set here, or bumpChildIndex leaves the auto id unchanged.
    bumpChildIndex(copyNode);

    if (src.getChildren() != null) {
      // The copy gets its own fresh list before the recursive clones are appended.
      copyNode.children = new ArrayList<>();
      for (int childIndex = 0; childIndex < src.getChildrenCount(); childIndex++) {
        DXWidgetNode srcChildDXWidgetNode = src.getChildAt(childIndex);
        copyNode.appendChild(cloneNode(srcChildDXWidgetNode, dataBinder));//copy 所有的子引用
      }
    }

    return copyNode;
  }


  public static void bumpChildIndex(DXWidgetNode lastChildWidget) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("b.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;)V", new Object[]{lastChildWidget});
      return;
    }

    DXWidgetNode parent = lastChildWidget.getParentWidget();
    if (parent != null) {
      // the key comes from the parent, whose counter then moves on
      lastChildWidget.setAutoId(computeNodeKey(parent));
      parent.setChildIndex(parent.getChildIndex() + 1);
      List<DXWidgetNode> children = lastChildWidget.getChildren();
      if (children != null && children.size() == 0) {
      }
    }
  }
}
