/*
 * Shows text labels as touch views laid over the video and keeps them in step with the "type_font"
 * items of the overlay controller. After layout, reconstructExistFont rebuilds a view for each
 * stored track from its normalized edges, and addFont places a new label at the centre. Playback
 * progress events show or hide each label by its track's in and out points. On commit, saveFonts
 * deletes the font tracks and re-enables one item per holder, with edges taken from the view's
 * position and divided by the container size recorded after layout. The holder list comes from the
 * owner module and is shared with the click and delete listeners.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.taopai.container.module.fragment.CustomFragment;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.List;

import app.media.EditorStateCallback;
import app.media.OverlayTrackController;
import app.media.PlaybackController;
import app.media.TextBitmapRenderer;
import app.media.TextEditHolder;
import app.media.TrimModel;

/**
 * 文字贴纸浮层
 *
 */
public final class TextLabelOverlayFragment extends CustomFragment<TextLabelOverlayModule> implements EditorStateCallback {
  /**
   * These three controllers are set in onViewCreated, so the methods that use them must not run
   * before it.
   */
  private TrimModel mVideoEditor;
  private PlaybackController mPlayerController;
  private OverlayTrackController mDecorationEditor;
  private final TextBitmapRenderer textRasterizer = new TextBitmapRenderer();

  /**
   * Container size recorded by the post runnable after layout; saveFonts() divides by these
   * values, which stay 0 until that runnable has run.
   */
  private int width;
  private int height;

  private ViewGroup mContainerView;
  /**
   * Holder list obtained from the owner; its order matters because reconstructExistFont selects
   * the last entry.
   */
  private ArrayList<TextEditHolder> fontViewModels;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ly_textlabel_overlay, null);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mContainerView = (ViewGroup) view;
    mVideoEditor = this.getModule().getEditor().getSourceModule();
    mDecorationEditor = this.getModule().getEditor().getExternalModule();
    mPlayerController = this.getModule().getEditor().getPlayerModule();
    fontViewModels = getModule().getOwner().getFontViewModels();
    // Registers this fragment for the player and editor callbacks below; onDestroy unregisters it.
    getModule().getEditor().addListener(this);

    getModule().getOwner().setResetListener(new OverlayResetListener(this));
    // Posted so that the container has been measured; before layout, getWidth and getHeight return
    // 0.
    mContainerView.post(new Runnable() {
      @Override
      public void run() {
        reconstructExistFont(mContainerView.getWidth(), mContainerView.getHeight());
        width = mContainerView.getWidth();
        height = mContainerView.getHeight();
      }
    });
  }

  /**
   * Works on the owner's selectedViewModel, which must be set before the call; createView attaches
   * its touch view before the track is enabled.
   */
  void addFont() {
    TextTrack textTrack = createView(getModule().getOwner().selectedViewModel);

    fontViewModels.add(getModule().getOwner().selectedViewModel);

    OverlayTrackController.TrackItem item = new OverlayTrackController.TrackItem();

    item.type = "type_font";
    item.track = textTrack;

    mDecorationEditor.enableItem(item);
  }

  private TextTrack createView(TextEditHolder holder) {
    TPSingleTouchView touchView = new TPSingleTouchView(getContext());
    Bitmap bitmap = textRasterizer.renderText(holder.textTrack.getText(), holder.textTrack.getFontSize(), holder.textTrack.getTextColor(), holder.textTrack.getTypeface());
    touchView.setImageBitmap(bitmap);
    touchView.setOnDeleteListener(new FontDeleteListener(touchView));
    touchView.setOnClickListener(new FontClickListener(touchView));
    final int vqVideoW = mVideoEditor.getWidth();
    final int vqVideoH = mVideoEditor.getHeight();
    final int viewW = mContainerView.getWidth();
    // The bitmap width is taken as a fraction of the video width. For example, with a 200 px
    // bitmap, a 1000 px video and a 500 px container, scaleNormalized is 0.2 and scaleX is
    // 0.2*500/200 = 0.5. The bitmap therefore shows 100 px wide, the same 0.2 of the container,
    // with edges at 0.4 and 0.6.
    float scaleNormalized = bitmap.getWidth() / (float) vqVideoW;
    float scaleX = scaleNormalized * viewW / bitmap.getWidth();

    // Height is normalized against the video height, not the container height.
    float heightNormalized = bitmap.getHeight() / (float) vqVideoH;

    TextTrack textTrack = holder.textTrack;
    ProjectTrackUtils.setTextLeft(textTrack, 0.5f - scaleNormalized / 2);
    ProjectTrackUtils.setTextRight(textTrack, 0.5f + scaleNormalized / 2);
    ProjectTrackUtils.setTextTop(textTrack, 0.5f - heightNormalized / 2);
    ProjectTrackUtils.setTextBottom(textTrack, 0.5f + heightNormalized / 2);

    touchView.setCenterPoint(new PointF(viewW / 2f, mContainerView.getHeight() / 2f));
    touchView.setImageScale(scaleX);
    holder.touchView = touchView;
    fontViewCreated(holder);
    return textTrack;
  }

  /**
   * 基于保存的视频贴纸信息，加载贴纸的位置，属性等
   *
   * @param containerW 容器宽度，用于计算居中
   * @param containerH 容器高度，用于计算居中
   */
  public void reconstructExistFont(int containerW, int containerH) {
    mDecorationEditor.setTypeEnabled("type_font", false);
    List<OverlayTrackController.TrackItem> list = mDecorationEditor.listItems("type_font");
    // On a null or empty list, the method returns before fontViewModels is cleared, so any
    // existing holders are kept.
    if (list == null || list.size() == 0) {
      return;
    }

    fontViewModels.clear();

    for (OverlayTrackController.TrackItem item : list) {
      TextTrack textTrack = (TextTrack) item.track;

      TPSingleTouchView touchView = new TPSingleTouchView(getContext());
      Bitmap bitmap = textRasterizer.renderText(textTrack.getText(), textTrack.getFontSize(), textTrack.getTextColor(), textTrack.getTypeface());
      touchView.setImageBitmap(bitmap);

      //这里不太对。vproj保存贴纸信息时，并没有记录编辑时的屏幕尺寸，所以这里使用的尺寸可能与编辑时不一样。
      float scale = (containerW * (textTrack.getRightValue() - textTrack.getLeftValue())) / bitmap.getWidth();
      touchView.setImageScale(scale);
      //贴纸额中心点坐标
      float centerX = containerW * (textTrack.getLeftValue() + textTrack.getRightValue()) / 2;
      float centerY = containerH * (textTrack.getTopValue() + textTrack.getBottomValue()) / 2;
      touchView.setCenterPoint(new PointF(centerX, centerY));

      TextEditHolder holder = new TextEditHolder();
      holder.textTrack = textTrack;
      holder.touchView = touchView;
      fontViewModels.add(holder);
      touchView.setOnDeleteListener(new FontDeleteListener(touchView));
      touchView.setOnClickListener(new FontClickListener(touchView));
      // Every rebuilt view starts non-editable; only the one selected after the loop is switched
      // on.
      touchView.setEditable(false);
    }
    // The list was cleared and then given one holder per item, so list.size() - 1 is the last
    // holder.
    getModule().getOwner().selectedViewModel = fontViewModels.get(list.size() - 1);
    getModule().getOwner().selectedViewModel.touchView.setEditable(true);
    // Views are attached only after all holders exist; preViewFonts then sets visibility for the
    // current time and also clears the editable flag on every holder, including the one just
    // selected.
    fontAttachViews(fontViewModels);
    preViewFonts(mPlayerController.getCurrentTime());

    updateEffectPoint();
  }

  /**
   * Maps each holder's text track onto the source module's track group.
   */
  public void updateEffectPoint() {
    TrackGroup trackGroup = mVideoEditor.getTrackGroup();

    for (TextEditHolder editHolder : fontViewModels) {
      ProjectTrackUtils.mapTextToGroup(editHolder.textTrack, trackGroup);
    }
  }

  /**
   * Does nothing for a null or empty list.
   */
  public void fontAttachViews(ArrayList<TextEditHolder> fontModels) {
    if (fontModels == null || fontModels.size() == 0) {
      return;
    }
    for (TextEditHolder holder : fontModels) {
      mContainerView.addView(holder.touchView);
    }
  }

  public void saveFonts() {
    saveFonts(width, height);
  }

  /**
   * Existing font tracks are deleted first, so deleted labels leave no item behind and each
   * remaining holder is enabled once.
   */
  public void saveFonts(int width, int height) {
    mDecorationEditor.deleteTracks("type_font");

    for (TextEditHolder holder : fontViewModels) {
      TPSingleTouchView touchView = holder.touchView;
      // Each edge is inset by half the control width or height. For example, a left of 100 with a
      // control width of 40 gives 120, which is 0.24 of a 500 px width.
      int left = touchView.getLeft() + touchView.getControlWidth() / 2;
      int top = touchView.getTop() + touchView.getControlHeight() / 2;
      int right = touchView.getRight() - touchView.getControlWidth() / 2;
      int bottom = touchView.getBottom() - touchView.getControlHeight() / 2;

      ProjectTrackUtils.setTextLeft(holder.textTrack, left / (float) width);
      ProjectTrackUtils.setTextTop(holder.textTrack, top / (float) height);
      ProjectTrackUtils.setTextRight(holder.textTrack, right / (float) width);
      ProjectTrackUtils.setTextBottom(holder.textTrack, bottom / (float) height);

      OverlayTrackController.TrackItem item = new OverlayTrackController.TrackItem();
      item.type = "type_font";

      item.track = holder.textTrack;

      mDecorationEditor.enableItem(item);
    }
  }

  /**
   * Adds a single holder's view; createView calls it for newly added labels.
   */
  public void fontViewCreated(TextEditHolder holder) {
    mContainerView.addView(holder.touchView);
  }

  @Override
  public void onCommandResponse(String type, Object data) {

  }

  @Override
  public void onPlayStateChanged(String type, Object data) {
    // Only progress events are handled, and their data is cast to an int position in milliseconds.
    switch (type) {
      case "state_player_video_progress":
        preViewFonts((int) data);
        break;
    }
  }

  //预览贴纸，基于当前播放时间
  private void preViewFonts(int currentPlayerPositionMs) {
    if (fontViewModels == null || fontViewModels.size() == 0) {
      return;
    }

    for (TextEditHolder holder : fontViewModels) {
      // A label is visible for in <= t < out; with in 1000 and out 3000, it shows at t = 1000 and
      // is hidden at t = 3000.
      if (ProjectTrackUtils.getTrackInPointMs(holder.textTrack) <= currentPlayerPositionMs) {
        if (currentPlayerPositionMs < ProjectTrackUtils.getTrackOutPointMs(holder.textTrack)) {
          holder.touchView.setVisibility(View.VISIBLE);
        } else {
          holder.touchView.setVisibility(View.GONE);
        }
      } else {
        holder.touchView.setVisibility(View.GONE);
      }

      // Every preview pass leaves all labels non-editable.
      if (holder.touchView.isEditable()) {
        holder.touchView.setEditable(false);
      }
    }
  }

  @Override
  public void onEditorDataChanged(String type) {

  }

  /**
   * Unlike a bare setEditable, this also tells the owner about the drag range for the holder.
   */
  private void setFontEditable(@NonNull TextEditHolder textEditHolder, boolean editable) {
    textEditHolder.touchView.setEditable(editable);
    getModule().getOwner().notifyDragRange(textEditHolder, editable);
  }

  public class FontDeleteListener implements TPSingleTouchView.ViewTouchListener {
    public TPSingleTouchView touchView;

    public FontDeleteListener(TPSingleTouchView touchView) {
      this.touchView = touchView;
    }

    /**
     * Removes the view from its parent, then removes the first holder with the same touch view and
     * disables its track. The break stops iteration right after removing from the list being
     * indexed.
     */
    @Override
    public void onDelete() {
      getModule().getOwner().notifyDragHidden();

      ViewGroup parent = (ViewGroup) touchView.getParent();
      parent.removeView(touchView);
      for (int position = 0; position < fontViewModels.size(); position++) {
        TextEditHolder holder = fontViewModels.get(position);
        if (holder.touchView == touchView) {
          fontViewModels.remove(holder);

          OverlayTrackController.TrackItem item = new OverlayTrackController.TrackItem();

          item.type = "type_font";
          item.track = holder.textTrack;

          mDecorationEditor.disableItem(item);
          break;
        }
      }
    }
  }

  public class FontClickListener implements View.OnClickListener {

    public TPSingleTouchView touchView;

    public FontClickListener(TPSingleTouchView touchView) {
      this.touchView = touchView;
    }

    @Override
    public void onClick(View v) {
      mPlayerController.pause();
      for (TextEditHolder holder : fontViewModels) {
        if (holder.touchView != touchView) {
          holder.touchView.setEditable(false);
        } else {
          getModule().getOwner().selectedViewModel = holder;
          setFontEditable(holder, true);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    // Undoes the registrations made in onViewCreated: the owner's reset listener and the editor
    // listener.
    super.onDestroy();
    getModule().getOwner().clearResetListener();
    getModule().getEditor().removeListener(this);
  }

  @Override
  public void commit() {
    super.commit();
    saveFonts();
  }
}
