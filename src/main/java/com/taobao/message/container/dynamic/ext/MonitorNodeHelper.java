/*
 * Attaches a debug-only monitoring node to a dynamic container. attach builds a MonitorNode over
 * the container's context and view, with a callback that reports the container's current
 * AbsComponent instances as roots. It forwards the container's resume and pause events to the node
 * through a custom presenter, then registers the node as an extension node. Any failure in these
 * steps is logged and swallowed.
 */
package com.taobao.message.container.dynamic.ext;

import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.container.dynamic.container.CustomPresenterAdapter;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.tool.node.MonitorNode;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

public class MonitorNodeHelper {
  public static void attach(final DynamicContainer container) {
    if (container == null) return;
    // When Env.isDebug() is false, nothing is created or registered.
    if (!Env.isDebug()) return;
    MonitorNode node = null;
    try {
      node =
          new MonitorNode(
              container.getContext(),
              container.getView(),
              2000,
              new MonitorNode.OnListRoots() {
                // The list is rebuilt on each call, so components added or removed after attach
                // are reflected; components that are not AbsComponent are skipped.
                public List<AbsComponent> listRoots() {
                  List<AbsComponent> result = new ArrayList<>();
                  JAVA8.forEach(
                      container.getComponents(),
                      new JAVA8.Consumer<IComponentized>() {
                        public void accept(IComponentized componentized) {
                          if (componentized instanceof AbsComponent) {
                            result.add((AbsComponent) componentized);
                          }
                        }
                      });
                  return result;
                }
              });
      // The anonymous presenter needs a final reference, and node cannot be captured because it is
      // assigned twice.
      final MonitorNode finalNode = node;
      container.addCustomPresenter(
          new CustomPresenterAdapter() {
            @Override
            public void onResume() {
              finalNode.onResume();
            }

            @Override
            public void onPause() {
              finalNode.onPause();
            }
          });
      container.addExtensionNode(node, 10);
    } catch (Throwable e) {
      MessageLog.e(e.toString());
    }
  }
}
