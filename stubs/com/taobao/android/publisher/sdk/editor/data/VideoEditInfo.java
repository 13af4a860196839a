// Stand-in for the publisher SDK's edit of a video (com.taobao.android.publisher.sdk.editor.data.VideoEditInfo): its filter, labels and cut, kept on the video as JSON.
package com.taobao.android.publisher.sdk.editor.data;

import java.util.List;

public class VideoEditInfo {
    public Filter filter;
    public List<RichLabel> labels;
    public Cut cut;
}
