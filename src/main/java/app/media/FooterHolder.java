/*
 * Renders the list footer: a looping loading animation while more pages exist, and a text line
 * otherwise. initView configures and starts the animation once, and bindData only switches which
 * of the two views is visible, based on hasNextPage.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;

public class FooterHolder extends SearchItemRenderer {

    private HPAnimationView animationView;
    private TextView footerText;

    @Override
    public void initView(View rootView) {

        animationView = (HPAnimationView) rootView.findViewById(R.id.animation_view);
        animationView.setAnimation("animation/loading.json");
        animationView.setAutoPlay(true);
        animationView.setHardwareEnable(false);
        animationView.setSpeed(1);
        animationView.loop(true);
        // Starts the loop at 80% of its length rather than at the beginning.
        animationView.setProgress(0.8f);
        animationView.bringToFront();
        animationView.playAnimation();

        footerText = (TextView) rootView.findViewById(R.id.tv_footer_txt);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_search_footer;
    }

    @Override
    public void bindData(final BaseSearchItem item, int position) {
        // Exactly one of the two is visible: hasNextPage true shows the animation and hides the
        // text, and false does the reverse.
        animationView.setVisibility(item.hasNextPage ? View.VISIBLE : View.GONE);
        footerText.setVisibility(item.hasNextPage ? View.GONE : View.VISIBLE);
    }
}
