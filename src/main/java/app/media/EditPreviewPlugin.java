/*
 * Supplies an edit button that opens the photo edit page on the picture currently shown. A click
 * copies the host activity's extras, adds the current preview index as focusIndex, and navigates
 * to the edit page URL.
 */
package app.media;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin("IHPreviewEditPlugin")
public class EditPreviewPlugin extends BasePlugin {

    @Override
    public int getLayoutId() {
        return R.layout.layout_ipreview_plugin_edit;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        final TextView v = (TextView) getView();
        v.setVisibility(View.INVISIBLE);
        v.setText("编辑");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context must be a BaseActivity, otherwise this cast throws ClassCastException.
                Bundle extras = ((BaseActivity) context).buildExtras();
                extras.putInt("focusIndex", getPreviewState().getCurrentIndex());
                Nav.from(context).withExtras(extras).toUri(PageUrls.PAGE_PHOTO_EDIT_V2_URL);
            }
        });
    }

    @Override
    public void handleData(JSONObject data) {
    }
}
