/*
 * A compound view for a file-manager entry. It shows either a logo with a tip, or, when a count is
 * non-zero, a count badge with a highlighted tip. Every constructor inflates the layout into this
 * LinearLayout and caches the three child views through init. updateUI then switches between the
 * two states based on the count. When $ipChange is set, calls are forwarded to its ipc$dispatch.
 */
package com.taobao.taopai.business.record.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.view.BadgeView;

public class FileManagerView extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Cached in init, and updateUI does nothing while any of the three is null.
     */
    private BadgeView bvFileNum;
    private ImageView imgFileLogo;
    private TextView tvFileTips;

    public FileManagerView(Context context) {
        super(context);
        init(context);
    }

    public FileManagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileManagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Inflating with this as the root attaches the layout's children directly to this
            // view, so the findViewById calls below search them.
            inflate(context, R.layout.taopai_picker_file_manger, this);
            this.imgFileLogo = (ImageView) findViewById(R.id.img_picker_file_manage);
            this.tvFileTips = (TextView) findViewById(R.id.tv_picker_file_manage);
            this.bvFileNum = (BadgeView) findViewById(R.id.bv_piker_file_num);
            // The badge background uses 9 and the same accent color the tip takes when the badge
            // is shown.
            this.bvFileNum.setBackground(9, Color.parseColor("#FFB700"));
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    public void updateUI(int num) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Guards against calls made before init has found the views, or against a layout that
            // lacks one of the ids.
            if (this.tvFileTips != null && this.bvFileNum != null && this.imgFileLogo != null) {
                // Any non-zero count, negative included, shows the badge in place of the logo,
                // with the tip in the accent color.
                if (num != 0) {
                    this.tvFileTips.setText(getResources().getText(R.string.taopai_picker_unfinished));
                    this.tvFileTips.setTextColor(Color.parseColor("#FFB700"));
                    this.bvFileNum.setBadgeCount(num);
                    this.bvFileNum.setVisibility(View.VISIBLE);
                    this.imgFileLogo.setVisibility(View.GONE);
                    return;
                }
                // A zero count restores the default tip in white, hides the badge and shows the
                // logo.
                this.tvFileTips.setText(getResources().getText(R.string.taopai_picker_file_manage));
                this.tvFileTips.setTextColor(Color.parseColor("#FFFFFF"));
                this.bvFileNum.setVisibility(View.GONE);
                this.imgFileLogo.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("updateUI.(I)V", new Object[]{this, new Integer(num)});
    }

    /**
     * No name is handled, so every superclass call through the hook throws.
     */
    public static Object ipc$super(FileManagerView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/widget/FileManagerView"));
    }
}
