/*
 * Manages product tags placed on the pose photo: it wires a TagManager to the LabelGroup view and
 * opens an item search page for a result when an unbound tag is tapped. The tap records the point
 * and the tag index being edited. A later updateTag call uses that state either to add a new tag
 * at the tapped point or to replace the edited tag in place. itemIds maps tag index to item id,
 * with DEFAULT_TAG_ITEM_ID marking a placeholder. A tag added with isEditing true is kept as
 * editingTag and is removed from the manager by getTagsJson or by a later add with isEditing
 * false. setImageRect must come before updateTag, which does nothing while the rect is null.
 */
package com.taobao.taopai.business.pose.edit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.tag.LabelGroup;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.taopai.business.image.edit.tag.TagManager;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.ugcvision.alipuzzle.IDrawableSupport;

import java.util.Map;

/**
 * 剪影标签控制器
 */
public class PoseTagController {
    public static transient volatile IpChange $ipChange;

    public static final int ADD_TAG_REQUEST_CODE = 0;    // 添加标签请求码
    public static final String DEFAULT_TAG_ITEM_ID = "-1";
    public static final String DEFAULT_TAG_NAME = "点击图片可以标记商品哦";
    /**
     * Key is the tag index; a missing entry or DEFAULT_TAG_ITEM_ID means the tag has no item bound
     * yet.
     */
    private final Map<Integer, String> itemIds = new ArrayMap<>();    // 标签ID
    private LabelGroup labelGroup;
    private Context context;
    private TagManager tagManager;
    /**
     * Image bounds in the same coordinates as tap points; updateTag subtracts its left and top to
     * get positions inside the image.
     */
    private Rect imageRect;
    /**
     * -1 means the next updateTag adds a new tag; any other value is the index of the tag being
     * re-bound.
     */
    private int editingIndex;
    private Point lastTapPoint;
    private Tag editingTag;
    private TaopaiParams params;

    public PoseTagController(Context context, View root, TaopaiParams params) {
        this.context = context;
        this.params = params;
        // Views are bound at once, so root must already contain the label group and the delete
        // button.
        bindViews(root);
    }

    /**
     * 绑定视图
     */
    private void bindViews(View root) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, root});
            return;
        }
        tagManager = new TagManager();
        labelGroup = (LabelGroup)root.findViewById(R.id.labelGroup);
        View deleteBtn = root.findViewById(R.id.ll_delete_btn_and_text);

        labelGroup.setTagManager(tagManager);
        labelGroup.setLabelGroupCallback(labelGroupCallback);
        // The listener is an inner-class instance of this labelGroup, so it is tied to that view
        // before it goes to the manager.
        LabelGroup.TagSyncListener listener = labelGroup.new TagSyncListener();
        tagManager.setListener(listener);

        labelGroup.setDeleteButton(deleteBtn);
    }

    private LabelGroup.OnLabelCallback labelGroupCallback = new LabelGroup.OnLabelCallback() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onLabelAction(int index, String itemId, int x, int y, boolean actionUp) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(ILjava/lang/String;IIZ)V", new Object[]{this, new Integer(index), itemId, new Integer(x), new Integer(y), new Boolean(actionUp)});
                return;
            }

            // 仅在标签未绑定商品时才跳转选择商品
            if (null == context || null == params || (null != itemIds.get(index) &&
                    !DEFAULT_TAG_ITEM_ID.equals(itemIds.get(index)))) {
                return;
            }

            lastTapPoint = new Point(x, y);
            // Index 0 is handled like a new tag, so the result adds a tag at the tap point instead
            // of updating one.
            if (index == 0) {
                editingIndex = -1;
            } else {
                editingIndex = index;
            }

            // The search page gets the configured item search URL plus the seller, ref and store
            // ids from params as query parameters.
            Uri.Builder builder = new Uri.Builder()
                    .scheme("http")
                    .authority("h5.shop.example")
                    .path("/app/pose-weex.html")
                    .appendQueryParameter(PoseWeexActivity.KEY_URL, TaopaiConfig.getFittingRoomItemSearchUrl(OrangeConfig.getInstance()));

            builder.appendQueryParameter("sellerId", params.onionFittingSellId)
                    .appendQueryParameter("ref_id", params.onionFittingRoomRefId)
                    .appendQueryParameter("storeId", params.onionFittingRoomStoreId);

            Uri uri = builder.build();

            // Opened for a result with ADD_TAG_REQUEST_CODE.
            Nav.from(context).forResult(PoseTagController.ADD_TAG_REQUEST_CODE).toUri(uri);
        }
    };

    /**
     * 恢复到默认状态
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // With no tap point stored, the placeholder is placed at the default relative position
        // 0.3, 0.4, and being an editing tag it is kept as editingTag.
        editingIndex = -1;
        lastTapPoint = null;
        updateTag(DEFAULT_TAG_NAME, DEFAULT_TAG_ITEM_ID, true);
    }

    /**
     * 添加标签
     */
    public void updateTag(String title, String itemId, boolean isEditing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, title, itemId, new Boolean(isEditing)});
            return;
        }
        // Ignored while the image rect is unset or the title or item id is empty.
        if (tagManager == null || imageRect == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(itemId)) {
            return;
        }
        labelGroup.updateImageRect(imageRect);
        Tag tag = new Tag();
        tag.setTagName(title);
        tag.setItemId(itemId);

        // New-tag path: either after a tap on an unbound tag, after a tap on index 0, or after
        // reset.
        if (-1 == editingIndex) {
            tag.setDirection("right");
            if (lastTapPoint != null) {
                lastTapPoint.toString();
                // Example: rect left 40, top 100 and tap (240, 400) give real position (200, 300);
                // the point is then cleared, so the next add without a tap uses the default
                // position.
                tag.setRealX(lastTapPoint.x - imageRect.left);
                tag.setRealY(lastTapPoint.y - imageRect.top);
                lastTapPoint = null;
            } else {
                tag.setRealX(-1);
                tag.setRealY(-1);
                tag.setPosX(0.3f);
                tag.setPosY(0.4f);
            }

            tagManager.addTag(null, tag);

            // 如果不是临时标记的Tag，则释放
            if (!isEditing) {
                // A final tag replaces the temporary one, such as the placeholder from reset, by
                // removing it from the manager.
                removeEditingTag();
            }

        } else if (null != editingTag && editingIndex == editingTag.getIndex()) {
            tag.setRealX(editingTag.getRealX());
            tag.setRealY(editingTag.getRealY());
            tag.setPosX(editingTag.getPosX());
            tag.setPosY(editingTag.getPosY());
            tag.setDirection(editingTag.getDirection());
            tag.setIndex(editingIndex);
            editingTag.setItemId(itemId);
            tag.setItemId(itemId);
            tagManager.updateTag(null, tag);
            // Cleared so that one tap leads to at most one update.
            editingTag = null;
        }

        // save into map
        itemIds.put(tag.getIndex(), itemId);

        if (isEditing) {
            editingTag = tag;
        }
    }

    /**
     * 设置图片大小
     */
    public void setImageSize(IDrawableSupport.Size size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/alipuzzle/IDrawableSupport$Size;)V", new Object[]{this, size});
            return;
        }

        // Expects labelGroup to sit in a RelativeLayout; size must not be null, and the current
        // imageRect is passed on, so setImageRect should come first.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)labelGroup.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = size.width;
            layoutParams.height = size.height;
            labelGroup.setLayoutParams(layoutParams);
            labelGroup.updateImageRect(imageRect);
            labelGroup.requestLayout();
        }
    }

    /**
     * 设置图片区域
     */
    public void setImageRect(Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Rect;)V", new Object[]{this, rect});
            return;
        }

        // The rect is stored as given, not copied.
        imageRect = rect;
    }

    /**
     * 获取标签
     */
    public JSONArray getTagsJson() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONArray)ipChange.ipc$dispatch("b.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
        }
        if (tagManager != null) {
            // Removes the temporary tag first so that a placeholder is not exported; editingTag
            // itself is left set.
            removeEditingTag();
            return tagManager.toJsonArray();
        }
        return null;
    }

    /**
     * 移除临时正在编辑中的Tag
     */
    private void removeEditingTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (editingTag != null) {
            tagManager.removeTag(null, editingTag.getIndex());
        }
    }
}
