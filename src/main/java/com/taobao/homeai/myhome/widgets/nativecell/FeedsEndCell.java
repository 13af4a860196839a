/*
 * Renders the end-of-feed cell. createView inflates the layout and stores its text view as the
 * root view's tag. bindView reads that tag back and sets its text from the object that
 * model.b("model") returns. unbindView does nothing.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.view.IHomeTextView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

public class FeedsEndCell implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_home_feeds_end, null);
        // The tag is the only link between the two calls, so bindView reaches the text view
        // through it instead of searching the view tree again.
        view.setTag((IHomeTextView)view.findViewById(R.id.my_home_feeds_end_tv));
        return view;
    }

    @Override
    public void unbindView(JSONObject data, View parent, BaseCell baseCell) {

    }

    @Override
    public boolean bindView(JSONObject data, View parent, NativeRenderService.NativeClickListener listener, BaseCell model) {
        Object holder = parent.getTag();

        // If the tag is anything else, or the value is not a String, the current text stays as it
        // is and true is still returned.
        if(holder instanceof TextView) {
            Object modelObject = model.b("model");
            if (modelObject != null && modelObject instanceof String) {
                ((TextView) holder).setText((String) modelObject);
            }
        }
        return true;
    }
}
