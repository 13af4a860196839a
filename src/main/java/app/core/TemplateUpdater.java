/*
 * Builds one f per item, copying its template's version, name and url into fields b, a and c. The
 * whole list is then passed to environment.a in one call. A null environment or list does nothing,
 * and the $ipChange hook replaces the call when set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXEnvironment;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.homeai.trade.order.request.model.DxItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateUpdater {
    public static transient volatile IpChange $ipChange;

    public static void updateTemplates(com.taobao.android.dinamicx.x environment, List<DxItem> tempInfoList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/v;Ljava/util/List;)V", new Object[]{environment, tempInfoList});
        } else if (environment == null || tempInfoList == null) {
        } else {
            List<f> list = new ArrayList<>();
            // Every item needs a non-null template, or the field reads throw NullPointerException.
            for (DxItem dxItem : tempInfoList) {
                f templateInfo = new f();
                templateInfo.b = dxItem.template.version;
                templateInfo.a = dxItem.template.name;
                templateInfo.c = dxItem.template.url;
                list.add(templateInfo);
            }
            // Called even when tempInfoList is empty, in which case an empty list is passed.
            environment.a(list);
        }
    }
}
