/*
 * Builds the bottom panel for sharing to chosen contacts: a strip of contact heads, an editable
 * sender-name line, a message field with shortcut phrases, and a send button. Contacts enter
 * through addContactUser and removeContactUser, which keep mSelectedUsers and the head views in
 * mLogosLL in step, ask the RecommendNameSource for a name, and then show or hide parts of the
 * panel. Show and hide requests are sent as mHandler messages to handleMessage, which starts one
 * of five slide animations. Each animation's end callback applies its final visibility only if the
 * isShowAtLast or isShowBarAtLast flag still asks for it. Send-row height changes and the send
 * action go to the ItemActionListener, and destory removes the layout listener.
 */
package com.taobao.share.core.contacts.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.contacts.common.ContactUtils;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.homeai.R;
import com.taobao.share.core.contacts.ContactsImportActivity;
import com.taobao.share.core.contacts.share.RecommendNameSource;
import com.taobao.share.core.contacts.ui.SwipeDetectorListView;
import com.taobao.share.core.contacts.ui.SwipeListener;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtils5;
import tb.ImageStrategyConfigs;

/**
 * Serves as its own Handler.Callback, so the animation messages posted by showAll, hideAll,
 * showBar and hideBar come back to handleMessage on the handler's looper.
 */
public class ContactsShareSendControl extends LinearLayout implements Handler.Callback {

	// ===========================================================================
	// 变量定义
	// ===========================================================================

	private static final String TAG = "ContactsShareSendControl";

	// 渲染对设置昵称划过的数据的限制
	public static final int MAX_WORDS_NAME = 16;
	/**
	 * Hard cap on the message text; the content watcher trims anything past this many chars.
	 */
	public static final int MAX_WORDS_CONTENT = 75;
	/**
	 * Width budget used by processStringWithEllipsis, where characters accepted by
	 * ContactUtils.isChiness count 2 and every other character counts 1.
	 */
	public static final int MAX_DISPLAY_WORDS_NAME = 6;
	/**
	 * Prefix placed before the highlighted sender name in assembleDisplayName.
	 */
	private static final String DISPLAY_NAME_1 = "告诉对方我是: ";
	private static final String DISPLAY_NAME_2 = "正在向你分享";
	/**
	 * Fallback sender line shown when there is no name to display.
	 */
	private static final String DISPLAY_NAME_3 = "我正在分享给";
	private static final String DISPLAY_GAP = ",";
	private static final String DISPLAY_SEP = " ";

	// 已选联系人列表
	private List<ContactMember> mSelectedUsers;

	// 界面渲染部分
	// 更换昵称按钮，文字联系人
	private Button mChangeNickBtn;
	private TextView mSenderInfoTV;
	private LinearLayout mLogosLL;
	private HorizontalScrollView mLogosSV;

	private TIconFontTextView mConvenientTV;
	private EditText mShareContentET;
	private LinearLayout mSendLayoutLL;
	private LinearLayout mContactsFloat;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private TranslateAnimation showBarAnimation;
	private TranslateAnimation hideBarAnimation;
	private TranslateAnimation hideBarAllAnimation;
	private PopupWindow mPopupWindow;
	private Button mSendBtn;
	private View mSepLine;
	private RelativeLayout mTriggerUpRL;
	private TIconFontTextView mTriggerDownTV;
	private EditText mShareNameET;
	private Button mNameDoneBtn;
	private RelativeLayout mShareNameNormalRL;
	private LinearLayout mShareNameEditRL;
	private LinearLayout mAnimationBar;

	/**
	 * Full, untruncated sender name. It is passed to onSend, copied into the name editor and
	 * compared with the recommended name whenever the contact list changes.
	 */
	private String mDisplayName;

	public static final int MSG_ANIMATION_INIT = 0X01;
	public static final int MSG_ANIMATION_SHOW = 0X02;
	public static final int MSG_ANIMATION_HIDE = 0X03;
	public static final int MSG_ANIMATION_SHOW_BAR = 0X04;
	public static final int MSG_ANIMATION_HIDE_BAR = 0X05;
	public static final int MSG_ANIMATION_HIDE_BAR_ALL = 0X06;
	/**
	 * Created in init with this control as callback, so animation starts are queued as messages
	 * rather than run inline.
	 */
	private Handler mHandler;
	/**
	 * Kept in a field so that destory can remove the same instance it registered.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

	private ItemActionListener onItemActionListener;

	/**
	 * Supplies the recommended sender name for the current contacts, and receives names the user
	 * types in.
	 */
	private RecommendNameSource mHandleDataInfo;

	public enum FloatMode {
		NORMAL, EDIT
	};

	/**
	 * Set by switchEditMode; it stays null until switchEditMode runs for the first time.
	 */
	private FloatMode mFloatMode;

	/**
	 * Picks how "hide" behaves. HIDE_ALL slides the whole control away, while DISABLE_INPUT keeps
	 * the control visible and only greys out the input.
	 */
	private HideMode mHideMode = HideMode.DISABLE_INPUT;
	/**
	 * True while the input widgets are disabled; while it is set in DISABLE_INPUT mode, showBar
	 * and hideBar do nothing.
	 */
	private boolean mIsDisableInput = false;

	public enum HideMode {
		HIDE_ALL, DISABLE_INPUT
	}

	/**
	 * Last height reported to onSendLayoutHeightChanged, so the global layout listener only
	 * reports real changes.
	 */
	private int oldSendLayoutHeight = 0;

	private boolean isInProgress = false;
	private boolean isBarInProgress = false;
	/**
	 * Latest show or hide wish for the whole control. Animation end callbacks read it so that a
	 * hide requested during a show, or the other way round, wins.
	 */
	private boolean isShowAtLast = true;
	/**
	 * Latest show or hide wish for the contact bar, read by the bar animation end callbacks in the
	 * same way.
	 */
	private boolean isShowBarAtLast = true;
	/**
	 * Set by addContactUser so that the next finished bar-show animation scrolls the head strip to
	 * its end once, and is then cleared.
	 */
	private boolean isNeedScrollerToEnd = false;
	// ===========================================================================
	// Constructors
	// ===========================================================================
	public ContactsShareSendControl(Context context) {
		super(context);
		init(context);
	}

	public ContactsShareSendControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContactsShareSendControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// ===========================================================================
	// Setters/Getters
	// ===========================================================================

	public class BarVisibilityListener implements SwipeListener {

		@Override
		public void onSwipe(int direction) {
			// Only a swipe up (hide) and a swipe down (show) act, and any other value is ignored. Nothing
			// starts while a bar animation is running.
			if (direction == SwipeDetectorListView.SWIPE_BOTTOM_TO_TOP) {
				if (mContactsFloat != null && mContactsFloat.getVisibility() == View.VISIBLE && !isBarInProgress) {
					hideBar();
				}
			} else if (direction == SwipeDetectorListView.SWIPE_TOP_TO_BOTTOM) {
				if (mContactsFloat != null && mContactsFloat.getVisibility() != View.VISIBLE && !isBarInProgress) {
					showBar();
				}
			}
		}

	}

	// 添加数据的回调
	public interface ItemActionListener {
		/**
		 * SendLayout 高度变化，高度为改变后的高度
		 */
		void onSendLayoutHeightChanged(int newHeight);

		/**
		 * 发送数据
		 */
		void onSend(String recommendName, String sendContent);
	}

	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setOnItemActionListener(ItemActionListener onItemActionListener) {
		this.onItemActionListener = onItemActionListener;
	}

	public void setHandleDataInfo(RecommendNameSource handleDataInfo) {
		this.mHandleDataInfo = handleDataInfo;
	}

	// 当前浮层模式
	public FloatMode getFloatMode() {
		return mFloatMode;
	}

	// ===========================================================================
	// Publics
	// ===========================================================================
	private void init(Context context) {
		// Inflates the layout into this view itself, so every findViewById below looks inside that
		// inflated layout.
		LayoutInflater.from(context).inflate(R.layout.contacts_share_send_layout, ContactsShareSendControl.this);
		mSelectedUsers = new ArrayList<ContactMember>();
		mChangeNickBtn = (Button) findViewById(R.id.btn_changename);
		mSenderInfoTV = (TextView) findViewById(R.id.tv_sendname);
		mLogosLL = (LinearLayout) findViewById(R.id.ll_logos);
		mLogosSV = (HorizontalScrollView) findViewById(R.id.sv_logos);
		mConvenientTV = (TIconFontTextView) findViewById(R.id.tif_convenient);
		mShareContentET = (EditText) findViewById(R.id.input_contacts_content);
		mSendBtn = (Button) findViewById(R.id.button_contacts_submit);
		mSendLayoutLL = (LinearLayout) findViewById(R.id.ll_send_layout);
		mContactsFloat = (LinearLayout) findViewById(R.id.ll_contacts_float);
		mSepLine = findViewById(R.id.v_contacts_send_line);
		mTriggerUpRL = (RelativeLayout) findViewById(R.id.rl_trigger_up);
		mTriggerDownTV = (TIconFontTextView) findViewById(R.id.tif_trigger_down);
		mShareNameET = (EditText) findViewById(R.id.input_contacts_name);
		mNameDoneBtn = (Button) findViewById(R.id.button_contacts_done);
		mShareNameNormalRL = (RelativeLayout) findViewById(R.id.rl_share_name_nor);
		mShareNameEditRL = (LinearLayout) findViewById(R.id.ll_share_name_edit);
		mAnimationBar = (LinearLayout) findViewById(R.id.ll_animation_bar);

		mLogosSV.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);

		/* 快捷语按钮，打开 */
		mConvenientTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TBS.d.a(CT.Button, "ClickShortcut");
				// Filled with the separator line's screen coordinates; only the y value is used,
				// as the anchor for the popup.
				int[] location = new int[2];
				mSepLine.getLocationOnScreen(location);

				// Shows the shortcut popup 8 dp from the left and 153 dp above the separator's top
				// edge, so it opens above the input row.
				mPopupWindow.showAtLocation(mConvenientTV, Gravity.NO_GRAVITY, DensityUtils5.dip2px(getContext(), 8), location[1] - DensityUtils5.dip2px(getContext(), 153));
			}
		});

		/* 发送消息 */
		mSendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onItemActionListener) {
					// Prefers the name the user set or that was recommended. It falls back to the
					// source's recommendation only when that name is null or empty.
					String recommendName = mDisplayName;
					if (mHandleDataInfo != null && TextUtils.isEmpty(recommendName)) {
						recommendName = mHandleDataInfo.getRecommendName();
					}
					onItemActionListener.onSend(recommendName, mShareContentET.getText().toString());
				}
			}
		});
		/* C端分享内容处理 */
		mShareContentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trims overflow after the change lands, e.g. pasting 80 chars deletes the last 5
				// and shows one toast; the delete re-enters this watcher at length 75, so no
				// second toast follows.
				int length = s.length();
				if (length > MAX_WORDS_CONTENT) {
					s.delete(MAX_WORDS_CONTENT, length);
					Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.tb_share_content_input_length_out_of_range), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

		mShareContentET.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// The first focus only marks the field with the tag, so the bar stays open.
					// Every later focus collapses the whole bar.
					if (mShareContentET.getTag() instanceof String && mShareContentET.getTag().toString().equals("isNotFirst")) {
						hideBar(true);
					} else {
						mShareContentET.setTag("isNotFirst");
					}
				}
			}
		});

		mShareContentET.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// A tap on the field that already has focus fires no focus change, so clicks also
				// collapse the bar.
				hideBar(true);
			}
		});

		/* 编辑昵称 */
		mShareNameET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same trim-and-toast rule as the content field, capped at MAX_WORDS_NAME.
				int length = s.length();
				if (length > MAX_WORDS_NAME) {
					s.delete(MAX_WORDS_NAME, length);
					Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.tb_share_name_input_length_out_of_range), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

		// Reports the send row's height after each layout pass. A control that is not VISIBLE
		// reports 0, and a height equal to the last one is not reported again.
		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				TLog.logd(TAG, "SendLayoutLL height = " + mSendLayoutLL.getHeight());
				if (null != onItemActionListener) {
					int height = mSendLayoutLL.getHeight();
					if (ContactsShareSendControl.this.getVisibility() != View.VISIBLE) {
						height = 0;
					}
					if (oldSendLayoutHeight != height) {
						oldSendLayoutHeight = height;
						onItemActionListener.onSendLayoutHeightChanged(height);
					}
				}
			}
		};
		// Registered on mSendLayoutLL's observer; destory removes it from the same observer.
		mSendLayoutLL.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

		mTriggerUpRL.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN opens the bar. Returning false leaves the touch unconsumed, so
				// other listeners still see it.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					TBS.d.a(CT.Button, "UnfoldFriend");
					showBar();
					break;
				}
				return false;

			}
		});

		mTriggerDownTV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					TBS.d.a(CT.Button, "FoldFriend");
					hideBar();
					break;
				}
				return false;

			}
		});

		/* 修改昵称 */
		mChangeNickBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				TBS.d.a(CT.Button, "ModifyName");
				// Starts editing from the current full name, not the shortened text shown in
				// mSenderInfoTV.
				mShareNameET.setText(mDisplayName);
				switchEditMode(true);
			}
		});

		mNameDoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				TBS.d.a(CT.Button, "ModifyNameOK");
				// Invalid characters keep the editor open with a toast; nothing is saved.
				if (!isValidName(mShareNameET.getText().toString())) {
					Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.tb_share_name_invalid_character), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// An empty entry keeps the previous name, which is then shown again; if that
					// name is also empty, the fallback line appears.
					if (!TextUtils.isEmpty(mShareNameET.getText().toString())) {
						mDisplayName = mShareNameET.getText().toString();
						if (mHandleDataInfo != null) {
							mHandleDataInfo.updateRecommendNameInMemory(mDisplayName);
						}
					}

					// Re-rendering also writes a non-empty name back into mDisplayName before edit
					// mode closes.
					assembleDisplayName(mDisplayName);
					switchEditMode(false);
				}
			}
		});

		// Seeds the sender line with the login nick before any contact is chosen.
		assembleDisplayName(ShareBizAdapter.getInstance().getLogin().getNick());

		// 发送快捷语
		initConvenientPop();

		// The handler must exist before initHideModeStatus and any show or hide call, since those
		// post messages to it.
		mHandler = new Handler(this);
		initAnimation();

		// Runs last because it uses views and handler set up above.
		initHideModeStatus();
	}

	/**
	 * 初始化隐藏模式
	 */
	private void initHideModeStatus() {
		// HIDE_ALL only logs here. DISABLE_INPUT shows the control with the bar and both triggers
		// invisible, and input disabled until a contact is added.
		if (mHideMode.equals(HideMode.HIDE_ALL)) {
			TLog.logd(TAG, "hide all mode");
		} else if (mHideMode.equals(HideMode.DISABLE_INPUT)) {
			TLog.logd(TAG, "disable input mode");
			setVisibility(VISIBLE);
			mContactsFloat.setVisibility(View.INVISIBLE);
			mTriggerUpRL.setVisibility(View.INVISIBLE);
			mTriggerDownTV.setVisibility(View.INVISIBLE);
			changeInputStatus(true);
		}
	}

	private void initConvenientPop() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no parent, since the popup owns this content view.
		View view = inflater.inflate(R.layout.contacts_share_send_convenient_pop, null, false);
		mPopupWindow = new PopupWindow();
		mPopupWindow.setContentView(view);
		// 设置背景后点击外部才能关闭弹窗
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not focusable, so opening the popup leaves keyboard focus where it is.
		mPopupWindow.setFocusable(false);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each of the four phrase views, when tapped, records its own click event, replaces the
		// message text with its text and closes the popup.
		final TextView tv1 = (TextView) view.findViewById(R.id.tv_convenient_1);
		final TextView tv2 = (TextView) view.findViewById(R.id.tv_convenient_2);
		final TextView tv3 = (TextView) view.findViewById(R.id.tv_convenient_3);
		final TextView tv4 = (TextView) view.findViewById(R.id.tv_convenient_4);

		/*
		 * setonclick listener for tvs
		 */
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				TBS.d.a(CT.Button, "ShortcutLetter_1");
				// setText replaces any typed message; the length watcher still trims if the phrase
				// is longer than MAX_WORDS_CONTENT.
				mShareContentET.setText(tv1.getText());
				closeConvenientPop();
			}
		});

		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				TBS.d.a(CT.Button, "ShortcutLetter_2");
				mShareContentET.setText(tv2.getText());
				closeConvenientPop();
			}
		});

		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				TBS.d.a(CT.Button, "ShortcutLetter_3");
				mShareContentET.setText(tv3.getText());
				closeConvenientPop();
			}
		});

		tv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				TBS.d.a(CT.Button, "ShortcutLetter_4");
				mShareContentET.setText(tv4.getText());
				closeConvenientPop();
			}
		});
	}

	/**
	 * Safe to call when the popup is already closed; it only dismisses a showing popup.
	 */
	public void closeConvenientPop() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Adds a contact head unless it duplicates a selected one. A duplicate matches on id, or on
	 * recentId or contactId where the new contact's value is not -1. isFirst places the head at
	 * the front of the strip.
	 */
	public synchronized void addContactUser(final ContactMember contact, boolean isFirst) {
		if (null == contact) {
			return;
		}
		for (ContactMember u : mSelectedUsers) {
			// A contact whose id is -1 skips every duplicate check and is always added.
			if (contact.getId() == -1) {
				continue;
			}
			if (contact.getId() == u.getId()) {
				return;
			} else if (contact.getRecentId() != -1 && contact.getRecentId() == u.getRecentId()) {
				return;
			} else if (contact.getContactId() != -1 && contact.getContactId() == u.getContactId()) {
				return;
			}
		}
		// Inflated with no parent; layout params are supplied when it is added to mLogosLL below.
		View viewHead = LayoutInflater.from(getContext()).inflate(R.layout.contacts_head_layout, null);
		TextView tvContactsNick = (TextView) viewHead.findViewById(R.id.tv_contacts_nick);
		TUrlImageView ivContactsLogo = (TUrlImageView) viewHead.findViewById(R.id.iv_contacts_logo);
		ivContactsLogo.setStrategyConfig(ImageStrategyConfigs.CONTACT_LOGO);
		viewHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Removal is delegated to the host screen, so this view's context must be a
				// ContactsImportActivity or the cast throws.
				TBS.a_2.b("Page_Contacts", CT.Button, "ClickHeadPic");
				((ContactsImportActivity) getContext()).removeSelectedContact(contact);
			}
		});

		tvContactsNick.setText(contact.getName());
		ivContactsLogo.setImageUrl(contact.getUserLogo());
		// The list keeps insertion order, even when isFirst puts the view at the front of the
		// strip.
		mSelectedUsers.add(contact);
		// The first contact re-enables the input that initHideModeStatus or removeContactUser
		// disabled.
		if (mSelectedUsers.size() > 0 && mHideMode.equals(HideMode.DISABLE_INPUT)) {
			changeInputStatus(false);
		}
		// Adding a contact cancels any name editing in progress.
		switchEditMode(false);
		// Asks for a name that fits the new set of contacts. Null is treated as empty, and the
		// line is redrawn only when the name differs, e.g. "" vs "" causes no redraw.
		if (mHandleDataInfo != null) {
			String recommendName = mHandleDataInfo.getRemarkNameWithCase(mSelectedUsers);
			if (recommendName == null) {
				recommendName = "";
			}
			if (mDisplayName == null) {
				mDisplayName = "";
			}
			if (!recommendName.equals(mDisplayName)) {
				mDisplayName = recommendName;
				assembleDisplayName(mDisplayName);
			}
		}
		// The id tag is what removeViewFormScrollView uses to find this head again.
		viewHead.setTag(contact.getId());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = DensityUtils5.dip2px(getContext(), 16);

		if (isFirst) {
			mLogosLL.addView(viewHead, 0, layoutParams);
		} else {
			mLogosLL.addView(viewHead, layoutParams);
		}
		// Posted so the scroll runs after the new head has been measured; scrolling to the full
		// measured width lands at the right end.
		mLogosSV.post(new Runnable() {

			@Override
			public void run() {
				TLog.logd(TAG, "logos scrollView width = " + mLogosLL.getMeasuredWidth());
				mLogosSV.smoothScrollTo(mLogosLL.getMeasuredWidth(), 0);
			}
		});
		// Marks the pending scroll first, then shows the panel and opens the bar, whose end
		// callback does the scroll.
		if (mSelectedUsers.size() > 0) {
			isNeedScrollerToEnd = true;
			showAll();
			showBar();
		}
	}

	/**
	 * Removes every selected entry that matches the given contact by id, or by recentId or
	 * contactId where these are not -1. The panel stays open if any contacts remain; otherwise it
	 * is hidden and, in DISABLE_INPUT mode, input is disabled again.
	 */
	public synchronized void removeContactUser(final ContactMember contact) {
		if (null == contact) {
			return;
		}
		// Walks backwards because each match is removed from mSelectedUsers inside the loop, and
		// going from the end keeps the unvisited indices valid.
		for (int i = mSelectedUsers.size() - 1; i >= 0; i--) {
			ContactMember u = mSelectedUsers.get(i);
			// A contact with id -1 matches nothing and removes nothing.
			if (contact.getId() != -1) {
				if (contact.getId() == u.getId()) {
					removeViewFormScrollView(u);
					continue;
				}
				if (contact.getRecentId() != -1 && contact.getRecentId() == u.getRecentId()) {
					removeViewFormScrollView(u);
					continue;
				}
				if (contact.getContactId() != -1 && contact.getContactId() == u.getContactId()) {
					removeViewFormScrollView(u);
				}
			}
		}
		// Input is re-enabled here whenever contacts remain, whatever the hide mode.
		if (mSelectedUsers != null && mSelectedUsers.size() > 0) {
			changeInputStatus(false);
			showAll();
			showBar();
		} else {
			hideAll();
			if (mHideMode.equals(HideMode.DISABLE_INPUT)) {
				changeInputStatus(true);
			}
		}
	}

	/**
	 * Removes one entry and its head view. Only the id is compared, and the last list entry with
	 * that id is the one removed.
	 */
	private void removeViewFormScrollView(final ContactMember contact) {
		if (null == contact) {
			return;
		}
		for (int i = mSelectedUsers.size() - 1; i >= 0; i--) {
			ContactMember u = mSelectedUsers.get(i);
			if (contact.getId() == u.getId()) {
				mSelectedUsers.remove(i);
				break;
			}
		}
		// The name is re-recommended only while contacts remain; an emptied list keeps the old
		// name.
		if (mSelectedUsers.size() > 0) {
			switchEditMode(false);
			if (mHandleDataInfo != null) {
				String recommendName = mHandleDataInfo.getRemarkNameWithCase(mSelectedUsers);
				if (recommendName == null) {
					recommendName = "";
				}
				if (mDisplayName == null) {
					mDisplayName = "";
				}
				if (!recommendName.equals(mDisplayName)) {
					mDisplayName = recommendName;
					assembleDisplayName(mDisplayName);
				}
			}
		}
		// Finds the head through the id tag set in addContactUser; a missing view is ignored.
		final View viewRemove = mLogosLL.findViewWithTag(contact.getId());
		if (null != viewRemove) {
			mLogosLL.removeView(viewRemove);
		}
	}

	/**
	 * Runs each animation on the handler's looper. Hiding the whole control reports height 0
	 * before the slide starts, so the listener can adjust its layout straight away.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_ANIMATION_INIT:
			break;
		case MSG_ANIMATION_SHOW:
			startAnimation(showAnimation);
			break;
		case MSG_ANIMATION_HIDE:
			if (null != onItemActionListener) {
				onItemActionListener.onSendLayoutHeightChanged(0);
			}
			startAnimation(hideAnimation);
			break;
		case MSG_ANIMATION_SHOW_BAR:
			mAnimationBar.startAnimation(showBarAnimation);
			break;
		case MSG_ANIMATION_HIDE_BAR:
			mAnimationBar.startAnimation(hideBarAnimation);
			break;
		case MSG_ANIMATION_HIDE_BAR_ALL:
			mAnimationBar.startAnimation(hideBarAllAnimation);
			break;
		}
		return false;
	}

	private void initAnimation() {
		// All five slides move vertically by one own height. Show slides from one height below to
		// rest, hide from rest to one height below, over 500 ms with a decelerate factor of 2.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		showAnimation.setInterpolator(new DecelerateInterpolator(2.0F));
		showAnimation.setDuration(500);
		showAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The view must be visible at the start or the slide-in would not be seen.
				setVisibility(View.VISIBLE);
				mContactsFloat.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// If a hide was requested during the slide, the final trigger state is left to
				// that hide.
				if (isShowAtLast) {
					setVisibility(View.VISIBLE);
					mTriggerUpRL.setVisibility(View.GONE);
					mTriggerDownTV.setVisibility(View.VISIBLE);
				}
				isInProgress = false;
			}
		});

		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
		hideAnimation.setInterpolator(new DecelerateInterpolator(2.0F));
		hideAnimation.setDuration(500);
		hideAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Goes GONE only if no show was requested during the slide.
				if (!isShowAtLast) {
					setVisibility(View.GONE);
				}
				isInProgress = false;
			}
		});

		showBarAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		showBarAnimation.setInterpolator(new DecelerateInterpolator(2.0F));
		showBarAnimation.setDuration(500);
		showBarAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Swaps the triggers at the start, so the fold-down arrow appears while the bar
				// slides in.
				mContactsFloat.setVisibility(View.VISIBLE);
				mTriggerUpRL.setVisibility(View.GONE);
				mTriggerDownTV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The bar stays visible only if no hide came in while it slid.
				if (isShowBarAtLast) {
					mContactsFloat.setVisibility(View.VISIBLE);
				}
				// Scroll is posted after the bar is laid out, and is done once per addContactUser.
				if (isNeedScrollerToEnd) {
					mLogosSV.post(new Runnable() {

						@Override
						public void run() {
							TLog.logd(TAG, "logos scrollView width = " + mLogosLL.getMeasuredWidth());
							mLogosSV.smoothScrollTo(mLogosLL.getMeasuredWidth(), 0);
						}
					});
					isNeedScrollerToEnd = false;
				}
				isBarInProgress = false;
			}
		});

		hideBarAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
		hideBarAnimation.setInterpolator(new DecelerateInterpolator(2.0F));
		hideBarAnimation.setDuration(500);
		hideBarAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mTriggerUpRL.setVisibility(View.VISIBLE);
				mTriggerDownTV.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A normal hide ends with the bar GONE and the unfold trigger showing. If a show
				// came in during the slide, the fold-down arrow is put back.
				if (!isShowBarAtLast) {
					mContactsFloat.setVisibility(View.GONE);
				} else {
					mTriggerUpRL.setVisibility(View.GONE);
					mTriggerDownTV.setVisibility(View.VISIBLE);
				}
				isBarInProgress = false;
			}
		});

		hideBarAllAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
		hideBarAllAnimation.setInterpolator(new DecelerateInterpolator(2.0F));
		hideBarAllAnimation.setDuration(500);
		hideBarAllAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A full hide ends with the bar and both triggers INVISIBLE, so nothing in the bar
				// area can be tapped.
				if (!isShowBarAtLast) {
					mContactsFloat.setVisibility(View.INVISIBLE);
					mTriggerUpRL.setVisibility(View.INVISIBLE);
					mTriggerDownTV.setVisibility(View.INVISIBLE);
				}
				isBarInProgress = false;
			}
		});

	}

	/**
	 * 显示输入框和选择栏
	 */
	public void showAll() {
		// HIDE_ALL only animates when the control is not already VISIBLE; DISABLE_INPUT mode just
		// opens the bar.
		if (mHideMode.equals(HideMode.HIDE_ALL)) {
			isShowAtLast = true;
			TLog.logd(TAG, "showAll getVisibility = " + getVisibility());
			if (getVisibility() != View.VISIBLE) {
				isInProgress = true;
				mHandler.sendEmptyMessage(MSG_ANIMATION_SHOW);
			}
		} else if (mHideMode.equals(HideMode.DISABLE_INPUT)) {
			showBar();
		}
	}

	/**
	 * 隐藏输入框和选择栏
	 */
	public void hideAll() {
		if (mHideMode.equals(HideMode.HIDE_ALL)) {
			// Records the wish before checking visibility, so a show animation still running will
			// not leave the view shown.
			isShowAtLast = false;
			if (getVisibility() != View.GONE) {
				isInProgress = true;
				mHandler.sendEmptyMessage(MSG_ANIMATION_HIDE);
			}
		} else if (mHideMode.equals(HideMode.DISABLE_INPUT)) {
			hideBar(true);
		}
	}

	/**
	 * 显示选择栏
	 */
	public void showBar() {
		// Acts only while the control is visible and, in DISABLE_INPUT mode, input is enabled. The
		// flag is always updated, but the animation is queued only if the bar is not yet visible.
		if (getVisibility() == View.VISIBLE && (!mHideMode.equals(HideMode.DISABLE_INPUT) || !mIsDisableInput)) {
			isShowBarAtLast = true;
			TLog.logd(TAG, "showBar mContactsFloat getVisibility = " + mContactsFloat.getVisibility());
			if (mContactsFloat.getVisibility() != View.VISIBLE) {
				isBarInProgress = true;
				mHandler.sendEmptyMessage(MSG_ANIMATION_SHOW_BAR);
			}
		}
	}

	/**
	 * 隐藏选择栏
	 */
	public void hideBar() {
		hideBar(false);
	}

	/**
	 * 隐藏选择栏
	 *
	 * @param isAll
	 * 是隐藏整个选择栏还是只是隐藏联系人lv
	 */
	public void hideBar(boolean isAll) {
		// Same guard as showBar. isAll also hides the unfold trigger at once and picks the
		// animation that ends with everything INVISIBLE.
		if (getVisibility() == View.VISIBLE && (!mHideMode.equals(HideMode.DISABLE_INPUT) || !mIsDisableInput)) {
			isShowBarAtLast = false;
			if (isAll) {
				mTriggerUpRL.setVisibility(View.GONE);
			}
			if (mContactsFloat.getVisibility() != View.GONE) {
				isBarInProgress = true;
				// The animation is skipped when the bar is already GONE; INVISIBLE from an earlier
				// full hide still counts as shown here.
				if (isAll) {
					mHandler.sendEmptyMessage(MSG_ANIMATION_HIDE_BAR_ALL);
				} else {
					mHandler.sendEmptyMessage(MSG_ANIMATION_HIDE_BAR);
				}
			}
		}
	}

	public void showSelectContent() {
		mLogosSV.setVisibility(View.VISIBLE);
		mSepLine.setVisibility(View.VISIBLE);
		mSendLayoutLL.setVisibility(View.VISIBLE);
	}

	/**
	 * Reports height 0 directly, because the layout listener would also report 0 only after the
	 * next layout pass.
	 */
	public void hideSelectContent() {
		mLogosSV.setVisibility(View.GONE);
		mSepLine.setVisibility(View.GONE);
		mSendLayoutLL.setVisibility(View.GONE);
		if (null != onItemActionListener) {
			onItemActionListener.onSendLayoutHeightChanged(0);
		}
	}

	/**
	 * Toggles the soft keyboard 100 ms later, giving the focus request in switchEditMode time to
	 * settle. The result is false on every path.
	 */
	public boolean showContactsKeyboard() {
		try {
			final InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 100);
			return false;
		} catch (Exception e) {
			TLog.loge(TAG, "showContactsKeyboard error");
		}
		return false;
	}

	/**
	 * Returns whatever hideSoftInputFromWindow reports, or false if that call throws.
	 */
	public boolean hideContactsKeyboard() {
		try {
			InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			return inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
		} catch (Exception e) {
			TLog.loge(TAG, "hideContactsKeyboard error");
		}
		return false;
	}

	/**
	 * Call when the control is discarded so the observer stops calling back into it.
	 */
	public void destory() {
		mSendLayoutLL.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
	}

	/**
	 * Edit mode swaps the selection rows for the name editor and opens the keyboard. Normal mode
	 * restores them, reports the current height (0 if the control is not VISIBLE), reopens the bar
	 * and closes the keyboard.
	 */
	public void switchEditMode(boolean isEdit) {
		if (isEdit) {
			hideSelectContent();
			mShareNameEditRL.setVisibility(View.VISIBLE);
			mShareNameNormalRL.setVisibility(View.GONE);
			mShareNameET.requestFocus();
			mFloatMode = FloatMode.EDIT;
			showContactsKeyboard();
		} else {
			showSelectContent();
			mShareNameET.clearFocus();
			mShareNameEditRL.setVisibility(View.GONE);
			mShareNameNormalRL.setVisibility(View.VISIBLE);
			if (null != onItemActionListener) {
				// Reported directly rather than through oldSendLayoutHeight, so the listener is
				// told even when the height did not change.
				int height = mSendLayoutLL.getHeight();
				if (ContactsShareSendControl.this.getVisibility() != View.VISIBLE) {
					height = 0;
				}
				onItemActionListener.onSendLayoutHeightChanged(height);
			}
			showBar();
			mFloatMode = FloatMode.NORMAL;
			hideContactsKeyboard();
		}
	}

	/**
	 * Builds the sender line as the prefix plus a shortened name in color F_K. An empty name shows
	 * the fallback line, hides the change button and leaves mDisplayName untouched.
	 */
	private void assembleDisplayName(String aliasName) {
		if (TextUtils.isEmpty(aliasName)) {
			mSenderInfoTV.setText(DISPLAY_NAME_3);
			mChangeNickBtn.setVisibility(View.GONE);
		} else {
			String shownName = processStringWithEllipsis(aliasName);
			SpannableStringBuilder builder = new SpannableStringBuilder(DISPLAY_NAME_1);
			int start = builder.length();
			builder.append(shownName);
			// The span covers only the shortened name; SPAN_INCLUSIVE_EXCLUSIVE extends the color
			// to text inserted at its start but not to text added after it.
			builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.F_K)), start, start + shownName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mSenderInfoTV.setText(builder);
			mChangeNickBtn.setVisibility(View.VISIBLE);
			// Stores the full alias, so the "..." shortening affects only what is shown.
			mDisplayName = aliasName;
		}
	}

	/**
	 * Also records the state in mIsDisableInput, which showBar and hideBar check.
	 */
	private void changeInputStatus(boolean isDisableInput) {
		mIsDisableInput = isDisableInput;
		mConvenientTV.setEnabled(!isDisableInput);
		mShareContentET.setClickable(!isDisableInput);
		mShareContentET.setEnabled(!isDisableInput);
		mSendBtn.setEnabled(!isDisableInput);
	}

	// ===========================================================================
	// Privates
	// ===========================================================================

	/**
	 * 按照名字宽度为6，即汉字为三个，进行限制显示
	 */
	private static String processStringWithEllipsis(String strValue) {
		// Copies chars until the weighted width passes MAX_DISPLAY_WORDS_NAME, then adds "..." in
		// place of the rest.
		StringBuilder builder = new StringBuilder();
		char[] chars = strValue.toCharArray();
		int length = 0;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// Example: "abc" plus two chars that isChiness accepts gives widths 1, 2, 3, 5, then
			// 7, so the result is "abc", the first wide char and "...".
			if (ContactUtils.isChiness(c)) {
				length += 2;
			} else {
				length += 1;
			}
			// Checked after adding the current char's width, so a name of exactly width 6 is kept
			// whole.
			if (length > MAX_DISPLAY_WORDS_NAME) {
				builder.append("...");
				break;
			}
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Accepts only characters that pass ContactUtils isChiness, isNumeric or isLetter, plus '-'
	 * and '_'. It stops at the first other character.
	 */
	private static boolean isValidName(String strValue) {
		// Starts true, so an empty name is valid, and the done button then keeps the previous
		// name.
		boolean result = true;
		char[] chars = strValue.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (ContactUtils.isChiness(c) || ContactUtils.isNumeric(c) || ContactUtils.isLetter(c) || String.valueOf(c).equals("-") || String.valueOf(c).equals("_")) {
				result = true;
			} else {
				result = false;
				break;
			}
		}
		return result;
	}
}
