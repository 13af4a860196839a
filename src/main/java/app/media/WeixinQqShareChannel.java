/*
 * Share channel that takes only clicks whose target value matches Share2Weixin or Share2QQ. handle
 * remembers the panel from renderInfo; if ShareValidator.needsImageSave is true for the business
 * id, it asks renderContext to save the image and shares only after a successful save, otherwise
 * it shares at once. onShareClicked records analytics, calls the panel around the share if a panel
 * is known, and chooses template or default sharing.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.globalmodel.e;
import com.taobao.tao.sharepanel.normal.view.b;
import com.taobao.tao.util.AnalyticsUtil;
import com.ut.share.business.ShareTargetType;

public class WeixinQqShareChannel extends ShareHandler2 {
    /**
     * Set only when renderInfo.a is a b and never cleared, so a panel from an earlier handle call
     * can remain in use.
     */
    private b panel;

    public WeixinQqShareChannel(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public boolean canHandle(Context context, final com.taobao.share.globalmodel.b clickView, int position, com.taobao.share.ui.engine.render.b renderInfo) {
        // canHandle and handle apply the same target test, so handle also ignores clicks that do
        // not match.
        if (clickView != null &&
                (TextUtils.equals(ShareTargetType.Share2Weixin.getValue(), clickView.b())
                        || TextUtils.equals(ShareTargetType.Share2QQ.getValue(), clickView.b()))) {
            return true;
        }
        return false;
    }

    @Override
    public void handle(final Context context, final com.taobao.share.globalmodel.b clickView, int position, com.taobao.share.ui.engine.render.b renderInfo) {
        if (renderInfo.a instanceof b) {
            panel = (b) renderInfo.a;
        }
        TBShareContent tbShareContent = e.b().j();
        if (clickView != null &&
                (TextUtils.equals(ShareTargetType.Share2Weixin.getValue(), clickView.b())
                        || TextUtils.equals(ShareTargetType.Share2QQ.getValue(), clickView.b()))) {
            if (ShareValidator.needsImageSave(tbShareContent.businessId)) {
                // The success callback shares; the two failure callbacks both report through
                // ShareEvents and show the same toast, so a denied permission and a failed save
                // look alike to the user.
                renderContext.saveImage(clickView.b(), true, new com.taobao.tao.handler.worker.e.a_2() {
                    @Override
                    public void a(String description) {
                        ShareEvents.onImageSaved();
                        onShareClicked(context, clickView);
                    }

                    @Override
                    public void a(Context context) {
                        ShareEvents.onSaveFailed();
                        showSaveFailure(context);
                    }

                    @Override
                    public void b(Context context) {
                        ShareEvents.onPermissionDenied();
                        showSaveFailure(context);
                    }
                });
            } else {
                onShareClicked(context, clickView);
            }
        }
    }

    /**
     * A null context skips the toast; otherwise a long toast is shown centered on screen.
     */
    private void showSaveFailure(Context context) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, "图片保存失败，没有写文件的权限！", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * With a panel, e().d() runs before sharing and e().h() after it; without one,
     * ShareEvents.onNoPanel(0) is reported and the default share is used whatever the template.
     */
    private void onShareClicked(Context context, com.taobao.share.globalmodel.b clickView) {
        AnalyticsUtil.wxAndQQOnClick(clickView);
        if (panel != null) {
            panel.e().d();
        } else {
            ShareEvents.onNoPanel(0);
        }
        if (panel != null) {
            // TextUtils.equals treats null as unequal to "common", so a null templateId also takes
            // the template path.
            if (!TextUtils.equals("common", e.b().j().templateId)) {
                renderContext.shareWithTemplate(context, clickView);
            } else {
                renderContext.shareDefault(context, clickView);
            }
            panel.e().h();
        } else {
            renderContext.shareDefault(context, clickView);
        }
    }
}
