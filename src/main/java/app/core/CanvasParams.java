/*
 * Holds the attributes of one canvas: size, stacking order, flags for transparency, auto refresh,
 * hiding and WebGL, a list of extra strings, and the protocol version and session id.
 * CanvasEmbedView reads width and height from the renderer's copy to detect resizes. It also sets
 * the protocol version and session id on a freshly built instance before handing it to the
 * renderer. Each accessor except setWebGL first offers the call to a handler object stored in
 * $ipChange.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CanvasParams {
    public static transient volatile IpChange $ipChange;
    /**
     * Width and height stay 0 until set. The setters take whole numbers and store them as floats,
     * so setWidth(300) makes getWidth return 300.0.
     */
    private float width = 0.0f;
    private float height = 0.0f;
    /**
     * Null until setExtras is called, so getExtras can return null.
     */
    private List<String> extras;
    /**
     * Defaults to the empty string rather than null, unlike sessionId.
     */
    private String protocolVersion = "";
    private String sessionId;
    /**
     * The four flags start false and change only through their setters.
     */
    private boolean transparent = false;
    private boolean autoRefresh = false;
    /**
     * Starts at 0, as an int field does, until setZIndex is called.
     */
    private int zIndex;
    private boolean hidden = false;
    private boolean webGL = false;
    public void setProtocolVersion(final String protocolVersion) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, protocolVersion });
            return;
        }
        this.protocolVersion = protocolVersion;
    }
    public void setSessionId(final String sessionId) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] { this, sessionId });
            return;
        }
        this.sessionId = sessionId;
    }

    public String getProtocolVersion() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[] { this });
        }
        return this.protocolVersion;
    }

        /**
         * Null until setSessionId is called; CanvasEmbedView copies its own session id here, and
         * that id may itself be null.
         */
        public String getSessionId() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this });
        }
        return this.sessionId;
    }

    public int getZIndex() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("g.()I", new Object[] { this })).intValue();
        }
        return this.zIndex;
    }
    public void setWidth(final int width) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[] { this, width });
            return;
        }
        this.width = width;
    }

    public void setHeight(final int height) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[] { this, height });
            return;
        }
        this.height = height;
    }
        /**
         * Returned as stored; the int setters only store whole values, so these setters never give
         * a fractional width.
         */
        public float getWidth() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("c.()F", new Object[] { this })).floatValue();
        }
        return this.width;
    }
        public void setTransparent(final boolean transparent) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, transparent });
            return;
        }
        this.transparent = transparent;
    }

    public void setAutoRefresh(final boolean autoRefresh) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[] { this, autoRefresh });
            return;
        }
        this.autoRefresh = autoRefresh;
    }

        public boolean isTransparent() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("e.()Z", new Object[] { this });
        }
        return this.transparent;
    }
        public boolean isAutoRefresh() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("f.()Z", new Object[] { this });
        }
        return this.autoRefresh;
    }

    public float getHeight() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d.()F", new Object[] { this })).floatValue();
        }
        return this.height;
    }

       /**
        * No range check is made; negative values are stored as given.
        */
       public void setZIndex(final int zIndex) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(I)V", new Object[] { this, zIndex });
            return;
        }
        this.zIndex = zIndex;
    }
      /**
       * Returns the stored list itself, not a copy, or null if none was set.
       */
      public List<String> getExtras() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return (List<String>)ipChange.ipc$dispatch("h.()Ljava/util/List;", new Object[] { this });
        }
        return this.extras;
    }
        /**
         * Keeps the caller's list itself, so later changes to that list show through getExtras.
         */
        public void setExtras(final List<String> extras) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[] { this, extras });
            return;
        }
        this.extras = extras;
    }
            public void setHidden(final boolean hidden) {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[] { this, hidden });
            return;
        }
        this.hidden = hidden;
    }
     public boolean isHidden() {
        final IpChange ipChange = CanvasParams.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("i.()Z", new Object[] { this });
        }
        return this.hidden;
    }

    /**
     * Whether the canvas draws with WebGL (its type "webgl") rather than 2D.
     */
    public void setWebGL(final boolean webGL) {
        this.webGL = webGL;
    }
}
