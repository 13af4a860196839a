/*
 * Builds the root fragment from a URI given as the "target" string extra, routing a copy of the
 * launch intent whose data is set to that URI. When the extra is missing or empty, there is no
 * root fragment.
 */
package com.taobao.homeai.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.homeai.foundation.base.BaseFragmentActivity;
import com.taobao.router.core.FragmentRouter;

import me.yokeyword.fragmentation.ISupportFragment;

public class FragmentContainerActivity extends BaseFragmentActivity {

    @Override
    public ISupportFragment createRootFragment(Intent intent) {
        String target = intent.getStringExtra("target");
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        Uri targetUri = Uri.parse(target);
        // A target such as x?disableDefaultAnim=true disables the enter transition by overriding
        // it with no animations.
        boolean animIn = targetUri.getBooleanQueryParameter("disableDefaultAnim", false);
        if (animIn) {
            overridePendingTransition(0, 0);
        }
        // The intent is cloned so that setting its data leaves the activity's own intent
        // unchanged.
        Intent toFragmentIntent = (Intent) intent.clone();
        toFragmentIntent.setData(targetUri);
        return FragmentRouter.createFragmentFromIntent(this, toFragmentIntent);
    }
}
