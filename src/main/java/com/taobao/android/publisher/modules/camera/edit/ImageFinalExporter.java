/*
 * Exports edited pictures as final JPEG files and records statistics for each picture and for the
 * whole run. The base exporter drives the work: it takes the render layout, the root view, the
 * container size and a scale of 1 from this subclass. The container size is the helper's screen
 * size, whatever dimensions are passed in. onExportPicture receives a rendered bitmap for a
 * picture, optionally derives its dominant colour and writes it to disk. It then points the UgcPic
 * at the written file and appends an ExportInfo to the shared exportInfos list, which onFinished
 * summarises, logs and sends as one analytics event.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Size;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.homeai.R;

import java.io.File;
import java.util.HashMap;

import app.media.BaseImageExporter;
import app.media.ColorQuantizer;
import app.media.ImageFileUtils;
import app.media.LabelLayoutHelper;
import app.media.PicBitmapLoader;
import app.media.PublishConfig;
import app.media.PublishLog;
import app.media.AnalyticsTracker;

/**
 * 图片最终版导出
 */
public class ImageFinalExporter extends BaseImageExporter {
    public static final String TAG = "ImageFinalExporter";

    /**
     * Created in the constructor; its screen width and height are the only inputs computeSize
     * uses.
     */
    private LabelLayoutHelper labelLayoutHelper;

    public ImageFinalExporter(BaseActivity mActivity) {
        super(mActivity);
        labelLayoutHelper = new LabelLayoutHelper(mActivity);
    }


    /**
     * 容器大小
     */
    @Override
    public Size computeSize(int mWidth, int mHeight) {
        return new Size(labelLayoutHelper.screenWidth, labelLayoutHelper.screenHeight);
    }

    @Override
    public String getLayoutName() {
        return "ihome_export_plugin_render_layer_final.json";
    }

    @Override
    public int getRootViewId() {
        return R.id.pic_edit_container;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    /**
     * 最终版导出
     */
    @Override
    public boolean onExportPicture(Bitmap inputBitmap, UgcPic ugcPic, ImageEditInfo editInfo, int index_, BaseImageExporter.ExportInfo exportInfo) {
        int targetQuality = ugcPic.isLocalFile() ? PicBitmapLoader.getScaledSize(ugcPic.getOriginPath()).y : 90;
        long startMainColor, endMainColor, mainColorCost;
        long startCompress, endCompress, compressCost;


        // Source metadata comes from the local file when the picture is local and from the remote
        // fields otherwise; remote pictures have no readable file, so originFileSize is recorded
        // as -1.
        exportInfo.originPath = ugcPic.isLocalFile() ? ugcPic.getOriginPath() : ugcPic.getRemotePath();
        exportInfo.originWidth = ugcPic.isLocalFile() ? ugcPic.getWidth() : ugcPic.getRemoteWidth();
        exportInfo.originHeight = ugcPic.isLocalFile() ? ugcPic.getHeight() : ugcPic.getRemoteHeight();
        exportInfo.rotate = ugcPic.getRotate();
        exportInfo.originFileSize = ugcPic.isLocalFile() ? new File(ugcPic.getOriginPath()).length() : -1;

        // The timer also brackets the config check, so mainColorCost is close to zero when
        // main-colour extraction is switched off.
        startMainColor = System.currentTimeMillis();
        if (PublishConfig.isNeedGetMainColor()) {
            ugcPic.setMainColor(toHexColor(new ColorQuantizer().dominantColor(inputBitmap)));
        }
        endMainColor = System.currentTimeMillis();
        mainColorCost = endMainColor - startMainColor;

        startCompress = System.currentTimeMillis();
        String compressPath = ImageFileUtils.saveBitmap(inputBitmap, activity, Bitmap.CompressFormat.JPEG, targetQuality);
        ugcPic.setCompressWidth(inputBitmap.getWidth());
        ugcPic.setCompressHeight(inputBitmap.getHeight());
        ugcPic.setCompressPath(compressPath);
        // Rotation is reset only after its original value was copied into exportInfo.rotate above,
        // so the report keeps the source rotation while the UgcPic now describes the written file.
        ugcPic.setRotate(0);
        endCompress = System.currentTimeMillis();
        compressCost = endCompress - startCompress;

        exportInfo.exportPath = ugcPic.getCompressPath();
        exportInfo.exportWidth = ugcPic.getCompressWidth();
        exportInfo.exportHeight = ugcPic.getCompressHeight();
        exportInfo.exportFileSize = new File(ugcPic.getCompressPath()).length();
        // editInfo stays unset for pictures with no edits; getEditedCount depends on this,
        // counting an export as edited only when this string is non-empty.
        if (editInfo != null && !editInfo.noneEdit()) {
            exportInfo.editInfo = editInfo.toJSONString();
        }
        exportInfo.mainColorCost = mainColorCost;
        exportInfo.compressCost = compressCost;
        exportInfo.index = index_;
        // This shared list is what onFinished later counts, logs and sends.
        exportInfos.add(exportInfo);
        return true;
    }

    /**
     * Drops the alpha byte and pads to six hex digits, e.g. 0xFF336699 becomes #336699 and
     * 0x000000FF becomes #0000FF.
     */
    private String toHexColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    @Override
    public void onFinished(boolean success) {
        String brief;
        String detailLog;
        String msg = success ? "success" : "failed";
        int totalCount = picList.size();
        // Any picture in picList without an ExportInfo is counted as remote. Example: 5 pictures
        // and 3 infos, 2 of which carry editInfo, give 2 remote, 2 edited and 1 non-edited.
        int remoteCount = totalCount - exportInfos.size();
        int editCount = getEditedCount();
        int noneEditCount = totalCount - remoteCount - editCount;
        long endTime = System.currentTimeMillis();
        // Measured from the base class's startTime up to this call.
        long costTime = endTime - startTime;
        brief = String.format("export %s!, total %d pictures, %d remote pictures, %d edited pictures, %d non-edited pictures. total cost = %dms.",
                msg,
                totalCount,
                remoteCount,
                editCount,
                noneEditCount,
                costTime
        );

        // The whole list's toString goes both to the log and into the analytics event under the
        // detailLog key.
        detailLog = exportInfos.toString();
        PublishLog.info(TAG, brief);
        PublishLog.info(TAG, detailLog);
        HashMap<String, String> args = new HashMap<>();
        args.put("brief", brief);
        args.put("detailLog", detailLog);
        AnalyticsTracker.trackCustomEvent("Page_LCSImageEdit", "LCSImageRender_Export_Info", args);
    }


    private int getEditedCount() {
        int editCount = 0;
        for (BaseImageExporter.ExportInfo exportInfo : exportInfos) {
            if (!TextUtils.isEmpty(exportInfo.editInfo)) {
                editCount++;
            }
        }

        return editCount;
    }
}
