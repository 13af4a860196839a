/*
 * Shows the audio message fragment in a window stretched to full width and pinned to the bottom of
 * the screen. Through locate, it serves that fragment the TaopaiParams parsed from the launch
 * intent's data. It also reports page entry on resume and page exit on pause to AudioTracker. Each
 * override first defers to $ipChange.ipc$dispatch when that field holds an IpChange.
 */
package com.taobao.taopai.lite.audio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;

import app.media.AudioTracker;

public class AudioMessageOverlayActivity extends AppCompatActivity implements ObjectLocator<Void> {

    private TaopaiParams taopaiParams;

    
    public static transient /* synthetic */ volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);

        taopaiParams = TaopaiParams.from(getIntent().getData());

        Window window = getWindow();
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation to avoid having two.
        if (null == savedInstanceState) {
            AudioMessageFragment fragment = new AudioMessageFragment();
            getSupportFragmentManager().
                    beginTransaction().
                    add(android.R.id.content, fragment).
                    commit();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        AudioTracker.TRACKER.enterPage(this, taopaiParams);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        AudioTracker.TRACKER.markNextPage(this);
        super.onPause();
    }

    @Override
    public <T> T locate(Void key, Class<T> klass) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("locate.(Ljava/lang/Void;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, key, klass});
        } else if (klass == TaopaiParams.class) {
            return klass.cast(taopaiParams);
        } else {
            return null;
        }
    }
}
