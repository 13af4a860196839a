/*
 * On unbind, a cell whose cell.l data has contentTypeName "post" or "video" (any case) has its
 * postId put into StateHub's retained "batchReport" state. This happens only while cell.a returns
 * null for the exposed-flag id, and cell.a is then called with that id and a new Object. The other
 * three callbacks do nothing.
 */
package com.taobao.android.cmykit.liquid.plugin;

import android.view.View;

import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.CellListener;
import app.media.StateHub;

public class ExposurePlugin extends CellListener {
    @Override
    public  void onBind(BaseCell cell){
    }

    @Override
    public  void onUnbind(BaseCell cell, View view){
        // Any exception here, such as a non-string field, is swallowed so that unbinding never
        // throws.
        try {
            if(cell.l == null || !cell.l.containsKey("contentTypeName")){
                return;
            }
            String contentType = cell.l.getString("contentTypeName");
            String postId = cell.l.getString("postId");
            // Other content types, or a missing contentTypeName, report nothing.
            if ("post".equalsIgnoreCase(contentType) || "video".equalsIgnoreCase(contentType)){
                if(cell.a(R.id.post_info_cell_plugin_exposed_flag) == null){    //如果当前楼层需要执行
                    StateHub.getInstance().putRetainedState("batchReport", (Object) postId);
                    cell.a(R.id.post_info_cell_plugin_exposed_flag, new Object());
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public  void onExpose(BaseCell cell, View view){}

    @Override
    public  void onDisappear(BaseCell cell, View view){}
}
