/*
 * Turns the detail page into a preview that reports back to its caller. After the base onCreate it
 * builds an edit button, styled for the dark or light template, and adds it to the bottom
 * container. It makes canExit true, so taps and back now close the page. The edit button sets
 * RESULT_OK and exits through exitPage, while the close icon sets RESULT_CANCELED and finishes
 * directly.
 */
package com.taobao.android.publisher.modules.newedit.text;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.util.DensityUtil;

import app.media.CommaStyleIds;

public class TextPreViewActivity extends TextDetailActivity {
    public static transient volatile IpChange $ipChange;

    /**
     * Static bridge that lets the anonymous click listener call the private confirmEdit.
     */
    public static void handleEditClick(TextPreViewActivity textPreViewActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            textPreViewActivity.confirmEdit();
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/text/TextPreViewActivity;)V",
                new Object[]{textPreViewActivity});
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            // The button is built after super.onCreate because it needs the inflated layout for
            // both the close icon and the bottom container.
            addBottomContainerView(createEditButton());
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    private View createEditButton() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Button button = new Button(this);
            button.setText("编辑");
            // The size is 14dp and ignores the user's
            // font scale.
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            // iv_close comes from the layout inflated by the base onCreate; its icon and click
            // handler are both set in this method.
            ImageView imageView = (ImageView) findViewById(R.id.iv_close);
            String templateId = getTemplateId();
            // The template id is compared without regard to case; any other id, including null,
            // gets the light styling.
            if (CommaStyleIds.darkCommaStyleId.equalsIgnoreCase(templateId)) {
                button.setBackgroundResource(R.drawable.drawable_text_dark_btn_bg);
                button.setTextColor(Color.parseColor("#999999"));
                imageView.setImageResource(R.drawable.icon_common_close_light);
            } else {
                button.setBackgroundResource(R.drawable.drawable_text_ligth_btn_bg);
                button.setTextColor(Color.parseColor("#4A4A4A"));
                imageView.setImageResource(R.drawable.icon_common_close_dark);
            }
            // The button spans the full width less 25dp on each side, is 44dp
            // tall and sits 40dp above the bottom.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 44.0f));
            layoutParams.leftMargin = DensityUtil.dip2px(this, 25.0f);
            layoutParams.rightMargin = DensityUtil.dip2px(this, 25.0f);
            layoutParams.bottomMargin = DensityUtil.dip2px(this, 40.0f);
            button.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Result 0 is RESULT_CANCELED, and finish is called directly, without the
                        // zero exit transition that exitPage applies.
                        TextPreViewActivity.this.setResult(0);
                        TextPreViewActivity.this.finish();
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TextPreViewActivity.handleEditClick(TextPreViewActivity.this);
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            return button;
        }
        return (View) ipChange.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this});
    }

    @Override
    public boolean canExit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returning true lets exitPage finish, so taps, back and the edit button all close
            // this page; taps and back leave the result unset, which the caller receives as
            // RESULT_CANCELED.
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    private void confirmEdit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // -1 is RESULT_OK, set before exitPage so the caller sees it when the page finishes.
            setResult(-1);
            exitPage();
            return;
        }
        ipChange.ipc$dispatch("e.()V", new Object[]{this});
    }

    /**
     * Only one hash is routed, to super$onCreate with args[0] as the Bundle; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(TextPreViewActivity activity, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/text/TextPreViewActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
