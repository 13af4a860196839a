/*
 * Maps a publishing failure to a string resource. Network failures get the network-specific
 * message and every other throwable gets the generic one. A network failure is recognized from one
 * of two exception types, each by checking its own error payload.
 */
package app.media;

import android.support.annotation.StringRes;

import com.taobao.homeai.R;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.request.DataServiceException;

public class PublishErrors {
    @StringRes
    public static int getErrorMessage(Throwable t) {
        if (isNetworkError(t)) {
            return R.string.taopai_publish_error_network;
        }
        return R.string.taopai_publish_error;
    }

    private static boolean isNetworkError(Throwable t) {
        if (t instanceof UploaderTaskException) {
            UploaderTaskException e = (UploaderTaskException) t;
            if (e.error != null) {
                // For uploader errors, only the pair "100" in a and "0" in b counts as a network
                // failure. Any other pair, a null error or another exception type falls through to
                // false.
                if ("100".equals(e.error.a) && "0".equals(e.error.b)) {
                    return true;
                }
            }
        } else if (t instanceof DataServiceException) {
            DataServiceException e = (DataServiceException) t;
            if (e.error != null) {
                if (e.error.isNetworkError()) {
                    return true;
                }
            }
        }
        return false;
    }
}
