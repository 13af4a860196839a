/*
 * Shows the configured pages as a searchable, filterable and sortable list in a debug console.
 * update() re-reads every page from RangerData and keeps those that pass searchFilter and the type
 * checkboxes. It sorts them by numeric page id and gives the result to PageAdapter, which turns
 * each page's experiments into text sections. The options menu changes searchKey,
 * typeFilterSelected and orderSelected, and each change calls update() again. A long press on a
 * row shows that page as pretty-printed JSON in a dialog nearly the size of the screen.
 */
package com.taobao.ranger3.console;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.homeai.R;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.ExperData;
import com.taobao.ranger3.data.MatchRule;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.data.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.RangerConfig;

public class PageListFragment extends Fragment {

    private RecyclerView rv;

    /**
     * Full, unfiltered copy of the pages. It is refilled in place on each update(), so an adapter
     * still holding this same list sees the new contents.
     */
    private ArrayList<Page> data;
    private PageAdapter mMyAdapter;

    /**
     * Text from the search dialog; null or empty means no search, so every page passes
     * searchFilter and the title falls back to the default.
     */
    private String searchKey;
    /**
     * Labels for the filter dialog. The index of each label matches the same index in
     * typeFilterSelected; index 0 means "all".
     */
    private String[] typeFilters = new String[]{"所有", "流量枢纽", "路径枢纽", "ABTest（R3）", "定向实验", "灰度实验（R4）", "ABTest（R4）"};
    /**
     * Changed directly by the multi-choice filter dialog, so the ticks persist each time the
     * dialog is reopened.
     */
    private boolean[] typeFilterSelected = new boolean[]{true, true, true, true, true, true, true};

    private String[] orders = new String[]{"按页面ID顺序", "按页面ID倒序"};
    /**
     * Index into orders: 0 sorts ascending, 1 sorts descending (update() treats any value other
     * than 1 as ascending).
     */
    private int orderSelected = 0;

    /**
     * Compares page ids as integers, for example "10" and "9" give 1, so "9" sorts before "10" as
     * a number would. Each pageId must be a decimal int string, or Integer.parseInt throws
     * NumberFormatException while sorting.
     */
    private Comparator<Page> orderByPageIdAsc = new Comparator<Page>() {
        public int compare(Page page1, Page page2) {

            return Integer.parseInt(page1.pageId) - Integer.parseInt(page2.pageId);
        }
    };

    /**
     * One shared span for every row. It works out the URL from the clicked view's tag, set in
     * onBindViewHolder, rather than holding a URL itself.
     */
    private final ClickableSpan mUrlClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget.getId() == R.id.tv_url) {
                RangerHolder.getConfig().openUrl(getActivity(), (String) widget.getTag());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ranger_page_list, container, false);
        rv = (RecyclerView) v.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

        return v;
    }

    /**
     * Rebuilds the visible list from the current RangerData pages. It applies search, then the
     * type filter, then the order, hands the list to the adapter and refreshes the title.
     */
    private void update() {
        if (data == null) {
            // First call creates the list; later calls reuse the same object (see the field
            // comment).
            data = new ArrayList<>(RangerData.GetPages().pages.values());
        } else {
            data.clear();
            data.addAll(new ArrayList<>(RangerData.GetPages().pages.values()));
        }

        ArrayList<Page> data2 = new ArrayList<>();
        for (Page page : data) {
            if (searchFilter(page)) {
                // With "all" (index 0) ticked, every page that passed the search is kept.
                // Otherwise a page is kept if any ticked type is present. For example, with only
                // index 2 ticked, a page is kept only when pathExp is non-null.
                if (typeFilterSelected[0]
                        || (typeFilterSelected[1] && !page.routerExps().isEmpty())
                        || (typeFilterSelected[0]
                        || (typeFilterSelected[2] && page.pathExp != null))
                        || (typeFilterSelected[0]
                        || (typeFilterSelected[3] && page.detail != null))
                        || (typeFilterSelected[0]
                        || (typeFilterSelected[4] && page.grayExp != null))
                        || (typeFilterSelected[0]
                        || (typeFilterSelected[5] && page.r4Grays != null && !page.r4Grays.isEmpty()))
                        || (typeFilterSelected[0]
                        || (typeFilterSelected[6] && page.r4ABTests != null && !page.r4ABTests.isEmpty()))) {
                    data2.add(page);
                }
            }
        }

        if (orderSelected == 1) {
            // The reverse of the same comparator, so option 1 lists page ids in descending order.
            Collections.sort(data2, Collections.reverseOrder(orderByPageIdAsc));
        } else {
            Collections.sort(data2, orderByPageIdAsc);
        }

        // The adapter is null until onActivityCreated. An update() that runs earlier through
        // setUserVisibleHint only fills data.
        if (mMyAdapter != null) {
            mMyAdapter.setPages(data2);
        }

        updateTitle();
    }

    /**
     * getActivity() is null while the fragment is detached, so the title is changed only when it
     * is attached.
     */
    private void updateTitle() {
        if (getActivity() != null) {
            if (TextUtils.isEmpty(searchKey)) {
                getActivity().setTitle("Ranger控制台");
            } else {
                getActivity().setTitle("搜索: " + searchKey);
            }
        }
    }

    /**
     * Returns true at the first match. The checks run in this order: empty key, exact page id,
     * substring of name or description, then each experiment's own searchFilter. Null experiment
     * entries are skipped.
     */
    private boolean searchFilter(Page page) {
        if (TextUtils.isEmpty(searchKey)) {
            return true;
        }
        //pageId
        if (searchKey.equals(TypeUtils.castToString(page.pageId))) {
            return true;
        }
        //pageName pageDes包含
        if (!TextUtils.isEmpty(page.pageName)
                && page.pageName.contains(searchKey)) {
            return true;
        }

        if (!TextUtils.isEmpty(page.pageDes)
                && page.pageDes.contains(searchKey)) {
            return true;
        }
        //检查Exp
        if (page.detail != null && page.detail.searchFilter(searchKey)) {
            return true;
        }
        if (page.grayExp != null && page.grayExp.searchFilter(searchKey)) {
            return true;
        }
        if (page.pathExp != null && page.pathExp.searchFilter(searchKey)) {
            return true;
        }

        for (Router router : page.routerExps()) {
            if (router != null && router.searchFilter(searchKey)) {
                return true;
            }
        }

        // R4
        if (page.r4ABTests != null) {
            for (R4ABTest r4ABTest : page.r4ABTests) {
                if (r4ABTest != null && r4ABTest.searchFilter(searchKey)) {
                    return true;
                }
            }
        }

        if (page.r4Grays != null) {
            for (R4Gray r4Gray : page.r4Grays) {
                if (r4Gray != null && r4Gray.searchFilter(searchKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts with the unfiltered data list, or null, which getItemCount shows as 0 rows, until
        // the next update() passes the filtered list.
        mMyAdapter = new PageAdapter(data);
        rv.setAdapter(mMyAdapter);
        updateTitle();
    }

    /**
     * Refreshes when the fragment becomes visible, for example when it is switched to inside a
     * pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            update();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on resume only if visible, so a hidden fragment does not reload.
        if (getUserVisibleHint()) {
            update();
        }
    }

    /**
     * Sizes a dialog window to the full screen width and to the height below the top of the
     * visible frame. For example, heightPixels 1920 with the visible frame's top at 72 gives a
     * height of 1848. It writes into the given params object, which the caller takes from the
     * dialog window.
     */
    private void setParams(ViewGroup.LayoutParams params) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect outRect1 = new Rect();
        // 调用 getWindow().getDecorView() 方法获得 Window 对象的顶层视图，再调用
        // getWindowVisibleDisplayFrame() 方法将状态栏顶部的坐标保存到 Rect 对象中
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // 获取应用程序最大可用尺寸
        params.height = dm.heightPixels - outRect1.top;
        params.width = dm.widthPixels;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Item ids 211–215 are the ones onOptionsItemSelected compares against. Changing an id
        // here needs the same change there.
        menu.add(0, 211, 0, "刷新").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 212, 0, "统计").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 213, 0, "过滤").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 214, 0, "排序").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 215, 0, "搜索").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent's result is ignored. The method returns true only for refresh (211) and false
        // for every other item, handled or not.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 211) {
            update();
            return true;
        } else if (item.getItemId() == 212) {

            // Counts every page in RangerData, with no search or type filter applied. routerExps
            // is the total number of router experiments across all pages, not the number of pages
            // that have them.
            int pages = 0;
            int pathExps = 0;
            int routerExps = 0;
            int abtestExps = 0;
            int grayExps = 0;
            for (Page page : RangerData.GetPages().pages.values()) {
                pages++;

                if (page.detail != null) {
                    abtestExps++;
                }
                routerExps += page.routerExps().size();
                if (page.pathExp != null) {
                    pathExps++;
                }
                if (page.grayExp != null) {
                    grayExps++;
                }
            }

            new AlertDialog.Builder(getContext())
                    .setMessage(
                            "前置实验：" + pages +
                                    "\nABTest实验：" + abtestExps +
                                    "\n流量枢纽实验：" + routerExps +
                                    "\n路径枢纽实验：" + pathExps +
                                    "\n定向实验：" + grayExps).show();
        } else if (item.getItemId() == 213) {
            // typeFilterSelected is passed as the checked-state array and also written back in the
            // listener. Each tick reruns update() at once, so the list behind the dialog changes
            // live.
            new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(typeFilters, typeFilterSelected, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            typeFilterSelected[which] = isChecked;

                            update();
                        }
                    }).setPositiveButton("关闭", null).show();
        } else if (item.getItemId() == 214) {
            // Selecting an order applies it straight away through update(); the close button only
            // dismisses the dialog.
            new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(orders, orderSelected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            orderSelected = which;

                            update();
                        }
                    }).setPositiveButton("关闭", null).show();
        } else if (item.getItemId() == 215) {

            // The current searchKey pre-fills the input. The entered text replaces it, and
            // update() then filters and sets the "搜索: " title.
            InputDialog.createInputDialog(getActivity(), searchKey, new InputDialog.InputCallback() {
                @Override
                public void onInput(String input) {
                    searchKey = input;

                    update();
                }
            }).setTitle("搜索").show();
        }

        return false;
    }

    /**
     * Holds the row's views and the bound Page. The Page is set in onBindViewHolder and used by
     * the long-press JSON dialog.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        private TextView titleView, infoView,
                grayView,
                detailView, routerView, pathView, r4ABTestView, r4GrayView, urlView;

        private Page page;

        public PageViewHolder(ViewGroup parent) {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches it itself.
            super(LayoutInflater.from(getActivity()).inflate(R.layout.ranger_page_list_item, parent, false));

            titleView = (TextView) itemView.findViewById(R.id.tv0);
            infoView = (TextView) itemView.findViewById(R.id.tv);
            detailView = (TextView) itemView.findViewById(R.id.tv2);
            routerView = (TextView) itemView.findViewById(R.id.tv3);
            grayView = (TextView) itemView.findViewById(R.id.tv4);
            pathView = (TextView) itemView.findViewById(R.id.tv5);
            r4ABTestView = (TextView) itemView.findViewById(R.id.tv_r4_abtest);
            r4GrayView = (TextView) itemView.findViewById(R.id.tv_r4_gray);
            urlView = (TextView) itemView.findViewById(R.id.tv_url);
            // LinkMovementMethod is what sends touches to the ClickableSpan. Without it, tapping
            // the URL text does nothing.
            urlView.setMovementMethod(LinkMovementMethod.getInstance());

            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {

            // Reloads the list before showing the dialog. The JSON below still uses this holder's
            // page as it was last bound.
            update();

            TextView view = new TextView(getActivity());
            view.setText(JSON.toJSONString(page, SerializerFeature.PrettyFormat));
            view.setTextSize(8);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.addView(view);

            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setView(scrollView).create();
            // Changes the window attributes before show() so the dialog opens at the size worked
            // out by setParams.
            setParams(dialog.getWindow().getAttributes());
            dialog.show();

            return true;
        }
    }

    public class PageAdapter extends RecyclerView.Adapter<PageViewHolder> {
        private ArrayList<Page> pages;

        /**
         * Replaces the list reference rather than copying it, and redraws every row.
         */
        public void setPages(ArrayList<Page> pages) {
            this.pages = pages;
            this.notifyDataSetChanged();
        }

        public PageAdapter(ArrayList<Page> pages) {
            this.pages = pages;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageViewHolder(parent);
        }

        /**
         * Fills one row from a page. Each optional section is either filled and made VISIBLE or
         * set to GONE. Recycled holders keep their previous state, so without the GONE branch an
         * earlier page's text would remain.
         */
        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            Page page = pages.get(position);

            holder.page = page;

            StringBuilder builder = new StringBuilder();
            builder.append("[").append(page.pageId).append("]").append(page.pageName);
            holder.titleView.setText(builder.toString());
            builder.setLength(0);

            // updateTime is passed to DateFormat.format as the time value to print.
            builder.append("时间戳：").append(DateFormat.format("yyyy-MM-dd HH:mm:ss", page.updateTime)).append("\n");
            builder.append("前置配置是否已下线：").append(page.offline ? "是" : "否");

            if (!TextUtils.isEmpty(page.token)) {
                builder.append("\n").append("Token: ").append(page.token);
            }
            holder.infoView.setText(builder.toString());
            SpannableString spannableString = new SpannableString("url: " + page.url);
            // The span starts after the "url: " prefix (5 characters). For a url "a.b/c",
            // characters 5–10 are clickable and the prefix is not.
            spannableString.setSpan(mUrlClickableSpan, "url: ".length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.urlView.setText(spannableString);
            // The tag is what mUrlClickableSpan.onClick opens.
            holder.urlView.setTag("http://" + page.url);
            if (page.detail != null) {
                PageDetail detail = page.detail;
                StringBuilder sb = new StringBuilder();
                sb.append("ABTest实验");
                // Unlike getExperContent, this section prints "无" for a missing experiment or
                // bucket and always includes the detail's timestamp.
                if (detail.exp != null) {
                    sb.append(" - ").append(detail.exp.name).append("[").append(detail.exp.expId).append("]\n");
                } else {
                    sb.append(" - 无\n");
                }
                if (detail.bucket != null) {
                    sb.append("分桶：").append(detail.bucket.name).append("[").append(detail.bucket.bucketId).append("]\n");
                } else {
                    sb.append("分桶：无\n");
                }
                sb.append("时间戳：").append(DateFormat.format("yyyy-MM-dd HH:mm:ss", detail.updateTime)).append("\n");
                if (detail.bucket != null) {
                    MatchRule matchRule = detail.bucket.matchRule();
                    // A rule with no query items is shown as "无" instead of through the
                    // MatchRule's toString.
                    if (matchRule == null || matchRule.query == null || matchRule.query.length == 0) {
                        sb.append("参数匹配: 无\n");
                    } else {
                        sb.append("参数匹配: ").append(matchRule).append("\n");
                    }
                    sb.append("重定向操作:\n").append(detail.bucket.operation).append("\n");
                }

                // trim() drops the trailing newline left by the last appended line.
                holder.detailView.setText(sb.toString().trim());
                holder.detailView.setVisibility(View.VISIBLE);
            } else {
                holder.detailView.setVisibility(View.GONE);
            }
            // When RangerConfig.isVersionDisabled() is true, only the single routerExp field is
            // shown. Otherwise every entry of routerExps() is shown, separated by dashed lines.
            if (RangerConfig.isVersionDisabled()) {
                if (page.routerExp != null) {
                    String routerContent = getExperContent("流量枢纽", page.routerExp);
                    holder.routerView.setText(routerContent);
                    holder.routerView.setVisibility(View.VISIBLE);
                } else {
                    holder.routerView.setVisibility(View.GONE);
                }
            } else {
                if (page.routerExps().isEmpty()) {
                    holder.routerView.setVisibility(View.GONE);
                } else {
                    List<String> contents = new ArrayList<>();
                    for (Router router : page.routerExps()) {
                        String routerContent = getExperContent("流量枢纽", router);
                        // The label passed in is never empty, so getExperContent returns non-empty
                        // text and each router is kept.
                        if (!TextUtils.isEmpty(routerContent)) {
                            contents.add(routerContent);
                        }
                    }
                    holder.routerView.setText(TextUtils.join("\n--------------\n", contents));
                    holder.routerView.setVisibility(View.VISIBLE);
                }
            }
            // Builds the same text that getExperContent would give for the label "路径枢纽".
            if (page.pathExp != null) {
                Bucket bucket = page.pathExp.bucket;
                StringBuilder sb = new StringBuilder();
                sb.append("路径枢纽");
                if (page.pathExp.exp != null) {
                    sb.append(" - ").append(page.pathExp.exp.name).append("[").append(page.pathExp.exp.expId).append("]\n");
                }
                if (bucket != null) {
                    sb.append("分桶：").append(bucket.name).append("[").append(bucket.bucketId).append("]");
                    MatchRule matchRule = bucket.matchRule();
                    if (matchRule == null || matchRule.query == null || matchRule.query.length == 0) {
                        sb.append("\n参数匹配: 无");
                    } else {
                        sb.append("\n参数匹配: ").append(matchRule);
                    }
                    sb.append("\n重定向操作:\n").append(bucket.operation);
                }
                holder.pathView.setText(sb.toString().trim());
                holder.pathView.setVisibility(View.VISIBLE);
            } else {
                holder.pathView.setVisibility(View.GONE);
            }
            // Builds the same text that getExperContent would give for the label "灰度实验".
            if (page.grayExp != null) {
                Bucket bucket = page.grayExp.bucket;
                StringBuilder sb = new StringBuilder();
                sb.append("灰度实验");
                if (page.grayExp.exp != null) {
                    sb.append(" - ").append(page.grayExp.exp.name).append("[").append(page.grayExp.exp.expId).append("]\n");
                }
                if (bucket != null) {
                    sb.append("分桶：").append(bucket.name).append("[").append(bucket.bucketId).append("]");
                    MatchRule matchRule = bucket.matchRule();
                    if (matchRule == null || matchRule.query == null || matchRule.query.length == 0) {
                        sb.append("\n参数匹配: 无");
                    } else {
                        sb.append("\n参数匹配: ").append(matchRule);
                    }
                    sb.append("\n重定向操作:\n").append(bucket.operation);
                }
                holder.grayView.setText(sb.toString().trim());
                holder.grayView.setVisibility(View.VISIBLE);
            } else {
                holder.grayView.setVisibility(View.GONE);
            }
            // A null or empty list hides the section; otherwise each R4 ABTest is turned into text
            // and the results are joined with dashed separators.
            if (page.r4ABTests == null || page.r4ABTests.isEmpty()) {
                holder.r4ABTestView.setVisibility(View.GONE);
            } else {
                List<String> contents = new ArrayList<>();
                for (R4ABTest exp : page.r4ABTests) {
                    String abtestContent = getExperContent("ABTest(R4)", exp);
                    if (!TextUtils.isEmpty(abtestContent)) {
                        contents.add(abtestContent);
                    }
                }
                holder.r4ABTestView.setText(TextUtils.join("\n--------------\n", contents));
                holder.r4ABTestView.setVisibility(View.VISIBLE);
            }
            // Same handling as the R4 ABTest list, using the gray label.
            if (page.r4Grays == null || page.r4Grays.isEmpty()) {
                holder.r4GrayView.setVisibility(View.GONE);
            } else {
                List<String> contents = new ArrayList<>();
                for (R4Gray exp : page.r4Grays) {
                    String grayContent = getExperContent("灰度(R4)", exp);
                    if (!TextUtils.isEmpty(grayContent)) {
                        contents.add(grayContent);
                    }
                }
                holder.r4GrayView.setText(TextUtils.join("\n--------------\n", contents));
                holder.r4GrayView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Null pages, for example before the first update(), show as an empty list instead of
            // throwing.
            return pages != null ? pages.size() : 0;
        }
    }

    /**
     * Formats one experiment as its label, then " - name[expId]" if there is an exp. If there is a
     * bucket, it adds the bucket line, the match rule (or "无") and the redirect operation. With
     * neither an exp nor a bucket, the result is just the trimmed label. A null experData throws
     * NullPointerException.
     */
    public static String getExperContent(String type, ExperData experData) {
        StringBuilder content = new StringBuilder();
        Bucket bucket = experData.bucket;
        content.append(type);
        if (experData.exp != null) {
            content.append(" - ").append(experData.exp.name).append("[").append(experData.exp.expId).append("]\n");
        }
        if (bucket != null) {
            content.append("分桶：").append(bucket.name).append("[").append(bucket.bucketId).append("]");
            MatchRule matchRule = bucket.matchRule();
            if (matchRule == null || matchRule.query == null || matchRule.query.length == 0) {
                content.append("\n参数匹配: 无");
            } else {
                content.append("\n参数匹配: ").append(matchRule);
            }
            content.append("\n重定向操作:\n").append(bucket.operation);
        }
        return content.toString().trim();
    }
}
