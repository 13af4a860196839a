/*
 * Shows a list of test entry screens found at runtime. onCreate creates the ListView and
 * EntranceAdapter, then loadEntrances asks the package manager for activities that handle the test
 * action and adds one EntranceItem per match. EntranceAdapter renders each item as a row with its
 * label and icon. Tapping a row starts that activity by class name within this app's package,
 * passing intExtra under the key EntranceIntExtra. Each overridable method first defers to a set
 * $ipChange hook, and ipc$super lets such a hook reach the superclass onCreate.
 */
package com.taobao.location.test;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 测试入口列表
 */
public class TestEntranceListActivity extends Activity {

    public static transient volatile IpChange $ipChange;

    private EntranceAdapter adapter;

    /**
     * Static accessor that the anonymous click listener uses to reach the adapter field.
     */
    public static EntranceAdapter getAdapter(TestEntranceListActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        ListView ls = new ListView(this);
        setContentView(ls);

        // Must be assigned before loadEntrances runs, because loadEntrances adds rows straight
        // into this adapter.
        adapter = new EntranceAdapter(this);
        ls.setAdapter(adapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public static transient volatile IpChange $ipChange;


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                            new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // position indexes the adapter in insertion order: resolved activities first, then
                // any extra entries.
                EntranceItem item = getAdapter(TestEntranceListActivity.this).getItem(position);
                Intent intent = new Intent("com.taobao.location.com.taobao.location.test");
                intent.putExtra("EntranceIntExtra", item.intExtra);
                // The component is built from this app's package name, so the explicit class name,
                // not the action, decides which activity opens.
                intent.setComponent(new ComponentName(getPackageName(), item.className));
                startActivity(intent);
            }


        });

        loadEntrances();
    }

    /**
     * 加载活动信息
     */
    private void loadEntrances() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent("com.taobao.location.com.taobao.location.test");
        // Finds every activity whose intent filter matches this action; the order of the result
        // sets the order of the rows.
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        int length = infos == null ? 0 : infos.size();
        // With no matches the method returns before adding anything, so getExtraEntries is not
        // consulted either and the list stays empty.
        if (length == 0) {
            return;
        }
        EntranceItem[] ary = new EntranceItem[length];
        for (int i = 0; i < length; i++) {
            ResolveInfo ri = infos.get(i);
            ActivityInfo ai = ri.activityInfo;
            ary[i] = new EntranceItem();
            ary[i].className = ai.name;

            // A label resource of 0 means none was declared, so the label falls back to the short
            // class name; for example, a.b.MapTest becomes MapTest.
            ary[i].label = ai.labelRes == 0 ? simpleName(ai.name) : getString(ai.labelRes);

            // The icon follows the same rule: 0 selects the bundled location drawable.
            ary[i].icon = ai.icon == 0 ? R.drawable.location : ai.icon;
        }
        adapter.addAll(ary);
        adapter.addAll(getExtraEntries());
    }

    /**
     * 截简Activity名称
     */
    private String simpleName(final String name) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name});
        }
        // A null or empty name gives an empty label instead of failing in split.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // split takes a regex, so the dot is escaped; a name with no dot yields a one-element
        // array and is returned whole.
        String[] ary = name.split("\\.");
        return ary[ary.length - 1];
    }

    private LinkedList<EntranceItem> getExtraEntries() {
        IpChange change = $ipChange;
        if (change != null) {
            return (LinkedList) change.ipc$dispatch("b.()Ljava/util/LinkedList;", new Object[]{this});
        }
        // The list is returned empty, so loadEntrances adds no extra rows after the resolved ones.
        LinkedList<EntranceItem> extraEntries = new LinkedList<EntranceItem>();
        return extraEntries;
    }

    public static Object ipc$super(TestEntranceListActivity activity, String name, Object... args)
            throws InstantReloadException {
        // Dispatches on the hash of the requested method name. The one handled case calls
        // super$onCreate with args[0] as the Bundle, and any other name throws
        // InstantReloadException naming this class.
        switch (name.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/location/test/TestEntranceListActivity"));
        }
    }

    /**
     * 测试功能列表项
     */
    public static final class EntranceItem {

        public static transient volatile IpChange $ipChange;


        /**
         * 入口页的显示名称
         */
        public String label;

        /**
         * 入口Activity名称
         */
        public String className;

        /**
         * 入口页的显示图标
         */
        public int icon;

        /**
         * 用于标示入口页的Extra值
         */
        public int intExtra;

        /**
         * Private, so items are created only inside TestEntranceListActivity, as loadEntrances
         * does.
         */
        private EntranceItem() {
        }

    }

    public static final class EntranceAdapter extends ArrayAdapter<EntranceItem> {

        public static transient volatile IpChange $ipChange;


        private LayoutInflater inflater;

        public EntranceAdapter(Context context) {
            super(context, R.layout.view_entrance_item);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange change = $ipChange;
            if (change != null) {
                return (View) change.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        new Object[]{this, new Integer(position), convertView, parent});
            }
            EntranceItem item = getItem(position);

            // Each call inflates a new row from view_entrance_item without reusing convertView,
            // then fills its name text and logo image from the item.
            View itemView = inflater.inflate(R.layout.view_entrance_item, null);
            TextView txtName = (TextView) itemView.findViewById(R.id.txtv_name);
            txtName.setText(item.label);
            ImageView logo = (ImageView) itemView.findViewById(R.id.imv_logo);
            logo.setImageResource(item.icon);

            return itemView;
        }

    }

    /**
     * Gives the hook path in ipc$super a way to run Activity.onCreate, which it cannot reach
     * through super from a static method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
