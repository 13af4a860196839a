/*
 * Converts between the publisher's TagModel and the editor's RichLabel by copying fields one by
 * one. Name, position and direction are always copied. Goods fields are copied only when the
 * source has them, so a tag without extra.item leaves goods unset here, and a RichLabel without
 * goods leaves type and extra unset here.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.ItemTagDetail;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.TagModelExtra;
import com.taobao.android.publisher.sdk.editor.data.Goods;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;

public class RichLabelConverter {
    public static transient volatile IpChange $ipChange;

    public static RichLabel toRichLabel(TagModel tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RichLabel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/TagModel;)Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;", new Object[]{tag });
        }
        // richLabel.label is written to without being created here, so the RichLabel constructor
        // must provide it; tag must not be null.
        RichLabel richLabel = new RichLabel();

        richLabel.label.displayName = tag.displayName;
        richLabel.label.posX = tag.posX;
        richLabel.label.posY = tag.posY;
        richLabel.label.direction = tag.direction;
        // Both extra and extra.item must be present before any goods field is copied.
        if (tag.extra != null && tag.extra.item != null) {
            richLabel.goods = new Goods();
            richLabel.goods.itemId = tag.extra.item.itemId;
            richLabel.goods.title = tag.extra.item.title;
            richLabel.goods.price = tag.extra.item.price;
            richLabel.goods.brandName = tag.extra.item.brandName;
            richLabel.goods.skuId = tag.extra.item.skuId;
            richLabel.goods.image = tag.extra.item.image;
            richLabel.goods.tagIcon = tag.extra.item.tagIcon;
            richLabel.goods.infos = tag.extra.item.infos;
            richLabel.goods.isInvalid = tag.extra.item.isInvalid;
            richLabel.goods.actionUrl = tag.extra.item.actionUrl;
        }

        return richLabel;
    }

    public static TagModel toTagModel(RichLabel richLabel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TagModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;)Lcom/taobao/android/publisher/base/data/TagModel;", new Object[]{richLabel });
        }
        TagModel tag = new TagModel();

        // richLabel and its label must be non-null, or these reads throw NullPointerException.
        tag.displayName = richLabel.label.displayName;
        tag.posX = richLabel.label.posX;
        tag.posY = richLabel.label.posY;
        tag.direction = richLabel.label.direction;


        // Type "3" is set only for tags that carry goods; tags without goods keep whatever type
        // TagModel starts with.
        if (richLabel.goods != null) {
            tag.type = "3";
            tag.extra = new TagModelExtra();
            tag.extra.item = new ItemTagDetail();
            tag.extra.item.itemId = richLabel.goods.itemId;
            tag.extra.item.title = richLabel.goods.title;
            tag.extra.item.price = richLabel.goods.price;
            tag.extra.item.brandName = richLabel.goods.brandName;
            tag.extra.item.skuId = richLabel.goods.skuId;
            tag.extra.item.image = richLabel.goods.image;
            tag.extra.item.tagIcon = richLabel.goods.tagIcon;
            tag.extra.item.infos = richLabel.goods.infos;
            tag.extra.item.isInvalid = richLabel.goods.isInvalid;
            tag.extra.item.actionUrl = richLabel.goods.actionUrl;
        }

        return tag;
    }
}
