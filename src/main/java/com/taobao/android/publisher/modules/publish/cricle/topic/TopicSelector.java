/*
 * Shows a bottom-sheet dialog listing topics and reports the chosen topic through
 * OnTopicSelectedListener. showTopicDialog creates the dialog. Binding its view resets the shared
 * paging state, sets up a single-column RecyclerView and requests the first page; further pages
 * are requested when the list scrolls to its end. Each reply is turned from TopicBean into
 * BaseSearchItem rows. The static pageInfo is stored first, and then the rows go to the adapter
 * with a footer that reads it. Because pageInfo is static, all dialogs share one paging position.
 */
package com.taobao.android.publisher.modules.publish.cricle.topic;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.media.AnalyticsTracker;
import app.media.SearchItemAdapter;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.common.widget.LoadMoreScrollListener;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.android.publisher.modules.publish.ui.NoOpItemAnimator;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class TopicSelector {
    public static transient volatile IpChange $ipChange;
    /**
     * Paging data of the latest successful topic reply. It is null before a dialog's first reply,
     * which makes hasMorePages false.
     */
    private static PageInfo pageInfo;

    /**
     * 处理ItemClick事件
     *
     * @param type             点击元素的type
     * @param item             点击元素的item
     * @param onTopicSelected  item点击时的回调函数
     */
    public static void handleItemClick(int type, Object item, OnTopicSelectedListener onTopicSelected) {
         IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/Object;Lcom/taobao/android/publisher/modules/publish/cricle/topic/a$a;)V", new Object[]{new Integer(type), item, onTopicSelected});
            return;
        }

        // The list item action arrives here after the dialog has already been dismissed.
        dispatchItemClick(type, item, onTopicSelected);
    }

    /**
     * 向已有话题末尾添加新数据，并添加footer
     *
     * @param topics 新增话题数据列表
     */
    public static void appendTopics(RecyclerView recyclerView, List<BaseSearchItem> topics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Ljava/util/List;)V", new Object[]{recyclerView, topics});
            return;
        }

        // The rows are added after the existing ones; no header is added on this path.
        appendFooter(recyclerView, topics);
    }

    /**
     * 初始化话题弹窗
     *
     * @param bizType       业务类型
     * @param sceneType     场景类型
     * @param view          弹窗view
     * @param activity      当前activity
     * @param dialog        弹窗
     * @param onTopicSelected   点击话题时的回调函数
     */
    public static void initDialogView(String bizType, String sceneType, View view,
                                      AppCompatActivity activity, BottomDialog dialog, OnTopicSelectedListener onTopicSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View;Landroid/support/v7/app/AppCompatActivity;Lcom/taobao/android/publisher/common/widget/bottomdialog/BottomDialog;Lcom/taobao/android/publisher/modules/publish/cricle/topic/a$a;)V", new Object[]{bizType, sceneType, view, activity, dialog, onTopicSelected});
        } else {
            bindDialogView(bizType, sceneType, view, activity, dialog, onTopicSelected);
        }
    }

    /**
     * 判断话题列表是否有下一页
     *
     * @return true：有下一页；false：无下一页
     */
    public static boolean hasMorePages() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : pageHasNext();
    }

    /**
     * 获取当前分页信息
     *
     * @return 当前分页信息
     */
    public static PageInfo getPageInfo() {
        IpChange ipChange = $ipChange;
        // Returns the shared field itself, so later setPageInfo calls replace what callers read
        // next time.
        return ipChange instanceof IpChange ? (PageInfo) ipChange.ipc$dispatch("b.()Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/PageInfo;", new Object[0]) : pageInfo;
    }

    /**
     * 设置话题列表
     *
     * @param topics 话题列表
     */
    public static void setTopics(RecyclerView recyclerView, List<BaseSearchItem> topics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;Ljava/util/List;)V", new Object[]{recyclerView, topics});
            return;
        }

        // Used only for the first page, which is the only path that adds a header row.
        addHeaderAndFooter(recyclerView, topics);
    }

    /**
     * 弹出话题对话框
     * @param bizType       业务类型
     * @param sceneType     场景类型
     * @param activity      当前activity
     * @param listener      点击话题时的回调函数
     */
    public static void showTopicDialog(final String bizType, final String sceneType, final AppCompatActivity activity, final OnTopicSelectedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/support/v7/app/AppCompatActivity;Lcom/taobao/android/publisher/modules/publish/cricle/topic/a$a;)V", new Object[]{bizType, sceneType, activity, listener});
            return;
        }
        // Each call creates a new dialog. bindView later runs initDialogView with the arguments
        // captured here.
        final BottomDialog dialog = BottomDialog.create(activity.getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_publish_topic_select).setDimAmount(0.5f);
        dialog.setViewListener(new BottomDialog.ViewListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void bindView(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TopicSelector.initDialogView(bizType, sceneType, view, activity, dialog, listener);
            }
        });
        dialog.setTag("BottomDialog");
        dialog.show();
        // Registered after show. Each dismissal, whether by item action, by a click on the root
        // view or otherwise, records the same analytics control event.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                } else {
                    AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Remark", "Button", "dismissTopicList", null);
                }
            }
        });
    }

    private static boolean pageHasNext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        }
        // hasNextPage is a string. Boolean.parseBoolean is true only for "true" in any letter
        // case, so null or any other text means no next page.
        return pageInfo != null && Boolean.parseBoolean(pageInfo.hasNextPage);
    }

    private static void bindDialogView(final String bizType, final String sceneType, View view, AppCompatActivity activity, final BottomDialog dialog, final OnTopicSelectedListener onTopicSelectedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View;Landroid/support/v7/app/AppCompatActivity;Lcom/taobao/android/publisher/common/widget/bottomdialog/BottomDialog;Lcom/taobao/android/publisher/modules/publish/cricle/topic/a$a;)V", new Object[]{bizType, sceneType, view, activity, dialog, onTopicSelectedListener});
            return;
        }
        // Cleared before the first query, so that query carries no paging data and a new dialog
        // does not continue from an earlier dialog's position.
        pageInfo = null;
        ((TextView) view.findViewById(R.id.tv_select_topic_title)).setText(DynamicString.getDynamicString(DynamicString.Key.POST_SELECT_TOPIC_TITLE));
        SearchItemAdapter adapter = new SearchItemAdapter(activity);
        // Any item action first dismisses the dialog and then passes the action on to
        // dispatchItemClick through handleItemClick.
        adapter.setListener(new SearchItemAdapter.ItemListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemAction(int type, Object item) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, new Integer(type), item});
                    return;
                }
                dialog.dismiss();
                TopicSelector.handleItemClick(type, item, onTopicSelectedListener);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    // A click on the root view closes the dialog without selecting a topic.
                    dialog.dismiss();
                }
            }
        });
        final View emptyViewContainer = view.findViewById(R.id.ll_empty_album_view);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_topic_list);
        // A grid with one span lays the topics out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setItemAnimator(new NoOpItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new LoadMoreScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadMore() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else if (TopicSelector.hasMorePages()) {
                    RemoteService.queryTopicList(bizType, sceneType, TopicSelector.getPageInfo(), new RemoteService.ResultListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess2(JSONObject json) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, json});
                                return;
                            }
                            // The reply's data object is bound to TopicListResponse, so its page
                            // and data keys fill the two fields.
                            TopicListResponse response = json.getJSONObject("data").toJavaObject(TopicListResponse.class);
                            // An empty page goes to onFailure, which in this listener only
                            // forwards to $ipChange. The list and its footer stay as they were.
                            if (response.data == null || response.data.size() <= 0) {
                                onFailure(0);
                                return;
                            }
                            // pageInfo must be stored before appendTopics, because the footer it
                            // adds reads hasNextPage from it.
                            TopicSelector.setPageInfo(response.page);
                            List<BaseSearchItem> topics = new ArrayList<>();
                            for (TopicBean bean : response.data) {
                                topics.add(TopicSelector.toSearchItem(bean));
                            }
                            TopicSelector.appendTopics(recyclerView, topics);
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(errorCode)});
                            }
                        }
                    });
                }
            }
        });
        // First page request. pageInfo is null at this point because of the reset above.
        RemoteService.queryTopicList(bizType, sceneType, pageInfo, new RemoteService.ResultListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess2(JSONObject json) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, json});
                    return;
                }
                TopicListResponse response = json.getJSONObject("data").toJavaObject(TopicListResponse.class);
                // A reply without topics is handled like a failed request, so an empty first page
                // shows the empty view.
                if (response.data == null || response.data.size() <= 0) {
                    onFailure(0);
                    return;
                }
                // Same order as for load more: paging data first, then rows with a header and a
                // footer built from it.
                TopicSelector.setPageInfo(response.page);
                List<BaseSearchItem> topics = new ArrayList<>();
                for (TopicBean bean : response.data) {
                    topics.add(TopicSelector.toSearchItem(bean));
                }
                TopicSelector.setTopics(recyclerView, topics);
            }

            @Override
            public void onFailure(int errorCode) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(errorCode)});
                    return;
                }
                // Only the first request swaps the list for the empty view; load-more failures
                // leave the list visible.
                emptyViewContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加header和footer
     * @param recyclerView  话题列表view
     * @param topics        话题列表
     */
    private static void addHeaderAndFooter(RecyclerView recyclerView, List<BaseSearchItem> topics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Landroid/support/v7/widget/RecyclerView;Ljava/util/List;)V", new Object[]{recyclerView, topics});
            return;
        }
        // A null list is replaced by an empty one, so the adapter still receives a header and a
        // footer.
        if (topics == null) {
            topics = new ArrayList<>();
        }
        //first is header
        BaseSearchItem header = new BaseSearchItem();
        // The list passed in is changed in place. The header goes to index 0 and the footer to the
        // end, so 3 topics become 5 entries.
        header.type = 108;
        topics.add(0, header);

        //add footer
        BaseSearchItem footer = new BaseSearchItem();
        footer.type = 106;
        // Reads the pageInfo just stored, so the footer reflects whether another page exists at
        // the moment this list is shown.
        footer.hasNextPage = pageHasNext();
        topics.add(footer);

        SearchItemAdapter adapter = (SearchItemAdapter) recyclerView.getAdapter();
        // Passes true here, while appendFooter passes false. Apart from that flag and the header,
        // both paths build the list the same way.
        adapter.updateItems(recyclerView, topics, true);
    }

    /**
     * 将footer添加至话题列表末尾
     *
     * @param recyclerView  话题列表view
     * @param topics        话题列表
     */
    private static void appendFooter(RecyclerView recyclerView, List<BaseSearchItem> topics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Landroid/support/v7/widget/RecyclerView;Ljava/util/List;)V", new Object[]{recyclerView, topics});
            return;
        }
        if (topics == null) {
            topics = new ArrayList<>();
        }
        //add footer
        BaseSearchItem footer = new BaseSearchItem();
        footer.type = 106;
        footer.hasNextPage = pageHasNext();
        // Only a footer is added, and it is added to the new rows alone, not to the rows already
        // shown.
        topics.add(footer);

        SearchItemAdapter adapter = (SearchItemAdapter) recyclerView.getAdapter();
        adapter.updateItems(recyclerView, topics, false);
    }

    public static PageInfo setPageInfo(PageInfo newPageInfo){
         IpChange ipChange = $ipChange;
        // Returns the stored value, because an assignment expression yields what it assigned.
        return ipChange instanceof IpChange ? (PageInfo) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/PageInfo;)Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/PageInfo;", new Object[]{newPageInfo}) : (pageInfo = newPageInfo);
    }

    public static TopicBean toTopicBean(BaseSearchItem searchItem){
         IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TopicBean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;)Lcom/taobao/android/publisher/modules/publish/cricle/topic/TopicBean;", new Object[]{searchItem});
        }
        // Only id and title are copied back. The other TopicBean fields keep their defaults: null
        // for strings and 0 for times.
        TopicBean topic = new TopicBean();
        topic.id = searchItem.topicId;
        topic.title=searchItem.topicTitle;
        return topic;
    }

    public static BaseSearchItem toSearchItem(TopicBean topic) {
         IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseSearchItem) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/cricle/topic/TopicBean;)Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;", new Object[]{topic});
        }
        BaseSearchItem searchItem = new BaseSearchItem();
        // Each topic row gets type 107, apart from the header's 108 and the footer's 106.
        searchItem.type = 107;
        searchItem.topicId = topic.id;
        searchItem.topicTitle = topic.title;
        // With joinedNum "12" and durationStr "ab" this gives "12人参与 · ab". A null field is
        // written as the text null.
        searchItem.topicDesc = String.format("%s人参与 · %s", topic.joinedNum, topic.durationStr);
        searchItem.topicLogo = topic.logo;
        return searchItem;
    }

    private static void dispatchItemClick(int type, Object item, OnTopicSelectedListener onTopicSelectedListener) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Only action type 106 reaches the listener; other types are ignored. A payload that
            // is not a BaseSearchItem is reported as null.
            if (type == 106) {
                if (!(item instanceof BaseSearchItem)) {
                    onTopicSelectedListener.onTopicSelected(null);
                } else {
                    onTopicSelectedListener.onTopicSelected(toTopicBean((BaseSearchItem) item));
                }
            }
        } else {
            ipChange.ipc$dispatch("b.(ILjava/lang/Object;Lcom/taobao/android/publisher/modules/publish/cricle/topic/a$a;)V", new Object[]{new Integer(type), item, onTopicSelectedListener});
        }
    }

    /**
     * 话题选择回调接口
     */
    public interface OnTopicSelectedListener {
        void onTopicSelected(TopicBean topicBean);
    }
}
