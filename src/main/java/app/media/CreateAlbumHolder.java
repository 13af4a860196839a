/*
 * Renders a row that shows either a create entry or a limit notice, chosen by item.canCreate each
 * time it is bound. initView caches the two views. bindData shows exactly one of them, and only
 * when creation is allowed does it attach a click listener that sends event 110 with the bound
 * item. Each method hands its call to ipc$dispatch when $ipChange holds an IpChange.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class CreateAlbumHolder extends SearchItemRenderer {
    public static transient volatile IpChange $ipChange;
    private View createItemView;
    private View limitedView;

    @Override // app.media.SearchItemRenderer
    public void initView(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.createItemView = v.findViewById(R.id.tv_create_item);
            this.limitedView = v.findViewById(R.id.tv_album_limited);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, v});
    }

    @Override // app.media.SearchItemRenderer
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.layout_publish_album_creator_item;
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    @Override // app.media.SearchItemRenderer
    public void bindData(final BaseSearchItem item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Exactly one of the two views shows.
            this.createItemView.setVisibility(item.canCreate ? View.VISIBLE : View.GONE);
            this.limitedView.setVisibility(item.canCreate ? View.GONE : View.VISIBLE);
            // The listener captures this bind's item, which is why the parameter is final. It is
            // replaced on every bind and set to null when creation is not allowed, so a recycled
            // row stops sending 110.
            this.itemView.setOnClickListener(item.canCreate ? new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        CreateAlbumHolder.this.dispatchEvent(110, item);
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            } : null);
            // Setting a non-null listener makes the view clickable, but a null listener does not
            // undo that; this line turns clickability off again for the canCreate=false case.
            this.itemView.setClickable(item.canCreate);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, item, Integer.valueOf(position)});
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code; no
     * superclass method is ever reached.
     */
    public static Object ipc$super(CreateAlbumHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/csf"));
    }
}
