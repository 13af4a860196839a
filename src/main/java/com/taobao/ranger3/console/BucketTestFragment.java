/*
 * Debug console screen that loads a training bucket experiment by bucket id, merges the returned
 * page into the shared page store, and shows its routers, path router, ABTest and R4 sections plus
 * a selectable list of training buckets. The bucket id comes from the activity intent's bucketId
 * query parameter, from the static last-used id, or from the button. doGetTestBucket sends the
 * request, and its success callback runs applyTestBucket, which fills mBucketList, mSelectPosition
 * and mPage. The adapter and view holder read those same fields. A tap on a bucket row writes that
 * bucket into the stored page and saves the store in the background.
 */
package com.taobao.ranger3.console;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.biz.TrainingRequest;
import com.taobao.ranger3.biz.TrainingResponse;
import com.taobao.ranger3.biz.TrainingResponseData;
import com.taobao.ranger3.data.MatchRule;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.Pages;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;

import java.util.ArrayList;
import java.util.List;

import app.core.BackgroundWorker;
import app.core.IoUtils;

public class BucketTestFragment extends Fragment {

    private TextView mPageNameTv;
    private TextView mRouterInfoTv;
    private TextView mRouterTitleTv;
    private TextView mPathRouterInfoTv;
    private TextView mPathRouterTitleTv;
    private TextView mABTestTitleTV;
    private RecyclerView mRecyclerView;
    private TextView mBucketEditTv;
    private TextView mPageUrlTv;
    private TextView tv_r4_abtest;
    private TextView tv_r4_gray;
    private Button mTestBtn;

    private BucketAdapter mMyAdapter;
    private Page mPage;
    /**
     * Index into mBucketList of the highlighted row. applyTestBucket sets it to the active
     * bucket's index, and row taps change it. When no bucket matches the active id, it keeps its
     * previous value.
     */
    private int mSelectPosition;
    /**
     * Final list the adapter renders. applyTestBucket clears and refills it, and it can also
     * append the stored page's existing detail.
     */
    private final List<PageDetail> mBucketList = new ArrayList<>();
    /**
     * Static, so the last id outlives this fragment instance. update can then refetch it when the
     * intent carries no bucketId.
     */
    private static String sBucketId;
    /**
     * Becomes true only after the adapter is attached in onActivityCreated. Until then update is
     * skipped, because applyTestBucket calls mMyAdapter.notifyDataSetChanged.
     */
    private boolean mInited = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranger_bucket_test, container, false);
        mPageUrlTv = (TextView) view.findViewById(R.id.page_url);
        mPageNameTv = (TextView) view.findViewById(R.id.ranger_page_name);
        mRouterInfoTv = (TextView) view.findViewById(R.id.bucket_router_info);
        mRouterTitleTv = (TextView) view.findViewById(R.id.router_title);
        mPathRouterInfoTv = (TextView) view.findViewById(R.id.bucket_path_router_info);
        mPathRouterTitleTv = (TextView) view.findViewById(R.id.path_router_title);
        mABTestTitleTV = (TextView) view.findViewById(R.id.abtest_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mBucketEditTv = (TextView) view.findViewById(R.id.bucket_id);
        mTestBtn = (Button) view.findViewById(R.id.test_request);
        // Only the layout manager is set here; the adapter is attached later in onActivityCreated.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        tv_r4_abtest = (TextView) view.findViewById(R.id.tv_r4_abtest);
        tv_r4_gray = (TextView) view.findViewById(R.id.tv_r4_gray);
        mTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and a blank value is ignored. The id is stored in sBucketId
                // before the request, so a later update reuses it.
                String bucketId = mBucketEditTv.getText().toString().trim();
                if (!TextUtils.isEmpty(bucketId)) {
                    sBucketId = bucketId;
                    doGetTestBucket(bucketId);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMyAdapter = new BucketAdapter();
        mRecyclerView.setAdapter(mMyAdapter);
        mInited = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before onCreateView or onActivityCreated have run, so mInited
        // gates the load.
        if (isVisibleToUser && mInited) {
            update();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the fragment resuming while already visible, when setUserVisibleHint is not
        // called again.
        if (getUserVisibleHint() && mInited) {
            update();
        }
    }

    private void update() {
        // Loads only while nothing has been applied yet, so revisiting the tab does not refetch;
        // the button is the way to reload. The intent parameter wins, then sBucketId. Example: no
        // intent bucketId but an earlier button entry "123" fetches "123".
        if (mPage == null) {
            final String bucketId = getActivity().getIntent().getData().getQueryParameter("bucketId");
            if (!TextUtils.isEmpty(bucketId)) {
                sBucketId = bucketId;
                doGetTestBucket(bucketId);
            } else if (!TextUtils.isEmpty(sBucketId)) {
                doGetTestBucket(sBucketId);
            } else {
                Toast.makeText(getActivity(), "bucketId为空", Toast.LENGTH_SHORT).show();
            }
            // Shows the id being loaded in the input field whenever one is known.
            if (mBucketEditTv != null && sBucketId != null) {
                mBucketEditTv.setText(String.valueOf(sBucketId));
            }
        }
    }

    public void doGetTestBucket(String bucketId) {
        TrainingRequest request = new TrainingRequest();
        request.bucketId = bucketId;
        // Inside the listener, data is the listener's inherited field holding the parsed
        // TrainingResponse, and getData() yields the payload handed to applyTestBucket.
        MtopRequests.sendRequest(request,TrainingResponse.class,new MtopRequests.ResultListener<TrainingResponse>(){
            @Override
            public void onSuccess() {
                // The payload is serialized to JSON only when strictMode is on.
                if(RangerHolder.strictMode) {
                    RangerLog.verbose("ranger " + "TrainingRequest onSuccess data:" + JSON.toJSONString(data.getData()));
                }
                applyTestBucket(data.getData());
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), "获取分桶实验为空", Toast.LENGTH_SHORT).show();
                // Shows the empty-result toast, then falls through to the listener's default error
                // handling.
                super.onError();
            }
        });
    }

    /**
     * Builds a Page from data.pages[0] only and turns off its pre-config. Each training bucket is
     * wrapped in a PageDetail that shares data.exp, and the views are rendered from the merged
     * page.
     */
    public void applyTestBucket(TrainingResponseData data) {
        try {
            // An empty response shows a toast and returns before the list, the views or the store
            // are touched.
            if (data.pages == null || data.pages.length == 0) {
                Toast.makeText(getActivity(), "获取分桶实验为空", Toast.LENGTH_SHORT).show();
                return;
            }
            Page page = Page.create(data.pages[0]);
            page.needPreConfig = false;
            mBucketList.clear();
            if (data.trainingBuckets != null && data.trainingBuckets.length > 0) {
                for (int i = 0; i < data.trainingBuckets.length; i++) {
                    PageDetail detail = new PageDetail();
                    detail.bucket = data.trainingBuckets[i];
                    detail.exp = data.exp;
                    // The bucket whose id equals trainingActiveBucketId becomes the page detail
                    // and the selected row. Example: buckets [A, B, C] with active "B" set
                    // mSelectPosition to 1. If several match, the last one wins.
                    if (TextUtils.equals(data.trainingActiveBucketId, detail.bucket.bucketId)) {
                        page.detail = detail;
                        mSelectPosition = i;
                    }
                    mBucketList.add(detail);
                }
            }
            // The merge target is the process-wide Pages store. A url not yet stored is put in the
            // map and the path index. Otherwise routers, pathExp, detail and the R4 lists are
            // merged into the stored page.
            Pages pages = RangerData.GetPages();
            Page org = pages.get(page.url);
            if (org == null) {
                pages.pages.put(page.url, page);
                pages.addPathIndex(page);
            } else {
                for (Router router : page.routerExps()) {
                    if (router != null) org.addRouter(router);
                }
                if (page.pathExp != null) {
                    org.pathExp = page.pathExp;
                }
                if (page.detail != null) {
                    org.detail = page.detail;
                } else if (org.detail != null && org.detail.bucket != null) {
                    // With no active bucket in the response, the stored page's current detail is
                    // appended after the training buckets so it is still listed. The selection
                    // index is not moved to it.
                    mBucketList.add(org.detail);
                }
                if (page.r4ABTests != null && !page.r4ABTests.isEmpty()) {
                    if (org.r4ABTests == null) {
                        org.r4ABTests = new ArrayList<R4ABTest>();
                    }
                    org.add(org.r4ABTests, page.r4ABTests, true);
                }
                if (page.r4Grays != null && !page.r4Grays.isEmpty()) {
                    if (org.r4Grays == null) {
                        org.r4Grays = new ArrayList<R4Gray>();
                    }
                    org.add(org.r4Grays, page.r4Grays, true);
                }
                // From here on, page is the stored instance, so the views, mPage and the later
                // save all reflect the merged state.
                page = org;
            }
            // Stamps the page, and its detail when present, with the store's updateTime.
            page.updateTime = pages.updateTime;
            if (page.detail != null) {
                page.detail.updateTime = pages.updateTime;
            }
            page.refreshIndex();

            mPageNameTv.setText("页面 - " + page.pageName + "[" + page.pageId + "]");
            SpannableString spannableString = new SpannableString("url: " + page.url);
            // The span covers only the url after the 5-character "url: " prefix. For "url:
            // a.com/x" it runs from 5 to 12.
            spannableString.setSpan(mUrlClickableSpan, "url: ".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The ClickableSpan receives taps only when a LinkMovementMethod is set on the view.
            mPageUrlTv.setMovementMethod(LinkMovementMethod.getInstance());
            mPageUrlTv.setText(spannableString);
            // The tag holds the url with an http scheme; mUrlClickableSpan reads it when the link
            // is tapped.
            mPageUrlTv.setTag("http://" + page.url);

            // Router entries are joined with a dashed separator, and empty descriptions are
            // dropped. The router title stays hidden in both branches.
            if (page.routerExps().isEmpty()) {
                mRouterInfoTv.setVisibility(View.GONE);
                mRouterTitleTv.setVisibility(View.GONE);
            } else {
                List<String> content = new ArrayList<>();
                for (Router router : page.routerExps()) {
                    String s = PageListFragment.getExperContent("流量枢纽", router);
                    if (!TextUtils.isEmpty(s)) {
                        content.add(s);
                    }
                }
                mRouterInfoTv.setText(TextUtils.join("\n--------------\n", content));
                mRouterTitleTv.setVisibility(View.GONE);
                mRouterInfoTv.setVisibility(View.VISIBLE);
            }

            // The path router section is shown only when its experiment has an id. The entry
            // reports the bucket's id, name, match rule and operation.
            if (page.pathExp == null || page.pathExp.exp == null || page.pathExp.exp.expId == null) {
                mPathRouterTitleTv.setVisibility(View.GONE);
                mPathRouterInfoTv.setVisibility(View.GONE);
            } else {
                StringBuilder content = new StringBuilder();
                content.append("出口id: ").append(page.pathExp.bucket.bucketId);
                content.append("\n流量出口名称: ").append(page.pathExp.bucket.name);
                MatchRule matchRule = page.pathExp.bucket.matchRule();
                // The match rule is printed only when it has query entries; otherwise the line
                // says none.
                if (matchRule != null && matchRule.query != null && matchRule.query.length != 0) {
                    content.append("\n参数匹配: ").append(matchRule);
                } else {
                    content.append("\n参数匹配: 无");
                }
                content.append("\n重定向操作:\n").append(page.pathExp.bucket.operation);
                mPathRouterInfoTv.setText(content);
                mPathRouterTitleTv.setText("路径枢纽 - " + page.pathExp.exp.name + "[" + page.pathExp.exp.expId + "]");
                mPathRouterTitleTv.setVisibility(View.VISIBLE);
                mPathRouterInfoTv.setVisibility(View.VISIBLE);
            }

            // The ABTest title requires both an experiment and a bucket on the detail.
            if (page.detail == null || page.detail.exp == null || page.detail.bucket == null) {
                mABTestTitleTV.setVisibility(View.GONE);
            } else {
                mABTestTitleTV.setText("ABTest实验 - " + page.detail.exp.name + "[" + page.detail.exp.expId + "]");
                mABTestTitleTV.setVisibility(View.VISIBLE);
            }

            if (page.r4ABTests != null && !page.r4ABTests.isEmpty()) {
                List<String> content = new ArrayList<>();
                for (R4ABTest abTest : page.r4ABTests) {
                    String s = PageListFragment.getExperContent("ABTest(R4)", abTest);
                    if (!TextUtils.isEmpty(s)) {
                        content.add(s);
                    }
                }
                tv_r4_abtest.setText(TextUtils.join("\n--------------\n", content));
                tv_r4_abtest.setVisibility(View.VISIBLE);
            } else {
                tv_r4_abtest.setVisibility(View.GONE);
            }

            if (page.r4Grays != null && !page.r4Grays.isEmpty()) {
                List<String> content = new ArrayList<>();
                for (R4Gray gray : page.r4Grays) {
                    String s = PageListFragment.getExperContent("灰度(R4)", gray);
                    if (!TextUtils.isEmpty(s)) {
                        content.add(s);
                    }
                }
                tv_r4_gray.setText(TextUtils.join("\n--------------\n", content));
                tv_r4_gray.setVisibility(View.VISIBLE);
            } else {
                tv_r4_gray.setVisibility(View.GONE);
            }

            // mPage is set only after the views are built. Row taps use its url to look the page
            // up in the store again.
            mPage = page;
            mMyAdapter.notifyDataSetChanged();
            // persist the merged pages in the background
            BackgroundWorker.submit(new BackgroundWorker.SimpleWork("save file") {
                @Override
                public Object execute() throws Exception {
                    RangerData.GetPages().save();
                    return null;
                }
            });
        } catch (Throwable e) {
            // Any failure during merging or rendering is reported with the experiment id, or
            // "null" when absent, and logged. Nothing is rethrown, so the views may be partly
            // updated. Example: expId 42 is reported as "42".
            MtopRequests.reportException("applyTestBucket", data != null && data.exp != null ? (data.exp.expId + "") : "null", e);
            RangerLog.error("应用测试试验失败:" + IoUtils.stackTraceOf(e));
        }
    }

    /**
     * Acts only for the page_url view and opens the http url that applyTestBucket put in its tag,
     * through RangerHolder's config.
     */
    private final ClickableSpan mUrlClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget.getId() == R.id.page_url) {
                RangerHolder.getConfig().openUrl(getActivity(), (String) widget.getTag());
            }
        }
    };

    /**
     * Renders mBucketList and highlights mSelectPosition, reading both straight from the enclosing
     * fragment.
     */
    public class BucketAdapter extends RecyclerView.Adapter<BucketViewHolder> {

        private BucketAdapter() {
        }

        @Override
        public BucketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BucketViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final BucketViewHolder holder, int position) {
            // The row index is stored as the tag so BucketViewHolder.onClick knows which bucket
            // was tapped. It is reset on every bind because holders are recycled.
            holder.itemView.setTag(position);

            // The selected row gets an opaque pale yellow background; the others get a fully
            // transparent one.
            if (mSelectPosition == position) {
                holder.itemView.setBackgroundColor(0xffffffdd);
            } else {
                holder.itemView.setBackgroundColor(0x00000000);
            }
            final PageDetail detail = mBucketList.get(position);

            final StringBuilder content = new StringBuilder();
            content.append("分桶id: ").append(detail.bucket.bucketId);
            content.append("\n分桶名称: ").append(detail.bucket.name);
            MatchRule matchRule = detail.bucket.matchRule();
            if (matchRule != null && matchRule.query != null && matchRule.query.length != 0) {
                content.append("\n参数匹配: ").append(matchRule);
            } else {
                content.append("\n参数匹配: 无");
            }
            content.append("\n重定向操作:\n").append(detail.bucket.operation);

            holder.textView.setText(content.toString());
        }

        @Override
        public int getItemCount() {
            return mBucketList == null ? 0 : mBucketList.size();
        }
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;

        public BucketViewHolder(ViewGroup parent) {
            // Inflates with the fragment's activity; attachToRoot is false because the
            // RecyclerView adds the row itself.
            super(LayoutInflater.from(BucketTestFragment.this.getActivity())
                    .inflate(R.layout.ranger_bucket_item, parent, false));
            textView = (TextView) itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing.
            int position = (int) v.getTag();
            if (position != mSelectPosition) {
                mSelectPosition = position;
                // The highlight moves before the page lookup, so it changes even when the lookup
                // then fails.
                mMyAdapter.notifyDataSetChanged();
                final PageDetail detail = mBucketList.get(position);
                // The page is fetched again from the store by url, because the store may have been
                // cleared since applyTestBucket ran. If it is missing, a toast tells the user to
                // leave and re-enter.
                Page page = RangerData.getInstance().getPage(mPage.url);
                if (page == null) {
                    Toast.makeText(BucketTestFragment.this.getActivity(), "实验已被清除，请退出后重新进入", Toast.LENGTH_SHORT).show();
                } else {
                    page.detail = detail;
                    // The chosen detail takes the stored page's updateTime before the store is
                    // saved in the background, as in applyTestBucket.
                    page.detail.updateTime = page.updateTime;
                    Toast.makeText(v.getContext(), "切换分桶已生效", Toast.LENGTH_SHORT).show();
                    BackgroundWorker.submit(new BackgroundWorker.SimpleWork("save file") {
                        @Override
                        public Object execute() throws Exception {
                            RangerData.GetPages().save();
                            return null;
                        }
                    });
                }
            }
        }
    }
}
