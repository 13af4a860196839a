/*
 * Adds a bottom confirm bar of fixed height to the image picker, hides the activity's tab layout,
 * and keeps the bar's count text and confirm button in step with the number of selected images.
 * initViews must run before bindListeners, initData, updateSelectedCount and setPickConfig,
 * because those use the views it looks up. A click on confirm goes to the image presenter's
 * onNextClicked.
 */
package com.taobao.android.publisher.modules.pick.image;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.pick.PickPresenter;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.pick.PickConfig;
import com.taobao.android.publisher.modules.pick.PickUI;
import com.taobao.homeai.R;

import app.media.ScreenUtils2;

public class ImagePickUI extends PickUI {

    private View bottomView;
    private View confirmButton;
    private TextView pickCountText;
    private TextView confirmText;
    private View tabLayout;

    public ImagePickUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        //底部确认
        bottomView = activity.getLayoutInflater().inflate(R.layout.layout_pick_bottomview_image, null);
        // The height is a fixed 75dp converted to pixels for this
        // screen.
        pickContent.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(activity, 75.0F)));

        confirmButton = bottomView.findViewById(R.id.fl_action_confirm);
        pickCountText = (TextView) bottomView.findViewById(R.id.tv_pick_count);
        confirmText = (TextView) bottomView.findViewById(R.id.tv_pick_confirm);
        // The tab layout is looked up on the whole activity, not inside the inflated bar, because
        // it belongs to the activity's own layout.
        tabLayout = activity.findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void initPicker() {
        super.initPicker();

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        confirmButton.setOnClickListener(confirmClickListener);
    }

    @Override
    public void initData() {
        super.initData();
        confirmText.setText(DynamicString.getDynamicString(DynamicString.Key.PICK_COMFIRM));
    }

    public void updateSelectedCount(int count) {
        // With count 0 the tip text is cleared and confirm is disabled. With count 3 the dynamic
        // tip string is formatted with 3 and confirm is enabled.
        boolean enabled = count > 0;
        pickCountText.setText(count <= 0 ? "" : String.format(DynamicString.getDynamicString(DynamicString.Key.PICK_SELECTED_COUNT_TIP), count));
        confirmButton.setEnabled(enabled);
        // Enabled and disabled states differ in text colour and in background drawable, so both
        // must change together.
        confirmText.setTextColor(Color.parseColor(enabled ? "#3C3C3C" : "#66FFFFFF"));
        confirmText.setBackgroundResource(enabled ? R.drawable.bg_rounded_rect_gradient_green_r4 :
                R.drawable.drawable_common_confirm_button_disable);
    }

    @Override
    public void setPickConfig(PickConfig pickConfig) {
        super.setPickConfig(pickConfig);
        // In single mode the whole bar is hidden, so there is no confirm button to tap.
        bottomView.setVisibility(pickConfig.isSingleMode() ? View.GONE : View.VISIBLE);
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getImagePresenter().onNextClicked();
        }
    };

    @Override
    public PickPresenter getPresenter() {
        // Narrows the return type, so callers of the base accessor get the same
        // ImagePickPresenter.
        return getImagePresenter();
    }

    public ImagePickPresenter getImagePresenter() {
        // Throws ClassCastException if the base presenter is not an ImagePickPresenter.
        return (ImagePickPresenter) super.getPresenter();
    }

}
