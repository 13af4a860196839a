/*
 * Gives activities configured transition animations: register sets up PAConfigCenter with the app
 * and name provider, then hooks lifecycle callbacks so each created activity gets its enter
 * animations and each finishing activity its exit animations. The two public apply methods can
 * also be called directly and follow the same path. Each path asks PAConfigCenter for a list of
 * AnimConfig entries and passes it to overrideTransition, which turns the chosen entries into anim
 * resource ids for overridePendingTransition.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.taobao.android.activitytransition.config.AnimConfig;

import java.util.List;

/**
 * Applies configured transition animations when activities are created or finish.
 */
public class ActivityTransitionHelper {

    /**
     * Set by the first register call and never cleared, so initialisation and callback
     * registration happen at most once per process.
     */
    private static boolean registered;

    public static void applyEnterTransition(Activity activity) {
        applyEnterConfig(activity);
    }

    public static void applyExitTransition(Activity activity) {
        applyExitConfig(activity);
    }

    public static void register(Application app, NameProvider nameProvider) {

        if (registered) {
            return;
        }

        registered = true;

        // Runs before the callbacks are registered, so the config center is set up before any
        // callback can query it.
        PAConfigCenter.getInstance().init(app, nameProvider);

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

                applyEnterTransition(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                // A pause that is not followed by finishing, such as another activity opening on
                // top, leaves the transition untouched.
                if (activity.isFinishing()) {
                    applyExitTransition(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private static void applyEnterConfig(final Activity activity) {
        List<AnimConfig> animConfigList = PAConfigCenter.getInstance().getEnterAnimations(activity);
        overrideTransition(animConfigList, activity);
    }

    private static void applyExitConfig(final Activity activity) {
        List<AnimConfig> animConfigList = PAConfigCenter.getInstance().getExitAnimations(activity);
        overrideTransition(animConfigList, activity);
    }

    /**
     * A null or empty list applies nothing, so the system transition stays. Types are matched
     * case-insensitively, types other than IN and OUT are ignored, and a later entry of a type
     * replaces an earlier one: for [IN a, IN b, OUT c] the enter animation is b and the exit
     * animation is c.
     */
    private static void overrideTransition(List<AnimConfig> animConfigList, Activity activity) {
        if (animConfigList != null && animConfigList.size() > 0) {
            AnimConfig enterAnim = AnimConfig.defaultAnimConfig();
            AnimConfig exitAnim = AnimConfig.defaultAnimConfig();
            for (AnimConfig animConfig : animConfigList) {
                if ("IN".equalsIgnoreCase(animConfig.type)) {
                    enterAnim = animConfig;
                } else if ("OUT".equalsIgnoreCase(animConfig.type)) {
                    exitAnim = animConfig;
                }
            }

            int enterAnimation = getAnimResId(activity, enterAnim);

            int exitAnimation = getAnimResId(activity, exitAnim);

            activity.overridePendingTransition(enterAnimation, exitAnimation);
        }
    }

    private static int getAnimResId(Context context, AnimConfig animConfig) {
        // Flag -1 yields 0, which overridePendingTransition takes as no animation; otherwise the
        // name is looked up among the app's anim resources, and getIdentifier returns 0 when it is
        // not found.
        if (animConfig.flag == -1) {
            return 0;
        } else {
            return context.getResources().getIdentifier(animConfig.name, "anim", context.getPackageName());
        }
    }
}
