/*
 * Feeds a ViewPager with picture pages built from a fastjson JSONArray. Each data item becomes a
 * PageViewItemLayout that receives the page name, the item, its position, the total count, its
 * type and the shared click and translation listeners. After the data items, the adapter can add
 * an optional last view and an optional loading view, which getItemCount counts and
 * instantiateItem places. Because getItemPosition always returns POSITION_NONE, setData makes the
 * pager rebuild every page. Most methods first hand the call to the static $ipChange hook when it
 * is set.
 */
package app.media;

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

public class PicturePagerAdapter extends PagerAdapter {

    /**
     * Page items as JSON objects; the array may be null, which getDataSize and getItemCount report
     * as zero items.
     */
    private JSONArray data;
    private Context context;
    /**
     * Handed to each page layout when it is created, so setting it later does not reach pages that
     * already exist.
     */
    private PageViewItemLayout.TranslationListener translationListener;
    private View.OnClickListener itemClickListener;
    private String pageName;
    /**
     * Last position passed to setPrimaryItem; it stays -1 until the pager reports one.
     */
    private int primaryPosition = -1;
    public static transient volatile IpChange $ipChange;

    /**
     * When non-null, this view takes the position right after the last data item.
     */
    private View lastView;
    /**
     * When non-null, this view follows the data items, and also follows the last view if that is
     * present.
     */
    private View loadingView;

    public PicturePagerAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public void setTranslationListener(PageViewItemLayout.TranslationListener translationListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/miniimage/ui/PageViewItemLayout$b;)V", new Object[]{this, translationListener});
        } else {
            this.translationListener = translationListener;
        }
    }

    public void setData(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // recreate every page for the new array.
        notifyDataSetChanged();

    }

    private String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        // Falls back to "Page_PicView" when pageName is null or empty.
        return TextUtils.isEmpty(pageName) ? "Page_PicView" : pageName;
    }

    public int getDataSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        // Counts data items only, without the last and loading views that getItemCount adds.
        return data != null ? data.size() : 0;
    }

    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        // With 5 items, the count is 7 when both extra views exist, 6 when one exists and 5 when
        // neither does; a null array gives 0 even if extra views exist.
        int count = 0;
        if (data != null) {
            count = data.size();
        } else {
            return count;
        }
        if (null != lastView && null != loadingView) {
            return count + 2;
        } else if (null == lastView && null == loadingView) {
            return count;
        } else {
            return count + 1;
        }
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // The pager's page count includes the extra views, so positions past the data items reach
        // the extra-view branches in instantiateItem.
        return getItemCount();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }
        super.setPrimaryItem(container, position, object);
        // 当前下标没变
        if (primaryPosition == position) {
            return;
        }
        primaryPosition = position;
    }

    /**
     * The pager moved on to a later page. The pages come whole with the data, so there is no
     * further page to fetch.
     */
    public void notifyPageForward() {
    }

    public boolean hasLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return loadingView != null;
    }

    public boolean hasLastView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return lastView != null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        // 最后一页的view
        if (position == data.size()) {
            if (lastView != null) {
                // The tag lets a page's kind be identified from the View alone.
                lastView.setTag("LAST_VIEW");
                container.addView(lastView);
                return lastView;
            }

            if (null != loadingView) {
                loadingView.setTag("LOADING_VIEW");
                container.addView(loadingView);
                return loadingView;
            }
        } else if (position == data.size() + 1) {
            // The loading view moves to data.size() + 1 only when a last view takes data.size().
            if (null != loadingView && null != lastView) {
                loadingView.setTag("LOADING_VIEW");
                container.addView(loadingView);
                return loadingView;
            }
        }

        // Positions inside the data range fall through to a picture page.
        return createItemView(container, position);
    }

    @NonNull
    private Object createItemView(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        View view = null;
        // A null or empty item yields no page view, and nothing is added to the container.
        final JSONObject itemData = data.getJSONObject(position);
        if (itemData == null || itemData.isEmpty()) {
            return null;
        }
        final String type = itemData.getString("type");
        final PageViewItemLayout layout = new PageViewItemLayout(context);
        // The total passed is getCount(), which includes the extra views; for example, it is 7 for
        // 5 items with both views.
        layout.setData(getPageName(), itemData, position, getCount(), type, null);
        layout.initView();
        layout.setOnItemClickListener(itemClickListener);
        layout.setTranslationListener(translationListener);

        // The layout's view, not the layout object, is added and returned, so isViewFromObject
        // compares against that view.
        view = layout.getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
        } else {
            // The key returned by instantiateItem is the View that was added, so it can be cast
            // and removed directly.
            container.removeView((View) object);
        }
    }

    // 热修复运行时通过此方法调用父类实现
    public static Object ipc$super(PicturePagerAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        // Only one method name is recognised, matched by its hash code; any other name throws
        // InstantReloadException carrying the name and its hash.
        if (methodName.hashCode() != -2093417530) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "tb/cpg"));
        }
        // The args hold the container, the position boxed as a Number and the page object, in that
        // order.
        adapter.super$setPrimaryItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
        }
        // Returning POSITION_NONE for every page makes the pager treat all pages as changed on
        // notifyDataSetChanged, giving up view reuse so that pages always show current data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        }
        // This works because instantiateItem returns the page View itself as its key.
        return view == object;
    }

    private void super$setPrimaryItem(ViewGroup container, int position, Object object) {
        // Gives ipc$super a way to reach PagerAdapter.setPrimaryItem, which a static method cannot
        // call through super.
        super.setPrimaryItem(container, position, object);
    }

}
