// Stand-in for com.taobao.pha.core.phacontainer.SplashFragment, a class that the first commit uses and holds in no file of its package, written from its callers: the splash view laid over a PHA page while it loads, showing the page name of its arguments.
package com.taobao.pha.core.phacontainer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(inflater.getContext());
        name.setGravity(Gravity.CENTER);
        name.setBackgroundColor(0xFFFFFFFF);
        Bundle args = getArguments();
        if (args != null) {
            name.setText(args.getString("pha_container_splash_view_name"));
        }
        return name;
    }
}
