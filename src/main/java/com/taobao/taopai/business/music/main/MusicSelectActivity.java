/*
 * Hosts the music selection screen, whose behaviour lives in a MusicSelectPage presenter built
 * from the launch intent and its Taopai parameters. The window slides in on creation and slides
 * out on every finish. Back presses and results from request code 5 are routed to the presenter,
 * or passed back to the caller.
 */
package com.taobao.taopai.business.music.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.homeai.R;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.base.BasePresenterActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;

import app.media.NavigationBarStyler;

public class MusicSelectActivity extends BasePresenterActivity {

    @Override
    public BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The enter animation is set before the base onCreate runs, and the exit side is 0 so the
        // screen underneath does not animate.
        overridePendingTransition(R.anim.tp_window_in, 0);
        super.onCreate(savedInstanceState);
        NavigationBarStyler.applyNavigationBarStyle(this);
    }

    public MusicSelectPage buildPresenter() {
        return new MusicSelectPage(this, getTaopaiParams2(), getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // An OK result from request 5 is forwarded unchanged to this screen's caller. Any other
        // result only updates the presenter's like flag, which defaults to false when the extra is
        // absent.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                ((MusicSelectPage) presenter).setLikeChanged(data.getBooleanExtra("like_change", false));
            }
        }
    }

    @Override
    public void onBackPressed() {
        ((MusicSelectPage) presenter).onBackClick();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.tp_window_out);
    }

    /**
     * A serialized parameter object in the intent extras wins, and the intent's data URI is parsed
     * only when that extra is missing.
     */
    private TaopaiParams getTaopaiParams2() {
        TaopaiParams params = (TaopaiParams) getIntent().getSerializableExtra("taopai_enter_param");
        return params == null ? TaopaiParams.from(getIntent().getData()) : params;
    }
}
