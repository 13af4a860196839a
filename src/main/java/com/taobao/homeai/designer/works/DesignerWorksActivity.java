/*
 * Hosts a single DesignerWorksFragment in a full-screen FrameLayout, built from the designerId,
 * displayName and total query parameters of the launching intent's data URI. The container's view
 * id is kept in the saved-instance bundle. After recreation, the same id is reused for the
 * container the restored fragment expects, and no new fragment is added. onResume and onPause
 * report page-enter and page-leave events through TrackingUtils.
 */
package com.taobao.homeai.designer.works;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.designer.works.fragment.DesignerWorksFragment;
import com.taobao.homeai.utils.TrackingUtils;

import me.yokeyword.fragmentation.SupportActivity;

public class DesignerWorksActivity extends SupportActivity {

    /**
     * When this holds an IpChange, each overridden method forwards its name descriptor and
     * arguments to ipc$dispatch and skips its own body; when null, the body runs.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * View id of the FrameLayout the fragment lives in; restored from the saved bundle or newly
     * generated in onCreate, and written back in onSaveInstanceState.
     */
    private int containerId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            // Status bar styling is only applied from API 23; the flag is ORed into the decor
            // view's current visibility flags so flags already set stay on.
            if (Build.VERSION.SDK_INT >= 23) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(8192 | window.getDecorView().getSystemUiVisibility());
                window.setStatusBarColor(Color.parseColor("#FEFEFE"));
            }
            FrameLayout contentView = new FrameLayout(this);
            // Reusing the saved id matters because a restored fragment is re-attached by container
            // id, so a newly generated id would leave it without its container; a null bundle or
            // missing key yields View.NO_ID and a fresh id below.
            containerId = savedInstanceState != null ? savedInstanceState.getInt("containerId", View.NO_ID) : View.NO_ID;
            if (containerId == View.NO_ID) {
                containerId = View.generateViewId();
            }
            contentView.setId(containerId);
            setContentView(contentView);
            // getIntent().getData() is dereferenced directly, so the activity relies on being
            // started with a data URI; any absent query parameter comes back null.
            String designerId = getIntent().getData().getQueryParameter("designerId");
            String displayName = getIntent().getData().getQueryParameter("displayName");
            String total = getIntent().getData().getQueryParameter("total");
            // The fragment is added only on first creation, since the framework restores it on
            // recreation; an empty or missing designerId leaves the container empty.
            if (savedInstanceState == null && !TextUtils.isEmpty(designerId)) {
                Bundle args = new Bundle();
                args.putString("designerId", designerId);
                args.putString("displayName", displayName);
                args.putString("total", total);
                DesignerWorksFragment fragment = DesignerWorksFragment.newInstance(args);
                loadRootFragment(contentView.getId(), fragment);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the container id for the restore path in onCreate.
        outState.putInt("containerId", containerId);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_DesignerWorks", true, "13650105");
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_DesignerWorks", false, "13650105");
            return;
        }
        ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    // Lets patched code reach the superclass implementations, chosen by the hash of the method name.
    public static Object ipc$super(DesignerWorksActivity activity, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode == -1512649357) {
            activity.super$onResume();
            return null;
        }
        if (hashCode == -641568046) {
            activity.super$onCreate((Bundle) args[0]);
            return null;
        }
        if (hashCode == 797441118) {
            activity.super$onPause();
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/designer/works/DesignerWorksActivity"));
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
