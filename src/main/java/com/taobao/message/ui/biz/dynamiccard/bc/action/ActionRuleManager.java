/*
 * Registry that maps a name, the host part of an action URL, to the object whose annotated methods
 * ActionBridge invokes. getInstance lazily creates one shared instance under the class lock, while
 * bind, contains, remove and get act on a plain HashMap. Each method defers to the $ipChange hook
 * when it is set.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ActionRuleManager {
  public static volatile transient IpChange $ipChange;
  /**
   * Created on the first getInstance call. The public constructor still allows separate registries
   * that are not shared.
   */
  private static ActionRuleManager sManager;
  private Map<String, Object> actionObjMap = new HashMap();

  public ActionRuleManager() {
  }

  public static synchronized ActionRuleManager getInstance() {
    IpChange ipChange = $ipChange;
    ActionRuleManager actionRuleManager;
    if(ipChange != null) {
      actionRuleManager = (ActionRuleManager)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionRuleManager;", new Object[0]);
    } else {
      if (sManager == null) {
        sManager = new ActionRuleManager();
      }

      actionRuleManager = sManager;
    }
    return actionRuleManager;
  }

  /**
   * Binding a name that already exists replaces its object. Binding null leaves containsAction
   * true while getActionParser returns null, which ActionBridge treats as having no parser.
   */
  public void bindActionParser(String objName, Object obj) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("bindActionParser.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, objName, obj});
    } else {
      this.actionObjMap.put(objName, obj);
    }
  }

  public boolean containsAction(String objName) {
    IpChange ipChange = $ipChange;
    return ipChange != null?((Boolean)ipChange.ipc$dispatch("containsAction.(Ljava/lang/String;)Z", new Object[]{this, objName})).booleanValue():this.actionObjMap.containsKey(objName);
  }

  public void removeActionParser(String objName) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("removeActionParser.(Ljava/lang/String;)V", new Object[]{this, objName});
    } else {
      this.actionObjMap.remove(objName);
    }
  }

  public Object getActionParser(String objName) {
    IpChange ipChange = $ipChange;
    return ipChange != null?ipChange.ipc$dispatch("getActionParser.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, objName}):this.actionObjMap.get(objName);
  }

  /**
   * Ordered levels from DEFAULT (0) to SEVERE (4).
   */
  public class SecurityLevel {
    public static volatile transient IpChange $ipChange;
    public static final int DEFAULT = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;
    public static final int SEVERE = 4;

    public SecurityLevel() {
    }
  }
}
