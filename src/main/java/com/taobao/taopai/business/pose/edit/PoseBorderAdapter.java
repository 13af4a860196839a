/*
 * Feeds a RecyclerView of pose template thumbnails and keeps one item marked as selected by
 * showing that item's border view. Each holder loads the template logo and reports a show event
 * once per template. On click, a holder first notifies the adapter's inner listener, which moves
 * the border and forwards to the outer listener; it then asks the template manager to prepare the
 * template and tracks the choice. Selection is kept as a template id, so recycled holders get the
 * right border state when rebound. The params map is one object shared with every holder, so
 * entries from addParams and each frame_id a holder writes reach all later events.
 */
package com.taobao.taopai.business.pose.edit;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.external.ImageServices;
import com.taobao.ugcvision.alipuzzle.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.ImageConfigManager;
import app.core.ImageOptions;

public class PoseBorderAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Order defines adapter positions; holders treat position 0 specially: it sends no show event,
     * and a click on it tracks a clear.
     */
    private List<PosePhotoTemplateManager.PoseTemplate> templates = new ArrayList<>();
    /**
     * Holder currently showing the border, or null when the selected item is not bound to any
     * holder.
     */
    private BorderViewHolder selectedHolder;
    private PosePhotoTemplateManager templateManager;
    private PosePhotoTemplateManager.TemplateCallback templateCallback;
    private OnTemplateSelectListener selectListener;
    /**
     * Passed by reference to every holder, so it stays one shared map of tracking parameters.
     */
    private Map<String, String> params = new ArrayMap<>();
    /**
     * Holder currently bound to the "no-template" entry, kept so selectNoTemplate can show its
     * border directly.
     */
    private BorderViewHolder noTemplateHolder;
    /**
     * Selection is decided by this id, not by the holder; "no-template" marks the empty choice and
     * null means nothing is selected yet.
     */
    private String selectedTemplateId;

    /**
     * Given to every holder, so at most one holder tracked here shows a border; the outer listener
     * is called only after the new selection is stored.
     */
    private OnTemplateSelectListener innerListener = new OnTemplateSelectListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onTemplateSelected(BorderViewHolder holder, PosePhotoTemplateManager.PoseTemplate template, int position) {
            // When $ipChange is set, the call and its arguments go to it and the body is skipped;
            // the same guard opens most methods below.
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/a$a;Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V", new Object[]{this, holder, template, new Integer(position)});
                return;
            }
            if (selectedHolder != null) {
                selectedHolder.setBorderVisible(false);
            }

            selectedHolder = holder;
            selectedTemplateId = template.templateId;
            selectedHolder.setBorderVisible(true);
            if (selectListener != null) {
                selectListener.onTemplateSelected(holder, template, position);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBorderHolder only creates BorderViewHolder instances.
        bindBorderHolder((BorderViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBorderHolder(parent, viewType);
    }

    /**
     * The manager, callback and listener are handed on to each holder that createBorderHolder
     * makes.
     */
    public PoseBorderAdapter(PosePhotoTemplateManager templateManager, PosePhotoTemplateManager.TemplateCallback templateCallback, OnTemplateSelectListener listener) {
        this.templateManager = templateManager;
        this.templateCallback = templateCallback;
        this.selectListener = listener;
    }

    public void addTemplates(List<PosePhotoTemplateManager.PoseTemplate> templates) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, templates});
            return;
        }
        // Appends without any notify call, so the RecyclerView shows the new items only once a
        // notify method is called; a null list makes addAll throw.
        this.templates.addAll(templates);
    }

    public void updateTemplate(PosePhotoTemplateManager.PoseTemplate template, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V", new Object[]{this, template, new Integer(index)});
            return;
        }
        // An out-of-range index is ignored; with 3 templates, index 3 or -1 changes nothing, and
        // no notify call is made either way.
        if (index >= 0 && index < this.templates.size()) {
            this.templates.set(index, template);
        }
    }

    public void addParams(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, params});
            return;
        }
        // A null map is ignored; existing keys are overwritten by putAll.
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Does not call the select listener. If the no-template item is not bound to a holder right
     * now, only the id changes, and its border appears at its next bind through the id check in
     * bindBorderHolder.
     */
    public void selectNoTemplate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (selectedHolder != null) {
            selectedHolder.setBorderVisible(false);
        }

        selectedTemplateId = "no-template";
        if (noTemplateHolder != null) {
            noTemplateHolder.setBorderVisible(true);
            selectedHolder = noTemplateHolder;
        }
    }

    public BorderViewHolder createBorderHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BorderViewHolder)ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/pose/edit/a$a;", new Object[]{this, parent, new Integer(viewType)});
        }
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View borderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_pose_photo_edit_border_item, parent, false);
        BorderViewHolder holder = new BorderViewHolder(borderView, templateManager, templateCallback, innerListener, params);
        return holder;
    }

    public void bindBorderHolder(BorderViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/a$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        PosePhotoTemplateManager.PoseTemplate template = templates.get(position);
        // The holder is being reused for a new position, so a stale no-template reference is
        // dropped before checking again.
        if (holder == noTemplateHolder) {
            noTemplateHolder = null;
        }
        if ("no-template".equals(template.templateId)) {
            noTemplateHolder = holder;
        }
        // Example: selectedTemplateId "t2" and this template "t2" means this holder becomes
        // selectedHolder with its border shown; if it is later rebound to "t5", selectedHolder is
        // cleared and the border is hidden.
        boolean selected = selectedTemplateId != null && selectedTemplateId.equals(template.templateId);
        if (selected) {
            selectedHolder = holder;
        } else if (holder == selectedHolder) {
            selectedHolder = null;
        }
        holder.setBorderVisible(selected);
        holder.bind(template, position);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return templates.size();
    }

    public interface OnTemplateSelectListener {
        void onTemplateSelected(BorderViewHolder holder, PosePhotoTemplateManager.PoseTemplate template, int position);
    }

    /**
     * One thumbnail item: an image of the template logo plus a border view that marks selection,
     * with the manager, callback, listener and shared params it needs for clicks and tracking.
     */
    public static class BorderViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        private ImageView borderImage;
        private View borderView;
        private PosePhotoTemplateManager templateManager;
        private PosePhotoTemplateManager.TemplateCallback templateCallback;
        private OnTemplateSelectListener listener;
        private Map<String, String> params;
        private ImageOptions imageOptions;

        public BorderViewHolder(View itemView, PosePhotoTemplateManager templateManager, PosePhotoTemplateManager.TemplateCallback templateCallback, OnTemplateSelectListener listener, Map<String, String> params) {
            super(itemView);

            borderImage = (ImageView)itemView.findViewById(R.id.border_img);
            borderView = itemView.findViewById(R.id.border);

            this.templateManager = templateManager;
            this.templateCallback = templateCallback;
            this.listener = listener;
            this.params = params;

            // Thumbnails are loaded center-cropped at 56 by 75 dp, converted to pixels for this
            // device.
            imageOptions = new ImageOptions.Builder()
                .centerCrop()
                .size(DeviceUtil.dp2px(itemView.getContext(), 56.0f), DeviceUtil.dp2px(itemView.getContext(), 75.0f))
                .build();
        }

        public void bind(final PosePhotoTemplateManager.PoseTemplate template, final int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V", new Object[]{this, template, new Integer(position)});
                return;
            }
            ImageConfigManager.getEditor().loadIntoView(template.logoUrl, imageOptions, borderImage);

            // Each bind replaces the item's click listener, so the template and position captured
            // are those of the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // The listener runs before applyTemplate, so the border moves before the
                    // template is prepared and the click is tracked.
                    if (listener != null) {
                        listener.onTemplateSelected(BorderViewHolder.this, template, position);
                    }
                    applyTemplate(template, position);
                }
            });

            // The ready flag is set on the template object, so each template sends the show event
            // at most once, and position 0 never does; the frame_id written here stays in the
            // shared map for later events.
            if (position != 0 && !template.ready) {
                template.ready = true;
                params.put("frame_id", template.templateId);
                ImageServices.getInstance().getImageUploader()
                        .onMonitor("Page_SocialVideoFrameEdit", 2201, "Page_SocialVideoFrameEdit_Show-FrameShow", null, null, null, PosePhotoEditUtil.toKeyValueArray(params));
            }
        }

        public void setBorderVisible(boolean visible) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
                return;
            }
            // GONE removes the border from layout instead of only hiding it.
            if (visible) {
                borderView.setVisibility(View.VISIBLE);
            } else {
                borderView.setVisibility(View.GONE);
            }
        }

        private void applyTemplate(final PosePhotoTemplateManager.PoseTemplate item, final int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V", new Object[]{this, item, new Integer(position)});
                return;
            }
            // Only templates whose status index is at least that of STATUS_HAS_INFO are prepared;
            // lower statuses skip preparation, but the click is still tracked below.
            if (item.status.getIndex() >= PosePhotoTemplateManager.PosePhotoTemplateStatus.STATUS_HAS_INFO.getIndex()) {
                templateManager.prepareTemplate(item.templateId, position, templateCallback);
            }

            // Position 0 counts as clearing the frame: frame_id becomes null, which
            // toKeyValueArray skips, so the FrameClear event carries no frame_id.
            if (position == 0) {
                params.put("frame_id", null);
                ImageServices.getInstance().getImageUploader().onTrack("Page_SocialVideoFrameEdit", "FrameClear", PosePhotoEditUtil.toKeyValueArray(params));
            } else {
                params.put("frame_id", item.templateId);
                ImageServices.getInstance().getImageUploader().onTrack("Page_SocialVideoFrameEdit", "FrameSure", PosePhotoEditUtil.toKeyValueArray(params));
            }
        }
    }
}
