/*
 * Holds the settings for a map tile overlay, namely a source url, a z-index and the tile width and
 * height, bound from JSON keys of the same names by @JSONField on the fields. The accessors only
 * read and write those fields. Each one first hands the call to the shared static $ipChange hook
 * when that hook is set.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TileOverlay implements Serializable {
    /**
     * When it is non-null, every accessor forwards its signature string, this and its arguments to
     * ipc$dispatch instead of touching the field. It is static and transient, so it is not part of
     * serialized state.
     */
    public transient static volatile IpChange $ipChange;
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "zIndex")
    private double zIndex;
    @JSONField(name = "tileWidth")
    private int tileWidth;
    @JSONField(name = "tileHeight")
    private int tileHeight;

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this}));
        }
        return url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public double getzIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is unboxed through Number, so any numeric type it returns becomes
            // a double.
            return ((Number) ipChange.ipc$dispatch("getzIndex.()D", new Object[]{this})).doubleValue();
        }
        return zIndex;
    }

    public void setzIndex(double zIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is wrapped in a Double because ipc$dispatch takes its arguments as an
            // Object array.
            ipChange.ipc$dispatch("setzIndex.(D)V", new Object[]{this, new Double(zIndex)});
            return;
        }
        this.zIndex = zIndex;
    }

    public int getTileWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTileWidth.()I", new Object[]{this})).intValue();
        }
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed as an Integer for the same reason.
            ipChange.ipc$dispatch("setTileWidth.(I)V", new Object[]{this, new Integer(tileWidth)});
            return;
        }
        this.tileWidth = tileWidth;
    }

    public int getTileHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTileHeight.()I", new Object[]{this})).intValue();
        }
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTileHeight.(I)V", new Object[]{this, new Integer(tileHeight)});
            return;
        }
        this.tileHeight = tileHeight;
    }
}
