// Stand-in for com.taobao.android.detail.core.detail.kit.fragment.BundleProductInfoFragment, a class that the first commit uses and holds in no file of its package, written from its callers: The parameters of a bundle's items, each item's under a row with its title, in the parameters panel.
package com.taobao.android.detail.core.detail.kit.fragment;

import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.taobao.android.detail.datasdk.model.datamodel.node.PropsNode;

import java.util.ArrayList;
import java.util.List;

/** The parameters of a bundle's items, each item's under a row with its title, in the parameters panel. */
public class BundleProductInfoFragment {
    public static void startFragment(FragmentActivity activity, String title, List<PropsNode.BundleProp> bundleProps) {
        ArrayList<Pair<String, String>> rows = new ArrayList<>();
        for (PropsNode.BundleProp bundleProp : bundleProps) {
            rows.add(new Pair<>(bundleProp.title, ""));
            rows.addAll(bundleProp.props);
        }
        ProductInfoFragment.startFragment(activity, title, rows);
    }
}
