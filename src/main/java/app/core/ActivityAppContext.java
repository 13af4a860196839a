/*
 * Binds an app to a host fragment activity by keeping the app, the activity and a container view
 * id. From these it builds a fragment manager for that container and a title-bar view spec
 * provider backed by an AppInfoProvider over the same app.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.view.EmbedAppContext;

public abstract class ActivityAppContext extends EmbedAppContext {

    private Activity activity;
    private App app;
    private int containerId;

    public ActivityAppContext(App app, FragmentActivity activity, @IdRes int containerId) {
        super(app, activity);
        this.activity = activity;
        this.app = app;
        this.containerId = containerId;
    }

    @Override
    public IFragmentManager createFragmentManager() {
        // Passes the @IdRes container id given to the constructor, so fragments are placed into
        // that view of the activity.
        return new DefaultFragmentManager(getApp(), containerId, getActivity());
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        // A new provider and AppInfoProvider are built on each call, so nothing is cached between
        // calls.
        return new TitleBarViewSpecProvider(activity, new AppInfoProvider(app));
    }
}
