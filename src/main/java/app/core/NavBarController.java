/*
 * Contract for driving a page's navigation bar: adding, resetting and clearing actions, showing
 * and hiding the bar, title, subtitle and logo, buttons and menu items, background, and its show
 * and back animations. Many setters and queries return a boolean, and sendEvent passes an event
 * name with a map of context values. getAction looks up an action by its class.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;

import java.util.Map;

public interface NavBarController {

    void addAction(com.alibaba.triver.kit.api.AppContext2 action);

    void resetActions();

    void clearActions();

    void hideBar();
    void showBar();
    void refresh();

    boolean sendEvent(String eventName, Map<String, Object> context);

    void setTitle(String title);

    boolean setSubtitle(String title);

    void setLogo(String logoUrl);

    boolean addTextButton(String text,View.OnClickListener listener);

    boolean addButton(Drawable drawable,View.OnClickListener listener);

    boolean setBackgroundColor(int color);

    void setBackground2(Drawable drawable);

    boolean addMenuItem(String id, String title, Drawable icon, String appId);

    boolean addMenuItemByUrl(String id, String title, String iconUrl, String message);

    boolean setVisible(boolean visible);

    boolean setAnimType(NavigatorBarAnimType type);

    long getDuration();

    boolean setAnimTypeOnBack(NavigatorBarAnimType type);

    boolean isAnimating();

    boolean hasButton(String buttonId);

    boolean hasMenuItem(String menuItemId);

    boolean isBarVisible();

    boolean isShowing();

    View getLeftView();

    View getRightView();

    boolean isTransparent();

    int getHeight();

    void destroy();

    <T> T getAction(Class<T> clazz);

}
