/*
 * Draws the editor's labels as draggable views on top of the image preview and keeps them in step
 * with the editor's label list. On create it finds the delete target in the parent view, builds a
 * LabelContainer sized to the editor image, fills it from getEditor().getLabels(), and then
 * subscribes so every label change from the editor rebuilds the marks. Click, rotate, move and
 * delete events from the container are mapped back to editor labels by list position, so mark i in
 * the container and label i in the editor must describe the same label. Clicking a label hides it
 * and publishes its index on "MODIDY_LABEL"; the label is shown again when "EDIT_LABEL_FINISH"
 * reports back through onChanged.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.TextLabel;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.modules.newedit.image.common.deleteview.DragDeleteTarget;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.IndexHolder;
import app.media.LabelEventAdapter;
import app.media.LabelLayoutHelper;
import app.media.RichLabelConverter;
import app.media.ScreenUtils2;
import app.media.TagLabelFactory;

/**
 * <p>
 * LCS 的图片渲染模块，放在图片预览的最上层，负责渲染标签
 */
@IPlugin("IHEditLabelPreviewPlugin")
public class LabelPreviewPlugin extends BasePlugin implements Observer<IndexHolder> {

    /**
     * Replaced by each createLabelContainer call, so the listeners, which read this field, work on
     * the newest container.
     */
    public LabelContainer labelContainer;
    /**
     * Set by startEditLabel and cleared by the next onChanged call, so finish events that arrive
     * with no edit in progress are ignored.
     */
    private boolean editing = false;

    /**
     * Found in the parent of the content view, so the layout around this plugin must contain
     * v_edit_delete before onCreate runs.
     */
    private DragDeleteTarget deleteView;

    /**
     * 标签移动了监听器
     */
    private LabelEventAdapter labelListener = new LabelEventAdapter() {
        @Override
        public boolean onLabelClick(LabelData labelData) {
           // Hides the clicked label and opens editing; the click is then logged with the label's
           // index, position and direction.
           startEditLabel(labelData);

            //打点
            getTracker().sendClickEvent("LCSImageRender_TagModify", buildLabelParams(labelData));
            return true;
        }

        @Override
        public void onLabelRotate(LabelData labelData) {
            //文字方向改变
            updateLabel(labelData);

            //打点
            getTracker().sendClickEvent("LCSImageRender_TagChangeDirection", buildLabelParams(labelData));
        }

        @Override
        public void onLabelMoveEnd(LabelData label, float x, float y) {
            // Label views are found by a tag equal to the label id; with no match the move end is
            // ignored and nothing is written to the editor.
            View view = labelContainer.findViewWithTag(label.id);
            if (view == null) {
                return;
            }
            int left = view.getLeft();
            int top = view.getTop();

            int width = view.getWidth();
            int height = view.getHeight();

            int centerLeft;
            int centerTop;
            // The delete target gets the view's centre from its layout bounds, not the touch
            // point; with left 100 and width 51, integer division gives 100 + 25 = 125.
            centerLeft = left + width / 2;
            centerTop = top + height / 2;

            //停止删除
            deleteView.onMoveEnd(view, centerLeft, centerTop);
            //标签变换
            updateLabel(label);

            //打点
            getTracker().sendClickEvent("LCSImageRender_TagMoved", buildLabelParams(label));
        }

        @Override
        public void onLabelMoveStart(LabelData label, float x, float y) {
            // Same centre calculation as on move end; only the delete target is told, and the
            // editor is not updated until the drag ends.
            View view = labelContainer.findViewWithTag(label.id);
            if (view == null) {
                return;
            }

            int left = view.getLeft();
            int top = view.getTop();

            int width = view.getWidth();
            int height = view.getHeight();

            int centerLeft;
            int centerTop;

            centerLeft = left + width / 2;
            centerTop = top + height / 2;

            deleteView.onMoveStart(view, centerLeft, centerTop);
        }

        @Override
        public void onLabelMove(LabelData label, float x, float y) {
            View view = labelContainer.findViewWithTag(label.id);
            if (view == null) {
                return;
            }
            int left = view.getLeft();
            int top = view.getTop();

            int width = view.getWidth();
            int height = view.getHeight();


            int centerLeft;
            int centerTop;
            centerLeft = left + width / 2;
            centerTop = top + height / 2;

            // Called for every move step with the view's current centre.
            deleteView.onMove(view, centerLeft, centerTop);
        }
    };

    /**
     * 删除监听器
     */
    private DragDeleteTarget.DeleteListener deleteListener = new DragDeleteTarget.DeleteListener() {
        @Override
        public void onDeleted(View view) {
            // Only TextLabel views are handled; any other view dropped on the target is left
            // alone.
            if (!(view instanceof TextLabel)) {
                return;
            }

            int index = -1;

            TextLabel textView = (TextLabel) view;
            List<LabelData> markList = labelContainer.getMarkList();
            // The loop does not break, so if two marks share an id the last match wins.
            for (int i = 0; i < markList.size(); i++) {
                if (textView.getTag().equals(markList.get(i).id)) {
                    index = i;
                }
            }

            if (index == -1) {
                return;
            }

            // do delete


            List<RichLabel> richLabels = getEditor().getLabels();
            // Removes the editor label at the same position as the matched mark, relying on both
            // lists sharing order.
            getEditor().removeLabel(richLabels.get(index));

            //打点
            getTracker().sendClickEvent("LCSImageRender_TagDelete", buildLabelParams(markList.get(index)));
        }

        @Override
        public void onCanceled(View view) {

        }
    };

    /**
     * 标签数据元监听器
     * 刷新所有的标签，先全部删掉，然后再全部创建
     */
    private ProjectUtils<List<RichLabel>> labelsObserver = new ProjectUtils<List<RichLabel>>() {
        @Override
        public void onChanged(DataHolder<List<RichLabel>> data) {
            List<RichLabel> richLabels = data.getValue();
            refreshLabels(richLabels);
        }
    };

    private void refreshLabels(List<RichLabel> labels) {

        // A null or empty list removes all views from the container instead of setting an empty
        // mark list.
        if (labels != null && labels.size() > 0) {
            // refresh
            ArrayList<LabelData> labelDataList = new ArrayList<>();
            for (RichLabel label : labels) {
                // Each RichLabel becomes a TagModel and then a LabelData, keeping the editor's
                // order that index lookups depend on.
                labelDataList.add(toLabelData(RichLabelConverter.toTagModel(label)));
            }
            labelContainer.setMarkList(labelDataList);
        } else {
            // clear
            labelContainer.removeAllViews();
        }
    }

    public LabelData toLabelData(TagModel label) {
        return TagLabelFactory.toLabelData(label);
    }

    /**
     * 移动尺寸会变化，根据新的尺寸重新创建所有的labelView
     */
    private Observer<Size> sizeObserver = new Observer<Size>() {
        @Override
        public void onChanged(@Nullable Size imageSize) {
            // The new size itself is unused; the container is rebuilt against the editor image and
            // refilled from the editor.
            refreshLayout();
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_empty;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteView.removeListener(deleteListener);
        // Uses the same key and observer registered in onCreate.
        this.<Size>getData("event_image_resize").removeObserver(sizeObserver);
        // Undoes the apply made in observeLabels.
        getEditor().revert(labelsObserver);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        deleteView = (DragDeleteTarget) ((View) (getContentView().getParent())).findViewById(R.id.v_edit_delete);
        deleteView.addListener(deleteListener);


        // Assumes the hosting context is a LifecycleOwner, so observation stops with its
        // lifecycle.
        this.<Size>getData("event_image_resize").observe((LifecycleOwner) context, sizeObserver);

        createLabelContainer();
        loadLabels();
        // Subscribes after the first load, so the initial labels come from loadLabels.
        observeLabels();
    }

    public void refreshLayout() {
        createLabelContainer();
        loadLabels();
    }

    public void createLabelContainer() {

        if (getContentView() == null) {
            return;
        }
        FrameLayout rootLayout = ((FrameLayout) getContentView());
        // Removing the old container by id keeps resizes from stacking a second container on top
        // of the first.
        View existedView = rootLayout.findViewById(R.id.lc_edit_preview);
        if (existedView != null) {
            rootLayout.removeView(existedView);
        }


        LabelLayoutHelper labelHelper = new LabelLayoutHelper((Activity) context);


        labelContainer = new LabelContainer(context);
        labelContainer.setId(R.id.lc_edit_preview);
        labelContainer.setLabelEventListener(labelListener);
        labelContainer.setLabelRotateListener(labelListener);
        // Anchor width of 25 dp converted to pixels for this device.
        labelContainer.setAnchorWidth(ScreenUtils2.dp2px(context, 25.0F));
        // The container is laid out for the editor image's width and height, so it must be rebuilt
        // when those change.
        labelHelper.layoutLabelContainer(labelContainer, getEditor().getImage().width, getEditor().getImage().height);


        rootLayout.addView(labelContainer);
    }

    private void loadLabels() {

        refreshLabels(getEditor().getLabels());
    }

    private void observeLabels() {
        getEditor().apply(labelsObserver);
    }

    /**
     * 打开标签编辑，并在编辑期间隐藏该标签
     * @param labelData 标签数据实体
     */
    private void startEditLabel(LabelData labelData) {


        // indexOf matches by LabelData equality; a label not in the mark list does nothing.
        int index = labelContainer.getMarkList().indexOf(labelData);
        if (index == -1) {
            return;
        }


        final View labelView = labelContainer.findViewWithTag(labelData.id);
        if (labelView == null) {
            return;
        }

        // Publishes the index for the edit screen and registers this plugin to hear the result;
        // the observer is removed in onChanged.
        getData("MODIDY_LABEL").setValue(new IndexHolder(index));
        this.<IndexHolder>getData("EDIT_LABEL_FINISH").observe((LifecycleOwner) context, this);

        Handler handler = new Handler(Looper.getMainLooper());
        // Hiding is posted to the main looper, so it runs after the current click handling has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                labelView.setVisibility(View.GONE);
            }
        });
        editing = true;
    }

    /**
     * 新的标签数据更新到数据源中
     * @param labelData
     */
    private void updateLabel(LabelData labelData) {
        int index = labelContainer.getMarkList().indexOf(labelData);
        if (index == -1) {
            return;
        }

        List<RichLabel> richLabels = ((BasePlugin) this).getEditor().getLabels();
        RichLabel richLabel = richLabels.get(index);
        // Only position and direction are copied back; the label's other fields keep their editor
        // values before it is stored again at the same index.
        richLabel.label.posX = labelData.posX;
        richLabel.label.posY = labelData.posY;
        richLabel.label.direction = labelData.direction;
        ((BasePlugin) this).getEditor().addLabelAt(richLabel, index);
    }

    private HashMap<String, String> buildLabelParams(LabelData labelData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(labelContainer.getMarkList().indexOf(labelData)));
        params.put("posX", String.valueOf(labelData.posX));
        params.put("posY", String.valueOf(labelData.posY));
        // Direction 0 is logged as left and any other value as right.
        params.put("direction", labelData.direction == 0 ? "left" : "right");
        return params;
    }

    @Override
    public void onChanged(@Nullable IndexHolder indexHolder) {
        // Editing is cleared before the result is checked, so a null or -1 result ends the edit
        // without showing the label again.
        if (!editing) {
            return;
        }
        editing = false;

        if (indexHolder == null || indexHolder.index == -1) {
            return;
        }
        this.<IndexHolder>getData("EDIT_LABEL_FINISH").removeObserver(this);

        List<LabelData> list = labelContainer.getMarkList();
        // The index from the edit screen is used directly in the mark list, so it must still be in
        // range when the result arrives.
        LabelData labelData = list.get(indexHolder.index);

        View view = labelContainer.findViewWithTag(labelData.id);
        if (view == null) {
            return;
        }
        // Restores the label hidden when editing began.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setParams(JSONObject jsonObject) {

    }

}
