package com.taobao.taopai.business.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseFragmentTest {

    public static class TargetFragment extends Fragment {
        int requestCode;
        int resultCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void resultGoesToTheTargetFragmentWithTheSavedExtras() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TargetFragment target = new TargetFragment();
        ResponseFragment fragment = new ResponseFragment();
        Bundle extras = new Bundle();
        extras.putString("path", "/sdcard/a.mp4");
        Bundle args = new Bundle();
        args.putBundle("extras", extras);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").add(fragment, "response").commitNow();
        fragment.setTargetFragment(target, 7);

        fragment.sendResult(Activity.RESULT_OK, null);

        assertEquals(7, target.requestCode);
        assertEquals(Activity.RESULT_OK, target.resultCode);
        assertEquals("/sdcard/a.mp4", target.data.getStringExtra("path"));
    }
}
