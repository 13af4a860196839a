package tb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The album list's text post card (native cell "detail_feed_text"), written from its caller: the
 * post's text; a tap tells the listener the post's id and its data.
 */
public class TextCard implements NativeCellRenderer {

    public interface Listener {
        void onItemClick(@NonNull View view, String postId, JSONObject pageModel);
    }

    private final Listener listener;

    public TextCard(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        TextView text = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        final JSONObject item = data != null ? data : cell.l;
        ((TextView) view).setText(item.getString("content"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, item.getString("postId"), item);
            }
        });
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
