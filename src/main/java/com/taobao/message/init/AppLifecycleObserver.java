/*
 * Connects the message module to application and activity lifecycle events and answers friend-list
 * requests from an external social plugin. The first onCreated registers the global listener, the
 * navigation preprocessor, the plugin, a local broadcast receiver and content observers, and
 * starts a once-a-day privacy sync. onDestroyed undoes those registrations and clears the static
 * isOnCreate flag, so the next onCreated registers everything again. Activity callbacks drive
 * banner and global-window state, with special handling when the detail activity is created,
 * resumed, paused or destroyed. Friend lists are fetched remotely, topped up with at most three
 * local conversation contacts, and merged into Bundles for the plugin callback.
 */
package com.taobao.message.init;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.android.app.substitute.api.ExternalSocialPluginManager;
import com.alipay.android.app.substitute.api.IExternalSocialPlugin;
import com.taobao.android.base.Versions;
import com.taobao.android.compat.ApplicationCompat;
import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.android.nav.Nav;
import com.taobao.family.globalbubble.GlobalWindowManager;
import com.taobao.login4android.api.Login;
import com.taobao.message.biz.contacts.ContactBiz;
import com.taobao.message.business.mtop.GetDaifuContactListener;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.message.business.mtop.getDaifuContactList.MtopTaobaoAmpImDaifuContact;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.event.MsgCenterBroadcastReceiver;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeUtil;
import com.taobao.message.model.Result;
import com.taobao.message.notification.inner.banner.NotificationBannerHelper;
import com.taobao.message.notification.onlinefloat.processor.ShareUrlProcessor;
import com.taobao.message.privacy.business.PrivacyBusiness;
import com.taobao.message.recovery.DisasterRecovery;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.util.MessageNavProcessor;
import com.taobao.tao.Globals;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: Observe app lifecycle change
 */
public class AppLifecycleObserver extends ApplicationCompat.AbstractActivityLifecycleCallbacks implements PanguApplication.CrossActivityLifecycleCallback, LoginLifecycleCallback {
    private String TAG = "AppLifecycleObserver";

    /**
     * Driven from onCreated/onDestroyed and from the login callbacks; it is created once per
     * observer and reused across re-registrations.
     */
    private GlobalEventListener mGlobalEventListener = new GlobalEventListener();

    /**
     * The same instance is registered in onCreated and passed to unregisterPreprocessor in
     * onDestroyed, so the removal matches the registration.
     */
    private Nav.e mNavProcessor = new MessageNavProcessor();

    /**
     * Static, so it is shared by every observer instance; only onDestroyed resets it to false.
     */
    private static boolean isOnCreate = false;
    /**
     * Static counter of onStarted calls that is never reset or decremented here; it gates the
     * forced contact refresh.
     */
    private static int mOnStartedCount = 0;
    @Override
    public void onCreated(Activity activity) {
        // Only the first call, or the first after onDestroyed, registers; while the flag is set,
        // later calls fall through to the message-count branch instead.
        if(!isOnCreate){
            //初始化全局事件监听
            mGlobalEventListener.onCreate();
            //添加跳转协议
            Nav.registerPreprocessor(mNavProcessor);
            // Must be paired with unRegisterSocialPlugin in onDestroyed; both use the same field
            // instance.
            ExternalSocialPluginManager.getInstance().registerSocialPlugin(mMsgContactSocialPlugin);

            //注册消息事件
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_msg_center_refresh_list");
            filter.addAction("AVATAR_CHANGED_SUCCESS");
            filter.addAction("FriendsOperation");

            // Registered with the application context rather than the activity, so the receiver is
            // tied to the process, not to this activity.
            LocalBroadcastManager.getInstance(Globals.getApplication().getApplicationContext()).registerReceiver(mMsgCenterBroadcastReceiver, filter);

            //注册内容观察者
            MsgSysContentObserverHelper.registerContentObserverAndUpload();
            // The preference read and the privacy sync run on a background task so they stay off
            // the calling thread.
            Coordinator.doBackGroundTask(new BaseRunnable() {//分段同意监控
                @Override
                public void execute() {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication());
                    // A missing key gives 0, which isToday treats as not today, so the first run
                    // always syncs.
                    long lastUpdateTime = sharedPreferences.getLong(KEY_NOTIFY_UPDATE_TIME, 0);
                    try {
                        // The timestamp is written only after syncStatus is called, so each
                        // calendar day gets at most one sync attempt from here, as long as isToday
                        // succeeds.
                        if (!TimeUtil.isToday(lastUpdateTime)) {
                            PrivacyBusiness.syncStatus(0, Globals.getApplication(), null);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong(KEY_NOTIFY_UPDATE_TIME, System.currentTimeMillis());
                            editor.apply();
                        }
                    } catch (ParseException e) {
                        //no op
                    }
                }
            });
            isOnCreate = true;
        }else if(!hasMessageCount){//在前台，运行1分钟后再上传
            hasMessageCount = true;
            // new Handler() binds to the calling thread's Looper, so that thread must have one;
            // the runnable then hands the work to the thread pool.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                        @Override
                        public void execute() {
                            String identifier = TaoIdentifierProvider.getIdentifier();
                            try {
                                // Each of the three calls is in the same try, so an exception from
                                // an earlier channel skips the later ones and is only logged.
                                GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, "im_cc").getMessageExtService().monitorMessageCount();
                                GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, "im_bc").getMessageExtService().monitorMessageCount();
                                GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, "imba").getMessageExtService().monitorMessageCount();
                            }catch (Exception e){
                                MessageLog.e(TAG, e);
                            }
                        }
                    });
                }
            }, 1000* 60);
        }
    }

    @Override
    public void onStarted(Activity activity) {
        // The null guard covers only the banner start; GlobalWindowManager still receives the
        // activity, even when it is null.
        if(activity != null )
            NotificationBannerHelper.instance().onStart();
        GlobalWindowManager.getInstance().onApplicationStart(activity);
        // The pre-increment always runs because it is the first operand; with the count at 2, the
        // third call makes it 3 > 2 and forces a remote contact refresh, provided the contact biz
        // is available and an identifier exists.
        if (++mOnStartedCount > 2 && ContactBiz.getInstance().isAvailable() && TaoIdentifierProvider.getIdentifier() != null) {
            ContactBiz.getInstance().refresh(TaoIdentifierProvider.getIdentifier(), FetchStrategy.FORCE_REMOTE);
        }

        // Runs on every start, even when the identifier is null.
        DisasterRecovery.recovery(TaoIdentifierProvider.getIdentifier());
    }

    @Override
    public void onStopped(Activity activity) {
        if(activity != null)
            NotificationBannerHelper.instance().onStop();
        GlobalWindowManager.getInstance().onApplicationStop(activity);
    }

    @Override
    public void onDestroyed(Activity activity) {
        //destroy全局事件监听
        mGlobalEventListener.onDestory();
        //移除跳转协议的处理
        Nav.unregisterPreprocessor(mNavProcessor);
        // Undoes each registration from the first onCreated, in the same order they were made.
        ExternalSocialPluginManager.getInstance().unRegisterSocialPlugin(mMsgContactSocialPlugin);

        //消息的订阅广播移除
        LocalBroadcastManager.getInstance(Globals.getApplication().getApplicationContext()).unregisterReceiver(mMsgCenterBroadcastReceiver);
        //内容观察者移除
        MsgSysContentObserverHelper.unregisterContentObserver();
        // Clearing the flag lets the next onCreated run the full registration path again.
        isOnCreate = false;
    }


    @Override
    public void onLogin() {
        //登录处理逻辑
        mGlobalEventListener.onLogin();
    }

    @Override
    public void onLoginOut() {
        mGlobalEventListener.onLoginOut();
    }

    /**
     * Preference key under which the last privacy sync time is stored, in milliseconds.
     */
    private static final String KEY_NOTIFY_UPDATE_TIME = "notify_update_time";
    private boolean hasMessageCount = false;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(activity != null) {
            if(Versions.isDebug())
                LocalLog.d(TAG, "onActivityCreated：" + activity.getClass().getName() + " intent:" + activity.getIntent().getData());
            // Activities are matched by their exact class name, so a subclass or renamed class
            // does not match.
            if("com.taobao.tao.detail.activity.DetailActivity".equals(activity.getClass().getName())){
                ShareUrlProcessor.instance().process(activity.getIntent());
            }
        }
        super.onActivityCreated(activity, savedInstanceState);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(activity != null) {
            if(Versions.isDebug())
                LocalLog.d(TAG, "onActivityResumed：" + activity.getClass().getName());
            // The banner is hidden while this activity is resumed and shown again when it pauses.
            if("com.taobao.tao.detail.activity.DetailActivity".equals(activity.getClass().getName())){
                NotificationBannerHelper.instance().toggleBanner(false);
            }
        }
        GlobalWindowManager.getInstance().onActivityResume(activity);
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(activity != null){
            if(Versions.isDebug())
                LocalLog.d(TAG, "onActivityPaused：" + activity.getClass().getName());
            if("com.taobao.tao.detail.activity.DetailActivity".equals(activity.getClass().getName())){
                NotificationBannerHelper.instance().toggleBanner(true);
            }
        }
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Unlike onActivityResumed, the super call comes before the window manager is notified.
        super.onActivityStopped(activity);
        GlobalWindowManager.getInstance().onActivityStop(activity);
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        if(activity != null) {
            if(Versions.isDebug())
                LocalLog.d(TAG, "onActivityDestroyed：" + activity.getClass().getName());
            if("com.taobao.tao.detail.activity.DetailActivity".equals(activity.getClass().getName())){
                // Destroying the detail activity dismisses the online banner.
                NotificationBannerHelper.instance().dismissOnline();
            }
        }
        super.onActivityDestroyed(activity);
    }

    /**
     * 支付宝联系人插件实现-begin
     */
    private static MsgCenterBroadcastReceiver mMsgCenterBroadcastReceiver = new MsgCenterBroadcastReceiver();
    /**
     * A null callback makes the request a no-op. Without a valid session the callback gets
     * errorCode -1 and a null list; otherwise the remote result flows through mergeLocalContact.
     */
    public IExternalSocialPlugin mMsgContactSocialPlugin = new IExternalSocialPlugin() {
        @Override
        public void getLatestFriendList(Context context, Bundle in, final IExternalSocialPlugin.IFriendListCallback callback) {
            if (callback != null) {
                final Bundle out = new Bundle();
                if (!Login.checkSessionValid()) {//未登录
                    out.putInt("errorCode", -1);
                    out.putString("errorMsg", "not login");
                    callback.onResult(null, out);
                }  else {//远程MTOP
                    MsgCenterRemoteBusiness.getInstance().getAliPayDaifuContact(new GetDaifuContactListener() {
                        @Override
                        public void onSuccess(List<MtopTaobaoAmpImDaifuContact> resultList, boolean hasMore) {
                            mergeLocalContact(resultList, hasMore, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // A remote failure is treated as an empty result with hasMore false,
                            // so merge sees two null lists and reports errorCode -2.
                            mergeLocalContact(null, false, callback);
                        }
                    });
                }
            }
        }
    };



    /**
     * Local conversations are queried only when hasMore is true; otherwise the remote list goes
     * straight to merge.
     */
    private void mergeLocalContact(final List<MtopTaobaoAmpImDaifuContact> resultList, boolean hasMore, final IExternalSocialPlugin.IFriendListCallback callback){
        if(hasMore) {
            Condition condition = new AndCondition();
            // Only conversations with entity type "U" and one of the four listed biz types are
            // matched.
            condition.addCondition(new PropertyCondition(ConversationPODao.Properties.EntityType, OperatorEnum.EQUAL, "U"));
            List<String> bizList = new ArrayList();
            bizList.add("10002");
            bizList.add("10001");
            bizList.add("10005");
            bizList.add("10004");
            condition.addCondition(new PropertyCondition(ConversationPODao.Properties.BizType, OperatorEnum.IN, bizList));
            Map mapParam = new HashMap();
            mapParam.put("needComposeData", true);

            // Reads at most 200 conversations from local storage only; needComposeData asks for
            // view data, which the loop reads through getViewMap.
            GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getConversationService().listConversation(FetchStrategy.FORCE_LOCAL, null, 200, mapParam, condition, new DataCallback<Result<List<Conversation>>>() {
                private List<Conversation> mConversationCache = null;

                @Override
                public void onData(Result<List<Conversation>> datas) {
                    if (datas != null && datas.getData() != null) {
                        // Each non-null delivery replaces the cache, so only the last batch given
                        // to onData is used in onComplete.
                        mConversationCache = datas.getData();
                    }
                }

                @Override
                public void onComplete() {
                    List<MtopTaobaoAmpImDaifuContact> resultListTmp = null;
                    if (mConversationCache != null && mConversationCache.size() > 0) {
                        resultListTmp = new ArrayList<>();
                        Set<Long> targetIdSet = new HashSet<>();

                        // Remote user ids are collected first, so a local contact already in the
                        // remote list is skipped rather than duplicated.
                        if (resultList != null && resultList.size() > 0) {//去重
                            for (MtopTaobaoAmpImDaifuContact contact : resultList) {
                                targetIdSet.add(contact.userId);
                            }
                        }

                        for (Conversation conversation : mConversationCache) {
                            LocalLog.d(TAG, conversation);
                            long targetId = 0;
                            try {
                                // A non-numeric or missing target id throws; the catch below skips
                                // that conversation silently.
                                targetId = Long.parseLong(conversation.getConversationIdentifier().getTarget().getTargetId());
                                if (targetIdSet.contains(targetId)) {
                                    continue;
                                }
                                MtopTaobaoAmpImDaifuContact contact = new MtopTaobaoAmpImDaifuContact();
                                contact.displayName = (String) conversation.getViewMap().get("displayName");
                                contact.userId = Long.parseLong(conversation.getConversationIdentifier().getTarget().getTargetId());
                                contact.label = "最近联系人";
                                contact.nick = (String) conversation.getViewMap().get("nick");
                                resultListTmp.add(contact);
                                // Example: remote ids {5,7} and local targets 7, 9, 11, 13 give 9,
                                // 11 and 11's successor 13 in the list; the loop stops once three
                                // are added.
                                if(resultListTmp.size()== 3)// 最近联系人最多3个
                                    break;
                            } catch (Exception e) {
                               // no op
                            }
                        }
                    }
                    // If the cache is null or empty, resultListTmp stays null and only the remote
                    // list is merged.
                    merge(resultList, resultListTmp, callback);
                }

                @Override
                public void onError(String errCode, String errInfo, Object model) {
                    // A local query error still returns the remote contacts.
                    merge(resultList, null, callback);
                }
            });
        }else{
            merge(resultList, null, callback);
        }
    }


    /**
     * 将MTOP和DataSdk查出的结果集merge，且返回错误码
     * @param remoteList mtop查询的集合
     * @param localList datasdk查询的集合
     * @param callback 回调方法
     */
    private void merge(List<MtopTaobaoAmpImDaifuContact> remoteList, List<MtopTaobaoAmpImDaifuContact> localList,  IExternalSocialPlugin.IFriendListCallback callback){
        Bundle bundle = new Bundle();
        // Both lists null or empty gives errorCode -2 with a null array; an empty non-null local
        // list with a null remote list also lands here.
        if ((localList == null || localList.size() == 0) && (remoteList == null || remoteList.size() == 0)) {
            bundle.putInt("errorCode", -2);
            bundle.putString("errorMsg", "data empty");
            callback.onResult(null, bundle);
        } else {
            List<MtopTaobaoAmpImDaifuContact> mergeList = new ArrayList<>();
            if (localList == null) {
                // In this branch at least one list is non-empty, so a null localList implies a
                // non-empty remoteList and addAll cannot receive null.
                mergeList.addAll(remoteList);
            } else if (remoteList == null) {
                mergeList.addAll(localList);
            } else {
                // Remote contacts come first, then local ones, so the local "recent contact"
                // entries appear at the end of the array.
                mergeList.addAll(remoteList);
                mergeList.addAll(localList);
            }


            bundle.putInt("errorCode", 0);
            Bundle[] snsFriendInfoList = new Bundle[mergeList.size()];
            for (int i = 0; i < mergeList.size(); i++) {
                Bundle item = new Bundle();
                // The icon URL is built from the user id alone, and the nickname comes from
                // displayName; the nick field is not used.
                item.putString("friendIconUrl", "http://avatars.example/avatar/getAvatar.do?userId="+mergeList.get(i).userId);
                item.putString("friendNickName", mergeList.get(i).displayName);
                item.putString("friendLabel", mergeList.get(i).label);
                item.putLong("friendTaobaoId", mergeList.get(i).userId);
                snsFriendInfoList[i] = item;
            }
            // Success is reported with errorCode 0 and one Bundle per merged contact, in merge
            // order.
            callback.onResult(snsFriendInfoList, bundle);
        }

    }

    /**
     * 支付宝联系人插件实现-end
     */


}
