/*
 * Sets up media-player context for an app. init builds an instance whose constructor registers
 * activity lifecycle callbacks, and those callbacks keep ActivityStack2 in step with created,
 * resumed, paused and destroyed activities. The chained setters copy page, business, scene, cover
 * and duration values into static fields of TimeUtils, each returning this so calls can follow
 * init in one chain. Every method checks $ipChange first and, when it holds an IpChange, hands the
 * call to ipc$dispatch instead of running the local body.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.utils.TimeUtils;

public class PlayerConfigurator {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until init runs; each later init call replaces it with a new instance.
     */
    private static PlayerConfigurator instance;

    /**
     * Private, so init is the only way to build one. Each construction registers its own callback
     * set on the Application, so calling init twice leaves two sets registered.
     */
    private PlayerConfigurator(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static transient volatile IpChange $ipChange;

            // pushActivity on creation pairs with removeActivity on destruction, so an activity is
            // held by ActivityStack2 for its whole lifetime.
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                    ActivityStack2.getInstance().pushActivity(activity);
                    return;
                }
                $ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                    ActivityStack2.getInstance().removeActivity(activity);
                    return;
                }
                $ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            }

            // Resume calls pushSecondaryActivity and pause calls removeSecondaryActivity, so the
            // secondary entry covers only the span between those two events.
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                    ActivityStack2.getInstance().removeSecondaryActivity(activity);
                    return;
                }
                $ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                    ActivityStack2.getInstance().pushSecondaryActivity(activity);
                    return;
                }
                $ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            }

            // The save-state, started and stopped callbacks have no local work; only their
            // dispatch branch does anything.
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                } else {
                    $ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                } else {
                    $ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                } else {
                    $ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            }
        });
    }

    /**
     * Builds a new instance on every call and returns it so the setters can be chained. No getter
     * exists, so callers must keep the returned object.
     */
    public static PlayerConfigurator init(Application app) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            instance = new PlayerConfigurator(app);
            return instance;
        }
        return (PlayerConfigurator) $ipChange.ipc$dispatch("a.(Landroid/app/Application;)Ltb/dof;", new Object[]{app});
    }

    public PlayerConfigurator setPageName(String pageName) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // A null or empty value is ignored and the previous TimeUtils value stays, so no
            // setter can clear a field once it has been set.
            if (!TextUtils.isEmpty(pageName)) {
                TimeUtils.pageName = pageName;
            }
            return this;
        }
        return (PlayerConfigurator) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/dof;", new Object[]{this, pageName});
    }

    public PlayerConfigurator setBizName(String bizName) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(bizName)) {
                TimeUtils.bizName = bizName;
            }
            return this;
        }
        return (PlayerConfigurator) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/dof;", new Object[]{this, bizName});
    }

    /**
     * Same rule as setPageName: an empty scene or cover URL leaves the matching TimeUtils field
     * unchanged.
     */
    public PlayerConfigurator setScene(String scene) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(scene)) {
                TimeUtils.scene = scene;
            }
            return this;
        }
        return (PlayerConfigurator) $ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/dof;", new Object[]{this, scene});
    }

    public PlayerConfigurator setCoverUrl(String coverUrl) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(coverUrl)) {
                TimeUtils.coverUrl = coverUrl;
            }
            return this;
        }
        return (PlayerConfigurator) $ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ltb/dof;", new Object[]{this, coverUrl});
    }

    public PlayerConfigurator setDuration(int duration) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // Zero and negative durations are ignored the same way; for example, setDuration(0)
            // keeps whatever TimeUtils.duration already held.
            if (duration > 0) {
                TimeUtils.duration = duration;
            }
            return this;
        }
        return (PlayerConfigurator) $ipChange.ipc$dispatch("a.(I)Ltb/dof;", new Object[]{this, new Integer(duration)});
    }
}
