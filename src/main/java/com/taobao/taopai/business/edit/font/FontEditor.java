/*
 * Keeps text overlays on the video preview. Each overlay pairs a TextTrack in the editor model
 * with a draggable TPSingleTouchView in the host's container, and the pairs are held in items. A
 * thumbnail seek bar scrubs playback and edits the start and end times of the selected overlay.
 * The font button checks time and count limits, then hands off to the InputCallback, while addText
 * builds a new overlay from given text. Overlay bounds live in the track as fractions of the
 * frame: addText and layoutItems write them, and rebuildItems reads them back when the container
 * size changes.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.EditContainerHost;
import com.taobao.taopai.business.edit.EditorModel;
import com.taobao.taopai.business.edit.PlaybackController;
import com.taobao.taopai.business.edit.view.TPVideoClipAreaView;
import com.taobao.taopai.business.edit.view.TPVideoHorizonScrollView;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;

import app.core.FrameSource;
import app.core.LogUtils2;
import app.core.TextBitmapRenderer;
import app.core.TextOverlayHolder;

public class FontEditor implements View.OnLayoutChangeListener {

    /**
     * Passed to the seek bar as the time each thumbnail covers, and used by tryAddText as the
     * least time, 1000 ms, that must remain after the playhead before text can be added.
     */
    public static final int DURATION_PER_IMG = 1000;

    /**
     * Length in milliseconds of the first drag range shown on the seek bar after addText creates
     * an overlay.
     */
    public static final int K_INIT_OVERLAY_DURATION = 3000;

    //最多四条
    public static final int K_MAX_LIMIT = 4;

    /**
     * When this hook is non-null, every method forwards its call and arguments to it and skips its
     * own body; the anonymous and inner classes carry their own hook.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * One holder per overlay, in the order the views were added to the container; rebuildItems
     * refills it in track-group child order.
     */
    private ArrayList<TextOverlayHolder> items = new ArrayList<>();

    private TPVideoHorizonScrollView seekBar;

    private TextView fontButton;

    private Context context;

    private final FrameLayout container;

    /**
     * Overlay whose start and end times the seek bar callbacks change; it stays null until
     * rebuildItems finds tracks or addText runs.
     */
    private TextOverlayHolder selected;

    /**
     * With lastHeight, the container size the items were last built for; rebuildItems does nothing
     * when it is given this same size.
     */
    private int lastWidth;

    private int lastHeight;

    private final EditorModel editor;

    private final PlaybackController timeline;

    private final InputCallback inputCallback;

    private final TextBitmapRenderer bitmapRenderer = new TextBitmapRenderer();

    /**
     * The context must implement EditContainerHost, or the cast throws ClassCastException. The
     * editor registers as a layout listener on the container so later size changes reach
     * rebuildItems.
     */
    public FontEditor(Context context, View groupView, InputCallback inputCallback, EditorModel editor) {
        this.context = context;
        this.container = ((EditContainerHost)context).getContainerView();
        this.container.addOnLayoutChangeListener(this);
        this.inputCallback = inputCallback;
        this.editor = editor;
        this.timeline = editor.getTrackState();
        //绑定视图
        initViews(context, groupView);
        // lastWidth and lastHeight start at 0, so this rebuilds only if the container already has
        // a nonzero width or height.
        rebuildItems(container.getWidth(), container.getHeight());
    }

    /**
     * Adds each overlay's track to the editor's main track group, in items order.
     */
    public void applyToGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        TrackGroup trackGroup = editor.getMainTrackGroup();
        for(TextOverlayHolder holder : items){
            ProjectDocumentHelper.addTrackToGroup(holder.track, trackGroup);
        }
    }

    /**
     * Inflates the font panel into groupView, then wires the seek bar, the scroll listener and the
     * font button to this editor's state.
     */
    private void initViews(final Context context, View groupView) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, groupView});
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.tp_edit_font_edit_layout, (ViewGroup) groupView);

        seekBar = (TPVideoHorizonScrollView) groupView.findViewById(R.id.tp_edit_font_seekbar);

        final FrameSource frameSource = editor.getRenderer();

        long duration = timeline.getDurationMillis();

        // The seek bar gets the renderer's frames, the timeline duration narrowed to int, and the
        // per-thumbnail time; its clip callbacks change only the selected overlay's track.
        seekBar.init(frameSource, (int)duration, DURATION_PER_IMG, new TPVideoClipAreaView.OnClipChangeListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onStartTimeChanged(long time) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(J)V", new Object[]{this, time});
                    return;
                }

                if (selected != null) {
                    TextTrack track = selected.track;
                    // The new time is narrowed to int milliseconds, and the main group is then
                    // updated so it holds the changed track.
                    ProjectDocumentHelper.setStartTime((Track) track, (int) time);
                    ProjectDocumentHelper.updateTrackInGroup(track, editor.getMainTrackGroup());
                }
            }

            @Override
            public void onEndTimeChanged(long time) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(J)V", new Object[]{this, time});
                    return;
                }

                if (selected != null) {
                    TextTrack track = selected.track;
                    ProjectDocumentHelper.setEndTime((Track) track, (int) time);
                    ProjectDocumentHelper.updateTrackInGroup(track, editor.getMainTrackGroup());
                }
            }

            @Override
            public void onDragStart() {

                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                // Touch interception on the scroll view stays off for the whole drag and is turned
                // back on in onDragEnd.
                seekBar.disableInterceptTouchEvent();
            }

            @Override
            public void onDragEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }

                seekBar.enableInterceptTouchEvent();
            }
        });
        seekBar.hideDragOverlay();
        seekBar.setScrollListener(new TPVideoHorizonScrollView.OnScrollListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onScroll(float fraction) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(F)V", new Object[]{this, Float.valueOf(fraction)});
                    return;
                }

                // Maps the scroll fraction onto the timeline; for example a duration of 10000 ms
                // and a fraction of 0.25 give a seek to 2500 ms.
                int position = (int) (timeline.getDurationMillis() * fraction);
                FontEditor.this.editor.getTrackState().seekTo(position);
            }

            @Override
            public void onScrollStart() {

                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                // Playback is paused as soon as the user starts scrolling, before any onScroll
                // seeks.
                timeline.pause();
            }
        });

        fontButton = (TextView) groupView.findViewById(R.id.tev_edit_font);
        fontButton.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // A type of -1 is passed straight through to InputCallback.onInputText.
                tryAddText(-1);
            }
        });

        // The runnable runs later on the UI thread and records the container size then. A later
        // rebuildItems with that same size then does nothing.
        fontButton.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                lastWidth = container.getWidth();
                lastHeight = container.getHeight();
            }
        });
    }

    /**
     * Turns off editing on every overlay and hides the seek bar's drag range, so no overlay stays
     * selected on screen.
     */
    private void clearEditing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        for (TextOverlayHolder item : items) {
            item.touchView.setEditable(false);
        }
        seekBar.hideDragOverlay();
    }

    /**
     * Receives this editor and the type that tryAddText was given.
     */
    public interface InputCallback {
        void onInputText(FontEditor editor, int type);
    }

    /**
     * The checks run in order: remaining time first, then a pause, then the count limit. For
     * example, with a duration of 5000 ms and a position of 4500 ms only 500 ms is left, so the
     * toast shows and playback is not paused.
     */
    private void tryAddText(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(type)});
            return;
        }

        int position = timeline.getPositionMillis();
        long left = timeline.getDurationMillis() - position;
        if (left < DURATION_PER_IMG) {
            Toast.makeText(context, context.getResources().getString(R.string.tp_edit_font_not_enough_time_left), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        timeline.pause();
        // With K_MAX_LIMIT overlays already present, the request is refused after the pause and
        // before any editing state changes.
        if (items.size() == K_MAX_LIMIT) {
            Toast.makeText(context, context.getResources().getString(R.string.tp_edit_font_max_tips), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        clearEditing();

        // A new Throwable is logged so the trace records the call stack that opened the input
        // panel.
        LogUtils2.trace("FontManager", "showInputPanel", new Throwable());
        inputCallback.onInputText(this, type);
    }

    /**
     * Writes the overlay bounds back using the container's current size.
     */
    public void relayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        layoutItems(container.getWidth(), container.getHeight());
    }

    /**
     * Each view's bounds are moved in by half the control size on every side, then stored as
     * fractions of width and height. For example, a left of 100 with a control width of 40 gives
     * 120, and 120/1080 is about 0.111. Each track is then registered with the editor again.
     */
    public void layoutItems(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }

        // The editor's tracks are refreshed before each overlay track is added back to it.
        editor.refreshTracks();
        for (TextOverlayHolder overlayHolder : items) {

            TPSingleTouchView view = overlayHolder.touchView;

            int left = view.getLeft() + view.getControlWidth() / 2;
            int top = view.getTop() + view.getControlHeight() / 2;
            int right = view.getRight() - view.getControlWidth() / 2;
            int bottom = view.getBottom() - view.getControlHeight() / 2;

            ProjectDocumentHelper.setLeftValue(overlayHolder.track, left/(float)width);
            ProjectDocumentHelper.setTopValue(overlayHolder.track, top/(float)height);
            ProjectDocumentHelper.setRightValue(overlayHolder.track, right/(float)width);
            ProjectDocumentHelper.setBottomValue(overlayHolder.track, bottom/(float)height);

            //register text track
            editor.addTextTrack(overlayHolder.track);
        }
    }

    /**
     * Returns at once when there is no text group or it has no children, leaving items and the
     * views as they are.
     */
    public void rebuildItems(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(II)V", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }

        final TrackGroup textTrackGroup = editor.getTrackGroup();
        if(textTrackGroup==null||!textTrackGroup.hasChildNodes()) {
            return;
        }

        // Rebuilds only on a real size change and stores the new size first.
        if(lastWidth!=width||lastHeight!=height) {
            //更新旧size
            lastWidth = width;
            lastHeight = height;
            // Clearing the list does not detach the old views; setItemViews below replaces the
            // container's children.
            items.clear();
            for (DomNode node : textTrackGroup.getChildNodes()) {

                // Every child of the group is cast to TextTrack; any other node type throws
                // ClassCastException.
                TextTrack track = (TextTrack)node;

                //创建控件
                TPSingleTouchView overlayView = new TPSingleTouchView(context);

                Bitmap bitmap = bitmapRenderer.renderText(track.getText(),
                        track.getFontSize(), track.getTextColor(),
                        track.getTypeface());
                overlayView.setImageBitmap(bitmap);
                // This is the stored width fraction per bitmap pixel, so multiplying by lastWidth,
                // which equals width here, gives the on-screen scale. For example, with left 0.25,
                // right 0.75, a 200 px bitmap and a width of 1080, the scale is 0.5/200*1080 =
                // 2.7.
                float widthRatio = (track.getRightValue()-track.getLeftValue())/bitmap.getWidth();
                overlayView.setImageScale(widthRatio*lastWidth);//利用预览坐标系为真实像素值，再适应当前大小
                // The center is the midpoint of the stored fractions times the new size; for
                // example (0.25+0.75)/2*1080 = 540.
                float centerX = ((track.getLeftValue()+track.getRightValue())/2)*width;//适配宽高变化
                float centerY = ((track.getTopValue()+track.getBottomValue())/2)*height;
                overlayView.setCenterPoint(new PointF(centerX, centerY));

                TextOverlayHolder holder = new TextOverlayHolder();
                holder.track = track;
                holder.touchView = overlayView;
                items.add(holder);

                overlayView.setOnDeleteListener(new ItemDeleteListener(overlayView));
                overlayView.setOnClickListener(new ItemClickListener(overlayView));
                overlayView.setEditable(false);
            }
            // The last child of the group becomes selected and editable; the group has children
            // here, so the index is at least 0.
            selected = items.get(textTrackGroup.getChildNodes().getLength()-1);
            selected.touchView.setEditable(true);

            // After replacing the container's views, only overlays whose time range contains the
            // current playback position are shown.
            setItemViews(items);
            updateVisibility(timeline.getPositionMillis());
        }
    }

    /**
     * Gets a track from the editor, fills in its text style and centers it in the frame at the
     * bitmap's natural size. For example, a 300x100 bitmap on a 720x1280 video gives widthRatio
     * 0.4167, so left is 0.2917 and right is 0.7083, and heightRatio 0.078, so top is 0.461 and
     * bottom is 0.539.
     */
    public void addText(String text, float fontSize, int fontColorC, int typeface) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;FII)V", new Object[]{this, text, Float.valueOf(fontSize), Integer.valueOf(fontColorC), Integer.valueOf(typeface)});
            return;
        }

        //构造数据
        TextTrack track = editor.getTextTrack();
        track.setFontSize(fontSize);
        track.setTextColor(fontColorC);
        track.setText(text);
        track.setTypeface(typeface);
        selected = new TextOverlayHolder();
        selected.track = track;

        //创建控件
        TPSingleTouchView overlayView = new TPSingleTouchView(context);
        Bitmap bitmap = bitmapRenderer.renderText(text,
                fontSize, fontColorC, typeface);
        overlayView.setImageBitmap(bitmap);
        overlayView.setOnDeleteListener(new ItemDeleteListener(overlayView));
        overlayView.setOnClickListener(new ItemClickListener(overlayView));

        int videoWidth = editor.getVideoWidth();
        int videoHeight = editor.getVideoHeight();
        int containerWidth = container.getWidth();

        float widthRatio = (float)bitmap.getWidth()/videoWidth;
        float heightRatio = (float)bitmap.getHeight()/videoHeight;

        ProjectDocumentHelper.setLeftValue(track, 0.5f-widthRatio/2);
        ProjectDocumentHelper.setRightValue(track, 0.5f+widthRatio/2);
        ProjectDocumentHelper.setTopValue(track, 0.5f-heightRatio/2);
        ProjectDocumentHelper.setBottomValue(track, 0.5f+heightRatio/2);

        // This works out to containerWidth/videoWidth, so the overlay keeps its video-pixel size
        // relative to the preview; for example 1080/720 gives 1.5.
        float scaleRatio = (float)containerWidth*widthRatio/bitmap.getWidth();
        float centerX = (containerWidth/2f);
        float centerY = (container.getHeight()/2f);

        // The view is centered in the container, which matches the centered fractions stored in
        // the track.
        overlayView.setCenterPoint(new PointF(centerX, centerY));
        overlayView.setImageScale(scaleRatio);

        selected.touchView = overlayView;
        items.add(selected);

        //编辑器
        editor.addTextTrack(track);
        //绑定数据并拖拽
        addItemView(selected);
        // The seek bar then shows the initial 3000 ms drag range for the new overlay.
        seekBar.showInitDragOverlay(K_INIT_OVERLAY_DURATION);
    }

    /**
     * While editing, the seek bar shows the track's own start-to-end range; otherwise the range is
     * hidden.
     */
    private void setItemEditable(
            @NonNull TextOverlayHolder holder, boolean edit) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dqn;Z)V", new Object[]{this, holder, Boolean.valueOf(edit)});
            return;
        }

        holder.touchView.setEditable(edit);
        if (edit) {
            seekBar.showDragOverlayRange(ProjectDocumentHelper.getStartTime(holder.track), ProjectDocumentHelper.getEndTime(holder.track));
        } else {
            seekBar.hideDragOverlay();
        }
    }

    /**
     * A tap pauses playback and walks every overlay. The tapped view becomes selected and
     * editable, with its time range on the seek bar, and all others lose editing.
     */
    public class ItemClickListener implements View.OnClickListener {

        public static transient volatile IpChange $ipChange;

        /**
         * Matched against each holder's view by reference, not by equality.
         */
        public TPSingleTouchView targetView;

        public ItemClickListener(TPSingleTouchView touchView) {
            this.targetView = touchView;
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            timeline.pause();
            for (TextOverlayHolder item : items) {
                if (item.touchView != targetView) {
                    item.touchView.setEditable(false);
                } else {
                    selected = item;
                    setItemEditable(item, true);
                }
            }
        }
    }

    /**
     * 删除文字对应的 {@java TextTrack} 和绑定view
     */
    public class ItemDeleteListener implements TPSingleTouchView.ViewTouchListener {

        /**
         * When set, this hook takes the delete call instead of the body below.
         */
        public static transient volatile IpChange $ipChange;

        public TPSingleTouchView targetView;

        public ItemDeleteListener(TPSingleTouchView touchView) {
            this.targetView = touchView;
        }

        /**
         * Hides the drag range and detaches the view from its parent. It then drops the first
         * holder whose view is this one and unregisters that holder's track from the editor. The
         * loop breaks right after removal, so the index walk never reads past the shortened list.
         */
        @Override
        public void onDelete() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            //remove seek bar
            seekBar.hideDragOverlay();
            //remove touch view
            ViewGroup viewGroup = (ViewGroup) targetView.getParent();
            viewGroup.removeView(targetView);
            //unregister text track
            for (int index = 0; index < items.size(); index++) {
                TextOverlayHolder holder = items.get(index);
                if (holder.touchView == targetView) {

                    items.remove(holder);
                    editor.removeTextTrack(holder.track);
                    break;
                }
            }
        }
    }

    /**
     * The new size comes from the new bounds, for example right 1080 minus left 0 gives 1080;
     * rebuildItems ignores calls where the size is unchanged.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[]{this, v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)});
            return;
        }

        int width = right-left;
        int height = bottom-top;
        rebuildItems(width, height);
    }

    /**
     * Appends the overlay's view to the container, above the views already there.
     */
    public void addItemView(TextOverlayHolder item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dqn;)V", new Object[]{this, item});
            return;
        }

        container.addView(item.touchView);
    }

    /**
     * A null or empty list leaves the container untouched. Otherwise every child of the container
     * is removed before the overlay views are added in list order.
     */
    public void setItemViews(ArrayList<TextOverlayHolder> items) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, items});
            return;
        }

        if (items == null || items.size() == 0) {
            return;
        }

        container.removeAllViews();

        for (TextOverlayHolder holder : items) {
            container.addView(holder.touchView);
        }
    }

    /**
     * Each overlay is shown only within the half-open range from its start to its end. For
     * example, with start 1000 and end 4000, a position of 4000 hides it. Hidden views are set to
     * GONE, and any editable overlay loses editing.
     */
    private void updateVisibility(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, Integer.valueOf(position)});
            return;
        }

        if (items == null || items.size() == 0)
            return;
        for (TextOverlayHolder holder : items) {
            long timeLeft = ProjectDocumentHelper.getStartTime(holder.track);
            long timeRight = ProjectDocumentHelper.getEndTime(holder.track);
            if (timeLeft <= position && position < timeRight) {
                holder.touchView.setVisibility(View.VISIBLE);
            } else {
                holder.touchView.setVisibility(View.GONE);
            }

            if (holder.touchView.isEditable()) {
                holder.touchView.setEditable(false);
            }
        }
    }

    /**
     * Moves the seek bar to the fraction positionMs/duration, with 1f forcing float division; for
     * example 2500/10000 gives 0.25. It then refreshes which overlays are visible and hides the
     * drag range.
     */
    public void seekTo(long positionMs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(positionMs)});
            return;
        }

        long duration = timeline.getDurationMillis();
        seekBar.slideViewTo(1f*positionMs/duration);
        updateVisibility((int) positionMs);
        seekBar.hideDragOverlay();
    }
}
