/*
 * Drives the Next button of the image editor's action bar. A click copies each edited image's
 * labels and serialized edit info onto the matching picture of the post. It then shows a blocking
 * loading dialog, stamps a start time and starts an image export. The shared exportListener
 * dismisses the dialog and logs the elapsed time; on success it also records an analytics event
 * and navigates to the description page with the activity's extras. loadingDialog and startTime
 * are the state shared between the click and the callback, so both are set before the export
 * starts.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.ArrayList;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.BaseImageExporter;
import app.media.ImageExporter;
import app.media.PublishLog;
import app.media.RichLabelConverter;

@IPlugin(value = "IHActionBarNextPlugin")
public class ActionBarNextPlugin extends BasePlugin {
    public static transient volatile IpChange $ipChange;
    /**
     * One callback instance is reused for every export. It reaches the outer plugin's dialog and
     * start time through ActionBarNextPlugin.this.
     */
    private BaseImageExporter.ExportCallback exportListener = new BaseImageExporter.ExportCallback() {
        public static transient volatile IpChange $ipChange;

        @Override // app.media.BaseImageExporter.ExportCallback
        public void onComplete() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ActionBarNextPlugin.this.dismissLoading();
                // Cost is wall-clock milliseconds since onClick stamped startTime. For example, a
                // start of 1000 and a current time of 1450 log cost =450.
                PublishLog.debug("IHActionBarNextPlugin", "pre export success, cost =" + (System.currentTimeMillis() - ActionBarNextPlugin.startTimeOf(ActionBarNextPlugin.this)));
                BaseActivity baseActivity = (BaseActivity) ActionBarNextPlugin.this.activity;
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "Next", null);
                // Navigation happens only on success. The failure path below just closes the
                // dialog and logs, which leaves the user on the edit page.
                Nav.from(baseActivity).withExtras(baseActivity.buildExtras()).toUri("http://m.market.example/ihome/flipped_postdescription.html");
                return;
            }
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }

        @Override // app.media.BaseImageExporter.ExportCallback
        public void onError() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ActionBarNextPlugin.this.dismissLoading();
                PublishLog.debug("IHActionBarNextPlugin", "pre export failed, cost =" + (System.currentTimeMillis() - ActionBarNextPlugin.startTimeOf(ActionBarNextPlugin.this)));
                return;
            }
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    };
    private LoadingDialog loadingDialog;
    private long startTime;

    /**
     * Static accessor the anonymous callback uses to read startTime. It also goes through
     * $ipChange when that field is set.
     */
    public static long startTimeOf(ActionBarNextPlugin actionBarNextPlugin) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? actionBarNextPlugin.startTime : ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/image/plugins/b;)J", new Object[]{actionBarNextPlugin})).longValue();
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The dialog is created lazily and kept until dismissLoading clears it, so repeated
            // calls reuse one dialog.
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this.activity);
                this.loadingDialog.setCanceledOnTouchOutside(false);
            }
            // A BadTokenException from show, raised when the activity's window can no longer host
            // a dialog, is swallowed. The click flow then continues without a dialog.
            try {
                // The isShowing check keeps a second click from calling show again on a dialog
                // that is already visible.
                if (!this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
            } catch (WindowManager.BadTokenException unused) {
            }
        } else {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        }
    }

    public void dismissLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                    // The reference is dropped only after dismiss returns normally. If dismiss
                    // throws, the old dialog is kept and reused by the next showLoading.
                    this.loadingDialog = null;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.layout_plugin_actionbar_next : ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onClick() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            BaseActivity baseActivity = (BaseActivity) this.activity;
            List<UgcPic> picList = baseActivity.getUgcPost().getPicList();
            int size = getEditSession().size();
            // Pictures and edit items are paired by index. Unless the post has a picture list of
            // exactly the session's size, the click does nothing, with no dialog or message; for
            // example, 3 pictures and 2 edit items are ignored.
            if (picList != null && picList.size() == size) {
                for (int i = 0; i < size; i++) {
                    UgcPic ugcPic = picList.get(i);
                    ImageEditInfo editInfo = getEditSession().getItem(i).getImageEditInfo();
                    // The image's labels replace the picture's tag list.
                    bindTags(ugcPic, editInfo.labels);
                    // The edit info is stored on the picture as a JSON string, overwriting
                    // whatever it held before.
                    ugcPic.setEditInfo(editInfo.toJSONString());
                }
                showLoading();
                // Stamped after the dialog is shown and just before the export, so the logged cost
                // covers the export.
                this.startTime = System.currentTimeMillis();
                BaseImageExporter exporter = new ImageExporter(baseActivity);
                // The callback is attached before export() is called, so completion or failure can
                // reach it.
                exporter.setCallback(this.exportListener);
                exporter.export();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("s_.()V", new Object[]{this});
    }

    private void bindTags(UgcPic ugcPic, List<RichLabel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<RichLabel> list2 = list;
            // A null or empty label list clears the picture's existing tags.
            if (list2 != null && list2.size() > 0) {
                // Each label is converted one-to-one, so the tag list keeps the labels' count and
                // order.
                ArrayList arrayList = new ArrayList();
                for (RichLabel richLabel : list2) {
                    arrayList.add(RichLabelConverter.toTagModel(richLabel));
                }
                ugcPic.setTagList(arrayList);
                return;
            }
            ugcPic.setTagList(new ArrayList());
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcPic;Ljava/util/List;)V", new Object[]{this, ugcPic, list});
    }

    // Lets a hot patch call the superclass implementation of an overridden method.
    public static Object ipc$super(ActionBarNextPlugin plugin, String method, Object... args) throws InstantReloadException {
        if (method.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    method, Integer.valueOf(method.hashCode()), "com/taobao/android/publisher/modules/newedit/image/plugins/b"));
        }
        plugin.super$onCreate();
        return null;
    }

    // This plugin takes no parameters.
    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void setParams(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
        }
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
