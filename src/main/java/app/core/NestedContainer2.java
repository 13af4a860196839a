/*
 * Builds pull-up parent containers. init stores the activity, the bottom bar config and the
 * container config. Each createNestedContainer call then builds a new PullUpContainer with that
 * container config and attaches it to the previous scroll child and nested container. isEnabled
 * returns true in every case.
 */
package app.core;

import android.app.Activity;

import com.taobao.android.detail.core.detail.widget.container.NestedChildContainer;
import com.taobao.android.detail.core.detail.widget.container.NestedContainerFactory;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;

/**
 * 上拉父容器的容器
 */
public class NestedContainer2 implements NestedContainerFactory {

    private BottomBarContainer scrollConfig;
    private Activity hostActivity;
    private ContainerConfig containerConfig;

    @Override
    public void init(Activity activity, BottomBarContainer bottomBarContainerConfig, ContainerConfig containerConfig) {
        this.scrollConfig = bottomBarContainerConfig;
        this.hostActivity = activity;
        this.containerConfig = containerConfig;
    }

    //是否生效
    @Override
    public boolean isEnabled() {
        return true;
    }

    //创建上拉父容器
    @Override
    public NestedChildContainer createNestedContainer(String s,  NestedScrollContainer.ScrollChild preScrollContainer, NestedChildContainer preNestedContainer) {
        // Relies on init having run first, since until then the activity and config are still
        // null.
        PullUpContainer pullUpContainer = new PullUpContainer(this.hostActivity);
        pullUpContainer.setConfig(this.containerConfig);
        pullUpContainer.attach(preScrollContainer, preNestedContainer);
        return pullUpContainer;
    }

    @Override
    public int getType() {
        return 101;
    }
}
