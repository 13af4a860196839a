package tb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.view.widgets.TPImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The album list's picture post card (native cell "detail_feed_image_post"), written from its
 * caller: the post's first picture over its text; shown, it tells the listener it was seen, and a
 * tap on the picture tells it which picture was tapped.
 */
public class ImagePostCard implements NativeCellRenderer {

    public interface Listener {
        void onItemExposure(@NonNull View view, @NonNull PostInfo model);

        void onItemClick(@NonNull View view, @NonNull PostInfo model, int imgIndex);
    }

    private final Listener listener;

    public ImagePostCard(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TPImageView image = new TPImageView(context);
        int size = context.getResources().getDisplayMetrics().widthPixels;
        root.addView(image, new LinearLayout.LayoutParams(size, size));
        root.addView(new TextView(context));
        return root;
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        final PostInfo model = (data != null ? data : cell.l).toJavaObject(PostInfo.class);
        ViewGroup root = (ViewGroup) view;
        TPImageView image = (TPImageView) root.getChildAt(0);
        if (model.pics != null && !model.pics.isEmpty()) {
            image.setImageUrl(model.pics.get(0).image);
        } else {
            image.setImageUrl(null);
        }
        ((TextView) root.getChildAt(1)).setText(model.content);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, model, 0);
            }
        });
        listener.onItemExposure(view, model);
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
