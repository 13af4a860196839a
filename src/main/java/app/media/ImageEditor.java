/*
 * Combines crop, filter, label and paster editing for an image, and adds typed apply and revert of
 * project data, binding a GpuImageView, exporting ImageEditInfo and release.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;
import com.taobao.taopai.business.image.edit.view.GpuImageView;

public interface ImageEditor extends CropEditor, FilterEditor, LabelEditor, PasterEditor {
    <T> void apply(ProjectUtils<T> data);

    void setImageView(GpuImageView gpuImageView);

    <T> void revert(ProjectUtils<T> data);

    Image getImage();

    ImageEditInfo getImageEditInfo();

    void release();
}
