// Stand-in for the AV SDK's render view under its short name (com.taobao.taobaoavsdk.widget.media.a_2): the surface a video is drawn on, fitted in (0) or filling (1) its frame.
package com.taobao.taobaoavsdk.widget.media;

public interface a_2 {
    void setAspectRatio(int aspectRatio);
}
