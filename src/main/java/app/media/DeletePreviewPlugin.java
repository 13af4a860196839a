/*
 * Supplies the preview's delete button. A click removes the picture at the current preview index
 * from the host activity's post picture list. If no pictures remain, it leaves the preview;
 * otherwise it publishes on the DELETE channel and sends a click tracking event. PreviewPlugin2
 * observes that channel and rebuilds its pager.
 */
package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IPlugin("IHPreviewDeletePlugin")
public class DeletePreviewPlugin extends BasePlugin {

    public static final String DELETE = "PREVIEW_DELETE";

    @Override
    public int getLayoutId() {
        return R.layout.layout_ipreview_plugin_delete;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        final TextView view = (TextView) getView();
        view.setText("删除");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentIndex = getPreviewState().getCurrentIndex();
                List datas = ((BaseActivity) context).getUgcPost().getPicList();
                // currentIndex is a primitive int, so this call resolves to List.remove(int) and
                // deletes by position, not by value.
                datas.remove(currentIndex);

                // last picture removed: leave the preview
                if (datas.size() == 0) {
                    ((Activity) context).onBackPressed();
                    return;
                }
                // A fresh random number is set on every deletion, so consecutive deletions publish
                // differing values.
                getChannel(DELETE).setValue(Double.valueOf(Math.random()));

                Map<String, String> attr = new HashMap<>();
                attr.put("index", String.valueOf(currentIndex));
                getTracker().sendClickEvent("Delete", attr);
            }
        });
    }

    @Override
    public void handleData(JSONObject data) {

    }
}
