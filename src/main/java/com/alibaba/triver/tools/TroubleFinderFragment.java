/*
 * Builds a three-page tabbed screen. onCreateView inflates a layout that holds a TriverTabLayout
 * and a ViewPager, fills the shared fragments list with the app-info, start-procedure and
 * API-call-procedure pages, and hands that same list to a TabPagerAdapter backed by the child
 * fragment manager. Each tab then gets a TextView as its custom view. An anonymous selection
 * listener restyles those views so the selected label is orange at 16dp and the others are white
 * at 14dp. Every method first checks the static $ipChange hook; when the hook is set, the method
 * forwards the call to it and skips its own body.
 */
package com.alibaba.triver.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.triver.content.TriverTabLayout;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class TroubleFinderFragment extends Fragment {
    /**
     * When non-null, each method of this class passes its signature string and arguments to
     * ipc$dispatch and returns whatever the hook returns instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The adapter holds this same list by reference, so page order is the order of the add calls
     * in onCreateView.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TriverTabLayout tabLayout;
    private ViewPager viewPager;


    /**
     * The fragment gets an empty arguments Bundle, so getArguments() returns non-null later.
     */
    public static TroubleFinderFragment newInstance() {
        IpChange ipChange$ = $ipChange;

        if (ipChange$ instanceof IpChange) {
            return (TroubleFinderFragment) ipChange$.ipc$dispatch("newInstance.()Lcom/alibaba/triver/tools/TroubleFinderFragment;", new Object[0]);
        }

        Bundle args = new Bundle();
        TroubleFinderFragment fragment = new TroubleFinderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        View view = inflater.inflate(R.layout.triver_fragment_trouble_finder2, container, false);

        tabLayout = (TriverTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // onCreateView runs again whenever the view is recreated; without clearing first, the list
        // would gain three more pages each time.
        fragments.clear();
        fragments.add(AppInfoFragment.newInstance());
        fragments.add(AppStartProcedureFragment.newInstance());
        fragments.add(ApiCallProcedureFragment.newInstance());

        tabLayout.setupWithViewPager(viewPager, false);

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(fragments, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Tab 0 starts in the selected style (orange, 16dp) and tabs 1 and 2 in the unselected
        // style (white, 14dp), the same styles the listener applies, because the pager opens on
        // page 0.
        TextView textView = new TextView(getActivity());
        textView.setText("小程序信息");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FF7F00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        TextView textView1 = new TextView(getActivity());
        textView1.setText("启动链路");
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextColor(Color.WHITE);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        TextView textView2 = new TextView(getActivity());
        textView2.setText("API调用链路");
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // These calls need tabs at indexes 0 to 2 to exist, one per adapter page. Each custom view
        // must be a TextView because the listener casts getCustomView() to TextView.
        tabLayout.getTabAt(0).setCustomView(textView);
        tabLayout.getTabAt(1).setCustomView(textView1);
        tabLayout.getTabAt(2).setCustomView(textView2);

        // The indicator uses the same orange as the selected label, and dpToPx(2) turns 2dp into
        // pixels for its height.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF7F00"));
        tabLayout.setSelectedTabIndicatorHeight(CommonUtils.dpToPx(2));

        // onTabSelected and onTabUnselected swap the two label styles on the tab's TextView;
        // onTabReselected does nothing beyond the hook check.
        tabLayout.addOnTabSelectedListener(new TriverTabLayout.OnTabSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabSelected(TriverTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/content/TriverTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }

                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.parseColor("#FF7F00"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            @Override
            public void onTabUnselected(TriverTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/content/TriverTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }

                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TriverTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/content/TriverTabLayout$d;)V", new Object[]{this, tab});
                }
            }
        });

        return view;
    }

    /**
     * Always throws InstantReloadException, naming the requested method, its hash code and this
     * class.
     */
    public static Object ipc$super(TroubleFinderFragment fragment, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/tools/TroubleFinderFragment"));
    }

    /**
     * Inner class whose page count and page lookup both read the list passed to its constructor.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public static transient volatile IpChange $ipChange;

        private List<Fragment> fragmentList;

        public TabPagerAdapter(List<Fragment> fragmentList, FragmentManager fm) {
            super(fm);
            this.fragmentList = fragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Fragment) ipChange.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;", new Object[]{this, new Integer(position)});
            }

            // There is no bounds check here, so position must be below getCount().
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }

            // A null or empty list yields 0 pages.
            if (fragmentList != null && !fragmentList.isEmpty()) {
                return fragmentList.size();
            } else {
                return 0;
            }
        }

        public static Object ipc$super(TabPagerAdapter adapter, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/tools/TroubleFinderFragment$a"));
        }
    }

}
