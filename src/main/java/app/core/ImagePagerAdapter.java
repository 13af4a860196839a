/*
 * Supplies ViewPager pages from a fastjson JSONArray: each array element becomes a
 * PageViewItemLayout view, and up to two extra trailing pages can follow the data, a last view and
 * then a loading view. getCount reports the data size plus one page for each extra view present,
 * and instantiateItem uses the position to choose an extra view or to build an item view. The
 * translation and click listeners and the page name are read when each item view is created, so a
 * later setTranslationListener reaches only pages built afterwards. setData swaps the array, and
 * because getItemPosition returns POSITION_NONE, every existing page is rebuilt. A non-null
 * $ipChange takes over each call that reads it.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.miniimage.ui.PageViewItemLayout;

public class ImagePagerAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private JSONArray data;
    /**
     * -1 means no primary page has been reported yet; setPrimaryItem updates it.
     */
    private int primaryPosition = -1;
    private PageViewItemLayout.TranslationListener translationListener;
    private View.OnClickListener itemClickListener;
    private View lastView;
    private View loadingView;
    private String pageName;

    public ImagePagerAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public void setTranslationListener(PageViewItemLayout.TranslationListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/miniimage/ui/PageViewItemLayout$b;)V", new Object[]{this, listener});
            return;
        }
        this.translationListener = listener;
    }

    public void setData(JSONArray data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
        // Makes the pager re-query getCount and, through getItemPosition, rebuild its existing
        // pages.
        notifyDataSetChanged();
    }

    private String getPageName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        } else if (TextUtils.isEmpty(this.pageName)) {
            return "Page_PicView";
        } else {
            return this.pageName;
        }
    }

    /**
     * Counts only the data items, without the trailing extra views; 0 when no array is set.
     */
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        JSONArray items = this.data;
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /** Number of pages: the data items plus the optional last view and loading view. */
    public int getTotalCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        JSONArray items = this.data;
        if (items == null) {
            return 0;
        }
        // Example: 5 items with only lastView set gives 6, with both views set gives 7, and with
        // neither gives 5.
        if (this.lastView == null || this.loadingView == null) {
            if (this.lastView == null && this.loadingView == null) {
                return items.size();
            }
            return this.data.size() + 1;
        }
        return items.size() + 2;
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return getTotalCount();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",
                    new Object[]{this, container, new Integer(position), object});
            return;
        }
        super.setPrimaryItem(container, position, object);
        // Records the pager's current page after the superclass has handled the call.
        if (this.primaryPosition != position) {
            this.primaryPosition = position;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
                    new Object[]{this, view, object})).booleanValue();
        } else if (view == object) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasLoadingView() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        } else if (this.loadingView != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasLastView() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        } else if (this.lastView != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;",
                    new Object[]{this, container, new Integer(position)});
        }
        // The first slot after the data holds the last view if present, else the loading view;
        // with 5 items and both views, position 5 is the last view and position 6 is the loading
        // view.
        if (position == this.data.size()) {
            View view = this.lastView;
            if (view != null) {
                // The fixed tags let code that holds only a View tell the extra pages apart from
                // item pages through getTag.
                view.setTag("LAST_VIEW");
                container.addView(this.lastView);
                return this.lastView;
            }
            View view2 = this.loadingView;
            if (view2 != null) {
                view2.setTag("LOADING_VIEW");
                container.addView(this.loadingView);
                return this.loadingView;
            }
        } else if (position == this.data.size() + 1 && this.loadingView != null && this.lastView != null) {
            this.loadingView.setTag("LOADING_VIEW");
            container.addView(this.loadingView);
            return this.loadingView;
        }
        return createItemView(container, position);
    }

    @NonNull
    private Object createItemView(ViewGroup container, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ljava/lang/Object;",
                    new Object[]{this, container, new Integer(position)});
        } else {
            // A null or empty element yields no page, and nothing is added to the container.
            JSONObject jsonObject = this.data.getJSONObject(position);
            if (jsonObject == null || jsonObject.isEmpty()) {
                return null;
            }
            String type = jsonObject.getString("type");
            PageViewItemLayout pageViewItemLayout = new PageViewItemLayout(this.context);
            // The total passed here is getCount(), which includes the extra trailing pages; the
            // type is the element's "type" string, null if that key is absent.
            pageViewItemLayout.setData(getPageName(), jsonObject, position, getCount(), type, null);
            // The layout gets its data before initView, and the current listeners are captured
            // here, so later listener changes do not reach this page.
            pageViewItemLayout.initView();
            pageViewItemLayout.setOnItemClickListener(this.itemClickListener);
            pageViewItemLayout.setTranslationListener(this.translationListener);
            View view = pageViewItemLayout.getView();
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",
                    new Object[]{this, container, new Integer(position), object});
            return;
        }
        // Removes whatever instantiateItem returned; the cast assumes it was a View.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I",
                    new Object[]{this, object})).intValue();
        }
        // After notifyDataSetChanged every page is treated
        // as removed and created again.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Lets the $ipChange hook reach the superclass setPrimaryItem. The name is matched by its hash
     * code, and any unrecognised name throws InstantReloadException carrying the name, its hash
     * and a fixed class label.
     */
    public static Object ipc$super(ImagePagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -2093417530:
                adapter.super$setPrimaryItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/bre"));
        }
    }

    /**
     * Bridge that lets the static ipc$super call PagerAdapter.setPrimaryItem on a given adapter.
     */
    private void super$setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
