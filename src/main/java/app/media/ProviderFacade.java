/*
 * Static access to the Navigator2 stored in ServiceLocator2.navigator: report and
 * reportFromActivity do nothing when it is null. createProvider builds a RouteNavigator and
 * returns null if construction throws.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

public class ProviderFacade {

    public static void report(final Context context, String action) {
        if (null != ServiceLocator2.navigator) {
            ServiceLocator2.navigator.startActivity(context, action);
        }
    }

    public static Navigator2 getProvider(Context context) {
        return ServiceLocator2.navigator.withContext(context);
    }

    public static void reportFromActivity(Activity context, String action, int reqCode) {
        if (null != ServiceLocator2.navigator) {
            ServiceLocator2.navigator.startForResult(context, action, reqCode);
        }
    }

    @Nullable
    public static Navigator2 createProvider() {
        try {
            return new RouteNavigator();
        } catch (final Throwable ignored) {
            return null;
        }
    }

}
