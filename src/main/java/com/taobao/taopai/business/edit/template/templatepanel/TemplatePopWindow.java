/*
 * Shows a bottom popup with a horizontal list of pose templates and tracks which one is selected,
 * so the rest of the editor can apply or remove it. The host must give it a data loader, action
 * listener, track callback and optional panel listener through the setters, then call
 * fillTemplateList, which builds the adapter. Tapping a cover either applies a template whose
 * detail is already fetched or starts a download, and the loader later reports back through
 * updateTemplateItemDetail or updateTemplateItemCover. The selected index and its view holder are
 * shared between the adapter, the clear button and these callbacks.
 */
package com.taobao.taopai.business.edit.template.templatepanel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.template.TemplateActionListener;
import com.taobao.taopai.business.edit.template.TemplateController;
import com.taobao.taopai.business.edit.template.TemplateDataLoader;
import com.taobao.taopai.business.edit.template.PoseTemplateInfo;
import com.taobao.taopai.business.edit.template.TrackCallback;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tb.Logger2;

/**
 * Acts as the popup and as its own click handler for the clear button, so onClick only has to
 * check the view id.
 */
public class TemplatePopWindow extends PopupWindow implements View.OnClickListener, TemplatePanelView {

    private static final String TAG = TemplatePopWindow.class.getSimpleName();
    private Context context;

    private List<PoseTemplateInfo> mTemplateInfoList = new ArrayList<>();
    private View mPanelView;
    private RecyclerView mPoseListRv;
    private ImageView mClearTemplateIv;
    private TemplateDataLoader loader;
    private RecyclerView.Adapter poseAdapter;

    private TemplateActionListener mActionListener;
    private PanelActionListener mPanelActionListener;
    private TrackCallback mTrackCallback;
    /**
     * Marks that no template is selected; every clear path resets currentItem to this value.
     */
    private final int DEFAULT_ITEM = -1;
    private int currentItem = DEFAULT_ITEM;
    /**
     * Positions below this count never ask the loader for a missing cover; only later positions
     * fetch theirs while being bound.
     */
    private final int INIT_ITEM_SIZE = 6;

    /**
     * Event names and the key sent to the track callback, one control event for clear, one for a
     * tap and one custom event each time an item is bound.
     */
    private final String POSE_CLEAR = "PoseClear";
    private final String POSE_SURE = "PoseSure";
    private final String POSE_ID = "pose_id";
    private final String POSE_SHOW = "_Show-PoseShow";

    public TemplatePopWindow(Context context, TemplateController config) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pose_panel, null);
        setContentView(rootView);

        mPanelView = rootView.findViewById(R.id.pose_list_container);
        mPanelView.setVisibility(View.VISIBLE);
        mPoseListRv = (RecyclerView) mPanelView.findViewById(R.id.pose_list_rv);
        mClearTemplateIv = (ImageView) mPanelView.findViewById(R.id.tp_template_none);
        // Stays disabled until a template is applied, so the clear button is only active while
        // something is selected.
        mClearTemplateIv.setEnabled(false);
        mClearTemplateIv.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A transparent background drawable together with setOutsideTouchable lets a touch outside
        // the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));

        if (mTemplateInfoList != null && !mTemplateInfoList.isEmpty())
            render(mTemplateInfoList);
    }

    /**
     * Holder that currently shows the pink selection frame, remembered so the next selection or a
     * clear can hide that frame without rebinding the list.
     */
    private ItemViewHolder currentViewHolder;

    /**
     * Builds a fresh adapter over the given list each time, replacing any earlier one on the
     * RecyclerView.
     */
    private void render(final List<PoseTemplateInfo> templateInfos) {
        if (mPoseListRv != null) {
            poseAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                    View itemView = LayoutInflater.from(mPanelView.getContext()).inflate(R.layout.pose_item, parent, false);
                    return new ItemViewHolder(itemView);
                }

                @Override
                public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
                    if (holder instanceof ItemViewHolder) {
                        ((ItemViewHolder) holder).pinkFrame.setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
                        if (i == currentItem) {
                            currentViewHolder = (ItemViewHolder) holder;
                        }
                        // The resource cover image is preferred; the logo is used only when
                        // coverImg is empty.
                        if (TextUtils.isEmpty(templateInfos.get(i).resource.coverImg))
                            ((ItemViewHolder) holder).itemImage.setImageUrl(templateInfos.get(i).logo);
                        else
                            ((ItemViewHolder) holder).itemImage.setImageUrl(templateInfos.get(i).resource.coverImg);

                        ((ItemViewHolder) holder).itemImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The tap is tracked before any branch, so both selecting and
                                // deselecting send a PoseSure event with the id.
                                HashMap<String, String> kvs = new HashMap<>();
                                kvs.put(POSE_ID, templateInfos.get(i).id);
                                mTrackCallback.onControlEvent(POSE_SURE, kvs);

                                // 点击自身，隐藏
                                if (currentItem != DEFAULT_ITEM && i == currentItem) {
                                    // Tapping the already selected item removes its template,
                                    // disables clear and reports it as unselected.
                                    mClearTemplateIv.setEnabled(false);
                                    currentItem = DEFAULT_ITEM;
                                    mActionListener.removeTemplate(templateInfos.get(i).id);
                                    ((ItemViewHolder) holder).pinkFrame.setVisibility(View.GONE);
                                    if (mPanelActionListener != null) {
                                        mPanelActionListener.onPoseSelected(false, templateInfos.get(i).id);
                                    }
                                } else {
                                    // The panel listener hears of the new selection before the old
                                    // frame is hidden and currentItem changes.
                                    if (mPanelActionListener != null) {
                                        mPanelActionListener.onPoseSelected(true, templateInfos.get(i).id);
                                    }
                                    // 清除上次选择封面显示
                                    if (currentViewHolder != null) {
                                        currentViewHolder.pinkFrame.setVisibility(View.GONE);
                                    }
                                    // currentItem is set before the download starts, so a later
                                    // updateTemplateItemDetail for this item finds it selected and
                                    // applies it.
                                    currentItem = i;
                                    currentViewHolder = ((ItemViewHolder) holder);
                                    ((ItemViewHolder) holder).pinkFrame.setVisibility(View.VISIBLE);
                                    if (mActionListener != null) {
                                        PoseTemplateInfo itemInfo = templateInfos.get(i);
                                        // State 1 means the detail is already fetched, so the
                                        // template is applied at once. Otherwise loadDetail runs,
                                        // and updateTemplateItemDetail sets state 1 and applies it
                                        // later, if it is still selected.
                                        if (itemInfo != null && itemInfo.status == 1) {//已经获取到详情
                                            onItemClick(itemInfo, i);
                                        } else {//还没
                                            // If another item is tapped before the download
                                            // finishes, the earlier item is still marked as
                                            // fetched but not applied, because currentItem has
                                            // moved.
                                            loader.downloadTemplate(itemInfo.downloadUrl, i);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // For example, position 7 with an empty logo asks the loader for its content
                    // on every bind until a logo arrives, while position 3 never asks.
                    if (i >= INIT_ITEM_SIZE && TextUtils.isEmpty(templateInfos.get(i).logo)) {//请求初始批次之后的封面
                        loader.loadMaterialContent(templateInfos.get(i).id);
                    }
                    // A show event is sent on every bind, so scrolling an item out and back counts
                    // it again.
                    HashMap<String, String> kvs = new HashMap<>();
                    kvs.put(POSE_ID, templateInfos.get(i).id);
                    mTrackCallback.onCustomEvent(POSE_SHOW, kvs);
                }

                @Override
                public int getItemCount() {
                    return templateInfos.size();
                }
            };
            mPoseListRv.setAdapter(poseAdapter);
        }

    }

    /**
     * Binds the cover image and the pink selection frame from the pose_item layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TUrlImageView itemImage;
        public View pinkFrame;

        public ItemViewHolder(View view) {
            super(view);
            itemImage = (TUrlImageView) view.findViewById(R.id.post_item);
            pinkFrame = view.findViewById(R.id.pink_frame);
        }

    }

    /**
     * Applying a template is the only step that enables the clear button.
     */
    private void onItemClick(PoseTemplateInfo itemInfo, int pos) {
        mClearTemplateIv.setEnabled(true);
        mActionListener.applyTemplate(itemInfo.id);
        currentItem = pos;
    }

    public void showFromBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void fillTemplateList(List<PoseTemplateInfo> templateInfos) {
        mTemplateInfoList = templateInfos;
        // Needs the loader and track callback already set, since binding calls them for every
        // item.
        render(mTemplateInfoList);
    }

    @Override
    public void show(View parent) {
        // Dismissing first runs onPanelDismiss, so a second show reports dismiss then show to the
        // panel listener.
        if (isShowing()) {
            dismiss();
        }
        if (mPanelActionListener != null) {
            mPanelActionListener.onPanelShow();
        }
        showFromBottom(parent);
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The listener is told before the window closes; hide and show both route through here.
        if (mPanelActionListener != null) {
            mPanelActionListener.onPanelDismiss();
        }
        super.dismiss();
    }

    @Override
    public void setActionListener(TemplateActionListener listener) {
        this.mActionListener = listener;
    }

    @Override
    public void setTempaltePanelListener(PanelActionListener listener) {
        this.mPanelActionListener = listener;
    }

    @Override
    public void setDataLoader(TemplateDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void setTrackCallback(TrackCallback callback) {
        mTrackCallback = callback;
    }

    @Override
    public void updateTemplateItemDetail(String access_id) {
        // Every item whose downloadUrl matches is marked, and applied only if it is still selected.
        if (mTemplateInfoList != null && mTemplateInfoList.size() > 0) {
            for (int i = 0; i < mTemplateInfoList.size(); i++) {
                PoseTemplateInfo item = mTemplateInfoList.get(i);
                // For example, if two items share the reported downloadUrl and the second is
                // current, both get status 1 but only the second is applied.
                if (item.downloadUrl != null && item.downloadUrl.equals(access_id)) {
                    item.status = 1;
                    if (i == currentItem) {
                        onItemClick(item, i);
                    }
                }
            }
        }
    }

    @Override
    public void updateTemplateItemCover(int position) {
        // Needs fillTemplateList to have run, because poseAdapter is created there; the rebind
        // picks up the new logo for that position.
        Logger2.log(TAG, "update :pos logo:" + mTemplateInfoList.get(position).logo);
        poseAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless the clear button was the view clicked, an action listener is set and
        // a template is selected.
        if (R.id.tp_template_none == v.getId() && mActionListener != null) {
            if (currentItem != DEFAULT_ITEM) {
                // The template is removed by the id stored at the selected index before that index
                // is reset.
                mActionListener.removeTemplate(mTemplateInfoList.get(currentItem).id);
                currentItem = DEFAULT_ITEM;
                mClearTemplateIv.setEnabled(false);
                // 清除上次选择封面显示
                if (currentViewHolder != null) {
                    currentViewHolder.pinkFrame.setVisibility(View.GONE);
                }
                // Clear is tracked with no key-value map, unlike the tap and show events.
                mTrackCallback.onControlEvent(POSE_CLEAR, null);
            }
        }
    }
}
