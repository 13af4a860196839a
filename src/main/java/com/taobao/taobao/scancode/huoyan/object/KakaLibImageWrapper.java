/*
 * Wraps either a raw image frame (bytes, width, height, format) or a text string, together with a
 * decoded text, a weak Context reference, a MaType array and public crop, clip and rotation
 * fields. getYuvImage turns the frame into a YuvImage once and caches it. d chooses between the
 * text stored through a(String) and the constructor text according to the SDK level. Unlike the
 * other classes here it is not Serializable. Methods forward to the $ipChange hook when one is
 * set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.lang.ref.WeakReference;

public class KakaLibImageWrapper {
    public static transient volatile IpChange $ipChange;

    private byte[] data;
    private int width;
    private int height;
    private int format;
    /**
     * Held weakly so this wrapper does not keep the Context alive, which means e can return null
     * once the Context has been collected.
     */
    private WeakReference contextRef;
    private String text;
    private MaType[] maTypes;
    private YuvImage yuvImage;
    /**
     * These three public fields are read and written directly and bypass the hook forwarding.
     * clipRect starts null, rotation starts at 0 and cropRect starts null.
     */
    public Rect clipRect = null;
    public int rotation = 0;
    public Rect cropRect;
    private String decodedText;

    /**
     * Used for text input: data stays null, so getYuvImage on such a wrapper returns null.
     */
    public KakaLibImageWrapper(String text) {
        this.text = text;
    }

    /**
     * The byte array is stored by reference rather than copied, so later writes by the caller are
     * visible here.
     */
    public KakaLibImageWrapper(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public YuvImage getYuvImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvImage) ipChange.ipc$dispatch("a.()Landroid/graphics/YuvImage;", new Object[]{this});
        }
        // Cached after the first successful build, so later calls return the same object.
        if (this.yuvImage != null) {
            return this.yuvImage;
        }
        // A null array, or a format, width or height that is zero or less, returns null and caches
        // nothing; for example, width 0 gives null.
        if (this.data == null || this.format <= 0 || this.width <= 0 || this.height <= 0) {
            return null;
        }
        // Strides are passed as null, so YuvImage derives them from the format and width. A format
        // YuvImage does not support makes its constructor throw IllegalArgumentException.
        this.yuvImage = new YuvImage(this.data, this.format, this.width, this.height, null);
        return this.yuvImage;
    }

    public String b() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.text;
    }

    public String c() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return this.decodedText;
    }

    public void a(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            this.decodedText = text;
        }
    }

    public String d() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        // From API level 28 up, this returns the text stored through a(String); below that, it
        // returns the text given to the String constructor. Either can be null: on API 30 with
        // a(String) never called, the result is null.
        if (Build.VERSION.SDK_INT >= 28) {
            return c();
        }
        return b();
    }

    public void a(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            // Each call replaces the previous reference, and passing null stores a reference whose
            // get returns null.
            this.contextRef = new WeakReference(context);
        }
    }

    public Context e() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("e.()Landroid/content/Context;", new Object[]{this});
        }
        WeakReference ref = this.contextRef;
        if (ref == null) {
            return null;
        }
        return (Context) ref.get();
    }

    public void a(MaType[] types) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([Lcom/taobao/taobao/scancode/v2/result/MaType;)V", new Object[]{this, types});
        } else {
            this.maTypes = types;
        }
    }

    public MaType[] f() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MaType[]) ipChange.ipc$dispatch("f.()[Lcom/taobao/taobao/scancode/v2/result/MaType;", new Object[]{this});
        }
        return this.maTypes;
    }
}
