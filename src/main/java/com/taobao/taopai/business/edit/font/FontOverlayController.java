/*
 * Manages text overlays on a video editor, where each item pairs a TextTrack in the editor model
 * with a draggable TPSingleTouchView in the host's editor layer. Items are rebuilt from the
 * model's font track group when the layer size changes, added one at a time by addText, and
 * removed through their delete callback. A horizontal thumbnail strip seeks the timeline and,
 * while an item is selected, moves that item's in and out points, re-running clipTextToGroup on
 * them. Item visibility follows the playback time, and layoutItems writes on-screen positions back
 * to the tracks as fractions of the layer size.
 */
package com.taobao.taopai.business.edit.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.EditorModel;
import com.taobao.taopai.business.edit.PlaybackController;
import com.taobao.taopai.business.edit.TextEditorHost;
import com.taobao.taopai.business.edit.view.TPVideoClipAreaView;
import com.taobao.taopai.business.edit.view.TPVideoHorizonScrollView;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;

import app.media.FrameSequence;
import app.media.Logger7;
import app.media.TextBitmapRenderer;
import app.media.TextEditHolder;

/**
 * Registered on the editor layer, so every layout change of that layer calls loadFontItems with
 * the new size.
 */
public class FontOverlayController implements View.OnLayoutChangeListener {

    /**
     * Called by showInputPanel once the time and count checks pass; the add button passes -1 as
     * the index.
     */
    public interface OnInputTextListener {
        void onInputText(FontOverlayController controller, int index);
    }

    private Context context;
    private final FrameLayout editorLayer;
    /**
     * Holds one holder per on-screen item; after loadFontItems its order matches the child order
     * of the font track group.
     */
    private ArrayList<TextEditHolder> fontItems = new ArrayList<>();
    private final TextBitmapRenderer textRenderer = new TextBitmapRenderer();
    private final OnInputTextListener inputListener;
    private final EditorModel editorModel;
    private final PlaybackController timeline;
    private TextView fontButton;
    private TPVideoHorizonScrollView scrollView;
    /**
     * Item whose clip range the strip edits; null until an item is loaded, added or clicked, and
     * the strip callbacks do nothing while it is null.
     */
    private TextEditHolder currentItem;
    /**
     * Last layer size used by loadFontItems; both start at 0, so an unlaid-out 0x0 layer makes the
     * constructor's load return early when tracks exist.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * showInputPanel refuses to open once fontItems holds exactly this many items.
     */
    public static final int K_MAX_LIMIT = 4;
    public static final int K_INIT_OVERLAY_DURATION = 3000;
    /**
     * Milliseconds per thumbnail in the strip, and also the least time that must remain after the
     * playhead to add text.
     */
    public static final int DURATION_PER_IMG = 1000;

    /**
     * The context must implement TextEditorHost or the cast throws ClassCastException.
     */
    public FontOverlayController(Context context, View controlView, OnInputTextListener listener, EditorModel model) {
        this.context = context;
        editorLayer = ((TextEditorHost) context).getTextEditorLayer();
        editorLayer.addOnLayoutChangeListener(this);

        this.inputListener = listener;
        this.editorModel = model;

        // timeline and editorModel are set before initViews because the strip setup reads both.
        this.timeline = model.getTimeline();

        initViews(context, controlView);

        loadFontItems(editorLayer.getWidth(), editorLayer.getHeight());
    }

    /**
     * Passes every current item's track to clipTextToGroup with the present video track group, so
     * all items are linked in one pass.
     */
    public void commitTracks() {
        TrackGroup trackGroup = editorModel.getVideoTrackGroup();
        // link text tracks
        for (TextEditHolder item : fontItems) {
            ProjectTrackUtils.clipTextToGroup(item.textTrack, trackGroup);
        }
    }

    private void initViews(Context context, View contentView) {
        // Inflates into contentView, which must therefore be a ViewGroup.
        LayoutInflater.from(context).inflate(R.layout.tp_edit_font_edit_layout, (ViewGroup) contentView);

        scrollView = (TPVideoHorizonScrollView) contentView.findViewById(R.id.tp_edit_font_seekbar);

        // setup seek bar's content
        {
            FrameSequence frames = editorModel.createTimelineThumbnailer();
            // Total frames are used as the strip's duration and compared with millisecond times
            // elsewhere, so the two are treated as one unit.
            int duration = timeline.getTotalFrames();
            // setup frame capacity
            scrollView.init(frames, duration, DURATION_PER_IMG, new TPVideoClipAreaView.ClipAreaChangedListener() {
                @Override
                public void onClipStartChanged(long startTime) {
                    if (currentItem != null) {
                        TextTrack textTrack = currentItem.textTrack;
                        // The long start time is narrowed to int before being stored as the
                        // track's in point.
                        ProjectTrackUtils.setTrackInPointMs(textTrack, (int) startTime);
                        ProjectTrackUtils.clipTextToGroup(textTrack, editorModel.getVideoTrackGroup());
                    }
                }

                @Override
                public void onClipEndChanged(long endTime) {
                    if (currentItem != null) {
                        TextTrack textTrack = currentItem.textTrack;
                        ProjectTrackUtils.setTrackOutPointMs(textTrack, (int) endTime);
                        ProjectTrackUtils.clipTextToGroup(textTrack, editorModel.getVideoTrackGroup());
                    }
                }

                @Override
                public void onDragStarted() {
                    // Stops the strip from scrolling while a clip handle is being dragged, and
                    // onDragEnded restores it.
                    scrollView.disableInterceptTouchEvent();
                }

                @Override
                public void onDragEnded() {
                    scrollView.enableInterceptTouchEvent();
                }
            });
            // The range overlay stays hidden until an item is selected or added.
            scrollView.hideDragOverlay();
            scrollView.setScrollListener(new TPVideoHorizonScrollView.ScrollListener() {
                @Override
                public void onUserTouch() {
                    timeline.pause();
                }

                @Override
                public void onScrolled(float p) {
                    // p is the scrolled fraction; with 10000 total and p of 0.25 the timeline
                    // seeks to 2500.
                    int time = (int) (timeline.getTotalFrames() * p);
                    editorModel.getTimeline().seekTo(time);
                }
            });
        }

        fontButton = (TextView) contentView.findViewById(R.id.tev_edit_font);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPanel(-1);
            }
        });

        // Runs after the layer has been laid out and caches its size; loadFontItems later skips a
        // reload when the reported size equals these values.
        fontButton.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = editorLayer.getWidth();
                viewHeight = editorLayer.getHeight();
            }
        });
    }

    /**
     * disable the touch features on the every on-screen text item, thus the user can start typing on the
     * input panel without unexpected modification on the scene.
     */
    private void disableEditing() {
        // Turns off the touch handles on every item and hides the range overlay before the input
        // panel opens.
        for (TextEditHolder item : fontItems) {
            item.touchView.setEditable(false);
        }
        scrollView.hideDragOverlay();
    }

    /**
     * show input panel to add new text
     */
    private void showInputPanel(int position) {
        // check if has enough time left to add new text
        int mCurrentTimeMillis = timeline.getCurrentTimeMillis();

        // With 10000 total and the playhead at 9500 only 500 remain, less than 1000, so a toast is
        // shown and nothing else happens.
        if (timeline.getTotalFrames() - mCurrentTimeMillis < DURATION_PER_IMG) {
            Toast.makeText(context, context.getResources().getString(R.string.tp_edit_font_not_enough_time_left), Toast.LENGTH_SHORT).show();
            return;
        }

        // Playback is paused before the count check, so it stays paused even when the item limit
        // blocks the panel.
        timeline.pause();

        if (fontItems.size() == K_MAX_LIMIT) {
            Toast.makeText(context, context.getResources().getString(R.string.tp_edit_font_max_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        // show the edit panel.
        disableEditing();

        // The Throwable only carries the current call stack into the debug log.
        Logger7.logDebug("FontManager", "showInputPanel", new Throwable());

        inputListener.onInputText(this, position);
    }

    public void refreshLayout() {
        layoutItems(editorLayer.getWidth(), editorLayer.getHeight());
    }

    /**
     * adjust every on-screen item to a new canvas, and update the position information in each track.
     *
     * @param w new editor width
     * @param h new editor height
     */
    public void layoutItems(int w, int h) {
        // Text lines in the model are rebuilt from scratch in fontItems order, so removed items do
        // not linger.
        editorModel.clearTextLines();
        for (TextEditHolder item : fontItems) {
            TPSingleTouchView touchView = item.touchView;

            // Bounds are inset by half the control handle size; a left of 100 with a 40px control
            // gives 120, which on a 1000px layer stores a left of 0.12.
            int fixX = touchView.getLeft() + touchView.getControlWidth() / 2;
            int fixY = touchView.getTop() + touchView.getControlHeight() / 2;
            int fixRight = touchView.getRight() - touchView.getControlWidth() / 2;
            int fixBottom = touchView.getBottom() - touchView.getControlHeight() / 2;

            TextTrack textTrack = item.textTrack;
            ProjectTrackUtils.setTextLeft(textTrack, fixX / (float) w);
            ProjectTrackUtils.setTextTop(textTrack, fixY / (float) h);
            ProjectTrackUtils.setTextRight(textTrack, fixRight / (float) w);
            ProjectTrackUtils.setTextBottom(textTrack, fixBottom / (float) h);

            editorModel.addTextLine(item.textTrack);
        }
    }

    /**
     * re-initialize the on-screen items with the new canvas size, and load the state from data models.
     *
     * @param w new canvas width
     * @param h new canvas height
     */
    public void loadFontItems(int w, int h) {
        // Returns early when there are no stored text tracks, leaving the cached size and any
        // current items untouched.
        TrackGroup fontManager = editorModel.getFontModels();
        if (fontManager == null || !fontManager.hasChildNodes()) {
            return;
        }

        // skip, if there is no change happened
        if (viewWidth == w && viewHeight == h) {
            return;
        }

        // update new viewport size
        viewWidth = w;
        viewHeight = h;

        // Old views stay in the layer until attachItems removes every child below.
        fontItems.clear();
        for (DomNode node : fontManager.getChildNodes()) {
            // Every child of the font group is cast to TextTrack.
            TextTrack textTrack = (TextTrack) node;

            TPSingleTouchView touchView = new TPSingleTouchView(context);
            Bitmap fontBitmap = textRenderer.renderText(textTrack.getText(),
                textTrack.getFontSize(), textTrack.getTextColor(), textTrack.getTypeface());
            touchView.setImageBitmap(fontBitmap);
            // A track spanning 0.2 of the width with a 100px bitmap on a 1000px layer gets scale
            // 0.2 / 100 * 1000 = 2.0.
            touchView.setImageScale(((textTrack.getRightValue() - textTrack.getLeftValue()) / fontBitmap.getWidth()) * viewWidth);

            // Normalized bounds map back to pixels; left 0.4 and right 0.6 on 1000px give a center
            // of 500.
            float centerX = (textTrack.getLeftValue() + textTrack.getRightValue()) * w / 2;
            float centerY = (textTrack.getTopValue() + textTrack.getBottomValue()) * h / 2;
            touchView.setCenterPoint(new PointF(centerX, centerY));

            TextEditHolder item = new TextEditHolder();
            item.textTrack = textTrack;
            item.touchView = touchView;
            fontItems.add(item);

            touchView.setOnDeleteListener(new ItemDeleteListener(touchView));
            touchView.setOnClickListener(new ItemClickListener(touchView));
            // reset disable touch events
            touchView.setEditable(false);
        }

        //mark: last one default.
        currentItem = fontItems.get(fontManager.getChildNodes().getLength() - 1);
        currentItem.touchView.setEditable(true);
        attachItems(fontItems);
        // Besides showing or hiding items by time, this turns editing off on every item, including
        // the one just enabled.
        updateItemVisibility(timeline.getCurrentTimeMillis());
    }

    /**
     * add a new text item on the existing canvas.
     *
     * @param text      content text
     * @param fontSize  font size of the text
     * @param fontColor font color of the text
     * @param fontStyle font style of the text
     */
    public void addText(String text, float fontSize, int fontColor, int fontStyle) {
        // Creates the track through the model first; its position is computed below in the model's
        // output size, not the layer size.
        TextTrack textTrack = editorModel.createTextTrack();
        textTrack.setFontSize(fontSize);
        textTrack.setTextColor(fontColor);
        textTrack.setText(text);
        textTrack.setTypeface(fontStyle);

        currentItem = new TextEditHolder();
        currentItem.textTrack = textTrack;

        TPSingleTouchView view = new TPSingleTouchView(context);

        Bitmap fontBitmap = textRenderer.renderText(text, fontSize, fontColor, fontStyle);
        view.setImageBitmap(fontBitmap);
        // bind controllers
        view.setOnDeleteListener(new ItemDeleteListener(view));
        view.setOnClickListener(new ItemClickListener(view));
        // update the text item position, and store it in the item holder

        int w = editorModel.getWidth();
        int h = editorModel.getHeight();

        int editorWidth = editorLayer.getWidth();
        //暂时保持中心点在 0.5f,增加象限即可
        float v1 = (float) fontBitmap.getWidth() / w;
        float v2 = (float) fontBitmap.getHeight() / h;

        // With a 200px bitmap and a 720px model width, v1 is about 0.278, giving left 0.361 and
        // right 0.639 around the center.
        ProjectTrackUtils.setTextLeft(textTrack, 0.5f - v1 / 2);
        ProjectTrackUtils.setTextRight(textTrack, (0.5f) + v1 / 2);
        ProjectTrackUtils.setTextTop(textTrack, 0.5f - v2 / 2);
        ProjectTrackUtils.setTextBottom(textTrack, (0.5f) + v2 / 2);
        // This reduces to editorWidth / w; a 360px layer for a 720px model gives scale 0.5.
        float scale = v1 * editorWidth / fontBitmap.getWidth();

        // Centred in the on-screen editor layer.
        view.setCenterPoint(new PointF(editorWidth / 2f, editorLayer.getHeight() / 2f));
        view.setImageScale(scale);
        currentItem.touchView = view;

        // The item goes into the list and the model's text lines, and only its own view is added
        // to the layer, leaving existing views in place.
        fontItems.add(currentItem);
        editorModel.addTextLine(textTrack);

        attachItemView(currentItem);
        // Shows the initial drag overlay for 3000 ms so the new item's range can be set.
        scrollView.showInitDragOverlay(K_INIT_OVERLAY_DURATION);
    }

    /**
     * Switches an item's handles and, when enabling, shows the strip overlay over that track's in
     * and out points.
     */
    private void setItemEditableState(@NonNull TextEditHolder itemHolder, boolean editable) {
        itemHolder.touchView.setEditable(editable);
        if (editable) {
            scrollView.showDragOverlayRange(ProjectTrackUtils.getTrackInPointMs(itemHolder.textTrack),
                ProjectTrackUtils.getTrackOutPointMs(itemHolder.textTrack));
        } else {
            scrollView.hideDragOverlay();
        }
    }

    /**
     * update the item visibility according to the give timestamp.
     *
     * @param time a timestamp, would be used to compare with the items' pts range thus decide their visibility.
     */
    private void updateItemVisibility(int time) {
        if (fontItems == null || fontItems.size() == 0) {
            return;
        }

        // hide the items outside the given time, show the others
        for (TextEditHolder item : fontItems) {
            //其 PTS 一般和 Video Timeline上的不一致，因为前面有 Clip 效果 , clip 是将 VideoPTS -->  TrackPTS 映射关系
            if (!(ProjectTrackUtils.getTrackInPointMs(item.textTrack) <= time &&
                time < ProjectTrackUtils.getTrackOutPointMs(item.textTrack))) {
                // The range is half-open: with in 1000 and out 4000, time 4000 is already hidden.
                item.touchView.setVisibility(View.GONE);
            } else {
                item.touchView.setVisibility(View.VISIBLE);
            }

            // Every item loses its handles, so a seek or reload always leaves nothing selected for
            // editing.
            if (item.touchView.isEditable()) {
                item.touchView.setEditable(false);
            }
        }
    }

    /**
     * Moves the strip to framePts as a fraction of the total; 2500 of 10000 slides it to 0.25.
     */
    public void seekTo(long framePts) {
        // update the scroll view's position
        scrollView.slideViewTo(framePts * 1.0f / timeline.getTotalFrames());
        updateItemVisibility((int) framePts);
        scrollView.hideDragOverlay();
    }

    /**
     * attach an item to the view layer.
     */
    public void attachItemView(TextEditHolder item) {
        // Adds the view without clearing the layer, unlike attachItems.
        editorLayer.addView(item.touchView);
    }

    /**
     * attach every item to the view layer.
     */
    public void attachItems(ArrayList<TextEditHolder> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // Removes every child of the layer, not only earlier item views, before re-adding the
        // given items in list order.
        editorLayer.removeAllViews();
        for (TextEditHolder item : items) {
            editorLayer.addView(item.touchView);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        loadFontItems(right - left, bottom - top);
    }

    /**
     * Selects the clicked item: pauses playback, turns off handles on all other items and shows
     * the clicked one's range.
     */
    public class ItemClickListener implements View.OnClickListener {
        public TPSingleTouchView view;

        public ItemClickListener(TPSingleTouchView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            timeline.pause();

            for (TextEditHolder item : fontItems) {
                if (item.touchView != view) {
                    item.touchView.setEditable(false);
                } else {
                    currentItem = item;
                    setItemEditableState(item, true);
                }
            }
        }
    }

    /**
     * Removes its item when the delete handle fires, from the layer, from fontItems and from the
     * model's text lines.
     */
    public class ItemDeleteListener implements TPSingleTouchView.ViewTouchListener {
        public TPSingleTouchView view;

        public ItemDeleteListener(TPSingleTouchView view) {
            this.view = view;
        }

        @Override
        public void onDelete() {
            scrollView.hideDragOverlay();
            ViewGroup parent = (ViewGroup) view.getParent();
            // The view is detached from its parent before the list lookup.
            parent.removeView(view);

            for (int i = 0; i < fontItems.size(); i++) {
                TextEditHolder item = fontItems.get(i);
                if (item.touchView == view) {
                    // The loop breaks right after removing, so the shifted list is never iterated
                    // further.
                    fontItems.remove(item);
                    editorModel.removeTextLine(item.textTrack);
                    break;
                }
            }
        }
    }
}
