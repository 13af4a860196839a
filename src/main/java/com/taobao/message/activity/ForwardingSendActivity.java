/*
 * Runs the screen where the user picks one or more chat targets, either to forward a message or to
 * hand a chosen contact back to the caller. The Intent's controllerType picks a controller (0
 * message forwarding, 1 group, 2 tag friends). Controller callbacks reach the UI through
 * putMessageToLopper and handleMessage on the main-looper handler, and the list is then refilled
 * by showDefaultList or by search results. Every list shown first passes through
 * decorateResultList, which marks rows already in chooseResultList as selected and filters by
 * forwardMessage. For type 0, a tap or a returned new session ends in showSendDialog, which fills
 * chooseResultList before the send dialog fragment opens.
 */
package com.taobao.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.homeai.R;
import com.taobao.message.ctl.BaseController;
import com.taobao.message.ctl.GroupForwardController;
import com.taobao.message.ctl.MessageForwardController;
import com.taobao.message.ctl.TaoTagFriendsController;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.group.GroupMemberEditorActivity;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.model.MsgCenterForwardingDataObject;
import com.taobao.message.model.MsgCenterForwardingTitleDataObject;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.adapter.ForwardingListAdapter;
import com.taobao.message.ui.utils.ForwardingUtilsNew;
import com.taobao.message.ui.viewtpl.SearchViewTemplate;
import com.taobao.message.uikit.ConfigManager;
import com.taobao.message.uikit.media.expression.Expression;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;
import com.taobao.uikit.feature.view.TListView;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class ForwardingSendActivity extends MessageBaseActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener, GroupForwardController.IGetForwardDataListener, MessageForwardController.IGetRecentListener, MessageForwardController.IGetTaoGroupListener, TaoTagFriendsController.IGetTaoYouListener {
    /**
     * Every method in this class and its inner classes first checks its own static $ipChange. When
     * it is set, the call and its arguments go to ipc$dispatch, that result is returned, and the
     * body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static final int AFOR_MESSAGE_SENDING_FAIL = 1;
    /**
     * The request code passed in navToCreateNewSessionPage and checked in
     * onActivityResult.
     */
    public static final int FOR_CREATE_NEW_SESSION = 1;
    private static final int FOR_MESSAGE_SENDING = 523208;
    private static final int FOR_MESSAGE_SENDING_SUCCESS = 0;
    /**
     * This is the msg.what of every loading message built by putMessageToLopper. handleMessage
     * compares msg.what with the same literal value and ignores anything else.
     */
    private static final int GET_DATA_CALL_BACk = 16777215;
    /**
     * This arg1 value, set for action 1, makes handleMessage hide the progress mask and show the
     * empty view.
     */
    private static final int GET_DATA_CALL_BACk_FAIL = 16777213;
    /**
     * This arg1 value, set for action 0, makes handleMessage reload the default list.
     */
    private static final int GET_DATA_CALL_BACk_SUCCESS = 16777214;
    private static final String TAG = "ForwardingSendActivity";
    private Expression exp;
    /**
     * For type 0, initData loads this message asynchronously, so it stays null until that lookup
     * returns data. onItemClick refuses to send while it is null, and filterResultList does no
     * filtering until it is set.
     */
    public Message forwardMessage;
    /**
     * This handler is created on the main looper in initController, with this activity as its
     * callback. putMessageToLopper drops its message while it is still null.
     */
    private SafeHandler mHandler;
    private TextView mHeadViewText;
    private RelativeLayout mHeaderView;
    private TListView mListView;
    private TextView mMultiChooseOkBtn;
    private RelativeLayout mMultiChooseTipBar;
    private TextView mMultiChooseTipLabel;
    private SearchViewTemplate searchText;
    /**
     * This list is created on the first search result and cleared and reused on later ones. The
     * adapter is handed this same list instance.
     */
    private List<Object> searchedResultList;
    private int msgType;
    private boolean isGifView = false;
    /**
     * Holds the current selection. Multi-choice mode adds and removes rows here, up to 9. Single
     * mode adds the tapped row. The conversation lookup in showSendDialog(List) replaces the
     * contents with one entry. showSendDialogImpl turns the list into the targets of the dialog.
     */
    private List<MsgCenterForwardingDataObject> chooseResultList = new ArrayList();
    /**
     * These are section titles, indexed by the numeric key of each search result group in
     * onSearchCompleted. Only controllerType 0 inserts them.
     */
    public CharSequence[] mTitle = {"联系人", "群聊"};
    private String identifierType;
    private View progressLayout;
    private int userType;
    private Context mContext;
    private long ownerID;
    private BaseController mBaseController;
    /**
     * This is read from the Intent in onCreate and defaults to 0. It picks the controller, the
     * action bar title, whether the new-session header and the multi-choice menu exist, and what a
     * tap on a row does.
     */
    private int controllerType = 0;
    /**
     * This flag is switched only by the action views that onPrepareOptionsMenu adds for
     * controllerType 0. It decides whether a tap toggles a row or acts at once.
     */
    private boolean isMultiChoiceMode = false;
    private ForwardingListAdapter mAdapter;

    /**
     * Returns the flag stored by setIsGifView. Nothing else in this class reads or changes it.
     */
    public boolean isGifView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isGifView.()Z", new Object[]{this})).booleanValue();
        }
        return this.isGifView;
    }

    public void setIsGifView(boolean isGif) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsGifView.(Z)V", new Object[]{this, new Boolean(isGif)});
            return;
        }
        this.isGifView = isGif;
    }

    /**
     * Setup order matters here. The controller and handler come first, then the views, then the
     * search binding, which needs both of them. The adapter and list listeners follow, and
     * initData and enterMultiChooseMode come last because both use mAdapter. Any exception is
     * printed and the activity stays partly set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forwarding_listview_new);
        this.mContext = this;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                this.controllerType = intent.getIntExtra("controllerType", 0);
                this.identifierType = intent.getStringExtra("forwardingDataIdentifierType");
            }
            // initController calls showMaskView before initViews has run. It still works because
            // the mask helpers look up progressLayout themselves when the field is null.
            initController(this.controllerType);
            initActionBar(this.controllerType);
            initViews();
            bindSearchView();
            // If a controller callback arrives early, its message is queued on the main looper. It
            // is handled only after onCreate returns, by which time this adapter exists.
            // showDefaultList also creates one if it is missing.
            this.mAdapter = new ForwardingListAdapter(this.mContext, 2);
            this.mListView.addFeature(new SmoothScrollFeature());
            this.mListView.setAdapter(this.mAdapter);
            this.mListView.setOnItemClickListener(this);
            // Touching the list hides the soft keyboard opened by the search field. The listener
            // returns false, so scrolling and item clicks still work.
            this.mListView.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consumed;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        consumed = ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
                    } else {
                        ((InputMethodManager) ForwardingSendActivity.this.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(ForwardingSendActivity.this.searchText.getWindowToken(), 0);
                        consumed = false;
                    }
                    return consumed;
                }
            });
            // initData needs the same Intent that was read above. When there is no Intent, it is
            // passed null.
            initData(intent);
            // This resets any selection, gives the adapter single-choice mode, hides the tip bar
            // and sets the single-chat title.
            enterMultiChooseMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the data that depends on controllerType. Type 1 hands the group member list from the
     * Intent to its controller. Type 0 fetches the message being forwarded, and types 0 and 1 are
     * checked independently. Other types load nothing here.
     */
    private void initData(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        if (this.controllerType == 1) {
            ((GroupForwardController) this.mBaseController).setGroupListData((List) intent.getSerializableExtra("groupMemberList"));
        }
        if (this.controllerType == 0) {
            List<com.taobao.message.service.inter.message.model.MsgCode> msgCodes = (List) intent.getSerializableExtra("com.taobao.tao.msgcenter.activity.AmpMsgListActivity.forwardingDataObject");
            intent.getStringExtra("msg_forward_client_id");
            // When the extras are missing, ownerID falls back to 0 and userType to 3.
            this.ownerID = intent.getLongExtra("ownerID", 0);
            this.userType = intent.getIntExtra("userType", 3);
            // The DataSDKService is chosen by the global identifier and the identifierType extra.
            // The message codes are resolved from local storage and from remote.
            GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), this.identifierType).getMessageService().listMessageByMessageCode(msgCodes, FetchStrategy.LOCAL_AND_REMOTE, null, null, new DataCallback<Result<List<Message>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onData(Result<List<Message>> result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                        return;
                    }
                    // A null or empty result leaves forwardMessage null, and onError and
                    // onComplete do nothing. Type 0 taps then fail with a toast until a message is
                    // loaded.
                    if (result == null || result.getData() == null || result.getData().isEmpty()) {
                        return;
                    }
                    // Only the first message of the result is used.
                    ForwardingSendActivity.this.forwardMessage = result.getData().get(0);
                    // The summary source is chosen from the message's own bizType, not from the
                    // identifierType extra.
                    ForwardingSendActivity.this.setMessageSummary(ForwardingSendActivity.this.forwardMessage, ForwardingUtilsNew.getIdentifierTypeFromBizType("" + ForwardingSendActivity.this.forwardMessage.getConversationIdentifier().getBizType()));
                    // The adapter's current rows are decorated again on the main thread. Now that
                    // forwardMessage is known, filterResultList can drop the rows that do not
                    // apply, which it could not do before.
                    new SafeHandler(Looper.getMainLooper()).post(new BaseRunnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.taobao.message.kit.threadpool.BaseRunnable
                        public void execute() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                            } else {
                                ForwardingSendActivity.this.mAdapter.changeData(ForwardingSendActivity.this.decorateResultList(ForwardingSendActivity.this.mAdapter.getData()));
                            }
                        }
                    });
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onError(String code, String info, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, data});
                    }
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    /**
     * The analytics page name is updated before the default pause handling.
     */
    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_ChooseTransObject");
        super.onPause();
    }

    /**
     * Every way this screen closes goes through here, so the slide animation runs whether the user
     * cancels, a result is returned or a send attempt fails.
     */
    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }

    /**
     * Stores the new Intent so later getIntent calls see it, then treats its extras as a chosen
     * target, the same way a new-session result is treated. Parse failures are printed and
     * swallowed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        setIntent(intent);
        try {
            handleForwardIntentData(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
    }

    /**
     * Only messages whose what equals GET_DATA_CALL_BACk are acted on. Returns false on every
     * path.
     */
    @Override // android.os.Handler.Callback
    public boolean handleMessage(android.os.Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        if (Versions.isDebug()) {
            MessageLog.d(TAG, "handleMessage:" + msg.what);
        }
        if (msg.what != 16777215) {
            return false;
        }
        switch (msg.arg1) {
            // On failure the progress mask is hidden and the empty view is shown. The list keeps
            // whatever it held.
            case GET_DATA_CALL_BACk_FAIL:
                hideMaskView();
                showEmptyView();
                return false;
            // On success the list is refilled from the controller. showDefaultList hides the mask
            // once the rows are shown.
            case GET_DATA_CALL_BACk_SUCCESS:
                showDefaultList();
                return false;
            default:
                return false;
        }
    }

    /**
     * Creates the main-looper handler, shows the progress mask and builds the controller for the
     * given type, registering this activity as its listener. Only type 0 starts loading here, in
     * the background. Its outcome comes back through getRecentDataSuccess or getRecentDataFailed.
     */
    private void initController(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initController.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        // The handler exists before any controller, so a callback fired right after the background
        // load starts is not dropped by putMessageToLopper.
        this.mHandler = new SafeHandler(Looper.getMainLooper(), this);
        showMaskView();
        switch (type) {
            case 0:
                this.mBaseController = new MessageForwardController();
                ((MessageForwardController) this.mBaseController).setRecentListenerNoticeLister(this);
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.message.kit.threadpool.BaseRunnable
                    public void execute() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        } else {
                            ((MessageForwardController) ForwardingSendActivity.this.mBaseController).getRecentList();
                        }
                    }
                });
                return;
            // No loading starts here for type 1. Its data is handed over by initData from the
            // Intent.
            case 1:
                this.mBaseController = new GroupForwardController();
                ((GroupForwardController) this.mBaseController).setForwardDataListener(this);
                return;
            case 2:
                this.mBaseController = new TaoTagFriendsController();
                ((TaoTagFriendsController) this.mBaseController).setTaoYouListener(this);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the empty-state layout. Nothing in this class hides it again.
     */
    private void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }
        ((RelativeLayout) findViewById(R.id.msg_forwarding_friend_empty)).setVisibility(View.VISIBLE);
    }

    /**
     * Connects the search view to the controller chosen in initController. The listener callbacks
     * then switch between the default list and search results. It must run after initController
     * and initViews.
     */
    private void bindSearchView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindSearchView.()V", new Object[]{this});
            return;
        }
        this.searchText.setControllerNew(this.mBaseController);
        this.searchText.setTextSearchListener(new SearchViewTemplate.TextSearchListener<Object>() {
            public static transient volatile IpChange $ipChange;

            // Empty input shows the new-session header and restores the default list. Any other
            // input collapses the header with a negative top padding of mHeadViewText's height and
            // hides it.
            @Override // com.taobao.message.ui.viewtpl.SearchViewTemplate.TextSearchListener
            public void afterTextChanged(String input) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("afterTextChanged.(Ljava/lang/String;)V", new Object[]{this, input});
                } else if (TextUtils.isEmpty(input)) {
                    ForwardingSendActivity.this.mHeaderView.setPadding(0, 0, 0, 0);
                    ForwardingSendActivity.this.mHeaderView.setVisibility(View.VISIBLE);
                    ForwardingSendActivity.this.showDefaultList();
                } else {
                    ForwardingSendActivity.this.mHeaderView.setPadding(0, ForwardingSendActivity.this.mHeadViewText.getHeight() * -1, 0, 0);
                    ForwardingSendActivity.this.mHeaderView.setVisibility(View.GONE);
                }
            }

            // Does the same as afterTextChanged, but on the header's text view instead of the
            // header layout.
            @Override // com.taobao.message.ui.viewtpl.SearchViewTemplate.TextSearchListener
            public void onTextChanged(String input) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/String;)V", new Object[]{this, input});
                } else if (TextUtils.isEmpty(input)) {
                    ForwardingSendActivity.this.mHeadViewText.setPadding(0, 0, 0, 0);
                    ForwardingSendActivity.this.mHeadViewText.setVisibility(View.VISIBLE);
                    ForwardingSendActivity.this.showDefaultList();
                } else {
                    ForwardingSendActivity.this.mHeadViewText.setPadding(0, ForwardingSendActivity.this.mHeadViewText.getHeight() * -1, 0, 0);
                    ForwardingSendActivity.this.mHeadViewText.setVisibility(View.GONE);
                }
            }

            // Rebuilds searchedResultList from the groups under the keys "0", "1" and so on, up to
            // the size of the map. Empty groups and groups emptied by filtering are left out. For
            // type 0, each remaining group is given a title row first.
            @Override // com.taobao.message.ui.viewtpl.SearchViewTemplate.TextSearchListener
            public void onSearchCompleted(ConcurrentHashMap<String, List<Object>> searchResultMap) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSearchCompleted.(Ljava/util/concurrent/ConcurrentHashMap;)V", new Object[]{this, searchResultMap});
                    return;
                }
                if (ForwardingSendActivity.this.searchedResultList == null) {
                    ForwardingSendActivity.this.searchedResultList = new ArrayList();
                } else {
                    ForwardingSendActivity.this.searchedResultList.clear();
                }
                // The copy holds the same list objects as the search view's map. Filtering and
                // added title rows change those lists too.
                ConcurrentHashMap<String, List<Object>> searchValues = new ConcurrentHashMap<>(searchResultMap);
                int count = searchValues.size();
                // Keys outside 0 to size-1 are never read. For example, a map holding only the key
                // "1" has size 1, so only key "0" is tried and nothing is shown.
                for (int i = 0; i < count; i++) {
                    if (searchValues.get(String.valueOf(i)) != null) {
                        // decorateResultList marks selected rows and removes filtered rows in
                        // place, so the size test counts what is actually left. Example:
                        // {"0":[a,b], "1":[]} skips group 1 and yields [title 0, a, b].
                        if (ForwardingSendActivity.this.decorateResultList(searchValues.get(String.valueOf(i))).size() > 0) {
                            if (ForwardingSendActivity.this.controllerType == 0) {
                                MsgCenterForwardingTitleDataObject titleData = new MsgCenterForwardingTitleDataObject();
                                titleData.setTitle(ForwardingSendActivity.this.mTitle[i].toString());
                                searchValues.get(String.valueOf(i)).add(0, titleData);
                            }
                            ForwardingSendActivity.this.searchedResultList.addAll(searchValues.get(String.valueOf(i)));
                        }
                    }
                }
                // The adapter receives searchedResultList itself, so the next search clears this
                // same list before refilling it.
                ForwardingSendActivity.this.mAdapter.changeData(ForwardingSendActivity.this.searchedResultList);
            }

            @Override // com.taobao.message.ui.viewtpl.SearchViewTemplate.TextSearchListener
            public void onSearchClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSearchClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TBS.Adv.ctrlClicked("Page_ChooseTransObject", CT.Button, "ClickSearch");
            }

            // Cancelling the search restores the controller's default rows, and the selection
            // marks are applied again.
            @Override // com.taobao.message.ui.viewtpl.SearchViewTemplate.TextSearchListener
            public void onSearchCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSearchCancel.()V", new Object[]{this});
                } else {
                    ForwardingSendActivity.this.showDefaultList();
                }
            }
        });
    }

    /**
     * Loads the controller's default rows on a background thread, then decorates them, hands them
     * to the adapter and hides the mask on the main thread through mHandler. It is reached from a
     * loading success, from cleared search text and from a search cancel.
     */
    private void showDefaultList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDefaultList.()V", new Object[]{this});
            return;
        }
        if (this.mAdapter == null) {
            this.mAdapter = new ForwardingListAdapter(this.mContext, 2);
        }
        Coordinator.doBackGroundTask(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.kit.threadpool.BaseRunnable
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // getDataDefault runs off the main thread. The adapter is touched only in the
                // posted runnable.
                final List<Object> listDefault = ForwardingSendActivity.this.mBaseController.getDataDefault();
                ForwardingSendActivity.this.mHandler.post(new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.message.kit.threadpool.BaseRunnable
                    public void execute() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                            return;
                        }
                        ForwardingSendActivity.this.mAdapter.changeData(ForwardingSendActivity.this.decorateResultList(listDefault));
                        ForwardingSendActivity.this.hideMaskView();
                    }
                });
            }
        });
    }

    /**
     * Looks up the list, search view, progress layout and multi-choice tip bar. For type 0 it also
     * builds the new-session header, which opens navToCreateNewSessionPage when tapped.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        this.mListView = (TListView) findViewById(R.id.forwardingListView);
        this.searchText = (SearchViewTemplate) findViewById(R.id.msgCenterSearchText);
        this.progressLayout = findViewById(R.id.forwardingProgressLayout);
        // The header has no parent, so it only becomes visible as a list header when addHeaderView
        // below runs.
        this.mHeaderView = (RelativeLayout) getLayoutInflater().inflate(R.layout.forwarding_header_view, null);
        this.mHeadViewText = (TextView) this.mHeaderView.findViewById(R.id.create_new_session_text);
        if (this.controllerType == 0) {
            this.mHeaderView.setVisibility(View.VISIBLE);
            // The header is added unless a forwarding-send provider exists and asks to hide the
            // new-chat entry. The click listener is set either way.
            if (ConfigManager.getInstance().getForwardingSendProvider() == null || !ConfigManager.getInstance().getForwardingSendProvider().isHideCreateNewChat()) {
                this.mListView.addHeaderView(this.mHeaderView);
            }
            this.mHeaderView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    TBS.Adv.ctrlClicked("Page_ChooseTransObject", CT.Button, "ClickTransToNewChat");
                    ForwardingSendActivity.this.navToCreateNewSessionPage(v);
                }
            });
        }
        // The tip bar views are looked up for every type. enterMultiChooseMode uses them even when
        // no multi-choice menu is offered.
        this.mMultiChooseTipBar = (RelativeLayout) findViewById(R.id.forwarding_choose_tip_bar);
        this.mMultiChooseTipLabel = (TextView) findViewById(R.id.forwarding_choose_tip_label);
        this.mMultiChooseOkBtn = (TextView) findViewById(R.id.forwarding_choose_ok_btn);
        this.mMultiChooseOkBtn.setOnClickListener(this);
    }

    /**
     * Sets the title for types 0, 1 and 2. Any other type keeps the default title. The cancel-menu
     * custom view is set in every case, and the menu is invalidated so that onPrepareOptionsMenu
     * rebuilds it.
     */
    private void initActionBar(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initActionBar.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        switch (type) {
            case 0:
                getSupportActionBar().setTitle("选择一个聊天");
                break;
            case 1:
                getSupportActionBar().setTitle("选择提醒的人");
                break;
            case 2:
                getSupportActionBar().setTitle("选择淘友");
                break;
        }
        getSupportActionBar().setCustomView(R.layout.alimp_actionbar_cancel_menu);
        supportInvalidateOptionsMenu();
    }

    /**
     * Only the multi-choice confirm button is handled. It opens the send dialog for everything in
     * chooseResultList.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.forwarding_choose_ok_btn) {
            showSendDialog();
        }
    }

    /**
     * Handles a tap on a row. In multi-choice mode it toggles the row's selection. In single mode,
     * types 1 and 2 return the row's ForwardingData to the caller, while type 0 checks the row and
     * forwardMessage and then resolves the target conversation before the send dialog opens.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
            return;
        }
        MsgCenterForwardingDataObject item = null;
        ForwardingData forwardingData = null;
        // Rows that are not MsgCenterForwardingDataObject, such as search section titles, and rows
        // without ForwardingData do nothing.
        if (adapterView.getAdapter().getItem(position) instanceof MsgCenterForwardingDataObject) {
            item = (MsgCenterForwardingDataObject) adapterView.getAdapter().getItem(position);
        }
        if (item != null) {
            forwardingData = item.getForwardingData();
        }
        if (forwardingData != null) {
            if (this.isMultiChoiceMode) {
                // With 9 rows chosen, only rows already chosen can be toggled, so they can still
                // be deselected. For example, at 9 a chosen row goes to 8, while an unchosen row
                // only shows the limit toast.
                if (this.chooseResultList.size() != 9 || this.chooseResultList.contains(item)) {
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        this.chooseResultList.add(item);
                    } else {
                        this.chooseResultList.remove(item);
                    }
                    // The adapter is redrawn so the checkbox state follows the new isSelected
                    // flag.
                    this.mAdapter.notifyDataSetChanged();
                    updateMultiChooseTipBar();
                    return;
                }
                TBToast.makeText(this, "最多选择9个联系人").show();
            } else {
                // The row stays in chooseResultList. If the later conversation lookup returns
                // nothing, this row is still sent to the dialog.
                this.chooseResultList.add(item);
                TBS.Adv.ctrlClicked("Page_ChooseTransObject", CT.Button, "ClickTransToOne");
                // Controller types 1 and 2 only pick a target. The ForwardingData goes back to the
                // caller with RESULT_OK, and nothing is sent from here.
                if (this.controllerType == 1 || this.controllerType == 2) {
                    Intent destData = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("msg_return_share_profile_card", forwardingData);
                    destData.putExtras(b);
                    setResult(RESULT_OK, destData);
                    finish();
                } else if (this.controllerType == 0) {
                    try {
                        // Sending needs the loaded message plus a name and a conversation code on
                        // the target. If any of these is missing, a toast is shown and the screen
                        // closes.
                        if (this.forwardMessage == null || TextUtils.isEmpty(forwardingData.getName())) {
                            TBToast.makeText(getActivity(), "发送失败,请重试...").show();
                            finish();
                            return;
                        } else if (TextUtils.isEmpty(forwardingData.getCcCode())) {
                            TBToast.makeText(getActivity(), "发送失败,请重试...").show();
                            finish();
                            return;
                        } else {
                            // The target is resolved again through the conversation service. Its
                            // onComplete opens the dialog.
                            showSendDialog(Arrays.asList(forwardingData.getConversationIdentifier()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageLog.e(TAG, e, new Object[0]);
                    }
                }
            }
        }
    }

    /**
     * Opens GroupMemberEditorActivity in member_edit_mode 4. The chosen target comes back through
     * onActivityResult and then handleForwardIntentData.
     */
    public void navToCreateNewSessionPage(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("navToCreateNewSessionPage.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("member_edit_mode", 4);
        intent.setClass(getActivity(), GroupMemberEditorActivity.class);
        // The request code is the value onActivityResult matches.
        getActivity().startActivityForResult(intent, FOR_CREATE_NEW_SESSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return while forwarding a message is handled. Failures in
        // handleForwardIntentData are swallowed and printed only in debug builds.
        if (resultCode == RESULT_OK && this.controllerType == 0) {
            switch (requestCode) {
                case FOR_CREATE_NEW_SESSION:
                    // This assumes the returned Intent carries extras. They are logged before they
                    // are parsed.
                    MessageLog.i(TAG, data.getExtras().toString());
                    try {
                        handleForwardIntentData(data);
                        return;
                    } catch (Exception e) {
                        if (Versions.isDebug()) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Builds one ConversationIdentifier from the extras targetId, targetType, entityType, cvsType
     * and bizType, then passes it to showSendDialog(List). A null Intent or an Intent without
     * extras does nothing.
     */
    private void handleForwardIntentData(Intent intent) {
        ConversationIdentifier conversationIdentifier;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleForwardIntentData.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else if (intent != null && intent.getExtras() != null) {
            String targetId = intent.getStringExtra("targetId");
            String entityType = intent.getStringExtra("entityType");
            String targetType = intent.getStringExtra("targetType");
            int cvsType = intent.getIntExtra("cvsType", 0);
            // For entity "U", the bizType extra is parsed as an integer and defaults to "10001"
            // when empty. A non-numeric value throws NumberFormatException, which both callers
            // catch.
            if (entityType.equals("U")) {
                String bizType = intent.getStringExtra("bizType");
                if (TextUtils.isEmpty(bizType)) {
                    bizType = "10001";
                }
                conversationIdentifier = ConversationIdentifier.obtain(Target.obtain(targetType, targetId), cvsType, Integer.parseInt(bizType), entityType);
            } else if (entityType.equals("G")) {
                conversationIdentifier = ConversationIdentifier.obtain(Target.obtain(targetType, targetId), cvsType, Integer.valueOf("0").intValue(), entityType);
            } else {
                conversationIdentifier = null;
            }
            intent.getStringExtra("forwarding_data_name");
            showSendDialog(Arrays.asList(conversationIdentifier));
        }
    }

    /**
     * Resolves the given targets through the conversation service chosen by the first identifier's
     * bizType. It rebuilds chooseResultList from the first conversation returned. onComplete then
     * opens the send dialog if anything is selected. A null or empty list, or a missing service,
     * does nothing.
     */
    private void showSendDialog(List<ConversationIdentifier> cIdentifiers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSendDialog.(Ljava/util/List;)V", new Object[]{this, cIdentifiers});
        } else if (cIdentifiers != null && cIdentifiers.size() != 0) {
            ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), ForwardingUtilsNew.getIdentifierTypeFromBizType("" + cIdentifiers.get(0).getBizType())).getConversationService();
            if (conversationService != null) {
                // The needComposeData flag asks the lookup to fill the conversation view map. The
                // display name and avatar read below come from that map.
                Map<String, Object> globalExtParams = new HashMap<>(1);
                globalExtParams.put("needComposeData", true);
                // Local data is used first, and the remote lookup runs only for what is missing
                // locally.
                conversationService.listConversationByTargets(cIdentifiers, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, globalExtParams, new DataCallback<Result<List<Conversation>>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                    public void onData(Result<List<Conversation>> result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                        } else if (result != null && result.getData() != null && result.getData().size() > 0) {
                            Conversation conversation = result.getData().get(0);
                            MsgCenterForwardingDataObject dataObject = new MsgCenterForwardingDataObject();
                            ForwardingData data = new ForwardingData();
                            // The display name serves as both name and nick name.
                            data.setName((String) conversation.getViewMap().get("displayName"));
                            data.setNickName((String) conversation.getViewMap().get("displayName"));
                            // A missing or empty avatar falls back to the default image.
                            Object avatarURL = conversation.getViewMap().get("avatarURL");
                            String headUrl = avatarURL != null ? String.valueOf(avatarURL) : null;
                            data.setHeadUrl(!TextUtils.isEmpty(headUrl) ? headUrl : "https://gw.alicdn.com/mt/TB1uLAxeAPoK1RjSZKbXXX1IXXa-144-144.png");
                            data.setConversationIdentifier(conversation.getConversationIdentifier());
                            // The conversation code becomes the ccCode. onItemClick requires a
                            // ccCode on taps.
                            data.setCcCode(conversation.getConvCode().getCode());
                            try {
                                // Group entities get contact type 2 and user entities get 1.
                                // updateMultiChooseTipBar counts every type other than 1 as a
                                // group. An exception while reading the entity type is logged, and
                                // the contact type is left unset.
                                if (conversation.getConversationIdentifier().getEntityType().equals("G")) {
                                    data.setContactType(2);
                                } else if (conversation.getConversationIdentifier().getEntityType().equals("U")) {
                                    data.setContactType(1);
                                }
                            } catch (Exception e) {
                                MessageLog.e(ForwardingSendActivity.TAG, e, new Object[0]);
                            }
                            dataObject.setSelected(true);
                            dataObject.setForwardingData(data);
                            // The resolved conversation replaces the whole selection, so exactly
                            // one target goes to the dialog.
                            ForwardingSendActivity.this.chooseResultList.clear();
                            ForwardingSendActivity.this.chooseResultList.add(dataObject);
                        }
                    }

                    @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                    public void onError(String code, String info, Object data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, data});
                        }
                    }

                    // This opens the dialog only when something is selected. That check does not
                    // depend on whether onData ran.
                    @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                        } else if (ForwardingSendActivity.this.chooseResultList.size() > 0) {
                            ForwardingSendActivity.this.showSendDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Callbacks may arrive on any thread, so this runs showSendDialogImpl directly on the main
     * thread and posts it there otherwise.
     */
    private void showSendDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSendDialog.()V", new Object[]{this});
        } else if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showSendDialogImpl();
        } else {
            runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        ForwardingSendActivity.this.showSendDialogImpl();
                    }
                }
            });
        }
    }

    /**
     * Opens MessageForwardDialogFragment with the ForwardingData of every chosen row, plus
     * forwardMessage and identifierType. Off the main thread it throws in debug environments and
     * only logs otherwise.
     */
    private void showSendDialogImpl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSendDialogImpl.()V", new Object[]{this});
        } else if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (Env.isDebug()) {
                throw new IllegalStateException("请检查调用线程!");
            }
            MessageLog.e(TAG, "请检查调用线程!");
        } else {
            // The list is copied from chooseResultList in selection order before the fragment is
            // created.
            List<ForwardingData> forwardingData = new ArrayList<>(this.chooseResultList.size());
            for (MsgCenterForwardingDataObject chosen : this.chooseResultList) {
                forwardingData.add(chosen.getForwardingData());
            }
            MessageForwardDialogFragment.newInstance(forwardingData, this.forwardMessage, this.identifierType).show(getSupportFragmentManager(), "MessageForwardDialogFragment");
        }
    }

    /**
     * Looks up progressLayout if it is still null, so it works before or after initViews. It does
     * nothing if the view is missing from the layout.
     */
    private void hideMaskView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideMaskView.()V", new Object[]{this});
            return;
        }
        if (this.progressLayout == null) {
            this.progressLayout = findViewById(R.id.forwardingProgressLayout);
        }
        if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same lazy lookup as hideMaskView, which is why initController can call it before
     * initViews.
     */
    private void showMaskView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showMaskView.()V", new Object[]{this});
            return;
        }
        if (this.progressLayout == null) {
            this.progressLayout = findViewById(R.id.forwardingProgressLayout);
        }
        if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every controller success callback posts action 0 and every failure posts action 1. All of
     * them go through putMessageToLopper, so the UI is updated on the main thread.
     */
    @Override // com.taobao.message.ctl.TaoTagFriendsController.IGetTaoYouListener
    public void getTaoYouDataSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoYouDataSuccess.()V", new Object[]{this});
            return;
        }
        putMessageToLopper(0);
    }

    @Override // com.taobao.message.ctl.TaoTagFriendsController.IGetTaoYouListener
    public void getTaoYouFailed(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoYouFailed.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
            return;
        }
        putMessageToLopper(1);
    }

    @Override // com.taobao.message.ctl.MessageForwardController.IGetRecentListener
    public void getRecentDataSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getRecentDataSuccess.()V", new Object[]{this});
            return;
        }
        putMessageToLopper(0);
    }

    @Override // com.taobao.message.ctl.MessageForwardController.IGetRecentListener
    public void getRecentDataFailed(int errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getRecentDataFailed.(I)V", new Object[]{this, new Integer(errorCode)});
            return;
        }
        putMessageToLopper(1);
    }

    @Override // com.taobao.message.ctl.MessageForwardController.IGetTaoGroupListener
    public void getTaoGroupDataSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoGroupDataSuccess.()V", new Object[]{this});
            return;
        }
        putMessageToLopper(0);
    }

    @Override // com.taobao.message.ctl.MessageForwardController.IGetTaoGroupListener
    public void getTaoGroupFailed(int errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoGroupFailed.(I)V", new Object[]{this, new Integer(errorCode)});
            return;
        }
        putMessageToLopper(1);
    }

    @Override // com.taobao.message.ctl.GroupForwardController.IGetForwardDataListener
    public void getForwardDataSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getForwardDataSuccess.()V", new Object[]{this});
            return;
        }
        putMessageToLopper(0);
    }

    @Override // com.taobao.message.ctl.GroupForwardController.IGetForwardDataListener
    public void getForwardFailed(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getForwardFailed.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
            return;
        }
        putMessageToLopper(1);
        if (Versions.isDebug()) {
            MessageLog.d(TAG, errorMsg);
        }
    }

    /**
     * Wraps a loading outcome in a handler message. Action 0 sets arg1 to the success code and 1
     * to the failure code. Any other action leaves arg1 at 0, which handleMessage ignores.
     */
    private void putMessageToLopper(int action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putMessageToLopper.(I)V", new Object[]{this, new Integer(action)});
            return;
        }
        android.os.Message message = android.os.Message.obtain();
        message.what = 16777215;
        switch (action) {
            case 0:
                message.arg1 = GET_DATA_CALL_BACk_SUCCESS;
                break;
            case 1:
                message.arg1 = GET_DATA_CALL_BACk_FAIL;
                break;
        }
        // Before initController has created mHandler, the outcome is dropped.
        if (this.mHandler != null) {
            this.mHandler.sendMessage(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        }
        // The click is logged, and the key still goes through the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TBS.Adv.ctrlClicked("Page_ChooseTransObject", CT.Button, "CloseChoosePage");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tapping the home button logs the close click, then the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, item})).booleanValue();
        }
        if (item.getItemId() == android.R.id.home) {
            TBS.Adv.ctrlClicked("Page_ChooseTransObject", CT.Button, "CloseChoosePage");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only type 0 gets the multi-choice toggle, shown as an action view. Each click flips
     * isMultiChoiceMode and calls invalidateOptionsMenu, which calls this method again to swap the
     * action view. Other types keep the default menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onPrepareOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        } else if (this.controllerType == 0) {
            // Both items are removed first so repeated menu preparation never adds a duplicate.
            menu.removeItem(R.id.alimp_action_menu_multi_choice);
            menu.removeItem(R.id.alimp_action_menu_single_choice);
            if (!this.isMultiChoiceMode) {
                // A provider that exists and turns off multi-choose hides the toggle, and the
                // default menu is returned. With no provider, the toggle is shown.
                if (ConfigManager.getInstance().getForwardingSendProvider() != null && !ConfigManager.getInstance().getForwardingSendProvider().isShowMultiChoose()) {
                    return super.onPrepareOptionsMenu(menu);
                }
                MenuItem miMultiChoice = menu.add(0, R.id.alimp_action_menu_multi_choice, 0, "多选");
                miMultiChoice.setActionView(R.layout.alimp_multi_choose_action_menu);
                // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the action view in
                // the bar.
                miMultiChoice.setShowAsAction(2);
                miMultiChoice.getActionView().setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // Switching the mode resets the selection, so rows chosen in single mode
                        // are never carried into multi-choice.
                        ForwardingSendActivity.this.isMultiChoiceMode = true;
                        ForwardingSendActivity.this.invalidateOptionsMenu();
                        ForwardingSendActivity.this.enterMultiChooseMode(true);
                    }
                });
            } else {
                menu.removeItem(R.id.alimp_action_menu_multi_choice);
                MenuItem miSingleChoice = menu.add(0, R.id.alimp_action_menu_single_choice, 0, "多选");
                miSingleChoice.setActionView(R.layout.alimp_single_choose_action_menu);
                miSingleChoice.setShowAsAction(2);
                miSingleChoice.getActionView().setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        ForwardingSendActivity.this.isMultiChoiceMode = false;
                        ForwardingSendActivity.this.invalidateOptionsMenu();
                        ForwardingSendActivity.this.enterMultiChooseMode(false);
                    }
                });
            }
            // Returning true makes the prepared menu show for type 0.
            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    /**
     * Clears every selection mark and the selection list, then switches the adapter's mode.
     * Entering shows the tip bar with a zero count, a disabled confirm button and the multi-chat
     * title. Leaving hides the bar and restores the single-chat title.
     */
    private void enterMultiChooseMode(boolean enter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enterMultiChooseMode.(Z)V", new Object[]{this, new Boolean(enter)});
            return;
        }
        // The flags are cleared on the row objects themselves, because the adapter rows may be
        // those same instances.
        for (MsgCenterForwardingDataObject chosen : this.chooseResultList) {
            chosen.setSelected(false);
        }
        this.chooseResultList.clear();
        this.mAdapter.enterMultiChooseMode(enter);
        this.mMultiChooseTipBar.setVisibility(enter ? View.VISIBLE : View.GONE);
        if (enter) {
            this.mMultiChooseTipLabel.setText("已选择:0人");
            this.mMultiChooseOkBtn.setText(String.format("确定(%1$s)", 0));
            this.mMultiChooseOkBtn.setEnabled(false);
            getSupportActionBar().setTitle("选择多个聊天");
            return;
        }
        getSupportActionBar().setTitle("选择一个聊天");
    }

    /**
     * Rebuilds the tip label and the confirm button from chooseResultList, and does this only in
     * multi-choice mode. Contact type 1 counts as a person and every other type as a group.
     */
    private void updateMultiChooseTipBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateMultiChooseTipBar.()V", new Object[]{this});
        } else if (this.isMultiChoiceMode) {
            int singleContactCount = 0;
            int contactCount = 0;
            for (MsgCenterForwardingDataObject chosen : this.chooseResultList) {
                if (chosen.getForwardingData().getContactType() == 1) {
                    singleContactCount++;
                } else {
                    contactCount++;
                }
            }
            // With both kinds chosen, the label shows both counts, for example 2 people and 1
            // group, and the button shows 3. With nothing chosen, the group form with 0 is shown.
            if (contactCount <= 0 || singleContactCount <= 0) {
                if (singleContactCount > 0) {
                    this.mMultiChooseTipLabel.setText(String.format("已选择:%1$s人", Integer.valueOf(singleContactCount)));
                } else {
                    this.mMultiChooseTipLabel.setText(String.format("已选择:%1$s群组", Integer.valueOf(contactCount)));
                }
            } else {
                this.mMultiChooseTipLabel.setText(String.format("已选择:%1$s人，%2$s群组", Integer.valueOf(singleContactCount), Integer.valueOf(contactCount)));
            }
            this.mMultiChooseOkBtn.setText(String.format("确定(%1$s)", Integer.valueOf(this.chooseResultList.size())));
            // The confirm button is enabled only while at least one target is chosen.
            this.mMultiChooseOkBtn.setEnabled(this.chooseResultList.size() > 0);
        }
    }

    /**
     * Replaces the message summary with the one from the summary provider configured for the
     * identifier type. A null message, an empty type or a missing provider leaves the summary as
     * it is.
     */
    private void setMessageSummary(Message message, String identifierType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessageSummary.(Lcom/taobao/message/service/inter/message/model/Message;Ljava/lang/String;)V", new Object[]{this, message, identifierType});
        } else if (message != null && !TextUtils.isEmpty(identifierType)) {
            DataSDKOpenPointConfig config = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(TaoIdentifierProvider.getIdentifier(), identifierType);
            if (config.getMessageSummaryProvider() != null) {
                message.setSummary(config.getMessageSummaryProvider().getMessageSummary(message));
            }
        }
    }

    /**
     * Marks each row of resultList that equals a chosen entry as selected, then filters the list
     * in place. The same list is returned, and a null or empty list is returned untouched.
     */
    private List decorateResultList(List<Object> resultList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("decorateResultList.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, resultList});
        }
        if (resultList != null && resultList.size() > 0) {
            for (Object chosen : this.chooseResultList) {
                // The match uses the rows' equals, through contains and indexOf. A reloaded row
                // that equals a chosen one keeps its check mark.
                if ((chosen instanceof MsgCenterForwardingDataObject) && resultList.contains(chosen)) {
                    ((MsgCenterForwardingDataObject) resultList.get(resultList.indexOf(chosen))).setSelected(true);
                }
            }
            filterResultList(resultList);
        }
        return resultList;
    }

    /**
     * Removes, in place, rows whose conversation bizType is 11001. This happens only when
     * forwardMessage is loaded and its msgType is not 101, 102, 103, 105 or 111. With no message
     * loaded, nothing is removed.
     */
    private void filterResultList(List<Object> resultList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("filterResultList.(Ljava/util/List;)V", new Object[]{this, resultList});
        } else if (resultList != null && resultList.size() > 0 && this.forwardMessage != null && this.forwardMessage.getMsgType() != 101 && this.forwardMessage.getMsgType() != 102 && this.forwardMessage.getMsgType() != 103 && this.forwardMessage.getMsgType() != 105 && this.forwardMessage.getMsgType() != 111) {
            // The initial capacity of half the list size is only a sizing hint. The list grows as
            // needed.
            List<Object> needRemovedList = new ArrayList<>(resultList.size() / 2);
            for (Object item : resultList) {
                // bizType is compared as a string. Rows without ForwardingData or without a
                // conversation identifier are kept.
                if ((item instanceof MsgCenterForwardingDataObject) && ((MsgCenterForwardingDataObject) item).getForwardingData().getConversationIdentifier() != null && "11001".equals("" + ((MsgCenterForwardingDataObject) item).getForwardingData().getConversationIdentifier().getBizType())) {
                    needRemovedList.add(item);
                }
            }
            // Removal happens after the loop, so the list is never changed while it is being
            // iterated.
            resultList.removeAll(needRemovedList);
        }
    }
}
