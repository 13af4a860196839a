/*
 * Selection list of image editors, whose factory always builds a FilterCropEditor from an image
 * and its edit info.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;

import java.util.List;

public class FilterEditorList extends SelectableList<ImageEditor> {
    public FilterEditorList(List<ImageEditor> items) {
        super(items);
    }

    public static FilterCropEditor createEditor(Image image, ImageEditInfo info) {
        return new FilterCropEditor(image, info);
    }
}
