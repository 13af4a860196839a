/*
 * Navigation by URL. Each with method takes one setting (flags, request code, extras, context or
 * fragment) and returns a RouteBuilder, so settings can be chained before navigateUrl. navigateTo,
 * navigate and navigateForResult take their context or activity directly.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface RouteBuilder {

    void navigateUrl(String url);

    RouteBuilder withFlags(int flags);

    RouteBuilder withRequestCode(int requestCode);

    RouteBuilder withExtras(Bundle bundle);

    RouteBuilder withContext(Context context);

    RouteBuilder withFragment(Fragment fragment);

    void navigateTo(Context context, String url);

    void navigateForResult(Activity activity, String url, int requestCode);

    void navigate(Context context, String url);
}
