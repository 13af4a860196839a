/*
 * On click, loads the current editor's image, then opens the goods-tag page expecting a result. A
 * cached share password is passed along when one exists.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.ut.share.business.ShareBusiness;

import app.media.ImageUploader;

@IPlugin("IHGoodsPlugin")
public class GoodsTagPlugin extends ToolPlugin {

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onClick() {
        ImageUploader.loadImage(context, getEditor().getImage().path, 0.5f, 0.5f);

        Bundle extras = new Bundle();
        String taoPassword = ShareBusiness.getCacheTaoPassword(context);      //获取淘口令
        // The extra is added only for a non-empty value, so the page gets no key at all instead of
        // an empty password.
        if (!TextUtils.isEmpty(taoPassword)) {
            extras.putSerializable("k_tpassword", taoPassword);
        }
        // The result comes back under request code 103, so the code handling the result must check
        // for that value.
        Nav.from(context).withExtras(extras)
                .forResult(103).toUri("http://m.taobao.com/ihome/flipped_itemtag.html");
    }
}
