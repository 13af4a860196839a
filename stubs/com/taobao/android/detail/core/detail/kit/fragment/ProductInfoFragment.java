// Stand-in for com.taobao.android.detail.core.detail.kit.fragment.ProductInfoFragment, a class that the first commit uses and holds in no file of its package, written from its callers: The product's parameters, a name and a value a row, in a panel over the detail page.
package com.taobao.android.detail.core.detail.kit.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.util.ArrayList;

/** The product's parameters, a name and a value a row, in a panel over the detail page. */
public class ProductInfoFragment extends FloatFragment {
    private static final String KEY_NAMES = "names";
    private static final String KEY_VALUES = "values";

    public static void startFragment(FragmentActivity activity, String title, ArrayList<Pair<String, String>> props) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        if (props != null) {
            for (Pair<String, String> prop : props) {
                names.add(prop.first);
                values.add(prop.second);
            }
        }
        ProductInfoFragment fragment = new ProductInfoFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_NAMES, names);
        args.putStringArrayList(KEY_VALUES, values);
        fragment.setArguments(args);
        show(activity, fragment, title);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> names = getArguments().getStringArrayList(KEY_NAMES);
        ArrayList<String> values = getArguments().getStringArrayList(KEY_VALUES);
        for (int i = 0; i < names.size(); i++) {
            View row = inflater.inflate(R.layout.x_detail_product_info_item, list, false);
            ((TextView) row.findViewById(R.id.detail_product_info_name)).setText(names.get(i));
            ((TextView) row.findViewById(R.id.detail_product_info_value)).setText(values.get(i));
            list.addView(row);
        }
        return list;
    }
}
