/*
 * Hosts the message-center category page. onCreateView fills a component factory, builds a
 * DynamicContainer from the shared page config layers and puts its view into the root layout.
 * onResume checks init and login state, refreshes logins and may send an LBS event. onDestroy
 * tears these down. sFastMode changes only the timing: components preload views, and network work
 * is deferred by fixed delays. Init events arriving through EventListener can force a rebuild or
 * close the page, and setMaskLayout lets a Weex caller show an overlay over the list.
 */
package com.taobao.message.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.biz.contacts.ContactBiz;
import com.taobao.message.category.headbar.ComponentHeadBar;
import com.taobao.message.category.headbar.HeadTitleBar;
import com.taobao.message.category.richbanner.ComponentRichBannerItem;
import com.taobao.message.category.weex.ComponentWeexItem;
import com.taobao.message.category.weex.WeexView;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.dynamic.component.ComponentFactory;
import com.taobao.message.container.dynamic.container.CustomPresenter;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.init.IInitListener;
import com.taobao.message.init.MessageInitializer;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.notification.system.MsgNotifyManager;
import com.taobao.message.privacy.IntentUtil;
import com.taobao.message.recovery.AccsSyncDowngradeRecovery;
import com.taobao.message.recovery.DisasterRecovery;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.event.EventParam;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.time.server_time.AmpTimeStampManager;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.track.UTor4Category;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.banner.ComponentBannerItem;
import com.taobao.message.ui.category.view.conversation.ComponentConversationItem;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;
import com.taobao.message.ui.category.view.head.ComponentCategoryHead;
import com.taobao.message.ui.category.view.head.ComponentHeadItem;
import com.taobao.message.ui.category.view.title.ComponentTitleItem;
import com.taobao.message.util.ActivityLeakSolution;
import com.taobao.message.util.TabLBSEventUtil;
import com.taobao.phenix.request.d;
import com.taobao.tao.TBBaseFragment;
import com.taobao.tao.navigation.NavigationTabManager;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import tb.ConsumerCallback;
import tb.SchedulerProvider;

/**
 * mContainer and mDisposables are package-visible so CategoryTabListener can reach them.
 */
public class MsgCenterCategoryFragment extends TBBaseFragment implements INeedDynamicContainer, EventListener {
    private static final String TAG = "MsgCenterCategoryFragment";

    public static final String ORANGE_CONFIG_MSGBOX_UI = "mpm_msg_box_ui";
    /**
     * JSON page description with one category layer that holds list, head and head-bar components,
     * together with their addons, colour rules and menu entries.
     */
    public static String DEFAULT_CONFIG = "{\"pageTag\":\"biz_mpm_home\",\"pageVersion\":\"1.0.0\",\"userTrack\":{\"page\":\"Page_MsgCenter\",\"spm\":\"a2141.7631769\"},\"layers\":[{\"name\":\"layer.message.category.category\",\"bizId\":\"mpm_message_center_common\",\"zIndex\":\"1\",\"bizData\":{\"component\":[{\"name\":\"component.message.category.list\",\"bizData\":{\"addons\":[{\"name\":\"taobao_lbs_enter\",\"index\":{\"type\":\"order\",\"value\":0,\"priority\":100}},{\"name\":\"component.message.category.title\",\"index\":{\"type\":\"time\",\"value\":1209600000,\"anchor\":\"now\",\"condition\":\"alongBelow\"},\"ext\":{\"view.title\":\"两周前的消息\",\"view.headIcon\":\"I#uik_icon_time_fill\"}},{\"name\":\"component.message.category.conversation\",\"bizData\":{\"titleColors\":[{\"key\":\"bizType\",\"hit\":\"20001\",\"value\":\"#7F3411\"},{\"key\":\"bizType\",\"hit\":\"20003\",\"value\":\"#7F3411\"},{\"key\":\"bizType\",\"hit\":\"20004\",\"value\":\"#7F3411\"},{\"key\":\"bizType\",\"hit\":\"20007\",\"value\":\"#7F3411\"},{\"key\":\"bizType\",\"hit\":\"20000\",\"value\":\"#7F3411\"}],\"contentColors\":[{\"key\":\"view.content\",\"hit\":\"\\\\{\\\\%\\\\S+?\\\\%\\\\}\",\"value\":\"#F5A623\"}],\"noticeColors\":[{\"key\":\"view.notice\",\"hit\":\"\\\\{\\\\%\\\\S+?\\\\%\\\\}\",\"value\":\"#F5A623\"}]}}]}},{\"name\":\"component.message.category.head\",\"bizData\":{\"addons\":[{\"name\":\"component.message.category.headitem\",\"bizData\":{\"bgColors\":[{\"key\":\"bizType\",\"hit\":\"tradeAndLogistics\",\"start\":\"#32C0FC\",\"end\":\"#34A3FC\"},{\"key\":\"bizType\",\"hit\":\"notification\",\"start\":\"#F7D713\",\"end\":\"#FFBE12\"},{\"key\":\"bizType\",\"hit\":\"interaction\",\"start\":\"#9CE31E\",\"end\":\"#58D725\"}]}}]}},{\"name\":\"component.message.category.headbar\",\"bizData\":{\"menus\":[{\"title\":\"发起聊天\",\"icon\":\"I#uik_icon_message_light\",\"url\":\"http://short.example/n/im/group/member_edit\"},{\"title\":\"添加淘友\",\"icon\":\"I#uik_icon_friend_add_light\",\"url\":\"https://market.shop.example/apps/market/msgrax/im_add_friend.html?wh_weex=true\"},{\"title\":\"扫一扫\",\"icon\":\"I#uik_icon_scan_light\",\"url\":\"http://short.example/n/scancode?scanType=taoFriend\"}]}}]}}]}";

    private View mContainerView;
    /**
     * Replaced each time renderPrepare runs, which destroys the previous container first. It is
     * null until the first build.
     */
    DynamicContainer mContainer;
    private IInitListener mInitListener;

    private WeexView mMaskWeexView;
    private LinearLayout mMaskPushNotifyLayout;
    private FrameLayout mMaskLayout;
    /**
     * Read only in renderPrepare, so setReturnViewVisibility takes effect only if it is called
     * before the container is built.
     */
    private int returnViewVisibility = View.GONE;

    /**
     * Volatile static shared by every instance. When true, components preload views, and the
     * contact refresh, login refresh and LBS event are deferred.
     */
    public static volatile boolean sFastMode = false;
    private static Class sLbsClz;
    static {
        // Loaded by reflection so the class is optional. On any failure sLbsClz stays null and
        // renderPrepare skips the component.
        try {
            sLbsClz = Class.forName("com.taobao.message.lifecircle.component.QuickLBSComponent");
        }catch (Throwable throwable){
            //no lbs available
        }
    }

    /**
     * Holds subscriptions from this fragment and from CategoryTabListener. It is disposed in
     * onDestroy, and any disposable added after that is disposed at once.
     */
    CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceUtils.traceMsgCenterFragmentWhenAppStart();
        // The root view is inflated once and reused when the fragment's view is recreated.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.msg_fragment_category, container, false);
        }

        setUTPageName("Page_MsgCenter");
        MsgNotifyManager.getInstance().cancelNotify(0);

        // mContainerView is null on first creation or after a 10001 init event, which forces a
        // full rebuild. renderPrepare must run before render, because render uses the mContainer
        // it creates.
        if(mContainerView == null) {
            FrameLayout renderContainer = mRootView.findViewById(R.id.render_container);
            renderPrepare();

            mContainerView = render();
            // The listener is fetched only once. It is registered for events only inside the main
            // activity, but it is kept in every host for isInit and reInit.
            if(mInitListener == null){
                mInitListener = GlobalContainer.getInstance().get(IInitListener.class);
                if(mInitListener != null && isTBMainActivity()) {
                    mInitListener.addEventListener(this);
                }
            }

            // Old children are removed so a rebuilt container view replaces the previous one
            // instead of stacking on top of it.
            renderContainer.removeAllViews();
            renderContainer.addView(mContainerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Fast mode defers the forced-remote contact refresh by 2500 ms. Both paths refresh only
        // when the contact service is available and allows refresh on page entry.
        if (sFastMode) {
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ContactBiz.getInstance().isAvailable() && ContactBiz.getInstance().isPageEnterAvailable()){
                        ContactBiz.getInstance().refresh(TaoIdentifierProvider.getIdentifier(), FetchStrategy.FORCE_REMOTE);
                    }
                }
            }, 2500);
        }else{
            if(ContactBiz.getInstance().isAvailable() && ContactBiz.getInstance().isPageEnterAvailable()) {
                ContactBiz.getInstance().refresh(TaoIdentifierProvider.getIdentifier(), FetchStrategy.FORCE_REMOTE);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation registers a new tab listener bound to this fragment.
        listen2Tab();
    }

    @Override
    public void onResume() {
        super.onResume();

        // In the main activity a failed login check navigates away. Other hosts skip the check and
        // always take the refresh path.
        if(isTBMainActivity() && !checkTaoLogin()){
            finish();
        }else{
            UTWrapper.record4Page(getActivity(), "Page_MsgCenter", null, null);
            // After the 3500 ms delay, the refresh runs on the UI thread, while the LBS check and
            // send are handed to the work scheduler.
            if(sFastMode){
                //延迟3500ms刷新
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                        Observable.just(1).observeOn(SchedulerProvider.workScheduler()).subscribe(new ConsumerCallback<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // An event of type 1 is sent only when TabLBSEventUtil allows it,
                                // and the send time is stored afterwards for that utility's next
                                // check.
                                if (TabLBSEventUtil.isSendTabLBSEvent(TaoIdentifierProvider.getIdentifier())) {
                                    EventParam eventParam = new EventParam();
                                    eventParam.eventType = 1;
                                    // uniqueId is the current timestamp from AmpTimeStampManager,
                                    // written as a decimal string.
                                    eventParam.uniqueId = String.valueOf(AmpTimeStampManager.instance().getCurrentTimeStamp());
                                    GlobalContainer.getInstance().get(DataSDKExtService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getEventService().sendEvent(eventParam, null);

                                    TabLBSEventUtil.setSendTabLBSEventTime(TaoIdentifierProvider.getIdentifier());
                                }
                            }
                        });
                    }
                }, 3500);
            }else{
                onRefresh();
                // Same LBS event logic as the fast path, but run synchronously on the calling
                // thread.
                if (TabLBSEventUtil.isSendTabLBSEvent(TaoIdentifierProvider.getIdentifier())) {
                    EventParam eventParam = new EventParam();
                    eventParam.eventType = 1;
                    eventParam.uniqueId = String.valueOf(AmpTimeStampManager.instance().getCurrentTimeStamp());
                    GlobalContainer.getInstance().get(DataSDKExtService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getEventService().sendEvent(eventParam, null);

                    TabLBSEventUtil.setSendTabLBSEventTime(TaoIdentifierProvider.getIdentifier());
                }
            }

            // Both recovery calls run on every resume that passes the login check, in either mode.
            DisasterRecovery.recovery(TaoIdentifierProvider.getIdentifier());

            AccsSyncDowngradeRecovery.getInstance().recovery(TaoIdentifierProvider.getIdentifier());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down order is container, then removal of the init listener so no further event
        // reaches this fragment, then Weex release, subscription disposal and
        // MsgCenterCategoryInit.reset.
        if(mContainer != null) {
            mContainer.onDestroy();
        }
        if (mInitListener != null) {
            mInitListener.removeEventListener(this);
            mInitListener = null;
        }

        if(mMaskWeexView != null){
            mMaskWeexView.release();
        }

        mDisposables.dispose();

        MsgCenterCategoryInit.reset();

        ActivityLeakSolution.fixAdapterInputMethodManagerLeak(getActivity());
    }

    @Override
    public OpenContext getDynamicContainer() {
        // Null until onCreateView has built the container.
        return mContainer;
    }

    @Override
    public void onEvent(final Event<?> event) {
        // Handling is posted to the UI thread, and an event that arrives while no activity is
        // attached is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(()->{
                // 10001 clears the cancel flag and, if a root view exists, drops mContainerView so
                // the next onCreateView rebuilds. 00007 and 10002 mark login as cancelled, which
                // makes checkTaoLogin fail while logged out, and leave the page immediately.
                if(event.type.equals("10001")){
                    if (mRootView != null) {
                        mIsLoginCancel = false;
                        mContainerView = null;
                    }
                } else if(event.type.equals("00007") || event.type.equals("10002")){
                    mIsLoginCancel = true;
                    finish();
                }
            });
        }
    }

    @Deprecated
    public void setReturnViewVisibility(int visibility){
        returnViewVisibility = visibility;
    }

    private void renderPrepare(){
        String identifier = TaoIdentifierProvider.getIdentifier();
        // Every component is injected into the factory before the factory is set on the container.
        // The head bar takes returnViewVisibility at this point.
        ComponentFactory factory = new ComponentFactory(getActivity());

        ComponentHeadBar headBar = new ComponentHeadBar();
        headBar.setReturnViewVisibility(returnViewVisibility);
        factory.injectComponent(headBar);

        factory.injectComponent(new ComponentCategoryHead());
        factory.injectComponent(new ComponentCategoryList());

        factory.injectComponent(new ComponentErrorItem());

        ComponentTitleItem titleItem = new ComponentTitleItem();
        // preloadSet runs only in fast mode, for the title, head and conversation items, each with
        // its own count.
        if(sFastMode) {
            titleItem.preloadSet(getActivity(), 1);
        }
        factory.injectComponent(titleItem);

        ComponentHeadItem headItem = new ComponentHeadItem();
        if(sFastMode) {
            headItem.preloadSet(getActivity(), 3);
        }
        factory.injectComponent(headItem);

        factory.injectComponent(new ComponentBannerItem());
        factory.injectComponent(new ComponentRichBannerItem());
        factory.injectComponent(new ComponentWeexItem());

        if(sFastMode) {
            HeadTitleBar.preloadSet(getActivity());
            // The optional LBS component is injected only in fast mode. A failed instantiation is
            // ignored and the page renders without it.
            if(sLbsClz != null) {
                try {
                    IComponentized icomponentized = (IComponentized) sLbsClz.newInstance();
                    if (icomponentized != null) {
                        factory.injectComponent(icomponentized);
                    }
                } catch (Exception e) {
                    //no lbs available
                }
            }
        }

        ComponentConversationItem conversationItem = new ComponentConversationItem();
        if(sFastMode) {
            conversationItem.preloadSet(getActivity(), 10);
        }
        factory.injectComponent(conversationItem);

        // The status bar height in real pixels is converted to Weex units on a 750-wide viewport
        // and stored on the activity's intent as statusbar_height. This happens only on KitKat or
        // newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getIntent().putExtra("statusbar_height", WXViewUtils.getWeexPxByReal(SystemBarDecorator.getStatusBarHeight(getContext()), 750));
        }

        // A container from an earlier build is destroyed before it is replaced.
        if(mContainer != null) {
            mContainer.onDestroy();
        }
        mContainer = new DynamicContainer(getActivity(), "amp", identifier);
        mContainer.setComponentFactory(factory);
        // Only onLayerLoaded does any work: each loaded layer gets a UTor4Category dispatch parent
        // built from the layer name and the activity.
        mContainer.addCustomPresenter(new CustomPresenter() {
            @Override
            public void start(OpenContext openContext) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onLayerLoaded(String layerName, ILayer layer) {
                layer.setDispatchParent(new UTor4Category(layerName, MsgCenterCategoryFragment.this.getActivity()));
            }
        });
    }

    //添加layout
    private View render(){
        // Requires renderPrepare to have set mContainer. Renders the layers of the shared page
        // config and returns the container's root view.
        PageConfigInfo pageConfigInfo = MsgCenterCategoryInit.getPageInfoInstance();
        mContainer.render(pageConfigInfo.layers);
        return mContainer.getView();
    }

    /**
     * 刷新
     */
    private void onRefresh(){
        // Runs on each resume that passes the login check, after the fast-mode delay when that
        // mode is on.
        MessageInitializer.loginWWByPager();
        MessageInitializer.loginDingTalk(TaoIdentifierProvider.getIdentifier(), false);
    }

    //监听导航栏Tab事件
    private void listen2Tab(){
        // Tab index 2 is fixed here, and each call creates a new listener instance bound to this
        // fragment.
        NavigationTabManager.registerTabListener(2 ,new CategoryTabListener(this));
    }

    private void finish(){
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // Navigates to a fixed home URL with CLEAR_TOP, so activities above its target are
            // cleared. Does nothing once the fragment is detached.
            Nav nav = Nav.from(activity);
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            nav.withFlags(flag).toUri("http://m.shop.example/index.htm");
        }
    }

    private boolean checkTaoLogin(){
        // Cases: initialised and logged in returns true. Logged in but not initialised re-inits
        // and returns true. Not logged in and not cancelled starts a login and returns true. Not
        // logged in after a cancel returns false, and onResume then leaves the page.
        if(isInit() && isLogin()) {
            return true;
        } else if(!isInit() && isLogin()) {
            reInit();
            return true;
        } else {
            if(!mIsLoginCancel){
                reLogin();
                return true;
            }else{
                //重新登陆失败，退出会话页面
                return false;
            }
        }
    }

    public void reInit(){
        // Does nothing when onCreateView found no init listener.
        if(null != mInitListener){
            mInitListener.onReInit();
        }
    }

    /**
     * Set by 00007 or 10002 events and cleared by 10001 and by reLogin. checkTaoLogin returns
     * false only while this is true and the user is logged out.
     */
    public boolean mIsLoginCancel = false;

    /**
     * In every branch a JSON result with a success flag is built and passed to jscallback when
     * that callback is non-null.
     */
    public void setMaskLayout(final boolean isEnable, Map<String, String> params, final JSCallback jscallback, final WXSDKInstance mWeexInstance){
        JSONObject resultJO = new JSONObject();
        if(isEnable){
            // The mask stub is inflated on the first enable only, and later calls reuse the views
            // found then.
            if(mMaskLayout == null){
                ViewStub maskLayoutStub = mRootView.findViewById(R.id.categroy_mask_stub);
                maskLayoutStub.inflate();
                mMaskLayout = mRootView.findViewById(R.id.category_mask_layout);
                mMaskPushNotifyLayout = mMaskLayout.findViewById(R.id.category_mask_push_recall_layout);
                mMaskWeexView = mMaskLayout.findViewById(R.id.category_mask_weex_layout);
            }
            // The weex type shows the Weex view loaded from weexURL and reports that view's unique
            // id as maskViewID.
            if(params != null && "weex".equals(params.get("type"))){
                mMaskLayout.setVisibility(View.VISIBLE);
                mMaskPushNotifyLayout.setVisibility(View.GONE);
                mMaskWeexView.setVisibility(View.VISIBLE);
                WeexVO vo = new WeexVO();
                vo.wxUrl = params.get("weexURL");
                mMaskWeexView.setData(vo);

                resultJO.put("success", true);
                resultJO.put("maskViewID", mMaskWeexView.getUniqueId());
            }else if(params != null && "nativePopViewForPushAuthority".equals(params.get("type"))){
                mMaskLayout.setVisibility(View.VISIBLE);
                TUrlImageView tUrlImageView = ((TUrlImageView)mMaskLayout.findViewById(R.id.category_mask_gifview));
                tUrlImageView.setSkipAutoSize(true);
                tUrlImageView.setImageUrl(d.a(R.drawable.push_recall));
                mMaskLayout.findViewById(R.id.category_mask_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.gotoNotificationSetting(MsgCenterCategoryFragment.this.getActivity(), 1);
                        mMaskLayout.setVisibility(View.GONE);
                        if(mWeexInstance != null) {
                            Map<String, Object> datas = new HashMap<>();
                            datas.put("test", "test");
                            mWeexInstance.a("nativePopViewForPushAuthority.click", datas);
                        }
                    }
                });
                mMaskLayout.findViewById(R.id.category_close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaskLayout.setVisibility(View.GONE);
                        if(mWeexInstance != null) {
                            Map<String, Object> datas = new HashMap<>();
                            datas.put("test", "test");
                            mWeexInstance.a("nativePopViewForPushAuthority.close", datas);
                        }
                    }
                });

                resultJO.put("success", true);
            }else{
                // An unknown type or null params reports failure and hides the mask, which may
                // have just been inflated.
                resultJO.put("success", false);
                mMaskLayout.setVisibility(View.GONE);
            }

        }else{
            // Disabling always reports success, even when the mask was never inflated.
            resultJO.put("success", true);
            if(mMaskLayout != null){
                mMaskLayout.setVisibility(View.GONE);
            }
        }

        if(jscallback != null){
            jscallback.invoke(resultJO);
        }
    }

    public void reLogin(){
        ILoginStateAdapter loginStateAdapter = GlobalContainer.getInstance().get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        // Login is requested only when not cancelled and an adapter exists. The flag is cleared
        // either way, so the next resume while logged out tries to log in again.
        if(!mIsLoginCancel && loginStateAdapter != null){
            loginStateAdapter.login(true);
        }
        mIsLoginCancel = false;
    }

    public boolean isInit(){
        // Initialised means the listener reports status 2. Returns false when no listener was
        // found.
        if(mInitListener != null && mInitListener.getInitStatus() == 2){
            return true;
        }
        return false;
    }

    public boolean isLogin(){
        //判断用户是否登录
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        // Logged in only when an account exists for the identifier and it reports login for im_cc.
        if(account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_cc")){
            return true;
        }
        return false;
    }

    public boolean isTBMainActivity(){
        FragmentActivity activity = this.getActivity();
        // The host class name is compared case-insensitively. Returns false once the fragment is
        // detached.
        if(activity != null && "com.taobao.tao.TBMainActivity".equalsIgnoreCase(activity.getClass().getName())){
            return true;
        }
        return false;
    }
}
