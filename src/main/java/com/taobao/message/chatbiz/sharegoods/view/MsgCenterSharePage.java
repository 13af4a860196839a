/*
 * Builds a tabbed page of up to five goods lists, with one MsgCenterShareListViewController for
 * each category that is shown. The constructor stores the flags, request objects, titles and tag,
 * then calls initView. initView adds a tab for each shown category and reopens the tab position
 * saved under "msg_select_good_index", and onTabChanged writes the position back on every switch.
 * Each controller receives this page, and syncItemCheckState sends a check change to every
 * controller kept in mControllers. When $ipChange is set, every method hands its call to that hook
 * and skips its own body.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.listener.ListChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.presenter.MsgCenterShareListViewController;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.ui.viewpager.CustomTabPage;

import java.util.ArrayList;
import java.util.List;

/**
 * SlidingTab分类页
 *
 */
public class MsgCenterSharePage extends CustomTabPage {

    /**
     * Static hook shared by all instances; when it is non-null, each method passes its signature
     * string and arguments to it instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Category codes 0 to 4. The same number indexes isShow, mGoodRequest and mTitles and is the
     * code each init method gives its controller; for example, the cart tab reads isShow[1],
     * mGoodRequest.get(1) and mTitles[1] and passes 1.
     */
    public static final int TAB_BUYED = 2;
    public static final int TAB_CART = 1;
    public static final int TAB_COLLECT = 0;
    public static final int TAB_FOOT = 3;
    public static final int TAB_GROUP_OWNER = 4;

    private String[] mTitles = {"收藏夹", "购物车", "已购买", "我的足迹", "群主宝贝"};

    private LayoutInflater inflater;

    /**
     * Controllers in tab order, kept so that syncItemCheckState can reach every list.
     */
    private List<MsgCenterShareListViewController> mControllers;
    /**
     * Visibility flag for each category, indexed by category code; initViewControllers reads all
     * five entries, so the array needs at least five elements.
     */
    private boolean isShow[];
    private boolean isSingle = false;
    /**
     * Request object for each category, handed to its controller. A shown category with code n
     * needs an entry at index n, except the group tab, which is left out unless the list has more
     * than four entries.
     */
    private List<Object> mGoodRequest;
    private String mSysTag;

    /**
     * The arrays and list are kept by reference. titles replaces the default title array, so it
     * must have an entry for every shown category code.
     */
    public MsgCenterSharePage(Context context, ListChangeDetectorListener listener, boolean showPageTab[], List<Object> goodRequest, String titles[], boolean singleType, String sysTag) {
        super(context);
        mControllers = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isShow = showPageTab;
        this.mGoodRequest = goodRequest;
        this.isSingle = singleType;
        this.mTitles = titles;
        this.mSysTag = sysTag;
        // Runs last because building the tabs reads every field set above.
        initView(listener);
    }

    /**
     * 初始化SlidingTab分类页
     */
    private void initView(ListChangeDetectorListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;)V", new Object[]{this, listener});
            return;
        }
        initViewControllers(listener);
        // Restores the tab position from the last session, defaulting to 0. The saved value is a
        // position, not a category, so if a different set of tabs is shown it can open another
        // category. A position past the end falls back to the first tab: with two pages, a saved 3
        // is greater than 1 and becomes 0.
        int index = SharedPreferencesUtil.getIntSharedPreference("msg_select_good_index", 0);
        if (index > getPageCount() - 1) {
            index = 0;
        }
        setCurrentTab(index);
    }

    /**
     * 将SlidingTab的每个选项卡加入到ViewPager中
     */
    private void initViewControllers(ListChangeDetectorListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViewControllers.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;)V", new Object[]{this, listener});
            return;
        }
        int index = 0;
        // The group tab is added first, so when it is present it takes position 0 and every other
        // tab moves one place to the right.
        if (this.isShow[4] && this.mGoodRequest.size() > 4) {
            initGroupViewController(listener, this.mGoodRequest.get(4));
            // index counts the tabs added so far, and the tab bar check below relies on that
            // count.
            index = 0 + 1;
        }
        if (this.isShow[0]) {
            initCollectViewController(listener, this.mGoodRequest.get(0));
            index++;
        }
        if (this.isShow[1]) {
            initCartViewController(listener, this.mGoodRequest.get(1));
            index++;
        }
        if (this.isShow[2]) {
            initBuyedViewController(listener, this.mGoodRequest.get(2));
            index++;
        }
        if (this.isShow[3]) {
            initFootViewController(listener, this.mGoodRequest.get(3));
            index++;
        }
        // With a single page (or none), the tab bar is hidden.
        if (index < 2) {
            getTabViewBar().setVisibility(View.GONE);
        }
    }

    private void initCollectViewController(ListChangeDetectorListener listener, Object requestObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initCollectViewController.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;Ljava/lang/Object;)V", new Object[]{this, listener, requestObj});
            return;
        }
        // Each tab gets its own freshly inflated list view with no parent. The page itself is
        // passed so the controller can call back into it, and 0 is this tab's category code.
        MsgCenterShareListViewController listViewController = new MsgCenterShareListViewController(this.context, this.inflater.inflate(R.layout.msgcenter_share_list_view, null), this, listener, 0, requestObj, this.isSingle, this.mSysTag);
        addViewController(this.mTitles[0], listViewController);
        this.mControllers.add(listViewController);
    }

    private void initCartViewController(ListChangeDetectorListener listener, Object requestObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initCartViewController.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;Ljava/lang/Object;)V", new Object[]{this, listener, requestObj});
            return;
        }
        // Built the same way as the collect tab, with category code 1 and mTitles[1].
        MsgCenterShareListViewController listViewController = new MsgCenterShareListViewController(this.context, this.inflater.inflate(R.layout.msgcenter_share_list_view, null), this, listener, 1, requestObj, this.isSingle, this.mSysTag);
        addViewController(this.mTitles[1], listViewController);
        this.mControllers.add(listViewController);
    }

    private void initBuyedViewController(ListChangeDetectorListener listener, Object requestObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBuyedViewController.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;Ljava/lang/Object;)V", new Object[]{this, listener, requestObj});
            return;
        }
        MsgCenterShareListViewController listViewController = new MsgCenterShareListViewController(this.context, this.inflater.inflate(R.layout.msgcenter_share_list_view, null), this, listener, 2, requestObj, this.isSingle, this.mSysTag);
        addViewController(this.mTitles[2], listViewController);
        this.mControllers.add(listViewController);
    }

    private void initFootViewController(ListChangeDetectorListener listener, Object requestObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initFootViewController.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;Ljava/lang/Object;)V", new Object[]{this, listener, requestObj});
            return;
        }
        MsgCenterShareListViewController listViewController = new MsgCenterShareListViewController(this.context, this.inflater.inflate(R.layout.msgcenter_share_list_view, null), this, listener, 3, requestObj, this.isSingle, this.mSysTag);
        addViewController(this.mTitles[3], listViewController);
        this.mControllers.add(listViewController);
    }

    private void initGroupViewController(ListChangeDetectorListener listener, Object requestObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initGroupViewController.(Lcom/taobao/message/chatbiz/sharegoods/listener/ListChangeDetectorListener;Ljava/lang/Object;)V", new Object[]{this, listener, requestObj});
            return;
        }
        MsgCenterShareListViewController listViewController = new MsgCenterShareListViewController(this.context, this.inflater.inflate(R.layout.msgcenter_share_list_view, null), this, listener, 4, requestObj, this.isSingle, this.mSysTag);
        addViewController(this.mTitles[4], listViewController);
        this.mControllers.add(listViewController);
    }

    public void onTabChanged(int preTab, int curTab) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTabChanged.(II)V", new Object[]{this, new Integer(preTab), new Integer(curTab)});
            return;
        }
        // The superclass handles the switch first, then curTab is saved so the next page built
        // reopens this position.
        super.onTabChanged(preTab, curTab);
        SharedPreferencesUtil.addIntSharedPreference("msg_select_good_index", curTab);
    }

    public boolean onTabClicked(int tabIndex) {
        IpChange ipChange = $ipChange;
        // Without a hook this always returns false.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("onTabClicked.(I)Z", new Object[]{this, new Integer(tabIndex)})).booleanValue() : false;
    }

    public void setCurrentTab(int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrentTab.(I)V", new Object[]{this, new Integer(tabIndex)});
        } else {
            // Apart from the hook check, this only calls the superclass.
            super.setCurrentTab(tabIndex);
        }
    }

    public void syncItemCheckState(boolean selected, String budId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("syncItemCheckState.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(selected), budId});
            return;
        }
        // Every controller receives the change, so an item checked in one tab shows the same state
        // in any other tab that lists the same budId.
        for (MsgCenterShareListViewController msgCenterShareListViewController : this.mControllers) {
            msgCenterShareListViewController.setItemCheckState(selected, budId);
        }
    }

    // Lets patched code reach the superclass implementations by signature hash.
    public static Object ipc$super(MsgCenterSharePage page, String methodSignature, Object... args) throws InstantReloadException {
        // Only the two bridge methods below can be reached; any other signature throws
        // InstantReloadException naming the signature, its hash and this class.
        switch (methodSignature.hashCode()) {
            case -134919867:
                page.super$onTabChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                break;
            case 1755658430:
                page.super$setCurrentTab(((Number) args[0]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/message/chatbiz/sharegoods/view/MsgCenterSharePage"));
        }
        return null;
    }

    /**
     * These bridges exist because a super call can only be made from inside this class.
     */
    private void super$onTabChanged(int preTab, int curTab) {
        super.onTabChanged(preTab, curTab);
    }

    private void super$setCurrentTab(int tabIndex) {
        super.setCurrentTab(tabIndex);
    }
}
