/*
 * Hosts the group search screen: a title bar, a search box and a container that swaps between a
 * category child fragment and a keyword-results child fragment. Mode (bizType) and scene come from
 * the bundle given to newInstance or, when the activity intent carries bizType, from the intent
 * extras; that bundle is then handed to both children. Typing shows the keyword child and runs a
 * search 200 ms after the last edit, and clearing the box returns to the categories. A shading
 * word from the intent's data URI becomes the hint and the query used when an empty box is
 * submitted.
 */
package com.taobao.homeai.topic.ui.group.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.lueext.event.EnterSearchEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.search.inner.GroupSearchCategoryFragment;
import com.taobao.homeai.topic.ui.group.search.inner.GroupSearchKeyWordFragment;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.DensityUtils;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import app.media.LiquidUeEngine;

public class GroupSearchFragment extends SupportFragment {
    /**
     * When non-null, each method and listener below passes its call and arguments to ipc$dispatch
     * and returns without running its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Page name and spm-b value sent with the page event in onSupportVisible.
     */
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_groupAllList";
    public static final String UT_SPM_B = "13835041";

    /**
     * 搜索模式：search-作为搜索用；publish-发布选择用
     */
    private static final String BUNDLE_KEY_BIZTYPE = "bizType";
    /**
     * Scene key; checkBundle writes it only together with a missing bizType, and onCreateView
     * reads it from the intent.
     */
    private static final String BUNDLE_KEY_SCENETYPE = "sceneType";


    /**
     * True while the keyword child is shown, so afterTextChanged switches views only on the first
     * non-empty edit.
     */
    private boolean isSearchMode = false;

    private ImageView mSearchDelBtn;
    private EditText mSearchEt;


    /**
     * Latest text of the box; the delayed search reads this field when it runs, so it uses the
     * text typed last, not the text at posting time.
     */
    private String mCurKeyWord;

    /**
     * Holds the debounced search; removeCallbacksAndMessages(null) drops every pending post before
     * a new one is queued or when the box is cleared.
     */
    private Handler mHandler = new Handler();

    /**
     * Arguments for both child fragments; replaced by the intent extras in onCreateView when those
     * carry bizType.
     */
    private Bundle mBundle;

    private GroupSearchCategoryFragment categoryFragment;

    private GroupSearchKeyWordFragment keyWordFragment;

    private HashMap<String, String> mParam = new HashMap<>();

    /**
     * Defaults "search" and "other", kept when neither the bundle nor the intent sets bizType.
     */
    private String mBizType = SearchTypeEnum.SEARCH.getTypeName();
    private String mSceneType = "other";

    /**
     * Filled from the intent's data URI in checkRefreshDefaultKeyWord; shadingWord also becomes
     * the hint and the query used when an empty box is submitted.
     */
    public String shadingWord;
    public String shadingWordTrackInfo;
    public String shadingWordUrl;

    /**
     * Keeps the given bundle and lets checkBundle fill in defaults; a null bundle stays null.
     */
    public static GroupSearchFragment newInstance(Bundle bundle) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GroupSearchFragment) $ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/topic/ui/group/search/GroupSearchFragment;", new Object[]{bundle});
        }

        GroupSearchFragment fragment = new GroupSearchFragment();
        fragment.mBundle = bundle;
        fragment.checkBundle();
        return fragment;
    }

    private void checkBundle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("checkBundle.()V", new Object[]{this});
            return;
        }

        // A bundle that already has bizType is left as is, even without sceneType, so the defaults
        // never overwrite caller values.
        if (null == mBundle || mBundle.keySet().contains(BUNDLE_KEY_BIZTYPE)) {
            return;
        }

        mBundle.putString(BUNDLE_KEY_BIZTYPE, mBizType);
        mBundle.putString(BUNDLE_KEY_SCENETYPE, mSceneType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        View root = inflater.inflate(R.layout.fragment_group_search, container, false);

        // Intent extras win over the bundle: with bizType present, mode, scene and the child
        // arguments all come from the intent.
        Intent intent = getActivity().getIntent();
        if (null != intent && intent.hasExtra(BUNDLE_KEY_BIZTYPE)) {
            mBizType = intent.getStringExtra(BUNDLE_KEY_BIZTYPE);
            mSceneType = intent.getStringExtra(BUNDLE_KEY_SCENETYPE);
            mBundle = intent.getExtras();
        }

        RelativeLayout mTitleBar = (RelativeLayout) root.findViewById(R.id.rt_action_bar);

        mTitleBar.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                getActivity().finish();
            }
        });

        mTitleBar.findViewById(R.id.create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                
                // Opens one of two create-group pages, chosen by AppConfig.isPreEnv.
                if (AppConfig.isPreEnv) {
                    Nav.from(v.getContext()).toUri("https://market-pre.example/app/groups/pages/create-group-status?wh_weex=true&wx_navbar_hidden=true");
                } else {
                    Nav.from(v.getContext()).toUri("https://market.example/app/groups/pages/create-group-status?wh_weex=true&wx_navbar_hidden=true");
                }

            }
        });


        // The create-group button is hidden when the create_topic_switch resource is false.
        if (!ResourceConfig.getBooleanRes(R.bool.create_topic_switch)) {
            mTitleBar.findViewById(R.id.create_group).setVisibility(View.GONE);
        }

        // Compared case-insensitively, so "PUBLISH" also matches; publish mode hides the title bar
        // and search box and shows title_layout instead.
        if (SearchTypeEnum.PUBLISH.getTypeName().equalsIgnoreCase(mBizType)) {
            mTitleBar.setVisibility(View.GONE);
            root.findViewById(R.id.search_container).setVisibility(View.GONE);
            root.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        }


        mSearchDelBtn = (ImageView) root.findViewById(R.id.im_delete);
        mSearchDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Clearing the text runs afterTextChanged, which restores the category view and
                // hides this button.
                mSearchEt.setText("");
            }
        });

        mSearchEt = (EditText) root.findViewById(R.id.et_search);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    return (boolean) $ipChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, textView, new Integer(actionId), keyEvent});
                }

                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Runs on the view's queue after this callback returns. If the box is empty
                    // and a shading word exists, setting it fires afterTextChanged, which shows
                    // search mode and schedules a search for that word 200 ms later.
                    mSearchEt.post(new Runnable() {
                        @Override
                        public void run() {
                            if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
								return;
							}
							if (TextUtils.isEmpty(mSearchEt.getText().toString()) && !TextUtils.isEmpty(shadingWord)) {
								mSearchEt.setText(shadingWord);
							}
							hideKeyBoard(mSearchEt);
                        }
                    });

                    // True consumes the search action; any other action returns false and gets
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        mSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(b)});
                    return;
                }

                // 当获取焦点后，显示输入光标
                if (b) {
                    mSearchEt.setCursorVisible(true);
                }
            }
        });

        // Default hint; checkRefreshDefaultKeyWord right after may replace it with the shading
        // word, so this call must stay first.
        setHint(mSearchEt, "输入名称搜索圈子");

        checkRefreshDefaultKeyWord();

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                    return;
                }

                // Restyles on every change so typed text is bold and the empty box shows the hint
                // in normal style.
                setTextStyle();

                mCurKeyWord = editable.toString();
                // The keyword child receives the text on every change, before the debounce delay.
                keyWordFragment.setKeyWord(mCurKeyWord);



                // Empty text cancels any pending search, shows the categories, runs the empty
                // search at once and hides the delete button while keeping its layout space.
                if (TextUtils.isEmpty(mCurKeyWord)) {
                    mHandler.removeCallbacksAndMessages(null);
                    changePageMode(false);
                    keyWordFragment.searchKeyWord(mCurKeyWord);
                    mSearchDelBtn.setVisibility(View.INVISIBLE);
                } else {
                    if (!isSearchMode) {
                        changePageMode(true);
                    }

                    mSearchDelBtn.setVisibility(View.VISIBLE);

                    mHandler.removeCallbacksAndMessages(null);
                    // Debounce: typing "s", "so", "sof" less than 200 ms apart cancels the first
                    // two posts, so one click event and one search run, for "sof", 200 ms after
                    // the last key.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ((null != $ipChange) && ($ipChange instanceof IpChange)) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            HashMap<String, String> keyWord = new HashMap<>();
                            keyWord.put("keyWord", mCurKeyWord);
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "searchKeyword", keyWord);
                            keyWordFragment.searchKeyWord(mCurKeyWord);
                        }
                    }, 200);
                }
            }
        });

        // Built from mBundle after any intent override, so both children see the same bizType and
        // sceneType.
        categoryFragment = GroupSearchCategoryFragment.newInstance(mBundle);
        keyWordFragment = GroupSearchKeyWordFragment.newInstance(mBundle);

        return root;
    }

    /**
     * Reads the activity intent's data URI and returns when there is none, keeping the default
     * hint. It needs mSearchEt already set. For example, ?encodeShadingWord=sofa&entry=HomeGroup
     * sets the hint to "sofa" and dispatches an EnterSearchEvent with type "HomeGroup"; any other
     * entry value sends no event.
     */
    private void checkRefreshDefaultKeyWord() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("checkRefreshDefaultKeyWord.()V", new Object[]{this});
            return;
        }

        Intent intent = getActivity().getIntent();
        String url = intent.getDataString();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        shadingWord = uri.getQueryParameter("encodeShadingWord");
        shadingWordTrackInfo = uri.getQueryParameter("encodeTrackInfo");
        shadingWordUrl = uri.getQueryParameter("encodeDomeUrl");

        if (!TextUtils.isEmpty(shadingWord)) {
            setHint(mSearchEt, shadingWord);
        }

        String entry = uri.getQueryParameter("entry");
        if (TextUtils.equals("HomeRecommend", entry) || TextUtils.equals("HomeGroup", entry)) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", entry);
            LiquidUeEngine.getInstance().dispatchEvent(new EnterSearchEvent(params));
        }
    }

    /**
     * Clears focus and hides the cursor, then asks the input method to hide the keyboard for this
     * view's window; the focus listener shows the cursor again on the next focus.
     */
    public void hideKeyBoard(EditText edittext) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideKeyBoard.(Landroid/widget/EditText;)V", new Object[]{this, edittext});
            return;
        }

        edittext.clearFocus();
        edittext.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onLazyInitView(savedInstanceState);
        // Position 0 shows the category child first, matching isSearchMode starting false; the
        // keyword child is added hidden.
        loadMultipleRootFragment(R.id.fl_group_search_fragment_container, 0,
                new ISupportFragment[]{categoryFragment, keyWordFragment});


    }

    @Override
    public void onSupportVisible() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }

        // Sends the page event with the current bizType and sceneType each time this fragment
        // becomes visible.
        super.onSupportVisible();

        HashMap<String, String> properties = new HashMap<>();
        properties.put(BUNDLE_KEY_BIZTYPE, mBizType);
        properties.put(BUNDLE_KEY_SCENETYPE, mSceneType);
        TrackingUtils.trackPageEvent(getActivity(), UT_PAGE_NAME, true, UT_SPM_B, properties);
    }


    /**
     * Shows one child and hides the other; the field must match the visible child for the check in
     * afterTextChanged.
     */
    private void changePageMode(boolean isSearchMode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("changePageMode.(Z)V", new Object[]{this, new Boolean(isSearchMode)});
            return;
        }

        this.isSearchMode = isSearchMode;

        if (isSearchMode) {
            showHideFragment(keyWordFragment, categoryFragment);
        } else {
            showHideFragment(categoryFragment, keyWordFragment);
        }
    }


    /**
     * Bold when the box holds text, normal when empty; called after each text change and each hint
     * update.
     */
    private void setTextStyle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTextStyle.()V", new Object[]{this});
            return;
        }

        if (mSearchEt.getText().toString().length() == 0) {
            mSearchEt.setTypeface(null, Typeface.NORMAL);
        } else {
            mSearchEt.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * Wraps the hint in an absolute size span of 13.5 dp, converted to px, over the whole string,
     * so the hint keeps that size whatever the text size is.
     */
    public void setHint(EditText editText, String hintStr) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setHint.(Landroid/widget/EditText;Ljava/lang/String;)V", new Object[]{this, editText, hintStr});
            return;
        }

        SpannableString str = new SpannableString(hintStr);
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(DensityUtils.dipToPx(editText.getContext(), 13.5f));
        str.setSpan(textSize, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(str));
        setTextStyle();
    }
}
