/*
 * Shows the pose templates as a selectable list inside the record screen and keeps at most one of
 * them applied. fillTemplateList stores the list and builds a fresh adapter over it. Tapping an
 * item either applies it through the action listener or, when its detail is not loaded yet, asks
 * the data loader to fetch it; updateTemplateItemDetail then finishes the apply later. The clear
 * button, a mode change away from picture mode and execute all go through removePoseTemplate.
 * currentItem is the selection state shared by all these paths, and the loader and track callback
 * must be set before items are bound or tapped, since they are called without null checks.
 */
package com.taobao.taopai.business.edit.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.template.templatepanel.PanelActionListener;
import com.taobao.taopai.business.edit.template.templatepanel.TemplatePanelView;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tb.ClipJoinSource;
import tb.EventCenter;
import tb.ExecuteResult;
import tb.Logger2;

/**
 * pose模版列表容器
 */
public class TempletePoseContainerOutSide extends IRecordBaseContainer implements View.OnClickListener, TemplatePanelView, ClipJoinSource {


    // track
    public static final String POSE_SHOW = "_Show-PoseShow";
    /**
     * Tracking event names: POSE_SHOW is sent each time an item is bound, POSE_SURE on each item
     * tap, and POSE_CLEAR only when the clear button actually removed a pose; POSE_ID is the map
     * key carrying the template id.
     */
    public static final String POSE_SURE = "PoseSure";
    public static final String POSE_CLEAR = "PoseClear";
    public static final String POSE_ID = "pose_id";
    private static final String TAG = TempletePoseContainerOutSide.class.getSimpleName();
    private TemplateActionListener mActionListener;
    private PanelActionListener mPanelActionListener;
    private List<PoseTemplateInfo> mTemplateInfoList = new ArrayList<>();
    private RecyclerView mPoseListRv;
    private View mOutShowView;
    private RecyclerView.Adapter poseAdapter;
    private View mPanelView;
    /**
     * Marks "nothing selected". currentItem otherwise holds the adapter position of the selected
     * template, which is also its index into mTemplateInfoList for removePoseTemplate and
     * updateTemplateItemDetail.
     */
    private final int DEFAULT_ITEM = -1;
    private int currentItem = DEFAULT_ITEM;
    /**
     * Items at positions 0 to 5 never trigger lazy icon loading; from position 6 on, an item with
     * an empty logo asks the loader for its content on every bind.
     */
    private final int INIT_ITEM_SIZE = 6;
    private ImageView mClearTemplateIv;
    private Context context;
    private TemplateDataLoader loader;
    private TrackCallback mTrackCallback;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment machinery attaches
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_templatepose_outside, container, false);
    }

    /**
     * Runs from onViewCreated, after inflation. If fillTemplateList arrived earlier, render
     * returned early because mPoseListRv was still null, so the stored list is rendered here
     * instead.
     */
    private void init(final View root) {
        mPanelView = root.findViewById(R.id.pose_list_container);
        mPanelView.setVisibility(View.VISIBLE);
        mPoseListRv = (RecyclerView) mPanelView.findViewById(R.id.pose_list_rv);
        mClearTemplateIv = (ImageView) mPanelView.findViewById(R.id.tp_template_none);
        // Stays disabled until onItemClick applies a template, and is disabled again whenever the
        // selection is cleared.
        mClearTemplateIv.setEnabled(false);
        mClearTemplateIv.setOnClickListener(this);
        //pose框外部点击区域，点击隐藏pose列表
        root.findViewById(R.id.template_out_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanelView.setVisibility(View.GONE);
                // Hiding the panel also turns off clicks on the outer area; tapping mOutShowView
                // reopens the panel and restores them.
                root.findViewById(R.id.template_out_container).setClickable(false);
            }
        });
        mOutShowView = root.findViewById(R.id.template_out_show_view);
        mOutShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanelView.setVisibility(View.VISIBLE);
                root.findViewById(R.id.template_out_container).setClickable(true);
            }
        });
        if (mTemplateInfoList != null && !mTemplateInfoList.isEmpty()) {
            render(mTemplateInfoList);
        }
        // Paired with the unregister in onDestroyView, so each view creation registers once and
        // each view teardown unregisters.
        EventCenter.getInstance().register(EventCenter.RECORD_CHANNEL, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Each call replaces the adapter, and the click handlers capture the templateInfos argument
     * rather than the field.
     */
    private void render(final List<PoseTemplateInfo> templateInfos) {
        if (mPoseListRv == null) {
            return;
        }

        poseAdapter = new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(mPanelView.getContext())
                        .inflate(R.layout.pose_item, parent, false);
                RecyclerView.ViewHolder vh = new PoseViewHolder(itemView);
                return vh;
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                if (holder instanceof PoseViewHolder) {
                    ((PoseViewHolder) holder).pinkFrame.setVisibility(position == currentItem ? View.VISIBLE : View.GONE);
                    if (position == currentItem) {
                        currentViewHolder = (PoseViewHolder) holder;
                    }
                    // A non-empty cover image in the resource takes precedence; otherwise the
                    // plain logo is shown.
                    if (TextUtils.isEmpty(templateInfos.get(position).resource.coverImg)) {
                        //不使用post icon
                        ((PoseViewHolder) holder).postImage.setImageUrl(templateInfos.get(position).logo);
                    } else {
                        //使用post icon
                        ((PoseViewHolder) holder).postImage.setImageUrl(templateInfos.get(position).resource.coverImg);
                    }
                    ((PoseViewHolder) holder).postImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> arg0 = new HashMap<String, String>();
                            arg0.put(POSE_ID, templateInfos.get(position).id);
                            mTrackCallback.onControlEvent(POSE_SURE, arg0);
                            // Tapping the already selected item deselects it: the selection is
                            // reset, the template is removed, the frame is hidden and the panel
                            // listener is told false.
                            if (currentItem != DEFAULT_ITEM && position == currentItem) {
                                mClearTemplateIv.setEnabled(false);
                                currentItem = DEFAULT_ITEM;
                                mActionListener.removeTemplate(templateInfos.get(position).id);
                                ((PoseViewHolder) holder).pinkFrame.setVisibility(View.GONE);
                                if (mPanelActionListener != null) {
                                    mPanelActionListener.onPoseSelected(false,templateInfos.get(position).id);
                                }
                            } else {
                                // Any other tap selects the item. It moves the highlight from the
                                // previous holder to this one and sets currentItem before the
                                // apply or the download starts, so a later detail callback can
                                // still recognise the selection.
                                if (mPanelActionListener != null) {
                                    mPanelActionListener.onPoseSelected(true,templateInfos.get(position).id);
                                }
                                if(currentViewHolder !=null ){
                                    currentViewHolder.pinkFrame.setVisibility(View.GONE);
                                }

                                currentItem = position;
                                currentViewHolder = (PoseViewHolder)holder;
                                ((PoseViewHolder)holder).pinkFrame.setVisibility(View.VISIBLE);
                                if (mActionListener != null) {
                                    PoseTemplateInfo templateInfo = templateInfos.get(position);
                                    // State 1 means the template's detail is already loaded, so it
                                    // is applied at once; otherwise the detail is loaded by
                                    // downloadUrl and updateTemplateItemDetail finishes the apply
                                    // once it arrives, if the item is still selected.
                                    if (templateInfo == null || templateInfo.status != 1) {
                                        // 去加载
                                        loader.downloadTemplate(templateInfo.downloadUrl, position);
                                    } else {
                                        onItemClick(templateInfo, position);
                                    }
                                }

                            }

                        }
                    });
                }
                // For example, an item at position 7 with an empty logo calls loadMaterialContent
                // with its id. updateTemplateItemCover later refreshes just that row.
                if (position >= INIT_ITEM_SIZE && TextUtils.isEmpty(templateInfos.get(position).logo)) {
                    //动态获取icon及post Id
                    loader.loadMaterialContent(templateInfos.get(position).id);
                }

                HashMap<String, String> arg0 = new HashMap<String, String>();
                arg0.put(POSE_ID, templateInfos.get(position).id);
                // Because this runs on every bind, scrolling an item back into view sends the show
                // event again.
                mTrackCallback.onCustomEvent(POSE_SHOW, arg0);
            }

            @Override
            public int getItemCount() {
                return templateInfos.size();
            }
        };
        mPoseListRv.setAdapter(poseAdapter);
    }

    @Override
    public void updateState(String key, Object value) {
        super.updateState(key, value);

        switch (key) {
            case "record_action_changemode":
                if(!"record_mode_pic".equals(value)){
                    mOutShowView.setClickable(false);
                    //非图片模式，清除已选的pose模版
                    removePoseTemplate();
                }else{
                    mOutShowView.setClickable(true);
                }
                break;
            case "record_state_touch_enable":
                if(value instanceof Boolean){
                    mOutShowView.setClickable(((Boolean)value).booleanValue());
                }
                break;
            default:
                break;

        }

    }

    /**
     * The holder whose pink frame was last made visible; it is used to hide that frame when the
     * selection changes or is cleared.
     */
    private PoseViewHolder currentViewHolder;
    public class PoseViewHolder extends RecyclerView.ViewHolder {

        public TUrlImageView postImage;
        public View pinkFrame;

        public PoseViewHolder(View itemView) {
            super(itemView);
            postImage = (TUrlImageView) itemView.findViewById(R.id.post_item);
            pinkFrame = itemView.findViewById(R.id.pink_frame);
        }
    }

    /**
     * Applies the template and enables the clear button. On both call paths pos already equals
     * currentItem when this runs.
     */
    private void onItemClick(PoseTemplateInfo templateInfo, int pos) {
        mClearTemplateIv.setEnabled(true);
        mActionListener.applyTemplate(templateInfo.id);
        currentItem = pos;
    }

    public void showFromBottom(View view) {
    }

    @Override
    public void fillTemplateList(List<PoseTemplateInfo> templateInfos) {
        // The given list itself is kept, so the status flags that updateTemplateItemDetail sets
        // later land on these same elements.
        mTemplateInfoList = templateInfos;
        render(templateInfos);
    }

    @Override
    public void show(View v) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void setActionListener(TemplateActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public void setTempaltePanelListener(PanelActionListener listener) {
        mPanelActionListener = listener;
    }

    @Override
    public void setDataLoader(TemplateDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void setTrackCallback(TrackCallback callback) {
        this.mTrackCallback = callback;
    }

    @Override
    public void updateTemplateItemDetail(String templateId) {
        if (mTemplateInfoList == null || mTemplateInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mTemplateInfoList.size(); i++) {
            PoseTemplateInfo templateInfo = mTemplateInfoList.get(i);
            String id = templateInfo.downloadUrl;
            // Matches on downloadUrl, the key used by downloadTemplate, not on id; every matching entry
            // is marked loaded, and applied only if it is still the selected item.
            if (id != null && id.equals(templateId)) {
                templateInfo.status = 1;
                if (i == currentItem) {
                    onItemClick(templateInfo, i);
                }
            }
        }
    }

    @Override
    public void updateTemplateItemCover(int pos) {
        // pos must be a valid index into the stored list, because it is read for logging before
        // the row is refreshed.
        Logger2.d(TAG, "update :pos logo:"+mTemplateInfoList.get(pos).logo);
        if (poseAdapter != null) {
            poseAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public ExecuteResult execute() {
        //  开始前，来一次清除pose模版
        boolean result = false;
        // The result is false without touching the selection when there are no params or no
        // selected pose id, or when closePoseTemplateFirstly returns false; otherwise it reports
        // whether a pose was actually removed.
        if (mParams != null &&
                !TextUtils.isEmpty(mParams.selectedPoseId) &&
                mParams.closePoseTemplateFirstly()) {
            result = removePoseTemplate();
        }
        return new ExecuteResult(result);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tp_template_none == v.getId()) {
            //send editor track
            if (removePoseTemplate()) {
                mTrackCallback.onControlEvent(POSE_CLEAR,null);
            }
        }
    }

    /**
     * Returns true only when an action listener is set and an item is selected. For example, with
     * currentItem 2 it removes the id of element 2, resets currentItem to -1, disables the clear
     * button and hides the highlight; a second call then returns false.
     */
    private boolean removePoseTemplate() {
        boolean result = false;
        if (mActionListener != null && currentItem != DEFAULT_ITEM) {
            mActionListener.removeTemplate(mTemplateInfoList.get(currentItem).id);
            currentItem = DEFAULT_ITEM;
            mClearTemplateIv.setEnabled(false);
            if(currentViewHolder !=null ){
                currentViewHolder.pinkFrame.setVisibility(View.GONE);
            }
            result = true;

        }
        return result;
    }
}
