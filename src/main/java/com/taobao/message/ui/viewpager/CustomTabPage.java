/*
 * Builds a page of tabs in which each tab shows the view of a BaseViewController, and passes page
 * lifecycle and tab changes on to those controllers. The constructors create a CustomTabPageView,
 * or the no-divider subclass, register this page as its OnTabChangeListener and set it as content.
 * addViewController adds a tab to the view and a matching TabContent to mTabContents, so a tab
 * index is also an index into that list. When the view reports a tab change, onTabChanged stops
 * the old controller, resumes the new one and refreshes it if it has not been refreshed yet.
 * refreshPage sets the same flag, so a tab it has refreshed is not refreshed again on switching to
 * it.
 */
package com.taobao.message.ui.viewpager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.message.kit.util.LocalLog;

import java.util.ArrayList;
import java.util.List;

public class CustomTabPage extends CustomBasicPage implements OnTabChangeListener {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CustomTabPage";
    private CustomTabPageView mTabPageView;
    /**
     * Filled only by addViewController, in tab order; nothing in this class removes entries.
     */
    public List<TabContent> mTabContents = new ArrayList<>();// Tab 内容列表，每一个Tabcontent对应一个pageTab和一个页面内容

    /**
     * 每一个页面对应的内容。
     */
    public class TabContent {
        public static transient volatile IpChange $ipChange;
        public BaseViewController viewController;
        /**
         * Set to true by refreshPage and by onTabChanged and never reset here, so the refresh on
         * switching to a tab happens at most once per tab.
         */
        public boolean refreshed = false;//当前页是否已经刷新过

        public TabContent(BaseViewController viewController) {
            this.viewController = viewController;
        }

        public void onResume() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
                return;
            }
            if (viewController != null) {
                viewController.onResume();
            }
        }

        public void onStop() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
                return;
            }
            if (viewController != null) {
                viewController.onStop();
            }
        }

        public void onDestroy() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
                return;
            }
            if (viewController != null) {
                viewController.onDestroy();
            }
        }

        public void notifyDataChange() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("notifyDataChange.()V", new Object[]{this});
                return;
            }
            if (viewController != null) {
                viewController.notifyDataChange();
            }
        }
    }

    public CustomTabPage(Context context) {
        super(context);
        // Subclasses can supply a different view by overriding onCreateTabViewPage.
        mTabPageView = onCreateTabViewPage(context);
        mTabPageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // This page becomes the view's OnTabChangeListener, the route by which onTabChanged,
        // onTabClicked and the scroll callbacks below are called.
        mTabPageView.setOnTabChangeListener(this);
        setContentView(mTabPageView);
    }

    public CustomTabPage(Context context, boolean needLine) {
        super(context);
        mTabPageView = onCreateTabViewPage(context);
        // With needLine false, the view from onCreateTabViewPage is replaced by a
        // NoLineCustomTabPageView before being configured.
        if (!needLine) {
            mTabPageView = onCreateNoLineTabViewPage(context);
        }
        mTabPageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        mTabPageView.setOnTabChangeListener(this);
        setContentView(mTabPageView);
    }

    public CustomTabPageView onCreateTabViewPage(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CustomTabPageView) ipChange.ipc$dispatch("onCreateTabViewPage.(Landroid/content/Context;)Lcom/taobao/message/ui/viewpager/CustomTabPageView;", new Object[]{this, context}) : new CustomTabPageView(context);
    }

    public CustomTabPageView onCreateNoLineTabViewPage(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CustomTabPageView) ipChange.ipc$dispatch("onCreateNoLineTabViewPage.(Landroid/content/Context;)Lcom/taobao/message/ui/viewpager/CustomTabPageView;", new Object[]{this, context}) : new NoLineCustomTabPageView(context);
    }

    /**
     * Differs from its parent only in that isAddLine returns false.
     */
    public class NoLineCustomTabPageView extends CustomTabPageView {
        public static transient volatile IpChange $ipChange;

        public NoLineCustomTabPageView(Context context) {
            super(context);
        }

        public NoLineCustomTabPageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean isAddLine() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (Boolean) ipChange.ipc$dispatch("isAddLine.()Z", new Object[]{this}) : false;
        }
    }

    /**
     * 新增加一个page，一个page匹配一个标题和一个页面内容，对应一个ViewController
     * @param tabName
     * @param viewController
     */
    public void addViewController(String tabName, BaseViewController viewController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addViewController.(Ljava/lang/String;Lcom/taobao/message/ui/viewpager/BaseViewController;)V", new Object[]{this, tabName, viewController});
            return;
        }
        // A null controller adds neither a tab nor a TabContent.
        if (viewController != null) {
            // The tab is added before its TabContent, so with each call both are appended at the
            // end.
            mTabPageView.addTab(tabName, viewController.getView());  // 添加标签和内容， getView()
            mTabContents.add(new TabContent(viewController));
        }
    }

    public void addViewController(int idAsString, BaseViewController viewController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addViewController.(ILcom/taobao/message/ui/viewpager/BaseViewController;)V", new Object[]{this, new Integer(idAsString), viewController});
            return;
        }
        // Looks the id up as a string resource through the page's context, then uses the String
        // overload.
        addViewController(context.getResources().getString(idAsString), viewController);
    }

    /**
     * 第几个tab
     * @return
     */
    public int getCurrentTab() {
        IpChange ipChange = $ipChange;
        // The view, not this page, holds the current index.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCurrentTab.()I", new Object[]{this})).intValue() : mTabPageView.getCurrentTabIndex();
    }

    public int getPageCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPageCount.()I", new Object[]{this})).intValue() : mTabPageView.getPageCount();
    }

    public View getTabViewBar() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("getTabViewBar.()Landroid/view/View;", new Object[]{this}) : mTabPageView.getTabViewBar();
    }

    public View getTabPageView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("getTabPageView.()Landroid/view/View;", new Object[]{this}) : mTabPageView;
    }

    public void setTabText(String tabText, int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTabText.(Ljava/lang/String;I)V", new Object[]{this, tabText, new Integer(tabIndex)});
            return;
        }
        // Empty or null text is ignored, and the tab keeps its current text.
        if (TextUtils.isEmpty(tabText)) {
            return;
        }

        // Only the text field of the new model is set before it is handed to the tab bar at
        // tabIndex.
        TabbarModel tabbarModel = new TabbarModel();
        tabbarModel.text = tabText;
        mTabPageView.getTabViewBar().setTabContent(tabbarModel, tabIndex);
    }

    public void enableScroll(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enableScroll.(Z)V", new Object[]{this, new Boolean(enable)});
            return;
        }
        mTabPageView.enableScroll(enable);
    }

    public void setCurrentTab(int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrentTab.(I)V", new Object[]{this, new Integer(tabIndex)});
            return;
        }
        mTabPageView.setCurrentTab(tabIndex);
    }

    /**
     * 页面Resume时激活当前的Tab页面
     */
    @Override
    public void onPageResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageResume.()V", new Object[]{this});
            return;
        }
        // super runs first, then only the current tab's controller is resumed; other tabs are
        // resumed when onTabChanged switches to them.
        super.onPageResume();
        if (mTabContents.size() > 0) {
            mTabContents.get(getCurrentTab()).onResume();
        }
    }

    /**
     * 页面Stop时停止所有Tab页面
     */
    @Override
    public void onPageStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageStop.()V", new Object[]{this});
            return;
        }
        // After super, every tab is stopped, not just the visible one.
        super.onPageStop();
        for (TabContent tabPageContent : mTabContents) {
            tabPageContent.onStop();
        }
    }

    /**
     * 页面销毁时销毁所有Tab页面
     */
    @Override
    public void onPageDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageDestory.()V", new Object[]{this});
            return;
        }
        // After super, every tab's controller is destroyed, visible or not.
        super.onPageDestory();
        for (TabContent tabPageContent : mTabContents) {
            tabPageContent.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

    }

    /**
     * 刷新当前的页面  调用当前View的DoRefresh()方法
     */
    @Override
    public void refreshPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshPage.()V", new Object[]{this});
            return;
        }
        // Debug-only logging; it does not affect the refresh.
        if (Versions.isDebug()) {
            LocalLog.d("test", "refresh");
        }
        // Returns null when the current index falls outside mTabContents, and then nothing is
        // refreshed.
        TabContent content = getCurrentViewController();
        if (content != null && content.viewController != null) {
            content.viewController.doRefresh();
            // Setting the flag keeps onTabChanged from refreshing this tab again when the user
            // switches back to it.
            content.refreshed = true;
            if (Versions.isDebug()) {
                LocalLog.d("test", "refreshed");
            }
        }
    }

    public void notifyDataChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDataChange.()V", new Object[]{this});
            return;
        }
        // Passed to every tab, visible or not.
        for (TabContent tabPageContent : mTabContents) {
            tabPageContent.notifyDataChange();
        }
    }

    public TabContent getCurrentViewController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TabContent) ipChange.ipc$dispatch("getCurrentViewController.()Lcom/taobao/message/ui/viewpager/CustomTabPage$TabContent;", new Object[]{this});
        }
        int currentTab = getCurrentTab();
        // Returns null instead of throwing when the index is out of range.
        return rightTabIndex(currentTab) ? mTabContents.get(currentTab) : null;
    }

    public TabContent getViewControllerAt(int currentTabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TabContent) ipChange.ipc$dispatch("getViewControllerAt.(I)Lcom/taobao/message/ui/viewpager/CustomTabPage$TabContent;", new Object[]{this, new Integer(currentTabIndex)});
        }
        if (rightTabIndex(currentTabIndex)) {
            return mTabContents.get(currentTabIndex);
        } else {
            return null;
        }
    }

    public boolean rightTabIndex(int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("rightTabIndex.(I)Z", new Object[]{this, new Integer(tabIndex)});
        }
        // The valid range is 0 to size - 1. With 3 contents, indexes 0, 1 and 2 pass while -1 and
        // 3 fail; with none, every index fails.
        return !(tabIndex < 0 || tabIndex > mTabContents.size() - 1);

    }

    /**
     * 设置滑动监听
     * @param oldTabIndex
     * @param newTabIndex
     */
    @Override
    public void onTabChanged(int oldTabIndex, int newTabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTabChanged.(II)V", new Object[]{this, new Integer(oldTabIndex), new Integer(newTabIndex)});
            return;
        }
        //页面状态不为1时不处理切换
        if (getState() != 1) {
            // A switch made while the state is not 1 neither stops, resumes nor refreshes any
            // controller.
            return;
        }

        // An old index of -1, or one past the list, fails the check, and nothing is stopped.
        if (rightTabIndex(oldTabIndex)) {
            mTabContents.get(oldTabIndex).onStop();
        }

        if (rightTabIndex(newTabIndex)) {
            mTabContents.get(newTabIndex).onResume();

            // 切换到尚未刷新过的页面时刷新一次
            if (!mTabContents.get(newTabIndex).refreshed) {
                // Example: switching from tab 0 to a tab 1 never shown before stops 0, resumes 1,
                // calls doRefresh and sets the flag. A later switch back to 1 only resumes it.
                mTabContents.get(newTabIndex).viewController.doRefresh();
                mTabContents.get(newTabIndex).refreshed = true;
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(i), new Float(v), new Integer(i1)});
            return;
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(i)});
            return;
        }

    }

    @Override
    public boolean onTabClicked(int tabIndex) {
        IpChange ipChange = $ipChange;
        // Returning false reports the click as not consumed, so this page never takes over a tab
        // click itself.
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("onTabClicked.(I)Z", new Object[]{this, new Integer(tabIndex)}) : false;
    }
}
