/*
 * Hosts the crop screen. On first creation it inflates the layout, sets up the toolbar and adds a
 * MainCropFragment configured from the launching Intent's image path, aspect-ratio extras and
 * output path. Later the fragment calls finishWithResult when its save callback reports success.
 * When the static $ipChange hook is set, each method that checks it forwards to the hook and skips
 * its own body, and ipc$super lets the hook reach the superclass versions.
 */
package com.taobao.taopai.business.view.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;

public class MainCropActivity extends ShareBaseActivity {
    /**
     * Static hook shared by all instances; while it is null, the method bodies below run as
     * written.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Copied from the "output" extra on first creation and handed to the fragment as the save
     * target.
     */
    private String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taopai_activity_share_crop_main);

        initToolbar(R.id.toolbar_taopai_image_crop, R.id.toolbar_taopai_image_crop_title, "剪裁");

        // Only on first creation: after recreation the fragment manager restores the fragment,
        // which also retains its instance, so adding it again would stack a second crop fragment.
        if (null == savedInstanceState) {
            MainCropFragment cropFragment = MainCropFragment.getInstance();
            Intent intent = getIntent();
            cropFragment.setLocalImagePath(intent.getStringExtra("IMAGE_PATH"));
            // Missing extras default to -1. The fragment applies a ratio on view creation only
            // when both values are positive (e.g. 1 and 1 for a square), so -1 leaves the crop
            // view's own ratio.
            int coverCropRatioX = intent.getIntExtra("video_cover_crop_ratio_x", -1);
            int coverCropRatioY = intent.getIntExtra("video_cover_crop_ratio_y", -1);
            cropFragment.setRatio(coverCropRatioX, coverCropRatioY);
            outputPath = intent.getStringExtra("output");
            cropFragment.setOutCropImagePath(outputPath);

            // commitAllowingStateLoss avoids an IllegalStateException when state was already
            // saved, at the cost of the transaction possibly being lost.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, cropFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        super.onBackPressed();
        // No result is set on this path, so the caller receives the default canceled result.
        finish();
    }

    /**
     * Called by the fragment's save callback. The isFinishing check makes a repeated call a no-op;
     * otherwise it sets RESULT_OK with a fresh Intent and closes the screen.
     */
    public void finishWithResult(Uri uri) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/net/Uri;)V", new Object[]{this, uri});
            return;
        }
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The signature string's hashCode selects one of two cases, super$onCreate or
     * super$onBackPressed. Any other signature throws InstantReloadException.
     */
    public static Object ipc$super(MainCropActivity activity, String methodSignature, Object... args) throws InstantReloadException {
        int hashCode = methodSignature.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 143326307) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/view/crop/MainCropActivity"));
            }
            activity.super$onBackPressed();
            return null;
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Private bridge that lets ipc$super invoke the superclass behaviour that the override
     * bypasses.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
