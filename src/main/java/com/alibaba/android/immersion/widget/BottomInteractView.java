/*
 * Shows a bar under a post with the author's avatar and name, a follow button, a comment count and
 * a like count with a like toggle. setData binds one ViewModel, registers stateListener with
 * StateHub for follow updates and for the post's like key, and fills the views. StateHub updates
 * then change the bound model and refresh the follow button, like count and like animation.
 * Attaching and detaching the view re-register and unregister the listener, and mListening records
 * which of these states it is in. Clicks start follow or like requests, broadcast a comment
 * request or open the author's page, and each of the follow, comment and like clicks sends a
 * tracking event tagged with mPageName.
 */
package com.alibaba.android.immersion.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.fenrinex.homeai.interaction.ResTypeEnum;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.cmykit.componentNew.IHEStateView;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.jsbridge.pha.GlobalJsBridge;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.Serializable;
import java.util.HashMap;

import app.media.ResultCallback2;
import app.media.Services2;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class BottomInteractView extends FrameLayout {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Animation source handed to the like view in setIntractionData.
     */
    private static final String LIKE_LOTTIE_URL = "https://assets.example/anim/like/lottie.json";

    /**
     * The model instance passed to setData is kept as mData, so stateListener writes likeCount,
     * liked and userInfo.isFollowed straight into the caller's object; postId is used to build the
     * like key.
     */
    public static class ViewModel implements Serializable {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        public String postId;
        public int commentCount;
        public int likeCount;
        public boolean liked;
        public UserInfoViewModel userInfo;
    }

    /**
     * uniqueIdStr is compared with U_ID in follow updates and must be non-null once such an update
     * arrives, because it is dereferenced there; encryptUserId feeds both the profile URL and the
     * follow request.
     */
    public static class UserInfoViewModel implements Serializable {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        public String uniqueIdStr;
        public String encryptUserId;
        public String userAvatarUrl;
        public String displayName;
        public boolean isFollowed;
    }

    private Context mContext;

    private LinearLayout mUserInfoLt;
    private TextView mNickNameTv;
    private TUrlImageView mUserAvatarIv;
    private LinearLayout mCommentContainerLt;
    private FrameLayout mAddFollowFt;
    private TextView mCommentTv;
    private IHEStateView mLikeIv;
    private TextView mLikeTv;
    /**
     * Empty until setPageName is called; it is read at click time and sent as the page name with
     * every tracking event.
     */
    private String mPageName = "";

    /**
     * First model bound by setData; nothing in this class resets it, so later setData calls with a
     * different model do not rebind the view.
     */
    private ViewModel mData;
    /**
     * True while stateListener is registered; it stops onAttachedToWindow from registering a
     * second time after setData has already done so.
     */
    private boolean mListening;

    public BottomInteractView(@NonNull Context context) {
        this(context, null);
    }

    public BottomInteractView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the child views are found before
     * any setter can run.
     */
    public BottomInteractView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setPageName(String pageName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageName.(Ljava/lang/String;)V",new Object[]{this,pageName});
        }else {
            this.mPageName = pageName;
        }
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V",new Object[]{this,context});
        }else {
            mContext = context;
            // The layout is inflated with this view as its root; if any id below is missing,
            // findViewById returns null and the later setText or setOnClickListener calls throw.
            LayoutInflater.from(context).inflate(R.layout.view_bottom_interact, this);
            mUserAvatarIv = findViewById(R.id.avatar);
            mAddFollowFt = findViewById(R.id.iv_add_follow);
            mNickNameTv = findViewById(R.id.tv_nick_name);
            mCommentContainerLt = findViewById(R.id.lt_comment);
            mCommentTv = findViewById(R.id.tv_comment);
            mLikeIv = findViewById(R.id.iv_like);
            mLikeTv = findViewById(R.id.tv_like);
            mUserInfoLt = findViewById(R.id.lt_user_info);
        }
    }

    public void setData(final ViewModel model) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/alibaba/android/immersion/widget/BottomInteractView$ViewModel;)V",new Object[]{this,model});
        }else {
            // With no model or no userInfo the bar is hidden. A later call with valid data makes
            // it visible again.
            if (model == null || model.userInfo == null) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            //频繁绑定同一数据，第一次生效，避免状态错误
            if (this.mData != null) {
                return;
            }
            // Stored before registering, because stateListener and onDetachedFromWindow build the
            // like key from mData.postId.
            this.mData = model;
            // The follow registration uses the fixed key "follow", so this listener receives
            // follow changes for every user; it filters them by U_ID.
            StateHub.getInstance().registerListener("follow", "follow", stateListener);
            // The like key joins the post type's like key with postId. stateListener,
            // onAttachedToWindow and onDetachedFromWindow rebuild it the same way. All must match, or updates are
            // missed and the listener is never removed.
            String likeKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue(ResTypeEnum.POST.getValue(), InteractType.LIKE, ResTypeEnum.POST.getValue()), model.postId);
            StateHub.getInstance().registerListener("like", likeKey, stateListener);
            mListening = true;
            // Failures while filling the views are only printed; the listeners stay registered and
            // mData stays set even if filling fails.
            try {
                if (model.userInfo != null) {
                    setUserHeadData(model);
                } else {
                    mUserInfoLt.setVisibility(View.GONE);
                }
                setIntractionData(model);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void setUserHeadData(final ViewModel model) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserHeadData.(Lcom/alibaba/android/immersion/widget/BottomInteractView$ViewModel;)V",new Object[]{this,model});
        }else {
            mNickNameTv.setText(model.userInfo.displayName);
            mUserAvatarIv.setImageUrl(model.userInfo.userAvatarUrl);

            initFollowState(model);

            // The whole user block opens the author's page: the url_user_home format string is
            // filled with encryptUserId and passed to Nav.
            findViewById(R.id.lt_user_info).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = mContext.getString(R.string.url_user_home, model.userInfo.encryptUserId);
                    Nav.from(mContext).toUri(url);
                }
            });
        }
    }

    /**
     * Runs from setUserHeadData and again from stateListener after a follow change; the button
     * shows only while the author is not followed, and a click listener is attached only in that
     * case.
     */
    private void initFollowState(final ViewModel model) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFollowState.(Lcom/alibaba/android/immersion/widget/BottomInteractView$ViewModel;)V",new Object[]{this,model});
        }else {
            mAddFollowFt.setVisibility(model.userInfo.isFollowed ? View.GONE : View.VISIBLE);
            if (!model.userInfo.isFollowed) {
                mAddFollowFt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap creates a new FollowBusiness request; the button is hidden only
                        // on success, and onError does nothing, so after a failure the button
                        // stays visible and can be tapped again.
                        FollowBusiness business = new FollowBusiness(mContext);
                        business.addFollow(model.userInfo.encryptUserId, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {
                            @Override
                            public void onSuccess(ApiResponse2<FollowResponseData> listener) {
                                hideAddFollow(listener);
                            }

                            @Override
                            public void onError(ApiResponse2<FollowResponseData> listener) {

                            }

                            void hideAddFollow(ApiResponse2<FollowResponseData> listener) {
                                mAddFollowFt.setVisibility(View.GONE);
                            }
                        });
                        // The tracking event is sent as soon as the request starts, whatever its
                        // outcome.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", model.postId);
                        Services2.getTracker().trackClick(mPageName, "cjguanzhu", map);
                    }
                });
            }
        }
    }

    private void setIntractionData(final ViewModel model) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIntractionData.(Lcom/alibaba/android/immersion/widget/BottomInteractView$ViewModel;)V",new Object[]{this,model});
        }else {
        //评论
            mCommentTv.setText(String.valueOf(model.commentCount));
            // A comment tap broadcasts "anchorComment" with the post id as targetId through
            // GlobalJsBridge, tracks the click, then finishes the top activity if there is one.
            mCommentContainerLt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject params = new JSONObject();
                    params.put("targetId", model.postId);
                    GlobalJsBridge.sendH5BroadCast("anchorComment", params);
                    Activity activity = IHomeAppEnv.getInstance().getTopActivity();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", model.postId);
                    Services2.getTracker().trackClick(mPageName, "cjpinglun", map);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            // Counts are shown as plain numbers, e.g. 1200 displays as "1200".
            mLikeTv.setText(String.valueOf(model.likeCount));
            //点赞状态
            mLikeIv.setAnimUrl(mContext, LIKE_LOTTIE_URL);
            mLikeIv.setImgs(mContext.getString(R.string.icon_like_normal), mContext.getString(R.string.icon_like_select));
            mLikeIv.setSelect(model.liked);
            // The add-or-remove choice reads mData.liked, which stateListener keeps current; model
            // is the same object as mData, so model.likeCount is current too. The click itself
            // does not change the views, which change only when StateHub delivers the like update.
            mLikeIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String postType = ResTypeEnum.POST.getValue();
                    if (mData.liked) {
                        new LikeRequestManager(mContext).removeLikeAndDecrement(model.postId, postType, String.valueOf(model.likeCount), null, null);
                    } else {
                        new LikeRequestManager(mContext).addLikeAndIncrement(model.postId, postType, String.valueOf(model.likeCount), null, null);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", model.postId);
                    Services2.getTracker().trackClick(mPageName, "cjdianzan", map);
                }
            });
        }
    }

    /**
     * One listener serves both registrations, and type is the key the update arrived under. A
     * follow update such as {mode:"1", U_ID:"abc"} with uniqueIdStr "ABC" matches ignoring case
     * and sets isFollowed to true, which hides the button; any other non-empty mode sets it to
     * false.
     */
    private StateUpdateListener stateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String type, Object params) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,type, params});
            }else {
                if ("follow".equalsIgnoreCase(type) && params instanceof JSONObject) {
                    JSONObject model = (JSONObject) params;
                    String mode = model.getString("mode");
                    if (TextUtils.isEmpty(mode) || mData == null) {
                        return;
                    }
                    String likeCount = model.getString("U_ID");
                    if (TextUtils.isEmpty(likeCount)) {
                        return;
                    }
                    if (mData.userInfo.uniqueIdStr.equalsIgnoreCase(likeCount)) {
                        mData.userInfo.isFollowed = "1".equalsIgnoreCase(mode);
                        initFollowState(mData);
                    }
                } else {
                    // Every non-follow type reaches this line and dereferences mData.postId, so
                    // mData must already be bound; the listener is only registered after setData
                    // has set it.
                    String likeKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue(ResTypeEnum.POST.getValue(), InteractType.LIKE, ResTypeEnum.POST.getValue()), mData.postId);

                    if (TextUtils.equals(likeKey, type)) {
                        // params is cast without a check. Boolean.parseBoolean gives true only for
                        // "true" in any case, and Integer.parseInt throws NumberFormatException if
                        // likeCount is missing or not a number.
                        JSONObject jsonModel = (JSONObject) params;
                        boolean isLiked = Boolean.parseBoolean(jsonModel.getString("isLiked"));
                        int likeCount = Integer.parseInt(jsonModel.getString("likeCount"));
                        mData.likeCount = likeCount;
                        mData.liked = isLiked;
                        mLikeTv.setText(String.valueOf(mData.likeCount));
                        mLikeIv.doAnim(isLiked);
                    }
                }
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V",new Object[]{this});
        }else {
            super.onAttachedToWindow();
            // Re-register the listeners removed on detach while a model stays bound.
            if (stateListener != null && mData != null && !mListening) {
                StateHub.getInstance().registerListener("follow", "follow", stateListener);
                String likeKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue(ResTypeEnum.POST.getValue(), InteractType.LIKE, ResTypeEnum.POST.getValue()), mData.postId);
                StateHub.getInstance().registerListener("like", likeKey, stateListener);
                mListening = true;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V",new Object[]{this});
        }else {
            super.onDetachedFromWindow();
            // Before setData nothing was registered, so a view that was never bound has nothing to
            // remove.
            if (stateListener != null && mData != null) {
                StateHub.getInstance().unregisterListener("follow", "follow", stateListener);
                // same key as used when registering in setData
                String likeKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue(ResTypeEnum.POST.getValue(), InteractType.LIKE, ResTypeEnum.POST.getValue()), mData.postId);
                StateHub.getInstance().unregisterListener("like", likeKey, stateListener);
                // Cleared so the next onAttachedToWindow registers again.
                mListening = false;
            }
        }
    }
}
