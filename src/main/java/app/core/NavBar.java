/*
 * Contract for a navigation bar view that holds center-aligned actions, a title and a logo.
 */
package app.core;

import android.view.View;

public interface NavBar {

    int LEFT = 0;

    int RIGHT = 1;

    int CENTER = 2;

    View getContentView();

    void addCenterAction(NavBarAction navBarAction, int alignment);

    void removeAction(NavBarAction action);

    void setTitle(String title);

    void setLogo(String logoUrl);

    <T> T getAction(Class<T> actionCls);

}
