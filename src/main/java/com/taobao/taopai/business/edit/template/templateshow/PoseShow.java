/*
 * Displays a pose template as a small guide thumbnail with a full overlay image, a switch that
 * toggles both, and a full-screen preview dialog opened by tapping the thumbnail. bindData passes
 * the template's cover and overlay URLs to updateImg. updateImg looks up the child views on first
 * use, loads both images, remembers the cover URL for the preview and makes both visible. onClick
 * routes taps from the thumbnail and the switch. Tracking events go through the inherited
 * mTrackCallback, and only when it is set.
 */
package com.taobao.taopai.business.edit.template.templateshow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.template.PoseTemplateInfo;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

import tb.Logger2;

public class PoseShow extends TemplateShow implements View.OnClickListener {
    private static final String TAG = PoseShow.class.getSimpleName();
    private TUrlImageView mSmallGuideImg;
    private View mSmallGuideContainer;
    private TUrlImageView mOverlayImg;
    private Dialog mPreviewDialog;
    private TUrlImageView mPoseSwitch;
    /**
     * Cover URL from the last updateImg. It is read only when the preview dialog is built, so a
     * dialog that already exists keeps the image it was built with.
     */
    private String mGuideImgPath;

    public PoseShow(Context context) {
        this(context, null);
    }

    public PoseShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoseShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateImg(String smallGuideImg, String overlayImg) {
        // Views are looked up on the first update, so the pose_* ids must already be in this
        // view's hierarchy by then; later calls skip the lookup.
        if (mSmallGuideImg == null || mOverlayImg == null) {
            initView();
        }
        Logger2.log(TAG, "mSmallGuideImg:" + smallGuideImg + ",overlayImg:" + overlayImg);
        mSmallGuideImg.setImageUrl(smallGuideImg);
        mOverlayImg.setImageUrl(overlayImg);
        mGuideImgPath = smallGuideImg;
        // Every update shows both guide and overlay again, undoing any hide the switch applied
        // earlier.
        showGuideImg();
        showOverlayImg();
    }

    private void initView() {
        mSmallGuideImg = findViewById(R.id.pose_small_guide_img);
        mSmallGuideImg.setOnClickListener(this);
        mSmallGuideContainer = findViewById(R.id.pose_small_guide_container);
        mOverlayImg = findViewById(R.id.pose_overlay_img);
        mPoseSwitch = findViewById(R.id.pose_guide_switch);
        // The switch starts with the same icon the toggle sets when it shows the guide, matching
        // the visible state that updateImg sets.
        mPoseSwitch.setImageUrl("https://cdn.example/tfs/TB1CQPruhTpK1RjSZFKXXa2wXXa-140-140.png");
        mPoseSwitch.setOnClickListener(this);
    }

    public void showGuideImg() {
        mSmallGuideContainer.setVisibility(VISIBLE);
    }

    public void hideGuideImg() {
        mSmallGuideContainer.setVisibility(GONE);
    }

    public void showOverlayImg() {
        mOverlayImg.setVisibility(VISIBLE);
    }

    public void hideOverlayImg() {
        mOverlayImg.setVisibility(GONE);
    }

    private void showPreview() {
        // The dialog is built on the first tap and reused while it exists.
        if (mPreviewDialog == null) {
            mPreviewDialog = new PosePreviewDialog(getContext(), R.style.poseShowDialog);

            // Inflated with no parent, so the root's layout params are set explicitly below before
            // the view is added to the dialog.
            View previewView = View.inflate(getContext().getApplicationContext(), R.layout.pose_show_float_dialog, null);
            TUrlImageView previewImg = previewView.findViewById(R.id.pose_show_preview_img);
            if (!TextUtils.isEmpty(mGuideImgPath)) {
                previewImg.setImageUrl(mGuideImgPath);
            }
            TUrlImageView closeBtn = previewView.findViewById(R.id.pose_show_preview_close);
            closeBtn.setImageUrl("https://cdn.example/tfs/TB1dMy_ujDpK1RjSZFrXXa78VXa-196-196.png");
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    mPreviewDialog.dismiss();
                }
            });

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            previewView.setLayoutParams(lp);
            mPreviewDialog.addContentView(previewView, lp);
            mPreviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the reference on dismiss makes the next thumbnail tap build a fresh
                    // dialog, which picks up the current mGuideImgPath.
                    mPreviewDialog = null;
                }
            });
        }
        // The isShowing check keeps repeated taps from showing the dialog again and from reporting
        // PoseBigger twice.
        if (!mPreviewDialog.isShowing()) {
            mPreviewDialog.show();
            if (mTrackCallback != null) {
                mTrackCallback.onControlEvent("PoseBigger", null);
            }
        }
    }

    @Override
    public void bindData(PoseTemplateInfo e) {
        super.bindData(e);
        // The bound template must have a non-null resource.
        updateImg(e.resource.coverImg, e.resource.overlayImg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pose_small_guide_img) {
            showPreview();
        } else if (id == R.id.pose_guide_switch) {
            // The toggle is keyed on the guide container's visibility. If hidden, it shows the
            // guide, sets the first icon and reports isHIde 0. If shown, it hides the guide, sets
            // the other icon and reports isHIde 1.
            if (mSmallGuideContainer.getVisibility() != View.VISIBLE) {
                showGuideImg();
                mPoseSwitch.setImageUrl("https://cdn.example/tfs/TB1CQPruhTpK1RjSZFKXXa2wXXa-140-140.png");
                if (mTrackCallback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isHIde", "0");
                    mTrackCallback.onControlEvent("PoseHide", map);
                }
            } else {
                hideGuideImg();
                mPoseSwitch.setImageUrl("https://cdn.example/tfs/TB1q6qBwPDpK1RjSZFrXXa78VXa-140-140.png");
                if (mTrackCallback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isHIde", "1");
                    mTrackCallback.onControlEvent("PoseHide", map);
                }
            }
            // The overlay flips on its own visibility rather than following the guide's new state,
            // so the two stay in step only while they start out equal, as updateImg leaves them.
            if (mOverlayImg.getVisibility() != View.VISIBLE) {
                showOverlayImg();
            } else {
                hideOverlayImg();
            }
        }
    }
}
