/*
 * Abstract host activity that routes lifecycle, touch and back events into the Fragmentation
 * library's SupportActivityDelegate. It also loads one root fragment chosen from the launching
 * intent. onCreate first asks FragmentRouter for a fragment matching the intent data and falls
 * back to the subclass's createRootFragment. The root is loaded only when no fragment of that
 * class is already in the fragment manager.
 */
package com.taobao.router.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.taobao.homeai.R;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class MainFragmentContainer extends AppCompatActivity implements ISupportActivity {
    /**
     * Created at field initialisation, so the delegate exists before any lifecycle callback
     * forwards to it.
     */
    public final SupportActivityDelegate fragmentDelegate = new SupportActivityDelegate(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's onCreate runs after the activity's and before the layout and root
        // fragment are set up.
        this.fragmentDelegate.onCreate(savedInstanceState);
        setContentView(R.layout.homeai_root_activity_main);
        Intent intent = getIntent();
        ISupportFragment mainContainerFragment = FragmentRouter.createFragmentFromIntent(this, intent);
        if(mainContainerFragment == null) {
            // Subclasses must not return null here, since the next step calls getClass on the
            // result.
            mainContainerFragment = this.createRootFragment(intent);
        }

        // After recreation the restored fragment of the same class is found, so no second root is
        // loaded on top of it.
        if(this.findFragment(mainContainerFragment.getClass()) == null) {
            this.loadRootFragment(R.id.homeai_root_main_activity_fl_container, mainContainerFragment);
        }

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.fragmentDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The delegate is torn down before the activity's own onDestroy.
        this.fragmentDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees the event first, and the activity's own dispatch runs only when the
        // delegate returns false.
        return this.fragmentDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        // Final, so back presses always go through the delegate's fragment back stack.
        this.fragmentDelegate.onBackPressed();
    }

    @Override
    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        this.fragmentDelegate.loadRootFragment(containerId, toFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(this.getSupportFragmentManager(), fragmentClass);
    }

    /**
     * Called only when the launching intent matches no route. Its fragment becomes the root.
     */
    public abstract ISupportFragment createRootFragment(Intent intent);

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back and always reports it was handled.
        this.fragmentDelegate.onBackPressed();
        return true;
    }
}
