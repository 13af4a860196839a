/*
 * Builds the ordered list of pages for an image gallery from one of four sources: a spec with a
 * single image, a detail data context reached through a component model or an Ultron component, or
 * the image-bearing SKU property values of a SKU page. Every page goes through addItem, which
 * numbers it by position and records a type code beside it. Image pages get 1004. The spec and
 * data-context paths end with a 1005 page that wraps this model, and the SKU path adds none. The
 * data-context paths also copy item, seller, video-flow, time-tunnel and height-ratio data for the
 * view.
 */
package com.taobao.android.detail.datasdk.model.viewmodel.main;

import com.taobao.tao.newsku.NewSkuModel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.detail.datasdk.event.video.GallerySourceType;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.sdk.model.node.FeatureNode;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.sdk.model.node.SellerNode;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.DetailNodes;
import app.media.EmptyChecks;
import app.media.NodeSpec;

/**
 * 图片浏览组件
 *
 */
public class GalleryViewModel2 extends ComponentViewModel implements Indexable {

    public double heightRatio;
    public int flowState = 0;
    public String itemId;
    public String shopId;
    public String userId;
    public int itemCount = 0;
    /**
     * Parallel to itemTypes: entry i of each list describes the same page, and itemCount matches
     * both sizes as long as pages are appended only through addItem.
     */
    public ArrayList<Indexable> items = new ArrayList<>();
    public ArrayList<Integer> itemTypes = new ArrayList<>();
    public View coverView;
    public View detailView;
    public boolean hasSkuImages = false;
    public ResourceNode.Entry timeTunnelEntrance;
    public boolean needVideoFlow = false;
    /**
     * Starts true, and only the SKU path clears it here.
     */
    public boolean loading = true;
    public boolean hasVideo = false;
    public GallerySourceType sourceType;
    public Application application;
    public Map<String, String> params;
    public boolean imagesLoaded = false;


    /**
     * The context last bound by bindNode or bindComponent; stays null for the spec and SKU
     * constructors.
     */
    public DataContext sourceNode;

    public GalleryViewModel2(ComponentModel component, NodeSpec spec) {
        super(component);
        initFromLegacy(component, spec);
    }

    public GalleryViewModel2(ComponentModel component, DataContext sourceNode) {
        super(component);
        bindNode(component, sourceNode);
    }

    public GalleryViewModel2(IDMComponent component, DataContext sourceNode) {
        super(component);
        bindComponent(component, sourceNode);
    }

    /**
     * Uses an empty ComponentModel as the component, so the gallery holds only SKU images.
     */
    public GalleryViewModel2(NewSkuModel skuPageModel) {
        super(new ComponentModel());
        addSkuImages(skuPageModel);
    }

    /**
     * Example: one spec image gives items [image at index 0 with type 1004, trailing page at index
     * 1 with type 1005] and itemCount 2.
     */
    public void initFromLegacy(ComponentModel component, NodeSpec spec) {
        GalleryItem item = new GalleryItem();
        item.imageUrl = spec.imageUrl;
        item.owner = this;
        addItem(item, 1004);

        // The trailing page carries this whole model as its data rather than an image, and it is
        // always added after the images so it sits last.
        IndexedViewModel moreVm = new IndexedViewModel();
        moreVm.data = this;
        addItem(moreVm, 1005);
    }

    /**
     * With n image URLs the images get indexes 0 to n-1 and the trailing page gets index n,
     * provided the list was empty before.
     */
    public void bindNode(ComponentModel componentModel, DataContext source) {
        FeatureNode feature = new FeatureNode(DetailNodes.getFeature(source).data);
        ItemNode item = new ItemNode(DetailNodes.getItem(source).data);
        ResourceNode resource = new ResourceNode(DetailNodes.getResource(source).data);
        SellerNode seller = new SellerNode(DetailNodes.getSeller(source).data);
        needVideoFlow = feature.needVideoFlow;
        timeTunnelEntrance = resource.entrances.get(ResourceNode.MAP_KEY_TIMETUNNEL);
        itemId = item.itemId;
        sourceNode = source;
        for (String url: item.images) {
            GalleryItem item2 = new GalleryItem();
            item2.imageUrl = url;
            item2.owner = this;
            addItem(item2, 1004);
        }

        IndexedViewModel moreVm = new IndexedViewModel();
        moreVm.data = this;
        addItem(moreVm, 1005);

        // Any failure reading heightRatio, such as a missing key, is swallowed, and the field
        // keeps its previous value, which is 0.0 on a new object.
        try {
            heightRatio = componentModel.mapping.getDouble("heightRatio");
        } catch (Throwable ignored) {
        }

        userId = seller.userId;
        shopId = seller.shopId;
        params = source.getParams();
    }

    /**
     * Only property values with a non-empty image become pages, labelled by alias or by name when
     * the alias is empty. Example: values red (image), blue (no image), green (image) add red and
     * green, and only red is selected.
     */
    public void addSkuImages(NewSkuModel skuPageModel) {
        loading = false;
        List<SkuBaseNode.SkuProperty> spList = skuPageModel.getSkuProps();
        // 当前sku的图片
        if (!EmptyChecks.isEmpty(spList)) {
            int count = 0;
            for (SkuBaseNode.SkuProperty sp : spList) {
                for (SkuBaseNode.SkuPropertyValue spv : sp.values) {
                    if (!TextUtils.isEmpty(spv.image)) {
                        String url = spv.image;
                        String alias = TextUtils.isEmpty(spv.alias) ? spv.name : spv.alias;
                        GalleryItem item = new GalleryItem();
                        item.imageUrl = url;
                        item.alias = alias;
                        item.owner = this;
                        // count spans all properties and counts only added images, so just the
                        // first image-bearing value overall is selected, not the first value of
                        // each property.
                        if (count == 0) {
                            item.selected = true;
                        } // 默认选中第一个
                        addItem(item, 1004);
                        count++;
                    }
                }
            }
        }
    }

    /**
     * The index is set before the append, so it equals the item's position in items. Nothing
     * checks for duplicates: adding one object twice leaves it holding the later index.
     */
    public void addItem(Indexable item, int type) {
        item.setIndex(itemCount);
        items.add(item);
        itemTypes.add(type);
        itemCount++;
    }

    /**
     * This model's own position within a list that holds it, separate from itemCount.
     */
    public int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public String getKey() {
        return "pic_gallery";
    }

    /**
     * Same steps as bindNode, except that heightRatio is read from the component's fields instead
     * of the component model's mapping.
     */
    public void bindComponent(IDMComponent component, DataContext context) {
        FeatureNode feature = new FeatureNode(DetailNodes.getFeature(context).data);
        ItemNode item = new ItemNode(DetailNodes.getItem(context).data);
        ResourceNode resource = new ResourceNode(DetailNodes.getResource(context).data);
        SellerNode seller = new SellerNode(DetailNodes.getSeller(context).data);
        needVideoFlow = feature.needVideoFlow;
        timeTunnelEntrance = resource.entrances.get(ResourceNode.MAP_KEY_TIMETUNNEL);
        itemId = item.itemId;
        sourceNode = context;
        for (String url: item.images) {
            GalleryItem item2 = new GalleryItem();
            item2.imageUrl = url;
            item2.owner = this;
            addItem(item2, 1004);
        }

        IndexedViewModel moreVm = new IndexedViewModel();
        moreVm.data = this;
        addItem(moreVm, 1005);

        try {
            heightRatio = component.getFields().getDouble("heightRatio");
        } catch (Throwable ignored) {
        }

        userId = seller.userId;
        shopId = seller.shopId;
        params = context.getParams();
    }
}
