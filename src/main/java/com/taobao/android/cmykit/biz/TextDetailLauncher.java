/*
 * Opens the text detail page: packs the template id, content and start Y into a Bundle under the
 * keys TextDetailActivity reads, then navigates with Nav to the page's URI.
 */
package com.taobao.android.cmykit.biz;

import android.content.Context;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;

public class TextDetailLauncher {
    public static transient volatile IpChange $ipChange;

    /**
     * startY is the screen Y the enter animation starts from; the keys below must match the ones
     * readIntentExtras reads.
     */
    public static void launch(Context context, String templateId, String content, int startY) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;I)V",
                    new Object[]{context, templateId, content, new Integer(startY)});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("templateId", templateId);
        bundle.putString("content", content);
        bundle.putInt("startY", startY);
        Nav.from(context).withExtras(bundle).toUri("ihome://m.shop.example/textDetail");
    }
}
