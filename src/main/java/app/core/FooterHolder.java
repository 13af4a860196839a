/*
 * Renders the list footer: a looping loading animation while more pages exist, and a text line
 * once they do not. initView sets up and starts the animation once per holder; bindItem only
 * toggles which of the two views is visible, using the item's hasNextPage flag.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;

public class FooterHolder extends SearchItemRenderer {

    public static  transient  volatile  IpChange $ipChange;

    private HPAnimationView animationView;
    private TextView footerText;

    @Override
    public void initView(View view) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // The animation is configured once here and keeps looping from its 0.8 progress point for
        // the life of the holder; later binds only hide or show it.
        animationView = (HPAnimationView)view.findViewById(R.id.animation_view);
        animationView.setAnimation("animation/loading.json");
        animationView.setAutoPlay(true);
        animationView.setHardwareEnable(false);
        animationView.setSpeed(1);
        animationView.loop(true);
        animationView.setProgress(0.8f);
        animationView.bringToFront();
        animationView.playAnimation();

        footerText = (TextView)view.findViewById(R.id.tv_footer_txt);

    }

    @Override
    public int getLayoutId() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return R.layout.layout_item_search_footer;
    }

    @Override
    public void bindItem(BaseSearchItem data, int pos) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, data, new Integer(pos)});
            return;
        }

        // After a bind exactly one of the two views is visible: hasNextPage true shows the
        // animation, false shows the footer text.
        animationView.setVisibility(data.hasNextPage ? View.VISIBLE : View.GONE);
        footerText.setVisibility( data.hasNextPage ? View.GONE : View.VISIBLE);
    }

}
