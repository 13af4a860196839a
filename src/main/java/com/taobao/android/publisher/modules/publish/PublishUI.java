/*
 * Runs the post-editing screen as the view layer of a PublishPresenter. restoreState calls
 * initViews to find and wire the views, then user actions (publish, draft, media taps, tag
 * removal, title and body edits) are passed on to the presenter, which calls back into the public
 * setters to show pictures, video, tags, goods, groups and loading state. Body and title edits
 * reach the presenter through Runnables posted on a main-looper Handler. Group picks come back as
 * a local broadcast that goes to the callback stored by openGroupSearch. Most setters use view
 * fields with no null check, so restoreState must run first, and onDestroy clears pending posts,
 * releases the album selector and unregisters the receiver.
 */
package com.taobao.android.publisher.modules.publish;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.view.CommentEditText;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.CommonDialog;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.publish.album.AlbumSelector;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfo;
import com.taobao.android.publisher.modules.publish.cricle.GroupSelectFragment;
import com.taobao.android.publisher.modules.publish.cricle.GroupSelectListener;
import com.taobao.android.publisher.modules.publish.cricle.PublishGroupView;
import com.taobao.android.publisher.modules.publish.cricle.RecommendGroup;
import com.taobao.android.publisher.modules.publish.cricle.topic.TopicSelector;
import com.taobao.android.publisher.modules.publish.good.GoodBean;
import com.taobao.android.publisher.modules.publish.good.GoodMarker;
import com.taobao.android.publisher.modules.publish.tag.TagResultConstants;
import com.taobao.android.publisher.modules.publish.ui.ItemDragSwipeCallback;
import com.taobao.android.publisher.modules.publish.ui.MediaRvAdapter;
import com.taobao.android.publisher.modules.publish.ui.QuickSelectRvAdapter;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.tao.util.DensityUtil;
import com.taobao.taopai.business.util.KeyboardUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.ScreenUtils2;
import app.core.EmptyTextWatcher;
import app.media.PermissionRequester2;
import app.media.Prefs;
import app.media.PublishConfig;
import app.media.ScreenUtils2;
import app.media.SoftKeyboardWatcher;

/**
 * Implements the click, touch and keyboard-listener interfaces itself, so one onClick, one onTouch
 * and the two keyboard callbacks serve every view registered in initViews.
 */
public class PublishUI extends BaseUI<PublishPresenter>
        implements View.OnClickListener, View.OnTouchListener, SoftKeyboardWatcher.KeyboardListener {

    /**
     * Main body editor. It is public and is also used by the text watcher, the quick-select
     * handlers and the keyboard helpers, so it must be assigned in initViews before any of them
     * run.
     */
    public CommentEditText postInput;

    public TextView mediaCoverTip;
    private View publishButton;
    private EditText titleInput;
    private TextView titleCharCount;
    private TextView charCount;

    private View contentLayout;
    private View selectPicView;
    private CheckedTextView draftCheckBox;
    private TextView selectGoodsView;
    private ViewGroup topicContainer;
    private PublishGroupView groupView;
    private ViewGroup loadingContainer;
    private HPAnimationView loadingView;

    private AlbumSelector albumPicker;
    private MediaRvAdapter mediaAdapter;

    private RecyclerView quickMediaRecycler;

    private ViewGroup quickSelectTip;
    private QuickSelectRvAdapter quickSelectAdapter;
    private RecyclerView quickSelectRecycler;

    private TextView selectGoodCount;
    private ScrollView contentScroll;
    private View bottomBar;
    /**
     * Starts at 3000 and is replaced in restoreState by PublishConfig.getMaxInputCount(). The char
     * counter and the limit toast read the field on each use.
     */
    private int maxTextLength = 3000;

    /**
     * Set by openGroupSearch and read only by groupSearchReceiver. It stays null until the first
     * group search, and the receiver ignores broadcasts while it is null.
     */
    private GroupSelectListener pendingGroupCallback;

    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current event
     * finishes. onDestroy removes all of its pending callbacks and messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private PermissionRequester2 permissionHelper = new PermissionRequester2();

    /**
     * Body watcher, installed once in initViews. It reports analytics, syncs the at-mention data
     * to the presenter, hides quick select once text exists, refreshes the counter and warns at
     * the length limit.
     */
    private EmptyTextWatcher textWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            // Sends a control event after every single edit, not once per editing session.
            AnalyticsTracker.commitControlEvent(getGroupActivity(PublishUI.this).getFirstValue(), "Button", "Description", null);
        }


        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
            super.onTextChanged(s, start, before, count);
            // Posted rather than run inline, so the presenter reads postInput's text and AitData
            // after the current edit has fully reached the Editable.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AitData aitData = postInput.getAitData();
                    ((PublishPresenter) getTagPresenter(PublishUI.this)).setAitData(postInput.getEditableText().toString(), aitData);
                    //如果输入文本，则隐藏快速选择
                    if (!TextUtils.isEmpty(s)) {
                        hideQuickSelectViews(PublishUI.this);
                    }
                }
            });

            invokeUpdateCharCount(PublishUI.this);
            // The toast fires when the length reaches the limit, not only when it goes over. With
            // a limit of 3000, typing the 3000th character already shows "最大限制3000字".
            if (s.length() >= getMaxTextLength(PublishUI.this)) {
                PublishUI.this.showToast("最大限制" + getMaxTextLength(PublishUI.this) + "字");
            }
        }
    };

    /**
     * Receives the group picked on the float-layer search page that openGroupSearch opens. The
     * "group_item" extra is parsed as GroupInfo JSON.
     */
    private BroadcastReceiver groupSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getGroupCallback(PublishUI.this) == null) {
                return;
            }
            GroupInfo groupInfo = JSON.parseObject(intent.getStringExtra("group_item"), GroupInfo.class);
            // An empty groupId is passed on as null, so the callback sees a cleared choice instead
            // of a GroupInfo with no id.
            getGroupCallback(PublishUI.this).onGroupSelected(TextUtils.isEmpty(groupInfo.groupId) ? null : groupInfo);
        }
    };

    public PublishUI(BaseActivity activity) {
        super(activity);
    }

    /**
     * Besides blocking taps, a disabled button is drawn at 30% opacity, and an enabled one is set
     * back to full opacity.
     */
    public void setPublishEnabled(boolean enabled) {
        publishButton.setEnabled(enabled);
        publishButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    /**
     * 用来接收Ait类型数据的
     *
     * @param aitData
     */
    public void onAitDataSelected(AitData aitData) {
        // Lets CommentEditText insert the mention. The cursor is then put at the end of the full
        // text, and the counter is refreshed because the inserted mention changes the length.
        postInput.setAitData(aitData);
        postInput.setSelection(postInput.getEditableText().toString().length());
        updateCharCount();
    }

    /**
     * Hands the pictures to the media adapter and then decides whether the quick-select hint may
     * show.
     */
    public void setPicList(List<UgcPic> picList) {
        mediaAdapter.setPics(picList);
        if (picList != null && !picList.isEmpty()) {
            quickSelectTip.setVisibility(View.GONE);
            quickSelectRecycler.setVisibility(View.GONE);
        } else {
            // The hint shows at most once per install: the "hasShowQuickTip" flag is saved right
            // after the first display. It also needs storage-read permission, and an empty list
            // never changes the recycler's visibility here.
            if (!Prefs.getBoolean3("hasShowQuickTip", false) && permissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                quickSelectTip.setVisibility(View.VISIBLE);
                Prefs.setBoolean("hasShowQuickTip", true);
            }
        }
        AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "shuru_n", null);
    }

    /**
     * Delete buttons are shown only when editable is false, since the adapter gets the inverted
     * flag.
     */
    public void setVideo(UgcVideo ugcVideo, boolean editable) {
        mediaAdapter.setShowDelete(!editable);
        mediaAdapter.setVideo(ugcVideo);

        //视频发帖不应该显示quickSelectTip
        if (ugcVideo != null) {
            quickSelectTip.setVisibility(View.GONE);
            quickSelectRecycler.setVisibility(View.GONE);
        }

        AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "shuru_n", null);
    }

    /**
     * Only forwards the video to the presenter. Drawing it in the adapter is left to setVideo.
     */
    public void setVideoData(UgcVideo video) {
        getPresenter().setVideo(video);
        AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "shuru_n", null);
    }

    /**
     * Shows "length/limit". For example, a 42-character body with the default limit gives
     * "42/3000". The count is Java string length, so each character outside the Basic Multilingual
     * Plane adds two.
     */
    private void updateCharCount() {
        String content = postInput.getText().toString();
        charCount.setText(String.format("%d/%d", content.length(), maxTextLength));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Views must exist before setHints and before the receiver can deliver into them.
        // initViews installs the body length filter from maxTextLength as it stands before the
        // next assignment below.
        initViews();
        setHints();
        LocalBroadcastManager.getInstance(activity).registerReceiver(groupSearchReceiver,
                new IntentFilter("action_group_search_selected"));
        // Assigned after initViews, so from here updateCharCount and the limit toast use the
        // configured value.
        maxTextLength = PublishConfig.getMaxInputCount();
    }

    /**
     * Both null checks let the presenter call this before the views exist, or with no data,
     * without failing.
     */
    public void setRecommendGroups(List<RecommendGroup> recommendGroups) {
        if (recommendGroups != null && groupView != null) {
            groupView.setRecommendGroups(recommendGroups);
        }
    }

    /**
     * Only a non-null group is shown and logged. Clearing a group goes through clearGroup instead.
     */
    public void setGroup(GroupInfo groupInfo) {
        if (groupInfo != null && groupView != null) {
            groupView.setGroup(groupInfo);
            AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "shuru_n", null);
        }
    }

    public void clearGroup() {
        groupView.setGroup(null);
    }

    /**
     * Rebuilds the tag chips from scratch each call. An empty or null list hides the container and
     * leaves any old chips in it.
     */
    public void setPostTags(ArrayList<PostTag> topics) {
        if (topics == null || topics.isEmpty()) {
            topicContainer.setVisibility(View.GONE);
        } else {
            topicContainer.setVisibility(View.VISIBLE);
            topicContainer.removeAllViews();
            // Each chip is 50dp high, and 5dp of right margin separates neighbours. Null entries
            // in the list are skipped.
            int height = DensityUtil.dip2px(activity, 50);
            for (final PostTag topic : topics) {
                if (topic != null) {
                    final View tagView = LayoutInflater.from(activity).inflate(R.layout.publish_tag_item, null, false);
                    TextView tagName = (TextView) tagView.findViewById(R.id.item_tag_name_tv);
                    View close = tagView.findViewById(R.id.item_tag_name_close);
                    // The PostTag rides on the close view's tag, so the click handler knows which
                    // tag to remove without capturing the loop variable.
                    close.setTag(topic);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object obj = v.getTag();
                            if (obj instanceof PostTag) {
                                ((PublishPresenter) getGroupPresenter(PublishUI.this)).removePostTag((PostTag) obj);
                                (getTopicContainer(PublishUI.this)).removeView(tagView);
                            }
                        }
                    });
                    tagName.setText(topic.tagName);
                    TUrlImageView tTvIcon = (TUrlImageView) tagView.findViewById(R.id.item_tag_name_icon);
                    // The tag's label field is loaded as the icon URL.
                    tTvIcon.setImageUrl(topic.label);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.rightMargin = DensityUtil.dip2px(activity, 5);
                    topicContainer.addView(tagView, layoutParams);
                }
            }
            AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "tianhuati_n", null);
        }
    }

    /**
     * The goods button's selected state and the count badge follow the list size. For example, 3
     * goods show "3". With none, the badge is INVISIBLE, so it keeps its layout space.
     */
    public void setGoods(ArrayList<GoodBean> goodBeans) {
        if (goodBeans == null || goodBeans.isEmpty()) {
            selectGoodsView.setSelected(false);
            selectGoodCount.setVisibility(View.INVISIBLE);
        } else {
            selectGoodsView.setSelected(true);
            selectGoodCount.setText(String.valueOf(goodBeans.size()));
            selectGoodCount.setVisibility(View.VISIBLE);
        }
        AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "jiahaowu_n", null);
    }


    /**
     * Safe before initViews, because a null groupView simply returns.
     */
    public void clearRecommendGroups() {
        if (groupView == null) {
            return;
        }
        groupView.clearRecommendGroups();
    }


    //finish
    public void finishActivity() {
        activity.finish();
    }

    /**
     * The dialog lists cancel first and ok second, so item index 1 is ok and any other index runs
     * cancel. Both listeners get a null View, and the dialog closes after either one.
     */
    public void showConfirmDialog(final String text, final String cancel, final String ok,
                                  final View.OnClickListener cancelClickListenerWrapper, final View.OnClickListener okClickListenerWrapper) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setMessage(text);
        builder.setItems(new String[]{cancel, ok}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    okClickListenerWrapper.onClick(null);
                } else {
                    cancelClickListenerWrapper.onClick(null);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns early when the activity is gone, so late presenter callbacks do not touch a
     * destroyed screen.
     */
    public void notifyMediaChanged(String from) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
            AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "tianshipin_n", null);
        }
    }

    /**
     * Clears the video from both the adapter and the presenter so the list and the post data stay
     * the same.
     */
    public void refreshMediaList() {
        if (mediaAdapter != null) {
            mediaAdapter.clearVideo();
        }
        getPresenter().clearVideo();
    }

    /**
     * Saves the callback for groupSearchReceiver, then opens the search page in the float layer at
     * ratio 0.8. Earlier picks are passed both as extras and in static GroupSelectFragment fields.
     */
    public void openGroupSearch(String lastSelectedGroups, String lastSelectedTopics, String sceneType, GroupSelectListener callback) {
        pendingGroupCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("url", "ihome://m.ihome.com/groupSearch");
        bundle.putDouble("ratio", 0.8);
        bundle.putString("bizType", "publish");
        if (!TextUtils.isEmpty(lastSelectedGroups)) {
            // The static fields are written only for non-empty input, so an empty argument leaves
            // whatever value an earlier search stored.
            bundle.putString("groupIds", lastSelectedGroups);
            GroupSelectFragment.groupIds = lastSelectedGroups;
        }
        if (!TextUtils.isEmpty(lastSelectedTopics)) {
            bundle.putString("topicIds", lastSelectedTopics);
            GroupSelectFragment.topicIds = lastSelectedTopics;
        }
        bundle.putString("sceneType", sceneType);
        bundle.putString("showCloseIcon", "false");
        Nav.from(activity).withExtras(bundle).toUri("ihome://m.ihome.com/floatLayer");
    }

    public void openGoodSelect(ArrayList<GoodBean> goodList, GoodMarker goodMarker) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "ihome://m.ihome.com/goodSelect");
        bundle.putDouble("ratio", 0.8);
        bundle.putString("bizType", "publish");
        bundle.putString("showCloseIcon", "false");
        // Asks for a result with request code 10001, so the pick comes back through the activity
        // result path, not through a listener here.
        Nav.from(activity).withExtras(bundle).forResult(10001).toUri("ihome://m.ihome.com/floatLayer");
    }

    /**
     * Only delegates to TopicSelector's dialog. The result goes straight to the given listener.
     */
    public void openTopicSelect(String groupId, String lastSelectedTopics, TopicSelector.OnTopicSelectedListener listener) {
        TopicSelector.showTopicDialog(groupId, lastSelectedTopics, activity, listener);
    }

    /**
     * One AlbumSelector is created lazily and reused. Each call replaces its listener, and
     * onDestroy releases it.
     */
    public void openAlbum(String mediaId, AlbumSelector.AlbumSelectListener listener) {
        if (albumPicker == null) {
            albumPicker = new AlbumSelector();
        }
        albumPicker.setSelectListener(listener);
        albumPicker.show(mediaId, activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen was opened with the extra "from" equal to "from_pick", the keyboard is
        // hidden, and otherwise shown, after 300 ms. The delay lets the window settle after
        // resuming.
        if ("from_pick".equals(activity.getIntent().getStringExtra("from"))) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtils2.hideKeyboard(postInput);
                }
            }, 300);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtils2.showKeyboard(postInput);
                }
            }, 300);
        }
    }

    /**
     * Removing every callback and message stops delayed keyboard Runnables and presenter posts
     * from running against a destroyed screen. Unregistering matches the registration in
     * restoreState.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (albumPicker != null) {
            albumPicker.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(groupSearchReceiver);
    }

    /**
     * Looks up and wires every view. It is called only from restoreState, and all other methods
     * that touch view fields depend on it having run.
     */
    private void initViews() {
        ImageView backIcon = (ImageView) activity.findViewById(R.id.action_back_icon);
        publishButton = activity.findViewById(R.id.btn_publish);
        draftCheckBox = (CheckedTextView) activity.findViewById(R.id.draft_tv);
        postInput = (CommentEditText) activity.findViewById(R.id.post_input);
        // setNeedAt(false) is set on the editor, yet mentions can still be started from the
        // toolbar button below through startChoosePerson.
        postInput.setNeedAt(false);

        titleInput = (EditText) activity.findViewById(R.id.post_input_title);
        titleCharCount = (TextView) activity.findViewById(R.id.tv_title_char_count);
        charCount = (TextView) activity.findViewById(R.id.tv_char_count);
        mediaCoverTip = (TextView) activity.findViewById(R.id.tv_media_cover_tip);
        groupView = (PublishGroupView) activity.findViewById(R.id.publish_group_view);


        // Group widget actions are each passed on to the presenter: opening the selector, choosing
        // a sub-group index, or picking a recommended group.
        groupView.setActionListener(new PublishGroupView.ActionListener() {
            @Override
            public void onSelectGroupClick() {
                ((PublishPresenter) getLinkPresenter(PublishUI.this)).openCircleSelect();
            }

            @Override
            public void onSubGroupChecked(int groupId) {
                ((PublishPresenter) getGoodPresenter(PublishUI.this)).setSubGroupIndex(groupId);
            }

            @Override
            public void onRecommendGroupClick(GroupInfo groupInfo) {
                ((PublishPresenter) getGoodSelectPresenter(PublishUI.this)).setGroup(groupInfo);
            }
        });

        selectGoodsView = (TextView) activity.findViewById(R.id.select_goods_iv);
        selectGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PublishPresenter) getTopicPresenter(PublishUI.this)).onGoodsClick();
                //点击选取商品
            }
        });

        activity.findViewById(R.id.select_topic_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.commitControlEvent(getTopicActivity(PublishUI.this).getFirstValue(),"Button","TagBar",null);
                Bundle bundle = new Bundle();
                // The tag editor gets the current post and the cover-recommendation flag as
                // extras. Its result comes back with TagResultConstants.requestCode.
                bundle.putParcelable("ugc_post", getGoodsActivity(PublishUI.this).getUgcPost());
                bundle.putBoolean("intent_key_use_imagecover_rec", ((PublishPresenter) getCoverPresenter(PublishUI.this)).isImageCoverRecEnabled());
                Nav.from(getAlbumHostActivity(PublishUI.this)).withExtras(bundle).forResult(TagResultConstants.requestCode).toUri(getAlbumActivity(PublishUI.this).getString(R.string.url_edit_tag));
            }
        });


        selectPicView=activity.findViewById(R.id.select_pic_iv);
        selectPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PublishPresenter) getAlbumPresenter(PublishUI.this)).onMaterialClick();
            }
        });
        topicContainer = (ViewGroup) activity.findViewById(R.id.publish_topic_container);

        // The touch listener lets the body scroll inside the outer ScrollView. The length filter
        // caps input at maxTextLength as it stands at this point.
        postInput.setOnTouchListener(this);
        postInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        postInput.addTextChangedListener(textWatcher);
        backIcon.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        draftCheckBox.setOnClickListener(this);
        // The root view and the content layout are both registered, so a tap on empty space
        // reaches onClick and hides the keyboard.
        activity.findViewById(R.id.rootview_activity).setOnClickListener(this);
        contentLayout = activity.findViewById(R.id.ll_content);
        contentLayout.setOnClickListener(this);

        activity.findViewById(R.id.v_ait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.commitControlEvent(getAitActivity(PublishUI.this).getFirstValue(), "Button", "textToolBarTriggerAt", null);
                postInput.startChoosePerson();
            }
        });

        activity.findViewById(R.id.v_lbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.commitControlEvent(getLbsActivity(PublishUI.this).getFirstValue(), "Button", "textToolBarTriggerLbs", null);
                postInput.startChoseLbs();
            }
        });

        // Sets the parent frame's height to the screen height minus the status bar height. For
        // example, 2340 px minus 80 px gives 2260 px.
        View flParent = activity.findViewById(R.id.fl_parent);
        ViewGroup.LayoutParams layoutParams = flParent.getLayoutParams();
        layoutParams.height = ScreenUtils2.getScreenHeight(activity) - BaseActivity.getStatusBarHeight(activity);
        flParent.setLayoutParams(layoutParams);

        //键盘事件监听
        new SoftKeyboardWatcher(activity.findViewById(R.id.rootview_activity), this);

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Skips updates once the activity is destroyed or when the Editable is null.
                if (getAitHostActivity(PublishUI.this) == null || getLbsHostActivity(PublishUI.this).isDestroyed() || editable == null) {
                    return;
                }
                final String title = editable.toString();
                // The title counter assumes a 20-character limit, so "Sofa" shows "4/20".
                getCountView(PublishUI.this).setText(String.format("%d/20", title.length()));

                AnalyticsTracker.commitCustomEvent("Page_neirongbianji", "zhenguaquan_n", null);
                // Posted so the presenter gets the final title after the edit has finished.
                getHandler(PublishUI.this).post(new Runnable() {
                    @Override
                    public void run() {
                        ((PublishPresenter) getTitlePresenter(PublishUI.this)).setTitle(title);
                    }
                });
            }
        });
        //键盘弹出
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getLoadingActivity(PublishUI.this) != null && postInput != null) {
                    if (getPermissionActivity(PublishUI.this).isDestroyed()) {
                        return;
                    }
                    KeyboardUtils.showKeyboard(postInput, getKeyboardActivity(PublishUI.this));
                }
            }
        }, 300);

        loadingContainer = (ViewGroup) activity.findViewById(R.id.loading_view_container);

        quickSelectRecycler = (RecyclerView) activity.findViewById(R.id.publish_quick_select_rv);
        quickSelectTip = (ViewGroup) activity.findViewById(R.id.publish_quick_select_tip);
        // Tapping the hint only hides it. Starting a drag on the quick-select row also hides it,
        // through the scroll listener below.
        quickSelectTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        quickSelectRecycler.setLayoutManager(layoutManager);
        quickSelectRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getQuickSelectTip(PublishUI.this).getVisibility() == View.VISIBLE) {
                    getQuickSelectTip(PublishUI.this).setVisibility(View.GONE);
                }
            }
        });
        quickSelectAdapter = new QuickSelectRvAdapter(activity);
        quickSelectAdapter.setListener(new QuickSelectRvAdapter.OnMediaSelectListener() {
            @Override
            public void onImageClicked(ImageMedia media) {
                if (getQuickPickActivity(PublishUI.this) == null || getQuickPickHostActivity(PublishUI.this).isDestroyed()) {
                    return;
                }
                if (getMediaAdapter(PublishUI.this) == null) {
                    return;
                }
                if (media == null) {
                    return;
                }
                UgcPic ugcPic = PickMediaHelper.toUgcPic(media);
                getMediaAdapter(PublishUI.this).addPic(ugcPic);
                ((PublishPresenter) getPickPresenter(PublishUI.this)).addPic(ugcPic);
                if (getQuickSelectTip(PublishUI.this) != null) {
                    getQuickSelectTip(PublishUI.this).setVisibility(View.GONE);
                }
                if (getQuickSelectRecycler(PublishUI.this) != null) {
                    getQuickSelectRecycler(PublishUI.this).setVisibility(View.GONE);
                }
                ScreenUtils2.hideKeyboard(postInput);
            }


            @Override
            public void onVideoClicked(VideoMedia media) {
                if (getImageSelectActivity(PublishUI.this) == null || getVideoSelectActivity(PublishUI.this).isDestroyed()) {
                    return;
                }
                if (getMediaAdapter(PublishUI.this) == null) {
                    return;
                }
                ((PublishPresenter) getVideoPresenter(PublishUI.this)).setVideoFromMedia(media);
                if (getQuickSelectTip(PublishUI.this) != null) {
                    getQuickSelectTip(PublishUI.this).setVisibility(View.GONE);
                }
                if (getQuickSelectRecycler(PublishUI.this) != null) {
                    getQuickSelectRecycler(PublishUI.this).setVisibility(View.GONE);

                }
                ScreenUtils2.hideKeyboard(postInput);
            }


            @Override
            public void onAddClicked() {
                if (getMediaRemoveActivity(PublishUI.this) == null || getMediaRemoveHostActivity(PublishUI.this).isDestroyed()) {
                    return;
                }
                if (getMediaAdapter(PublishUI.this) == null) {
                    return;
                }
                ((PublishPresenter) getMediaPresenter(PublishUI.this)).onMaterialClick();
                if (getQuickSelectTip(PublishUI.this) != null) {
                    getQuickSelectTip(PublishUI.this).setVisibility(View.GONE);
                }
                if (getQuickSelectRecycler(PublishUI.this) != null) {
                    getQuickSelectRecycler(PublishUI.this).setVisibility(View.GONE);
                }

            }
        });

        quickSelectRecycler.setAdapter(quickSelectAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        quickMediaRecycler = (RecyclerView) activity.findViewById(R.id.publish_quick_media_rv);
        quickMediaRecycler.setLayoutManager(layoutManager2);
        mediaAdapter = new MediaRvAdapter(activity);
        // Delete buttons are shown by default. setVideo and setPost may turn them off later.
        mediaAdapter.setShowDelete(true);
        quickMediaRecycler.setAdapter(mediaAdapter);

        mediaAdapter.setListener(new MediaRvAdapter.MediaActionListener() {
            @Override
            public void onPicClick(UgcPic ugcPic) {
                ((PublishPresenter) getPicPresenter(PublishUI.this)).onPictureClick(ugcPic);
            }

            @Override
            public void onVideoClick(UgcVideo ugcVideo) {
                ((PublishPresenter) getVideoMediaPresenter(PublishUI.this)).previewFirstPicture();
            }

            @Override
            public void onPicDeleteClick(UgcPic ugcPic) {
                if (mediaAdapter != null) {
                    mediaAdapter.removePic(ugcPic);
                }
                ((PublishPresenter) getPicRemovePresenter(PublishUI.this)).removePic(ugcPic);
                setMediaEnabled(true);
            }

            @Override
            public void onVideoDeleteClick(UgcVideo ugcVideo) {
                showDeleteConfirm(PublishUI.this);
            }

            @Override
            public void onAddClick() {
                if (getMediaLoadActivity(PublishUI.this) == null || getMediaLoadHostActivity(PublishUI.this).isDestroyed()) {
                    return;
                }
                ((PublishPresenter) getMediaLoadPresenter(PublishUI.this)).onMaterialClick();
            }

            @Override
            public void onVideoEditClick() {
                if (getCountActivity(PublishUI.this) == null || getCountHostActivity(PublishUI.this).isDestroyed()) {
                    return;
                }
                ((PublishPresenter) getCountPresenter(PublishUI.this)).onCoverClick();
            }

            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                if (getSpanActivity(PublishUI.this) == null || getSpanHostActivity(PublishUI.this).isDestroyed()) {
                    return;
                }
                ((PublishPresenter) getSpanPresenter(PublishUI.this)).swapPics(fromPosition, toPosition);
            }
        });

        // The drag callback works on mediaAdapter, and the helper attaches it to the media
        // RecyclerView, so long-press drags reorder the pictures.
        ItemDragSwipeCallback callback = new ItemDragSwipeCallback(mediaAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(quickMediaRecycler);

        selectGoodCount = (TextView) activity.findViewById(R.id.publish_select_good_count);
        contentScroll = (ScrollView) activity.findViewById(R.id.sv_content);
        bottomBar = activity.findViewById(R.id.publish_bottom_bar);
    }

    /**
     * Hides both the quick-select row and its hint. The text watcher calls it through the static
     * wrapper.
     */
    private void hideQuickSelect() {
        quickSelectRecycler.setVisibility(View.GONE);
        quickSelectTip.setVisibility(View.GONE);
    }

    /**
     * The cancel choice only logs an event. The ok choice clears the video from the adapter and
     * the presenter, the same as refreshMediaList.
     */
    private void showDeleteVideoConfirm() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "ShowDeleteVideoConfirm", null);
        showConfirmDialog("确定删除这个视频吗？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.commitControlEvent(getDeleteActivity(PublishUI.this).getFirstValue(), "Button", "CancelDeleteVideo", null);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.commitControlEvent(getDeleteHostActivity(PublishUI.this).getFirstValue(), "Button", "DeleteVideo", null);
                if (mediaAdapter != null) {
                    mediaAdapter.clearVideo();
                }
                ((PublishPresenter) getDeletePresenter(PublishUI.this)).clearVideo();
            }
        });
    }

    /**
     * The null check lets the presenter send gallery media before initViews has built the adapter.
     */
    public void setQuickSelectMedia(List<Media> data) {
        if (quickSelectAdapter != null) {
            quickSelectAdapter.setMediaList(data);
        }
    }

    /**
     * Post type "10" or "2" disables the add-media button at 20% opacity. Type "2" also hides the
     * media delete buttons. Other types leave both as they are.
     */
    public void setPost(UgcPost post) {
        final String postType = post.getPostType();
        if ("10".equals(postType) || "2".equals(postType)) {
            selectPicView.setEnabled(false);
            selectPicView.setAlpha(0.2f);
        }
        if ("2".equals(postType)) {
            mediaAdapter.setShowDelete(false);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses 20% opacity for disabled, which is dimmer than the publish button's 30%.
     */
    public void setMediaEnabled(boolean enabled) {
        selectPicView.setEnabled(enabled);
        selectPicView.setAlpha(enabled ? 1.0f : 0.2f);
    }

    /**
     * The keyboard is hidden on pause. onResume decides whether to show it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ScreenUtils2.hideKeyboard(postInput);
    }

    /**
     * The body hint, the draft label and the publish label come from DynamicString keys, not from
     * fixed resources.
     */
    private void setHints() {
        postInput.setHint(DynamicString.getDynamicString(DynamicString.Key.POST_EDIT_HINT));
        draftCheckBox.setText(DynamicString.getDynamicString(DynamicString.Key.POST_SAVE));
        ((TextView) activity.findViewById(R.id.action_next_text))
                .setText(DynamicString.getDynamicString(DynamicString.Key.POST_PUBLISH));
    }

    /**
     * Dispatches on view id. Back and draft hide the keyboard before telling the presenter, while
     * publish goes straight to it.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.action_back_icon) {
            toggleKeyboard(false);
            getPresenter().onCloseClick();
        } else if (viewId == R.id.btn_publish) {
            getPresenter().publish();
        } else if (viewId == R.id.draft_tv) {
            toggleKeyboard(false);
            getPresenter().saveDraft();
        } else if (viewId == R.id.post_circle_container) {
            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "xuanquan_click", null);
            getPresenter().openCircleSelect();
        } else if (viewId == R.id.post_topic_container) {
            getPresenter().openTopicSelect();
        } else if (viewId == R.id.rootview_activity) {
            ScreenUtils2.hideKeyboard(postInput);
        } else if (viewId == R.id.ll_content) {
            ScreenUtils2.hideKeyboard(postInput);
        } else if (viewId == R.id.post_album_container) {
            AnalyticsTracker.commitControlEvent(activity.getFirstValue(),"Button","AlbumBar",null);
            getPresenter().openAlbumSelect();
        }
    }

    /**
     * Does nothing once the activity is destroyed, so delayed calls after finish are harmless.
     */
    public void toggleKeyboard(boolean show) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (show) {
            ScreenUtils2.showKeyboard(postInput);
        } else {
            ScreenUtils2.hideKeyboard(postInput);
        }
    }

    /**
     * While the body can scroll, the parent is asked not to take the touch stream so the text
     * scrolls, and it may take it again on ACTION_UP. Returning false lets the editor handle the
     * event as usual.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if ((view.getId() == R.id.post_input) && isTextScrollable(postInput)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        //添加点击列表时收起键盘
        if (view.getId() == R.id.post_image_recyler_list) {
            ScreenUtils2.hideKeyboard(postInput);
        }
        return false;
    }

    /**
     * -1 checks upward and 1 downward, so true means the text overflows in at least one direction.
     */
    private boolean isTextScrollable(EditText post_input) {
        return post_input.canScrollVertically(-1) || post_input.canScrollVertically(1);
    }

    /**
     * Each result goes to the base handler and to postInput, so the editor can take results from
     * the pickers it starts itself.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        postInput.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The loading view is created once and added to the container once, as a centered 30dp square.
     * Calling this again only shows the container and restarts the animation.
     */
    public void showLoading4() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = LoadingViewFactory.createLoadingView(activity);
        }
        if (loadingView.getParent() == null) {
            int len = ScreenUtils2.dp2px(null, 30);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(len, len);
            layoutParams.gravity = Gravity.CENTER;
            loadingContainer.addView(loadingView, layoutParams);
        }
        loadingView.playAnimation();
    }

    /**
     * The animation is cancelled only if the view was ever attached. The container is hidden in
     * every case.
     */
    public void hideLoading4() {
        if (loadingView != null && loadingView.getParent() != null) {
            loadingView.cancelAnimation();
        }
        loadingContainer.setVisibility(View.GONE);
    }


    /**
     * With the keyboard hidden, the bottom padding keeps 85dp clear for the bottom bar, and the
     * editor may grow to 200 lines.
     */
    @Override
    public void onKeyboardHidden() {
        contentLayout.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 85));
        postInput.setMaxLines(200);
    }

    /**
     * The padding is the keyboard height plus 85dp, so the content stays above both. For example,
     * 900 px at density 3 gives 900 + 255 = 1155 px. The editor is capped at 12 lines.
     */
    @Override
    public void onKeyboardShown(int softInputHeight) {
        String LOG = "onSoftKeyboardOpened softInputHeight:" + softInputHeight;
        contentLayout.setPadding(0, 0, 0, softInputHeight + DensityUtil.dip2px(activity, 85));
        postInput.setMaxLines(12);
    }


    /**
     * The static accessors from here on let the anonymous listeners above reach this instance.
     * Each returns the activity field or getPresenter() unchanged, or calls the private method it
     * wraps.
     */
    public static BaseActivity getPermissionActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getKeyboardActivity(PublishUI ui) {
        return ui.activity;
    }


    public static ViewGroup getQuickSelectTip(PublishUI ui) {
        return ui.quickSelectTip;
    }


    public static BaseActivity getQuickPickActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getQuickPickHostActivity(PublishUI ui) {
        return ui.activity;
    }


    public static MediaRvAdapter getMediaAdapter(PublishUI ui) {
        return ui.mediaAdapter;
    }


    public static BasePresenter getPickPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static RecyclerView getQuickSelectRecycler(PublishUI ui) {
        return ui.quickSelectRecycler;
    }


    public static BaseActivity getImageSelectActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getVideoSelectActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BasePresenter getVideoPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BaseActivity getMediaRemoveActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getMediaRemoveHostActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BasePresenter getMediaPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getPicPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getVideoMediaPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getPicRemovePresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    /**
     * Lets the media adapter's listener reach the private video-delete confirmation.
     */
    public static void showDeleteConfirm(PublishUI ui) {

        ui.showDeleteVideoConfirm();
    }


    public static BaseActivity getMediaLoadActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getMediaLoadHostActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BasePresenter getMediaLoadPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BaseActivity getCountActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getCountHostActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BasePresenter getCountPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BaseActivity getSpanActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getSpanHostActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getGroupActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BasePresenter getSpanPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BaseActivity getDeleteActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BaseActivity getDeleteHostActivity(PublishUI ui) {
        return ui.activity;
    }


    public static BasePresenter getDeletePresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getTagPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    /**
     * Called from the text watcher's posted Runnable, so it runs on the main looper.
     */
    public static void hideQuickSelectViews(PublishUI ui) {
        ui.hideQuickSelect();
    }


    /**
     * Returns the shared main-looper handler, so title updates are removed by onDestroy like every
     * other post.
     */
    public static Handler getHandler(PublishUI ui) {
        return ui.handler;
    }


    public static void invokeUpdateCharCount(PublishUI ui) {
        ui.updateCharCount();
    }


    /**
     * Returns the current limit, which is the configured value once restoreState has run.
     */
    public static int getMaxTextLength(PublishUI ui) {
        return ui.maxTextLength;
    }


    public static BasePresenter getGroupPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static ViewGroup getTopicContainer(PublishUI ui) {
        return ui.topicContainer;
    }


    /**
     * Returns null until openGroupSearch has stored a callback, and the receiver then ignores the
     * broadcast.
     */
    public static GroupSelectListener getGroupCallback(PublishUI ui) {
        return ui.pendingGroupCallback;
    }


    public static BasePresenter getLinkPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getGoodPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getGoodSelectPresenter(PublishUI ui) {
        return ui.getPresenter();
    }


    public static BasePresenter getTopicPresenter(PublishUI ui) {
        return ui.getPresenter();
    }

    public static BaseActivity getTopicActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BaseActivity getGoodsActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BasePresenter getCoverPresenter(PublishUI ui) {
        return ui.getPresenter();
    }

    public static BaseActivity getAlbumActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BaseActivity getAlbumHostActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BasePresenter getAlbumPresenter(PublishUI ui) {
        return ui.getPresenter();
    }

    public static BaseActivity getAitActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BaseActivity getLbsActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BaseActivity getAitHostActivity(PublishUI ui) {
        return ui.activity;
    }

    public static BaseActivity getLbsHostActivity(PublishUI ui) {
        return ui.activity;
    }

    /**
     * Returns the title counter view that shows the "n/20" text.
     */
    public static TextView getCountView(PublishUI ui) {
        return ui.titleCharCount;
    }

    public static BasePresenter getTitlePresenter(PublishUI ui) {
        return ui.getPresenter();
    }

    public static BaseActivity getLoadingActivity(PublishUI ui) {
        return ui.activity;
    }
}
