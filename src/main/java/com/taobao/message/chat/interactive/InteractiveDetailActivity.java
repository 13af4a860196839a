/*
 * Shows one chat message full screen, with an overlay of sender info, like and comment controls, a
 * danmaku layer, a goods tab and a comment input. onCreate sizes the views and hides the overlay,
 * then builds an InteractiveDetailDomain from the intent extras or the data URI and passes this
 * activity in as the listener. Message type 111 mounts a goods fragment and every other type
 * mounts an ImageDetailFragment. Touch, drag and video events from those fragments show or hide
 * the overlay through handleEvent, and the danmaku layer's visibility serves as the overlay-shown
 * flag.
 */
package com.taobao.message.chat.interactive;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.chat.interactive.api.IInteractivGoodsFragment;
import com.taobao.message.chat.interactive.data.InteractiveDetailDomain;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.Event;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.ui.biz.presenter.ExpressionSpanBuilder;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;
import com.taobao.message.ui.expression.base.ExpressionVO;
import com.taobao.message.uibiz.mediaviewer.base.IImageDetailControlListener;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uibiz.mediaviewer.imagedetail.ImageDetailFragment;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.phenix.compat.effects.c;
import com.taobao.phenix.request.d;
import com.taobao.statistic.CT;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

public class InteractiveDetailActivity extends FragmentActivity implements IGoodsControlListener,
        IInteractiveDetailControlListener, IImageDetailControlListener {

    /**
     * Log tag, used only for the creation-failure message in onCreate.
     */
    private static final String TAG = ">>>>>>InteractiveDetailHelper";
    /**
     * Set only for message type 111, from the domain's service. It is typed as Fragment and cast
     * to IInteractivGoodsFragment when its listener is wired.
     */
    private Fragment mGoodsFragment;
    /**
     * Image or video viewer fragment for every message type other than 111. It is created and
     * added at most once.
     */
    private ImageDetailFragment mImageDetailFragment;

    /**
     * Stays null when neither the intent extras nor the data URI carry a message, which is why
     * most handlers check it. When both carry one, the URI-built instance replaces the extras one.
     */
    InteractiveDetailDomain mDomain;

    private View mTitleView;
    private TUrlImageView mSenderAvatarView;//头像
    private TextView mSenderNickView;//昵称
    private TextView mSendTimeView;//时间

    /**
     * Action bar holding the goods, like and comment controls. It is made visible by
     * handleInteractiveDetailAction and by the show methods.
     */
    private View mActionView;
    private ImageView mGoodsBtn;

    private TextView mLikeCountView;
    /**
     * Red heart. It plays mLikedAnimation after a like and otherwise shows the static last frame
     * once the message is liked.
     */
    private TUrlImageView mLikeBtn;
    /**
     * Outline heart, shown with a pulse while the message is not liked. Tapping it is the only
     * path to a like.
     */
    private TUrlImageView mNoLikeBtn;
    /**
     * Wobble for the red heart, built on its first tap and reused afterwards.
     */
    private Animation mRotateAnimation;

    private TextView mCommentView;
    private ImageView mCommentBtn;

    /**
     * Goods strip, shown only when the domain has goods. mGoodsHint holds its caption.
     */
    private View mGoodsTab;
    private TextView mGoodsHint;

    /**
     * Layout for exactly one good, with a title. Two or three goods use the slot layout below
     * instead.
     */
    private View mSingleGoodView;
    private TUrlImageView mSingleGoodPic;
    private TextView mSingleGoodTitle;
    private TextView mSingleGoodPrice;

    /**
     * Layout with up to three slots, each made of a hint, a picture and a price.
     */
    private View mMultiGoodView;
    private View mMultiGoodHint1;
    private TUrlImageView mMultiGoodPic1;
    private TextView mMultiGoodPrice1;

    private View mMultiGoodHint2;
    private TUrlImageView mMultiGoodPic2;
    private TextView mMultiGoodPrice2;

    private View mMultiGoodHint3;
    private TUrlImageView mMultiGoodPic3;
    private TextView mMultiGoodPrice3;

    /**
     * Link to the media history page. assembleFragment hides it for goods messages.
     */
    private View moreMedia;

    /**
     * Danmaku layer. handleEvent reads its visibility to decide whether the whole overlay is
     * currently shown.
     */
    private FrameLayout mDanmakuContainer;
    /**
     * Pulse played on the outline heart while the message is not liked. It is loaded from an anim
     * resource.
     */
    private ScaleAnimation mNoLikedAnimation;
    /**
     * One-shot heart animation of nine frames at 80 ms each, 720 ms in total. That fits inside the
     * 800 ms stop delay in refreshLiked.
     */
    private AnimationDrawable mLikedAnimation;
    /**
     * Wrapper around the comment input, where VISIBLE means the input is open. Every close path
     * also clears the draft and hides the panel and the keyboard.
     */
    FrameLayout mInputContainer;

    /**
     * Receives events bubbled up from the input and expression components. It is created once in
     * initInputContainer and shared by both.
     */
    private EventProcessor eventProcessor;
    /**
     * Hosts the dynamic input and expression components that are assembled later.
     */
    private DynamicContainer mContainer;

    /**
     * Created on the first title update and attached to the avatar view, then reused for later
     * avatar loads.
     */
    private PhenixOptions mSenderAvatarPhenixOptions;

    /**
     * Uptime in ms of the last accepted like tap. It starts at 0, so the first tap passes the
     * one-second gap check.
     */
    private long mClikeLikeTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Uses a translucent window pixel format. The no-title feature must be requested before
        // setContentView, because Android rejects it afterwards.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.activity_interactive_detail_layout);
        // Created before any component needs it; initInputContainer and handleExpressionButton
        // assemble their components into it.
        mContainer = new DynamicContainer(this, "im_cc", TaoIdentifierProvider.getIdentifier());


        // Any failure while binding views or reading the intent is logged and closes the activity.
        try {
            initView();
            initData(getIntent());
        } catch (Throwable ex) {
            MessageLog.e(TAG, ">>>>InteractiveDetail create error >>>>>> " + ex.getMessage());
            finish();
        }
    }

    /**
     * paramsFromIntent runs before paramsFromUrl, so a data URI carrying a messageCode wins over
     * the extras.
     */
    private void initData(Intent intent) {
        if (intent != null) {
            paramsFromIntent(intent);
            paramsFromUrl(intent);
        }
    }

    private void initView() {

        // The content layout and the fragment container are both forced to the screen size minus
        // the status bar. For example, a 1920 px screen with a 72 px status bar gives 1848 px of
        // height.
        int contentHeight = DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight(Env.getApplication());
        int contentWidth = DisplayUtil.getScreenWidth();

        View contentLayout = findViewById(R.id.content_container);
        if (contentLayout != null) {
            // Casts assume the content layout sits in a FrameLayout and the fragment container in
            // a RelativeLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.height = contentHeight;
            lp.width = contentWidth;
            contentLayout.setLayoutParams(lp);
        }

        View fragmentContainer = findViewById(R.id.fragment_container);

        if (fragmentContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
            params.height = contentHeight;
            params.width = contentWidth;
            fragmentContainer.setLayoutParams(params);
        }

        mDanmakuContainer = findViewById(R.id.danmaku_container);

        mInputContainer = findViewById(R.id.input_container);
        mTitleView = findViewById(R.id.rl_interactive_title);
        mSenderAvatarView = findViewById(R.id.iv_sender_avatar);
        mSenderNickView = findViewById(R.id.tv_sender_nick);
        mSendTimeView = findViewById(R.id.tv_send_time);

        mActionView = findViewById(R.id.rl_interactive_action);
        mGoodsBtn = findViewById(R.id.iv_goods_btn);
        mLikeCountView = findViewById(R.id.tv_like_count);
        mLikeBtn = findViewById(R.id.iv_like_btn);//红心动画
        mNoLikeBtn = findViewById(R.id.iv_no_like_btn);//黑心心线
        mCommentView = findViewById(R.id.tv_comment_count);
        mCommentBtn = findViewById(R.id.iv_comment_btn);

        mGoodsTab = findViewById(R.id.goods_tab);
        mGoodsHint = findViewById(R.id.goods_hint);

        mSingleGoodView = findViewById(R.id.single_good);
        mMultiGoodView = findViewById(R.id.multi_goods);

        mSingleGoodPic = findViewById(R.id.single_good_pic);
        mSingleGoodTitle = findViewById(R.id.single_good_title);
        mSingleGoodPrice = findViewById(R.id.single_good_price);

        mMultiGoodHint1 = findViewById(R.id.good_hint_1);
        mMultiGoodPic1 = findViewById(R.id.good_pic_1);
        mMultiGoodPrice1 = findViewById(R.id.good_price_1);

        mMultiGoodHint2 = findViewById(R.id.good_hint_2);
        mMultiGoodPic2 = findViewById(R.id.good_pic_2);
        mMultiGoodPrice2 = findViewById(R.id.good_price_2);

        mMultiGoodHint3 = findViewById(R.id.good_hint_3);
        mMultiGoodPic3 = findViewById(R.id.good_pic_3);
        mMultiGoodPrice3 = findViewById(R.id.good_price_3);

        moreMedia = findViewById(R.id.more_media_history);

        // The animations are built only while their fields are still null.
        if (mNoLikedAnimation == null) {
            mNoLikedAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.interactivite_no_like_anim);
        }

        if (mLikedAnimation == null) {
            mLikedAnimation = new AnimationDrawable();
            mLikedAnimation.setOneShot(true);

            int resid;
            Drawable drawable;
            // Frames are looked up by name, interactivite_like_anim_1 through _9 (i runs from 1 to
            // 9), and each is held for 80 ms. Frame 9 is the one later shown as the static liked
            // state.
            for (int i = 1; i < 10; i++) {
                resid = getResources().getIdentifier("interactivite_like_anim_" + i, "drawable", getPackageName());
                drawable = getResources().getDrawable(resid);
                mLikedAnimation.addFrame(drawable, 80);
            }
        }

        // The red heart carries the animation drawable until a liked state swaps in the static
        // last frame.
        mLikeBtn.setImageDrawable(mLikedAnimation);

        // Every overlay control starts INVISIBLE, keeping its layout space, until the domain
        // reports what to show.
        mGoodsBtn.setVisibility(View.INVISIBLE);

        mLikeCountView.setVisibility(View.INVISIBLE);
        mLikeBtn.setVisibility(View.INVISIBLE);
        mNoLikeBtn.setVisibility(View.INVISIBLE);

        mCommentView.setVisibility(View.INVISIBLE);
        mCommentBtn.setVisibility(View.INVISIBLE);

        mDanmakuContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on the UI thread through handleInitInteractiveDetail and adds the page fragment to
     * fragment_container. The null checks keep repeated init callbacks from adding a second copy.
     * commitAllowingStateLoss avoids the exception a plain commit throws after the state has been
     * saved.
     */
    private void assembleFragment() {

        if (mDomain == null) {
            return;
        }

        // Type 111 needs the domain's service to supply the fragment. Without that service no
        // fragment is added, but the history link is still hidden.
        if (111 == mDomain.getMsgType()) {//商品
            if (mGoodsFragment == null && mDomain.getLikeCommentDanmakuService() != null) {
                mGoodsFragment = mDomain.getLikeCommentDanmakuService().getInteractivGoodsFragment();
                mGoodsFragment.setArguments(mDomain.getBundle());
                ((IInteractivGoodsFragment) mGoodsFragment).setGoodsControlListener(this);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mGoodsFragment).commitAllowingStateLoss();
            }
            moreMedia.setVisibility(View.GONE);
        } else {
            if (mImageDetailFragment == null) {
                mImageDetailFragment = new ImageDetailFragment();
                mImageDetailFragment.setImageDetailChangeListener(this);
                mImageDetailFragment.setArguments(mDomain.getBundle());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mImageDetailFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Click handler for the overlay views, branching on the view id. Each branch returns, so one
     * click triggers one action.
     */
    public void click(View view) {
        int id = view.getId();

        // Tapping the open input wrapper closes it, clears the draft and hides both the panel and
        // the keyboard.
        if (id == R.id.input_container) {
            if (mInputContainer.getVisibility() == View.VISIBLE) {
                mInputContainer.setVisibility(View.GONE);
                chatInputOpenComponent.cleanInputText();
                chatInputOpenComponent.hideContentAndSoftInput();
            }
            return;

        } else if (id == R.id.rl_back_btn) {
            this.finish();
            return;
        } else if (id == R.id.more_media_history) {
            // Opens the picture history page with the target type and id, bizType and conversation
            // code as query parameters, then records the click.
            Uri.Builder builder = Uri.parse("https://tb.cn/n/im/dynamic/pictureHistory.html")
                    .buildUpon()
                    .appendQueryParameter("targetType", mDomain.getTarget().getTargetType())
                    .appendQueryParameter("targetId", mDomain.getTarget().getTargetId())
                    .appendQueryParameter("bizType", String.valueOf(mDomain.getBizType()))
                    .appendQueryParameter("conversationId", mDomain.getCcode());
            Nav.from(this).toUri(builder.build());
            recordClickHistory();
            return;
        } else if (id == R.id.iv_goods_btn) {//商品
            // Opens the domain's goods URL through the application context. An empty URL does
            // nothing.
            if (mDomain != null) {
                String uri = mDomain.getGoodsUrl();
                if (!TextUtils.isEmpty(uri)) {
                    Nav.from(Env.getApplication()).toUri(uri);
                }
            }
            return;
        } else if (id == R.id.iv_comment_btn) {//键盘

            // Opens the input and raises the keyboard. This relies on chatInputOpenComponent
            // already having been built by initInputContainer.
            mInputContainer.setVisibility(View.VISIBLE);
            chatInputOpenComponent.showSoftInput();
            return;
        } else if (id == R.id.iv_no_like_btn) {

            // Only a visible outline heart on a not-yet-liked message counts. The click is tracked
            // before the throttle, so throttled taps are still recorded.
            if (view.getVisibility() == View.VISIBLE) {
                if (mDomain != null && !mDomain.isLiked()) {
                    UTWrapper.recordClick("Page_ChatInteract_Detail",
                            CT.Button,
                            "ChatInteractDetail_Like",
                            null,
                            null);
                    // Accepts a like at most once per second, and never while the heart animation
                    // runs. For example, taps at uptime 5000 and 5600 keep only the first. The
                    // timestamp changes only when a tap is accepted.
                    if (SystemClock.uptimeMillis() - mClikeLikeTime >= 1000) {
                        if (!mLikedAnimation.isRunning()) {
                            mClikeLikeTime = SystemClock.uptimeMillis();
                            mDomain.onLiked();
                        }
                    }

                }
            }
            return;
        } else if (id == R.id.iv_like_btn) {//红色点赞图页面初始状态不可见

            // The red heart only wobbles when already liked; it has no unlike path.
            if (view.getVisibility() == View.VISIBLE) {
                if (mDomain != null && mDomain.isLiked()) {
                    if (mRotateAnimation == null) {
                        // Rotates around the view centre. CycleInterpolator(4) runs four sine
                        // cycles, so the 0 to 10 degree range swings between −10 and +10 degrees
                        // over 300 ms. One repeat plays it twice, about 600 ms in all.
                        mRotateAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mRotateAnimation.setInterpolator(new CycleInterpolator(4));
                        mRotateAnimation.setRepeatCount(1);
                        mRotateAnimation.setDuration(300);
                    }
                    mLikeBtn.startAnimation(mRotateAnimation);
                }
            }
        }


    }


    /**
     * Handles the input's "emotion" tool event. The expression panel is built once, assembled into
     * mContainer, shown without its bar and set to bubble its picks to eventProcessor. boolArg0
     * true shows the panel in place of the keyboard; false brings the keyboard back.
     */
    final void handleExpressionButton(Event<?> event) {
        if (expressionComponent == null) {
            expressionComponent = new ExpressionComponent();
            mContainer.assembleComponent(expressionComponent);
            expressionComponent.enableBar(false);
            expressionComponent.setDispatchParent(eventProcessor);
        }
        /**
         * 交给输入组件控制，输入组件需要设置要显示的自定义的控件（这里是表情）以及是否是软键盘或表情来控制弹窗位置
         */
        if (event.boolArg0) {
            chatInputOpenComponent.coverEditInput(null);
            View view = expressionComponent.getUIView();
            // An Android view can have only one parent, so the panel is detached from wherever the
            // container placed it before the input component hosts it.
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            chatInputOpenComponent.replaceContent(expressionComponent.getUIView());
            chatInputOpenComponent.showContent();
        } else {
            chatInputOpenComponent.showSoftInput();
        }
    }

    /**
     * Null until the first emotion-tool event.
     */
    private ExpressionComponent expressionComponent;


    /**
     * Applies a picked expression to the input. An event without an ExpressionVO does nothing.
     */
    final void handleExpressionClick(BubbleEvent<?> event) {
        ExpressionVO expressionVO = (ExpressionVO) event.object;
        if (expressionVO == null) {
            return;
        }

        // type 2 deletes a character, type 1 inserts an expression image
        if (expressionVO.type == 2) {
            chatInputOpenComponent.deleteInputChar();
        } else if (expressionVO.type == 1) {
            int index = chatInputOpenComponent.getInputSelectionStart();
            // -1 means the input has no cursor position, so nothing is inserted.
            if (index != -1) {
                Editable editable = chatInputOpenComponent.getInputEditableText();
                // Inserts the expression as a span at the cursor, built from the icon resource and
                // the expression value.
                editable.insert(index, ExpressionSpanBuilder.getSpanWithCache(Env.getApplication(), expressionVO.iconRes, expressionVO.value));
            }
        }
    }

    /**
     * Releasing the back key while the input is open closes the input and consumes the event. All
     * other key events go to the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mInputContainer != null && mInputContainer.getVisibility() == View.VISIBLE) {
                    mInputContainer.setVisibility(View.GONE);
                    chatInputOpenComponent.cleanInputText();
                    chatInputOpenComponent.hideContentAndSoftInput();
                    return true;
                }
            }
        }

        boolean dispatch = super.dispatchKeyEvent(event);
        return dispatch;
    }

    /**
     * On a back press the default handling runs first. If the input is still open, it is then
     * closed and false is returned instead of the default result.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean down = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mInputContainer != null && mInputContainer.getVisibility() == View.VISIBLE) {
                mInputContainer.setVisibility(View.GONE);
                chatInputOpenComponent.cleanInputText();
                chatInputOpenComponent.hideContentAndSoftInput();
                return false;
            }
        }

        return down;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking, then lets the domain resume its own work.
        UTWrapper.record4PageWithSPM(this, "Page_ChatInteract_Detail", null, "12971259", null);
        if (mDomain != null) {
            mDomain.resumeInteractiveDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking, then pauses the domain.
        UTWrapper.leavePage(this);
        if (mDomain != null) {
            mDomain.pauseInteractiveDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The domain is destroyed, the heart animations are cleared and nulled, and the input is
        // unmounted. Later callbacks find the animation fields null; refreshLiked checks for that.
        if (mDomain != null) {
            mDomain.destroyInteractiveDetail();
        }

        if (mNoLikedAnimation != null) {
            mNoLikeBtn.clearAnimation();
            mNoLikedAnimation = null;
        }
        if (mLikedAnimation != null) {
            mLikedAnimation.stop();
            mLikedAnimation = null;
        }

        if (chatInputOpenComponent != null) {
            chatInputOpenComponent.componentWillUnmount();
        }
    }


    @Override
    public void handleMessageChange(Message message) {
        HashMap<String, String> args = new HashMap<>(4);
        args.put("bizType", String.valueOf(mDomain.getBizType()));
        UTWrapper.recordClick(this, CT.Button, "SwiftPic_Click", null, args);

        if (mInputContainer.getVisibility() == View.VISIBLE) {
            mInputContainer.setVisibility(View.GONE);
            chatInputOpenComponent.cleanInputText();
            chatInputOpenComponent.hideContentAndSoftInput();
        }

        if (mLikedAnimation != null) {
            mLikedAnimation.stop();
        }

        if (mDomain != null) {
            mDomain.hidInteractiveDetailView();
            mDomain.refreshDanmaku();
            mDomain.refreshInteractiveDetail(message);
            mDomain.hideInteractiveGoodsView();
        }
    }

    @Override
    public void handleEvent(BubbleEvent<?> event) {
        if (TextUtils.equals(GoodsContract.Event.EVENT_GOODS_SINGLE_TOUCH, event.name)) {
            // While the input is open, a tap on the goods page only closes the input and does not
            // toggle the overlay.
            if (mInputContainer.getVisibility() == View.VISIBLE) {
                if (mInputContainer != null && mInputContainer.getVisibility() == View.VISIBLE) {
                    mInputContainer.setVisibility(View.GONE);
                    chatInputOpenComponent.cleanInputText();
                    chatInputOpenComponent.hideContentAndSoftInput();
                }
                return;
            }
            if (mDomain != null) {
                if (mDanmakuContainer.getVisibility() != View.VISIBLE) {
                    mDomain.showInteractiveDetailView();
                } else {
                    mDomain.hidInteractiveDetailView();
                }
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_DRAGGING_MESSAGE, event.name)) {
            if (mDomain != null) {
                mDomain.hidInteractiveDetailView();
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_SCALE_BEGIN, event.name)) {
            // Scale start hides the overlay only when it is currently showing.
            if (mDomain != null && mDanmakuContainer.getVisibility() == View.VISIBLE) {
                mDomain.hidInteractiveDetailView();
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_VIDEO_START, event.name)) {
            // video start leaves the detail view as it is
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_VIDEO_PAUSE, event.name)) {
            if (mDomain != null) {
                mDomain.hidInteractiveDetailView();
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_VIDEO_MEDIA_CONTROLLER_SHOW, event.name)) {
            if (mDomain != null) {
                mDomain.hidInteractiveDetailView();
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_VIDEO_MEDIA_CONTROLLER_HIDE, event.name)) {
            if (mDomain != null) {
                mDomain.showInteractiveDetailView();
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_SINGLE_TOUCH, event.name)) {
            if (mDomain != null) {
                if (mDanmakuContainer.getVisibility() != View.VISIBLE) {
                    mDomain.showInteractiveDetailView();
                } else {
                    mDomain.hidInteractiveDetailView();
                }
            }
        }

    }

    /**
     * Builds the domain from the whole extras bundle, but only when the bundle holds a
     * serializable under MESSAGE_PARAM_MESSAGE_CODE. Otherwise mDomain is left as it was.
     */
    private void paramsFromIntent(Intent intent) {

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object messageObj = bundle.getSerializable("MESSAGE_PARAM_MESSAGE_CODE");
                if (messageObj == null) {
                    return;
                }
                mDomain = new InteractiveDetailDomain(this, bundle, this);
            }
        }
    }

    /**
     * Builds the domain from the data URI when its messageCode query parameter is non-empty. An
     * absent or empty parameter leaves mDomain as it was.
     */
    private void paramsFromUrl(Intent intent) {

        if (intent != null && intent.getData() != null) {
            Uri uri = Uri.parse(intent.getData().toString());
            if (TextUtils.isEmpty(uri.getQueryParameter("messageCode"))) {
                return;
            }
            mDomain = new InteractiveDetailDomain(this, uri, this);
        }

    }

    @Override
    public void handleInitInteractiveDetail() {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                assembleFragment();
            }
        });
    }

    @Override
    public void handleInteractiveDetailTitle(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mSenderAvatarPhenixOptions == null) {
                    mSenderAvatarPhenixOptions = new PhenixOptions();
                    mSenderAvatarPhenixOptions.bitmapProcessors(new c(73f, Color.WHITE));
                    mSenderAvatarView.setPhenixOptions(mSenderAvatarPhenixOptions);
                }

                mSenderAvatarView.setImageUrl(domain.getSenderAvatar());
                mSenderNickView.setText(domain.getSenderNick());
                mSendTimeView.setText(domain.getSendTime());
                mTitleView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void handleInteractiveDetailAction(final InteractiveDetailDomain domain, final boolean needLickCommentDanmaku) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoodsBtn.setVisibility((111 == domain.getMsgType()) ? View.VISIBLE : View.GONE);
                if (!MessageVO2StarViewHelper.isStarAndCommViewShow()) {
                    mLikeBtn.setVisibility(View.INVISIBLE);
                    mNoLikeBtn.setVisibility(View.GONE);
                    mCommentBtn.setVisibility(View.GONE);
                    return;
                } else {
                    if (needLickCommentDanmaku) {
                        mCommentBtn.setVisibility(View.VISIBLE);
                        // The count shows only above zero: with 0 comments the number is hidden
                        // while the button stays.
                        mCommentView.setVisibility((domain.getCommentTotal() > 0) ? View.VISIBLE : View.GONE);
                        mCommentView.setText(String.valueOf(domain.getCommentTotal()));
                        if (!MessageVO2StarViewHelper.isStarViewShow()) {
                            mLikeBtn.setVisibility(View.INVISIBLE);
                            mNoLikeBtn.setVisibility(View.GONE);
                            // Early return: the input component is still created for the visible
                            // comment button, but mActionView keeps its previous visibility.
                            if (chatInputOpenComponent == null) {
                                initInputContainer();
                            }
                            return;
                        } else {
                            // Liked: the red heart shows the static last frame and the outline
                            // pulse is cleared. Not liked: the outline heart pulses, and the
                            // animation drawable goes back on the red heart, since an earlier
                            // liked state may have replaced it with the static frame.
                            if (mDomain.isLiked()) {
                                mLikeBtn.setImageDrawable(getResources().getDrawable(R.drawable.interactivite_like_anim_9));
                                mLikeBtn.setVisibility(View.VISIBLE);
                                if (mNoLikedAnimation != null) {
                                    mNoLikeBtn.clearAnimation();
                                }
                                mNoLikeBtn.setVisibility(View.GONE);
                            } else {
                                mNoLikeBtn.setImageUrl(d.a(R.drawable.interactivite_no_like));
                                mNoLikeBtn.setVisibility(View.VISIBLE);
                                mNoLikeBtn.startAnimation(mNoLikedAnimation);
                                mLikeBtn.setImageDrawable(mLikedAnimation);
                                mLikeBtn.setVisibility(View.INVISIBLE);
                            }
                            mLikeCountView.setVisibility((domain.getLikeTotal() > 0) ? View.VISIBLE : View.GONE);
                            mLikeCountView.setText(String.valueOf(domain.getLikeTotal()));
                        }
                        // The input component is created once, the first time a comment button is
                        // shown.
                        if (chatInputOpenComponent == null) {
                            initInputContainer();
                        }
                        // Entering to comment on a message with no comments opens the input once.
                        // The flag is cleared right away, then after 500 ms the input and keyboard
                        // appear unless the activity is finishing.
                        if (domain.isCommEnter() && domain.getCommentTotal() <= 0) {
                            domain.setCommEnter(false);
                            UIHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!InteractiveDetailActivity.this.isFinishing()) {
                                        mInputContainer.setVisibility(View.VISIBLE);
                                        chatInputOpenComponent.showSoftInput();
                                    }
                                }
                            }, 500);
                        }
                    }
                }
                mActionView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void handleInteractiveDetailDanmaku(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                domain.handleInteractiveDetailDanmaku(InteractiveDetailActivity.this, mDanmakuContainer);
                mDanmakuContainer.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void refreshComment(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInputContainer.setVisibility(View.GONE);
                chatInputOpenComponent.cleanInputText();
                chatInputOpenComponent.hideContentAndSoftInput();
                if (domain.getCommentTotal() > 0) {
                    mCommentView.setText(String.valueOf(domain.getCommentTotal()));
                    mCommentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void refreshLiked(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (domain.getLikeTotal() > 0) {
                    if (mLikedAnimation != null) {
                        mNoLikeBtn.setVisibility(View.GONE);
                        mNoLikeBtn.clearAnimation();
                        mLikeBtn.setVisibility(View.VISIBLE);
                        mLikedAnimation.start();
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!InteractiveDetailActivity.this.isFinishing()) {
                                    if (mLikedAnimation != null) {
                                        mLikedAnimation.stop();
                                    }
                                    // The liked state is read when the delay ends, not when the
                                    // animation started.
                                    if (mDomain.isLiked()) {
                                        mLikeBtn.setImageDrawable(getResources().getDrawable(R.drawable.interactivite_like_anim_9));
                                    } else {
                                        mLikeBtn.setVisibility(View.INVISIBLE);
                                        mNoLikeBtn.setVisibility(View.VISIBLE);
                                        mNoLikeBtn.startAnimation(mNoLikedAnimation);
                                    }
                                }
                            }
                        }, 800);
                    }
                    mLikeCountView.setVisibility(View.VISIBLE);
                    mLikeCountView.setText(String.valueOf(domain.getLikeTotal()));
                }
            }
        });
    }

    @Override
    public void hidInteractiveDetailView() {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleView.setVisibility(View.GONE);
                mActionView.setVisibility(View.GONE);
                mDanmakuContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showInteractiveDetailView() {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleView.setVisibility(View.VISIBLE);
                mActionView.setVisibility(View.VISIBLE);
                mDanmakuContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showInteractiveGoodsView(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (domain.getGoods() != null && domain.getGoods().size() > 0) {

                    mGoodsTab.setVisibility(View.VISIBLE);

                    if (domain.getMsgType() == 102) {
                        mGoodsHint.setText("图片中的宝贝");
                    } else if (domain.getMsgType() == 105) {
                        mGoodsHint.setText("视频中的宝贝");
                    }
                    recordExposeGoods();
                    int num = domain.getGoods().size();

                    if (num == 1) {
                        final Goods goods = domain.getGoods().get(0);
                        mSingleGoodView.setVisibility(View.VISIBLE);

                        // A tap opens the item page by the good's id and tracks the click with its
                        // 1-based position.
                        mSingleGoodView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "http://item.taobao.com/item.htm?id=" + goods.id;
                                Nav.from(InteractiveDetailActivity.this).toUri(Uri.parse(uri));
                                recordClickGood("1");
                            }
                        });

                        mMultiGoodView.setVisibility(View.GONE);

                        mSingleGoodPic.setImageUrl(goods.pic_url);
                        mSingleGoodTitle.setText(goods.title);
                        mSingleGoodPrice.setText(goods.price);

                    } else if (num == 2) {
                        final Goods goods1 = domain.getGoods().get(0);
                        final Goods goods2 = domain.getGoods().get(1);

                        mSingleGoodView.setVisibility(View.GONE);

                        mMultiGoodView.setVisibility(View.VISIBLE);
                        mMultiGoodHint1.setVisibility(View.VISIBLE);
                        mMultiGoodPic1.setVisibility(View.VISIBLE);
                        mMultiGoodPic1.setImageUrl(goods1.pic_url);
                        mMultiGoodPrice1.setText(goods1.price);

                        mMultiGoodHint2.setVisibility(View.VISIBLE);
                        mMultiGoodPic2.setVisibility(View.VISIBLE);
                        mMultiGoodPic2.setImageUrl(goods2.pic_url);

                        // Listeners are set again on every update, so a tap always opens the goods
                        // currently shown.
                        mMultiGoodPic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "http://item.taobao.com/item.htm?id=" + goods1.id;
                                Nav.from(InteractiveDetailActivity.this).toUri(Uri.parse(uri));
                                recordClickGood("1");
                            }
                        });

                        mMultiGoodPic2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "http://item.taobao.com/item.htm?id=" + goods2.id;
                                Nav.from(InteractiveDetailActivity.this).toUri(Uri.parse(uri));
                                recordClickGood("2");
                            }
                        });

                        mMultiGoodPrice2.setText(goods2.price);

                        mMultiGoodHint3.setVisibility(View.GONE);
                        mMultiGoodPic3.setVisibility(View.GONE);

                    } else if (num == 3) {
                        final Goods goods1 = domain.getGoods().get(0);
                        final Goods goods2 = domain.getGoods().get(1);
                        final Goods goods3 = domain.getGoods().get(2);

                        mSingleGoodView.setVisibility(View.GONE);

                        mMultiGoodView.setVisibility(View.VISIBLE);
                        mMultiGoodHint1.setVisibility(View.VISIBLE);
                        mMultiGoodPic1.setVisibility(View.VISIBLE);
                        mMultiGoodPic1.setImageUrl(goods1.pic_url);
                        mMultiGoodPrice1.setText(goods1.price);

                        mMultiGoodHint2.setVisibility(View.VISIBLE);
                        mMultiGoodPic2.setVisibility(View.VISIBLE);
                        mMultiGoodPic2.setImageUrl(goods2.pic_url);
                        mMultiGoodPrice2.setText(goods2.price);

                        mMultiGoodHint3.setVisibility(View.VISIBLE);
                        mMultiGoodPic3.setVisibility(View.VISIBLE);
                        mMultiGoodPic3.setImageUrl(goods3.pic_url);
                        mMultiGoodPrice3.setText(goods3.price);

                        mMultiGoodPic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "http://item.taobao.com/item.htm?id=" + goods1.id;
                                Nav.from(InteractiveDetailActivity.this).toUri(Uri.parse(uri));
                                recordClickGood("1");
                            }
                        });

                        mMultiGoodPic2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "http://item.taobao.com/item.htm?id=" + goods2.id;
                                Nav.from(InteractiveDetailActivity.this).toUri(Uri.parse(uri));
                                recordClickGood("2");
                            }
                        });

                        mMultiGoodPic3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "http://item.taobao.com/item.htm?id=" + goods3.id;
                                Nav.from(InteractiveDetailActivity.this).toUri(Uri.parse(uri));
                                recordClickGood("3");
                            }
                        });

                    }

                } else {
                    // A null or empty goods list hides the tab.
                    mGoodsTab.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void hideInteractiveGoodsView(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides only the goods tab; its layouts keep their last content.
                mGoodsTab.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void hideInteractiveLikeCommentDanmakuView(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Keeps the title and action bar visible but sets every control and the danmaku
                // layer INVISIBLE, matching the starting state built in initView.
                mTitleView.setVisibility(View.VISIBLE);
                mActionView.setVisibility(View.VISIBLE);
                mGoodsBtn.setVisibility(View.INVISIBLE);

                mLikeCountView.setVisibility(View.INVISIBLE);
                mLikeBtn.setVisibility(View.INVISIBLE);
                mNoLikeBtn.setVisibility(View.INVISIBLE);

                mCommentView.setVisibility(View.INVISIBLE);
                mCommentBtn.setVisibility(View.INVISIBLE);

                mDanmakuContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void showInteractiveLikeCommentDanmakuView(final InteractiveDetailDomain domain) {

        if (InteractiveDetailActivity.this.isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Shows the title, the bar, every control and the danmaku layer at once, whatever
                // the like state.
                mTitleView.setVisibility(View.VISIBLE);
                mActionView.setVisibility(View.VISIBLE);
                mGoodsBtn.setVisibility(View.VISIBLE);

                mLikeCountView.setVisibility(View.VISIBLE);
                mLikeBtn.setVisibility(View.VISIBLE);
                mNoLikeBtn.setVisibility(View.VISIBLE);

                mCommentView.setVisibility(View.VISIBLE);
                mCommentBtn.setVisibility(View.VISIBLE);

                mDanmakuContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Null until initInputContainer runs. The methods that open or close the input rely on it
     * existing.
     */
    ChatInputOpenComponent chatInputOpenComponent;

    /**
     * Builds the comment input inside mInputContainer and registers its emotion and send tools.
     */
    private void initInputContainer() {

        chatInputOpenComponent = new ChatInputOpenComponent();
        // These props bind the component to mContainer and to the wrapper view.
        BaseProps inputProps = new BaseProps(mContainer, mInputContainer);
        mContainer.assembleComponent(chatInputOpenComponent, inputProps);
        View view = chatInputOpenComponent.getUIView();
        // The view is detached from whatever parent assembly gave it, then re-added to the wrapper
        // at the bottom with full width.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        mInputContainer.addView(view);

        // Emotion tool at RIGHTIN, built from icon-font strings for its two states: the emoji
        // glyph and the keyboard glyph.
        ChatInputItemVO expressionVO = new ChatInputItemVO(2, "emotion", IChatInputView.ChatInputPosition.RIGHTIN);
        int icon1 = getStringIdByName("emoji_light");
        int icon2 = getStringIdByName("keyboard_light");
        expressionVO.setTitle(Env.getApplication().getString(icon1), Env.getApplication().getString(icon2));
        expressionVO.setIconUrl(Env.getApplication().getString(icon1), Env.getApplication().getString(icon2));
        chatInputOpenComponent.addChatInputTool(expressionVO);

        // Send tool at RIGHT, whose title and content description both use the same string. It has
        // a button background and a size of 48 by 30.
        int sendResId = R.string.alimp_chat_input_item_send;
        String send = getResources().getString(sendResId);
        // The processor below recognises the send button by this action name.
        ChatInputItemVO sendVO = new ChatInputItemVO(1, "send", IChatInputView.ChatInputPosition.RIGHT);
        sendVO.setTitle(send, send);
        sendVO.setContentDescription(send, send);
        sendVO.setIconUrl(d.a(R.drawable.wx_common_btn_bg), d.a(R.drawable.wx_common_btn_bg));
        sendVO.setSize(48, 30);
        chatInputOpenComponent.addChatInputTool(sendVO);

        // Created once and reused. It handles the send button, the expression toggle and
        // expression picks: the input names its events by the tool's action ("send", "emotion",
        // as added above), the expression panel its picks "click_expression".
        if (eventProcessor == null) {
            eventProcessor = new EventProcessor() {
                @Override
                public boolean handleEvent(BubbleEvent<?> event) {
                    // Send passes the current input text to the domain and clears the input; with
                    // no domain, the text stays. Returning true marks an event as handled, and any
                    // other event name returns false.
                    if ("send".equals(event.name)) {
                        if (mDomain != null) {
                            mDomain.onSendComment(chatInputOpenComponent.getInputText().toString());
                            chatInputOpenComponent.cleanInputText();
                        }
                        return true;
                    }
                    if ("emotion".equals(event.name)) {
                        handleExpressionButton(event);
                        return true;
                    }
                    if ("click_expression".equals(event.name)) {
                        handleExpressionClick(event);
                        return true;
                    }
                    return false;
                }
            };
        }
        chatInputOpenComponent.setDispatchParent(eventProcessor);
    }

    /**
     * Resolves "uik_icon_" + name as a string resource in the application package; for example,
     * "emoji_light" finds uik_icon_emoji_light. getIdentifier returns 0 when no such name exists.
     */
    private int getStringIdByName(String name) {
        return Env.getApplication().getResources().getIdentifier(
                "uik_icon_" + name,
                "string", Env.getApplication().getPackageName());
    }

    /**
     * Tracks a goods tap with bizType, message id, total goods count and the 1-based slot that was
     * clicked.
     */
    private void recordClickGood(String clickNum) {
        HashMap<String, String> arg = new HashMap<>(4);
        arg.put("bizType", String.valueOf(mDomain.getBizType()));
        arg.put("MessageId", mDomain.getMessageId());
        arg.put("GoodsNum", String.valueOf(mDomain.getGoods().size()));
        arg.put("clickNum", clickNum);
        UTWrapper.recordClick("Page_ChatInteract_Detail", CT.Button, "WithGoods_Click", null, arg);
    }

    /**
     * Tracks the goods tab being shown, with the same arguments as a tap minus the slot.
     */
    private void recordExposeGoods() {
        HashMap<String, String> arg = new HashMap<>(4);
        arg.put("bizType", String.valueOf(mDomain.getBizType()));
        arg.put("MessageId", mDomain.getMessageId());
        arg.put("GoodsNum", String.valueOf(mDomain.getGoods().size()));
        UTWrapper.recordExpose("Page_ChatInteract_Detail", "WithGoods_Show", null, arg);
    }

    /**
     * Tracks a tap on the media history link with bizType.
     */
    private void recordClickHistory() {
        HashMap<String, String> arg = new HashMap<>(4);
        arg.put("bizType", String.valueOf(mDomain.getBizType()));
        UTWrapper.recordClick("Page_ChatInteract_Detail", CT.Button, "ViewAll_Click", null, arg);
    }


}
