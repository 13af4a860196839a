/*
 * Preview-export subclass in which pages use LabelLayoutHelper's region size and a separate layer
 * config. Each rendered picture is scaled to 0.3 before the snapshot is drawn over it.
 * onExportPicture saves it as a JPEG at quality 90 in place of the picture's previous edit file.
 * It adds nothing to exportInfos and keeps the base class's empty onFinished.
 */
package app.media;

import android.graphics.Bitmap;
import android.util.Size;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.homeai.R;

/**
 * 导出缩小后的编辑图片
 */
public class ImageExporter extends BaseImageExporter {
    public static transient volatile IpChange $ipChange;
    /**
     * Set after the base constructor returns and read only by computeSize.
     */
    private LabelLayoutHelper sizeHelper;

    public ImageExporter(BaseActivity activity) {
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
        return R.id.fl_rootview;
    }

    @Override
    public boolean onExportPicture(Bitmap bitmap, UgcPic pic, ImageEditInfo ei, int index, ExportInfo exportInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Lcom/taobao/android/publisher/base/data/UgcPic;Lcom/taobao/android/publisher/sdk/editor/data/ImageEditInfo;ILtb/ctv$a;)Z", new Object[]{this, bitmap, pic, ei, index, exportInfo });
        }

        if (bitmap == null) return true;

        // The previous edit file is deleted before the new one is saved, and the new path then
        // replaces the old one on the picture.
        if (MediaFileUtils.fileExists(pic.getEditPath()))
            MediaFileUtils.deleteFile(pic.getEditPath());
        pic.setEditPath(ImageFileUtils.saveBitmap(bitmap, activity, Bitmap.CompressFormat.JPEG, 90));
        // Returns true in every case, so this subclass never stops the loop in renderPages.
        return true;
    }

    /**
     * Any name passed in ends in an InstantReloadException that reports the name and its hash
     * code.
     */
    public static Object ipc$super(ImageExporter exporter, String name, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/ctx"));
    }

    @Override
    public String getLayoutName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this });
        }
        return "ihome_export_plugin_render_layer.json";
    }

    @Override
    public float getScale() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()F", new Object[]{this })).floatValue();
        }
        // A 2000x1500 render becomes 600x450 before the snapshot is drawn over it.
        return 0.3f;
    }

}
