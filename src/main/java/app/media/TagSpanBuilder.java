package app.media;

import com.taobao.android.publisher.base.data.PostTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the span data of a list of tags and the text they cover together.
 */
public class TagSpanBuilder {

    /** One span data a tag; with the tip on, the tip shows the "#" and the text leaves it out. */
    public static List<TagSpanData> createSpanData(List<PostTag> tags, boolean enableTagPreTip) {
        List<TagSpanData> result = new ArrayList<>();
        for (PostTag tag : tags) {
            TagSpanData data = new TagSpanData(tag);
            data.withPrefix = !enableTagPreTip;
            result.add(data);
        }
        return result;
    }

    public static String buildText(boolean withPrefix, List<TagSpanData> tags) {
        StringBuilder text = new StringBuilder();
        for (TagSpanData tag : tags) {
            tag.withPrefix = withPrefix;
            text.append(tag.getText());
        }
        return text.toString();
    }
}
