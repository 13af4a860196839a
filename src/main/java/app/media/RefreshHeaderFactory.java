/*
 * Builds the pull-to-refresh header view. The animated header is used when the home page config
 * enables it, and the downgrade header otherwise.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.cmykit.view.DownGradeRefreshHeader;
import com.taobao.homeai.homepage.HomePageConfig;
import com.taobao.homeai.view.refresh.HPRefreshHeader;

public class RefreshHeaderFactory {

    public static View createHeader(Context context) {
        FrameLayout header;
        if (!HomePageConfig.isLottieRefreshEnabled()) {
            header = new DownGradeRefreshHeader(context);
        } else {
            // If building the animated header throws, the downgrade header is built instead, so a
            // failure falls back rather than escaping.
            try {
                header = new HPRefreshHeader(context);
            } catch (Exception e) {
                header = new DownGradeRefreshHeader(context);
            }
        }

        return header;
    }

}
