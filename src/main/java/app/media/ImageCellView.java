/*
 * Renders one image cell of the picker with its thumbnail, a checkbox numbered by selection order,
 * a picked overlay, and a disabled overlay when no more items can be chosen. In SINGLE mode the
 * select area is hidden and is not offered as the selectable view.
 */
package app.media;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import com.taobao.android.mediapick.BaseCellView;
import com.taobao.android.mediapick.IMediaPickClient;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ImageCellView extends BaseCellView<ImageMedia> {
    private TUrlImageView thumbnail;
    private View selectArea;
    private AppCompatCheckedTextView checkBox;
    private View disableMask;
    private View pickedMask;

    @Override
    public View createView(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_pick_cellview_image, null, false);
        thumbnail = (TUrlImageView) view.findViewById(R.id.iv_thumbnail);
        selectArea = view.findViewById(R.id.fl_select);
        checkBox = (AppCompatCheckedTextView) view.findViewById(R.id.cb_select);
        disableMask = view.findViewById(R.id.iv_disable);
        pickedMask = view.findViewById(R.id.iv_picked_mask);
        return view;
    }

    @Override
    public View getSelectableView() {
        if (pickerManager.getPickMode() == IMediaPickClient.PickMode.SINGLE) {
            return null;
        }
        return selectArea;
    }

    @Override
    public void bind(ImageMedia media, boolean selected) {
        thumbnailLoader.load(media, thumbnail);
        checkBox.setChecked(selected);
        int orderIndex = pickerManager.getSelectedMedia().indexOf(media);
        // The label is the 1-based position in the selected list, so the third picked image shows
        // "3"; unselected images show an empty label.
        checkBox.setText(orderIndex != -1 ? String.valueOf(orderIndex + 1) : "");
        pickedMask.setVisibility(selected ? View.VISIBLE : View.GONE);
        // An image stays available if it is already selected, if the selection is below the
        // maximum, or in SINGLE mode. With a maximum of 9 and 9 chosen, every unselected image
        // gets the disabled overlay.
        boolean availabe = orderIndex != -1 || pickerManager.getSelectedMedia().size() < pickerManager.getMaxCount() || pickerManager.getPickMode() == IMediaPickClient.PickMode.SINGLE;
        disableMask.setVisibility(availabe ? View.GONE : View.VISIBLE);
        selectArea.setVisibility(pickerManager.getPickMode() == IMediaPickClient.PickMode.SINGLE ? View.GONE : View.VISIBLE);
    }

}
