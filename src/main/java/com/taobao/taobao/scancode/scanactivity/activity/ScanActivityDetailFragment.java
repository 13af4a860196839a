/*
 * Shows the details of one scan activity in a fragment. After init supplies an activity id and
 * title, creating the view inflates the layout, wires the close and reload buttons and sends a
 * remote query for that id. The inner listener receives the reply and passes its data to
 * updateActivityDetailView, which fills the logo, the subtitle and a numbered list of detail items
 * whose tagged runs are drawn bold and dark grey. updateViewState switches among the scroll view,
 * the loading container and the retry container. A successful render records the activity id in
 * shared preferences as viewed.
 */
package com.taobao.taobao.scancode.scanactivity.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.util.f;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taobao.scancode.scanactivity.object.QueryActivityDetailRequest;
import com.taobao.taobao.scancode.scanactivity.object.QueryActivityDetailResponse;
import com.taobao.taobao.scancode.scanactivity.object.ScanActivityDetailData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.PageTracker2;

public class ScanActivityDetailFragment extends Fragment {

    private static final String TAG = "SCAN_ACTIVITY_DETAIL_FRAGMENT";

    /**
     * Name of the private preferences file; each activity id whose details rendered successfully
     * is stored there as a key with the value true.
     */
    public static final String KEY_VIEWED_DETAILS_PREFERENCES = "VIEWED_ACTIVITIES_DETAILS";

    /**
     * Business id set on every detail request that loadScanActivityDetail builds.
     */
    private int bizID = 91;

    /**
     * Set only by a successful init; while it is false, onCreateView returns no view and no
     * request is sent.
     */
    private boolean initialized;
    private String activityId;
    private String activityTitle;
    /**
     * Created on the first load and reused by every reload, so its activityId stays the one that
     * was current at that first load.
     */
    private QueryActivityDetailRequest queryActivityDetailRequest;
    private GetScanActivityDetailListener getScanActivityDetailListener;

    private ImageView imageViewScanActivityLogo;
    private TextView textViewActivityTitle;
    private ViewGroup textViewActivityDetails;
    private ScrollView activityDetailsScrollView;
    private View viewLoadingContainer;
    private View viewRetryContainer;
    private View viewReloadDetails;
    private TextView viewCloseActivityDetails;

    /**
     * Selects which of the three containers updateViewState makes visible.
     */
    public enum ViewState {
        LOADING, LOADING_SUCCESS, LOADING_FAIL
    }

    public ScanActivityDetailFragment() {

    }

    /**
     * Stores both values even when one of them is null. Returns true and marks the fragment ready
     * only when both are non-null, so it must be called before the fragment's view is created.
     */
    public boolean init(String activityId, String activityTitle) {
        this.activityId = activityId;
        this.activityTitle = activityTitle;
        if (this.activityId != null && this.activityTitle != null) {
            initialized = true;
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (initialized) {
            View view = inflater.inflate(R.layout.scancode_activity_detail_fragment, container, false);
            initView(view);
            // The request starts only after initView has looked up every view, so the reply
            // handlers find those fields set.
            loadScanActivityDetail();
            return view;
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView(View view) {
        imageViewScanActivityLogo = (ImageView) view.findViewById(R.id.scancode_activity_logo);
        textViewActivityTitle = (TextView) view.findViewById(R.id.scancode_activity_title);
        textViewActivityDetails = (ViewGroup) view.findViewById(R.id.scancode_activity_details);
        viewLoadingContainer = view.findViewById(R.id.scancode_activity_details_loading);
        viewRetryContainer = view.findViewById(R.id.scancode_activity_details_retry);
        viewReloadDetails = view.findViewById(R.id.scancode_activity_reload_btn);
        viewCloseActivityDetails = (TextView) view.findViewById(R.id.scancode_activity_close_btn);

        textViewActivityTitle.setText(activityTitle);
        viewCloseActivityDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the fragment rather than removing it; this commit variant does not fail
                // when it runs after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().hide(ScanActivityDetailFragment.this).commitAllowingStateLoss();
            }
        });
        viewReloadDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry sends the same request object again through the shared listener.
                loadScanActivityDetail();
            }
        });

        // activityDetailsScrollView
        activityDetailsScrollView = (ScrollView) view.findViewById(R.id.scancode_activity_details_scroller);
        activityDetailsScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hands each touch to the scroll view's own handler and reports the event as
                // consumed, whatever that handler returns.
                view.onTouchEvent(motionEvent);
                return true;
            }
        });

        // 上报
        PageTracker2.getInstance().trackPage("Activity_ui");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The listener and the request are created lazily, so repeated loads reuse one instance of
     * each; the listener's callbacks then set the view state.
     */
    private void loadScanActivityDetail() {
        if (getScanActivityDetailListener == null) {
            getScanActivityDetailListener = new GetScanActivityDetailListener();
        }
        if (queryActivityDetailRequest == null) {
            queryActivityDetailRequest = new QueryActivityDetailRequest();
            queryActivityDetailRequest.activityId = activityId;
        }

        RemoteBusiness remoteBusiness = RemoteBusiness
                .build(Globals.getApplication(), queryActivityDetailRequest, TaoHelper.getTTID())
                .registeListener((MtopListener) getScanActivityDetailListener);
        remoteBusiness.setBizId(this.bizID);
        remoteBusiness.startRequest(QueryActivityDetailResponse.class);
    }

    private void markAsViewed() {
        SharedPreferences preferences = getActivity().getSharedPreferences(KEY_VIEWED_DETAILS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(activityId, true);
        editor.apply();
    }


    private void updateActivityDetailView(ScanActivityDetailData detailData) {
        // A missing payload or a missing detail array ends here without changing the view state.
        if (detailData == null || detailData.detail == null) {
            return;
        }

        // imgUrl
        if (detailData.imgUrl != null) {
            com.taobao.phenix.intf.b.g().a(detailData.imgUrl).into(imageViewScanActivityLogo);
        }

        // subTitle
        TextView subTitle = (TextView) textViewActivityDetails.findViewById(R.id.scancode_activity_details_subtitle);
        subTitle.setText(detailData.subTitle);


        // detail
        Pattern pattern = Pattern.compile("<b>\\S*?</b>");
        try {
            for (int index = 0; index < detailData.detail.length; ++index) {
                View detailDataView = getActivity().getLayoutInflater().inflate(R.layout.scancode_activity_detail_item, null);

                // Each detail entry is cast to a map whose "text" key holds the item string.
                Map map = (Map) detailData.detail[index];

                TextView textViewDetailDataIndex = (TextView) detailDataView.findViewWithTag("scanacode_detail_item_index");
                // Items are numbered from 1.
                textViewDetailDataIndex.setText(String.valueOf(index + 1));

                String detailTextString = (String) map.get("text");
                List<MatchRange> matchRanges = new ArrayList<>();
                Matcher matcher = pattern.matcher(detailTextString);
                while (matcher.find()) {
                    matchRanges.add(new MatchRange(matcher.start(), matcher.end()));
                }
                // Every tag is stripped here, so the offsets recorded above must be shifted to fit
                // the untagged string.
                detailTextString = detailTextString.replace("<b>", "").replace("</b>", "");
                SpannableString spannableString = new SpannableString(detailTextString);
                for (int i = 0; i < matchRanges.size(); ++i) {
                    MatchRange matchRange = matchRanges.get(i);
                    // Each earlier match lost 7 tag characters, so both ends move left by i*7. The
                    // end also drops this match's own 3-character open tag and 4-character close
                    // tag. Example: with cd and g each wrapped in tags, the raw ranges 2–11 and
                    // 13–21 become 2–4 and 6–7 in abcdefg.
                    matchRange.start -= i * 7; // 7 = <b></b> 长度
                    matchRange.end -= i * 7;
                    matchRange.end -= 4;
                    matchRange.end -= 3;
                    // The exclusive flags keep the style from spreading to text inserted at either
                    // edge of the run.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), matchRange.start, matchRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3d4245")), matchRange.start, matchRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                TextView textViewDetailDataContent = (TextView) detailDataView.findViewWithTag("scancode_detail_item_content");
                textViewDetailDataContent.setText(spannableString);

                textViewActivityDetails.addView(detailDataView);
            }
        } catch (Throwable e) {
            // Any failure while building items, such as a missing text or an entry of the wrong
            // type, logs its message and shows the retry container. Items added before the failure
            // stay in the list.
            f.a(TAG, e.getMessage());
            updateViewState(ViewState.LOADING_FAIL);
            return;
        }

        // Only a fully built list switches to the success state and marks the activity as viewed.
        updateViewState(ViewState.LOADING_SUCCESS);
        // 标记为已读过
        markAsViewed();
    }

    /**
     * Exactly one of the three containers is made visible. The close button shows the close label
     * in every state except success, when it shows the know-how-to-play label.
     */
    private void updateViewState(ViewState viewState) {
        switch (viewState) {
            case LOADING:
                activityDetailsScrollView.setVisibility(View.GONE);
                viewLoadingContainer.setVisibility(View.VISIBLE);
                viewRetryContainer.setVisibility(View.GONE);
                viewCloseActivityDetails.setText(getResources().getString(R.string.scancode_activity_close));
                break;
            case LOADING_SUCCESS:
                activityDetailsScrollView.setVisibility(View.VISIBLE);
                viewLoadingContainer.setVisibility(View.GONE);
                viewRetryContainer.setVisibility(View.GONE);
                viewCloseActivityDetails.setText(getResources().getString(R.string.scancode_activity_know_how_to_play));
                break;
            case LOADING_FAIL:
                activityDetailsScrollView.setVisibility(View.GONE);
                viewLoadingContainer.setVisibility(View.GONE);
                viewRetryContainer.setVisibility(View.VISIBLE);
                viewCloseActivityDetails.setText(getResources().getString(R.string.scancode_activity_close));
                break;
        }
    }


    /**
     * Receives the reply to the detail request and routes it to the view; both error callbacks
     * show the retry state.
     */
    public class GetScanActivityDetailListener implements IRemoteBaseListener {

        /**
         * Although the constructor is private, the enclosing fragment can still create the
         * listener because the class is nested inside it.
         */
        private GetScanActivityDetailListener() {
        }

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object handler) {
            // A null payload returns without changing the view state.
            if (data == null) {
                return;
            }
            QueryActivityDetailResponse resData = ((QueryActivityDetailResponse) data);

            updateActivityDetailView(resData.getData());
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object handler) {
            updateViewState(ViewState.LOADING_FAIL);
        }

        @Override
        public void onSystemError(int requestType, MtopResponse response, Object handler) {
            updateViewState(ViewState.LOADING_FAIL);
        }
    }

    /**
     * Character range of one bold run. The end is exclusive, as returned by Matcher.end, and both
     * fields are adjusted in place to offsets in the untagged text.
     */
    public class MatchRange {
        public int start;
        public int end;

        public MatchRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
