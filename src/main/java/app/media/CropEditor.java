/*
 * Sets and reads one Crop value, with undo coming from Editor2.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Crop;

public interface CropEditor extends Editor2 {
    void setCrop(Crop crop);

    Crop getCrop();
}
