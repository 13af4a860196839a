/*
 * Renders the camera entry of a media picker grid. Its thumbnail icon switches to a forbidden
 * variant when a multi-pick selection is full, and it adds a live preview surface when the bound
 * item's tag is a CameraClient.
 */
package app.media;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.mediapick.BaseCellView;
import com.taobao.android.mediapick.IMediaPickClient;
import com.taobao.android.publisher.modules.pick.datasource.CameraMedia;
import com.taobao.homeai.R;

public class CameraCellView extends BaseCellView<CameraMedia> {
    private View rootView;
    private View thumbnail;

    @Override
    public View createView(Activity activity) {
        rootView = activity.getLayoutInflater().inflate(R.layout.layout_pick_cellview_camera, null, false);
        thumbnail = rootView.findViewById(R.id.iv_thumbnail);
        return rootView;
    }

    @Override
    public View getSelectableView() {
        return null;
    }

    @Override
    public void bind(CameraMedia data, boolean selected) {
        // Full means the selected count equals the maximum in MUTIP mode; in any other mode the
        // normal icon stays even at the limit.
        if (pickerManager.getSelectedMedia().size() == pickerManager.getMaxCount() && pickerManager.getPickMode() == IMediaPickClient.PickMode.MUTIP) {
            thumbnail.setBackgroundResource(R.drawable.icon_image_pick_camera_forbid);
        } else {
            thumbnail.setBackgroundResource(R.drawable.icon_image_pick_camera);
        }

        if (!(data.tag instanceof CameraClient)) {
            return;
        }

        SurfaceView surface = (SurfaceView) rootView.findViewById(R.id.id_image_pick_camera_view);
        // Looking the surface up by id keeps a rebind from adding a second one. Index 0 puts it
        // behind the other children, and the client receives the surface only when it is first
        // added.
        if (surface == null) {
            surface = new SurfaceView(getContext());
            surface.setId(R.id.id_image_pick_camera_view);
            ((ViewGroup) rootView).addView(surface, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((CameraClient) data.tag).setSurfaceView(surface);
        }
    }
}
