/*
 * Abstract editor and player for a Project, built as a Closeable MediaComponent. openProject or
 * setProject supplies the project, and start, pause, stop and seekTo drive playback against
 * getPosition and getDuration. prepareOutput and releaseOutput manage the output, and tracks are
 * addressed by int id through getTrackCount, getTrackEnd and setTrack. The legacy resume, seek,
 * flush and recording methods are deprecated.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.media.MediaComponent;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.Closeable;

public abstract class ProjectEditor extends MediaComponent implements Closeable {
  public static transient volatile IpChange $ipChange;
  /**
   * Track ids: 0 for the primary track and 1 for the audio track.
   */
  public static final int TRACK_PRIMARY = 0;
  public static final int TRACK_AUDIO = 1;


  public abstract void openProject(@NonNull Project project, @NonNull VideoTrack hintStrategy);

  public abstract void setContentType(@Composition0.Content int contentType);

  public abstract void start();

  public abstract void stop();

  public abstract void pause();

  /**
   * Redeclared without a throws clause, so callers need not catch IOException.
   */
  public abstract void close();

  public abstract void flush();

  public abstract int getDuration();

  public abstract int getPosition();

  public abstract void seekTo(int position);

  @Deprecated
  public abstract void resumeLegacy();

  @Deprecated
  public abstract void seekLegacy();

  @Deprecated
  public abstract void flushLegacy();

  public abstract void prepareOutput();

  public abstract void releaseOutput();

  /**
   * 设置是否静音
   */
  public abstract void setMuted(boolean muted);

  public abstract int getTrackCount();

  public abstract int getTrackEnd(int trackId);

  @Deprecated
  public abstract void beginRecording();

  @Deprecated
  public abstract void endRecording();

  @Deprecated
  public abstract void cancelRecording();

  public abstract void setProject(@NonNull Project project);

  public abstract void setTrack(int primaryTrackId);
}
