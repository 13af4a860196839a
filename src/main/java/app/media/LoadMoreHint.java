/*
 * Holds three fixed hint texts for a load-more footer, a click-for-more prompt and an end-of-list
 * message among them, plus a ViewHolder whose constructor keeps nothing from the view it gets.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class LoadMoreHint {
    public static transient volatile IpChange $ipChange;
    public static final String LoadMoreHint_ClickGetMore = "点击加载更多";
    public static final String LoadMoreHint_Finish = "喵，已经看到最后啦";
    public static final String LoadMoreHint_Loading = "";

    public static class ViewHolder {
        public static transient volatile IpChange $ipChange;

        public ViewHolder(View view) {
        }
    }
}
