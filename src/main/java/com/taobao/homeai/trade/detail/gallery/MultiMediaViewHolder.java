/*
 * Adapts a detail-page gallery model to a media view model supplied at construction. The holder's
 * view is the media model's root view, and binding, pausing, resuming and recycling are forwarded
 * to that model. Before forwarding, bindData checks whether the hosting DetailActivity carries a
 * propPath parameter. If it does, bindData resolves the path against the SKU data and moves any
 * matching property image to the front of both the item's image list and the gallery items. A
 * stopped pause also posts a ShopParamHolder event. Each method defers to the static $ipChange
 * hook when it is set.
 */
package com.taobao.homeai.trade.detail.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryItem;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel2;
import com.taobao.android.detail.datasdk.model.viewmodel.main.Indexable;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.trade.detail.DetailActivity;

import java.util.List;

import app.media.ShopParamHolder;
import app.media.DetailNodes;
import app.media.SkuUtils;

public class MultiMediaViewHolder extends BaseViewHolder<GalleryViewModel2> {
    public static  transient volatile IpChange $ipChange;
    /**
     * createView and bindData use this without a null check, so the constructor must receive a
     * non-null model; the lifecycle methods tolerate null.
     */
    private MultiMediaViewModel mediaViewModel = null;

    public MultiMediaViewHolder(Context context, MultiMediaViewModel mediaViewModel) {
        super(context);
        this.mediaViewModel = mediaViewModel;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, parent});
        } else {
            // The view comes from the media model's view holder rather than being inflated here.
            return this.mediaViewModel.getViewHolder().getRootView();
        }
    }

    @Override
    public void bindData(GalleryViewModel2 model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/d;)V", new Object[]{this, model});
        } else {
            // Any Exception during reordering is printed and swallowed, so binding still happens
            // with the model in its original or partly reordered state.
            try {
                // propPath is read only when the context is a DetailActivity; other hosts bind the
                // model unchanged.
                if(context instanceof DetailActivity){
                    String propPath = ((DetailActivity) context).a.params.get("propPath");
                    if(!TextUtils.isEmpty(propPath)){
                        SkuBaseNode base = new SkuBaseNode(DetailNodes.getSkuBase(model.sourceNode).data);
                        // Each entry returned here is split into a property id and a value, and
                        // that pair is looked up among base.props.
                        List<String> path = SkuUtils.findPropPath(propPath,base.skus);
                        for(String p : path) {
                            String propId = SkuUtils.getKeyPart(p);
                            String propValue = SkuUtils.getValuePart(p);
                            SkuBaseNode.SkuPropertyValue propertyValue = SkuUtils.findPropertyValue(base.props,propId,propValue);
                            // Entries with no matching property value or with an empty image are
                            // skipped.
                            if(propertyValue != null && !TextUtils.isEmpty(propertyValue.image)){
                                //move related image to the start
                                DetailNodes.getItem(model.sourceNode).images.add(0,propertyValue.image);
                                // Existing items shift up by one before the new item takes index
                                // 0; for example, items at 0, 1, 2 become 1, 2, 3.
                                for(Indexable item : model.items){
                                    item.setIndex(item.getIndex()+1);
                                }
                                // The item, the count and the type are all inserted at position 0
                                // so that items, itemCount and itemTypes stay aligned; with
                                // several matching entries, the last one processed ends up first.
                                GalleryItem newItem = new GalleryItem();
                                newItem.imageUrl = propertyValue.image;
                                newItem.owner = model;
                                newItem.setIndex(0);
                                model.items.add(0,newItem);
                                model.itemCount++;
                                model.itemTypes.add(0,Integer.valueOf(1004));

                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs after the reorder block even when that block threw an Exception.
            this.mediaViewModel.bindModel(model);
        }
    }

    @Override
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // The base holder is recycled first, then the media model's onDestroy is called.
            super.recycle();
            if (this.mediaViewModel != null) {
                this.mediaViewModel.onDestroy();
            }

        }
    }

    @Override
    public void onPause(boolean stopped, boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(stopped), new Boolean(hidden)});
        } else {
            super.onPause(stopped, hidden);
            if (this.mediaViewModel != null) {
                this.mediaViewModel.onPause(stopped, hidden);
            }

            // Only a full stop, not a plain pause, posts a new ShopParamHolder through EventCenter
            // for this holder's context.
            if (stopped) {
            	ShopParamHolder mHolder =new ShopParamHolder();
                EventCenter.post(context, mHolder);
            }
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // The superclass resumes before the media model does, the same order as in onPause.
            super.onResume();
            if (this.mediaViewModel != null) {
                this.mediaViewModel.onResume();
            }

        }
    }

    // Instant Run entry point for invoking the super implementations
    public static Object ipc$super(MultiMediaViewHolder holder, String name, Object... args) throws InstantReloadException {
        // Routes by name hash to one of three private super$ helpers; unknown names raise
        // InstantReloadException.
        int hashCode = name.hashCode();
        if (hashCode != 90991720) {
            if (hashCode != 91915241) {
                if (hashCode != 1545161960) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/trade/detail/gallery/c"));
                }
                holder.super$a(((Boolean) args[0]).booleanValue(), ((Boolean) args[1]).booleanValue());
                return null;
            }
            holder.super$b();
            return null;
        }
        holder.super$a();
        return null;
    }

    /**
     * Each super$ helper only calls the superclass method, so the hook can reach it from outside
     * the class.
     */
    private void super$a(boolean stopped, boolean hidden) {
        super.onPause(stopped, hidden);
    }

    private void super$b() {
        super.recycle();
    }

    private void super$a() {
        super.onResume();
    }
}
