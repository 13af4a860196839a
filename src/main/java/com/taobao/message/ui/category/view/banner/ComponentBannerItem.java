/*
 * Renders one banner row inside a componentized RecyclerView list. It reserves a single view type
 * for itself and inflates a banner layout for each holder. It binds each ItemViewObject's data map
 * to an image, and a tap on that image opens a URL. It is registered under NAME so the container
 * can find and preload it.
 */
package com.taobao.message.ui.category.view.banner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;

@ExportComponent(
        name = ComponentBannerItem.NAME,
        preload = true,
        register = true
)
public class ComponentBannerItem extends AbsComponent<BaseProps> implements IComponentizedListItem<ItemViewObject, BaseProps> {
    private ModelBannerItem mModel;
    public static final String NAME = "component.message.category.banner";

    /**
     * View type shared by all banner rows; -1 means it has not been allocated yet.
     */
    private int mType = -1;

    @Override
    public int getItemViewType(ItemViewObject item, @NonNull IComponentizedListItem.ItemViewTypeHelper typeHelper) {
        // Allocated on the first call only and reused afterwards, so the helper is asked once per
        // instance and every banner row gets the same type.
        if (mType < 0) {
            mType = typeHelper.allocateItemType();
        }
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the holder's view to the parent
        // itself.
        return new BannerViewHolder(inflater.inflate(R.layout.msgcenter_router_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final ItemViewObject object, int position) {
        BannerViewHolder bannerHolder = (BannerViewHolder)holder;
        // A missing "view.imageUrl" entry becomes an empty string rather than null.
        bannerHolder.mImageView.setImageUrl(ObjectUtil.toString(object.data.get("view.imageUrl"), ""));
        bannerHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the image is tapped, not at bind time; a missing or empty
                // "view.actionUrl" makes the tap do nothing.
                String url = ObjectUtil.toString(object.data.get("view.actionUrl"), null);
                if (!TextUtils.isEmpty(url)) {
                    Nav.from(Env.getApplication()).toUri(url);
                }
            }
        });
    }

    @Override
    public @NonNull
    String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public @Nullable
    View getUIView() {
        // Returns null because the rows are drawn through view holders, not through one component
        // view.
        return null;
    }
}
