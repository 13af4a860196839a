/*
 * Declares URL navigation. The with methods return a Navigator2 for chaining, while withUrl
 * returns nothing.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface Navigator2
{
    void startActivity(Context context, String url);

    void startForResult(Activity activity, String url, int requestCode);

    Navigator2 withContext(Context context);

    void withUrl(String url);

    Navigator2 withExtras(Bundle args);

    Navigator2 withFragment(Fragment fragment);

    Navigator2 withFlags(int flags);

    Navigator2 withRequestCode(int requestCode);
}
