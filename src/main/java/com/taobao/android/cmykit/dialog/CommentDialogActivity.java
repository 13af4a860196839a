/*
 * Shows a post's comments in a bottom dialog that slides up, and lets the user add comments,
 * reply, like, delete and report. onCreate reads the post id and target type from the launch
 * intent, wires the views, event subscriptions and broadcast receivers, and builds a TBRender that
 * loads the list. The first load fires when the slide-in animation ends, and further pages come
 * from the RecyclerView's load-more callback. Adds, replies and deletes edit the rendered rows in
 * place and adjust the commentCount string. finish publishes the final count as the activity
 * result and, if anything changed, as a local broadcast and a JS callback event.
 */
package com.taobao.android.cmykit.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.bifrost.data.DataResult;
import com.taobao.android.bifrost.data.ResultCallback;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.data.model.node.NodeBundle;
import com.taobao.android.bifrost.data.model.node.item.BindDataItem;
import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.event.LoadMoreEvent;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.Subscriber2;
import com.taobao.android.bifrost.render.RenderHost;
import com.taobao.android.bifrost.render.TBRender;
import com.taobao.android.cmykit.event.HomeEventIds;
import com.taobao.android.cmykit.mtop.AbsMtopCallback;
import com.taobao.android.cmykit.mtop.DataRepository;
import com.taobao.android.cmykit.mtop.DeletePostRequest;
import com.taobao.android.cmykit.refresh.OnLoadMoreListener;
import com.taobao.android.cmykit.refresh.WrapRecyclerView;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.cmykit.view.ErrorView;
import com.taobao.android.cmykit.view.HPLoadMoreFooter;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.CommentReplyComponent;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.tempate.DinamicTemplateCallback;
import com.taobao.android.dinamic.tempate.DinamicTemplateResult;
import com.taobao.android.dinamic.view.b;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.media.AppContextHolder;
import app.media.CacheEntry;
import app.media.CacheEvent;
import app.media.Converter2;
import app.media.DinamicViewFactory2;
import app.media.DyEvent;
import app.media.ICacheEntry;
import app.media.IntObjectEvent;
import app.media.JsonHelper;
import app.media.JsonPathEditor;
import app.media.ResultCallback2;
import app.media.SafeLinearLayoutManager;

/**
 * 评论对话框界面
 */
public class CommentDialogActivity extends Activity {
    /**
     * 标记是否有更新
     */
    private boolean commentsChanged = false;
    /**
     * 总评论数
     */
    private String commentCount = "0";
    /**
     * 对话框主窗口，用于执行动画
     */
    private LinearLayout contentLayout;
    /**
     * 点击可以关闭窗口的透明区域
     */
    private View translateView;
    /**
     * 评论列表
     */
    private WrapRecyclerView recyclerView;
    /**
     * Builds a list row from a newly posted top-level comment. It is created last in onCreate and
     * used only in the composer's success callback, which falls back to a full reload when no row
     * comes back.
     */
    private CommentCellBuilder adapter;
    private ErrorView errorView;
    private View emptyView;
    private FrameLayout replyContainer;
    /**
     * 评论总个数
     */
    private TextView commentCountView;
    /**
     * 关闭按钮
     */
    private View closeView;
    /**
     * Owns the rendered row list. updateLikeState, deleteComment, findPositionById and appendReply
     * all read and edit that list by position, so positions here are adapter indexes.
     */
    private TBRender render;
    /**
     * Added as the list footer in initRender. loadMoreComments calls onLoad before each page
     * request and onStop with a status code when the request ends.
     */
    private HPLoadMoreFooter loadMoreFooter;
    /**
     * Read once in readIntentExtras. It is sent as the target id in list requests, composer
     * parameters, tracking and the broadcast from notifyCommentChanged.
     */
    private String postId;
    /**
     * Holds the type after the mapping in readIntentExtras, never the raw intent value. It goes
     * with list requests, new comments and replies.
     */
    private String targetType;
    /**
     * Runs delayed reloads; cancelled and set to null in finish or onDestroy.
     */
    private Timer timer;
    /**
     * Namespace and key used to read the composer's text length limit from OrangeConfig. An empty
     * value leaves the limit unset, and any other value is parsed with Integer.parseInt.
     */
    public static final String ORANGE_NAME_SPACE = "community";
    public static final String FIELD_COMMENT_TEXT_LENGTH_MAX = "comment_text_length_max";
    /**
     * Menu item types checked in showCommentMenu. buildMenuItems creates the report and close
     * items with string literals equal to OP_REPORT and OP_CLOSE, so those switch cases match
     * them.
     */
    public static final String OP_CLOSE = "close";
    public static final String OP_REPORT = "report";
    public static final String OP_DELETE = "delete";
    public static final String REPORT_URL = "https://h5.example/app/baqcenter/index.html?source=911#ihomeReport/forum/comment/";
    /**
     * Page score taken from the last successful reload. It stays null until a reload returns a
     * page node, and loadMoreComments returns at once while it is empty.
     */
    private String score;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing zero for both animations stops the system enter transition, so only the
        // translate_in animation on contentLayout is visible.
        overridePendingTransition(0, 0);
        setFinishOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_comment_dialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //解析启动参数
        readIntentExtras();
        // The receiver lets other screens change like state or force a reload while the dialog is
        // open. It is unregistered in both finish and onDestroy.
        registerReceivers();
        initViews();
        subscribeEvents();
        // Must follow initViews, because the render host returns recyclerView and the footer is
        // added to it. The first load only starts when the slide-in animation ends, so render
        // already exists by then.
        initRender();
        // Created after initViews, but only used from the composer callback, which cannot run
        // before the user taps the reply area.
        timer = new Timer();

        adapter = new CommentCellBuilder(this, postId, targetType);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        contentLayout = findViewById(R.id.content_ll);
        // The list is not loaded in onCreate. onAnimationEnd below calls reloadComments, so the
        // request starts once the panel has finished sliding in.
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.translate_in);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reloadComments();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.setAnimation(inAnim);

        translateView = findViewById(R.id.translate_view);
        // Tapping the transparent area above the panel goes through the overridden finish, so the
        // result and change broadcast are still sent.
        translateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        errorView = findViewById(R.id.err_view);
        emptyView = findViewById(R.id.no_content_view);
        //评论列表
        recyclerView = findViewById(R.id.commentRecycleview);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.setEnableLoadMore(true);
        // With no item animator, rows inserted, removed or edited by render.insertItems,
        // removeItem and applyEditors change in place without animating.
        recyclerView.setItemAnimator(null);
        loadMoreFooter = new HPLoadMoreFooter(this);
        // Called when the user scrolls to the end. loadMoreComments ignores the call until a
        // reload has stored a score.
        recyclerView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreComments();
            }
        });
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        //关闭预加载
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        commentCountView = findViewById(R.id.totalNumTv);
        closeView = findViewById(R.id.dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        replyContainer = findViewById(R.id.reply_container);
        // Opens the shared comment composer for a new top-level comment on this post. The callback
        // is set before show so the result of this submission reaches this handler.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("namespace", "iHome");
                params.put("targetId", postId);
                params.put("targetType", targetType);
                params.put("placeholder", getResources().getString(R.string.comment_input_default));
                CommentBizComponent.getInstance(CommentDialogActivity.this).setRequestCallback(new ResultCallback2() {
                    @Override
                    public void onSuccess(Object result) {
                        // The composer result is cast straight to JSONObject. handleCommentAdded
                        // then reads resultDict.data.model.commentId from it for the change event.
                        JSONObject data = (JSONObject) result;
                        handleCommentAdded(data);
                    }

                    @Override
                    public void onError(Object error) {
                        JSONObject errJson = (JSONObject) error;
                        handleCommentError(errJson);
                    }

                    void handleCommentAdded(JSONObject result) {
                        final CommentBizComponent commentBizComponent = CommentBizComponent.getInstance(CommentDialogActivity.this);
                        commentBizComponent.dismiss();

                        // When a row can be built it is inserted at the top and the count goes up
                        // at once. Otherwise the list reloads after a short delay and the count is
                        // refreshed from the server.
                        DataNode.ComponentItem item = adapter.buildComponentItem(result);
                        if (item != null) {
                            ArrayList<DataNode.ComponentItem> itemList = new ArrayList<>();
                            itemList.add(item);
                            render.insertItems(0, itemList);
                            // For example, "5" becomes "6". commentCount must be a decimal string
                            // for Integer.parseInt to work.
                            commentCount = String.valueOf(Integer.parseInt(commentCount) + 1);
                            updateCountText();
                        } else {
                            // If the row cannot be built, the list is fetched again 100 ms later
                            // instead of inserting anything.
                            scheduleTask(new TimerTask() {
                                @Override
                                public void run() {
                                    reloadComments();
                                }
                            });
                        }
                        final HashMap<String, String> tracParams = new HashMap<String, String>();
                        tracParams.put("ID", postId);
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_CommentWidget", "Comment", tracParams);
                        // The event count is commentCount + 1 in both branches. With "5" and a
                        // built row, commentCount is already "6" and is sent as is. Without a row,
                        // commentCount stays "5" and "6" is computed for the event.
                        sendCommentEvent("add", "comment",
                                result.getJSONObject("resultDict").getJSONObject("data").getJSONObject("model").getString("commentId"),
                                item != null ? commentCount : String.valueOf(Integer.parseInt(commentCount) + 1));
                    }

                    void handleCommentError(JSONObject result) {
                        // A failed submission is reported with the same namespace, target and
                        // placeholder parameters that opened the composer.
                        AlarmUtil.commitXflushAlarm("100102", "add_comment", params);
                    }
                });

                // The limit is applied before each show, so a changed config value affects the
                // next time the composer opens.
                String fontLengthLimit = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, FIELD_COMMENT_TEXT_LENGTH_MAX, "");
                if (!TextUtils.isEmpty(fontLengthLimit)) {
                    CommentBizComponent.getInstance(CommentDialogActivity.this).setCommentFontLimit(Integer.parseInt(fontLengthLimit));
                }
                CommentBizComponent.getInstance(CommentDialogActivity.this).show(CommentDialogActivity.this, params, true, "Page_iHomeAPP_CommentWidget");
            }
        });

        // Shows the initial "0" until the first reload returns totalCount.
        updateCountText();
        // The bottom reply bar is a downloaded template added into replyContainer, so the
        // container's click listener covers that view.
        loadBottomTemplate();
    }

    private void scheduleTask(TimerTask task) {
        // Runs the task once after 100 ms on the Timer's own thread. The timer is set to null in
        // finish and onDestroy.
        timer.schedule(task, 100);
    }

    /**
     * 更新点赞数据
     */
    private void updateLikeState(JSONObject jsonObject, Bundle extras) {
        // Finds the first row whose root JSON, serialised, equals the broadcast item. It then
        // writes the new isLiked and likeCount strings from the extras into that row's bindData.
        List<DataNode.ComponentItem> list = render.getAdapter().getItems();
        for (int i = 0; i < list.size(); i++) {
            try {
                DataNode.ComponentItem componentItem = list.get(i);
                JSONObject jsonData = componentItem.rootJson;
                // Matches on the whole JSON text, so the broadcast item must serialise exactly
                // like the row's root JSON. If any field or key order differs, no row is updated.
                if (jsonData.toString().equals(jsonObject.toString())) {
                    List<JsonPathEditor> jsonUpdates = new ArrayList<>();
                    String isLiked = extras.getString("isLiked");
                    String likeCount = extras.getString("likeCount");
                    JsonPathEditor editPath = new JsonPathEditor(JSONObject.parseObject(isLikedPath), isLiked);
                    jsonUpdates.add(editPath);

                    JsonPathEditor countEditPath = new JsonPathEditor(JSONObject.parseObject(likeCountPath), likeCount);
                    jsonUpdates.add(countEditPath);
                    // Both edits are applied together at row i through the renderer, so only that
                    // row changes.
                    render.applyEditors(i, jsonUpdates);

                    try {
                        final HashMap<String, String> tracParams = new HashMap<String, String>();
                        // Tracking reads actions.doLikeParam.resourceId. A failure here is printed
                        // and does not undo the like edit above.
                        tracParams.put("ID", componentItem.actionsParam.actionData
                                .getJSONObject("doLikeParam").getString("resourceId"));
                        tracParams.put("mode", TextUtils.equals(isLiked, "true") ? "1" : "0");
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_CommentWidget", "Like", tracParams);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Stops at the first match. A row that throws during comparison is skipped
                    // silently by the outer catch.
                    break;
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void registerReceivers() {
        // onReceive acts on only two of these actions, ACTION_NOTIFY_CHANGE and
        // ACTION_COMMENT_CHANGE. Broadcasts with the other actions are received and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ihome://m.ihome.com/message.REFRESH_COMPLETED");
        filter.addAction("ihome://m.ihome.com/home.TAP_REFRESH_ACTION");
        filter.addAction("com.taobao.android.cmykit.event.ACTION_RELOAD");
        filter.addAction("ACTION_NOTIFY_CHANGE");
        filter.addAction("ACTION_COMMENT_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    private void loadBottomTemplate() {
        // Describes the bottom bar template from the COMMIT_BOTTOM entry. Its URL, name and
        // version are what the template manager downloads and looks up.
        final DinamicTemplate commentTemplate = new DinamicTemplate();
        commentTemplate.templateUrl = DTemplateEnum.COMMIT_BOTTOM.getTemplateUrl();
        commentTemplate.name = DTemplateEnum.COMMIT_BOTTOM.getName();
        commentTemplate.version = DTemplateEnum.COMMIT_BOTTOM.getVersion();
        // The template is bound to an empty object, so the bar shows only the template's own
        // static content.
        final JSONObject data = JSONObject.parseObject("{}");

        List<DinamicTemplate> list = new ArrayList<DinamicTemplate>();
        list.add(commentTemplate);
        DTemplateManager.getInstance("comment_dialog").downloadTemplates(list, new DinamicTemplateCallback() {
            @Override
            public void onDownloadFinished(DinamicTemplateResult result) {
                // View creation and adding to replyContainer happen on the UI thread, whatever
                // thread the download callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DinamicTemplate template = DTemplateManager.getInstance("comment_dialog").findTemplate(commentTemplate);
                        // Both factory calls use the same "comment_dialog" key as the template
                        // manager, so they work on the template downloaded above.
                        final b dinamicView = DinamicViewFactory2.getInstance("comment_dialog").createView(CommentDialogActivity.this, replyContainer, template);
                        b dinamicItemView = DinamicViewFactory2.getInstance("comment_dialog").bindData(dinamicView.e(), data);
                        replyContainer.addView(dinamicItemView.e());
                    }
                });
            }
        });
    }

    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_NOTIFY_CHANGE carries the changed item and an action code. Only code 1 leads
            // to a like update. ACTION_COMMENT_CHANGE simply reloads the whole list.
            if ("ACTION_NOTIFY_CHANGE".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                JSONObject itemData = (JSONObject) bundle.getSerializable("PARAMS_NEW_DATA");
                // A missing PARAMS_ACTION_WANT defaults to -1 and is ignored.
                int from = bundle.getInt("PARAMS_ACTION_WANT", -1);
                if (from == 1) {
                    updateLikeState(itemData, bundle);
                }
            } else if ("ACTION_COMMENT_CHANGE".equals(intent.getAction())) {
                reloadComments();
            }
        }
    };

    /**
     * 从启动Intent中读取bundle,解析需要的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Starts empty so that a missing intent, missing extras or a missing targetType all fall
        // back to "post" below. postId stays null when there are no extras.
        String itype = "";
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            postId = bundle.getString("postId");
            itype = bundle.getString("targetType");
        }
        if (TextUtils.isEmpty(itype)) {
            itype = "post";
        }
        // Maps the raw type through the comment interaction config, passing the raw type as the
        // third argument. The result is what every request and composer call uses.
        targetType = InteractionTypeConfig.getInstance().getTypeValue(itype, InteractType.COMMENT, itype);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the composer's reply component when one exists, so results for
        // screens it opened reach it.
        CommentReplyComponent commentReplyComponent = CommentBizComponent.getInstance(this).getCommentReplyComponent();
        if (commentReplyComponent != null) {
            commentReplyComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initRender() {
        // In SINGLE mode, the host supplies one request, page "union_comment_list" with namespace,
        // postId and targetType. getRequest reads postId and targetType when it is called, after
        // readIntentExtras has set them.
        render = new TBRender(this, "Page_iHomeAPP_CommentWidget", new RenderHost() {
            @Override
            public ICacheEntry getRequest() {
                CacheEntry cacheEntry = new CacheEntry();
                cacheEntry.setPageName("union_comment_list");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("namespace", "iHome");
                params.put("postId", postId);
                params.put("targetType", targetType);
                cacheEntry.setParams(params);
                return cacheEntry;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return recyclerView;
            }
        }, TBRender.Mode.SINGLE);
        // The footer is attached once here. loadMoreComments only changes its state.
        recyclerView.addFooterView(loadMoreFooter);
    }

    /**
     * Edit positions used with JsonPathEditor and JsonPathUtils. The first two point into bindData
     * for like updates, and resourceIdPath is how rows are matched to comment ids.
     */
    public final String isLikedPath = "{\"editPosition\":\"bindData.isLiked\"}";
    public final String likeCountPath = "{\"editPosition\":\"bindData.likeCount\"}";
    public final String resourceIdPath = "{\"editPosition\":\"actions.doLikeParam.resourceId\"}";

    /**
     * 刷新评论列表
     */
    private void reloadComments() {
        // Replaces the list with the first page. On success it switches from the error or empty
        // view to the list, stores totalCount and score from the page root, and scrolls to the
        // top. On failure it raises an alarm and shows the retry view.
        render.load(new ResultCallback() {
            @Override
            public void onSuccess(DataResult result) {
                showList();
                hideEmptyView();
                try {
                    // An empty componentItems list shows the empty view and stops. If the chain to
                    // componentItems throws, the exception is swallowed and the method goes on to
                    // read the page node.
                    if (!result.nodeBundle.dataNode.componentItems.isEmpty()) {
                    } else {
                        showEmptyView();
                        return;
                    }
                } catch (Exception e) {
                    //ignore
                }
                NodeBundle bundle = render.dataBundle.getBundle();
                try {
                    if (bundle != null && bundle.pageNode != null) {
                        // The server's totalCount replaces any locally adjusted count. Marking the
                        // change means finish will broadcast the count even if the user did
                        // nothing.
                        commentCount = bundle.pageNode.root.getString("totalCount");
                        commentsChanged = true;
                        updateCountText();
                        score = bundle.pageNode.root.getString("score");
                    }
                    //滑动到最顶部。
                    recyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    // Any exception while reading the page node or scrolling switches to the error
                    // view, even though the load itself succeeded.
                    showErrorView();
                }
            }

            @Override
            public void onFailure(DataResult result) {
                HashMap<String, String> params = new HashMap<>();
                // The alarm carries the renderer's return code and message under the same alarm id
                // used for other comment failures.
                params.put("retCode", result.retCode);
                params.put("retMsg", result.message);
                AlarmUtil.commitXflushAlarm("100102",
                        "list_comment", params);
                showErrorView();
            }
        });
    }

    /**
     * 加载更多评论
     */
    private void loadMoreComments() {
        // Without a score, no reload has stored page data yet, so there is nothing to page from.
        if (StringUtil.isEmpty(score)) {
            //评分为空，表示没有服务端返回
            return;
        }
        loadMoreFooter.onLoad();
        CacheEvent cacheEvent = new CacheEvent();
        cacheEvent.target = new ResultCallback() {
            @Override
            public void onSuccess(DataResult result) {
                // Passing true asks the renderer to append the page to the rows it already has.
                render.setBundle(result.nodeBundle, true);
                if (result.nodeBundle != null && result.nodeBundle.pageNode != null) {
                    // On the last page, load-more is turned off for good and the footer gets code
                    // 3. A page with more data gets code 1. A response with no page node also
                    // disables load-more but gives the footer code 1.
                    if (!result.nodeBundle.pageNode.hasNextPage()) {
                        if (recyclerView != null) {
                            recyclerView.setEnableLoadMore(false);
                        }
                        loadMoreFooter.onStop(3);
                    } else {
                        loadMoreFooter.onStop(1);
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.setEnableLoadMore(false);
                    }
                    loadMoreFooter.onStop(1);
                }
            }

            @Override
            public void onFailure(DataResult result) {
                // A failed page leaves load-more enabled, so the next scroll to the end tries
                // again.
                loadMoreFooter.onStop(3);
                HashMap<String, String> params = new HashMap<>();
                params.put("retCode", result.retCode);
                params.put("retMsg", result.message);
                AlarmUtil.commitXflushAlarm("100102",
                        "list_comment_more",
                        params);
            }
        };
        // The event is tied to this renderer through its key. The page request itself runs
        // wherever the bus delivers LoadMoreEvent, and the result comes back through
        // cacheEvent.target.
        cacheEvent.cacheKey = render.getRenderKey();
        EventBusRegistry.post(this, new LoadMoreEvent(cacheEvent));
    }

    /**
     * 刷新评论个数
     */
    private void updateCountText() {
        // Puts commentCount into the cmy_str_comment_total format string, so the text always
        // matches the field's current value.
        commentCountView.setText(String.format(getResources()
                .getString(R.string.cmy_str_comment_total), commentCount));
    }

    private void subscribeEvents() {
        // Template rows publish their actions on the common dynamic event id. eventId inside the
        // event context picks between the reply composer and the long-press menu. Other ids are
        // ignored.
        EventBusRegistry.getBusFor(this).register(HomeEventIds.EVENT_ID_DY_COMMON, new Subscriber2<DyEvent>() {
            @Override
            public EventResult handle(final DyEvent event) {
                try {
                    final int eventType = event.context.eventId;
                    if (eventType == HomeEventIds.EVENT_ID_CLICK_COMMIT_COMMENT) {
                        showReplyDialog(event);
                    } else if (eventType == HomeEventIds.EVENT_ID_COMMENT_LONG_PRESS) {
                        showCommentMenu(event);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Returns null for every event. Any Throwable from the handlers is printed and
                // does not propagate to the bus.
                return null;
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.MainThread;
            }
        });
    }

    /**
     * 处理评论长按事件
     */
    private void showCommentMenu(final DyEvent event) {
        // The long-press source is a list of strings in this order: reply flag ("1" means reply),
        // comment id, commenter id, parent commenter id, report URL and a decimal index. Events
        // without a list source or config do nothing.
        if (event.context.source instanceof ArrayList && event.context.config != null) {
            try {
                final boolean isReply = TextUtils.equals((String) ((ArrayList) event.context.source).get(0), "1");
                final String commentId = (String) ((ArrayList) event.context.source).get(1);
                final String commenterId = (String) ((ArrayList) event.context.source).get(2);
                final String parentCommenterId = (String) ((ArrayList) event.context.source).get(3);
                final String reportUrl = (String) ((ArrayList) event.context.source).get(4);
                // This index is passed to deleteComment, which subtracts index + 1 from the total
                // when a top-level comment is removed. A value that is not a number ends in the
                // catch and logs.
                final int index = Integer.parseInt((String) ((ArrayList) event.context.source).get(5));
                // The options depend on whether the signed-in user wrote the comment or the
                // content it belongs to.
                final List<BottomMenuDialog.MenuItem> items = buildMenuItems(commenterId, parentCommenterId, isReply);
                final BottomMenuDialog dialog = new BottomMenuDialog(this, items);
                dialog.show();
                // The listener is set after show. Each tap dismisses the dialog before acting on
                // the item type.
                dialog.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        dialog.dismiss();
                        final String action = items.get(which).type;
                        switch (action) {
                            case OP_DELETE:
                                deleteComment(commentId, index, isReply, event);
                                break;
                            case OP_REPORT:
                                Nav.from(AppContextProvider.getApplication().getApplicationContext())
                                        .toUri(reportUrl);
                                break;
                            case OP_CLOSE:
                            default:
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                TLog.loge("commentDialog", "", e);
            }
        }

    }

    public static List<BottomMenuDialog.MenuItem> buildMenuItems(String commenterId, String parentCommenterId,
                                                                 boolean isReply) {
        List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
        // Both checks compare against the current user id. With commenter and parent commenter
        // differing from the user, only report and cancel appear.
        boolean isCommentCreator = TextUtils.equals(commenterId, IHomeLogin.getInstance().getUserId());
        boolean isContentCreator = TextUtils.equals(parentCommenterId, IHomeLogin.getInstance().getUserId());
        // Delete appears for the comment's author or the content's owner. The hint about replies
        // being removed too appears only for top-level comments.
        if (isCommentCreator || isContentCreator) {
            menuItems.add(new BottomMenuDialog.MenuItem(OP_DELETE,
                    isReply ? "删除回复" : "删除评论",
                    "#3C3C3C",
                    isReply ? "" : "删除评论后，评论下的回复也会被删除",
                    "#BBBBBB"));
        }
        // The content owner never sees report. For example, an owner deleting someone's reply gets
        // two items, delete and cancel, while an author who is not the owner gets three.
        if (!isContentCreator) {
            menuItems.add(new BottomMenuDialog.MenuItem("report",
                    AppContextProvider.getApplication().getString(R.string.cmy_str_op_report), "", "#FF5959"));
        }
        // Cancel is always last and always present. Its type "close" falls to the no-op case in
        // the switch.
        menuItems.add(new BottomMenuDialog.MenuItem("close",
                AppContextProvider.getApplication().getString(R.string.cmy_str_op_cancle), "", ""));
        return menuItems;
    }

    /**
     * 删除评论或者回复
     */
    private void deleteComment(final String commentId, final int index, final boolean isReply, final DyEvent event) {
        // Sends the delete request. Only on success is the local list changed, and on failure the
        // rows stay as they were and a toast appears.
        DeletePostRequest deletePostRequest = new DeletePostRequest(commentId);
        DataRepository.fetch(deletePostRequest, new AbsMtopCallback() {
            @Override
            public void onSuccess(JSONObject resultData) {
                if (!isReply) {
                    //删除评论
                    final int indexId = findPositionById(commentId);
                    render.removeItem(indexId);
                    // The total drops by index + 1 from the long-press data, for example from 10
                    // to 7 when index is "2".
                    commentCount = String.valueOf(Integer.parseInt(commentCount) - (index + 1));
                } else {
                    //删除回复
                    BindDataItem commentItem = event.context.config.item.bindDataItem;
                    // For a reply, the reply is removed from its parent's replys array in place,
                    // then the parent row's reply count is set to replyCount - 1 through the
                    // countOperation editor.
                    JSONArray replyList = commentItem.bindData.getJSONArray("replys");
                    removeItemById(replyList, commentId);
                    //更新回复数目
                    int count = commentItem.bindData.getIntValue("replyCount");
                    JSONObject replyCountOp = event.context.config.item.actionsParam.actionData
                            .getJSONObject("commitParam").getJSONObject("countOperation");
                    JsonPathEditor editOperation = new JsonPathEditor(replyCountOp, String.valueOf(count - 1));
                    List<JsonPathEditor> operations = new ArrayList<>();
                    operations.add(editOperation);
                    // The parent row is found by the parent comment's commentId, and the count
                    // edit is applied there.
                    final int indexId = findPositionById(commentItem.bindData.getString("commentId"));
                    render.applyEditors(indexId, operations);
                    // A deleted reply lowers the total by exactly one.
                    commentCount = String.valueOf(Integer.parseInt(commentCount) - 1);
                }
                commentsChanged = true;
                updateCountText();
                // When no rows remain, the empty view shows and no remove event is sent. Otherwise
                // the JS side gets op "remove" with the type, id and new total.
                if (render.dataBundle.getBundle().dataNode.componentItems.isEmpty()) {
                    showEmptyView();
                } else {
                    sendCommentEvent("remove",
                            isReply ? "reply" : "comment",
                            commentId,
                            commentCount);
                }
            }

            @Override
            public void onFailure(JSONObject errorData) {
                String retMsg = CommentDialogActivity.this.getResources().getString(R.string.comment_del_fail);
                HomeToast.makeTextWithDuration(AppContextProvider.getApplication().getApplicationContext(), retMsg, 1).show();
            }
        });
    }

    /**
     * 从数组中删除对应id的项目
     */
    private void removeItemById(JSONArray list, String targetId) {
        // A missing replys array leaves nothing to remove.
        if (list == null) {
            return;
        }
        // Removes only the first entry with a matching commentId, then stops, so the loop index
        // never runs past the shortened array.
        for (int j = 0; j < list.size(); j++) {
            JSONObject item = list.getJSONObject(j);
            if (TextUtils.equals(item.getString("commentId"), targetId)) {
                list.remove(j);
                break;
            }
        }
    }

    /**
     * Scans the renderer's rows for the first whose actions.doLikeParam.resourceId equals
     * targetId. Rows that throw are skipped, and when nothing matches it returns 0.
     */
    public int findPositionById(String targetId) {
        List<DataNode.ComponentItem> list = render.getAdapter().getItems();
        for (int i = 0; i < list.size(); i++) {
            try {
                DataNode.ComponentItem componentItem = list.get(i);
                JSONObject jsonData = componentItem.rootJson;
                if (TextUtils.equals(targetId, JsonPathUtils.getValueAtEditPosition(jsonData, resourceIdPath))) {
                    return i;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return 0;
    }

    private void showReplyDialog(final DyEvent event) {
        // Runs only for events whose source is a list and that carry a config. Element 0 is the
        // reply parameters object, and config.index is the row the reply belongs to.
        if (event.context.source instanceof ArrayList && event.context.config != null) {
            final JSONObject reply = (JSONObject) ((ArrayList) event.context.source).get(0);
            final int position = event.context.config.index;
            CommentBizComponent.getInstance(this).setRequestCallback(new ResultCallback2() {
                @Override
                public void onSuccess(Object result) {
                    JSONObject data = (JSONObject) result;
                    handleReplyAdded(data);
                }

                @Override
                public void onError(Object error) {
                    JSONObject errJson = (JSONObject) error;
                    handleReplyError(errJson);
                }

                // On success, the new reply is added to its parent row, the total goes up by one
                // and the JS side is told with op "add" and type "reply".
                void handleReplyAdded(JSONObject result) {
                    final CommentBizComponent commentBizComponent = CommentBizComponent.getInstance(CommentDialogActivity.this);
                    commentBizComponent.dismiss();
                    JSONObject data = result.getJSONObject("resultDict").getJSONObject("data");
                    JSONObject addedReply = data.getJSONObject("model");
                    appendReply(addedReply, event, reply, position);
                    commentCount = String.valueOf(Integer.parseInt(commentCount) + 1);
                    commentsChanged = true;
                    updateCountText();

                    try {
                        final HashMap tracParams = new HashMap<>();
                        // Tracking uses parentId from the reply parameters. A failure is printed
                        // and does not stop the count update or event.
                        tracParams.put("ID", reply.get("parentId"));
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_CommentWidget", "Reply", tracParams);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    sendCommentEvent("add", "reply",
                            result.getJSONObject("resultDict").getJSONObject("data").getJSONObject("model").getString("commentId"),
                            commentCount);
                }

                void handleReplyError(JSONObject result) {
                    //发布评论失败了,记录异常日志
                    HashMap<String, String> params = new HashMap<>();
                    params.put("retMsg", result.toJSONString());
                    AlarmUtil.commitXflushAlarm("100102",
                            "replay_comment",
                            params);
                }
            });

            // Every value in the reply object is cast to String to become a composer parameter.
            // targetType is then replaced with the mapped type from the intent.
            HashMap<String, String> bizParams = JsonHelper.toMap(reply, new Converter2<String>() {
                @Override
                public String convert(Object jsonObject) {
                    return (String) jsonObject;
                }
            });
            bizParams.put("targetType", targetType);
            CommentBizComponent.getInstance(this).show(this, bizParams, true, "Page_iHomeAPP_CommentWidget");
        }
    }

    /**
     * 添加新的回复到列表
     *
     * @param addedReply  回复数据
     * @param reply       被回复的那一项
     * @param indexInList 更新数据的位置
     */
    private void appendReply(JSONObject addedReply, DyEvent event, JSONObject reply, int indexInList) {
        // Modifies the parent comment's bindData directly. The new reply is put first in its
        // replys array, then the row's reply count is set to the old replyCount + 1.
        BindDataItem commentItem = event.context.config.item.bindDataItem;

        // When the replied-to nick equals the replier's nick, ignoring case, the parent nick is
        // dropped from the reply.
        if (addedReply.containsKey("parentCommenterNick")) {
            String parentCommenterNick = addedReply.getString("parentCommenterNick");
            String commenterNick = addedReply.getString("commenterNick");
            if (!StringUtil.isEmpty(parentCommenterNick) && !StringUtil.isEmpty(commenterNick)
                    && parentCommenterNick.equalsIgnoreCase(commenterNick)) {
                addedReply.remove("parentCommenterNick");
            }
        }
        JSONArray elements = addedReply.getJSONArray("elements");

        JSONArray newPics = new JSONArray();
        JSONArray atUsers = new JSONArray();
        // Splits the reply's elements. "AT" elements become atUsers entries with display name,
        // userhome link and user id, and every other element becomes a pics entry from its path,
        // width and height.
        if (elements != null) {
            for (int j = 0; j < elements.size(); j++) {
                try {
                    // If this type check throws, the exception is printed and the element is
                    // treated as a picture. For example, elements [AT, image] give one atUsers
                    // entry and one pics entry.
                    if (elements.getJSONObject(j).containsKey("type") && "AT".equalsIgnoreCase(
                            elements.getJSONObject(j).getString("type"))) {
                        JSONObject atItem = new JSONObject();
                        atItem.put("displayName", elements.getJSONObject(j).getString("userName"));
                        atItem.put("clickUrl", "ihome://m.ihome.com/userhome?userId=" + elements
                                .getJSONObject(j).getString("userId"));
                        atItem.put("userId", elements.getJSONObject(j).getString("userId"));
                        atUsers.add(atItem);
                        continue;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject item = new JSONObject();
                item.put("image", elements.getJSONObject(j).getString("path"));
                item.put("width", elements.getJSONObject(j).getString("width"));
                item.put("height", elements.getJSONObject(j).getString("height"));
                newPics.add(item);
            }
        }
        // pics is always set, even when empty. atUsers is set only when at least one mention was
        // found.
        addedReply.put("pics", newPics);
        if (atUsers != null && atUsers.size() > 0) {
            addedReply.put("atUsers", atUsers);
        }

        // Requires the parent row to already have a replys array, since add is called on it
        // directly.
        commentItem.bindData.getJSONArray("replys").add(0, addedReply);
        //更新回复数目
        int count = commentItem.bindData.getIntValue("replyCount");

        // The count edit target comes from the reply parameters' countOperation, not from the row
        // itself.
        JSONObject replyCountOp = reply.getJSONObject("countOperation");
        JsonPathEditor editOperation = new JsonPathEditor(replyCountOp, String.valueOf(count + 1));
        List<JsonPathEditor> operations = new ArrayList<>();
        operations.add(editOperation);
        render.applyEditors(indexInList, operations);
    }

    /**
     * Hides the list and shows the network error view, with a button that runs reloadComments
     * again.
     */
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setErrorImg(R.drawable.icon_net_error);
        errorView.setErrorTv("网络不畅通，刷新试试");
        errorView.setErrorBtnTv("点击刷新");
        errorView.setErrorBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadComments();
            }
        });
    }

    /**
     * Hides both the list and the error view in favour of the empty view. showList and
     * hideEmptyView undo this when a reload succeeds.
     */
    private void showEmptyView() {
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showList() {
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Must come before super.finish so the change broadcast and JS event carry the final
        // count.
        notifyCommentChanged();
        Intent intent = new Intent();
        // The result always holds the current commentNum, even when nothing changed.
        intent.putExtra("commentNum", commentCount);
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
        // The receiver registered in onCreate is released here and in onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        // Closes the shared composer if it is showing. Cancelling the timer stops a pending
        // delayed reload from running after the dialog closes.
        CommentBizComponent.getInstance(this).dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy repeats the unregister and timer cancel for exits that don't go through
        // finish. LocalBroadcastManager returns quietly for a receiver that is already
        // unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 如果有变化，本地检测回调
     */
    private void notifyCommentChanged() {
        // Sends nothing unless a reload, delete or added reply set commentsChanged. Otherwise
        // listeners keep their old count.
        if (commentsChanged) {
            Intent intent = new Intent("PARAMS_COMMENT_UPDATE");
            intent.putExtra("commentNum", commentCount);
            intent.putExtra("postId", postId);
            //发送广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            //评论动作通知h5
            JSONObject params = new JSONObject();
            params.put("commentCount", commentCount);
            IntObjectEvent objectEvent = new IntObjectEvent(HomeEventIds.EVENT_ID_COMMENT_JS_CALLBACK, params);
            // The JS callback event goes through the bus for the application context, so it
            // reaches subscribers outside this activity.
            EventBusRegistry.getBusFor(AppContextHolder.getContext()).post(objectEvent);
        }
    }

    /**
     * 评论事件
     */
    private void sendCommentEvent(String op, String type, String targetId, String commentCount) {
        // Unlike notifyCommentChanged, this event names the operation, item type and target id
        // along with the count the caller passes.
        JSONObject params = new JSONObject();
        params.put("commentCount", commentCount);
        params.put("op", op);
        params.put("type", type);
        params.put("targetId", targetId);
        IntObjectEvent objectEvent = new IntObjectEvent(HomeEventIds.EVENT_ID_COMMENT_JS_CALLBACK, params);
        EventBusRegistry.getBusFor(AppContextHolder.getContext()).post(objectEvent);
    }
}
