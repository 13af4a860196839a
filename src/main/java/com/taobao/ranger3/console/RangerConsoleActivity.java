/*
 * Console screen: a four-page ViewPager is kept in sync, in both directions, with a RadioGroup of
 * four tabs. onCreate finishes at once if RangerHolder has no config; otherwise it turns on
 * strictMode, wires the tabs and pages, and sets up the pager adapter. It then handles an optional
 * deep link: a bucketId query parameter opens page 3, and an apiTest parameter opens the log page
 * and runs a JSON-described RangerFacade call, logging the invocation and result to RangerLog. The
 * options menu adds a scan entry when the config enables scanning.
 */
package com.taobao.ranger3.console;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger.api.RangerFacade;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.RangerUtils;

import app.core.IoUtils;

import java.util.Arrays;
import java.util.List;

public class RangerConsoleActivity extends FragmentActivity {
    private FragmentPagerAdapter pagerAdapter;

    /**
     * The list index of each tab id is its page index, matching the fragment order in setupPages.
     */
    private final List<Integer> tabIds = Arrays.asList(R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranger_console);
        setTitle("Ranger控制台");
        // Returns before any view is wired, so none of the listeners or pages below exist in this
        // case.
        if (RangerHolder.getConfig() == null) {
            Toast.makeText(this, "Ranger还没有初始化,请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //自动开启调试模式
        RangerHolder.strictMode = true;
        final ViewPager vp = (ViewPager) findViewById(R.id.ranger_vp);
        final RadioGroup radioGroup = findViewById(R.id.ranger_rg_indicator);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                vp.setCurrentItem(tabIds.indexOf(checkedId));
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle("Ranger控制台");
                // Guards tabIds.get against a page index with no matching tab.
                if (position < tabIds.size() && position >= 0) {
                    radioGroup.check(tabIds.get(position));
                }
            }
        });


        setupPages();
        vp.setAdapter(pagerAdapter);
        // A limit of 4 on each side keeps all four fragments alive, so switching pages does not
        // recreate them.
        vp.setOffscreenPageLimit(4);
        Intent intent = getIntent();
        if (null != intent && null != intent.getData()) {
            Uri uri = intent.getData();

            // Only the page is switched here; the bucketId value itself is not read in this
            // method.
            if (!TextUtils.isEmpty(uri.getQueryParameter("bucketId"))) {
                vp.setCurrentItem(3);
            }

            String jsonStr = uri.getQueryParameter("apiTest");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // Page 2 is the LogFragment, so the invocation and result lines logged below
                    // are shown there.
                    vp.setCurrentItem(2);
                    // Expects an object with "api", "uri" and, for executeABTest, a "params"
                    // object. An unrecognised api leaves result null, and that null is logged as
                    // the result.
                    JSONObject json = JSON.parseObject(jsonStr);
                    String api = json.getString("api");
                    RangerLog.info(api + " invoke:" + json.toJSONString());
                    Object result = null;
                    if ("executeABTest".equals(api)) {
                        result = RangerFacade.executeABTest(this, json.getString("uri"), RangerUtils.toStringMap(json.getJSONObject("params")));
                    } else if ("getUrl".equals(api)) {
                        result = RangerFacade.getUrl(json.getString("uri"));
                    }
                    RangerLog.info("result: " + JSON.toJSONString(result));

                } catch (Throwable e) {
                    MtopRequests.reportException("apiTest", "", e);
                    RangerLog.error(IoUtils.stackTraceOf(e));
                }
            }
        }

        // Shown on every successful onCreate, whether or not a deep link was handled.
        Toast.makeText(this, "已自动为你开启调试模式~~~~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Relies on the non-null config that onCreate checked.
        if (RangerHolder.getConfig().isScanEnabled()) {
            menu.add(0, 1001, 0, "扫码").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Id 1001 is the scan item added above. Other items return false, and super's result is
        // ignored.
        if (item.getItemId() == 1001) {
            RangerHolder.getConfig().openScanPage(this);
            return true;
        }
        return false;
    }

    private void setupPages() {
        // The fragments are created once and returned by getItem. Their order fixes the page
        // indexes used by tabIds and by the deep link: 2 is the log page and 3 is the bucket test
        // page.
        final Fragment[] fragments = new Fragment[]{new PageListFragment(), new ControlFragment(), new LogFragment(), new BucketTestFragment()};
        final String[] titles = new String[]{"实验列表", "操作", "Log", "测试实验"};
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
    }
}
