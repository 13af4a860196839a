/*
 * Displays a drawer menu component's view as the whole content of a title-less activity, and
 * drives it by handing state objects to that component's presenter. startActivity keeps the
 * component in a static field and passes the title and content as extras. onCreate moves the view
 * out of any old parent and registers a local broadcast receiver. onResume shows the menu with
 * SHOW_WITH_DELAY unless onNewIntent has already shown it with SHOW. Back presses and the
 * "DISMISS_DRAWER" broadcast dismiss the menu, while "FINISH_DRAWER" closes the activity.
 */
package com.taobao.message.uibiz.chat.drawermenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.view.Window;

import com.taobao.message.uibiz.chat.drawermenu.presenter.MPDrawerMenuPresenter;

public class DrawerMenuActivity extends Activity {

    /**
     * Static because the component cannot travel inside an Intent. startActivity must set it
     * before launching; onCreate finishes when it is missing.
     */
    private static MPDrawerMenuComponent mpDrawerMenuComponent;

    /**
     * Set once onNewIntent has shown the menu, so later onResume calls skip the delayed show; it
     * is never cleared again.
     */
    private boolean onNewIntentCalled; //是否重启

    public static void startActivity(Context context, String title, String content, MPDrawerMenuComponent component){
        Intent intent = new Intent(context, DrawerMenuActivity.class);
        // This flag lets a context that is not an activity, such as an application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_CONTENT", content);
        mpDrawerMenuComponent = component;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //初始化页面
        if (mpDrawerMenuComponent == null || mpDrawerMenuComponent.getUIView() == null) {
            finish();
        } else {
            // A view can have only one parent, so setContentView would throw if the view were
            // still attached to an earlier host.
            if (mpDrawerMenuComponent.getUIView().getParent() != null) {
                ((ViewGroup) mpDrawerMenuComponent.getUIView().getParent()).removeView(mpDrawerMenuComponent.getUIView());
            }
            setContentView(mpDrawerMenuComponent.getUIView());

            IntentFilter intentFilter = new IntentFilter("FINISH_DRAWER");
            intentFilter.addAction("DISMISS_DRAWER");
            // The receiver is registered only on this branch, because a missing component makes
            // the activity finish at once.
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //已由onNewIntent展示过时不再重复展示
        if (!onNewIntentCalled) {
            showDrawerMenu(getIntent(), MPDrawerMenuState.SHOW_WITH_DELAY);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntentCalled = true;
        showDrawerMenu(intent, MPDrawerMenuState.SHOW);
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, Back only dismisses it, and a later Back press leaves the
        // activity.
        if (mpDrawerMenuComponent.isShowing()) {
            //收起抽屉菜单
            MPDrawerMenuPresenter mpDrawerMenuPresenter = mpDrawerMenuComponent.getPresenterImpl();
            MPDrawerMenuState state = new MPDrawerMenuState();
            state.state = MPDrawerMenuState.DISMISS;
            mpDrawerMenuPresenter.setState(state);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both resources turns off the exit animation on every finish path,
        // including the "FINISH_DRAWER" broadcast.
        overridePendingTransition(0, 0);
    }

    /**
     * Copies the title and content extras into a Bundle payload; an extra that is absent becomes a
     * null entry.
     */
    private void showDrawerMenu(Intent intent, String mpDrawerMenuStatus) {
        MPDrawerMenuPresenter mpDrawerMenuPresenter = mpDrawerMenuComponent.getPresenterImpl();
        Bundle extras = new Bundle();
        extras.putString("EXTRA_TITLE", intent.getStringExtra("EXTRA_TITLE"));
        extras.putString("EXTRA_CONTENT", intent.getStringExtra("EXTRA_CONTENT"));
        MPDrawerMenuState state = new MPDrawerMenuState();
        state.state = mpDrawerMenuStatus;
        state.payload = extras;
        mpDrawerMenuPresenter.setState(state);
    }

    private void dismissDrawerMenu(){
        MPDrawerMenuPresenter mpDrawerMenuPresenter = mpDrawerMenuComponent.getPresenterImpl();
        MPDrawerMenuState state = new MPDrawerMenuState();
        state.state = MPDrawerMenuState.DISMISS;
        mpDrawerMenuPresenter.setState(state);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks run separately, but one action can match only one of them.
            if ("DISMISS_DRAWER".equals(intent.getAction())) {
                dismissDrawerMenu();
            }
            if ("FINISH_DRAWER".equals(intent.getAction())) {
                finish();
            }
        }
    };
}
