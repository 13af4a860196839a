/*
 * Adapts a TRiverTitleView to the NavBarController interface. The constructor builds the title
 * view from the given context and at once registers a back action on the left, a more action on
 * the right and a loading action at the bottom. Calls for height, show, hide, the right view,
 * action lookup and teardown are forwarded to the title view. Many other interface methods do
 * nothing and return false, null or zero.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.BackAction2;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.MoreAction;

import java.util.Map;

import app.core.NavBarController;

/**
 * An implementation for NavigatorBar of TRiver kit.
 */
public class NavigatorBarWidget implements NavBarController {

    /**
     * Created in the constructor and read by every forwarding method below.
     */
    public TRiverTitleView titleView;

    /**
     * Kept from the constructor; the title view is built from it.
     */
    public Context context;

    public NavigatorBarWidget(Context context) {
        this.context = context;
        // The title view must exist before initActions runs, because initActions adds actions to
        // it and would fail on a null field otherwise.
        this.titleView = new TRiverTitleView(this.context);
        initActions();
    }

    /**
     * Of the three actions, only MoreAction is given the title view itself; the back and loading
     * actions are built without arguments.
     */
    public void initActions() {
        titleView.addLeftAction(new BackAction2());
        titleView.addRightAction(new MoreAction(titleView));
        titleView.addBottomAction(new LoadingAction());
    }

    @Override
    public void addAction(AppContext2 appContext) {
        //do nothing
    }

    @Override
    public boolean addTextButton(String text, View.OnClickListener onClickListener) {
        // Returns false and does not keep the listener, so the click handler is never attached.
        return false;
    }

    @Override
    public boolean addButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean sendEvent(String eventName, Map<String, Object> data) {
        return false;
    }

    @Override
    public void setTitle(String string) {
    }

    @Override
    public void setBackground2(Drawable drawable) {

    }

    @Override
    public void setLogo(String logo) {
    }

    @Override
    public void clearActions() {

    }

    @Override
    public void resetActions() {

    }

    @Override
    public int getHeight() {
        // Height is read from the title view each time rather than stored here.
        return titleView.getBarHeight();
    }

    @Override
    public boolean setAnimType(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean setAnimTypeOnBack(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean setSubtitle(String string) {
        return false;
    }

    @Override
    public boolean addMenuItemByUrl(String title, String url, String iconUrl, String text) {
        titleView.setTitle(title);
        return true;
    }

    @Override
    public boolean addMenuItem(String title, String url, Drawable icon, String text) {
        titleView.setTitle(title);
        return true;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean hasMenuItem(String title) {
        titleView.setLogo(title);
        return true;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public View getLeftView() {
        return null;
    }

    @Override
    public void showBar() {
        titleView.onShow();
    }

    @Override
    public boolean setVisible(boolean visible) {
        return false;
    }

    @Override
    public boolean setBackgroundColor(int color) {
        return false;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean hasButton(String text) {
        return false;
    }

    @Override
    public void hideBar() {
        titleView.onHide();
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public View getRightView() {
        return titleView.getContentView();
    }

    @Override
    public void refresh() {

    }

    @Override
    public <T> T getAction(Class<T> actionClass) {
        // Looks up an action by class in the title view. For example, getAction(BackAction2.class)
        // asks for the back action added in initActions. Returns null when there is no title view.
        return titleView != null ? titleView.getAction(actionClass) : null;
    }

    @Override
    public void destroy() {
        // The null check lets destroy return quietly when there is no title view.
        if(titleView != null) {
            titleView.onDestroy();
        }
    }
}
