/*
 * Adds goods labels to the edit: a click opens an item-tag page for result with request code 103,
 * and shortly afterwards ItemSearchManager is notified. When a result arrives with that code, a
 * selected tag that carries an item is converted into a rich label and added through the edit
 * context's helper.
 */
package app.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.modules.newedit.image.plugins.ToolPlugin;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.ut.share.business.ShareBusiness;

@IPlugin("IHVideoEditGoodsPlugin")
public class ToolPluginGoods extends ToolPlugin {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        String cacheTaoPassword = ShareBusiness.getCacheTaoPassword(this.context);
        // The cached password is passed under "k_tpassword" only when it is not empty; otherwise
        // the page opens with an empty bundle.
        if (!TextUtils.isEmpty(cacheTaoPassword)) {
            bundle.putSerializable("k_tpassword", cacheTaoPassword);
        }
        Nav.from(this.context).withExtras(bundle).forResult(103).toUri("http://m.shop.example/ihome/flipped_itemtag.html");
        // The Handler binds to the calling thread's Looper, so notifyAuto runs on that thread 50
        // ms after navigation starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ItemSearchManager.getInstance().notifyAuto();
            }
        }, 50);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a missing intent, a tag without extra, or an extra without
        // item adds nothing.
        if (requestCode == 103) {
            TagModel tagModel = null;
            TagModel selectedTag = data == null ? null : (TagModel) data.getSerializableExtra("selected_tag");
            if (selectedTag != null && selectedTag.extra != null && selectedTag.extra.item != null) {
                tagModel = selectedTag;
            }
            if (tagModel != null) {
                getEditContext().getHelper().addLabel(RichLabelConverter.toRichLabel(tagModel));
            }
        }
    }
}
