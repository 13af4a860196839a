/*
 * Sets a share-link label from a goods count: the plain string for 0, the numbered string
 * otherwise, and marks the view activated only for a non-zero count.
 */
package app.core;

import android.content.res.Resources;
import android.widget.TextView;

import com.taobao.homeai.R;

public class ShareLinkTextBinder {
    public static void bindShareLinkText(TextView textView, int count) {
        Resources resources = textView.getContext().getResources();
        textView.setText(
                (count == 0)?
                        resources.getString(R.string.taopai_share_link_goods):
                        resources.getString(R.string.taopai_share_link_goods_numbered, count)
        );
        textView.setActivated(count != 0);
    }
}
