/*
 * Full video editing contract: cut, filter and label editing plus typed apply and revert, surface
 * binding, undo query, edit-info export, playback access, reset and release; BaseVideoEditor
 * implements the editing part.
 */
package app.media;

import android.view.SurfaceView;

import com.taobao.android.publisher.sdk.editor.data.Video;
import com.taobao.android.publisher.sdk.editor.data.VideoEditInfo;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;

public interface VideoEditor extends CutEditor, FilterEditor, LabelEditor {
    void setSurfaceView(SurfaceView surfaceView);

    <T> void apply(ProjectUtils<T> data);

    <T> void revert(ProjectUtils<T> data);

    Video getVideo();

    boolean canUndo();

    VideoEditInfo getEditInfo();

    void release();

    Player getPlayer();

    void reset();
}
