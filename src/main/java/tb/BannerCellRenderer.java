package tb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/** The discovery list's "TPBanner" cell: a plain stand-in view that binds no data. */
public class BannerCellRenderer implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        return new FrameLayout(context);
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        return false;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
