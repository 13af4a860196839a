/*
 * Plain data holder pairing a title with a list of clip segments, with no logic.
 */
package app.media;

import com.taobao.taopai.clip.ClipSegment;

import java.util.List;

public class ClipDraft {
    public String title;
    public List<ClipSegment> clips;
}
