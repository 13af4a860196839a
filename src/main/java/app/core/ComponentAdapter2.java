/*
 * Gives each distinct container "url" its own positive view type, creates a WebComponent-backed
 * holder for that type, binds components through the holder's binder and destroys still-reachable
 * WebComponents on release. getViewType records each url in two maps, and createViewHolder reads
 * the url back from the type it is handed, so a type must come from getViewType on the same
 * instance before a holder is created for it. Both maps and the holder list are plain instance
 * state with no locking.
 */
package app.core;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.ultron.vfw.web.WebComponent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComponentAdapter2 implements ViewTypeAdapter {
  public static transient volatile IpChange $ipChange;

  private UltronInstance context;

  /**
   * Last issued view type; ids start at 1, so they never collide with the -1 returned for
   * components without a url.
   */
  private int idCounter = 0;

  /**
   * urlToId and idToUrl are kept in step, so each url has exactly one id and each id maps back to
   * its url.
   */
  private HashMap<String, Integer> urlToId = new HashMap<>();
  private HashMap<Integer, String> idToUrl = new HashMap<>();

  /**
   * Weak references keep this list from holding WebComponents alive; entries whose referent is
   * gone are skipped in releaseHolders.
   */
  private List<WeakReference<WebComponent>> holders = new ArrayList<>();

  public ComponentAdapter2(UltronInstance context) {
    this.context = context;
  }

  @Override
  public int getViewType(IDMComponent component) {
    // When the static $ipChange is set, every method in this class forwards its call to it and
    // skips its own body.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number)
              ipChange.ipc$dispatch(
                  "a.(Lcom/taobao/android/ultron/common/model/IDMComponent;)I",
                  new Object[] {this, component}))
          .intValue();
    }
    // A null component, missing container info or empty url all yield -1.
    if (component == null || component.getContainerInfo() == null) {
      return -1;
    }

    String url = component.getContainerInfo().getString("url");

    if (!TextUtils.isEmpty(url)) {
      if (urlToId.containsKey(url)) {
        return urlToId.get(url).intValue();
      } else {
        // Example: urls "a", "b", "a" in turn get types 1, 2 and then 1 again from the map.
        idCounter++;
        urlToId.put(url, idCounter);
        idToUrl.put(idCounter, url);
        return idCounter;
      }
    }
    return -1;
  }

  @Override
  public ComponentViewHolder2 createViewHolder(ViewGroup parent, int viewType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ComponentViewHolder2)
          ipChange.ipc$dispatch(
              "a.(Landroid/view/ViewGroup;I)Ltb/uw;",
              new Object[] {this, parent, new Integer(viewType)});
    }
    // A viewType that getViewType never issued, such as -1, finds no entry and gives a null url.
    String url = idToUrl.get(Integer.valueOf(viewType));
    WebComponent holder = new WebComponent(context, url);
    holder.createView(parent);
    holders.add(new WeakReference(holder));
    return new ComponentViewHolder2(holder.getView(), holder);
  }

  @Override
  public void bindViewHolder(ComponentViewHolder2 viewHolder, IDMComponent component) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "a.(Ltb/uw;Lcom/taobao/android/ultron/common/model/IDMComponent;)V",
          new Object[] {this, viewHolder, component});
      return;
    }
    // A holder without a binder leaves the component unbound.
    ComponentBinder2 binder = viewHolder.getBinder();
    if (binder != null) {
      binder.bind(component);
    }
  }

  @Override
  public void releaseHolders() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", new Object[] {this});
      return;
    }
    if (holders != null && !holders.isEmpty()) {
      for (WeakReference<WebComponent> holder : holders) {
        WebComponent component = holder == null ? null : holder.get();
        if (component == null) {
          continue;
        }
        component.destroy();
      }
    }
  }
}
