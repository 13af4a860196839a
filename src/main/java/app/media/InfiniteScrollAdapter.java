package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchLoadBean;
import com.taobao.homeai.search.ui.item.SearchArticleItem;
import com.taobao.homeai.search.ui.item.SearchEmptyItem;
import com.taobao.homeai.search.ui.item.SearchGoodsItem;
import com.taobao.homeai.search.ui.item.SearchGoodsListItem;
import com.taobao.homeai.search.ui.item.SearchLoadItem;
import com.taobao.homeai.search.ui.item.SearchTextItem;
import com.taobao.homeai.search.ui.item.SearchTitleItem;
import com.taobao.homeai.search.ui.item.SearchTopicItem;
import com.taobao.homeai.search.ui.item.SearchUserItem;
import com.taobao.homeai.search.ui.item.UserImageTextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A search result tab's list (the search page without liquid): the result rows, each shown by the
 * item of its bean's span type, and after them one load row that says loading while more pages
 * are to come and no more data once the last page is in.
 */
public class InfiniteScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BaseSearchBean> results = new ArrayList<>();
    private final SearchLoadBean loadRow = new SearchLoadBean(0);
    /** The highest position seen on screen, kept by the list's {@link ScrollListener}. */
    public int lastVisiblePosition;
    /** A next page was asked for and has not come in yet. */
    public boolean isLoading;
    /** Asked for the next page (a {@code SearchHelper.SearchActionListener}). */
    public Object listener;
    /** The load row's state: 0 more pages to come, 2 no more data. */
    public int loadState;

    public InfiniteScrollAdapter(Context context) {
        this.context = context;
    }

    /** A page of results: page 1 replaces what is shown, a later page is added below it. */
    public void addResults(List<BaseSearchBean> data, boolean hasMore, int page) {
        results.remove(loadRow);
        if (page <= 1) {
            results.clear();
            lastVisiblePosition = 0;
        }
        if (data != null) {
            results.addAll(data);
        }
        loadState = hasMore ? 0 : 2;
        isLoading = false;
        results.add(loadRow.update(loadState));
        notifyDataSetChanged();
    }

    /** The next page is asked for: the load row shows loading again. */
    public void loadMore() {
        if (results.contains(loadRow)) {
            loadRow.update(0);
            notifyItemChanged(results.indexOf(loadRow));
        }
    }

    public void clear() {
        results.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        return results.get(position).getSpanType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseSearchItem item;
        switch (viewType) {
            case 0: item = new SearchTitleItem(context); break;
            case 1: item = new SearchUserItem(context); break;
            case 2: item = new SearchTopicItem(context); break;
            case 3: item = new SearchArticleItem(context); break;
            case 4: item = new SearchTextItem(context); break;
            case 5: item = new SearchLoadItem(context); break;
            case 6: item = new SearchEmptyItem(context); break;
            case 7: item = new SearchGoodsItem(context); break;
            case 8: item = new SearchGoodsListItem(context); break;
            case 9: item = new UserImageTextItem(context); break;
            default:
                // a span type without an item of its own (tags and topics) takes no room
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseSearchItem.ItemViewHolder<>(item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSearchItem.ItemViewHolder) {
            ((BaseSearchItem.ItemViewHolder<BaseSearchItem>) holder).item.bindData(results.get(position), position);
        }
    }
}
