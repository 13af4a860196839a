package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * 原生cell渲染器
 */
public interface NativeCellRenderer {

    /**
     * 创建cell View
     *
     * @param context   android 上下文
     * @param container view的容器，即 RecyclerView
     * @return View
     */
    View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3);

    /**
     * View mount时绑定数据
     *
     * @param data cell data
     * @param view cellView
     * @param cell baseCell
     * @return true 做了绑定 ， false 未做绑定
     */
    boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell);

    /**
     * view unmount时解绑数据
     *
     * @param data cell data
     * @param view cellView
     * @param cell baseCell
     */
    void unbindView(JSONObject data, View view, BaseCell cell);


}
