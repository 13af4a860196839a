/*
 * Expands a loop container so it holds one copy of its child templates for each entry of a JSON
 * data array, and measures and lays out those children. onSetListAttribute stores the array and
 * sets bit 2 of propertyFlags. onBeforeBindChildData then binds item 0 to the existing templates
 * through bindItemData and appends clones built by DXWidgetNodeHelper.cloneNode for every later
 * item. resolveChildSpec and measureChild work out each child's measure spec from the parent spec,
 * padding, margins and layout size. onClone copies the loop flag and the data array so cloned loop
 * nodes can expand the same way.
 */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXNodeDataBinder;

import java.util.ArrayList;
import java.util.List;

import app.core.DXSizeInfo;

/**
 * Container node that repeats its child templates once for every item of a data array.
 */
public class DXLoopWidgetNode extends DXWidgetNode {

  /**
   * When this static hook is set, each method forwards its arguments to it under a descriptor
   * string and skips its own body; when it is null the local code runs.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Set from the int attribute handled in onSetIntAttribute and copied over in onClone.
   */
  public boolean loopEnabled;

  public boolean getLoopEnabled() {
    IpChange change = $ipChange;
    if (change != null) {
      return (boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
    }

    return loopEnabled;
  }

  public void setLoopEnabled(boolean enabled) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(Z)V", new Object[]{this, enabled});
      return;
    }
    this.loopEnabled = enabled;
  }

  /**
   * Measures a child with this node's padding and the child's margins taken off the parent specs.
   */
  public void measureChild(DXWidgetNode child,
                           int parentWidthMeasureSpec,
                           int widthUsed,
                           int parentHeightMeasureSpec,
                           int heightUsed) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;IIII)V", new Object[]{this, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed});
      return;
    }

    // The parent size is reduced by padding, margins and space already used; for example padding
    // 8+8, margins 4+4 and widthUsed 0 take 24 off the width.
    int widthMeasureSpec = resolveChildSpec(parentWidthMeasureSpec,
                                            paddingLeft + paddingRight
                                                + child.leftMargin + child.rightMargin
                                                + widthUsed,
                                            child.layoutWidth);
    int heightMeasureSpec = resolveChildSpec(parentHeightMeasureSpec,
                                             paddingTop + paddingBottom
                                                 + child.topMargin + child.bottomMargin
                                                 + heightUsed,
                                             child.layoutHeight);

    child.measure(widthMeasureSpec, heightMeasureSpec);
  }

  public boolean isMatchParent() {
    boolean isMatchParent = true;
    IpChange change = $ipChange;
    if (change != null) {
      return (boolean) change.ipc$dispatch("b.()Z", new Object[]{this});
    }

    // True only when getLayoutType returns 1; any other layout type gives false.
    isMatchParent &= getLayoutType() == 1;
    return isMatchParent;
  }

  @Override
  public void onSetIntAttribute(long index, int value) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(JI)V", new Object[]{this, index, value});
      return;
    }

    // key hash of the loop-enabled attribute
    if (-7485666501444237648L == index) {
      // Only the value 1 enables the loop; 0 or any other number disables it.
      loopEnabled = value == 1;
    } else {
      super.onSetIntAttribute(index, value);
    }
  }

  @Override
  public void onSetListAttribute(long index, JSONArray value) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, index, value});
      return;
    }

    // key hash of the loop data attribute
    if (4399723831998020670L == index) {
      // Setting bit 2 is what lets onBeforeBindChildData expand the templates; a null array still
      // sets the bit, and that pass then removes all children.
      dataArray = value;
      propertyFlags |= 2;
    } else {
      super.onSetListAttribute(index, value);
    }
  }

  /**
   * The loop items; onClone assigns the same JSONArray reference, so clones share the array.
   */
  private JSONArray dataArray;

  /**
   * Builds a child's measure spec from the parent spec, the space already used and the child's
   * layout size (-1 match parent, -2 wrap content).
   *
   * @param spec  parent measure spec
   * @param padding space already used
   * @param rule  child layout size
   */
  public static int resolveChildSpec(int spec, int padding, int rule) {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("a.(III)I", new Object[]{spec, padding, rule})).intValue();
    }

    int specMode = DXMeasureSpec.getMode(spec);
    int resultSize = 0;
    int resultMode = 0;

    // Clamped at zero, so a parent size of 10 with 20 already used gives 0, not -10.
    int size = Math.max(0, DXMeasureSpec.getSize(spec) - padding);

    switch (specMode) {

      case Integer.MIN_VALUE:
        // at most
        if (rule >= 0) {
          // A fixed child size (rule >= 0) always becomes an exact spec of that size, whatever the
          // parent mode.
          resultSize = rule;
          resultMode = 1073741824;
        } else if (rule == -1) {
          resultSize = size;
          resultMode = Integer.MIN_VALUE;
        } else if (rule == -2) {
          resultSize = size;
          resultMode = Integer.MIN_VALUE;
        }
        break;
      case 0:
        // unspecified
        if (rule >= 0) {
          resultSize = rule;
          resultMode = 1073741824;
        } else if (rule == -1) {
          resultSize = size;
          resultMode = 0;
        } else if (rule == -2) {
          resultSize = size;
          resultMode = 0;
        }
        break;
      case 1073741824:
        // exactly
        if (rule >= 0) {
          resultSize = rule;
          resultMode = 1073741824;
        } else if (rule == -1) {
          // Example: exact parent of 300 with 20 used: match parent (-1) gives exactly 280, wrap
          // content (-2) gives at most 280.
          resultSize = size;
          resultMode = 1073741824;
        } else if (rule == -2) {
          resultSize = size;
          resultMode = Integer.MIN_VALUE;
        }
        break;
      default:
    }
    // A negative rule other than -1 or -2, or an unknown parent mode, leaves size 0 with mode 0
    // (unspecified).
    return DXMeasureSpec.makeMeasureSpec(resultSize, resultMode);
  }

  public ViewGroup.LayoutParams createLayoutParams(@NonNull DXSizeInfo widthInfo) {
    IpChange change = $ipChange;
    if (change != null) {
      return (ViewGroup.LayoutParams) change.ipc$dispatch("a.(Ltb/bnz;)Landroid/view/ViewGroup$LayoutParams;", new Object[]{this, widthInfo});
    }

    // Both width and height are taken from the size info.
    return new ViewGroup.LayoutParams(widthInfo.width, widthInfo.height);
  }

  public ViewGroup.LayoutParams applyLayoutParams(@NonNull DXSizeInfo widthInfo,
                                                  @NonNull
                                                  ViewGroup.LayoutParams lp) {
    IpChange change = $ipChange;
    if (change != null) {
      return (ViewGroup.LayoutParams) change.ipc$dispatch("a.(Ltb/bnz;Landroid/view/ViewGroup$LayoutParams;)Landroid/view/ViewGroup$LayoutParams;", new Object[]{this, widthInfo, lp});
    }

    // The given params object is changed in place and returned, not replaced.
    lp.width = widthInfo.width;
    lp.height = widthInfo.height;
    return lp;
  }

  @Override
  public void onClone(DXWidgetNode oldWidgetNode, boolean resetWidget) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, oldWidgetNode, resetWidget});
      return;
    }

    super.onClone(oldWidgetNode, resetWidget);
    // Cloning from a node of another type leaves the loop flag and data array at this node's
    // current values.
    if (oldWidgetNode instanceof DXLoopWidgetNode) {
      DXLoopWidgetNode oldNode = (DXLoopWidgetNode) oldWidgetNode;
      this.loopEnabled = oldNode.loopEnabled;
      this.dataArray = oldNode.dataArray;
    }
  }

  @Override
  public void onRenderView(Context context, View view) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
      return;
    }

    if (view != null) {
      if (view instanceof ViewGroup) {
        // getClipChildren only exists from API 18, so older versions always call the setter; newer
        // ones call it only when the value differs.
        if (Build.VERSION.SDK_INT >= 18) {
          if (((ViewGroup)view).getClipChildren() != clipChildren) {
            ((ViewGroup)view).setClipChildren(clipChildren);
          }
        } else {
          ((ViewGroup)view).setClipChildren(clipChildren);
        }
      }

      // With a null view nothing is applied, and the superclass render is skipped too.
      super.onRenderView(context, view);
    }
  }

  /**
   * Binds the first data item to the template children and appends a clone of the templates for
   * every further item; without data all children are removed.
   */
  @Override
  public void onBeforeBindChildData() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("c.()V", new Object[]{this});
      return;
    }

    // Runs only after the data attribute has been set, because onSetListAttribute sets this bit.
    if ((propertyFlags & 2) != 0) {
      // A null or empty array, or missing children, clears every child, so an empty data set
      // renders nothing.
      if (dataArray != null && !dataArray.isEmpty() && getChildren() != null) {
        // The current children are the templates; this assumes getChildren returns an ArrayList.
        ArrayList<DXWidgetNode> templates = (ArrayList<DXWidgetNode>) getChildren();

        // Clones are gathered here and added after the loop, so the template list is not changed
        // while it is being iterated.
        List<DXWidgetNode> cloneItems = new ArrayList<>();

        // the first item reuses the templates without cloning
        for (int dataIndex = 0; dataIndex < dataArray.size(); dataIndex++) {
          Object itemData = dataArray.get(dataIndex);
          // Item 0 is bound straight onto the existing templates, and each template's whole
          // subtree gets that item and index 0.
          if (dataIndex == 0) {
            for (DXWidgetNode tmpNode : templates) {
              bindItemData(tmpNode, itemData, dataIndex);
            }
            continue;
          }

          for (DXWidgetNode tmpNode : templates) {

            // Each clone gets its own copy of the template's binder, carrying that item and its
            // index; cloneNode passes this binder to every node in the cloned subtree.
            DXNodeDataBinder dataBinder = tmpNode.getDataBinder().copyFor(tmpNode);

            dataBinder.setData(itemData);
            dataBinder.setIndex(dataIndex);

            DXWidgetNode viewNode = DXWidgetNodeHelper.cloneNode(tmpNode, dataBinder);

            cloneItems.add(viewNode);
          }
        }

        // Example: 3 items and 2 templates A, B give 4 clones, appended in order A1, B1, A2, B2
        // after the 2 bound templates.
        for (int i = 0; i < cloneItems.size(); i++) {
          addChild(cloneItems.get(i), false);
        }

      } else {
        removeAllChildren();
      }
    }
  }

  /**
   * 遍历每个child ，将数据绑定到child中。
   */
  public void bindItemData(DXWidgetNode dxWidgetNode, Object oldData, int index) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Ljava/lang/Object;I)V", new Object[]{this, dxWidgetNode, oldData, new Integer(index)});
      return;
    }

    // Sets the item and index on this node's binder, then recurses depth-first through all
    // descendants so the whole subtree sees the same item.
    dxWidgetNode.getDataBinder().setData(oldData);
    dxWidgetNode.getDataBinder().setIndex(index);

    if (dxWidgetNode.getParentWidget() == null) {
      //没有父亲绑定自己
      dxWidgetNode.setParentWidget(dxWidgetNode);
    }

    List<DXWidgetNode> children = dxWidgetNode.getChildren();

    // Leaf nodes end the recursion.
    if (children == null || children.size() == 0) {
      return;
    }

    for (DXWidgetNode child : children) {
      bindItemData(child, oldData, index);
    }
  }

}
