package app.media;

import android.text.TextUtils;

import com.taobao.android.publisher.base.data.PostTag;

/**
 * A tag laid into a text: "#name " by default, or "name " when the tag's "#" is left to the
 * span's tip; two are the same tag when their names match.
 */
public class TagSpanData implements TextSource {
    public final PostTag tag;
    public boolean selected;
    public boolean withPrefix = true;

    public TagSpanData(PostTag tag) {
        this.tag = tag;
    }

    @Override
    public String getText() {
        return (withPrefix ? "#" : "") + tag.getTagName() + " ";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagSpanData && TextUtils.equals(tag.getTagName(), ((TagSpanData) other).tag.getTagName());
    }

    @Override
    public int hashCode() {
        return tag.getTagName() == null ? 0 : tag.getTagName().hashCode();
    }
}
