/*
 * Defines what a notification's content must supply: its view, its colours and display duration,
 * the config object it exposes, and a way to re-apply its data to the view.
 */
package app.media;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.pop.GroupSelectPresenter;

public interface NotificationContent {
    View createView(LayoutInflater inflater, @NonNull ViewGroup container);

    int getTextColor();

    /**
     * back color
     */
    int getBgColor();

    long getDuration();

    GroupSelectPresenter.GroupSelectView getConfig();

    void refresh();
}
