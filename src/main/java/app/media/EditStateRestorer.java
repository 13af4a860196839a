/*
 * Callback interface that hands saved edit state back to the editor, with one method per effect
 * kind (filter, graffiti, mosaic, pasters, tags), each tagged with a media type.
 */
package app.media;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.PasterTrack;

import java.util.List;

public interface EditStateRestorer {
    /**
     * 通知编辑部分恢复之前的编辑效果
     */
    public void restoreFilter(int mediaType, FilterRes1 filter);

    public void restoreGraffiti(int mediaType, DrawingTrack track);

    public void restoreMosaic(int mediaType, DrawingTrack track);

    public void restorePasters(int mediaType, List<PasterTrack> pasters);

    public void restoreTag(int mediaType, List<Tag> tags);
}
