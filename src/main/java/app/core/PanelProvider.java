/*
 * Injectable source of ExtPanel instances, chosen by an integer panel type.
 */
package app.core;

import android.content.Context;

import com.taobao.tao.purchase.inject.Injectable;

public interface PanelProvider extends Injectable {

    public ExtPanel createPanel(Context context, int type);

}
