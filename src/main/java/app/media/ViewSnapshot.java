/*
 * Builds a JSON list of on-screen element rectangles and captures a JPEG of an activity's content
 * view. mergeSnapshot parses a JSON array of nodes and shifts each one down by the status bar
 * height. It then puts nodes from the page's title bar in front and nodes from the window's tab
 * bar at the end. Both bars go through collectViews, which walks a view tree and records every
 * sized leaf with its window position, and findViewByName locates the tab bar by a depth-first
 * match. Every method first checks the static $ipChange field and, when it holds an IpChange,
 * passes its arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ViewSnapshot {
    public ViewSnapshot() {
    }
    /**
     * Shared by all methods; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static JSONArray mergeSnapshot(App app, Page page, String json, int statusBarHeight) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) return (JSONArray) change.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/app/api/Page;Ljava/lang/String;I)Lcom/alibaba/fastjson/JSONArray;", new Object[]{app, page, json, new Integer(statusBarHeight)});

        // shift every parsed node down by the given offset
        JSONArray data = JSONArray.parseArray(json);
        // Each element must be an object holding a "rect" object, since the rect is read and
        // written without a null check.
        for (int i = 0; i < data.size(); i++) {
            JSONObject node = data.getJSONObject(i);
            JSONObject rect = node.getJSONObject("rect");
            // Only the parsed nodes are shifted, for example top 100 and bottom 140 with a height
            // of 60 become 160 and 200. The title bar and tab bar nodes are added after this loop
            // and keep their window coordinates.
            rect.put("top", rect.getIntValue("top") + statusBarHeight);
            rect.put("bottom", rect.getIntValue("bottom") + statusBarHeight);
        }

        List<JSONObject> nodes = new ArrayList<JSONObject>();

        // collect title bar
        collectTitleBar(page, nodes);

        // Inserting at index 0 puts the title bar nodes before every parsed node, in the order
        // they were collected.
        data.addAll(0, nodes);

        // A fresh list keeps the title bar nodes from being appended a second time with the tab
        // bar nodes.
        nodes = new ArrayList<JSONObject>();

        // collect tab bar
        collectTabBar(app, nodes);
        data.addAll(nodes);

        return data;
    }

    /**
     * Returns null when the app has no context, the context is not an Activity, or the view yields
     * no drawing cache.
     */
    public static byte[] captureScreenshot(App app) {
        IpChange change = $ipChange;
        if (change instanceof IpChange)
            return (byte[]) change.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;)[B", new Object[]{app});
        AppContext appContext = app.getAppContext();
        if (appContext != null) {
            Context context = appContext.getContext();
            if (context instanceof Activity) {
                View contentView = ((Activity) context).getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
                Bitmap capture = null;
                try {
                    // The finally block turns caching back off even if reading the cache throws.
                    contentView.setDrawingCacheEnabled(true);
                    Bitmap cache = contentView.getDrawingCache();
                    if (cache != null) {
                        // decouple drawing cache
                        capture = Bitmap.createBitmap(cache);
                    }
                } finally {
                    contentView.setDrawingCacheEnabled(false);
                }
                if (capture != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 70 on the 0 to 100 scale.
                    capture.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    return baos.toByteArray();
                }
            }
        }

        return null;
    }

    public static void collectTitleBar(Page page, List<JSONObject> nodes) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;Ljava/util/List;)V", new Object[]{page, nodes});
            return;
        }
        PageContext pageContext = page.getPageContext();
        if (pageContext != null) {
            TitleBar titleBar = pageContext.getTitleBar();
            if (titleBar != null) {
                collectViews(titleBar.getContent(), nodes, "isTitleBar");
            }
        }
    }

    public static void collectTabBar(App app, List<JSONObject> nodes) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Ljava/util/List;)V", new Object[]{app, nodes});
            return;
        }
        AppContext appContext = app.getAppContext();
        if (appContext != null) {
            // Unlike captureScreenshot, the context is cast to Activity without a type check, so
            // it must be one here.
            View tabBar = ViewSnapshot.findViewByName(((Activity) appContext.getContext()).getWindow().getDecorView().getRootView(), "RVTabbarLayout");
            if (tabBar != null) {
                collectViews(tabBar, nodes, "isTabBar");
            }
        }
    }

    // depth-first search for a view whose class name or description matches
    public static View findViewByName(View root, String name) {
        IpChange change = $ipChange;
        if (change instanceof IpChange)
            return (View) change.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)Landroid/view/View;", new Object[]{root, name});

        String className = root.getClass().getSimpleName();
        if (className.equals(name)) {
            return root;
        }

        // A substring match on the view's toString text can also hit names inside it, such as a
        // fully qualified class name.
        if (root.toString().contains(name)) {
            return root;
        }

        if (root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;
            // Children are searched in index order, and the first match found is returned.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View found = findViewByName(parent.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    public static void collectViews(View view, List<JSONObject> nodes, String stateKey) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/view/View;Ljava/util/List;Ljava/lang/String;)V", new Object[]{view, nodes, stateKey});
            return;
        }
        // ViewGroups add no node of their own; only their leaf descendants are recorded.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                collectViews(parent.getChildAt(i), nodes, stateKey);
            }
        } else {
            // Leaves with zero width or height are skipped, for example views that have not been
            // laid out.
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                JSONObject node = new JSONObject();
                JSONObject attrs = new JSONObject();
                // The flag marks which bar the node came from, for example isTitleBar set to true.
                attrs.put(stateKey, true);
                node.put("attrs", attrs);
                if (view instanceof TextView) {
                    node.put("text", ((TextView) view).getText().toString());
                } else {
                    node.put("text", "");
                }
                CharSequence desc = view.getContentDescription();
                if (desc != null) {
                    node.put("desc", desc.toString());
                }

                int[] locations = new int[2];
                // Window coordinates plus size give the rect: a leaf at 24,100 that is 48 by 48
                // becomes left 24, top 100, right 72, bottom 148.
                view.getLocationInWindow(locations);

                JSONObject rect = new JSONObject();
                rect.put("left", locations[0]);
                rect.put("top", locations[1]);
                rect.put("right", locations[0] + view.getWidth());
                rect.put("bottom", locations[1] + view.getHeight());

                node.put("rect", rect);
                nodes.add(node);
            }
        }
    }
}
