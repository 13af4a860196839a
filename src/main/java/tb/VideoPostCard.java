package tb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.myhome.datatype.VideoInfo;
import com.taobao.homeai.view.widgets.TPImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The album list's video post card (native cell "detail_feed_video_post"), written from its
 * caller: the video's cover; shown, it tells the listener it was seen, and a tap tells it too.
 */
public class VideoPostCard implements NativeCellRenderer {

    public interface Listener {
        void onItemExposure(@NonNull View view, @NonNull VideoInfo model);

        void onItemClick(@NonNull View view, @NonNull VideoInfo model);
    }

    private final Listener listener;

    public VideoPostCard(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        TPImageView cover = new TPImageView(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        cover.setLayoutParams(new ViewGroup.LayoutParams(width, width * 4 / 3));
        return cover;
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        final VideoInfo model = (data != null ? data : cell.l).toJavaObject(VideoInfo.class);
        ((TPImageView) view).setImageUrl(model.image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, model);
            }
        });
        listener.onItemExposure(view, model);
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
