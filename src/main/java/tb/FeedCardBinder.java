package tb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * A post's card in a grid of posts (written from its callers, the user page's recommended and
 * posts lists): the post's cover, square; its listener hears each card bound (its exposure, with
 * the post id and the card's position) and each tap (with the post's data). The cover is the
 * post's "cover", the key the user page's post constructors read it by.
 */
public class FeedCardBinder implements NativeCellRenderer {
    private static final String KEY_POST_ID = "postId";
    private static final String KEY_COVER = "cover";

    private final FeedCardListener listener;

    public FeedCardBinder() {
        this(null);
    }

    public FeedCardBinder(FeedCardListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        TUrlImageView cover = new TUrlImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int side = container != null && container.getWidth() > 0 ? container.getWidth() / 3
                : context.getResources().getDisplayMetrics().widthPixels / 3;
        cover.setLayoutParams(new ViewGroup.LayoutParams(side, side));
        return cover;
    }

    @Override
    public boolean bindView(final JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        if (data == null) {
            return false;
        }
        final String postId = data.getString(KEY_POST_ID);
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(data.getString(KEY_COVER));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(v, postId, data);
                }
            }
        });
        if (listener != null && postId != null) {
            listener.onCardExpose(view, postId, cell == null ? -1 : cell.g);
        }
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
        view.setOnClickListener(null);
    }

    /** Hears the cards: each one shown and each one tapped. */
    public interface FeedCardListener {
        void onCardExpose(@NonNull View view, @NonNull String postId, int position);

        void onCardClick(@NonNull View view, String postId, JSONObject model);
    }
}
