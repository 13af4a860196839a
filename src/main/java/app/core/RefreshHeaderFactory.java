/*
 * Builds the refresh header view: a DownGradeRefreshHeader when HomeConfigHelper's lottie switch
 * is off, otherwise an HPRefreshHeader.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.DownGradeRefreshHeader;
import com.taobao.homeai.homepage.HomeConfigHelper;
import com.taobao.homeai.view.refresh.HPRefreshHeader;

/**
 * 根据开关创建刷新头，创建失败时降级为DownGradeRefreshHeader
 */
public class RefreshHeaderFactory {
    public static transient volatile IpChange $ipChange;

    public static View createRefreshHeader(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{context});
        } else {
            View header = null;
            if (!HomeConfigHelper.isLottieRefreshEnabled()) {
                header = new DownGradeRefreshHeader(context);
            } else {
                // If constructing HPRefreshHeader throws an Exception, a DownGradeRefreshHeader is
                // used instead; that fallback's own construction is not guarded, and Errors are
                // not caught.
                try {
                    header = new HPRefreshHeader(context);
                } catch (Exception e) {
                    header = new DownGradeRefreshHeader(context);
                }
            }
            return header;
        }
    }
}
