/*
 * Turns a list of template items into download entries and hands them all to the given config in a
 * single call.
 */
package app.media;

import com.taobao.android.dinamicx.template.download.f;
import com.taobao.android.dinamicx.x;
import com.taobao.homeai.trade.order.request.model.DxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 模板更新类
 */
public class TemplateUpdater {

    /**
     * 更新模板
     */
    public static void updateTemplates(x config, List<DxItem> templates) {
        // A null config or list ends the call quietly; an empty list still passes an empty list
        // on.
        if (config == null || templates == null) return;

        List<f> downloadItems = new ArrayList<>();
        // One entry per item, in list order, copying the template's version, name and url.
        for (DxItem item : templates) {
            f downloadItem = new f();
            downloadItem.b = item.template.version;
            downloadItem.a = item.template.name;
            downloadItem.c = item.template.url;
            downloadItems.add(downloadItem);
        }
        config.a(downloadItems);
    }
}
