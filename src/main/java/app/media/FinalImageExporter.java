/*
 * Final-export subclass in which each page layout takes LabelLayoutHelper's region size and
 * pictures are rendered at full scale. onExportPicture saves each picture as a JPEG, stores the
 * saved path and size on the UgcPic, and records paths, sizes and timings in an ExportInfo. When
 * the loop ends, onFinished summarises counts and time, logs both and sends them as a custom
 * analytics event. Only pictures that reach onExportPicture add an ExportInfo, and the counts in
 * onFinished are derived from that.
 */
package app.media;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Size;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.homeai.R;

import java.io.File;
import java.util.HashMap;

/**
 * 配合EditFrameContainer, 实现图片的最终导出
 */
public class FinalImageExporter extends BaseImageExporter {

    public static transient volatile IpChange $ipChange;
    /**
     * Tag for both PublishLog lines written in onFinished.
     */
    public static final String TAG = "ImageFinalExporter";

    /**
     * Assigned after super() returns, so initialize() cannot use it; computeSize, called from
     * export(), is its first reader.
     */
    private LabelLayoutHelper sizeHelper;

    public FinalImageExporter(BaseActivity activity) {
        super(activity);
        sizeHelper = new LabelLayoutHelper(activity);
    }

    @Override
    public Size computeSize(int pictureWidth, int pictureHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Size) ipChange.ipc$dispatch("a.(II)Landroid/util/Size;", new Object[]{this, pictureWidth, pictureHeight });
        }
        return new Size(sizeHelper.regionWidth, sizeHelper.regionHeight);
    }

    @Override
    public int getRootViewId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this })).intValue();
        }
        // The FrameLayout that export() attaches its off-screen page layouts to.
        return R.id.rootview_activity;
    }

    @Override
    public boolean onExportPicture(Bitmap bitmap, UgcPic pic, ImageEditInfo ei, int index, ExportInfo exportInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Lcom/taobao/android/publisher/base/data/UgcPic;Lcom/taobao/android/publisher/sdk/editor/data/ImageEditInfo;ILtb/ctv$a;)Z", new Object[]{this, bitmap, pic, ei, index, exportInfo });
        }
        // Local files take their JPEG quality from the y field of PicBitmapLoader.getScaledSize
        // for the original path; remote pictures use 90.
        int quality = pic.isLocalFile() ? PicBitmapLoader.getScaledSize(pic.getOriginPath()).y : 90;
        //性能采集
        exportInfo.originPath = pic.isLocalFile() ? pic.getOriginPath() : pic.getRemotePath();
        exportInfo.originWidth = pic.isLocalFile() ? pic.getWidth() : pic.getRemoteWidth();
        exportInfo.originHeight = pic.isLocalFile() ? pic.getHeight() : pic.getRemoteHeight();
        exportInfo.rotate = pic.getRotate();
        // -1 marks a remote picture, whose file size is not read here.
        exportInfo.originFileSize = pic.isLocalFile() ? (new File(pic.getOriginPath()).length()) : -1;
        //性能采集
        long t1 = System.currentTimeMillis();
        // The dominant color is computed only when PublishConfig asks for it; otherwise
        // main_color_time is close to zero.
        if (PublishConfig.isNeedGetMainColor()) {
            ColorQuantizer colorQuantizer = new ColorQuantizer();
            pic.setMainColor(formatColor(colorQuantizer.dominantColor(bitmap)));
        }
        long main_color_time = System.currentTimeMillis() - t1;

        long t2 = System.currentTimeMillis();
        String saveFile = ImageFileUtils.saveBitmap(bitmap, activity, Bitmap.CompressFormat.JPEG, quality);

        pic.setCompressWidth(bitmap.getWidth());
        pic.setCompressHeight(bitmap.getHeight());
        pic.setCompressPath(saveFile);
        // exportInfo.rotate was read above, before this reset to 0, so the log keeps the original
        // rotation.
        pic.setRotate(0.0f);

        long compress_time = System.currentTimeMillis() - t2;
        //性能采集
        exportInfo.exportPath = pic.getCompressPath();
        exportInfo.exportWidth = pic.getCompressWidth();
        exportInfo.exportHeight = pic.getCompressHeight();
        // File.length() returns 0 when no file exists at the path.
        exportInfo.exportFileSize = new File(pic.getCompressPath()).length();
        // editInfo stays null for unedited pictures; countEdited uses this to tell edited pictures
        // from unedited ones.
        if (ei != null && !ei.noneEdit()) {
            exportInfo.editInfo = ei.toJSONString();
        }

        exportInfo.mainColorCost = main_color_time;
        exportInfo.compressCost = compress_time;
        exportInfo.index = index;

        // onFinished reads this list later on the same worker thread, after the loop in
        // renderPages.
        exportInfos.add(exportInfo);

        return true;
    }

    /**
     * Drops the alpha byte and prints the RGB part as six upper-case hex digits; for example,
     * 0xFF12AB34 gives #12AB34.
     */
    private String formatColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, color });
        }
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Derives the counts from exportInfos. With 5 pictures, of which 3 reached onExportPicture and
     * 2 of those carried edit info: remote = 5 − 3 = 2, edited = 2, non-edited = 5 − 2 − 2 = 1.
     * After a failure the loop stopped early, so pictures never reached are counted as remote.
     */
    @Override
    public void onFinished(boolean status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, status });
            return;
        }
        //统计数据
        String status1 = status ? "success" : "failed";
        int totalCount = picList.size();
        int remote = totalCount - exportInfos.size();
        int edited = countEdited();
        int edit = totalCount - remote - edited;
        // The time spans from export() to here, including the 100 ms capture delay and the capture
        // itself.
        long pastTime = System.currentTimeMillis() - startTime;
        String brief = String.format("export %s!, total %d pictures, %d remote pictures, %d edited pictures, %d non-edited pictures. total cost = %dms.",
            status1, totalCount, remote, edited, edit, pastTime);
        String md = exportInfos.toString();
        PublishLog.info(TAG, brief);
        PublishLog.info(TAG, md);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("brief", brief);
        params.put("detailLog", md);
        AnalyticsTracker.trackCustomEvent("Page_LCSImageEdit", "LCSImageRender_Export_Info", params);
    }

    /**
     * Counts the ExportInfo entries whose editInfo is non-empty.
     */
    private int countEdited() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this })).intValue();
        }
        int edited = 0;
        for (ExportInfo info : exportInfos)
            if (!TextUtils.isEmpty(info.editInfo)) edited++;
        return edited;

    }

    /**
     * Has no branches: any name passed in ends in an InstantReloadException that reports the name
     * and its hash code.
     */
    public static Object ipc$super(FinalImageExporter exporter, String name, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/ctw"));
    }


    @Override
    public String getLayoutName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this });
        }
        return "ihome_export_plugin_render_layer_final.json";
    }

    @Override
    public float getScale() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()F", new Object[]{this })).floatValue();
        }
        // A value of 1.0 makes exportPicture skip scaling, so files are saved at the rendered
        // size.
        return 1.0f;
    }
}
