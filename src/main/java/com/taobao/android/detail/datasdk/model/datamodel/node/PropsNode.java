package com.taobao.android.detail.datasdk.model.datamodel.node;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The item's parameters: its groups' name/value pairs (groupProps, [{group: [{name: value}]}])
 * and, for a bundle, each bundled item's parameters (bundleProps, [{title, props: [{name: value}]}]).
 */
public class PropsNode extends DetailNode {
    public ArrayList<Pair<String, String>> propList = new ArrayList<>();
    public List<BundleProp> bundleProps = new ArrayList<>();

    public PropsNode(JSONObject data) {
        super(data);
        if (data == null) {
            return;
        }
        JSONArray groups = data.getJSONArray("groupProps");
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JSONObject group = groups.getJSONObject(i);
                for (Object props : group.values()) {
                    if (props instanceof JSONArray) {
                        addPairs((JSONArray) props, propList);
                    }
                }
            }
        }
        JSONArray bundles = data.getJSONArray("bundleProps");
        if (bundles != null) {
            for (int i = 0; i < bundles.size(); i++) {
                JSONObject bundle = bundles.getJSONObject(i);
                BundleProp bundleProp = new BundleProp();
                bundleProp.title = bundle.getString("title");
                JSONArray props = bundle.getJSONArray("props");
                if (props != null) {
                    addPairs(props, bundleProp.props);
                }
                bundleProps.add(bundleProp);
            }
        }
    }

    private static void addPairs(JSONArray props, List<Pair<String, String>> into) {
        for (int i = 0; i < props.size(); i++) {
            JSONObject prop = props.getJSONObject(i);
            for (String name : prop.keySet()) {
                into.add(new Pair<>(name, prop.getString(name)));
            }
        }
    }

    /** One bundled item's parameters, under its title. */
    public static class BundleProp {
        public String title;
        public ArrayList<Pair<String, String>> props = new ArrayList<>();
    }
}
