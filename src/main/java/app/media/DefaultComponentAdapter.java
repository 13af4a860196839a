/*
 * Dispatches components to web-page cards keyed by the url in each component's container info.
 * getItemViewType gives every distinct url its own view type, and onCreateViewHolder maps that
 * type back to the url and builds a ProjectUtils card that serves as both the holder's view source
 * and its listener. onBindViewHolder then forwards the component to that listener. Cards are
 * tracked through weak references, so destroy tears down only the ones still reachable.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.vfw.web.ProjectUtils;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 容器适配器，用于容器分发卡片
 */
public class DefaultComponentAdapter implements ComponentAdapter {

    private UltronEngine helper;

    public DefaultComponentAdapter(UltronEngine helper) {
        this.helper = helper;
    }

    /**
     * Last assigned view type. Ids start at 1 because it is pre-incremented, which leaves -1 for
     * components without a url.
     */
    private int nextId = 0;
    // key is url for web page
    private HashMap<String, Integer> urlToId = new HashMap<>();
    // key is id used as itemViewType, value is url of web page
    private HashMap<Integer, String> idToUrl = new HashMap<>();

    // List of web page holder
    private List<WeakReference<ProjectUtils>> webViews = new ArrayList<>();

    @Override
    public int getItemViewType(IDMComponent component) {
        if (component == null || component.getContainerInfo() == null) {
            return -1;
        }
        String url = component.getContainerInfo().getString("url");
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // The same url reuses its id: urls "a", "b", "a" yield 1, 2, 1, so holders for one page
        // can be recycled together.
        if (urlToId.containsKey(url)) {
            return urlToId.get(url);
        }
        int id = ++nextId;
        urlToId.put(url, id);
        idToUrl.put(id, url);
        return id;
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType never issued here, such as -1, finds no entry, and the card then receives a
        // null url.
        String taobaoUrl = idToUrl.get(viewType);

        ProjectUtils webViewLayout = new ProjectUtils(helper, taobaoUrl);
        webViewLayout.createView(parent);
        webViews.add(new WeakReference<>(webViewLayout));

        View container = webViewLayout.getView();

        return new ComponentViewHolder(container, webViewLayout);
    }

    @Override
    public void onBindViewHolder(ComponentViewHolder holder, IDMComponent component) {
        ComponentListener listener = holder.getListener();
        if (listener != null) {
            listener.bindData(component);
        }
    }

    @Override
    public void destroy() {
        if (webViews != null && !webViews.isEmpty()) {
            for (WeakReference<ProjectUtils> ref : webViews) {
                ProjectUtils webView = ref == null ? null : ref.get();
                if (webView != null) {
                    webView.destroy();
                }
            }
        }
    }
}
