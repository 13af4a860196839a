package app.media;

import android.content.Context;
import android.os.Bundle;

/**
 * Page navigator interface.
 *
 * Defines basic page navigation operations.
 *
 */
public interface INavigator extends IService {

    /**
     * OpenUrlHandler calls this only with a non-empty url. Implementations must declare INavigator
     * first.
     */
    void openPage(Context context, String url);

    void openPageWithArgs(Context context, String url, Bundle options);


    void openPageForResult(Context context, String url, Bundle options, int requestCode);
}
