/*
 * Hosts the video trim panel. It inflates a layout holding a SeekLineLayout and wires it to the
 * editor's playback controller and trim model. Player state events reach the seek line through
 * observer, which is registered in onViewCreated and removed in onDestroyView. Seek line gestures
 * flow back as seekTo and pause calls, and as cutVideo when onRestart reports drag as false.
 * cutVideo trims the source only when a handle has moved since the last trim, reports the range
 * and shows progress while the trim runs. Fragment arguments can set handle images and background
 * color, resolved through CustomizerManager.
 */
package com.taobao.taopai.container.edit.impl.modules.cut;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.core.VideoImportMonitor;
import app.media.CustomizerManager;
import app.media.EditorStateCallback;
import app.media.EditorViewModel;
import app.media.FrameSequence;
import app.media.InfoReporter;
import app.media.PlaybackController;
import app.media.TrimModel;

public final class CutPanelFragment extends CustomFragment<CutPanelModule> {
  public static transient volatile IpChange $ipChange;
  /**
   * The three fields are filled in onViewCreated before the seek callback is installed. cutVideo
   * relies on mVideoEditor and mSeekLineLayout already being set.
   */
  private PlaybackController mPlayerController;
  private TrimModel mVideoEditor;
  private SeekLineLayout mSeekLineLayout;
  /**
   * Kept in a field so that the same instance added in onViewCreated can be removed in
   * onDestroyView.
   */
  private final EditorStateCallback observer = new EditorStateCallback() {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onPlayStateChanged(String action, Object result) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("onPlayStateChanged.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, action, result});
      } else {
        int index;
        // Maps the action to an index first; any unknown action gets -1 and matches no case below.
        // A null action throws NullPointerException, as any Java string switch does.
        switch (action) {
          case "state_player_play":
            index = 0;
            break;
          case "state_player_pause":
            index = 1;
            break;
          case "state_player_prepare":
            index = 2;
            break;
          case "state_player_video_progress":
            index = 3;
            break;
          default:
            index = -1;
            break;
        }

        switch (index) {
          case 0:
            // 播放
            if (mSeekLineLayout != null) {
              mSeekLineLayout.setTargetPlaying(true);
            }
            break;
          case 1:
            // 暂停
            if (mSeekLineLayout != null) {
              mSeekLineLayout.setTargetPlaying(false);
            }
            break;
          case 2:
            // 准备
            if (mSeekLineLayout != null) {
              mSeekLineLayout.positionAnim();
            }
            break;
          case 3:
            // 时间间隔更新
            if (mSeekLineLayout != null) {
              // The progress event must carry an Integer in result; any other type throws
              // ClassCastException here.
              mSeekLineLayout.updateCurrentTimeMillis((Integer) result);
            }
            break;
        }
      }
    }

    @Override
    public void onEditorDataChanged(String action) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        // Only the dispatcher path has a body; otherwise editor data changes and command responses
        // are ignored.
        ipChange.ipc$dispatch("onEditorDataChanged.(Ljava/lang/String;)V", new Object[]{this, action});
      }
    }

    @Override
    public void onCommandResponse(String action, Object result) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("onCommandResponse.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, action, result});
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater factory, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    // Inflated with a null parent, so the root view's layout_ attributes are not resolved against
    // any container here.
    return ipChange != null && ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, factory, parent, savedInstanceState})
        : factory.inflate(R.layout.ly_cut_panel, null);
  }

  @SuppressLint({"ResourceType"})
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
    } else {
      super.onViewCreated(view, savedInstanceState);
      // getModule() must already return the module; the editor supplies both the playback
      // controller and the trim model whose clip the panel shows.
      EditorViewModel editor = getModule().getEditor();
      mPlayerController = editor.getPlayerModule();
      mVideoEditor = editor.getSourceModule();
      editor.addListener(observer);
      mSeekLineLayout = (SeekLineLayout) view.findViewById(R.id.edit_cut_seeklinelayout);
      // Customization runs only when arguments exist. A missing key yields null, which is passed
      // to getResourceId as is.
      if (getArguments() != null) {
        String seekBarLeft = getArguments().getString("key_seekBarLeft");
        String seekBarRight = getArguments().getString("key_seekBarRight");
        String seekBarLRCenter = getArguments().getString("key_seekBarLRCenter");
        String colorShader = getArguments().getString("key_colorShader");

        int left = CustomizerManager.getInstance().getResourceId(seekBarLeft);
        int right = CustomizerManager.getInstance().getResourceId(seekBarRight);
        int center = CustomizerManager.getInstance().getResourceId(seekBarLRCenter);
        int colorResId = CustomizerManager.getInstance().getResourceId(colorShader);
        mSeekLineLayout.setCustomSeekbarRes(left, right, center, colorResId);

        String moduleBgColor = getArguments().getString("key_module_bgcolor");
        // An empty or missing background key skips the lookup; a result of Integer.MIN_VALUE is
        // taken as no match and leaves the inflated background.
        if (moduleBgColor != null && !"".equals(moduleBgColor)) {
          int bgColor = CustomizerManager.getInstance().getResourceId(moduleBgColor);
          if (bgColor != Integer.MIN_VALUE) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
          }
        }
      }
      mSeekLineLayout.setAutoPlay(true);
      FrameSequence sessionClip = mVideoEditor.getSessionClip();
      // The seek line is loaded with the session clip, and getDuration() is passed for both length
      // arguments.
      mSeekLineLayout.initData(sessionClip, mVideoEditor.getDuration(), mVideoEditor.getDuration());
      mSeekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onSeekPosition(int time) {

          IpChange ipChange = $ipChange;
          if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(time)});
          } else {
            if (mPlayerController != null) {
              // Seeks first and pauses afterwards, so the player stays stopped at the chosen time.
              mPlayerController.seekTo(time);
              mPlayerController.pause();
            }

          }

        }

        @Override
        public void onRestart(int time, boolean drag) {
          IpChange ipChange = $ipChange;
          if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(time), new Boolean(drag)});
          } else {
            if (mPlayerController != null) {
              // The player is repositioned in both cases; a call with drag true only moves the
              // player, and a call with drag false also runs cutVideo.
              mPlayerController.seekTo(time);
            }
            if (!drag) {
              cutVideo();
            }
          }

        }

        @Override
        public void onCutTimeChanged(long timeMs) {
          IpChange ipChange = $ipChange;
          if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(timeMs)});
          } else {
            // Every cut time change shows a toast saying that clips under three seconds cannot be
            // cut; timeMs is not checked here.
            ToastUtil.showToast(getContext(), "3秒以下视频不支持裁剪");
          }
        }
      });
    }
  }

  /**
   * The last trimmed bounds, stored as progress times 1000. Both start at 0, so the first cutVideo
   * trims unless both handles read 0.
   */
  private long lastLeft;
  private long lastRight;

  private void cutVideo() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("cutVideo.()V", new Object[]{this});
    } else if (lastLeft != mSeekLineLayout.getLeftProgress() * 1000L
      || lastRight != mSeekLineLayout.getRightProgress() * 1000L) {
      lastLeft = mSeekLineLayout.getLeftProgress() * 1000L;
      lastRight = mSeekLineLayout.getRightProgress() * 1000L;
      InfoReporter.getInstance().setCutRange(lastLeft / 1000, lastRight / 1000);
      // The trim bounds are read again from the seek line rather than taken from lastLeft and
      // lastRight.
      mVideoEditor.trim(mSeekLineLayout.getLeftProgress() * 1000L, mSeekLineLayout.getRightProgress() * 1000L,
          new TrimModel.TrimListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTrimBegin() {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
              } else {
                showProgress();
              }

            }

            @Override
            public void onTrimEnd(boolean result) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(result)});
              } else {
                // The progress indicator is dismissed on every end, success or failure, before the
                // failure toast and the monitor report.
                dismissProgress();

                if (!result) {
                  ToastUtil.showToast(getContext(), "视频裁剪失败！");
                  VideoImportMonitor.reportFailure("", "2", "fail to cut video");
                }
              }

            }
          });
      // Runs once trim() returns, whatever result onTrimEnd reports, and only when the bounds
      // changed.
      TPUTUtil.VideoWatch.trackCutSure();
    }
  }

  @Override
  public void onDestroyView() {
    // Has no dispatcher check, so the removal runs on every call and undoes the addListener made
    // in onViewCreated; getModule() must still be available here.
    getModule().getEditor().removeListener(observer);
    super.onDestroyView();
  }

  public static Object ipc$super(CutPanelFragment fragment, String name, Object... args) throws InstantReloadException {
    // Only a name with the single accepted hash code is served, by running the superclass's
    // onViewCreated; every other name throws InstantReloadException.
    if (name.hashCode() != 1860817453) {
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          name, Integer.valueOf(name.hashCode()),
          "com/taobao/taopai/container/edit/impl/modules/cut/CutPanelFragment"));
    }
    fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
    return null;
  }

  /**
   * Gives the static ipc$super a way to reach the superclass's onViewCreated on a given instance.
   */
  private void super$onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
