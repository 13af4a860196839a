/*
 * Holds one image load: the owning instance id, the URL, the view and intrinsic sizes, a cacheable
 * flag and a callback id, plus the mutable state and bitmap that ImageResultDispatcher fills in
 * once the load ends. Apart from url, bitmap and state, every value is fixed at construction. A
 * request starts in STATE_LOADING and is moved to success or failure with setState; nothing here
 * enforces that order.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageRequest2 {
    public static transient volatile IpChange $ipChange;
    /**
     * The three state values. setState accepts any int, so other values are stored as given.
     */
    public static final int STATE_LOADING_FAILED = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADING_SUCCESS = 1;
    private String instanceId;
    private String url;
    /**
     * A zero passed to the constructor is stored as -1, so a positive value means a known size and
     * -1 or below means unknown.
     */
    private int viewWidth;
    private int viewHeight;
    private int intrinsicWidth;
    private int intrinsicHeight;
    private boolean cacheable;
    private String callbackId;
    private int state;
    private Bitmap bitmap;

    /**
     * A zero view side becomes -1. For example, viewWidth 0 and viewHeight 300 are stored as -1
     * and 300, and ImageResultDispatcher then skips the oversize check because the width is not
     * positive. Negative values are kept as given.
     */
    public ImageRequest2(String instanceId,String url,int viewWidth,int viewHeight,int intrinsicWidth,int intrinsicHeight,boolean cacheable,String callbackId){
        if (viewWidth == 0) viewWidth = -1;
        if (viewHeight == 0) viewHeight = -1;

        this.instanceId = instanceId;
        this.url = url;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
        this.cacheable = cacheable;
        this.callbackId = callbackId;
        // Every new request starts as loading, with no bitmap.
        state = STATE_LOADING;
    }
    public String getInstanceId(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (String) ipc.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return instanceId;
    }
    public String getUrl(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (String) ipc.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return url;
    }
    public int getViewWidth(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number) ipc.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return viewWidth;
    }
    public int getViewHeight(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number) ipc.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        return viewHeight;
    }
    public int getIntrinsicWidth(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number) ipc.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        return intrinsicWidth;
    }
    public int getIntrinsicHeight(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number) ipc.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        return intrinsicHeight;
    }
    public boolean isCacheable(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Boolean) ipc.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
        return cacheable;
    }
    public String getCallbackId(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (String) ipc.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        return callbackId;
    }

    /**
     * Of the construction values, only url can be changed later.
     */
    public void setUrl(String url){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }


    public Bitmap getBitmap(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Bitmap) ipc.ipc$dispatch("i.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return bitmap;
    }
    /**
     * Set together with setState(STATE_LOADING_SUCCESS) by ImageResultDispatcher. For an
     * unsupported config, this is the ARGB_8888 copy, not the original bitmap.
     */
    public void setBitmap(Bitmap bitmap){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        this.bitmap = bitmap;
    }
    public int getState(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number) ipc.ipc$dispatch("j.()I", new Object[]{this})).intValue();
        }
        return state;
    }
    /**
     * ImageResultDispatcher calls this on the main thread in the converted path, and on its own
     * caller's thread otherwise.
     */
    public void setState(int state){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(state)});
            return;
        }
        this.state = state;
    }

}
