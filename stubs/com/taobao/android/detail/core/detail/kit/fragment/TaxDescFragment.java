// Stand-in for com.taobao.android.detail.core.detail.kit.fragment.TaxDescFragment, a class that the first commit uses and holds in no file of its package, written from its callers: the detail page's tax notes panel, opened over the page with its title and its groups of (name, text) lines.
package com.taobao.android.detail.core.detail.kit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaxDescFragment extends Fragment {
    public static final String TAG = "TaxDescFragment";

    private String title;
    private List<Map<String, List<Pair<String, String>>>> taxDescs = new ArrayList<>();

    /** Shows the tax notes over the activity's content. */
    public static void startFragment(FragmentActivity activity, String title,
                                     List<Map<String, List<Pair<String, String>>>> taxDescs) {
        TaxDescFragment fragment = new TaxDescFragment();
        fragment.title = title;
        if (taxDescs != null) {
            fragment.taxDescs = taxDescs;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, TAG)
                .addToBackStack(TAG)
                .commitAllowingStateLoss();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        TextView head = new TextView(inflater.getContext());
        head.setText(title);
        list.addView(head);
        for (Map<String, List<Pair<String, String>>> group : taxDescs) {
            for (Map.Entry<String, List<Pair<String, String>>> entry : group.entrySet()) {
                TextView heading = new TextView(inflater.getContext());
                heading.setText(entry.getKey());
                list.addView(heading);
                for (Pair<String, String> line : entry.getValue()) {
                    TextView text = new TextView(inflater.getContext());
                    text.setText(line.first + " " + line.second);
                    list.addView(text);
                }
            }
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(list);
        return scroll;
    }
}
