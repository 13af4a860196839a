/*
 * Shows a content feed opened with a shared-element transition. onCreate sets up the window
 * transitions before super.onCreate, postpones the enter transition, and, unless a
 * ContentFeedsFragment is already attached, copies every URI query parameter into a Bundle for a
 * new one. The status bar is styled in onPostCreate, and finishAfterTransition sets RESULT_OK
 * before the return transition runs.
 */
package com.taobao.homeai.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;

import com.taobao.homeai.R;
import com.taobao.homeai.homepage.fragment.contentfeedv2.ContentFeedsFragment;

import java.util.Iterator;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class ContentFeedsActivity extends SupportActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // requestFeature must be called before any content is added, which is why this block
            // runs before super.onCreate and setContentView. Nulling the enter and exit
            // transitions leaves only the shared-element transition to animate.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(null);
            getWindow().setExitTransition(null);
            Transition enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.image_shared_element_transition);
            enterTransition.setDuration(250);
            enterTransition.setInterpolator(new FastOutSlowInInterpolator());
            getWindow().setSharedElementEnterTransition(enterTransition);
        }

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Holds the shared-element enter transition until startPostponedEnterTransition is
            // called.
            postponeEnterTransition();
        }

        setContentView(R.layout.activity_content_feeds);

        // After recreation the restored fragment is found and reused, so a second root fragment is
        // not loaded over it.
        ContentFeedsFragment feedsFragment = findFragment(ContentFeedsFragment.class);
        if (feedsFragment == null) {
            Bundle bundle = new Bundle();
            if (getIntent().getData() != null) {
                Set<String> paramNames = getIntent().getData().getQueryParameterNames();
                Iterator<String> it = paramNames.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Every value is stored as a string; for a key repeated in the query,
                    // Uri.getQueryParameter returns only its first value.
                    bundle.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }

            feedsFragment = ContentFeedsFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, feedsFragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTranslucent();
    }

    @Override
    public void finishAfterTransition() {
        // The result is set before super so it is in place when the activity finishes after the
        // transition.
        setResultOk();
        super.finishAfterTransition();
    }

    private void setResultOk() {
        setResult(RESULT_OK, new Intent());
    }

    private void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility() | 0x2000;
            window.getDecorView().setSystemUiVisibility(flags);

            // Alpha F2 makes this near-white bar slightly translucent, unlike the opaque #FEFEFE
            // used in GroupMemberListActivity.
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }
}
