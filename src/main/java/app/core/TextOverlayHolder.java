/*
 * Pairs a text track with the touch view that shows it; the holder has no behaviour of its own.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.tixel.dom.v1.TextTrack;

public class TextOverlayHolder {
    public static transient volatile IpChange $ipChange;

    public TextTrack track;
    public TPSingleTouchView touchView;
}
