/*
 * Builds and runs a bottom-anchored comment input dialog: an emoji-aware edit text with a send
 * button, an image attachment area, an @-mention button, a full emoji panel and a row of
 * recommended emojis. The constructor builds the view through createView, registers a local
 * "UserPick" broadcast receiver that feeds picked users into the AitManager, and wraps the view in
 * a Dialog whose dismiss listener reports the text and image and saves the mention data. show and
 * dismiss open and close the dialog, while keyboard, emoji-panel and tips changes run through
 * delayed posts on one shared handler, and isEmojiMode records whether the keyboard or the emoji
 * panel is current. Text, hint, attached image view and mention data live in fields, so they
 * outlast a closed dialog. release tears everything down and nulls the handler, dialog, edit text
 * and views that the other methods use, so it belongs at the end of the component's life.
 */
package com.taobao.android.community.comment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.f;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.ait.AitManager;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.emoji.AssetEmojiSource;
import com.taobao.android.community.comment.emoji.EmojiBean;
import com.taobao.android.community.comment.emoji.EmojiClickListener;
import com.taobao.android.community.comment.emoji.EmojiEditText;
import com.taobao.android.community.comment.emoji.EmojiPanel;
import com.taobao.android.community.comment.request.EmojiService;
import com.taobao.android.community.comment.style.CommentReplyStyle;
import com.taobao.android.community.comment.view.CommentEditText;
import com.taobao.homeai.R;
import com.taobao.phenix.request.d;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.media.ApplicationProvider;
import app.media.DensityUtils;
import app.media.DpUtils;
import app.media.ResultCallback2;
import app.media.Services2;

@Keep
public class CommentReplyComponent implements Serializable{

    /**
     * Maximum number of visible lines in the edit text, applied through setMaxLines in createView.
     */
    private static final int REPLY_COMPONENT_LINE = 6;
    /**
     * Delay in milliseconds for the posted keyboard show and hide and for the deferred emoji panel
     * display.
     */
    private static final int DELAY_TIME = 200;
    /**
     * What code of the polling message that checks whether the dialog's view has dropped to the
     * bottom of the screen.
     */
    private static final int MSG_CHECK_SOFT_KEYBOARD = 1001;
    //---
    public View rootView;
    /**
     * Strong reference to the dialog, nulled by release; dismiss and isShowing go through the weak
     * copy below instead.
     */
    public Dialog commentDialog;
    private WeakReference<Dialog> commentDialogRef;
    private CommentReplyStyle commentReplyStyle = null;
    //---
    private TextView commentSend;
    private EmojiEditText editText;
    private FrameLayout imgContainer;
    /**
     * Read once in the constructor for setCanceledOnTouchOutside; setAutoDismiss afterwards only
     * changes this field.
     */
    private boolean isAutoDismiss = true;
    /**
     * Set by show and cleared by dismiss, the dismiss listener and reset; show returns early while
     * it is true, so repeated show calls open the dialog only once.
     */
    private boolean isShowing;
    private View imgIcon;
    private ImageView emojiIcon;
    private View imgView;
    private View atIcon;
    //---
    private String mText;
    private String mHint;
    //---
    private WeakReference<Context> contextWeakReference;
    /**
     * Holds the last height reported by the image picker's onHeightChanged; a non-zero value
     * counts as an attached image in isEnableSend.
     */
    private int imgNum;
    //---
    private CommentSendListener onSendListener;
    private CommentDismissListener onDismissListenerRef;
    //---
    private boolean showImgTips;
    private String pageName;
    private View tipsView_bk;
    private View tipsView;
    //---
    private int[] pos = new int[2];
    /**
     * Top y of the view at the previous check; show seeds it with the screen height, so the first
     * check only records a position and cannot count as a downward move.
     */
    private int lastPos;
    private int screenHeight;
    private static CommentBizComponent.CommentSendDelegate imgEvent;
    private EmojiPanel emojiPanel;
    /**
     * True while the emoji panel replaces the soft keyboard; show, onResume and setRecommendEmoji
     * skip keyboard and recommendation work while it is set.
     */
    private boolean isEmojiMode = false;
    //--
    private AitData aitData;
    private AitManager mAitManager;
    private CommentBizComponent commentBizComponent;
    /**
     * Explicit length limit; -1 or any non-positive value means getTextLimitLength falls back to
     * the style's textMaxLength.
     */
    private int commentSize = -1;
    private RecyclerView recyclerView;
    // emoji settings
    private LinearLayout recommendEmojiBar;
    private List<EmojiBean> recommendEmojiList = new ArrayList<>(); // 推荐emoji列表
    /**
     * Passed to the publish page opened by gotoImagePick; release destroys the view it holds
     * before dropping it.
     */
    public f callMethodContext = new f();

    /**
     * Shared handler for the delayed keyboard, emoji panel and tips posts and for the
     * self-repeating bottom check; removeCallbacksAndMessages on it cancels all of these at once.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Ends the loop: once the dialog is gone or released, no further check is scheduled.
            if (rootView == null || commentDialog == null || !commentDialog.isShowing()) {
                return;
            }
            // Drops queued duplicates so only the one check rescheduled below stays pending.
            removeMessages(MSG_CHECK_SOFT_KEYBOARD);
            if (msg.what == MSG_CHECK_SOFT_KEYBOARD) {
                rootView.getLocationOnScreen(pos);
                // Only a downward move of the view counts, meaning the window has shifted down
                // since the last check.
                if (pos[1] > lastPos) {
                    if (screenHeight == 0) {
                        screenHeight = commentDialog.getContext().getResources().getDisplayMetrics().heightPixels;
                    }
                    // The view is back at its lowest resting spot when its top reaches the screen
                    // height minus its own height, with 10 px slack; for a 2000 px screen and a
                    // 300 px view, a top y of 1690 or more dismisses.
                    if (pos[1] >= screenHeight - rootView.getHeight() - 10) {
                        dismiss();
                    }
                }
                lastPos = pos[1];
                // Repeats every 500 ms while the dialog stays visible.
                sendEmptyMessageDelayed(MSG_CHECK_SOFT_KEYBOARD , 500);
            }
        }
    };
    /**
     * Handles "UserPick" broadcasts: a picked user is inserted into the mention manager only when
     * both the id and the display name are non-empty.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                String userId = intent.getStringExtra("userId");
                String userName = intent.getStringExtra("displayName");
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
                    mAitManager.insertAitUser(userId, userName);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * createView runs first because the receiver, dialog setup and dismiss listener all rely on
     * the views and edit text it creates.
     */
    public CommentReplyComponent(Context context) {
        rootView = createView(context);
        //---
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("UserPick"));
        //---
        commentDialog = new Dialog(context, R.style.CommunityCommentDialog);
        commentDialogRef = new WeakReference<Dialog>(commentDialog);
        Window window = commentDialog.getWindow();
        commentDialog.setCanceledOnTouchOutside(isAutoDismiss);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A minimum width larger than any screen makes the content stretch to the full window
        // width set below.
        rootView.setMinimumWidth(10000);
        // Runs on every way the dialog closes (outside touch, back key, dismiss): it reports text
        // and image, keeps the mention data for the next createView, and cancels all pending
        // handler work, including the bottom check.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
                if (onDismissListenerRef != null) {
                    onDismissListenerRef.onDismiss2(getText(), imgView);
                }
                if (editText != null) {
                    aitData = editText.getAitData();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });

        // Full screen width, and -2 (wrap content) for the height, so the dialog is only as tall
        // as its content.
        window.setLayout(DensityUtils.getScreenWidth(context), -2);
        // setContentView needs an unattached view, so the root is first detached from any earlier
        // parent.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        commentDialog.setContentView(rootView);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.comment_pop_animation);
        // The keyboard stays hidden when the window appears; show opens it explicitly after
        // DELAY_TIME.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setOnSendListener(CommentSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void setOnDismissListener(CommentDismissListener onDismissListenerRef) {
        this.onDismissListenerRef = onDismissListenerRef;
    }

    /**
     * Reapplies padding, colours, button size, length limits and the @ icon to the views that
     * already exist.
     */
    public void setCommentReplyStyle(CommentReplyStyle commentReplyStyle) {
        this.commentReplyStyle = commentReplyStyle;
        applyStyle(rootView, editText, commentSend);
    }

    /**
     * Shows at most 12 characters of the hint plus "..." (a 15-character hint becomes its first 12
     * characters and "..."), while mHint keeps the full text for createView.
     */
    public void setHint(String hint) {
        mHint = hint;
        if(editText != null){
            String hh = hint;
            if(!TextUtils.isEmpty(hint)){
                if(hint.length() > 12){
                    hh = hint.substring(0, 12) + "...";
                }
            }
            editText.setHint(hh);
        }
    }

    /**
     * Only stores the text; the edit text receives it only in createView, and every edit later
     * overwrites mText with the typed content.
     */
    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public View getImgView() {
        return imgView;
    }

    public View getImgIcon() {
        return imgIcon;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Posted on the shared handler, so dismiss and release cancel it if it has not yet run.
     */
    private void hideSoftInputDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, DELAY_TIME);
    }

    private void showSoftInputDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, DELAY_TIME);
    }

    /**
     * Seeds lastPos and screenHeight for the bottom check, shows the dialog, then in keyboard mode
     * opens the keyboard after DELAY_TIME so the request runs after the window is shown, and
     * refreshes the recommended emoji bar.
     */
    public void show(@NonNull Context context) {
        try {
            if (isShowing) {
                return;
            }
            lastPos = commentDialog.getContext().getResources().getDisplayMetrics().heightPixels;
            screenHeight = commentDialog.getContext().getResources().getDisplayMetrics().heightPixels;
            commentDialog.show();
            isShowing = true;
            if (!isEmojiMode) {
                showSoftInputDelay();
                setRecommendEmoji();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard first, while the edit text still has a window token, then dismisses
     * through the weak reference and cancels every pending handler post; any failure, for example
     * after release, is printed.
     */
    public void dismiss() {
        try {
            //---
            hideSoftInput();
            //---
            if(commentDialogRef != null && commentDialogRef.get() != null && commentDialogRef.get().isShowing()){
                commentDialogRef.get().dismiss();
            }
            //---
            isShowing = false;
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * No-op without an edit text or input method service; hides whatever keyboard is attached to
     * the edit text's window.
     */
    private void hideSoftInput() {
        if (editText == null || editText.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Asks the input method service to open the keyboard for the edit text; does nothing if the
     * edit text or service is missing.
     */
    private void showSoftInput() {
        if (editText == null || editText.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(editText, 0);
    }

    /**
     * Reports the dialog's real state rather than the isShowing field, and false once release has
     * cleared the reference.
     */
    public boolean isShowing() {
        try {
            if(commentDialogRef != null && commentDialogRef.get() != null){
                return this.commentDialogRef.get().isShowing();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
    }

    /**
     * Clears text, attached image, image count and mention data for a fresh comment; mHint is
     * emptied but the hint already shown in the edit text stays, and any failure, for example a
     * null edit text after release, is printed.
     */
    public void reset() {
        try {
            mText = "";
            editText.setText(mText);
            mHint = "";
            imgView = null;
            imgContainer.removeAllViews();
            imgNum = 0;
            isShowing = false;
            aitData = null;
            if (mAitManager != null) {
                mAitManager.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Wires the layout in order: image area, emoji panel, recommended bar, tips, edit text and its
     * listeners, send button, style, focus, @ icon, and finally keyboard mode, which needs the
     * emoji panel and icon found earlier. Any throwable is caught, so the returned root may be
     * partly wired, or null if inflation failed.
     */
    private View createView(Context context) {
        View root = null;
        try {
        root = LayoutInflater.from(context).inflate(R.layout.popwindow_comment, null);
        // image picture part
        initImge(root, context);

        // emoji part
        initEmoji(root, context);
        initRecommendEmojiBar(root);

        //---
        tipsView = root.findViewById(R.id.tips_icon);
        tipsView_bk = root.findViewById(R.id.tips_icon_back);
        tipsView_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The tip icon hides itself after 1500 ms, while the backdrop stays until gotoImagePick
        // hides both.
        if (showImgTips) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView_bk.setVisibility(View.VISIBLE);
            Runnable hideTipsTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        tipsView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(hideTipsTask, 1500l);
        } else {
            tipsView.setVisibility(View.GONE);
            tipsView_bk.setVisibility(View.GONE);
        }

            //---
        editText = (EmojiEditText) root.findViewById(R.id.et_comment_content);
        // Creates the mention manager only if none exists, then hands it to the edit text, which
        // uses it for @ spans.
        if (mAitManager == null){
            mAitManager = new AitManager(context, "123", false);
        }
        editText.replaceAitManager(mAitManager, true);
        editText.setNeedAt(false);
        editText.setPageName(pageName);
        // Sends on the keyboard's send action and consumes the event only when a listener exists;
        // otherwise returning false leaves the action to the system.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (onSendListener != null) {
                        onSendListener.onSend(editText.getAitData());
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        //---
        commentSend = (TextView) root.findViewById(R.id.tv_comment_send);
        //---
        if (aitData != null) {
            editText.setAitData(aitData);
        } else {
            editText.setText(mText);
            if (!TextUtils.isEmpty(mText)) {
                try {
                    editText.setSelection(mText.length());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        //---
        if(!TextUtils.isEmpty(mHint)){
            editText.setHint(mHint);
        }
        //---
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAitManager.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commentSend.setEnabled(isEnableSend());
                mAitManager.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                mText = s == null ? "" :s.toString();
                mAitManager.afterTextChanged(s);
                // emoji panel logic
                if (emojiPanel != null) {
                    emojiPanel.onTextChange(mText);
                }
            }
        });
        //---
        editText.setOnKeyPreImeListener(new CommentEditText.OnKeyPreImeListener() {
            @Override
            public void onKeyPreIme2(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    int[] pos = new int[2];
                    imgIcon.getLocationOnScreen(pos);
                }
            }
        });
        //---
        commentSend.setEnabled(isEnableSend());
        // Passes the mention-aware content to the listener, then hides the keyboard whether or not
        // a listener is set.
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendListener != null) {
                    onSendListener.onSend(editText.getAitData());
                }
                hideSoftInput();
            }
        });
        applyStyle(root, editText, commentSend);

        //---
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(REPLY_COMPONENT_LINE);

        // --
        atIcon = root.findViewById(R.id.at_icon);
        atIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.startChoosePerson();
            }
        });

        // switch back to the keyboard if click on edit text
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEmojiPanel(false);
            }
        });

        initKeyboardStyle(); // 处理与键盘相关的状态

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return root;
    }

    /**
     * Does nothing until the edit text exists; otherwise opens the dialog first so person picking
     * starts from a visible input.
     */
    public void gotoUserPick(Context context) {
        if (editText != null) {
            show(context);
            editText.startChoosePerson();
        }
    }

    /**
     * Tapping the image container closes the dialog. A previously attached image view is moved
     * into the new container; removeAllViews on its old parent also removes any siblings there.
     */
    private void initImge(View root, final Context context) {
        imgContainer = (FrameLayout) root.findViewById(R.id.img_container);
        imgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imgContainer.removeAllViews();
        if (imgView != null) {
            if (imgView.getParent() != null) {
                ((ViewGroup) imgView.getParent()).removeAllViews();
            }
            imgContainer.addView(imgView);
        }

        // 图片按钮icon
        imgIcon = root.findViewById(R.id.img_icon);
        // The image button shows only when CommentStore.enabled is set.
        if(!CommentStore.enabled){
            imgIcon.setVisibility(View.GONE);
        }else{
            imgIcon.setVisibility(View.VISIBLE);
        }
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoImagePick(context);
            }
        });
    }

    private void initKeyboardStyle() {
        toggleEmojiPanel(false);
    }

    /**
     * Selected emojis are inserted and recorded as recent, delete removes one emoji from the text,
     * and closing the panel triggers the same path as tapping send.
     */
    private void initEmoji(View root, final Context context) {
        // emoji part logic
        emojiPanel = (EmojiPanel) root.findViewById(R.id.emoji_panel);
        emojiPanel.setEmojiClickListener(new EmojiClickListener() {
            @Override
            public void onEmojiSelected(EmojiBean emoji) {
                if (editText != null) {
                    editText.setEmoji(emoji);
                }
                emojiPanel.addRecentEmoji(EmojiPanel.biz, emoji);
            }

            @Override
            public void onDeleteClick() {
                if (editText != null) {
                    editText.deleteEmoji();
                }
            }
            @Override
            public void onPanelClose() {
                onSendClick();
            }
        });
        // 表情按钮
        emojiIcon = (ImageView) root.findViewById(R.id.img_emoji);
        View emoji_layout = root.findViewById(R.id.img_emoji_layout);
        // The emoji button flips between the panel and the keyboard.
        emoji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });
    }

    private void initRecommendEmojiBar(View root) {
        recommendEmojiBar = (LinearLayout)root.findViewById(R.id.recommend_emoji_bar);

        setRecommendEmoji(); // initial set of recommended emoji icons
    }

    /**
     * An empty or missing recommendation array hides the bar and starts a load; because the
     * callbacks below do nothing, the bar is only filled when a later call, such as the next show,
     * finds a non-empty array.
     */
    private void setRecommendEmoji() {
        JSONArray recommendEmojiJson = EmojiService.recommendEmojiJson; // 避免异步请求耗时导致两处读取的数据不一致
        if (recommendEmojiJson == null || recommendEmojiJson.isEmpty()) {
            recommendEmojiBar.setVisibility(View.GONE);
            loadRecommendEmoji(); // 异步加载推荐emoji
        } else {
            if (isEmojiMode) { //emoji面板模式下不显示推荐emoji条

                recommendEmojiBar.setVisibility(View.GONE);
            } else {
                recommendEmojiBar.setVisibility(View.VISIBLE);
                parseAndSetRecommendEmoji(recommendEmojiJson); // 解析并设置推荐emoji条
            }
        }
    }

    /**
     * Both callbacks ignore the response; failures while starting the request are printed.
     */
    private void loadRecommendEmoji() {
        try {
            EmojiService.getInstance().getRecommendEmoji("351785431292",
                    new ResultCallback2() {
                        @Override
                        public void onSuccess(Object responseObject) {
                        }

                        @Override
                        public void onError(Object responseObject) {
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-object entries are skipped; each emoji takes id, displayName and url from the JSON and a
     * local asset path derived from its id.
     */
    private void parseAndSetRecommendEmoji(JSONArray response) {
        if(response == null || response.isEmpty()){
            return;
        }
        recommendEmojiList.clear();
        for(Object object : response){
            if(object instanceof JSONObject){
                JSONObject data = (JSONObject) object;
                EmojiBean bean = new EmojiBean();
                bean.id = data.getString("id");
                bean.displayName = data.getString("displayName");
                bean.localPath = AssetEmojiSource.getEmojiPath(bean.id);
                bean.url = data.getString("url");
                recommendEmojiList.add(bean);
            }
        }
        setRecommendEmoji(recommendEmojiList);
    }



    /**
     * Splits the screen width evenly over the list, so 8 emojis on a 1080 px screen get 135 px
     * each; null entries are skipped but still counted in that split, and the empty-list return
     * avoids dividing by zero.
     */
    private void setRecommendEmoji(List<EmojiBean> emojiList) {
        if(emojiList == null || emojiList.isEmpty()){
            recommendEmojiBar.setVisibility(View.GONE);
            return;
        }
        this.recommendEmojiList = emojiList;
        recommendEmojiBar.removeAllViews();
        recommendEmojiBar.setVisibility(View.VISIBLE);
        int singleWidth = recommendEmojiBar.getContext().getResources().getDisplayMetrics().widthPixels / emojiList.size();
        for (EmojiBean recommendEmoji : emojiList) {
            if (recommendEmoji == null) {
                continue;
            }
            TUrlImageView tUrlImageView = new TUrlImageView(recommendEmojiBar.getContext());
            tUrlImageView.setImageUrl(d.b(recommendEmoji.localPath));
            tUrlImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The icons are drawn at 1.3 times their fitted size.
            tUrlImageView.setScaleX(1.3f);
            tUrlImageView.setScaleY(1.3f);
            tUrlImageView.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            // set click callback for insert emoji
            tUrlImageView.setTag(recommendEmoji);
            tUrlImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null && v != null && v.getTag() instanceof EmojiBean) {
                        editText.setEmoji((EmojiBean)v.getTag());
                        emojiPanel.addRecentEmoji(EmojiPanel.biz, (EmojiBean)v.getTag());
                    }
                }
            });
            recommendEmojiBar.addView(tUrlImageView);
        }
    }

    /**
     * Flips the mode: opening hides the keyboard at once and shows the panel after DELAY_TIME;
     * closing hides the panel, shows the recommended bar only when the shared recommendation array
     * is non-empty, and opens the keyboard immediately.
     */
    private void toggleEmojiPanel() {
        isEmojiMode = !isEmojiMode;
        if (isEmojiMode) { // close input method and open emojiPanel
            handler.postDelayed(new Runnable() {
                @Override
                public void run() { // postDelayed code to avoid panel phase
                    recommendEmojiBar.setVisibility(View.GONE);
                    emojiPanel.setVisibility(View.VISIBLE);
                    emojiIcon.setImageResource(R.drawable.keyboard_symbol);
                    emojiPanel.updateRecentEmoji();
                }
            }, DELAY_TIME);
            hideSoftInput();
        } else {
            if(EmojiService.recommendEmojiJson != null && !EmojiService.recommendEmojiJson.isEmpty()){
                recommendEmojiBar.setVisibility(View.VISIBLE);
            }else{
                recommendEmojiBar.setVisibility(View.GONE);
            }
            emojiPanel.setVisibility(View.GONE);
            emojiIcon.setImageResource(R.drawable.emoji_keyboard_symbol);
            showSoftInput();
        }
    }

    // emoji与输入法模式切换
    private void toggleEmojiPanel(boolean emojiMode) {
        if (emojiMode) { // close input method and open emojiPanel
            handler.postDelayed(new Runnable() {
                @Override
                public void run() { // postDelayed code to avoid panel phase
                    emojiPanel.setVisibility(View.VISIBLE);
                    emojiIcon.setImageResource(R.drawable.keyboard_symbol);
                    emojiPanel.updateRecentEmoji();
                }
            }, DELAY_TIME);
            hideSoftInput();
        } else {
            emojiPanel.setVisibility(View.GONE);
            emojiIcon.setImageResource(R.drawable.emoji_keyboard_symbol);
            showSoftInput();
        }
        this.isEmojiMode = emojiMode;
    }


    /**
     * Runs only when the tips views exist; hides the tips, then opens the publish page through
     * CommentStore's business listener with the current image view and callMethodContext.
     */
    public void gotoImagePick(final Context context) {
        if (tipsView != null && tipsView_bk != null) {
            tipsView.setVisibility(View.GONE);
            tipsView_bk.setVisibility(View.GONE);
            //---
            CommentStore.getBizListener().openPublish(context, commentBizComponent, imgView, callMethodContext, new CommentBizComponent.InputStateListener() {
                @Override
                public void onViewAttached(View view) {
                    if (view == null) {
                        return;
                    }
                    try {
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        imgView = view;
                        imgContainer.removeAllViews();
                        imgContainer.addView(view);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onHeightChanged(int height) {
                    try {
                        imgNum = height;
                        commentSend.setEnabled(isEnableSend());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置评论字数限制
     */
    public void setCommentFontLimit(int limit) {
        this.commentSize = limit;
    }

    /**
     * 应用评论框样式
     */
    private void applyStyle(View root, final CommentEditText editText, TextView commentSend) {
        try {
            if (commentReplyStyle != null) {
                root.setPadding(DpUtils.dpToPx(commentReplyStyle.paddingLeft), DpUtils.dpToPx(commentReplyStyle.paddingTop),
                        DpUtils.dpToPx(commentReplyStyle.paddingRight), DpUtils.dpToPx(commentReplyStyle.paddingBottom));
                editText.setPadding(DpUtils.dpToPx(commentReplyStyle.inputPaddingLeft), DpUtils.dpToPx(commentReplyStyle.inputPaddingTop),
                        DpUtils.dpToPx(commentReplyStyle.inputPaddingRight), DpUtils.dpToPx(commentReplyStyle.inputPaddingBottom));
                if (!TextUtils.isEmpty(commentReplyStyle.hintTextColor)) {
                    editText.setHintTextColor(Color.parseColor(commentReplyStyle.hintTextColor));
                }
                // Button colours are applied only when both the enabled and the disabled colour
                // are given.
                if (!TextUtils.isEmpty(commentReplyStyle.disableButtonTextColor) && !TextUtils.isEmpty(commentReplyStyle.enabledButtonTextColor)) {
                    commentSend.setTextColor(getColorStateList(Color.parseColor(commentReplyStyle.enabledButtonTextColor),
                            Color.parseColor(commentReplyStyle.disableButtonTextColor)));
                }
                if (commentReplyStyle.buttonTextSize > 0) {
                    commentSend.setTextSize(commentReplyStyle.buttonTextSize);
                }
                if (!TextUtils.isEmpty(commentReplyStyle.inputTextColor)) {
                    editText.setTextColor(Color.parseColor(commentReplyStyle.inputTextColor));
                }
                commentSend.setPadding(DpUtils.dpToPx(commentReplyStyle.buttonPaddingLeft), DpUtils.dpToPx(commentReplyStyle.buttonPaddingTop),
                        DpUtils.dpToPx(commentReplyStyle.buttonPaddingRight), DpUtils.dpToPx(commentReplyStyle.buttonPaddingBottom));
                //设置emoji表情个数限制,设置输入最大长度
                final int maxLength = getTextLimitLength();
                // With a positive limit, an emoji edit text gets the length and a toast for emoji
                // overflow, and every edit text gets the length filter below.
                if (maxLength > 0) {
                    if(editText instanceof EmojiEditText){
                        ((EmojiEditText)editText).setMaxInputLength(maxLength);
                        ((EmojiEditText)editText).setEmojiListener(new EmojiEditText.EmojiLimitListener() {
                            @Override
                            public void onLimitExceeded() {
                                Services2.getPageLauncher().showToast(ApplicationProvider.getApplication(), ApplicationProvider.getApplication()
                                        .getString(R.string.community_comment_limit_tip, maxLength), 1);
                            }
                        });
                    }
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Room left once the selection being replaced is removed: with limit
                            // 10, 8 characters present and 2 of them selected, keep is 10 - (8 -
                            // 2) = 4 and the parent filter trims the input to 4; with 10 present
                            // and nothing selected, keep is 0, so a toast shows and the input is
                            // rejected.
                            int keep = maxLength - (dest.length() - (dend - dstart));
                            if (keep <= 0) {
                                Services2.getPageLauncher().showToast(ApplicationProvider.getApplication(), ApplicationProvider.getApplication()
                                        .getString(R.string.community_comment_limit_tip, maxLength), 1);
                                return "";
                            } else {
                                return super.filter(source, start, end, dest, dstart, dend);
                            }
                        }
                    }});
                }
                View at = root.findViewById(R.id.at_icon);
                // This only makes the @ icon visible; it is never hidden here.
                if (commentReplyStyle.showAit) {
                    at.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only reached from applyStyle after its null check, so the style is present when the fallback
     * is read.
     */
    private int getTextLimitLength() {
        if (this.commentSize > 0) {
            return this.commentSize;
        } else {
            return commentReplyStyle.textMaxLength;
        }
    }

    private Drawable getSelectorDrawable(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * The first matching state wins: enabled views get the first colour, and the empty state set
     * matches everything else, giving the disabled colour.
     */
    private ColorStateList getColorStateList(int enabled, int disable) {
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{};
        int[] colors = new int[]{enabled, disable};
        return new ColorStateList(states, colors);
    }

    /**
     * When CommentStore.visible is set, an attached image (imgNum non-zero) enables sending even
     * with empty text; otherwise text is required.
     */
    public boolean isEnableSend() {
        if(CommentStore.visible){
            return !TextUtils.isEmpty(editText.getText()) || imgNum != 0;
        }else{
            return !TextUtils.isEmpty(editText.getText());
        }
    }

    public void showImgTips() {
        showImgTips = true;
    }

    public void hideImgTips() {
        showImgTips = false;
    }

    /**
     * Reopens the keyboard after DELAY_TIME unless the emoji panel is showing.
     */
    public void onResume() {
        if (!isEmojiMode) {
            showSoftInputDelay();
        }
    }

    /**
     * Goes through the send button's click listener, so closing the emoji panel sends and hides
     * the keyboard exactly like a tap.
     */
    public void onSendClick() {
        commentSend.performClick();
    }

    public void setCommentBizComponent(CommentBizComponent bizComponent) {
        this.commentBizComponent = bizComponent;
    }

    public CommentEditText getEditText() {
        return editText;
    }

    //---
    public static interface CommentSendListener {
        /**
         * Receives the edit text's mention-aware content at send time.
         */
        void onSend(AitData data);
    }

    public static interface CommentDismissListener {
        /**
         * Receives the last text and the attached image view whenever the dialog closes.
         */
        void onDismiss2(String text, View img);
    }


    /**
     * Cancels the dialog, unregisters the receiver, cancels and drops the handler, and nulls
     * listeners and views. If callMethodContext holds a view, it is hidden, emptied and destroyed
     * as a WVUCWebView before the context is dropped.
     */
    public void release(Context context) {
        if (commentDialog != null) {
            commentDialog.cancel();
            commentDialog = null;
        }
        commentDialogRef = null;
        onSendListener = null;
        onDismissListenerRef = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        receiver = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        imgIcon = null;
        imgContainer = null;
        imgView = null;
        editText.setOnKeyPreImeListener(null);
        editText = null;
        commentSend = null;
        atIcon = null;
        rootView = null;
        tipsView_bk = null;
        tipsView = null;
        if (callMethodContext != null) {
            if (callMethodContext.a != null) {
                ((WVUCWebView) callMethodContext.a).setVisibility(View.GONE);
                ((WVUCWebView)callMethodContext.a).removeAllViews();
                ((WVUCWebView)callMethodContext.a).coreDestroy();
                callMethodContext.a = null;
            }
            callMethodContext = null;
        }
    }

    public static void setImgEvent(CommentBizComponent.CommentSendDelegate commentSendDelegate) {
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    }
}
