/*
 * Shows the signed-in user's incoming friend messages as a paged list with a loading overlay, and
 * lets the user open, accept, or delete entries. onCreate resets the paging state, shows the
 * progress view and starts the first 20-item list request. Results come back through this
 * activity's own onSuccess and onError, keyed by request-type codes. A local broadcast receiver
 * and a friend-operation listener update rows in mListData and then refresh the shared adapter.
 * mClickItem links a user action to the later callback or broadcast that updates that row, so each
 * handler must set it before starting the operation.
 */
package com.taobao.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.taobao.TBActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.festival.FestivalMgr;
import com.taobao.android.nav.Nav;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.business.mtop.newfriendList.ComTaobaoMtopRelationFriendMessageListRequest;
import com.taobao.message.business.mtop.newfriendList.ComTaobaoMtopRelationFriendMessageListResponse;
import com.taobao.message.business.mtop.newfriendList.ComTaobaoMtopRelationFriendMessageListResponseData;
import com.taobao.message.business.mtop.newfriendList.MtopRelationFriendMessageDelmsgbyidRequest;
import com.taobao.message.business.mtop.newfriendList.MtopRelationFriendMessageDelmsgbyidResponse;
import com.taobao.message.ctl.IProgressLayoutStatusChanger;
import com.taobao.message.datacenter.biz.FriendOpCenter;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.manager.FriendFromShareControlImp;
import com.taobao.message.ui.immessage.IMMessageListBaseAdapter;
import com.taobao.message.ui.immessage.NewFriendInfo;
import com.taobao.message.util.MsgDataBoardUtil;
import com.taobao.message.groupchat.util.MtopThrowable;
import com.taobao.message.util.TBErrorViewBuilder;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.ContactsConfigureUtils;
import com.taobao.tao.msgcenter.MessageBox;
import com.taobao.tao.msgcenter.friend.FriendsOperationListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.feature.features.PullToRefreshFeature;
import com.taobao.uikit.feature.view.TListView;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.Arrays;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import tb.AddFriendShareState;

public class IMMessageListViewActivity extends CustomBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,IProgressLayoutStatusChanger,IRemoteListener{
	/**
	 * When this static hook is non-null, every method below passes its signature string and
	 * arguments to ipc$dispatch and returns at once, so none of its own body runs.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Request-type codes given to startRequest and matched again in onError and onSuccess to tell
	 * a list load (1) from a delete (3).
	 */
	private static final int DELETE_MESSAGE = 3;
	private static int GET_MESSAGE_LIST = 1;
	private static int ACCEPT_FRIEND = 2;
	private static final String ACTION_HAS_NEW_MESSAGE_MSG = "HAS_NEW_MESSAGE_MSG";
	private static final String ACTION_CLICK_ADD_BUTTON_MORE_THAN_ONCE = "CLICK_ADD_BUTTON_MORE_THAN_ONCE";
	private static final String KEY_MSG_ID = "com.taobao.tao.msgcenter.detail.msgTypeId";
	private static final String pageName = "Page_NewFriend";
	public static int ADD_TAO_FRIEND_REQUEST = 102;
	public static String ADD_TAO_FRIEND_RESULT = "add_tao_friend_result";
	public static String SEND_RESULT = "send_request_result";
	private static int currentDeleteId;
    private View progressLayout;
	/**
	 * Set from getMessageTypeId of each non-empty list response. Stays null until then, so the
	 * new-message broadcast cannot match before a page has loaded.
	 */
	private String msgSourceId = null;
	private TListView messageListView ;
	private PullToRefreshFeature receivePull = null;
	private IMMessageListBaseAdapter mBaseAdapter;
	private ArrayList<NewFriendInfo> mListData;//上拉下拉额外加载所维护的item集合
	/**
	 * Paging cursor sent with each list request. It is 0 for the first page and replaced by the
	 * value the server returns after each non-empty page.
	 */
	private Long cursor;
	/**
	 * Starts at 1 and goes up after each non-empty page. A value of 1 in onSuccess means the list
	 * is cleared before the new rows are added.
	 */
	private int currentPage;
	/**
	 * Defaults to false, so messageListRequest sends nothing until init or refreshMessage sets it
	 * to true. Afterwards the server's hasMore flag sets it.
	 */
	private boolean hasMore;
	/**
	 * When true, a failed or empty first page leaves the list visible instead of switching to the
	 * error view.
	 */
	private boolean isRefresh;
	private IMMsgReceiver mMsgReceiver;
	private TBErrorView errorView;
	private ViewFlipper viewFlipper;
	/**
	 * Index of the row that a pending accept, edit, or broadcast applies to. A value of -1 means
	 * none. Every reader bounds-checks it against mListData before use.
	 */
	private int mClickItem = -1;
	/**
	 * Index 1 is the label put on the empty-state button. onClick compares the tapped button's
	 * text with it to choose between opening the contacts page and reloading.
	 */
	private static String[] errorBtnStr={"重新加载","添加淘友"};
	private String friendPhoneNum;

	private final String TAG = "IMMessageListViewActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
			return;
		}
		setUTPageName(pageName);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_message_listview);
		getSupportActionBar().setTitle("新的淘友");
		supportDisablePublicMenu();
		viewFlipper = (ViewFlipper) findViewById(R.id.receive_frame_flipper);
		// Child 0 holds the list and child 1 holds errorView. Child 1 is shown only after
		// errorView has been built for an error or an empty state.
		viewFlipper.setDisplayedChild(0);
		errorView = (TBErrorView) findViewById(R.id.error_layout);
		mListData = new ArrayList<NewFriendInfo>();
		mBaseAdapter = new IMMessageListBaseAdapter(this,R.layout.im_receive_list_item_new,mListData);
		// Must come before messageListRequest: it sets hasMore to true, without which no request
		// would be sent.
		init();
		onDataReceiveStart();
		messageListRequest();//菊花，请求网络，默认20条item加载

		generateListView();

		messageListView.setOnItemLongClickListener(this);
		messageListView.setOnItemClickListener(this);
		// Registered here and removed in onDestroy, so rows update from broadcasts only while the
		// activity exists.
		registerMsgReceiver();
	}

	@Override
	public void onResume() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onResume.()V", new Object[] { this });
			return;
		}
		super.onResume();

		UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, pageName);
        FestivalMgr.getInstance().applyActionBarStyle(this, TBActionBar.ActionBarStyle.NORMAL);

	}

	@Override
	public void onDestroy() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
			return;
		}

		// The receiver is removed and the share-state singleton released before super.onDestroy
		// runs.
		unregisterMsgReceiver();
		AddFriendShareState.getInstance().release();

		super.onDestroy();
	}


	@Override
	public void onClick(View view) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
			return;
		}

		// Only Button views reach here, from the error or empty view built with this activity as
		// listener. The add-friend label opens the contacts page; any other label, such as reload,
		// shows progress and restarts from the first page.
		if (view instanceof Button) {
			Button button = (Button)view;
			if (errorBtnStr[1].equals(button.getText())) {
				Uri uri = Uri.parse("http://m.market.example/go/imcontacts.htm");
				Nav.from(IMMessageListViewActivity.this).toUri(uri);
			}else {
				onDataReceiveStart();
				refreshMessage();
			}
		}

	}

	/**
	 * Sets the starting paging state for the first load. Unlike refreshMessage, it leaves
	 * isRefresh false, so a failed first load shows the error view.
	 */
	private void init() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("init.()V", new Object[] { this });
			return;
		}
		cursor = 0L;
		currentPage = 1;
		hasMore = true;
		isRefresh = false;
	}

	// 生成listview并进行相关设置
	private void generateListView() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("generateListView.()V", new Object[] { this });
			return;
		}
		messageListView = (TListView) findViewById(R.id.messageListView);
		if (receivePull == null) {
			receivePull = new PullToRefreshFeature(this);
		}
		// Only pulling up is enabled; it loads the next page. A fresh first page comes only from
		// refreshMessage.
		receivePull.enablePullDownToRefresh(false);
		receivePull.enablePullUpToRefresh(true);
		messageListView.addFeature(receivePull);

		receivePull.setPullUpRefreshTips(new String[] { "上拉加载", "松开加载", "正在加载中...", "加载完成" });
		receivePull.setOnPullToRefreshListener(new PullToRefreshFeature.OnPullToRefreshListener() {
			@Override
			public void onPullUpToRefresh() {
				if ($ipChange != null) {
					$ipChange.ipc$dispatch("onPullUpToRefresh.()V", new Object[] { this });
					return;
				}
				// With no more pages, the pull is closed at once and marked finished, so no
				// request is sent.
				if (!hasMore) {
					receivePull.onPullRefreshComplete();
					receivePull.setUpRefreshFinish(true);
				} else {
					messageListRequest();
				}
			}

			@Override
			public void onPullDownToRefresh() {
				if ($ipChange != null) {
					$ipChange.ipc$dispatch("onPullDownToRefresh.()V", new Object[] { this });
					return;
				}
			}
		});

		messageListView.setAdapter(mBaseAdapter);
	}

	// 刷新
	private void refreshMessage() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("refreshMessage.()V", new Object[] { this });
			return;
		}
		// Resets to the first page with isRefresh true. For example, a reload after the list has
		// 40 rows sends cursor 0, and onSuccess clears the 40 rows before adding the new page.
		cursor = 0L;
		currentPage = 1;
		hasMore = true;
		isRefresh = true;
		messageListRequest();
	}

	private void onDataReceiveStart() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onDataReceiveStart.()V", new Object[] { this });
			return;
		}
		// The view is looked up once and cached. If the layout has no such view, this and
		// onDataReceiveFinish do nothing.
		if (progressLayout == null) {
			progressLayout = findViewById(R.id.progressLayout);
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides the overlay. Both result callbacks and the friend-operation listener call this first,
	 * whatever the outcome.
	 */
	private void onDataReceiveFinish() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onDataReceiveFinish.()V", new Object[] { this });
			return;
		}
		if (progressLayout == null) {
			progressLayout = findViewById(R.id.progressLayout);
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * 请求网络，默认加载20条数据
	 */
	private void messageListRequest() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("messageListRequest.()V", new Object[] { this });
			return;
		}
		// Does nothing once hasMore is false. Each request asks for 20 items after the current
		// cursor, and the result comes back to onSuccess or onError as type 1.
		if(hasMore) {
			ComTaobaoMtopRelationFriendMessageListRequest request = new ComTaobaoMtopRelationFriendMessageListRequest();
			request.setPageSize(20L);
			request.setCursor(cursor);
			RemoteBusiness remoteBusiness = CMRemoteBusiness.build(this, request, Env.getTTID()).registeListener(IMMessageListViewActivity.this);
			remoteBusiness.setBizId(37);
			remoteBusiness.startRequest(GET_MESSAGE_LIST, ComTaobaoMtopRelationFriendMessageListResponse.class);
		}
	}

    /**
     * Stores the position in mClickItem before the range check, so a bad position still replaces
     * the stored one. The broadcast receiver checks the range again.
     */
    public void addTaoFriend(int position){
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addTaoFriend.(I)V", new Object[] { this, new Integer(position) });
            return;
        }

        mClickItem = position;
        if (mClickItem < 0 || mClickItem >= mListData.size()) {
            return;
        }
        NewFriendInfo info = mListData.get(mClickItem);
        FriendFromShareControlImp.instance().showAddTaoFriendDialog(info.getFriendUserId(),info.getFriendUserName(),this,true);

    }

	/**
	 * Only the "agree" source starts an accept; any other value returns before the progress view
	 * is shown.
	 */
	public void sendAcceptFriendRequest(int position,String source){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("sendAcceptFriendRequest.(ILjava/lang/String;)V", new Object[] { this, new Integer(position),source });
			return;
		}

		if (!"agree".equals(source)) {
			return;
		}

		LocalLog.i(TAG, "sendAcceptFriendRequest position="+position);

		// Progress is shown first and hidden again on a bad position. Otherwise
		// mFriendsOperationListener hides it when the accept finishes.
		onDataReceiveStart();
		if (position < 0 || position >= mListData.size()) {
			onDataReceiveFinish();
			return;
		}
		mClickItem = position;

		// mClickItem is set just before this call so the listener can find the same row when the
		// result arrives.
		FriendOpCenter.acceptFriend(mListData.get(mClickItem).getFriendUserId(),mListData.get(mClickItem).getMsgType(),mListData.get(mClickItem).getFeedId(),mFriendsOperationListener);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[] { this, parent, view, position,id });
			return;
		}

		// Positions outside mListData are ignored, which also covers any extra header or footer
		// rows the list may report.
		if (position < 0 || position >= mListData.size()) {
			return;
		}
		mClickItem = position;
		// 点击埋点
		TBS.d.a(CT.Button, "ClickRequestItem");


		Bundle bundle = null;
		// Only rows with buttonType "2" pass extras. Long.valueOf throws NumberFormatException if
		// msgType is not a decimal number.
		if ("2".equals(mListData.get(mClickItem).buttonType)) {
			bundle = new Bundle();
			bundle.putInt("state", 2);
			bundle.putString("feedId",mListData.get(mClickItem).getFeedId());
			bundle.putLong("channel",Long.valueOf(mListData.get(mClickItem).getMsgType()));
		}
		// The third argument is "10001" when the row's buttonType is "1" and "-1" otherwise. The
		// user id is passed twice, both times as a string.
		MyTaoAccountActivity.invoke(getActivity(),mListData.get(mClickItem).getFriendUserId()+"","3","1".equals(mListData.get(mClickItem).buttonType) ? "10001" : "-1"
				,mListData.get(mClickItem).getFriendUserId()+"",mListData.get(mClickItem).getFriendUserName(),"newFriend",bundle);



        MsgDataBoardUtil.buryHelper4Page("a2141.7677668.1.clickrequestitem");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
		if ($ipChange != null) {
			return (Boolean)$ipChange.ipc$dispatch("onItemLongClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z", new Object[] { this, parent, view, new Integer(position),new Long(id) });
		}

		// The dialog is offered only when the list has rows. The method returns true in every
		// case, which consumes the long press so onItemClick does not also fire for it.
		if (mListData != null && mListData.size() > 0) {
			TBS.d.a(CT.Button, "LongPress");
			MsgDataBoardUtil.buryHelper(pageName,"LongPress","a2141.7677668.1.longpress",view);
			new TBMaterialDialog.Builder(this).items(new TBSimpleListItem[] { new TBSimpleListItem("删除消息", TBSimpleListItemType.NORMAL) }).itemsCallback(new TBMaterialDialog.ListCallback() {


				@Override
				public void onSelection(TBMaterialDialog dialog, View dialogView, int which, TBSimpleListItem text) {
					if ($ipChange != null) {
						$ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V", new Object[] { this, dialog, dialogView, new Integer(which),text});
						return;
					}
					// Deleting only sends a request. The row is removed in onSuccess once the
					// server confirms.
					deleteMessageRequest(position);

					// Only when the top row is deleted does this send the list-refresh action to
					// other local receivers in the app.
					if (position == 0) {
						  final Intent intent = new Intent();
                          intent.setAction("action_msg_center_refresh_list");
                          LocalBroadcastManager.getInstance(Globals.getApplication())
                                  .sendBroadcast(intent);
					}
					TBS.d.b(CT.Button, "ClickDelete");
                    MsgDataBoardUtil.buryHelper(pageName,"LongPress","a2141.7677668.1.clickdelete",view);
				}
			}).show();
		}
		return true;
	}

	public void deleteMessageRequest(int position){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("deleteMessageRequest.(I)V", new Object[] { this, new Integer(position) });
			return;
		}

		// Out-of-range positions return without a request, so onSuccess and onError never see a
		// delete for them.
		if (position < 0 || position > mListData.size() - 1) {
			return;
		}
		// The delete success handler removes the row passed as request context, so the list may
		// change while the delete request is in flight.
		currentDeleteId = position;
		LocalLog.i(TAG, "deleteMessageRequest" + mListData.get(position).getUserId());

		MtopRelationFriendMessageDelmsgbyidRequest request = new MtopRelationFriendMessageDelmsgbyidRequest();
		// getId is parsed as a decimal long. A non-numeric id throws before any request is sent.
		request.setMsgId(Long.valueOf(mListData.get(position).getId()));
		RemoteBusiness remoteBusiness = CMRemoteBusiness.build(this, request, Env.getTTID()).registeListener(IMMessageListViewActivity.this);
		remoteBusiness.setBizId(37);
		remoteBusiness.reqContext(mListData.get(position));
		remoteBusiness.startRequest(DELETE_MESSAGE, MtopRelationFriendMessageDelmsgbyidResponse.class);
	}


	/**
	 * Copies the clicked row's name, user id, icon and msgType, plus the given phone (possibly
	 * null), into extras for the edit-name page. Type 0 is passed as the TYPE extra.
	 */
	private void launchEditName(int position,String phoneNum){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("launchEditName.(ILjava/lang/String;)V", new Object[] { this, new Integer(position),phoneNum });
			return;
		}

		LocalLog.i(TAG, "launchEditName mClickItem = "+position+" mListData.size="+mListData.size());

		// The null check on mListData comes after the log line above has already called size().
		if (mListData == null || position < 0 || position >= mListData.size()) {
			return;
		}
		mClickItem = position;
		friendPhoneNum = phoneNum;
		NewFriendInfo info = mListData.get(mClickItem);
		LocalLog.i(TAG, "launchEditName getShareUserId = "+info.getFriendUserId());
		Bundle bundle = new Bundle();
		bundle.putString(ContactsConfigureUtils.FRIEND_NAME,info.getFriendUserName());
		bundle.putString(ContactsConfigureUtils.FRIEND_USERID,info.getFriendUserId());
		bundle.putString(ContactsConfigureUtils.FRIEND_PHONE,phoneNum);
		bundle.putString(ContactsConfigureUtils.FRIEND_PHOTO,info.getUserIcon());
		bundle.putString(ContactsConfigureUtils.ACCEPT_TYPE,info.getMsgType());
		bundle.putInt(ContactsConfigureUtils.TYPE, 0);
		Nav.from(IMMessageListViewActivity.this).withExtras(bundle).toUri("http://m.market.example/go/editfriendname.htm");
	}

	@Override
	public void onError(int requestType, MtopResponse response, Object o) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] { this, requestType, response,o });
			return;
		}

		// The overlay is hidden before the type is checked, so it never stays up after any
		// failure.
		onDataReceiveFinish();
		LocalLog.i(TAG, "onError 1");
		if (requestType == GET_MESSAGE_LIST) {
			if (receivePull != null) {
				receivePull.onPullRefreshComplete();
			}
			// Only a failed first load that is not a refresh replaces the list with the error
			// view. Failed later pages or refreshes keep the rows already shown.
			if (currentPage == 1 && !isRefresh) {
				TBErrorViewBuilder.build(errorView,
						new MtopThrowable(response.getRetCode(),response.getRetMsg()),this);
				viewFlipper.setDisplayedChild(1);
			}
		} else if (requestType == DELETE_MESSAGE) {
			LocalLog.i(TAG, "delete message failed");
			TBToast.makeText(getActivity(), "删除消息失败...").show();
		} else if (response.isSystemError() || response.isExpiredRequest() || response.is41XResult() || response.isApiLockedResult()) {
			String errorMessage = getResources().getString(R.string.wx_server_busy);
			TBToast.makeText(Globals.getApplication(), errorMessage).show();
		} else if (response.getRetCode().equals("USER_ID_EQUALS_FRIEND_ID") || response.getRetCode().equals("BEEN_FRIEND")) {
			TBToast.makeText(this, response.getRetMsg()).show();
		}
	}

	@Override
	public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] { this, requestType, response, baseOutDo, o });
			return;
		}

		// Hides the overlay first, then handles only positive request types that carry a response
		// body.
		onDataReceiveFinish();
		// A null baseOutDo skips all handling, leaving the pull-up footer and the list as they
		// were.
		if (requestType > 0 && baseOutDo != null) {
			if (requestType == GET_MESSAGE_LIST) {
				if (receivePull != null) {
					receivePull.onPullRefreshComplete();
				}
				viewFlipper.setDisplayedChild(0);
				ComTaobaoMtopRelationFriendMessageListResponseData _data = (ComTaobaoMtopRelationFriendMessageListResponseData)baseOutDo.getData();
				if (_data == null) {
					LocalLog.w(TAG, "Get null message list!");
					TBToast.makeText(this, "数据刷新失败").show();
					if (currentPage == 1 && !isRefresh) {
						viewFlipper.setDisplayedChild(1);
					}
				} else {
					// Paging state changes only when the page has rows. An empty later page leaves
					// the cursor, hasMore and currentPage unchanged.
					if (_data.getModel() != null && _data.getModel().length > 0) {

						msgSourceId = _data.getMessageTypeId();
						// The cursor and hasMore come from this response. For example, a first
						// page of 20 with hasMore true lets the next pull-up send the returned
						// cursor with currentPage 2.
						cursor = _data.getCursorStr();
						hasMore = _data.getHasMore();
						if (mListData == null) {
							mListData = new ArrayList<NewFriendInfo>();
						}
						// On page 1, both a first load and a refresh clear the old rows, so the
						// list never shows them twice.
						if (currentPage == 1) {	mListData.clear();}//第一页情况下，清除list
						mListData.addAll(Arrays.asList(_data.getModel()));
						LocalLog.i(TAG, "onSuccess 14 mListData.size="+mListData.size());

						mBaseAdapter.notifyDataSetChanged();
						currentPage++;
					} else if (currentPage == 1 && !isRefresh) {
						viewFlipper.setDisplayedChild(1);
						MtopThrowable.CustomErrorInfo errorInfo = new MtopThrowable.CustomErrorInfo();
						errorInfo.errorMsg = getString(R.string.no_friend_title);
						errorInfo.errorSubMsg = getString(R.string.no_friend_sub);
						errorInfo.errorRes= R.drawable.error_no_friend;
						errorInfo.errorBtnMsg = errorBtnStr[1];

						TBErrorViewBuilder.buildEmpty(errorView,errorInfo,this);
					}
				}
			} else if (requestType == DELETE_MESSAGE) {
				LocalLog.i(TAG, "delete message succeed");
				// remove(Object) drops the row passed as request context in deleteMessageRequest,
				// if it is still in the list.
				mListData.remove(o);
				// When the delete empties the list, the same no-friend empty state as an empty
				// first load is shown.
				if(mListData != null && mListData.size()>0){
					mBaseAdapter.notifyDataSetChanged();
				}else {
					viewFlipper.setDisplayedChild(1);
					MtopThrowable.CustomErrorInfo errorInfo = new MtopThrowable.CustomErrorInfo();
					errorInfo.errorMsg = getString(R.string.no_friend_title);
					errorInfo.errorSubMsg = getString(R.string.no_friend_sub);
					errorInfo.errorRes = R.drawable.error_no_friend;
					errorInfo.errorBtnMsg = errorBtnStr[1];
					TBErrorViewBuilder.buildEmpty(errorView,errorInfo,this);
				}
			}
		}

	}

	/**
	 * 跳转到通讯录页面
	 */
	public void navigationToPhoneContactsPage(View view) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("navigationToPhoneContactsPage.(Landroid/view/View;)V", new Object[] { this, view });
			return;
		}
		// This is the click handler for a view in the layout. It records the click before opening
		// the contacts page.
		TBS.d.a(CT.Button, "ClickAddContacts");
        MsgDataBoardUtil.buryHelper4Page("a2141.7677668.1.clickaddcontacts");
		Uri uri = Uri.parse("http://m.market.example/go/imcontacts.htm");
		Nav.from(getActivity()).toUri(uri);
	}

	private void callMessageBoxForIM(int position){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("callMessageBoxForIM.(I)V", new Object[] { this, position });
			return;
		}

		// Both Error and Exception are caught and only logged. The accept flow in
		// mFriendsOperationListener therefore goes on to launchEditName even if adding the system
		// message fails.
		try {
			NewFriendInfo info = mListData.get(position);

			LocalLog.i(TAG, "callMessageBoxForIM content=你已经和对方成为淘友了，你们可以开始交流宝贝心得了 " +
					" shareUserId()="+info.getFriendUserId()+
					"  login.userid="+ AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()) +
					"  msgType="+info.getMsgType());
			MessageBox.addSystemMessage("你已经和对方成为淘友了，你们可以开始交流宝贝心得了",info.getFriendUserId(), AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()) ,this);
		} catch (final Error e) {
			LocalLog.i(TAG, "callMessageBoxForIM error:" + e.toString());
		} catch (final Exception e) {
			LocalLog.i(TAG, "callMessageBoxForIM exception:" + e.toString());
		}

	}

	@Override
	public boolean onPanelKeyDown(int featureId, KeyEvent event) {
		if ($ipChange != null) {
			return (Boolean)$ipChange.ipc$dispatch("onPanelKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[] { this, featureId, event });
		}

		// Only logs the back key; the event is always passed on to the superclass.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			TBS.d.a(CT.Button, "Back");
		}
		return super.onPanelKeyDown(featureId, event);
	}

	/**
	 * 新消息及淘友操作广播接收器
	 */
	public class IMMsgReceiver extends BroadcastReceiver {
		public static transient volatile IpChange $ipChange;

		@Override
		public void onReceive(Context context, Intent intent) {
			if ($ipChange != null) {
				$ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[] { this, context, intent });
				return;
			}

			// getAction is wrapped in try/catch, and a null action ends handling.
			String action = null;
			try {
				action = intent.getAction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			if (action == null) {
				return;
			}
			if (ACTION_HAS_NEW_MESSAGE_MSG.equals(action)) {
				long msgId = intent.getLongExtra(KEY_MSG_ID, -1L);
				LocalLog.d(TAG, "get new message update broadcast,msgId:"
						+ msgId);
				// The long extra defaults to -1 and is compared as text with msgSourceId. For
				// example, an extra of 5 matches a msgSourceId of "5" and triggers a full reload.
				if (String.valueOf(msgId).equals(msgSourceId)) {
					refreshMessage();
				}
			} else if (ACTION_CLICK_ADD_BUTTON_MORE_THAN_ONCE.equals(action)) {
				// This branch and the account-delete branch below act on mClickItem and leave it
				// set. The FriendsOperation cases mostly reset it to -1.
				if (mClickItem < 0 || mClickItem >= mListData.size()) {
					return;
				}
				mListData.get(mClickItem).buttonType = "4";
				mBaseAdapter.notifyDataSetChanged();
			}else if("action_tao_account_delete".equals(action)){
				//淘友删除
				if (mClickItem < 0 || mClickItem >= mListData.size()) {
					return;
				}

				mListData.get(mClickItem).buttonType  = "0";
				mBaseAdapter.notifyDataSetChanged();

			}else if("FriendsOperation".equals(action)){
				int type = intent.getIntExtra("type",0);
				long id = intent.getLongExtra("id",0);
				LocalLog.i(TAG, "FriendsOperation "+type);
				if (mClickItem < 0 || mClickItem >= mListData.size()) {
					return;
				}
				// The broadcast id is compared as text with the friend user id of the stored row.
				// An event for any other user is ignored.
				if(!String.valueOf(id).equals(mListData.get(mClickItem).getFriendUserId())) return;

				// Each handled type sets a different buttonType or friend flag on the row. Case
				// 101 resets mClickItem only when a non-empty name arrives, and unknown types
				// change nothing.
				switch (type){
					case 100:
						mListData.get(mClickItem).buttonType  = "4";
						mBaseAdapter.notifyDataSetChanged();
						mClickItem = -1;
						break;
					case 101:
						String friendName = intent.getStringExtra("ext");
						if(!TextUtils.isEmpty(friendName)){
							mListData.get(mClickItem).setFriendUserName(friendName);
							mBaseAdapter.notifyDataSetChanged();
							mClickItem = -1;
						}
						break;
					case 102:
						mListData.get(mClickItem).setFriend(false);
						mListData.get(mClickItem).buttonType  = "0";
						mBaseAdapter.notifyDataSetChanged();
						mClickItem = -1;
						break;
					case 103:
						mListData.get(mClickItem).setFriend(true);
						mListData.get(mClickItem).buttonType  = "1";
						mBaseAdapter.notifyDataSetChanged();
						mClickItem = -1;
						break;
				}
			}
		}
	};

	private void registerMsgReceiver() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("registerMsgReceiver.()V", new Object[] { this });
			return;
		}
		LocalLog.d(TAG, "registerMsgReceiver");
		// The receiver is created once and reused. Each call still registers it again with a new
		// filter.
		if (mMsgReceiver == null) {
			mMsgReceiver = new IMMsgReceiver();
		}
		// These four actions are the only ones onReceive handles.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_HAS_NEW_MESSAGE_MSG);
		filter.addAction(ACTION_CLICK_ADD_BUTTON_MORE_THAN_ONCE);
		filter.addAction("action_tao_account_delete");
		filter.addAction("FriendsOperation");
		LocalBroadcastManager.getInstance(Globals.getApplication())
				.registerReceiver(mMsgReceiver, filter);
	}

	private void unregisterMsgReceiver() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("unregisterMsgReceiver.()V", new Object[] { this });
			return;
		}
		try {
			// Setting the field to null makes a second call do nothing. Any exception from
			// unregistering is logged instead of thrown.
			if (mMsgReceiver != null) {
				LocalBroadcastManager.getInstance(Globals.getApplication())
						.unregisterReceiver(mMsgReceiver);
				mMsgReceiver = null;
			}
		} catch (Exception e) {
			LocalLog.e(TAG, "unregisterMsgReceiver error");
		}

	}

	@Override
	public void onProgressShow() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onProgressShow.()V", new Object[] { this });
			return;
		}
		// Lets the progress-layout callbacks share the same overlay as the network flow.
		onDataReceiveStart();
	}

	@Override
	public void onProgressHide() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onProgressHide.()V", new Object[] { this });
			return;
		}
		onDataReceiveFinish();
	}

	/**
	 * Receives accept results from FriendOpCenter. Only type 103 changes a row; other success
	 * types only hide the progress view.
	 */
	private FriendsOperationListener mFriendsOperationListener = new FriendsOperationListener() {
		@Override
		public void onSuccess(final int type,final JSONObject jsonObject) {
			if ($ipChange != null) {
				$ipChange.ipc$dispatch("onSuccess.(ILorg/json/JSONObject;)V", new Object[] { this, type,jsonObject });
				return;
			}
			// Work is posted to the UI thread because it changes views and the adapter's data.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ($ipChange != null) {
						$ipChange.ipc$dispatch("run.()V", new Object[] { this });
						return;
					}
					onDataReceiveFinish();
					switch (type){
						case 103:
							// The row is marked as a friend with buttonType "1". Then the system
							// message is added and the edit-name page opens for the same row.
							if(mClickItem < 0 || mClickItem >= mListData.size()) return;


							mListData.get(mClickItem).setFriend(true);
							mListData.get(mClickItem).buttonType = "1";
							mBaseAdapter.notifyDataSetChanged();

							callMessageBoxForIM(mClickItem);
							String phone = null;
							try{
								// The phone number sits in a JSON string under "reqresult". A
								// missing key throws JSONException, which is caught, so phone
								// stays null and launchEditName still runs.
								String req = jsonObject.getString("reqresult");
								if(!TextUtils.isEmpty(req)){

									JSONObject obj = new JSONObject(req);
									phone = obj.getString("friendPhoneNum");
								}

							}catch (JSONException e){
								e.printStackTrace();
							}
							// mClickItem is cleared only after launchEditName, which reads it
							// again through its position argument.
							launchEditName(mClickItem,phone);
							mClickItem = -1;
							break;
					}
				}
			});
		}


		@Override
		public void onFailure(int type, String msg) {
			if ($ipChange != null) {
				$ipChange.ipc$dispatch("onFailure.(ILjava/lang/String;)V", new Object[] { this, type,msg });
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ($ipChange != null) {
						$ipChange.ipc$dispatch("run.()V", new Object[] { this });
						return;
					}
					onDataReceiveFinish();
					// Any failure type hides the overlay and shows the server-busy message. The
					// row and mClickItem are left unchanged.
					TBToast.makeText(Globals.getApplication(), IMMessageListViewActivity.this.getResources().getString(R.string.wx_server_busy)).show();
				}
			});
		}

	};
}
