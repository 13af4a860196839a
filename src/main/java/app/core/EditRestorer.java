/*
 * Callback contract for restoring saved edits at an index: a filter, its paster tracks, or its
 * tags.
 */
package app.core;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.tixel.dom.v1.PasterTrack;

import java.util.List;

public interface EditRestorer {
    void restoreFilter(int index, FilterRes1 filter);

    void restorePasters(int index, List<PasterTrack> pasters);

    void restoreTag(int index, List<Tag> tags);
}
