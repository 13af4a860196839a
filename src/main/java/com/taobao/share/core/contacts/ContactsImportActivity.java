/*
 * Lets the user pick up to five phone contacts, or send an SMS, to share a link with, and returns
 * the outcome to the caller through finish(). ShareController loads the contacts, and its
 * callbacks (onStarted, onPartialFinished, onSuccessed, onFailed, onCanceled,
 * onTaoFlagInfoReceived) fill a ContactsListAdapter under a collapsible header with a search bar
 * and a letter index. Selected members go into mSelectedContacts and are mirrored to
 * ContactsShareSendControl. That control's onSend calls startShare, whose callback
 * sendShareSuccess chooses among a toast, an SMS task, a chat screen or a result dialog.
 * mInSearchMode, isBackground and mSegment are shared across these paths, so dialogs raised while
 * stopped are shown in onResume.
 */
package com.taobao.share.core.contacts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.nav.Nav;
import com.taobao.contacts.common.ContactUtils;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.contacts.data.member.ShareResultMember;
import com.taobao.contacts.module.PhoneContactsResultListener;
import com.taobao.contacts.module.TaoFlagGetterListener;
import com.taobao.homeai.R;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.share.core.contacts.control.ContactsLoginControl;
import com.taobao.share.core.contacts.control.ContactsSendShareBusiness;
import com.taobao.share.core.contacts.control.ContactsShareSendControl;
import com.taobao.share.core.contacts.control.ShareController;
import com.taobao.share.core.contacts.control.LoginControlListener;
import com.taobao.share.core.contacts.mtop.response.ComTaobaoMclContactsSendshareResponseData;
import com.taobao.share.core.contacts.share.GetRemarkNameBusiness;
import com.taobao.share.core.contacts.share.ShareUrlHelper;
import com.taobao.share.core.contacts.share.SmsShareTask;
import com.taobao.share.core.contacts.ui.AlphaListView;
import com.taobao.share.core.contacts.ui.ContactsListAdapter;
import com.taobao.share.core.contacts.ui.ListScrollDistanceCalculator;
import com.taobao.share.core.contacts.ui.SwipeDetectorListView;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.TaobaoApplication;
import com.taobao.tao.log.TLog;
import com.taobao.tao.msgcenter.pinyin.Pinyin;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.core.ContextProvider;
import app.core.DensityUtils5;
import app.core.PluginLoader;
import app.core.SmallShareImageStrategy;

/**
 * A single activity instance is the listener for the scroll, list item, contact-loading, tao-flag,
 * login and letter-index callbacks, and it is also the Handler.Callback for mHandler. All of them
 * mutate the same fields, so none of these handlers can be moved elsewhere without moving that
 * shared state too.
 */
public class ContactsImportActivity extends CustomBaseActivity implements Handler.Callback,
    AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener,
    PhoneContactsResultListener,
    TaoFlagGetterListener,
    LoginControlListener,
    AlphaListView.OnTouchingLetterChangedListener {

    static {
        // Runs once, when the class is loaded, before any instance exists. The clipboard-share
        // plugin is initialised against the global application object, not against this activity.
        PluginLoader.forPlugin("com.taobao.clipboard_share").initApplication("com.taobao.share.core.ContactsApplication", TaobaoApplication.sApplication);
    }

    /**
     * Broadcast action that the inner ContactsBroadCastReceiver answers by finishing this
     * activity.
     */
    private static final String CLICK_SHARE_BANNER_ACTION = "com.ut.share.banner.iconclick";
    /**
     * Used as the result code in finish() for every exit, whether or not the share succeeded.
     * Callers tell the outcome apart by the resultStatus entry in the bundle.
     */
    private static final int CONTACTS_LIST_SHOW = 1101;
    private static final float CONTACTS_HEAD_HEIGHT = 86.5f;
    private static final float SHARE_VIEW_HEIGHT = 86;
    /**
     * The three values below are used only for phoneContactsDataStatus and taoFriendsDataStatus.
     * NOT_RETURNED_RESULT means that callback has not arrived yet, and the other two record
     * whether it returned data.
     */
    public static final int NOT_RETURNED_RESULT = 4;
    public static final int EMPTY_RESULT = 8;
    public static final int NON_EMPTY_RESULT = 16;
    private String TAG = "ContactsImportActivity";
    private final int TIME_TO_300 = 5;
    private Context mContext;
    /**
     * Search state. -1 is idle, 0 means the search bar was opened or the query was cleared, and 1
     * means a non-empty query is filtering the list. In state 1, onItemClick indexes
     * mSearchResultList instead of the full contact list.
     */
    private int mInSearchMode = -1;
    private ContactsShareSendControl mShareSendControl;
    private TextView smsProgress;
    private View headView;
    private View footerView;
    private LinearLayout mSearchLL;
    private ContactsListAdapter mContactAdapter;
    private View progressLayout;
    private TextView alphaOverlay;
    private SwipeDetectorListView mContactsListView;
    private AlphaListView mRightAlphaListView;
    private ShareController shareController;
    private ArrayList<ContactMember> mSearchResultList;
    private boolean isShowShare = false;
    /**
     * Members picked for sharing, capped at five by onItemClick and handed to
     * ContactsSendShareBusiness.startShare. It is created lazily on the first item click.
     */
    private ArrayList<ContactMember> mSelectedContacts;
    /**
     * Short names of the selected members joined with the ideographic comma. removeSelectedContact
     * rebuilds it from mSelectedContacts.
     */
    private StringBuilder selectedName;
    private String userName;
    private String remark = null;
    private boolean isNoPermission = false;
    private View sendLayoutPlaceHolder;
    private ContactsLoginControl loginControl;
    private RelativeLayout mKeyboardMaskRL;
    private ViewFlipper viewFlipper;

    private String itemUrl = null;
    private String mFeedId = null;
    private String itemDescription;
    private String itemPic;
    private String shareLink;
    private String itemId;
    private String businessId;
    private String itemType;
    private String msgType = "1";
    /**
     * Set by sendShareSuccess. finish() puts the result bundle in only when it is true, and onBack
     * finishes at once when it is true.
     */
    private boolean mIsShareSucceed = false;
    /**
     * Set in onStop and cleared at the end of onResume. While it is true, showShareFinishDialog
     * records mSegment instead of showing the dialog, so the dialog appears when the user returns.
     */
    private boolean isBackground = false;
    /**
     * When true, the next send-share success or error callback is dropped after hiding the
     * progress view, and the flag is reset.
     */
    private boolean isShareTimeout = false;
    public ArrayList<ShareResultMember> successList = null;
    public ArrayList<ShareResultMember> needMsgList = null;
    private Dialog shareResultDialog;
    private Dialog shareFinishPushDialog;
    /**
     * True while the search box holds text. The keyboard layout listener then keeps the dark
     * keyboard mask hidden.
     */
    private boolean donotShowKeyBoardMask = false;
    private String shareId;
    private Map<String, String> extendInfo;
    private BroadcastReceiver broadcastReceiver = null;


    private Handler mHandler;
    private TIconFontTextView mBackUik;
    private TextView mTitleTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setUTPageName("Page_Contacts");

        // A failure inside the base onCreate is printed and setup carries on, so the content view
        // and listeners below are still installed.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext = this;
        isShowShare = false;

        Intent intent = getIntent();

        // Every extra is read inside one try block. If one read throws, for example on malformed
        // extendInfo JSON, the fields after it stay null and the screen still opens.
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    itemDescription = extras.getString("itemDescription");
                    checkItemPic(extras.getString("itemPic"));
                    shareLink = extras.getString("itemUrl");
                    itemId = extras.getString("itemId");
                    itemType = extras.getString("itemType");
                    shareId = extras.getString("shareId");
                    businessId = extras.getString("businessId");
                    String extendInfoStr = extras.getString("extendInfo");
                    if (!TextUtils.isEmpty(extendInfoStr)) {
                        // JSON text that is not an object fails the cast to Map and falls into the
                        // catch below.
                        extendInfo = (Map<String, String>) JSON.parse(extendInfoStr);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                TLog.logi(TAG, "ContactsImportActivity get info from intent failed: " + e.getMessage());
            }
        }

        // The content view must be set before initActionBar and every findViewById below, because
        // they look up views from this layout.
        setContentView(R.layout.activity_contacts_listview);

        initActionBar();
        // Builds ShareController and ContactsLoginControl, which must exist before
        // startContactsFlow is called further down.
        initContactsControl();

        viewFlipper = (ViewFlipper) findViewById(R.id.contacts_frame_flipper);
        viewFlipper.setDisplayedChild(0);

        // The handler is created on the main thread, so the timer task and onPartialFinished use
        // it to get work back onto the UI thread.
        mHandler = new Handler(this);

        progressLayout = findViewById(R.id.progressLayout);

        alphaOverlay = (TextView) findViewById(R.id.alphaOverlay);

        // Sets up the header, footer and adapter. It has to run before showNoPermissionFooter,
        // which does nothing while footerView is null.
        initContactsListView();
        showNoPermissionFooter(false);

        // Reuses the headView inflated by initContactsListView, so the fake search field it wires
        // belongs to the header already in the list.
        showSearchView();

        smsProgress = (TextView) findViewById(R.id.sms_progress);

        mKeyboardMaskRL = (RelativeLayout) findViewById(R.id.rl_keyboard_mask);
        // Tapping the dimmed mask both hides the keyboard and takes the send control out of edit
        // mode.
        mKeyboardMaskRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelContactsKeyboard();
                if (mShareSendControl != null) {

                    mShareSendControl.switchEditMode(false);
                }
            }
        });

        // Read once. The layout listener subtracts it on every pass, so it must already hold the
        // final status bar height here.
        final int statusHeight = getStatusHeight(this);
        final View decorView = getWindow().getDecorView();
        // Infers the soft keyboard from the window's visible frame. Example: root height 1920,
        // status bar 60. A visible frame 1860 tall gives 1920 − 1860 − 60 = 0, so no keyboard. A
        // frame 1000 tall gives 860 > 0, so the keyboard is shown.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //获取根视图的高度
                int screenHeight = decorView.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - (r.bottom - r.top) - statusHeight;

                boolean visible = heightDifference > 0;

                // Acts only on transitions. On each change the convenience popup is closed, and a
                // hide also leaves edit mode, so a popup never outlives the keyboard state it was
                // opened for.
                if (oldKeyboardVisible != visible) {
                    if (mShareSendControl != null) {
                        mShareSendControl.closeConvenientPop();
                        if (!visible) {
                            mShareSendControl.switchEditMode(false);
                        }
                    }
                    oldKeyboardVisible = visible;
                }

                if (visible) {
                    TLog.logd(TAG, "keyboard show");
                    if (!donotShowKeyBoardMask) {
                        // The mask is shown only when the frame shrank by more than 100 dp since
                        // the previous layout pass. Example: the last height was 1860 and now it
                        // is 1000, so 860 px qualifies. A frame that grew hides the mask. The very
                        // first pass, when previousHeight is 0, never shows it.
                        final int keyboardHeight = previousHeight - (r.bottom - r.top);
                        if (previousHeight != 0 && keyboardHeight > DensityUtils5.dip2px(mContext, 100)) {
                            mKeyboardMaskRL.setVisibility(View.VISIBLE);
                        } else if (previousHeight < (r.bottom - r.top)) {
                            mKeyboardMaskRL.setVisibility(View.GONE);
                        }
                    } else {
                        mKeyboardMaskRL.setVisibility(View.GONE);
                    }
                } else {
                    TLog.logi(TAG, "keyboard hide");
                    // While the send control floats in EDIT mode, the mask stays visible even
                    // though the keyboard is hidden.
                    if (mShareSendControl == null || mShareSendControl.getFloatMode() != ContactsShareSendControl.FloatMode.EDIT) {
                        mKeyboardMaskRL.setVisibility(View.GONE);
                    }

                }
                // Updated on every layout pass, so the next keyboard-height comparison is against
                // the last layout and not the first one.
                previousHeight = r.bottom - r.top;
            }
        });

        // Starts login and contact loading. Its results come back through the listener methods of
        // this class.
        if (loginControl != null) {
            loginControl.startContactsFlow();
        }

        mShareSendControl = (ContactsShareSendControl) findViewById(R.id.sharesend_control);
        // The swipe listener is an inner-class instance bound to this send control, so list swipes
        // act on that control.
        mContactsListView.setSwipeListener(mShareSendControl.new BarVisibilityListener());
         sendLayoutPlaceHolder = findViewById(R.id.share_send_placeholder);
        // Shared with getRemarkNameInfo. Whichever runs first creates it, and the send control and
        // sendShareSuccess then use the same instance.
        if (getRemarkNameBusiness == null) {
            getRemarkNameBusiness = new GetRemarkNameBusiness(getApplicationContext());
        }

        mShareSendControl.setHandleDataInfo(getRemarkNameBusiness);

        mShareSendControl.setOnItemActionListener(new ContactsShareSendControl.ItemActionListener() {

            @Override
            public void onSend(String userName, String remark) {
                // Name and remark are stored before startShare, which reads them from these fields
                // and not from parameters.
                ContactsImportActivity.this.userName = userName;
                ContactsImportActivity.this.remark = remark;
                startShare();
            }

            @Override
            public void onSendLayoutHeightChanged(int offset) {
                // The placeholder height follows the send layout's offset, so the layout reserves
                // exactly the space the send bar currently takes.
                ViewGroup.LayoutParams params = sendLayoutPlaceHolder.getLayoutParams();
                params.height = offset;
                sendLayoutPlaceHolder.setLayoutParams(params);
            }
        });

        // The send bar, placeholder, search line and letter index stay hidden until a contacts
        // callback calls changeComponentVisibility(true).
        changeComponentVisibility(false);

        // Registered last, after the views exist. onDestroy unregisters it inside a try.
        registerBroadCastReceiver();
    }

    /**
     * Reads how many times the push-finish dialog has been shown, stored in the private
     * push_finish_dialog preferences, and defaults to 0.
     */
    private int getPushFinishDialogShowTimes() {
        SharedPreferences share = getSharedPreferences("push_finish_dialog", MODE_PRIVATE);
        return share.getInt("show_times", 0);
    }

    /**
     * Read-modify-write increment of that counter. apply() writes it asynchronously. onResume
     * calls it when mSegment is 2.
     */
    private void setPushFinishDialogShowTimes() {
        SharedPreferences share = getSharedPreferences("push_finish_dialog", MODE_PRIVATE);
        int times = share.getInt("show_times", 0);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("show_times", times + 1);
        editor.apply();
    }


    /**
     * Mode 1 with recent contacts enabled. This activity receives both the contact results and the
     * tao-flag callbacks. The login control is handed isShowShare, which is still false at this
     * point.
     */
    private void initContactsControl() {
        shareController = new ShareController(this);
        shareController.setMode(1);
        // 需要显示最近分享
        shareController.setRecentEnabled(true);
        shareController.setResultListener(this);
        shareController.setTaoFlagGetterListener(this);

        loginControl = new ContactsLoginControl(this, isShowShare, shareController);
        loginControl.setListener(this);
    }

    /**
     * The action bar is hidden, and the layout's own title and back icon stand in for it. The
     * title text depends on isShowShare, read at this moment.
     */
    private void initActionBar() {
        getSupportActionBar().hide();

        mTitleTV = (TextView) findViewById(R.id.text_contacts_title);
        mSearchLL = (LinearLayout) findViewById(R.id.search_area);
        mBackUik = (TIconFontTextView) findViewById(R.id.uik_contacts_back);
        if (isShowShare) {
            mTitleTV.setText("选择");
        } else {
            mTitleTV.setText("手机联系人");
        }

        mBackUik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBack returns false only when the keyboard mask is visible and hiding the
                // keyboard reports nothing hidden. onSupportNavigateUp then calls onBack again
                // before falling back to the default up navigation.
                if (!onBack()) {
                    onSupportNavigateUp();
                }
            }
        });

        mTitleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBack()) {
                    onSupportNavigateUp();
                }
            }
        });

    }

    /**
     * State for the keyboard layout listener in onCreate: the last detected keyboard visibility
     * and the last visible-frame height.
     */
    private boolean oldKeyboardVisible = false;
    private int previousHeight = 0;

    /**
     * Also resets the flipper to its first child and rebinds both buttons every time, even when
     * hiding. This restores the SMS button and the settings label that showWithoutUserPermission
     * changes.
     */
    private void showNoPermissionFooter(boolean show) {

        if (footerView != null) {

            View noPermission = footerView.findViewById(R.id.ll_no_permission);

            if (noPermission != null) {

                noPermission.setVisibility(show ? View.VISIBLE : View.GONE);
                viewFlipper.setDisplayedChild(0);
            }
            ((TextView) footerView.findViewById(R.id.no_permission)).setText(R.string.tb_share_no_permission_tip);
            //发送短信的入口需要显示
            Button button = (Button) footerView.findViewById(R.id.shareBySMS);

            button.setVisibility(View.VISIBLE);

            button.setText(R.string.msgshare1);

            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    TBS.a_2.b("Page_Contacts", CT.Button, "MsgShare");
                    // An SMS share with no recipient and message count 0, so the SMS task gets a
                    // null phone number and the URL is built with the single-choice flag off.
                    sendMessage(null, false, 0);
                }
            });

            final Button settingsButton = (Button) footerView.findViewById(R.id.gotoSettings);
            settingsButton.setText(R.string.contacts_go_settings);
            settingsButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TBS.a_2.b("Page_Contacts", CT.Button, "SettingContacts");
                    // Opens the general system settings screen, not an app-specific permission
                    // page.
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    settingsButton.getContext().startActivity(intent);
                }

            });
        }

    }

    /**
     * Turns the footer into a full-height authorisation prompt. Example: on a 1080×1920 display
     * with a 60 px status bar and 50 dp at 150 px, the block becomes 1080×1710. The SMS button is
     * hidden, and the settings button becomes an authorise action.
     */
    private void showWithoutUserPermission() {
        if (footerView != null) {
            View noPermission = footerView.findViewById(R.id.ll_no_permission);
            if (noPermission != null) {
                noPermission.setVisibility(View.VISIBLE);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int height = getWindowManager().getDefaultDisplay().getHeight();
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                height = height - statusBarHeight - DensityUtils5.dip2px(mContext, 50);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                noPermission.setLayoutParams(params);
                viewFlipper.setDisplayedChild(0);
            }
            TextView textView = (TextView) footerView.findViewById(R.id.no_permission);
            textView.setText("未授权获取手机联系人列表，是否授权");
            Button impbutton = (Button) footerView.findViewById(R.id.shareBySMS);
            impbutton.setVisibility(View.GONE);
            Button button = (Button) footerView.findViewById(R.id.gotoSettings);
            button.setText("授权");
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records the upload consent for the logged-in user first, then asks the
                    // controller to load the contacts again, with this activity as the listener.
                    ContactUtils.recordUserUploadTag(mContext, ShareBizAdapter.getInstance().getLogin().getUserId(), true);
                    shareController.getPhoneContacts(ContactsImportActivity.this);
                }
            });
        }
    }

    /**
     * Header height in pixels: 130.5 dp when the share view is shown, 44 dp otherwise. It is the
     * scroll threshold and the end of the search-bar fade.
     */
    private int mHeaderHeight;

    private LinearLayout mContactsHeaderLL;

    private LinearLayout mShareView;

    /**
     * Header and footer are added before setAdapter, which older ListView versions require. The
     * adapter starts with no data until a contacts callback supplies it.
     */
    private void initContactsListView() {
        mContactsListView = (SwipeDetectorListView) findViewById(R.id.contactsListView);
        mContactsListView.setOnItemClickListener(this);

        if (headView == null) {
            headView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contacts_head, null);
        }

        if (footerView == null) {

            footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contacts_no_permission_layout, null);

        }

        mShareView = (LinearLayout) headView.findViewById(R.id.shareView);
        mContactsHeaderLL = (LinearLayout) headView.findViewById(R.id.ll_contacts_header);

        if (isShowShare) {
            mShareView.setVisibility(View.VISIBLE);
            mHeaderHeight = DensityUtils5.dip2px(this, 130.5f);
        } else {
            mShareView.setVisibility(View.GONE);
            mHeaderHeight = DensityUtils5.dip2px(this, 44);
        }

        mContactsListView.addHeaderView(headView);
        mContactsListView.addFooterView(footerView);

        mContactAdapter = new ContactsListAdapter(this, null);
        mContactsListView.setAdapter(mContactAdapter);
        // The title fades out over 0..step2 and the search bar fades in over step2..step3.
        // Example: a 44 dp header at 3x density is 132 px, so step2 = 108 and step3 = 132.
        // Scrolling 54 px gives the title alpha 0.5, and 120 px gives the search bar alpha (120 −
        // 108) / 24 = 0.5.
        final int step2 = mHeaderHeight - DensityUtils5.dip2px(this, 8);
        final int step3 = mHeaderHeight;
        ListScrollDistanceCalculator scrollCalculator = new ListScrollDistanceCalculator();
        scrollCalculator.setThreshold(mHeaderHeight);
        scrollCalculator.setScrollDistanceListener(new ListScrollDistanceCalculator.ScrollDistanceListener() {
            @Override
            public void onScrollDistanceChanged(int delta, int total) {
                int scrooled = total;
                // Pinning the distance to step3 keeps the search bar fully shown while filtering
                // hides the header, during special edit mode, and at the list bottom, where the
                // list cannot scroll the header away.
                if (mInSearchMode == 1 && mContactsHeaderLL.getVisibility() == View.GONE) {
                    scrooled = step3;
                }
                if (mInSearchMode == 0 && isSpecialEditMode) {
                    scrooled = step3;
                }
                if (mInSearchMode == 0 && hasArrivedBottomEdge() && Math.abs(scrooled) < step3) {
                    scrooled = step3;
                }

                fadeInOutAnimaByScroll(mTitleTV, 0, step2, Math.abs(scrooled), true);
                fadeInOutAnimaByScroll(mSearchLL, step2, step3, Math.abs(scrooled), false);
                // Scrolling back above step2 while the search bar was merely opened returns the
                // screen to idle.
                if (mInSearchMode == 0 && scrooled < step2) {
                    mInSearchMode = -1;
                }
                // The keyboard request made by tapping the fake search field is fulfilled once, on
                // the first scroll pass where the search bar is visible.
                if (mSearchLL.getVisibility() == View.VISIBLE && mIsNeedShowKeyboard) {
                    showSearchEditKeyboard();
                    mIsNeedShowKeyboard = false;
                }
            }
        });
        mContactsListView.setOnScrollListener(scrollCalculator);
    }

    /**
     * True when search was opened while the list was already at its bottom. In that case the bar
     * is shown directly instead of through scrolling, and exitSpecialMode undoes this.
     */
    private boolean isSpecialEditMode = false;

    private void intoSpecialEditMode() {
        // Only applies when search was just opened and the list cannot scroll further. Otherwise
        // the smooth scroll started by the caller drives the fade.
        if (mInSearchMode == 0 && hasArrivedBottomEdge()) {
            mTitleTV.setAlpha(0);
            mTitleTV.setVisibility(View.INVISIBLE);

            mSearchLL.setAlpha(1);
            mSearchLL.setVisibility(View.VISIBLE);

            if (mSearchLL.getVisibility() == View.VISIBLE && mIsNeedShowKeyboard) {
                showSearchEditKeyboard();
                mIsNeedShowKeyboard = false;
            }
            isSpecialEditMode = true;
        }
    }

    private void exitSpecialMode() {
        // A no-op unless special mode was entered, so onBack can call it blindly and treat the
        // true return as consuming the back press.
        if (isSpecialEditMode) {
            mSearchLL.setAlpha(0);
            mSearchLL.setVisibility(View.INVISIBLE);

            mTitleTV.setAlpha(1);
            mTitleTV.setVisibility(View.VISIBLE);

            isSpecialEditMode = false;
        }

    }

    /**
     * Compares the last visible list position, which counts header and footer rows, with the
     * adapter size, plus one when isShowShare. Example: 20 adapter rows without share gives true
     * when the last visible position is 19. The older-API branch already reports true from
     * position 18.
     */
    public boolean hasArrivedBottomEdge() {
        boolean isArrived = false;
        if (Build.VERSION.SDK_INT > 10) {
            int lastVisiblePosition = mContactsListView.getLastVisiblePosition();
            int size = isShowShare ? mContactAdapter.getCount() + 1 : mContactAdapter.getCount();
            isArrived = (lastVisiblePosition == (size - 1));
        } else {
            int i = mContactsListView.getLastVisiblePosition();
            int size = isShowShare ? mContactAdapter.getCount() + 1 : mContactAdapter.getCount();
            if (i < size - 2) {
                isArrived = false;
            } else {
                isArrived = true;
            }
        }

        return isArrived;
    }

    private void fadeInOutAnimaByScroll(View view,
                                        int start,
                                        int end,
                                        float scrollY,
                                        boolean reverse) {
        // A null view or an inverted range leaves the view untouched.
        if (view == null || end < start) {
            return;
        }

        float alpha = 0.0f;

        // Outside the range the view snaps to fully shown or hidden, and INVISIBLE keeps its space
        // in the layout. reverse swaps which side is shown: reverse fades out as scrollY grows,
        // non-reverse fades in.
        if (scrollY < start || scrollY > end) {
            if (reverse) {
                if (scrollY < start) {
                    alpha = 1.0f;
                    view.setAlpha(alpha);
                    view.setVisibility(View.VISIBLE);
                } else if (scrollY > end) {
                    alpha = 0.0f;
                    view.setAlpha(alpha);
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                if (scrollY < start) {
                    alpha = 0.0f;
                    view.setAlpha(alpha);
                    view.setVisibility(View.INVISIBLE);
                } else if (scrollY > end) {
                    alpha = 1.0f;
                    view.setAlpha(alpha);
                    view.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        view.setVisibility(View.VISIBLE);

        // A zero-width range inside bounds gives alpha 1, or 0 when reversed. Otherwise the alpha
        // is linear; for example start 108, end 132 and scroll 120 give 0.5.
        if (end == start) {
            alpha = 1.0f;
        } else {
            alpha = Math.abs((scrollY - start) / (end - start));
        }

        if (reverse) {
            alpha = 1.0f - alpha;
        }

        view.setAlpha(alpha);
    }

    private EditText searchText;

    private void showSearchView() {
        if (headView == null) {
            headView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contacts_head, null);
        }

        // The header's fake search field only scrolls row 1, the first row after the header, to
        // the top over 300 ms. It records that the keyboard is wanted and moves the mode from idle
        // to 0, so the scroll listener reveals the real field.
        headView.findViewById(R.id.searchText_fake).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsNeedShowKeyboard = true;
                mContactsListView.smoothScrollToPositionFromTop(1, 0, 300);
                TBS.d.a(CT.Button, "UseContactsSearch");
                if (mInSearchMode == -1) {
                    mInSearchMode = 0;
                }

                // Show the search edittext

                intoSpecialEditMode();
            }
        });
        headView.findViewById(R.id.search_line).setVisibility(View.VISIBLE);
        // The real EditText is looked up in the activity layout, not in headView.
        searchText = (EditText) findViewById(R.id.searchText);
        searchText.clearFocus();

        searchText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        searchText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                TLog.logi(TAG, "click searchText");

                // Cursor and touch focus are enabled on click, since the field was cleared of
                // focus at setup.
                searchText.setCursorVisible(true);
                searchText.setFocusableInTouchMode(true);
                showContactsKeyboard();
                TBS.d.a(CT.Button, "UseContactsSearch");
            }
        });

        searchText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        searchText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query brings the keyboard mask back, and any text hides and suppresses
                // it. Every change, including clearing, goes straight to searchContacts.
                if (TextUtils.isEmpty(s)) {

                    donotShowKeyBoardMask = false;
                    mKeyboardMaskRL.setVisibility(View.VISIBLE);

                } else {

                    donotShowKeyBoardMask = true;
                    mKeyboardMaskRL.setVisibility(View.GONE);
                }

                searchContacts(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(
                    Editable s) {

            }
        });
    }

    private boolean mIsNeedShowKeyboard = false;

    /**
     * The receiver is kept in a field so onDestroy can unregister this same instance.
     */
    private void registerBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLICK_SHARE_BANNER_ACTION);

        broadcastReceiver = new ContactsBroadCastReceiver();

        this.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Non-static inner class, so a banner click broadcast can finish this particular activity.
     */
    public class ContactsBroadCastReceiver extends BroadcastReceiver {

        private ContactsBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored, even though the filter admits only this
            // one.
            if (CLICK_SHARE_BANNER_ACTION.equals(intent.getAction())) {

                ContactsImportActivity.this.finish();
            }

        }

    }

    @Override
    public void onResume() {

        TLog.logi(TAG, "onResume isBackground=" + isBackground + "  mIsShareSucceed=" + mIsShareSucceed);

        super.onResume();

        // The keyboard is forced hidden on every resume, including returns from the SMS app or
        // settings.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (loginControl != null) {
            // Lets the login control end this activity when login was abandoned while the activity
            // was in the background.
            loginControl.finishIfLoginAborted();
        }

        // Shows a dialog deferred while stopped. mSegment 1 is the share result dialog. mSegment 2
        // counts a showing in preferences and then shows the push-finish dialog. Either way the
        // pending state is cleared afterwards.
        if (isBackground) {
            if (mSegment == 1) {
                if (shareResultDialog != null) {
                    shareResultDialog.show();
                }

            } else if (mSegment == 2) {

                setPushFinishDialogShowTimes();

                if (shareFinishPushDialog != null) {
                    shareFinishPushDialog.show();
                }
            }
        }

        mSegment = -1;
        isBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the activity as backgrounded, so result dialogs are deferred, and hides the SMS
        // progress so it is not still visible on return.
        isBackground = true;
        if (smsProgress != null && smsProgress.getVisibility() != View.GONE) {
            smsProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

        // Detaches the letter index from this activity and releases the controller. Any throwable
        // is only logged, so the later cleanup still runs.
        try {
            if (mRightAlphaListView != null) {
                mRightAlphaListView.setContext(null);
                mRightAlphaListView.setOnTouchingLetterChangedListener(null);
            }
            if (shareController != null) {
                shareController.release();
            }
        } catch (Throwable t) {
            TLog.loge(TAG, "free error");
        }

        try {
            // unregisterReceiver throws if the receiver was never registered. That is caught so
            // destruction continues.
            this.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            TLog.loge(TAG, "unregisterReceiver error");
        }

        super.onDestroy();

        // Cancels any pending letter-overlay timer, so its task cannot post to mHandler after the
        // activity is gone.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (loginControl != null) {
            loginControl.unregisterReceiver();
        }
        mContactAdapter = null;

        try {
            // Open dialogs are dismissed to avoid leaking their windows after the activity is
            // destroyed.
            if (shareResultDialog != null) {
                shareResultDialog.dismiss();
                shareResultDialog = null;
            }
            if (mShareSendControl != null) {
                mShareSendControl.destory();
            }
            if (shareFinishPushDialog != null) {
                shareFinishPushDialog.dismiss();
                shareFinishPushDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 5 is the one timeFor300's task posts. The timer is cancelled on the first
        // delivery, so the repeating schedule produces one overlay fade-in, 300 ms long, for the
        // held letter. Every message returns true.
        switch (msg.what) {
            case 5:
                String alpha = msg.getData().getString("ALPHA");
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (alpha != null && !alpha.isEmpty() && alphaOverlay != null) {
                    ValueAnimator animator = ObjectAnimator
                            .ofFloat(alphaOverlay, "alpha", new float[]{0.0f, 1.0f});
                    animator.setDuration(300);
                    animator.setInterpolator(new AccelerateInterpolator());
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator);
                    set.start();
                    alphaOverlay.setAlpha(1.0f);
                    alphaOverlay.setText(alpha);
                }
                break;
        }

        return true;
    }

    /**
     * Accumulates each partial batch, so the adapter always shows the running total of the batches
     * received so far.
     */
    private ArrayList<ContactMember> partialContactsList = new ArrayList<ContactMember>();

    private void showContacts() {

        // Does nothing for an empty or missing list, leaving whatever the adapter shows.
        if (shareController.getContactsListSafe() != null && shareController.getContactsListSafe().size() > 0) {

            if (mContactAdapter == null) {
                mContactAdapter = new ContactsListAdapter(this, shareController.getContactsListSafe());
                mContactsListView.setAdapter(mContactAdapter);

            } else {
                mContactAdapter.setData(shareController.getContactsList());
            }

            mContactAdapter.notifyDataSetChanged();
        }
    }

    private void showPartialContacts(List<ContactMember> data) {

        // The first non-empty batch also reveals the send bar and the letter index.
        if (data != null && data.size() > 0) {

            changeComponentVisibility(true);

            partialContactsList.addAll(data);

            if (mContactAdapter == null) {
                mContactAdapter = new ContactsListAdapter(this, partialContactsList);
                mContactsListView.setAdapter(mContactAdapter);

            } else {
                mContactAdapter.setData(partialContactsList);
            }

            mContactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds the letter index to this activity and shows it. onDestroy undoes both bindings.
     */
    private void showAlphaList() {
        mRightAlphaListView = (AlphaListView) findViewById(R.id.rightAlphaList);
        mRightAlphaListView.setContext(this);
        mRightAlphaListView.setOnTouchingLetterChangedListener(this);
        mRightAlphaListView.setVisibility(AlphaListView.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view,
                            int position,
                            long id) {
        cancelContactsKeyboard();

        // Only the contact list and the letter index are handled. The keyboard is hidden first for
        // either one.
        if (adapterView.getId() == R.id.contactsListView) {
            int recentFriendsNum = shareController.getRecentCount();//判断是否有最近联系人,
                                                                                    // 最近联系人和全部联系人不是同一个对象，但改变里面的isSelected字段会同步到全部联系人
            if (mSelectedContacts == null) {
                mSelectedContacts = new ArrayList<ContactMember>();
            }

            if (selectedName == null) {
                selectedName = new StringBuilder();
            }

            ContactMember selectdMember = null;
            // Header and footer rows report id -1 through the header-wrapping adapter and are
            // ignored. Otherwise the id is used as an index into the full list, which includes
            // recent and letter rows, or into search results when filtering.
            if (id >= 0) {
                if (mInSearchMode == -1 || mInSearchMode == 0) {
                    if (shareController.getContactsList().size() <= id) {
                        return;
                    }
                    selectdMember = shareController.getContactsList().get((int) id);
                    // Letter section rows are not selectable.
                    if (selectdMember.getIsAlpha()) {
                        return;
                    }
                } else if (mInSearchMode == 1) {
                    if (mSearchResultList == null || mSearchResultList.size() <= 0) {
                        return;
                    }
                    if (id >= mSearchResultList.size()) {
                        return;
                    }
                    selectdMember = mSearchResultList.get((int) id);
                }
                if (null != selectdMember) {
                    boolean isSelected = selectdMember.getIsSelected();
                    int selectedId = selectdMember.getId();
                    if (isSelected == false) {
                        // At five selections a toast refuses the pick and nothing changes.
                        if (mSelectedContacts.size() < 5) {//判断选中数目不超过5
                            selectdMember.setIsSelected(!isSelected);
                            mSelectedContacts.add(selectdMember);

                            if (mSelectedContacts.size() > 1) {
                                selectedName.append("、");

                            }

                            selectedName.append(shortName(selectdMember.getName()));
                            //判断是否是最近联系人
                            if (selectedId < recentFriendsNum) {
                                //点击最近联系人数据
                                TBS.d.a(CT.Button, "RecentContactsSelect");
                                TBS.d.a(CT.Button, "ContactsSelect");
                                int contactId = selectdMember.getContactId();
                                if (contactId >= recentFriendsNum && contactId < shareController.getContactsList().size()) {
                                    ContactMember member = shareController.getContactsList().get(contactId);
                                    member.setIsSelected(!isSelected);
                                }
                            } else {
                                //点击好友
                                TBS.d.a(CT.Button, "ContactsSelect");
                                int recentId = selectdMember.getRecentId();
                                if (recentId > 0 && recentId < shareController.getContactsList().size()) {
                                    ContactMember member = shareController.getContactsList().get(recentId);
                                    member.setIsSelected(!isSelected);
                                }
                            }
                            // The adapter is refreshed before the send control is told, so both
                            // views show the new selection together.
                            mContactAdapter.notifyDataSetChanged();
                            mShareSendControl.addContactUser(selectdMember, false);
                        } else {
                            Toast.makeText(this, "每次最多分享给5位好友", Toast.LENGTH_SHORT).show();
                        }
                        // Re-fetches the letter index and reattaches this listener after every
                        // pick attempt, including ones refused at the limit.
                        mRightAlphaListView = (AlphaListView) findViewById(R.id.rightAlphaList);
                        mRightAlphaListView.setContext(this);
                        mRightAlphaListView.setOnTouchingLetterChangedListener(this);
                    } else {
                        this.removeSelectedContact(selectdMember);
                    }
                }
            }
        } else if (adapterView.getId() == R.id.rightAlphaList) {

            TLog.logi(TAG, "click right alpha 1");

            // Letter jumps are ignored while filtering, since letter positions refer to the full
            // list. One is added to skip the header row.
            if (mInSearchMode != 1) {

                String letter = ((TextView) view).getText().toString();

                TLog.logi(TAG, "click right alpha 2 alpha=" + letter);

                int selectPosition = bindSearch(letter);

                TLog.logi(TAG, "click right alpha 3 selectPosition=" + selectPosition);

                if (selectPosition >= 0 && selectPosition < shareController.getContactsList().size()) {
                    mContactsListView.setSelection(1 + selectPosition);
                }
            }
        }

    }

    /**
     * Clears the selection on the member and on its twin in the other section, then removes the
     * member from mSelectedContacts and rebuilds selectedName.
     */
    public void removeSelectedContact(ContactMember member) {
        int recentFriendsNum = shareController.getRecentCount();//判断是否有最近联系人

        member.setIsSelected(false);

        //判断是否是最近联系人
        int selectedId = member.getId();
        if (selectedId < recentFriendsNum) {
            //点击最近联系人数据
            TBS.d.a(CT.Button, "RecentContactsCancel");
            TBS.d.a(CT.Button, "ContactsCancel");
            int contactId = member.getContactId();
            // A recent-section member clears its full-list copy only when contactId lies past the
            // recent rows. A full-list member clears its recent copy only when recentId is
            // positive.
            if (contactId >= recentFriendsNum) {
                shareController.getContactsList().get(member.getContactId()).setIsSelected(false);
            }
        } else {
            TBS.d.a(CT.Button, "ContactsCancel");
            //点击好友
            int recentid = member.getRecentId();
            if (recentid > 0) {
                shareController.getContactsList().get(member.getRecentId()).setIsSelected(false);
            }
        }

        mContactAdapter.notifyDataSetChanged();

        selectedName.delete(0, selectedName.length());

        int j = 0;
        // Walks the selection, appending names until it finds the entry matching by id, by
        // recentId, or by contactId when recentId is negative. That entry is removed, and the
        // second loop appends the rest from the same index. Example: removing B from A,B,C gives
        // A, then C, so the result reads A、C.
        for (; j < mSelectedContacts.size(); j++) {
            if (mSelectedContacts.get(j).getId() == member.getId()) {
                mSelectedContacts.remove(j);
                break;
            }
            int recentId = mSelectedContacts.get(j).getRecentId();//如果在最近联系人列表中，记录recentId
            int contactId = mSelectedContacts.get(j).getContactId();//如果在联系人列表中，记录contactId
            if (recentId >= 0) {
                if (recentId == member.getId()) {
                    mSelectedContacts.remove(j);
                    break;
                }
            } else {
                if (contactId >= recentFriendsNum) {
                    if (contactId == member.getId()) {
                        mSelectedContacts.remove(j);
                        break;
                    }
                }
            }

            if (j > 0) {
                selectedName.append("、");
            }

            String name = this.shortName(mSelectedContacts.get(j).getName());
            selectedName.append(name);
        }

        // continue with the entries after the removed one
        for (; j < mSelectedContacts.size(); j++) {
            if (j > 0) {
                selectedName.append("、");

            }

            String name = shortName(mSelectedContacts.get(j).getName());
            selectedName.append(name);
        }

        // The send control is told last, after local state is consistent.
        mShareSendControl.removeContactUser(member);
    }

    /**
     * Names longer than three characters become first character, an ellipsis, then last character;
     * for example, Alexander becomes A...r. Null or empty gives an empty string.
     */
    private String shortName(String name) {

        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() > 3) {
            return name.substring(0, 1) + "..." + name.substring(name.length() - 1);
        }

        return name;
    }

    /**
     * Looks the letter up in the controller's letter index. It returns -1 when there is no index
     * or the letter is absent, and callers check the range before scrolling.
     */
    private int bindSearch(String letter) {

        TLog.logi(TAG, "bindSearch str=" + letter);

        if (shareController.getAlphaIndex() != null) {

            Integer positoin = shareController.getAlphaIndex().get(letter);

            TLog.logi(TAG, "bindSearch id=" + positoin);

            if (positoin != null) {
                return positoin;
            }
        }

        return -1;
    }

    /**
     * At most one pending overlay job exists. A letter change, letter up, back press or destroy
     * cancels it.
     */
    private Timer timer = null;
    private TimerTask task = null;

    @Override
    public void onScrollStateChanged(AbsListView arg0,
                                     int arg1) {

    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

    }

    private void searchContacts(String content) {

        // Search is a no-op until contacts are loaded, so typing early leaves the list as it was.
        if (shareController.getContactsList() == null || shareController.getContactsList().size() <= 0) {
            return;
        }
        // An empty query restores the full list, shows the header section again, scrolls to the
        // first row after the header and restores the no-permission footer according to
        // isNoPermission.
        if (content == null || content.isEmpty()) {
            mInSearchMode = 0;
            mContactAdapter.setSearchMode(false);
            mContactsHeaderLL.setVisibility(View.VISIBLE);
            mContactAdapter.setData(shareController.getContactsList());
            mContactAdapter.notifyDataSetChanged();
            mContactsListView.setSelection(1);
            showNoPermissionFooter(isNoPermission);

            return;
        }
        showNoPermissionFooter(false);
        content = content.toLowerCase();
        if (mSearchResultList == null) {
            mSearchResultList = new ArrayList<ContactMember>();
        } else {
            mSearchResultList.clear();
        }
        mContactsHeaderLL.setVisibility(View.GONE);
        mInSearchMode = 1;
        mContactAdapter.setSearchMode(true);

        // Starts after the recent rows, so each contact matches once. Matching is case-insensitive
        // substring search on the name, on Pinyin.getSimplePinyin of the name, and on the friend
        // name and its pinyin. Letter rows and unnamed members are skipped.
        for (int i = shareController.getRecentCount(); i < shareController.getContactsList().size(); i++) {
            ContactMember member = shareController.getContactsList().get(i);
            if (member.getIsAlpha()) {
                continue;
            }
            if (member.getName() == null) {
                continue;
            }
            if (member.getName().toLowerCase().contains(content)
                    || Pinyin.getSimplePinyin(member.getName()).toLowerCase().contains(content)
                    || (member.getTaoFriendName() != null
                    && (member.getTaoFriendName().toLowerCase().contains(content) || Pinyin
                    .getSimplePinyin(member.getTaoFriendName()).toLowerCase().contains(content)))) {
                mSearchResultList.add(member);
            }
        }
        mContactAdapter.setData(mSearchResultList);
        mContactAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the progress view, sends the selected members with the stored name, remark and
     * msgType, and keeps the business's send map. An empty map replaces null, so the lookups in
     * showShareFinishDialog need no null checks.
     */
    public void startShare() {
        onDataReceiveStart();
        ContactsSendShareBusiness.ContactsSendShareCallback businessCallback = new ContactsSendShareBusiness.ContactsSendShareCallback() {

            @Override
            public void onSuccess(ComTaobaoMclContactsSendshareResponseData data) {
                sendShareSuccess(data);
            }

            @Override
            public void onError() {
                sendShareError();
            }
        };
        ContactsSendShareBusiness contactsShareBusiness = new ContactsSendShareBusiness(mContext, shareController, businessCallback);
        contactsShareBusiness.startShare(mSelectedContacts, userName, remark, msgType);
        mIsShareSucceed = false;
        sendMap = contactsShareBusiness.getSendMap();
        if (null == sendMap) {
            sendMap = new HashMap<String, ContactMember>();
        }
    }

    private void showContactsKeyboard() {

        try {

            // Any failure while asking the input method to show the keyboard is printed and
            // ignored.
            View view = this.getWindow().peekDecorView();

            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInputFromInputMethod(view.getWindowToken(), 0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSearchEditKeyboard() {
        // The field is made focusable and focused first. The keyboard toggle is posted 100 ms
        // later, and since toggleSoftInput flips the current state, it shows the keyboard only if
        // it is hidden at that moment.
        searchText.setCursorVisible(true);
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }


    /**
     * Returns whether the input method actually hid a keyboard. It returns false with no decor
     * view or on any exception, and onBack passes this value on as its own result.
     */
    public boolean cancelContactsKeyboard() {
        try {

            View view = this.getWindow().peekDecorView();

            if (view != null) {

                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                return inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }

        } catch (Exception e) {
        }

        return false;
    }

    private void showShareFinishDialog(final ArrayList<ShareResultMember> successList,
                                       String names,
                                       final String phone,
                                       final int needMsgCount) {

        // Any previous dialog reference is dropped, so a fresh dialog is built every call.
        if (shareResultDialog != null) {
            shareResultDialog = null;
        }

        if (shareResultDialog == null) {
            shareResultDialog = new Dialog(ContactsImportActivity.this, R.style.shareFavDialog);
            shareResultDialog.setContentView(R.layout.share_finish_dialog);
            shareResultDialog.setCanceledOnTouchOutside(false);
        }

        ((Button) shareResultDialog.findViewById(R.id.finish)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TBS.d.a(CT.Button, "ClosePartMsgShareTips");
                shareResultDialog.dismiss();
                finish();
            }
        });

        ((Button) shareResultDialog.findViewById(R.id.goonshare)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                TBS.d.a(CT.Button, "PartMsgShareNextMsg");
                shareResultDialog.dismiss();
                isBackground = false;
                sendMessage(phone, false, needMsgCount);
                finish();
            }
        });

        ((TextView) shareResultDialog.findViewById(R.id.msgname)).setText(names);
        ((TextView) shareResultDialog.findViewById(R.id.msgtitle)).setText(String.valueOf(needMsgCount)
                + "位好友未检测到淘宝账号，需用短信分享:");

        if (successList != null && !successList.isEmpty()) {
            ((TextView) shareResultDialog.findViewById(R.id.title)).setText(String.valueOf(successList.size())
                    + "位好友已通过手机淘宝分享成功!");

            if (successList.size() > 0) {

                ((LinearLayout) shareResultDialog.findViewById(R.id.push_layout11)).setVisibility(View.VISIBLE);

                // Only the first four successes get a row: k 0–2 fill the first line and k 3 opens
                // the second. Later entries are skipped.
                for (int k = 0; k < successList.size(); k++) {

                    String phoneNum = successList.get(k).getPhone();
                    String userId = successList.get(k).getUserId();
                    String userLogo = "";
                    String type = successList.get(k).getType();
                    // The logo comes from the sent member found by user id, and when that is
                    // empty, from the controller's phone-keyed logo map. No logo is set when that
                    // map is null.
                    if (shareController.getUserLogoMap() != null) {
                        if (TextUtils.isEmpty(userId)) {
                            userLogo = "";
                        } else {
                            ContactMember member = sendMap.get(userId);

                            if (member != null) {
                                userLogo = member.getUserLogo();
                            } else {
                                userLogo = "";
                            }
                        }

                        if (TextUtils.isEmpty(userLogo) && !TextUtils.isEmpty(phoneNum)) {
                            userLogo = shareController.getUserLogoMap().get(phoneNum);
                        }
                    }
                    String smsName = successList.get(k).getName();

                    // A missing name falls back to the sent member's name.
                    if (TextUtils.isEmpty(smsName) && !TextUtils.isEmpty(userId)) {
                        ContactMember member = sendMap.get(userId);
                        if (member != null) {
                            smsName = member.getName();
                        }
                    }

                    ImageView taoTag = null;

                    switch (k) {
                        case 0: {

                            ((RelativeLayout) shareResultDialog.findViewById(R.id.line11)).setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(userLogo)) {

                                TUrlImageView img = (TUrlImageView) shareResultDialog.findViewById(R.id.friend_image11);
                                img.setStrategyConfig(SmallShareImageStrategy.imageStrategy);
                                img.setImageUrl(userLogo);
                            }
                            ((TextView) shareResultDialog.findViewById(R.id.select_name11)).setText(smsName);

                            taoTag = (ImageView) shareResultDialog.findViewById(R.id.finish_taoTag11);

                            break;
                        }
                        case 1: {

                            ((RelativeLayout) shareResultDialog.findViewById(R.id.line12)).setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(userLogo)) {

                                TUrlImageView img = (TUrlImageView) shareResultDialog.findViewById(R.id.friend_image12);
                                img.setStrategyConfig(SmallShareImageStrategy.imageStrategy);
                                img.setImageUrl(userLogo);
                            }
                            ((TextView) shareResultDialog.findViewById(R.id.select_name12)).setText(smsName);

                            taoTag = (ImageView) shareResultDialog.findViewById(R.id.finish_taoTag12);
                            break;
                        }
                        case 2: {

                            ((RelativeLayout) shareResultDialog.findViewById(R.id.line13)).setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(userLogo)) {

                                TUrlImageView img = (TUrlImageView) shareResultDialog.findViewById(R.id.friend_image13);
                                img.setStrategyConfig(SmallShareImageStrategy.imageStrategy);
                                img.setImageUrl(userLogo);
                            }
                            ((TextView) shareResultDialog.findViewById(R.id.select_name13)).setText(smsName);

                            taoTag = (ImageView) shareResultDialog.findViewById(R.id.finish_taoTag13);
                            break;
                        }
                        case 3: {
                            ((LinearLayout) shareResultDialog.findViewById(R.id.push_layout21)).setVisibility(View.VISIBLE);
                            ((RelativeLayout) shareResultDialog.findViewById(R.id.line21)).setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(userLogo)) {

                                TUrlImageView img = (TUrlImageView) shareResultDialog.findViewById(R.id.friend_image21);
                                img.setImageUrl(userLogo);
                            }
                            ((TextView) shareResultDialog.findViewById(R.id.select_name21)).setText(smsName);

                            taoTag = (ImageView) shareResultDialog.findViewById(R.id.finish_taoTag21);
                            break;
                        }
                        default:
                            break;

                    }
                    if (taoTag != null) {

                        // Type values 2 and 4 hide the tag. Any other type shows it.
                        if (String.valueOf(2).equals(type) || String.valueOf(4).equals(type)) {
                            taoTag.setVisibility(View.INVISIBLE);
                        } else {
                            taoTag.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // When stopped, the dialog is left for onResume to show, through mSegment 1.
        if (isBackground) {
            mSegment = 1;
        } else {

            TBS.d.a(CT.Button, "PartMsgShareSuccess");
            shareResultDialog.show();
        }

    }

    /**
     * User id to the member that was sent, taken from the send-share business in startShare.
     */
    private HashMap<String, ContactMember> sendMap = null;

    private void goChat(final ShareResultMember successMember) {
        TBS.d.a(CT.Button, "GotoChat");
        Bundle bundle = new Bundle();
        // Type values 2 and 4 pass the user id as a conversation code. Other types pass it as a
        // numeric id, and Long.valueOf throws if it is not numeric.
        if (String.valueOf(2).equals(successMember.getType()) || String.valueOf(4).equals(successMember.getType())) {
            bundle.putString("conversation_code", successMember.getUserId());
        } else {
            bundle.putLong("amp_uid", Long.valueOf(successMember.getUserId()));
            bundle.putString("amp_displayname", successMember.getUserNick());

        }
        // Navigates to the chat URL from the friends provider, then finishes so the caller still
        // receives the result.
        Nav.from(ContextProvider.getContext()).withExtras(bundle).toUri(ShareBizAdapter.getInstance().getFriendsProvider().getChatUrl());
        finish();
    }

    private void onDataReceiveFinish() {
        // Looked up again if needed, because this may run from callbacks that arrive before
        // onCreate stored the view.
        if (progressLayout == null) {
            progressLayout = findViewById(R.id.progressLayout);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }


    private void onDataReceiveStart() {

        if (progressLayout == null) {
            progressLayout = findViewById(R.id.progressLayout);
        }

        if (progressLayout != null) {

            progressLayout.setVisibility(View.VISIBLE);

        }
    }


    private void sendMessage(String phoneNum, boolean b, final int msgNum) {

        // b chooses the all-recipients progress tip over the partial one.
        if (b) {
            smsProgress.setText(getResources().getString(R.string.contacts_all_sms_progress_tip));
        } else {
            smsProgress.setText(getResources().getString(R.string.contacts_part_sms_progress_tip));
        }

        smsProgress.setVisibility(View.VISIBLE);

        boolean isSingleChoose = msgNum == 1;
        // The base URL is built once from businessId and shareLink and cached in itemUrl for later
        // SMS sends.
        if (TextUtils.isEmpty(itemUrl)) {
            itemUrl = ShareUrlHelper.buildContactsShareUrl(businessId, shareLink);
        }
        // Appends the tracking parameters and the source type, then wraps the URL in a transit
        // link carrying shareId. isSingleChoose is true only when exactly one message is sent. An
        // empty transit result falls back to the unwrapped URL.
        String itemUrlWithSpmAndSourceType = ShareUrlHelper.appendSpmAndSourceType(itemUrl, itemType);
        String itemUrlWithUtAndSkParams = ShareUrlHelper.buildTransitSmsUrl(itemUrlWithSpmAndSourceType, shareId, isSingleChoose);
        if (TextUtils.isEmpty(itemUrlWithUtAndSkParams)) {
            itemUrlWithUtAndSkParams = itemUrlWithSpmAndSourceType;
        }
        SmsShareTask smsTask = new SmsShareTask(phoneNum, itemUrlWithUtAndSkParams, itemDescription);
        smsTask.setCallback(new SmsShareTask.SendCallback() {

            @Override
            public void onSent() {
                // The activity finishes once the SMS task reports it was sent.
                finish();
            }
        });
        smsTask.execute();
    }

    @Override
    public boolean onPanelKeyDown(int featureId,
                                  KeyEvent event) {
        // Back is consumed when onBack handles it. Otherwise the default panel handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBack()) {
        } else {
            return super.onPanelKeyDown(featureId, event);
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (!onBack()) {
            return super.onSupportNavigateUp();
        }
        return true;
    }

    /**
     * Back handling in priority order: cancel the letter timer, finish if already shared (this
     * does not return), leave special edit mode, clear an active filter, hide the keyboard while
     * the mask shows, and finally finish.
     */
    private boolean onBack() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mIsShareSucceed) {
            finish();
        }

        if (isSpecialEditMode) {
            exitSpecialMode();
            return true;
        }

        // Clearing the text also triggers searchContacts with an empty query, which sets the mode
        // to 0. Resetting the mode afterwards leaves it idle, and the keyboard is hidden through
        // the field's own window token.
        if (mInSearchMode == 1) {
            searchText.setText("");
            mInSearchMode = -1;
            mContactAdapter.setData(shareController.getContactsList());
            mContactAdapter.notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) ContextProvider.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }

        if (mKeyboardMaskRL != null && mKeyboardMaskRL.getVisibility() == View.VISIBLE) {

            return cancelContactsKeyboard();

        }

        finish();

        return true;
    }

    private void sendShareSuccess(ComTaobaoMclContactsSendshareResponseData data) {
        onDataReceiveFinish();
        // A response after a timeout only hides the progress view and clears the flag.
        if (isShareTimeout) {
            isShareTimeout = false;
            return;
        }
        // A null response still counts as success, but without result lists, so finish() returns
        // only the status and a null feedId.
        if (null == data) {
            mIsShareSucceed = true;
            if (ShareBizAdapter.getInstance().getFriendsProvider() != null) {
                ShareBizAdapter.getInstance().getFriendsProvider();
            }
            return;
        }
        mFeedId = data.getFeedId();
        // Remark names returned by the server are merged into the shared business the send control
        // reads from.
        if (null != getRemarkNameBusiness) {
            getRemarkNameBusiness.updateRemarkNameInfoMap(data.getFriendInfo());
        }
        mIsShareSucceed = true;

        TLog.logi(TAG, "onsuccess SEND_SHARE mFeedId=" + mFeedId + " mIsShareSucceed=" + mIsShareSucceed);

        int successcount = 0;
        int needMsgSendCount = 0;
        int friendCount = 0;
        if (data.getSendSuccessList() != null) {
            successcount = data.getSendSuccessList().length; //手机淘宝会话发送成功列表
        }
        if (data.getNeedSendMsgList() != null) {
            needMsgSendCount = data.getNeedSendMsgList().length;
        }

        if (data.getFriendList() != null) {
            friendCount = data.getFriendList().length;
        }
        TLog.logi(TAG,
                "onSuccess SEND_SHARE successcount=" + String.valueOf(successcount) + " need msg send count="
                        + String.valueOf(needMsgSendCount) + " friendlist count=" + String.valueOf(friendCount)
                        + "mFeedId=" + mFeedId);

        String num1 = getPhoneSeperateString();
        String smsName = null;
        String smsPhone = null;

        // Joins the names with the ideographic comma and the phones with the device separator.
        // Example: two recipients with phones p1 and p2 and the default separator give p1;p2, one
        // SMS address string.
        if (needMsgSendCount > 0) {
            needMsgList = new ArrayList<ShareResultMember>();
            needMsgList.addAll(Arrays.asList(data.getNeedSendMsgList()));
            StringBuilder nameBuilder = new StringBuilder();
            StringBuilder phoneBuilder = new StringBuilder();
            for (int i = 0; i < needMsgSendCount; i++) {
                if (i > 0) {
                    nameBuilder.append("、");
                    phoneBuilder.append(num1);
                }
                nameBuilder.append(needMsgList.get(i).getName());
                phoneBuilder.append(needMsgList.get(i).getPhone());

            }
            smsName = nameBuilder.toString();
            smsPhone = phoneBuilder.toString();

            TLog.logi(TAG, "smsPhone=" + smsPhone + "  smsName=" + smsName);

        }

        int tfCount = 0;
        if (data.getTf() != null && data.getTf().length > 0) {
            tfCount = data.getTf().length;
        }

        if (successcount > 0) {
            successList = new ArrayList<ShareResultMember>(); //手机淘宝会话分享成功的列表
            successList.addAll(Arrays.asList(data.getSendSuccessList()));

            TLog.logi(TAG, "onSuccess SEND_SHARE successList=" + successList);
            // The event counts in-app successes minus the tf entries.
            TBS.a_2.a(CT.Button, "NoFriendShare", "nums=" + (successcount - tfCount));
        }

        // Four outcomes: nothing sent gives a toast and finish; SMS only starts the all-recipients
        // SMS; in-app only opens a chat or gives a toast; and a mix shows the result dialog.
        if (successcount == 0 && needMsgSendCount == 0) {
            Toast.makeText(getApplicationContext(), "分享完成", Toast.LENGTH_SHORT).show();
            finish();
        } else if (successcount == 0 && needMsgSendCount > 0) {// 全部需要短信发送

            isBackground = false;

            if (isBackground == true) {

                mSegment = 3;


                Toast.makeText(getApplicationContext(), "分享完成，需全部短信发送", Toast.LENGTH_SHORT).show();
            }

            TBS.a_2.a(CT.Button, "ContactsMsgShare", "msgnums=" + needMsgSendCount, "pushnums=" + successcount);

            sendMessage(smsPhone, true, needMsgSendCount);

        } else if (successcount > 0 && needMsgSendCount == 0) {
            onDataReceiveFinish();
            TBS.a_2.a(CT.Button, "ContactsAppShare", "msgnums=" + needMsgSendCount, "pushnums=" + successcount);
            // Opens a chat only when the server reports exactly one friend and one in-app success.
            // Any other in-app-only result gives a toast and finishes.
            if (friendCount == 1 && successcount == 1 && needMsgSendCount == 0) {

                goChat(successList.get(0));

            } else {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

                finish();
            }

        } else {
            TBS.a_2.a(CT.Button, "ContactsPartMsgShare", "msgnums=" + needMsgSendCount, "pushnums=" + successcount);
            showShareFinishDialog(successList, smsName, smsPhone, needMsgSendCount);
        }
    }

    /**
     * Hides the progress view and clears the timeout flag. Nothing is shown to the user on error.
     */
    private void sendShareError() {
        onDataReceiveFinish();
        if (isShareTimeout) {
            isShareTimeout = false;
            return;
        }
    }

    @Override
    public void onStarted() {
        onDataReceiveStart();
    }

    /**
     * Permission was refused. isNoPermission keeps the footer showing again after a search is
     * cleared.
     */
    @Override
    public void onFailed() {

        TLog.logi(TAG, "onFailed 1");

        TBS.d.a(CT.Button, "RejectContactsList");
        showNoPermissionFooter(true);
        isNoPermission = true;

        onDataReceiveFinish();
    }

    /**
     * The user declined. The phone status is recorded as empty, so the tao-flag callback can
     * complete the list decision, and the authorisation prompt is shown.
     */
    @Override
    public void onCanceled() {
        TLog.logi(TAG, "onCanceled");

        onDataReceiveFinish();
        AppMonitor.Alarm.commitFail("ContactsShare", "GetContacts", "cancel", "用户取消");
        phoneContactsDataStatus = EMPTY_RESULT;
        showWithoutUserPermission();
    }

    @Override
    public void onSuccessed(ArrayList<ContactMember> list) {

        if (list != null && list.size() > 0) {
            phoneContactsDataStatus = NON_EMPTY_RESULT;
        } else {
            phoneContactsDataStatus = EMPTY_RESULT;
        }

        // Whichever of this and onTaoFlagInfoReceived arrives second logs either NoList or
        // IntoList and reveals the controls when at least one source returned data.
        if (taoFriendsDataStatus != NOT_RETURNED_RESULT) {

            if (phoneContactsDataStatus == EMPTY_RESULT && taoFriendsDataStatus == EMPTY_RESULT) {
                TBS.a_2.b("Page_Contacts", CT.Button, "NoList");
            } else {

                TBS.a_2.b("Page_Contacts", CT.Button, "IntoList");
                //半屏显示
                changeComponentVisibility(true);
            }

        }

        // The raw list decides between showing contacts with the letter index and showing the
        // no-permission footer.
        if (shareController.getListController().getRawContactsList() != null
                && shareController.getListController().getRawContactsList().size() > 0) {
            TBS.d.a(CT.Button, "IntoContacts");
            showNoPermissionFooter(false);
            isNoPermission = false;
            viewFlipper.setDisplayedChild(0);
            showContacts();
            showAlphaList();
            onDataReceiveFinish();
        } else {
            TBS.d.a(CT.Button, "RejectContactsList");
            showNoPermissionFooter(true);
            isNoPermission = true;
            onDataReceiveFinish();
        }
    }

    @Override
    public void onPartialFinished(final ArrayList<ContactMember> list) {

        // Posted through mHandler, which is bound to the main looper, so adapter changes run on
        // the UI thread whatever thread delivers the batch.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                showPartialContacts(list);
                onDataReceiveFinish();
            }
        });

    }

    @Override
    public void onTouchingLetterChanged(final String letter) {

        TLog.logi(TAG, "onTouchingLetterChanged s=" + letter);
        // Cancels any delayed overlay, then jumps to the letter and shows the overlay immediately
        // at full opacity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (shareController.getAlphaIndex().get(letter) != null) {

            TLog.logi(TAG, "onTouchingLetterChanged 1");

            int selectPosition = this.bindSearch(letter);

            TLog.logi(TAG, "onTouchingLetterChanged 2 selectPosition=" + selectPosition);
            if (selectPosition >= 0 && selectPosition < shareController.getContactsList().size()) {

                TLog.logi(TAG, "onTouchingLetterChanged 3");
                mContactsListView.setSelection(1 + selectPosition);
                alphaOverlay.setText(letter);
                alphaOverlay.setAlpha(1.0f);

            }
        }

    }

    @Override
    public void onTouchingLetterDown(final String letter) {

        cancelContactsKeyboard();

        // On touch down the list jumps at once, but the overlay is only scheduled through
        // timeFor300, so a short tap does not flash it.
        if (shareController.getAlphaIndex().get(letter) != null) {
            int selectPosition = this.bindSearch(letter);

            if (selectPosition >= 0 && selectPosition < shareController.getContactsList().size()) {
                mContactsListView.setSelection(1 + selectPosition);

                timeFor300(letter);
            }
        }

    }

    @Override
    public void onTouchingLetterUp(final String letter) {

        // Cancels the pending overlay, then fades it from its current alpha to 0 over 300 ms.
        // Nothing animates when it is already invisible.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

        float alpha = alphaOverlay.getAlpha();
        TLog.logi(TAG, "onTouchingLetterUp 1: " + alpha);
        if (alpha != 0) {
            TLog.logi(TAG, "onTouchingLetterUp 2");
            ValueAnimator animator = ObjectAnimator
                    .ofFloat(alphaOverlay, "alpha", new float[]{alpha, 0.0f});
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.start();
        }
    }

    private void timeFor300(final String letter) {

        // A new timer and task are made only when none exists, so repeated touch-downs keep the
        // first schedule. The task first runs after 500 ms and then every 1000 ms until
        // handleMessage cancels it.
        if (timer == null) {
            timer = new Timer();
            if (task == null) {
                task = new TimerTask() {

                    @Override
                    public void run() {
                        // The task runs on the timer's background thread, so it only posts to
                        // mHandler and never touches views.
                        Message msg = new Message();

                        msg.what = 5;
                        Bundle bundle = new Bundle();

                        bundle.putString("ALPHA", letter);
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                };

                timer.schedule(task, 500, 1000);
            }
        }

    }

    @Override
    public boolean isAlphaIndex(final String letter) {
        // Tells the letter index view whether a letter has a section in the current list.
        if (shareController.getAlphaIndex().get(letter) == null) {
            return false;
        } else {
            return true;
        }
    }

    private String getPhoneSeperateString() {
        // The semicolon joins multiple SMS recipients, except on the two manufacturers checked,
        // which get a comma.
        String numberSeperateString = ";";

        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")
                || Build.MANUFACTURER.equalsIgnoreCase("Sony")) {
            numberSeperateString = ",";
        }

        return numberSeperateString;
    }


    @Override
    public void onTaoFlagInfoReceived(int requestType) {

        TLog.logi("onTaoFlagInfoReceived", "requestType=" + requestType);

        // Only request type 0 updates taoFriendsDataStatus and shows the letter index. Every type
        // refreshes the adapter below.
        if (requestType == 0) {
            if (shareController.getContactsList() != null && shareController.getContactsList().size() > 0) {

                taoFriendsDataStatus = NON_EMPTY_RESULT;

                TLog.logi("onTaoFlagInfoReceived", "NON_EMPTY_RESULT");

            } else {

                taoFriendsDataStatus = EMPTY_RESULT;

                TLog.logi("onTaoFlagInfoReceived", "EMPTY_RESULT");
            }

            // Mirrors onSuccessed: the later of the two callbacks makes the list decision.
            if (phoneContactsDataStatus != NOT_RETURNED_RESULT) {

                if (phoneContactsDataStatus == EMPTY_RESULT && taoFriendsDataStatus == EMPTY_RESULT) {
                    TBS.a_2.b("Page_Contacts", CT.Button, "NoList");

                    TLog.logi("onTaoFlagInfoReceived", "3");
                } else {

                    TLog.logi("onTaoFlagInfoReceived", "4");
                    TBS.a_2.b("Page_Contacts", CT.Button, "IntoList");

                    //半屏显示
                    changeComponentVisibility(true);
                }

            }
            showAlphaList();
        }

        notifyWithTaoFlag();
    }

    private int phoneContactsDataStatus = NOT_RETURNED_RESULT;
    private int taoFriendsDataStatus = NOT_RETURNED_RESULT;

    private void notifyWithTaoFlag() {

        // Rebinds the adapter to the controller's current list, creating it if onDestroy or setup
        // left it null.
        if (mContactAdapter == null) {
            mContactAdapter = new ContactsListAdapter(this, shareController.getContactsList());
            mContactsListView.setAdapter(mContactAdapter);

        } else {
            mContactAdapter.setData(shareController.getContactsList());
        }

        if (mContactAdapter != null) {
            mContactAdapter.notifyDataSetChanged();
        }
    }

    private void checkItemPic(String img) {
        itemPic = img;
    }

    /**
     * Deferred dialog state read in onResume: 1 is the result dialog and 2 is the push-finish
     * dialog. It is reset to -1 on every resume.
     */
    private int mSegment = -1;

    /**
     * Must run after mShareSendControl and sendLayoutPlaceHolder are looked up in onCreate, since
     * both are used without null checks.
     */
    private void changeComponentVisibility(boolean show) {

        mShareSendControl.setVisibility(show ? View.VISIBLE : View.GONE);
        sendLayoutPlaceHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        headView.findViewById(R.id.search_line).setVisibility(show ? View.VISIBLE : View.GONE);

        if (mRightAlphaListView == null) {
            mRightAlphaListView = (AlphaListView) findViewById(R.id.rightAlphaList);
        }

        mRightAlphaListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private GetRemarkNameBusiness getRemarkNameBusiness;

    /**
     * Starts the asynchronous remark-name fetch on the instance shared with the send control. It
     * is called after login succeeds.
     */
    private void getRemarkNameInfo() {
        if (getRemarkNameBusiness == null) {
            getRemarkNameBusiness = new GetRemarkNameBusiness(getApplicationContext());
        }
        getRemarkNameBusiness.asyncGetRemarkNameWithCase();
    }


    /**
     * get the statusbar height
     */
    private int getStatusHeight(Context ctx) {
        // Uses the visible frame's top edge. When that is 0, it reads the status_bar_height
        // dimension through reflection. Any reflection failure is printed, and the method returns
        // 0.
        Rect frame = new Rect();
        ((Activity) ctx).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object dimens = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(dimens).toString());
                statusBarHeight = ctx.getResources().getDimensionPixelSize(x);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    @Override
    public void finish() {

        // Every exit goes through here, so the result intent is always set. Its bundle is attached
        // only after a successful share.
        Intent intent = new Intent();

        Bundle data = new Bundle();


        data.putBoolean("resultStatus", mIsShareSucceed);
        if (mIsShareSucceed) {
            data.putString("feedId", mFeedId);
            TLog.logi(TAG, "finish  mFeedId=" + mFeedId);
            StringBuilder userId = new StringBuilder();
            StringBuilder userName = new StringBuilder();
            StringBuilder userPhone = new StringBuilder();
            // Comma-joined lists with the trailing comma removed. Example: successes with ids 11
            // and 22 give 11,22. The name and phone builders are then emptied so the SMS lists
            // below reuse them.
            if (successList != null && successList.size() > 0) {
                for (int i = 0; i < successList.size(); i++) {
                    userId.append(successList.get(i).getUserId());
                    userId.append(",");
                    userName.append(successList.get(i).getName());
                    userName.append(",");
                    userPhone.append(successList.get(i).getPhone());
                    userPhone.append(",");
                }
                data.putString("pushUserId", userId.deleteCharAt(userId.length() - 1).toString());
                data.putString("pushPhone", userPhone.deleteCharAt(userPhone.length() - 1).toString());
                data.putString("pushName", userName.deleteCharAt(userName.length() - 1).toString());
                TLog.logi(TAG, "finish pushUserId=" + userId.toString() + " pushPhone=" + userPhone.toString() + "  pushName=" + userName.toString());
                userId.delete(0, userId.length());//清空StringBuilder的值，不new  StringBuilder
                userPhone.delete(0, userPhone.length());
                userName.delete(0, userName.length());
            }

            // The SMS recipients' names and phones use the same joining. They are returned only
            // when someone needed an SMS.
            if (needMsgList != null && needMsgList.size() > 0) {
                for (int i = 0; i < needMsgList.size(); i++) {
                    userName.append(needMsgList.get(i).getName());
                    userName.append(",");
                    userPhone.append(needMsgList.get(i).getPhone());
                    userPhone.append(",");
                }
                data.putString("msgPhone", userPhone.deleteCharAt(userPhone.length() - 1).toString());
                data.putString("msgName", userName.deleteCharAt(userName.length() - 1).toString());
                TLog.logi(TAG, "finish  msgPhone=" + userPhone.toString() + "  msgName=" + userName.toString());
            }

            intent.putExtra("contactsShareResult", data);
        }

        setResult(CONTACTS_LIST_SHOW, intent);
        super.finish();
    }

    @Override
    public void onLoginControlSuccessed() {

        // Remark names are fetched only once login has succeeded.
        getRemarkNameInfo();
    }
}
