/*
 * Renders one selectable album row. initView caches the title, description, logo and check box
 * views and makes the whole row the click target. bindData fills those views from a BaseSearchItem
 * and reports its selected state, and each row click flips the box and reports the new state. The
 * box itself is disabled and unclickable, so its checked state changes only in toggleSelection and
 * bindData. Every method first reads $ipChange; when that field holds an IpChange, the method
 * passes its arguments to ipc$dispatch and skips its own body.
 */
package app.media;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class AlbumHolder extends SearchItemRenderer {
    public static transient volatile IpChange $ipChange;
    private CheckBox checkBox;
    /**
     * Item from the last bindData call; toggleSelection sends it with its event, so a click before
     * any bind sends null.
     */
    private BaseSearchItem item;
    private TextView titleView;
    private TextView descView;
    private TUrlImageView logoView;

    @Override // app.media.SearchItemRenderer
    public void initView(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.titleView = (TextView) v.findViewById(R.id.tv_album_title);
            this.descView = (TextView) v.findViewById(R.id.tv_album_desc);
            this.logoView = (TUrlImageView) v.findViewById(R.id.iv_album_logo);
            this.checkBox = (CheckBox) v.findViewById(R.id.v_selected);
            // Together with the next line, this keeps the box from changing on its own, so what it
            // shows always matches the last event sent.
            this.checkBox.setEnabled(false);
            this.checkBox.setClickable(false);
            v.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        AlbumHolder.this.toggleSelection();
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, v});
    }

    private void toggleSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The state is read before flipping. A box that was checked sends 108 and one that was
            // not sends 107, so each event names the state the box ends in.
            boolean selected = this.checkBox.isChecked();
            this.checkBox.setChecked(!selected);
            dispatchEvent(selected ? 108 : 107, this.item);
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    @Override // app.media.SearchItemRenderer
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.layout_publish_album_item;
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    @Override // app.media.SearchItemRenderer
    public void bindData(BaseSearchItem item2, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.item = item2;
            this.titleView.setText(item2.albumName);
            this.descView.setText(item2.albumDesc);
            this.logoView.setImageUrl(item2.albumLogo);
            this.checkBox.setChecked(item2.selected);
            // Reports the bound state at once with the same codes toggleSelection uses: selected
            // gives 107 and unselected gives 108.
            dispatchEvent(item2.selected ? 107 : 108, this.item);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, item2, Integer.valueOf(position)});
    }

    /**
     * Always throws InstantReloadException quoting the requested name and its hash code; it never
     * calls a superclass method.
     */
    public static Object ipc$super(AlbumHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/csh"));
    }
}
