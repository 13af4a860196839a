/*
 * Implements the snapshot bridge action. It captures the page's render as a bitmap, saves it
 * through SnapshotUtils.saveBitmap, then replies according to dataType: a bare success flag,
 * Base64 text of the re-compressed bitmap, or the saved file path. The private helper a does the
 * compression and encoding for the dataURL case. As in the other extensions in this package, each
 * method defers to the static $ipChange dispatcher when it is set and otherwise runs its own body.
 */
package com.alibaba.triver.alibaba.api;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;

import app.core.SnapshotUtils;

public class AlibabaSnapshotExtension implements BridgeExtension {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public Permission permit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this});
        }
        return null;
    }

    /**
     * Defaults when the page omits a parameter: range screen, saveToGallery true, dataType none,
     * imageFormat jpg, quality 75; maxWidth and maxHeight declare no default.
     */
    @ActionFilter
    public void snapshot(@BindingParam(value = "range", stringDefault = "screen") String range, @BindingParam(booleanDefault = true, value = "saveToGallery") boolean saveToGallery, @BindingParam(value = "dataType", stringDefault = "none") String dataType, @BindingParam(value = "imageFormat", stringDefault = "jpg") String imageFormat, @BindingParam(intDefault = 75, value = "quality") int quality, @BindingParam("maxWidth") int maxWidth, @BindingParam("maxHeight") int maxHeight, @BindingNode(Page.class) Page page, @BindingCallback BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("snapshot.(Ljava/lang/String;ZLjava/lang/String;Ljava/lang/String;IIILcom/alibaba/ariver/app/api/Page;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, range, new Boolean(saveToGallery), dataType, imageFormat, new Integer(quality), new Integer(maxWidth), new Integer(maxHeight), page, bridgeCallback});
        } else if (range.equals("document")) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            Render render = page.getRender();
            JSONObject result = new JSONObject();
            Bitmap bitmap = null;
            // Only screen, in any case, uses getCapture(2); every other range value uses
            // getCapture(0).
            if ("screen".equalsIgnoreCase(range)) {
                bitmap = render.getCapture(2);
            } else {
                bitmap = render.getCapture(0);
            }
            // A null capture is answered as a normal JSON reply with success false and a message
            // in msg, not as a bridge error, so callers must check success.
            if (bitmap == null) {
                result.put("success", false);
                result.put("msg", "截屏失败");
                bridgeCallback.sendJSONResponse(result);
                return;
            }
            try {
                // The last argument is true only when both bounds are positive; for example
                // maxWidth 720 with maxHeight 0 passes false, while both raw bounds are still
                // handed over.
                String savedPath = SnapshotUtils.saveBitmap(bitmap, page.getPageContext().getActivity(), saveToGallery, quality, maxWidth, maxHeight, imageFormat, maxWidth > 0 && maxHeight > 0);
                // An empty or null path counts as a save failure (error 11) before dataType is
                // examined, so even a dataURL request needs a successful save.
                if (TextUtils.isEmpty(savedPath)) {
                    bridgeCallback.sendBridgeResponse(BridgeResponse.newError(11, "图片文件保存失败"));
                    return;
                }
                if ("none".equalsIgnoreCase(dataType)) {
                    result.put("success", true);
                } else if ("dataURL".equalsIgnoreCase(dataType)) {
                    // Any imageFormat other than jpg, in any case, is encoded as PNG here; for
                    // example jpeg gives PNG.
                    Bitmap.CompressFormat compressFormat = "jpg".equalsIgnoreCase(imageFormat) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                    // The text is produced by compressing the captured bitmap again with the same
                    // quality, not by reading back the saved file.
                    String encoded = a(bitmap, compressFormat, quality);
                    result.put("success", true);
                    // The value under fileUrl is the raw Base64 text; no data URL prefix is added.
                    result.put("fileUrl", encoded);
                } else {
                    // Any dataType other than none or dataURL returns the saved path.
                    result.put("success", true);
                    result.put("fileUrl", savedPath);
                }
                bridgeCallback.sendJSONResponse(result);
            } catch (Exception e) {
                Log.e("AlibabaSnapshotExtension", "snapshot.saveBitmap exception:", e);
                bridgeCallback.sendBridgeResponse(BridgeResponse.newError(11, "图片文件保存失败"));
            }
        }
    }

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    // Compresses the bitmap and returns its Base64 text
    private String a(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap$CompressFormat;I)Ljava/lang/String;", new Object[]{this, bitmap, compressFormat, new Integer(i)});
        }
        // Bitmap.compress takes quality from 0 to 100 and ignores it for PNG; flag 0 is
        // Base64.DEFAULT, which inserts line breaks into long output, and the in-memory stream
        // needs no closing.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, i, byteArrayOutputStream);
        return new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
    }
}
