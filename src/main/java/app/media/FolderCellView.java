/*
 * Renders one album folder row in the picker: its thumbnail through the shared loader, its display
 * name, its item count and, when positive, how many of its items are selected.
 */
package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.mediapick.BaseCellView;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class FolderCellView extends BaseCellView<MediaBucket> {
    private TUrlImageView thumbnail;
    private TextView folderName;
    private TextView folderCount;
    private TextView selectedCount;

    @Override
    public View createView(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_pick_cellview_folder, null, false);
        thumbnail = (TUrlImageView) view.findViewById(R.id.iv_thumbnail);
        folderName = (TextView) view.findViewById(R.id.tv_folder_name);
        folderCount = (TextView) view.findViewById(R.id.tv_folder_count);
        selectedCount = (TextView) view.findViewById(R.id.tv_selected_count);
        return view;
    }

    @Override
    public View getSelectableView() {
        return null;
    }

    @Override
    public void bind(MediaBucket data, boolean selected) {
        thumbnailLoader.load(data, thumbnail);
        folderName.setText(data.displayName);
        folderCount.setText(String.valueOf(data.count));
        // The selected count travels in the bucket's tag. A null tag, a non-Integer tag or a value
        // of zero or less hides the badge, so a folder tagged 3 shows "3" and one tagged 0 shows
        // nothing.
        if (data.tag instanceof Integer && ((Integer) data.tag) > 0) {
            selectedCount.setVisibility(View.VISIBLE);
            selectedCount.setText(String.valueOf(data.tag));
        } else {
            selectedCount.setVisibility(View.GONE);
        }
    }
}
