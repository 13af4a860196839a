/*
 * Extends the shared pick UI with a bottom bar that shows a selection count and a confirm button
 * for the mixed picker. initViews inflates the bar into pickContentLayout and caches its views.
 * bindListeners, initData, createTabPage and onPickConfigChanged all use those cached views, so
 * initViews must run before any of them. Confirm calls goToNextStep on the presenter, and the bar
 * is hidden in single mode. getPresenter and setupTabs both return the base presenter cast to
 * MixturePickPresenter.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.pick.PickConfig;
import com.taobao.homeai.R;

import app.media.ScreenUtils2;

public class MixturePickUI extends MixtureBasePickUI {
    public static transient volatile IpChange $ipChange;
    /**
     * The bottom bar root. It is null until initViews runs.
     */
    private View bottomView;

    private View confirmActionView;
    private TextView confirmTextView;
    private TextView pickCountView;

    public MixturePickUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public MixturePickPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MixturePickPresenter)ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BasePresenter;", new Object[]{this});
        }

        // Delegates to setupTabs, which casts super.getPresenter(). The cast throws
        // ClassCastException if the base holds another presenter type.
        return setupTabs();
    }

    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        super.initViews();

        bottomView = activity.getLayoutInflater().inflate(R.layout.layout_pick_bottomview_mixture, null);
        // The bar is fixed at 75dp, converted to pixels for this display, and its width fills the
        // content layout.
        pickContentLayout.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(activity, 75f)));

        confirmActionView = bottomView.findViewById(R.id.fl_action_confirm);
        pickCountView = (TextView) bottomView.findViewById(R.id.tv_pick_count);
        confirmTextView = (TextView) bottomView.findViewById(R.id.tv_pick_confirm);
    }

    @Override
    public void initContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        super.initContent();

    }

    @Override
    public void bindListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        super.bindListeners();
        // confirmActionView is assigned in initViews, so this line throws NullPointerException if
        // bindListeners runs before it.
        confirmActionView.setOnClickListener(confirmClickListener);
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        super.initData();

        // The confirm label is taken from DynamicString under the PICK_COMFIRM key.
        confirmTextView.setText(DynamicString.getDynamicString(DynamicString.Key.PICK_COMFIRM));
    }

    /**
     * Refreshes the bottom bar for a selection count. A count of zero or below clears the count
     * text and switches confirm to its disabled colour and background.
     */
    public void createTabPage(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
            return;
        }

        boolean enable = count > 0;
        // Example: count 3 formats the PICK_SELECTED_COUNT_TIP template with 3, while count 0
        // gives empty text.
        pickCountView.setText(count <= 0 ? "" : String.format(DynamicString.getDynamicString(DynamicString.Key.PICK_SELECTED_COUNT_TIP), count));
        confirmActionView.setEnabled(enable);
        // Text colour and background change together with the enabled state so the button's look
        // matches whether it responds.
        confirmTextView.setTextColor(Color.parseColor(enable ? "#3C3C3C" : "#66FFFFFF"));
        confirmTextView.setBackgroundResource(enable ? R.drawable.bg_rounded_rect_gradient_green_r4 : R.drawable.drawable_common_confirm_button_disable);
    }

    /**
     * Created with the object, before initViews, but only attached to the button in bindListeners.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            // A disabled view gets no click callback from taps, so this normally runs only after
            // createTabPage has enabled confirm with a positive count.
            setupTabs().goToNextStep();
        }
    };

    @Override
    public void onPickConfigChanged(PickConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/c;)V", new Object[]{this, config});
            return;
        }

        super.onPickConfigChanged(config);

        // Single mode hides the whole bar, count and confirm included. bottomView must already
        // exist from initViews.
        bottomView.setVisibility(config.isSingleMode() ? View.GONE : View.VISIBLE);
    }

    public MixturePickPresenter setupTabs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MixturePickPresenter)ipChange.ipc$dispatch("s.()Lcom/taobao/android/publisher/modules/pick/mixture/MixturePickPresenter;", new Object[]{this});
        }

        // Unchecked narrowing of the base presenter to this screen's presenter type.
        return (MixturePickPresenter) super.getPresenter();
    }
}
