package tb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.view.ErrorViewFactory;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The album list's empty card ("ihome_empty_album_cell"): the empty view, shown as a cell of the
 * list. It binds no data.
 */
public class EmptyAlbumCell implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        return ErrorViewFactory.emptyView(context);
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        return false;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
