package app.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;

import java.util.Map;

import app.core.NavBarAction;

/** A mini-app page's title bar, as the page and its proxies drive it. */
public interface FollowOptions {
    void bindPage(AppContext2 page);
    boolean addRightTextAction(String text, View.OnClickListener listener);
    boolean addRightDrawableAction(Drawable drawable, View.OnClickListener listener);
    void loadBackgroundImage(String url);
    void setBackgroundDrawable(Drawable drawable);
    void setBackgroundColor(String color);
    void refreshTitleColor();
    void refreshTitleStyle();
    int getBarHeight();
    boolean showTitleBar(NavigatorBarAnimType animType);
    boolean hideTitleBar(NavigatorBarAnimType animType);
    boolean setStyle(String style);
    boolean updateTitle(String title, String subtitle, String rightText, String rightIcon);
    boolean updateTitleAndIcon(String title, String subtitle, Drawable logo, String desc);
    long getBackgroundColor();
    boolean setLogo(String logo);
    void onShow();
    boolean setTransparent(boolean transparent);
    boolean setTitleAlpha(int alphaPercent);
    void onHide();
    boolean isTransparent();
    View getContainerView();
    <T> T getAction(Class<T> clazz);
    void removeAction(NavBarAction action);
    void onDestroy();
    boolean handleCommand(String command, Map<String, Object> params);
    boolean shouldInterceptBack();
    boolean shouldInterceptEvent(String eventName);
    View getCustomView();
    boolean isCustomMode();
    void onExit();
}
