package tb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * An album of the user's album list ("ihome_album_list_item"): its title and how many contents it
 * holds, the two fields the list updates in place. No file names the card's layout, so it is a
 * plain row of the two texts.
 */
public class AlbumListItemCell implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(16);
        TextView count = new TextView(context);
        count.setTextSize(12);
        row.addView(title);
        row.addView(count);
        return row;
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        if (data == null || !(view instanceof LinearLayout)) {
            return false;
        }
        LinearLayout row = (LinearLayout) view;
        ((TextView) row.getChildAt(0)).setText(data.getString("title"));
        String num = data.getString("contentNum");
        ((TextView) row.getChildAt(1)).setText((num == null ? "0" : num) + " 条内容");
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
