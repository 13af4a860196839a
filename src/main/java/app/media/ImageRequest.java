/*
 * Holds one image load: the SDK instance id, URL, target view size, limit size, cached flag and
 * callback id, plus the result bitmap and load state that ImageLoadDispatcher writes back. Only
 * the URL, bitmap and state can change after construction. State starts at STATE_LOADING and moves
 * to success (1) or failure (-1) when a result is dispatched. Each accessor forwards to the static
 * $ipChange field when it is set and returns that result instead of the field.
 */
package app.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageRequest {
    public transient static volatile IpChange $ipChange;

    /**
     * Values for state. ImageLoadDispatcher sets SUCCESS together with a bitmap and FAILED without
     * one, while LOADING is only the initial value.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADING_SUCCESS = 1;
    public static final int STATE_LOADING_FAILED = -1;

    /**
     * Result bitmap, null until a load succeeds. On the conversion path it is the ARGB_8888 copy
     * rather than the decoded bitmap.
     */
    private Bitmap bitmap;
    private boolean cached;
    private String callbackId;
    private String imageUrl;
    /**
     * The limit size and cached flag are kept exactly as passed; unlike the view size, a zero is
     * not replaced.
     */
    private int limitHeight;
    private int limitWidth;
    private int state = ImageRequest.STATE_LOADING;
    private int viewHeight;
    private int viewWidth;
    private String instanceId;

    /**
     * A zero view side becomes -1, so the stored view size is never zero. For example, width 0 and
     * height 300 become -1 and 300, giving checkImageSize a view area of -300, a negative ratio
     * and no size mismatch.
     */
    public ImageRequest(String instanceId, String imageUrl, int viewWidth, int viewHeight, int limitWidth, int limitHeight, boolean cached, String callbackId) {
        if (viewWidth == 0) {
            viewWidth = -1;
        }
        if (viewHeight == 0) {
            viewHeight = -1;
        }
        this.instanceId = instanceId;
        this.imageUrl = imageUrl;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.limitWidth = limitWidth;
        this.limitHeight = limitHeight;
        this.cached = cached;
        this.callbackId = callbackId;
    }

    public String getInstanceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return instanceId;
    }

    public String getImageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return imageUrl;
    }

    public int getViewWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I",
                    new Object[]{this})).intValue();
        }
        return viewWidth;
    }

    public int getViewHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I",
                    new Object[]{this})).intValue();
        }
        return viewHeight;
    }

    public int getLimitWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()I",
                    new Object[]{this})).intValue();
        }
        return limitWidth;
    }

    public int getLimitHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I",
                    new Object[]{this})).intValue();
        }
        return limitHeight;
    }

    public boolean isCached() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z",
                    new Object[]{this})).booleanValue();
        }
        return cached;
    }

    public String getCallbackId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return callbackId;
    }

    /**
     * The URL can be changed after construction; checkImageSize reads it at dispatch time for its
     * log detail.
     */
    public void setImageUrl(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",
                    new Object[]{this, imageUrl});
            return;
        }
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("i.()Landroid/graphics/Bitmap;",
                    new Object[]{this});
        }
        return bitmap;
    }

    /**
     * Replaces any earlier bitmap without recycling it.
     */
    public void setBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V",
                    new Object[]{this, bitmap});
            return;
        }
        this.bitmap = bitmap;
    }

    public int getState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("j.()I",
                    new Object[]{this})).intValue();
        }
        return state;
    }

    public void setState(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V",
                    new Object[]{this, new Integer(state)});
            return;
        }
        this.state = state;
    }


}
