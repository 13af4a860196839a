/*
 * Hosts a single TomodachiFragment in a fragment container and passes it the launching URI's query
 * parameters as string arguments. After creation it makes the status bar transparent with dark
 * icons on Android M and later.
 */
package com.taobao.homeai.tag.tomodachi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class TomodachiActivity extends SupportActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window is white from its first frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomodachi);

        // A fragment restored by the framework after recreation is found here and reused, so
        // arguments are only built on a fresh start.
        TomodachiFragment fragment = findFragment(TomodachiFragment.class);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            if (getIntent().getData() != null){
                for (String key : getIntent().getData().getQueryParameterNames()) {
                    // Each parameter becomes a string entry, e.g. "?id=7&from=feed" gives id="7"
                    // and from="feed"; for a repeated name only the first value is taken.
                    bundle.putString(key,getIntent().getData().getQueryParameter(key));
                }
            }
            fragment = TomodachiFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTransparentStatusBar();
    }
    private void setTransparentStatusBar(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        Window window = getWindow();
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(ui);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Its signature matches the android:onClick handler form, which takes the clicked view; it
     * runs the normal back handling.
     */
    public void onBackBtnClick(View view){
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
