package app.media;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.pop.GroupSelectPresenter;
import com.taobao.homeai.pop.PopConfig;

/**
 * Pop content made of a view that is already built; it keeps PopConfig's colours and duration.
 */
public class NotificationView implements NotificationContent {
    private final View view;
    private final GroupSelectPresenter.GroupSelectView config = new GroupSelectPresenter.GroupSelectView();

    public NotificationView(View view) {
        this.view = view;
    }

    @Override
    public View createView(LayoutInflater inflater, @NonNull ViewGroup container) {
        return view;
    }

    @Override
    public int getTextColor() {
        return PopConfig.getInstance().defaultTextColor;
    }

    @Override
    public int getBgColor() {
        return PopConfig.getInstance().defaultBgColor;
    }

    @Override
    public long getDuration() {
        return PopConfig.getInstance().defaultDuration;
    }

    @Override
    public GroupSelectPresenter.GroupSelectView getConfig() {
        return config;
    }

    @Override
    public void refresh() {
    }
}
