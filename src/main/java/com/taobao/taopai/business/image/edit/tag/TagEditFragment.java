/*
 * Provides a bottom-sheet screen for typing the text of a photo tag, suggesting tags as the user
 * types, and then adding or updating that tag through TagManager. preFetchTagData asks DataService
 * for preset tags. onTagDataLoaded stores the result, and BindObserver fills the chip list and
 * hint only once both the view and the data are ready. Each edit updates a length counter and
 * sends a throttled getRecommendTags request. In good mode, onViewCreated opens an item-select
 * page and registers a one-shot local broadcast receiver for the chosen item. onComplete sends the
 * text to getKfc, and onKfcChecked then adds or updates the tag or shows the returned tip. The
 * static bizScene, read from the activity intent, is shared by tracking, adapter choice and
 * prefetching.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.PageTracker;
import com.taobao.taopai.business.pagemodel.ItemSelectModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagModel;
import com.taobao.taopai.business.request.kfc.KfcModel;
import com.taobao.taopai.business.request.tag.TagModel;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.ut.ErrorLogger;
import com.taobao.taopai.business.ut.VideoExportTracker;
import com.taobao.taopai.business.util.ConfigUtil;
import com.taobao.taopai.business.util.ViewFactory;
import com.taobao.taopai.business.util.LoadingViewFactory;
import com.taobao.taopai.business.util.PageUrls;

import io.reactivex.functions.BiConsumer;
import app.media.ProviderFacade;
import com.taobao.taopai.business.util.DisplayUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：标签编辑
 */
public class TagEditFragment extends Fragment {

    /**
     * Request code passed to ProviderFacade.reportFromActivity when opening item selection;
     * onActivityResult only forwards to super, and the chosen item comes back through a local
     * broadcast instead.
     */
    private static final int ITEM_SELECT_CODE = 1;
    /**
     * Biz name sent to getTags in preFetchTagData; onComplete passes the same literal to getKfc
     * separately.
     */
    private String TAG_BIZ_NAME = "comment";
    /**
     * Gate for binding the preset tags: onCreateView reports the view as ready and onTagDataLoaded
     * reports the data as ready.
     */
    private BindObserver toBindObserver = new BindObserver();
    /**
     * When true, the suggestion list uses InputRecommendAdapter in a vertical list and
     * onViewCreated launches item selection; a non-null recommendation result also switches this
     * on.
     */
    private boolean isGoodMode = false;
    /**
     * Reset to false in onCreateView and set true by the item-select receiver; onViewCreated
     * launches item selection only while it is false.
     */
    private boolean goBackFromItemSelect = false;
    /**
     * Changed only through show(); dismiss and newDismiss clear it.
     */
    private boolean mIsShow = false;
    private TagManager tagManager;
    public static final String TAG = "TagEditFragment";
    /**
     * Static, so it is shared by every instance; onCreateView overwrites it only when the activity
     * intent has a data URI, otherwise the previous value stays.
     */
    public static String bizScene = "";
    public static final String TAG_INDEX = "index";
    public static final String TAG_TEXT = "text";
    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
    public static final String ITEM_SELECT_DATA = "item_select_data";
    private TaopaiParams mParams;
    private static final String ONION_SELECT_GOODS = "onion_select_goods";
    /**
     * Comes from the TAG_TEXT argument; when non-empty it prefills the field and stops tryBind
     * from replacing the hint.
     */
    private String mDefaultText = "";
    /**
     * Ensures the adapter, layout manager and spacing decoration are attached once per instance;
     * running addItemDecoration again would add a second 5dp gap.
     */
    private boolean initFlag = false;
    public static final String PREFIX_UNIPUBLISH = "unipublish_";
    /**
     * Static switch read in onViewCreated: when true, the top bar gets a 5dp top margin, but only
     * if its layout params are LinearLayout.LayoutParams.
     */
    public static boolean isCutOut = false;

    public boolean isShow() {
        return mIsShow;
    }

    public void show(boolean show) {
        mIsShow = show;
    }

    /**
     * Receives the validated tag in onKfcChecked and in the setNewBroadcastReceiver path; if it is
     * never set, both paths return before dismissing, so the page stays open.
     */
    public void setTagManager(TagManager tagManager) {
        this.tagManager = tagManager;
    }

    /**
     * Inflated only while null, so a recreated view reuses the same hierarchy, buttons and
     * listeners.
     */
    private RelativeLayout contentView;
    private ArrayList<OnionSelectGood> onionSelectGoods;
    /**
     * Preset tag data: anchorTextDOList feeds the chips and anchorTipDOList supplies the field
     * hint.
     */
    private TagModel tagModel;

    private EditText editText;
    TextView tvTagLenHint;

    private String imageName;
    /**
     * From the TAG_INDEX argument, defaulting to -1; -1 means a new tag is added at the
     * KEY_X/KEY_Y position, and any other value updates the tag at that index.
     */
    private int index;
    /**
     * Set true when preFetchTagData starts a request and false when that request yields no model.
     */
    private boolean onRequestTagData;

    private TextView tvRecommend;
    private RecyclerView allTagContainer;

    /**
     * 预置推荐标签
     */
    private TagRecommendAdapter tagRecommendAdapter = new TagRecommendAdapter();
    /**
     * Holds the server suggestions for the typed text; tapping a row fills the field and triggers
     * completion at once.
     */
    InputRecommendAdapter inputRecommendAdapter = new InputRecommendAdapter();

    /**
     * 商品选择模型
     */
    private JSONObject itemTagJsonObject;

    //++ 加载等待
    private FrameLayout flLoadingContainer;
    //-- 加载等待

    private TagEditModel tagEditModel = new TagEditModel();

    /**
     * Settings for the length counter: the hint reads "count/maxTagLength" and turns the count red
     * above the limit; a negative maxTagLength makes getTagLenHintStr return an empty string.
     */
    public static class TagEditModel implements Serializable {
        public boolean openTagLengthHint = true;
        public int maxTagLength = 10;
    }

    /**
     * Action the item-select result broadcast must carry to reach the receivers registered by
     * setBroadcastReceiver and setNewBroadcastReceiver.
     */
    public final static String BROADCAST_ITEM_SELECT_ACTION_NAME = "broadcast_item_select_action_name";
    /**
     * Renders each anchorTextDOList entry as a one-line chip; a tap copies the text into the field
     * without completing and tracks a TagBest click.
     */
    public class TagRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private TagRecommendAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //使用TextView构造单个Item的视图
            TextView textView = new TextView(getContext());
            textView.setLines(1);
            textView.setGravity(Gravity.CENTER);
            // 10dp of horizontal padding and 5dp of vertical padding, converted to pixels for the
            // current screen density.
            int padding = DisplayUtils2.dpToPx(getContext(), 10.0f);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.taopai_onion_tag_edit_bg);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //当创建的ViewHolder对应的Item显示在屏幕上时会调用Adapter的此方法
            //渲染后的视图位于holder.itemView上
            TextView tv = (TextView) holder.itemView;
            // Checks the position against the current list, so binding after tagModel changes
            // cannot read past its end.
            if (tv != null && tagModel != null && tagModel.anchorTextDOList != null && tagModel.anchorTextDOList.size() > position) {
                String recommendTag = tagModel.anchorTextDOList.get(position).text;
                if (!TextUtils.isEmpty(recommendTag)) {
                    tv.setText(recommendTag);
                    tv.setOnClickListener(itemClickListener);
                }
            }
        }

        @Override
        public int getItemCount() {
            //返回Adapter维护的实例个数
            if (tagModel != null && tagModel.anchorTextDOList !=  null) {
                // The count always follows the current tagModel, so a new model shows up once
                // refreshTag calls notifyDataSetChanged.
                return tagModel.anchorTextDOList.size();
            }
            return 0;
        }
    }

    /**
     * Picking a suggestion commits at once: after the text is set, performClick runs whatever
     * listener onCreateView put on btnComplete.
     */
    private View.OnClickListener inputItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) return;
            if (!(view instanceof TextView)) return;
            String tag = String.valueOf(((TextView) view).getText());
            if (editText != null) {
                editText.setText(tag);
            }
            if (btnComplete != null) {
                btnComplete.performClick();
            }
        }
    };

    /**
     * Cancelling closes through the activity's back handling, the same as dismiss.
     */
    void onCancelClick(View it) {
        dismiss();
    }

    /**
     * Only fills the field, so the user still confirms; the click is tracked with the current
     * bizScene. onDestroy sets this field to null.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) return;
            if (!(view instanceof TextView)) return;
            String tag = String.valueOf(((TextView) view).getText());
            if (editText != null) {
                editText.setText(tag);
            }

            HashMap<String, String> arg = new HashMap<>();
            arg.put("biz_scene", bizScene);
            PageTracker.trackClick("Page_TaoAlbumEdit", "TagBest", arg);
        }
    };

    /**
     * 视图与标签数据都就绪后再绑定推荐标签
     */
    public class BindObserver {
        /**
         * Neither flag is ever reset, so once both are set, every later onViewReady or onDataReady
         * call binds again.
         */
        private boolean viewReady;
        private boolean dataReady;

        private BindObserver() {
        }

        public void onViewReady() {
            viewReady = true;
            tryBind();
        }
        public void onDataReady() {
            dataReady = true;
            tryBind();
        }
        public void tryBind() {
            if (viewReady && dataReady) {
                // The "recommend" label is visible only when there is at least one preset word;
                // otherwise it keeps its space but is invisible.
                if (null != tagModel && null != tagModel.anchorTextDOList && tagModel.anchorTextDOList.size() > 0
                        && null != tvRecommend) {  //标签有预置词时展示
                    tvRecommend.setVisibility(View.VISIBLE);
                } else {
                    tvRecommend.setVisibility(View.INVISIBLE);
                }
                if (null != tagModel) {
                    // The hint is taken only when exactly one tip exists.
                    if (null != tagModel.anchorTipDOList && tagModel.anchorTipDOList.size() == 1) {
                        String anchorTip = tagModel.anchorTipDOList.get(0).text;
                        // 已有默认文本时不再设置提示
                        if (!TextUtils.isEmpty(mDefaultText)) {
                            // Returning here also skips the refreshTag call below.
                            return;
                        }
                        if (!TextUtils.isEmpty(anchorTip)) {
                            editText.setHint(anchorTip);
                        }
                    }
                    // Rebinds the chips only when there is something to show; an empty list leaves
                    // the adapter untouched.
                    if (null != tagModel.anchorTextDOList && tagModel.anchorTextDOList.size() > 0) {
                        refreshTag();
                    }
                }
            }
        }
    }

    private void refreshTag() {
        if (tagRecommendAdapter != null) {
            tagRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 输入文字后出现的推荐词列表
     */
    public class InputRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Null means no rows; setRecommendTexts replaces the whole list, and the caller must then
         * call notifyDataSetChanged.
         */
        private ArrayList<String> recommendTexts;

        private InputRecommendAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RelativeLayout itemView = null;
            Context context = getContext();
            if (context != null) {
                // Inflated with a null parent, so the row's root layout_ attributes are ignored
                // and RecyclerView applies its default layout params.
                itemView = (RelativeLayout) LayoutInflater.from(context).
                        inflate(R.layout.unipublish_input_recommend_item, null);
            }
            final RecyclerView.ViewHolder viewHolder = (itemView != null) ?
                    new RecyclerView.ViewHolder(itemView) { } :
                    null;
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (recommendTexts != null && position <= recommendTexts.size()) {
                String item = recommendTexts.get(position);
                RelativeLayout itemView = (RelativeLayout) holder.itemView;
                TextView labelView = itemView.findViewById(R.id.tv_title);
                // The listener sits on the title view, not the row, so only taps on the text
                // commit the suggestion.
                labelView.setOnClickListener(inputItemClickListener);
                labelView.setText(item);
            }
        }

        @Override
        public int getItemCount() {
            if (null == recommendTexts) return 0;
            return recommendTexts.size();
        }

        public void setRecommendTexts(ArrayList<String> recommendTexts) {
            this.recommendTexts = recommendTexts;
        }

        public void clearRecommendTexts() {
            this.recommendTexts = null;
        }
    }

    /**
     * A non-null model is stored and reported to BindObserver; a null model only clears
     * onRequestTagData. In both cases the model and error go on to preFetchDataConsumer when one
     * is set. It throws Exception because BiConsumer.accept declares it.
     */
    void onTagDataLoaded(TagModel tagModel, Throwable e) throws Exception {
        if (tagModel != null) {
            TagEditFragment.this.tagModel = tagModel;
            toBindObserver.onDataReady();
        } else {
            onRequestTagData = false;
        }
        if (preFetchDataConsumer != null) {
            preFetchDataConsumer.accept(tagModel, e);
        }
    }

    /**
     * Set once through setPreFetchDataConsumer; it lets the caller see the same prefetch outcome
     * as this fragment.
     */
    private BiConsumer<TagModel, Object> preFetchDataConsumer;
    private View btnComplete;
    private View btnCancel;
    private RelativeLayout rlTopBar;

    /**
     * The first consumer wins, and later calls are ignored; the raw BiConsumer is assigned to the
     * typed field unchecked.
     */
    public void setPreFetchDataConsumer(BiConsumer preFetchDataConsumer) {
        if (null == this.preFetchDataConsumer) {
            this.preFetchDataConsumer = preFetchDataConsumer;
        }
    }

    /**
     * Stores the flag and, when the list view exists, swaps the adapter and layout manager. True
     * gives a vertical list of typed-text suggestions with the recommend label gone; false gives
     * chips in a TagLayoutManager with the label visible. Before onCreateView only the flag is
     * stored, which onViewCreated then reads. Each call creates a fresh layout manager.
     */
    public void setGoodMode(boolean goodMode) {
        this.isGoodMode = goodMode;
        Context context = getContext();
        if (allTagContainer != null && context != null) {
            if (this.isGoodMode && inputRecommendAdapter != null) {
                tvRecommend.setVisibility(View.GONE);
                allTagContainer.setAdapter(inputRecommendAdapter);
                LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(context);
                recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                allTagContainer.setLayoutManager(recommendLayoutManager);
            } else if (!this.isGoodMode && tagRecommendAdapter != null){
                tvRecommend.setVisibility(View.VISIBLE);
                TagLayoutManager layoutManager = new TagLayoutManager();
                allTagContainer.setAdapter(tagRecommendAdapter);
                allTagContainer.setLayoutManager(layoutManager);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        goBackFromItemSelect = false;
        // Requires an attached activity; the data URI of its intent supplies the biz_scene query
        // parameter.
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing index falls back to -1, which puts onKfcChecked into add mode.
            index = bundle.getInt(TAG_INDEX, -1);
            mDefaultText = bundle.getString(TAG_TEXT);
            mParams = (TaopaiParams) bundle.getSerializable("pissaro_taopai_param");
        }

        if (null != uri) {
            bizScene =  Uri.decode(uri.getQueryParameter("biz_scene"));
        }

        if (contentView == null)
        {
            contentView = (RelativeLayout) inflater.inflate(
                    R.layout.taopai_taopai_tag_edit_main,container, false);
            contentView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            flLoadingContainer = (FrameLayout) contentView.findViewById(R.id.loadingView);
            rlTopBar = (RelativeLayout) contentView.findViewById(R.id.rl_top_bar);
            imageName = intent.getStringExtra(LabelGroup.EXTRA_IMAGE_NAME);
            tvRecommend = (TextView) contentView.findViewById(R.id.tv_recommend);
            editText = contentView.findViewById(R.id.editText);
            tvTagLenHint = contentView.findViewById(R.id.tv_tag_len_hint);
            // Turning off state saving stops the framework from restoring the old text, so the
            // code below alone decides the initial text each time.
            editText.setSaveEnabled(false);

            btnComplete = contentView.findViewById(R.id.btn_complete);
            btnCancel = contentView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new TagEditClickListener(TagEditFragment.this));

            btnComplete.setOnClickListener(new TagCreateClickListener(TagEditFragment.this));
            allTagContainer = (RecyclerView) contentView.findViewById(R.id.suggest_container);
            rlTopBar = (RelativeLayout) contentView.findViewById(R.id.rl_top_bar);

            //标签列表编排
            if (!initFlag) {
                initFlag = true;
                TagLayoutManager tagLayoutManager = new TagLayoutManager();
                // Scenes without the unipublish_ prefix, including an empty one, get the
                // typed-text suggestion adapter. Prefixed scenes get the preset chips and the
                // length counter; for example, "unipublish_x" shows chips and "0/10". Both
                // branches use TagLayoutManager.
                if (TextUtils.isEmpty(bizScene) ||
                        !bizScene.startsWith(TagEditFragment.PREFIX_UNIPUBLISH)) {
                    if (inputRecommendAdapter == null) {
                        inputRecommendAdapter = new InputRecommendAdapter();
                    }
                    allTagContainer.setAdapter(inputRecommendAdapter);
                } else {
                    if (tagRecommendAdapter == null) {
                        tagRecommendAdapter = new TagRecommendAdapter();
                    }
                    // Sets OnionLabel.maxTagLen to the same 10 that tagEditModel.maxTagLength uses
                    // for the counter.
                    OnionLabel.maxTagLen = 10;
                    allTagContainer.setAdapter(tagRecommendAdapter);
                    // Forced on, so this branch always shows the counter.
                    tagEditModel.openTagLengthHint = true;
                    if (tagEditModel.openTagLengthHint) {
                        tvTagLenHint.setVisibility(View.VISIBLE);
                        // 初始为0，输入变化时更新
                        String hint = "0" + "/" + String.valueOf(tagEditModel.maxTagLength);
                        tvTagLenHint.setText(hint);
                    }
                }
                allTagContainer.setLayoutManager(tagLayoutManager);
                allTagContainer.addItemDecoration(new SpacingItemDecoration(DisplayUtils2.dpToPx(getContext(), 5.0f)));
            }

            // If the tag data has already arrived, this call binds the chips and hint straight
            // away.
            toBindObserver.onViewReady();
        }

        // Priority for the initial content: the default text, then the first anchor tip as a hint,
        // then a fixed fallback hint. On first creation the watcher below is not yet attached, so
        // this prefill sends no request.
        if (!TextUtils.isEmpty(mDefaultText)) {
            editText.setText(mDefaultText);
        } else if (null != tagModel && null != tagModel.anchorTipDOList && tagModel.anchorTipDOList.size() > 0
                && !TextUtils.isEmpty(tagModel.anchorTipDOList.get(0).text)) {
            editText.setHint(tagModel.anchorTipDOList.get(0).text);
            editText.setText("");
        } else {
            editText.setHint("随便写点什么吧");
            editText.setText("");
        }

        // On each edit, updates the counter; empty text clears the suggestion list and sends
        // nothing. Otherwise a recommendation request is sent for the full text, at most once per
        // 200ms window.
        editText.addTextChangedListener(new RecommendTagListener() {
            // Time of the last request sent by this watcher; 0 means none has been sent yet.
            private long lastRequestTime ;
            {
                lastRequestTime = 0;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text updates the counter, clears the recommendation list and returns
                // before the request.
                if (tvTagLenHint != null) {
                    tvTagLenHint.setText(getTagLenHintStr());
                }
                if (TextUtils.isEmpty(s)) {
                    if (inputRecommendAdapter != null) {
                        inputRecommendAdapter.clearRecommendTexts();
                        inputRecommendAdapter.notifyDataSetChanged();
                    }
                    return;
                }

                String text = s.toString();
                // 时间限制，避免高频调用
                long nowTime = System.currentTimeMillis();
                // Worked example: edits at t=1000, 1150 and 1300 ms send at 1000, drop 1150 (150
                // is not above 200) and send at 1300 (300 is above 200). A dropped text is not
                // sent later.
                if (lastRequestTime == 0 || nowTime - lastRequestTime > 200) {
                    lastRequestTime = nowTime;
                } else {
                    return;
                }

                // The response is handed to a TagRecommendCallback built with this watcher.
                DataService.newInstance(getContext()).getRecommendTags(text)
                        .subscribe(new TagRecommendCallback(this));
            }

            @Override
            void onRecommendLoaded(InputRecommendTagModel tagModel, Throwable e) {
                if (tagModel != null) {
                    setGoodMode(true);
                    inputRecommendAdapter.setRecommendTexts(tagModel.result);
                    inputRecommendAdapter.notifyDataSetChanged();
                }
            }
        });
        return contentView;
    }

    /**
     * Builds "current/max" from the field length in chars, colouring the current count red when it
     * exceeds the limit. Example: 12 chars with a max of 10 gives "12/10", and subIdx=2 makes "12"
     * red. If the field or the model is missing, or the max is negative, the result is empty.
     */
    final SpannableStringBuilder getTagLenHintStr() {
        if (editText == null || tagEditModel == null || tagEditModel.maxTagLength < 0) {
            return new SpannableStringBuilder("");
        }
        int nowTagLen = editText.getText().length();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(String.valueOf(nowTagLen));
        int subIdx = spannableBuilder.length();
        spannableBuilder.append("/");
        spannableBuilder.append(String.valueOf(tagEditModel.maxTagLength));
        if (nowTagLen > tagEditModel.maxTagLength) {
            // 红色提醒
            spannableBuilder.setSpan(new ForegroundColorSpan(Color.RED),
                    0, subIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableBuilder;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity context = getActivity();
        if (isCutOut) {
            ViewGroup.LayoutParams layoutParams = rlTopBar.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) layoutParams;
                llparams.setMargins(0, DisplayUtils2.dpToPx(context, 5.0f), 0, 0);
            }
        }
        // Drops stale suggestions and any previously selected item, so an old cover or itemId
        // cannot attach to this tag.
        if (inputRecommendAdapter != null) {
            inputRecommendAdapter.clearRecommendTexts();
        }
        itemTagJsonObject = null;
        HashMap<String, String> arg = new HashMap<>();
        arg.put("biz_scene", bizScene);
        PageTracker.trackExposure("Page_TaoAlbumEdit", "TagPage", arg);

        Context appContext = getContext();
        // Item selection starts only in good mode, when not already back from selection, and while
        // a context exists.
        if (isGoodMode && !goBackFromItemSelect && appContext != null) {
            // An empty umiMissionId builds the item-select page from a local model; otherwise the
            // goods-tag select URL reuses the query of mParams.uri. Both branches register the
            // receiver before launching, so the result broadcast finds it.
            if (TextUtils.isEmpty(mParams.umiMissionId)) {
                setBroadcastReceiver();
                ItemSelectModel model = new ItemSelectModel();
                // These two package names get the Star, Foot and Resource tabs; any other package
                // gets a Shop tab, with a category filter and a config API for filters, plus a
                // Resource tab.
                if ("com.taobao.taobao".equals(appContext.getPackageName()) ||
                        "com.taobao.taopai.demo.taobao".equals(appContext.getPackageName())) {
                    model.title = "商品标签";
                    model.tabs = new ArrayList<>();
                    {
                        ItemSelectModel.ItemSelectTab tab = new ItemSelectModel.ItemSelectTab();
                        tab.name = "收藏";
                        tab.type = "Star";
                        tab.searchBarEnable = "1";
                        model.tabs.add(tab);
                    }
                    {
                        ItemSelectModel.ItemSelectTab tab = new ItemSelectModel.ItemSelectTab();
                        tab.name = "足迹";
                        tab.type = "Foot";
                        tab.searchBarEnable = "1";
                        model.tabs.add(tab);
                    }
                    {
                        ItemSelectModel.ItemSelectTab tab = new ItemSelectModel.ItemSelectTab();
                        tab.name = "商品库";
                        tab.type = "Resource";
                        tab.searchBarEnable = "1";
                        tab.filterTabs = new ArrayList<>();
                        model.tabs.add(tab);
                    }
                } else {
                    model.title = "商品锚点";
                    model.tabs = new ArrayList<>();
                    {
                        ItemSelectModel.ItemSelectTab tab = new ItemSelectModel.ItemSelectTab();
                        tab.name = "全店宝贝";
                        tab.type = "Shop";
                        tab.searchBarEnable = "1";
                        tab.filterTabs = new ArrayList<>();
                        {
                            ItemSelectModel.FilterTab filterTab  = new ItemSelectModel.FilterTab();
                            filterTab.name = "全部类目";
                            filterTab.type = "category";
                            filterTab.value = "";
                            tab.filterTabs.add(filterTab);
                        }
                        {
                            ItemSelectModel.BusinessModel businessModel = new ItemSelectModel.BusinessModel();
                            businessModel.apiName = "mtop.taobao.wlpublish.plugin.config.get";
                            businessModel.apiVersion = "1.0";
                            businessModel.params = new HashMap<>();
                            businessModel.params.put("pluginCode", "item");
                            tab.filterBusinessModel = businessModel;
                        }
                        model.tabs.add(tab);
                    }
                    {
                        ItemSelectModel.ItemSelectTab tab = new ItemSelectModel.ItemSelectTab();
                        tab.name = "商品库";
                        tab.type = "Resource";
                        tab.searchBarEnable = "1";
                        model.tabs.add(tab);
                    }
                }

                // The model is serialized to JSON into the page_input query parameter, and
                // Uri.Builder percent-encodes it.
                Uri uri =  new Uri.Builder()
                        .scheme("http")
                        .authority("h5.m.taobao.com")
                        .path("/unipublish/item_select.html")
                        .appendQueryParameter(
                                "page_input",
                                JSON.toJSONString(model)
                        )
                        .build();

                if (context != null) {
                    ProviderFacade.reportFromActivity(context, uri.toString(), ITEM_SELECT_CODE);
                }
            } else {
                setBroadcastReceiver();
                if (null == mParams) return;
                Uri currentUri = Uri.parse(mParams.uri);
                Uri.Builder builder = Uri.parse(PageUrls.goodsTagSelectUrl).buildUpon();
                // encodedQuery copies the raw query unchanged, so values that are already escaped
                // are not encoded a second time.
                builder.encodedQuery(currentUri.getEncodedQuery());
                Uri uri = builder.build();

                if (context != null) {
                    ProviderFacade.reportFromActivity(context, uri.toString(), ITEM_SELECT_CODE);
                }
            }
        }
    }

    /**
     * Empty text just closes the page with no request. Otherwise the loading view is shown and the
     * text goes to getKfc as a one-element list; results go to consumers built with this fragment,
     * and the text for the success case. The TagDone click is tracked right after subscribing,
     * whatever the outcome.
     */
    public void onComplete(View v)
    {
        String text = String.valueOf(editText.getText());
        if (TextUtils.isEmpty(text)) {
            dismiss();
            return;
        }
        DataService dataService = DataService.newInstance(v.getContext());
        ArrayList<String> names = new ArrayList<>();
        names.add(text);
        showLoading();
        dataService.getKfc("comment", names)
                .subscribe(new TagCompleteConsumer(this, text), new TagCompleteErrorConsumer(this));
        HashMap<String, String> arg = new HashMap<>();
        arg.put("biz_scene", TagEditFragment.bizScene);
        PageTracker.trackClick("Page_TaoAlbumEdit", "TagDone", arg);
    }

    /**
     * A valid result builds the tag, attaching the selected item's cover and itemId when an item
     * was picked. It updates the tag at index, or adds a new one when index is -1, then hides the
     * keyboard and closes. An invalid result shows resultTip, or a fallback message, and keeps the
     * page open for editing.
     */
    void onKfcChecked(String text, KfcModel kfcModel) {
        hideLoading();;
        if (kfcModel.valid)
        {
            Tag tag = new Tag();
            tag.setTagName(text);
            if(itemTagJsonObject != null){
                tag.setCoverUrl(itemTagJsonObject.getString("coverUrl"));
                tag.setItemId(itemTagJsonObject.getString("itemId"));
            }
            if (tagManager == null) {
                // Returning here leaves the page open with the loading view already hidden.
                return;
            }
            if (-1 !=index)
            {
                String msg = "updateTag: " + index + " " + tag.getTagName();
                tag.setIndex(index);
                tagManager.updateTag(imageName ,tag);
            }
            else
            {
                tag.setDirection("right");
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // The coordinates are read with getInt and widened to float, so they must be
                    // stored as ints; a missing key yields 0. The centre position of 0.5 applies
                    // only when there are no arguments at all.
                    float x = bundle.getInt(KEY_X);
                    float y = bundle.getInt(KEY_Y);
                    tag.setRealX(x);
                    tag.setRealY(y);
                } else {
                    tag.setPosX(0.5f);
                    tag.setPosY(0.5f);
                }
                String msg = "updateTag: " + index + " " + tag.getTagName();
                tagManager.addTag(null, tag);
            }
            hideSoftKeyboard();
            dismiss();
        }
        else
        {
            Context context = getContext();
            String msg = kfcModel.resultTip;
            if (TextUtils.isEmpty(msg)) {
                msg = "标签中含有不合法的信息!";
            }
            if (context != null)
            {
                Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a network-error toast and hides the loading view; the page stays open so the user can
     * submit again.
     */
    void onKfcFailed(Throwable throwable) {
        Context context = getContext();
        if (context != null)
        {
            String msg = "网络有问题，请稍后再试~";
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
        hideLoading();
        String througtMsg = String.valueOf(throwable);
    }

    /**
     * Rebuilds onionSelectGoods from the configured JSON array when params is non-null, parsing
     * each non-null element into an OnionSelectGood. For scenes without the unipublish_ prefix it
     * then requests preset tags, sending the first good's itemId or "" when there is none. It
     * reads the static bizScene, so the scene is whatever onCreateView last stored.
     */
    public void preFetchTagData(TaopaiParams params) {
        // A new list on each call, so goods from an earlier call never carry over.
        onionSelectGoods = new ArrayList<>(8);
        if (params != null) {
            String selectGoods = ConfigUtil.getConfig(ONION_SELECT_GOODS);
            if (!TextUtils.isEmpty(selectGoods)) {
                JSONArray jsonArray = JSON.parseArray(selectGoods);
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        Object object = jsonArray.get(i);
                        if (object != null) {
                            // Each element is turned back into a string and parsed on its own into
                            // the model class.
                            OnionSelectGood onionSelectGood = JSON.parseObject(object.toString(), OnionSelectGood.class);
                            onionSelectGoods.add(onionSelectGood);
                        }
                    }
                }
            }
        }

        if (null != bizScene && !bizScene.startsWith(TagEditFragment.PREFIX_UNIPUBLISH)) {
            String itemId = "";
            if (onionSelectGoods.size() > 0 && !TextUtils.isEmpty(onionSelectGoods.get(0).getItemId())) {
                itemId = onionSelectGoods.get(0).getItemId();
            }
            onRequestTagData = true;
            // The response goes to a TagPreFetchConsumer built with this fragment.
            DataService.newInstance(getContext()).getTags(TAG_BIZ_NAME, itemId)
                    .subscribe(new TagPreFetchConsumer(this));
        }
    }

    /**
     * Closes through the activity's back handling, and mIsShow is cleared even when there is no
     * activity.
     */
    public void dismiss() {
        Activity activity = getActivity();
        if (activity != null)
            activity.onBackPressed();

        show(false);
    }

    /**
     * Enter slides in from the bottom and exit slides out to the bottom; transit and nextAnim are
     * ignored.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter)
        {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.taopai_pissarro_fragment_in_bottom);
        }
        else
        {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.taopai_pissarro_fragment_out_bottom);
        }
    }

    //++ 界面加载状态变化
    private void showLoading()
    {
        // Does nothing before the view exists; the loading view is created lazily on first use.
        if (flLoadingContainer == null) return;
        initLoadingView();
        flLoadingContainer.setVisibility(View.VISIBLE);
    }

    private View loadingView;
    private void initLoadingView()
    {
        // Created once and kept in the container, so later calls only toggle visibility.
        if (loadingView != null) return;
        LoadingViewFactory loadingViewFactory = new LoadingViewFactory();
        ViewFactory loadingViewObject = loadingViewFactory.createLoadingView();
        Context context = getContext();
        if (loadingViewObject != null && context != null) {
            loadingView = loadingViewObject.createView(context);
        }
        flLoadingContainer.addView(loadingView);
    }

    private void hideLoading()
    {
        if (flLoadingContainer == null) return;
        flLoadingContainer.setVisibility(View.GONE);
    }
    //-- 界面加载状态变化

    @Override
    public void onDestroyView() {
        // Unregisters the item-select receiver with the view, so a late broadcast cannot reach a
        // fragment without views.
        super.onDestroyView();
        clearBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the chip click listener; chips bound after this get a null listener.
        itemClickListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super; the item-select result is delivered by the local broadcast
        // instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the fragment in its own transaction instead of going back. commitAllowingStateLoss
     * lets this run from a broadcast even after the activity has saved its state.
     */
    public void newDismiss() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
        show(false);
    }

    /**
     * At most one receiver is tracked; each register method unregisters this one before
     * registering its own.
     */
    private BroadcastReceiver lastReceiver = null;

    /**
     * 注册一个广播接受者，来获取锚点
     */
    private void setBroadcastReceiver() {
        Context context = getContext();
        if (context == null) return;
        final Context appContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ITEM_SELECT_ACTION_NAME);
        final BroadcastReceiver getBodyListBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VideoExportTracker.TRACKER.reportReceiveItemSelect();
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
                goBackFromItemSelect = true;
                String jsonString = intent.getStringExtra(ITEM_SELECT_DATA);
                if (!TextUtils.isEmpty(jsonString)) {
                    // Replaced only when the extra is non-empty; otherwise the value cleared in
                    // onViewCreated remains.
                    itemTagJsonObject = JSONObject.parseObject(jsonString);
                }
                if (itemTagJsonObject != null) {
                    // A missing result key counts as success; only an explicit non-"success" value
                    // closes the page.
                    if (itemTagJsonObject.containsKey("result") && !"success".equals(itemTagJsonObject.getString("result"))) {
                        newDismiss();
                        return;
                    }
                    String title = itemTagJsonObject.getString("title");
                    if (editText != null && title != null) {
                        editText.setText(title);
                    }
                }
            }
        };

        try {
            if (lastReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(lastReceiver);
                lastReceiver = null;
            }
            LocalBroadcastManager.getInstance(appContext).registerReceiver(getBodyListBroadcastReceiver, filter);
        } catch (Throwable e) {
            ErrorLogger.logError(0, e);
        }
        lastReceiver = getBodyListBroadcastReceiver;
    }

    /**
     * Registers the same one-shot receiver, but on receipt it builds the tag straight from the
     * item title without the getKfc check. It adds or updates the tag by the same index rules as
     * onKfcChecked, then hides the keyboard and removes the fragment. A null title closes without
     * a tag, and a missing tagManager returns before closing.
     */
    private void setNewBroadcastReceiver() {
        Context context = getContext();
        if (context == null) return;
        final Context appContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ITEM_SELECT_ACTION_NAME);
        final BroadcastReceiver getBodyListBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VideoExportTracker.TRACKER.reportReceiveItemSelect();
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
                goBackFromItemSelect = true;
                String jsonString = intent.getStringExtra(ITEM_SELECT_DATA);
                if (!TextUtils.isEmpty(jsonString)) {
                    itemTagJsonObject = JSONObject.parseObject(jsonString);
                }
                if (itemTagJsonObject != null) {
                    if (itemTagJsonObject.containsKey("result") && !"success".equals(itemTagJsonObject.getString("result"))) {
                        newDismiss();
                        return;
                    }
                    String tagName = itemTagJsonObject.getString("title");
                    if (tagName != null) {
                        Tag tag = new Tag();
                        tag.setTagName(tagName);
                        if(itemTagJsonObject != null){
                            tag.setCoverUrl(itemTagJsonObject.getString("coverUrl"));
                            tag.setItemId(itemTagJsonObject.getString("itemId"));
                        }
                        if (tagManager == null) {
                            return;
                        }
                        if (-1 !=index)
                        {
                            String msg = "updateTag: " + index + " " + tag.getTagName();
                            tag.setIndex(index);
                            tagManager.updateTag(imageName ,tag);
                        }
                        else
                        {
                            tag.setDirection("right");
                            Bundle bundle = getArguments();
                            if (bundle != null) {
                                float x = bundle.getInt(KEY_X);
                                float y = bundle.getInt(KEY_Y);
                                tag.setRealX(x);
                                tag.setRealY(y);
                            } else {
                                tag.setPosX(0.5f);
                                tag.setPosY(0.5f);
                            }
                            String msg = "updateTag: " + index + " " + tag.getTagName();
                            tagManager.addTag(null, tag);
                        }
                    }
                    hideSoftKeyboard();
                    newDismiss();
                }
            }
        };

        try {
            if (lastReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(lastReceiver);
                lastReceiver = null;
            }
            LocalBroadcastManager.getInstance(appContext).registerReceiver(getBodyListBroadcastReceiver, filter);
        } catch (Throwable e) {
            ErrorLogger.logError(0, e);
        }
        lastReceiver = getBodyListBroadcastReceiver;
    }

    /**
     * 取消注册接受广播的接收者
     */
    private void clearBroadcastReceiver() {
        // Needs a context; without one the tracked receiver stays registered.
        Context context = getContext();
        if (context != null && lastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(lastReceiver);
            lastReceiver = null;
        }
    }

    private void hideSoftKeyboard(){
        Context context = getContext();
        if (context != null && contentView != null) {
            // Uses contentView's window token, so the keyboard is hidden only for the window
            // showing this view.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            }
        }
    }

    /** The tag field's watcher, which asks for recommended tags as the text changes and shows them. */
    abstract static class RecommendTagListener implements android.text.TextWatcher {
        /**
         * Implemented by the watcher in onCreateView; it receives either the recommendation model
         * or an error.
         */
        abstract void onRecommendLoaded(InputRecommendTagModel tagModel, Throwable e);

        /**
         * Static entry point that forwards a response to the given listener's onRecommendLoaded.
         */
        static void onRecommendLoaded(RecommendTagListener listener, InputRecommendTagModel tagModel, Throwable e) {
            listener.onRecommendLoaded(tagModel, e);
        }
    }
}
