/*
 * Pairs a text track with the touch view used to place it, as plain public fields with no
 * behaviour.
 */
package app.media;

import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.tixel.dom.v1.TextTrack;

public class TextEditHolder {
    
    public TextTrack textTrack;
    public TPSingleTouchView touchView;
}
