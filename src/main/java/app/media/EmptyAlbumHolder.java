/*
 * Renders a fixed row with no per-item content. initView sets the row's text from DynamicString
 * and makes the whole row send event 109 when clicked. bindData has no local body: it only passes
 * the call to ipc$dispatch when $ipChange holds an IpChange. Every other method also uses that
 * check before running its own code.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class EmptyAlbumHolder extends SearchItemRenderer {
    public static transient volatile IpChange $ipChange;

    @Override // app.media.SearchItemRenderer
    public void initView(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            v.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The payload is always null, so listeners get only the event code from
                        // this row.
                        EmptyAlbumHolder.this.dispatchEvent(109, null);
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            ((TextView) v.findViewById(R.id.tv_empty_album)).setText(DynamicString.getDynamicString(DynamicString.Key.POST_ALBUM_NO_USE));
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, v});
    }

    @Override // app.media.SearchItemRenderer
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.layout_publish_album_empty_item;
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(EmptyAlbumHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/csg"));
    }

    @Override // app.media.SearchItemRenderer
    public void bindData(BaseSearchItem item, int position) {
        IpChange ipChange = $ipChange;
        // The check is the reverse of the other methods: with no IpChange present, binding does
        // nothing.
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, item, Integer.valueOf(position)});
        }
    }
}
