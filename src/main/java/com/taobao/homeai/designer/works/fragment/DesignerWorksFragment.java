/*
 * Shows one designer's works as a collapsible header above two swipeable feed tabs: an all-content
 * feed and an image feed, both requested with MS_CODE and the designer id from the fragment
 * arguments. onCreateView reads the arguments into mUserId and mHeadData and binds the header, tab
 * strip and pager, and onLazyInitView later builds the two SimpleLiquidFragment pages, which need
 * those views in place. Content feed responses refresh the header name and count through
 * fillHeadArea. The image feed keeps its last page object, jumpGallery turns the loaded cells into
 * a gallery preview, and onActivityResult scrolls the image feed to the index the preview returns.
 */
package com.taobao.homeai.designer.works.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.ui.CollapsibleToolbar;
import com.taobao.homeai.designer.works.data.DesignerHeadData;
import com.taobao.homeai.designer.works.data.GalleryConfig;
import com.taobao.homeai.designer.works.data.GalleryMediaItem;
import com.taobao.homeai.designer.works.data.GalleryMediaItemExt;
import com.taobao.homeai.designer.works.data.GalleryParam;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.ImagePreviewUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.DesignerWorksPresenter;
import com.taobao.homeai.myhome.widgets.FragmentTabPagerAdapter;

/**
 * Acts as its own presenter view: createPresenter supplies a DesignerWorksPresenter and getUi
 * returns this fragment.
 */
public class DesignerWorksFragment extends BaseFragment<DesignerWorksPresenter, DesignerWorksPresenter.DesignerWorksView> implements View.OnClickListener, DesignerWorksPresenter.DesignerWorksView {

    /**
     * When this is an IpChange, every method here passes its signature string and arguments to
     * ipc$dispatch and returns that result instead of running its own body; when it is null the
     * normal body runs.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Sent as the scene code for both feed pages and copied into the gallery parameters as msCode.
     */
    private static final String MS_CODE = "2019111302";

    private View mRootView;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mToolbarTitle;
    private View mBackView;
    /**
     * Taken from the designerId argument and put into both feed queries under the same key.
     */
    private String mUserId;
    private AppBarLayout mAppBarLayout;
    private CollapsibleToolbar mToolbar;
    /**
     * Header name and count; seeded from the arguments in initParam and overwritten by content
     * feed responses.
     */
    private DesignerHeadData mHeadData;
    /**
     * Page object of the latest image feed response; stays null until the image feed answers, and
     * jumpGallery reads its total and forwards it as the gallery page.
     */
    private JSONObject mImageFragmentLastPageParam;

    private ExTabLayout mTabLayout;
    private ViewPager mViewPager;

    private SimpleLiquidFragment mPostFeeds;
    private SimpleLiquidFragment mImageFeeds;
    /**
     * String copy of the image feed query, replaced in initTab and merged into the gallery's param
     * object in jumpGallery.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    /**
     * The returned fragment reads designerId, displayName and total from these arguments in
     * initParam.
     */
    public static DesignerWorksFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DesignerWorksFragment)ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/designer/works/fragment/DesignerWorksFragment;", new Object[]{args});
        }
        DesignerWorksFragment fragment = new DesignerWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills mUserId and a fresh DesignerHeadData from the arguments; with no arguments both fields
     * stay null.
     */
    private void initParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initParam.()V", new Object[]{this});
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("designerId");
            mHeadData = new DesignerHeadData();
            mHeadData.displayName = bundle.getString("displayName");
            mHeadData.total = bundle.getString("total");
        }
    }

    /**
     * Binds the header views and draws mHeadData once, so it must run after the layout is inflated
     * and after initParam; the back button reports to onClick.
     */
    private void initHeaderArea() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initHeaderArea.()V", new Object[]{this});
            return;
        }
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mTitle = mRootView.findViewById(R.id.tag_content_title);
        mSubTitle = mRootView.findViewById(R.id.tag_content_subtitle);
        mToolbarTitle = mRootView.findViewById(R.id.toolbar_title);
        mBackView = mRootView.findViewById(R.id.toolbar_back_btn);
        mBackView.setOnClickListener(this);
        fillHeadArea(mHeadData);
    }

    /**
     * Ties the tab strip to the pager; the tabs themselves come from the adapter that initTab sets
     * later.
     */
    private void initTabLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTabLayout.()V", new Object[]{this});
            return;
        }
        mTabLayout = mRootView.findViewById(R.id.tabLayout);
        mViewPager = mRootView.findViewById(R.id.contentViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Builds the content feed and the image feed with the same designerId but a different type,
     * wires their response and tap hooks, then hands both to the pager.
     */
    private void initTab() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTab.()V", new Object[]{this});
            return;
        }
        List<String> titles = new ArrayList<>();
        JSONObject contentParams = new JSONObject();
        contentParams.put("type", "content");
        contentParams.put("designerId", mUserId);
        mPostFeeds = new SimpleLiquidFragment().init(MS_CODE, contentParams, "");
        // Content feed responses update the header: the count comes from page.total and the name
        // from the first item's author.
        mPostFeeds.setResponseExtraDecoration(new SimpleLiquidFragment.ResponseExtraDecoration() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void decorateResponse(@NonNull JSONObject jsonObject, boolean z) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, jsonObject, new Boolean(z)});
                    return;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The count is replaced even when data is empty, but the header is only redrawn
                // below when data has entries.
                if (jsonObject.containsKey("page") && jsonObject.getJSONObject("page").containsKey("total")) {
                    mHeadData.total = String.valueOf(jsonObject.getJSONObject("page").get("total"));
                }
                if (jsonArray.size() > 0) {
                    JSONObject responseData0 = jsonArray.getJSONObject(0);
                    // Reads data[0].items[0].author.displayName; if the first entry has no items,
                    // the name keeps its earlier value and the header is still redrawn.
                    if (responseData0.containsKey("items") && responseData0.getJSONArray("items").size() > 0) {
                        JSONObject item0 = responseData0.getJSONArray("items").getJSONObject(0);
                        if (item0.containsKey("author")) {
                            mHeadData.displayName = item0.getJSONObject("author").getString("displayName");
                        }
                    }
                    fillHeadArea(mHeadData);
                }
            }
        });
        // Titles are added in the same order as the fragments: 全部 (all) for the content feed, then
        // 图集 (albums) for the image feed.
        String title0 = "全部";
        titles.add(title0);

        JSONObject imageParams = new JSONObject();
        imageParams.put("type", "image");
        imageParams.put("designerId", mUserId);
        // Copies imageParams into a HashMap by serializing and re-parsing it, so jumpGallery can
        // pass the same type and designerId to the preview.
        mParam = JSONObject.parseObject(imageParams.toJSONString(), HashMap.class);
        mImageFeeds = new SimpleLiquidFragment().init(MS_CODE, imageParams, "");
        mImageFeeds.setResponseExtraDecoration(new SimpleLiquidFragment.ResponseExtraDecoration() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void decorateResponse(@NonNull JSONObject jsonObject, boolean z) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, jsonObject, new Boolean(z)});
                    return;
                }
                // Only remembers the page object; it has no effect on the header.
                if (jsonObject.containsKey("page")) {
                    mImageFragmentLastPageParam = jsonObject.getJSONObject("page");
                }
            }
        });
        // A tap on any image feed cell opens the gallery positioned at that cell.
        mImageFeeds.setOnTapDecoration(new SimpleLiquidFragment.TapDecoration() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onTap(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell baseCell) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, objects, baseCell});
                    return;
                }
                jumpGallery(mImageFeeds, baseCell);
            }
        });
        String title1 = "图集";
        titles.add(title1);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mPostFeeds);
        fragments.add(mImageFeeds);
        // Uses the child fragment manager because both feeds are nested inside this fragment.
        mViewPager.setAdapter(new FragmentTabPagerAdapter<>(getChildFragmentManager(), fragments, titles));
        // Must follow setAdapter, since the loop in initViewPager styles only the tabs that exist
        // at that point.
        initViewPager();
    }

    private void initViewPager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViewPager.()V", new Object[]{this});
            return;
        }
        // Replaces each tab's label with a bold 13dip TextView carrying the same text, so the
        // listeners below can recolor it through getCustomView.
        for (int i = 0; i < mTabLayout.getTabCount(); ++i) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (null != tab) {
                TextView textView = new TextView(mTabLayout.getContext());
                tab.setCustomView(textView);
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setText(tab.getText());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setTypeface(null, Typeface.BOLD);
                // Only the first tab, the page the pager shows first, starts in the selected
                // color; the others keep the TextView default until a selection change recolors
                // them.
                if (0 == i) {
                    textView.setTextColor(Color.parseColor("#3C3C3C"));
                }
            }
        }

        // Selected tabs turn #3C3C3C and unselected ones #9e9e9e, and each selection is reported
        // as a TabSwitch click event.
        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
                if (tab == null) {
                    return;
                }

                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(Color.parseColor("#3C3C3C"));
                }

                // Keeps the pager in step when the selection comes from the tab strip rather than
                // a swipe.
                mViewPager.setCurrentItem(tab.getPosition());
                Map<String, String> args = new HashMap<>();
                args.put("tabname", tab.getText().toString());
                // Reports mode as click when the tab strip reports a click on this tab, otherwise
                // as slide.
                if (mTabLayout.isClicked(tab)) {
                    args.put("mode", "click");
                } else {
                    args.put("mode", "slide");
                }
                TrackingUtils.trackClickEvent("Page_iHomeAPP_DesignerWorks", "TabSwitch", args);
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
                if (tab == null) {
                    return;
                }

                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(Color.parseColor("#9e9e9e"));
                }
            }

            // A reselected tab does nothing unless $ipChange takes the call.
            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                }
            }
        });

        // Neither override changes behaviour: scroll state goes straight to super and
        // onPageSelected does nothing unless $ipChange takes the call.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            // Gives ipc$dispatch a way to reach the superclass method.
            private void super$onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                    return;
                }
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                }
            }
        });
    }

    /**
     * Feeds app bar offset changes to mToolbar, so it must run after initHeaderArea has bound the
     * toolbar.
     */
    private void setUpAppbarLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpAppbarLayout.()V", new Object[]{this});
            return;
        }
        mAppBarLayout = mRootView.findViewById(R.id.appbar_layout);
        mAppBarLayout.addOnOffsetChangedListener(mToolbar);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // initParam must come before the header setup, which draws mHeadData right away.
        initParam();
        mRootView = inflater.inflate(R.layout.fragment_designer_works, container, false);
        /** Header & Top **/
        initHeaderArea();
        /** Tab & ViewPager **/
        initTabLayout();
        setUpAppbarLayout();
        return mRootView;
    }

    /**
     * Builds the tabs here instead of in onCreateView; initTab relies on mTabLayout and mViewPager
     * that onCreateView bound.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        initTab();
    }

    /**
     * Only calls super unless $ipChange takes the call.
     */
    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
    }

    /**
     * Only calls super unless $ipChange takes the call.
     */
    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
    }

    /**
     * Only calls super unless $ipChange takes the call.
     */
    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
    }

    /**
     * Each call creates a new presenter instance.
     */
    @Override
    public DesignerWorksPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DesignerWorksPresenter)ipChange.ipc$dispatch("createPresenter.()Ltb/doh;", new Object[]{this});
        }
        return new DesignerWorksPresenter();
    }

    @Override
    public DesignerWorksPresenter.DesignerWorksView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DesignerWorksPresenter.DesignerWorksView)ipChange.ipc$dispatch("getUi.()Ltb/doh$a;", new Object[]{this});
        }
        return this;
    }

    /**
     * Posts the header update instead of applying it at once, and the title sizing below reads
     * mTitle's current width.
     */
    private void fillHeadArea(final DesignerHeadData headData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fillHeadArea.(Lcom/taobao/homeai/designer/works/data/a;)V", new Object[]{this, headData});
            return;
        }
        // A Handler built without a looper uses the current thread's looper, so the update runs 20
        // ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Skips the whole update when getPresenter() returns null at run time.
                if (getPresenter() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(headData.displayName)) {
                    String titleString = getTitle(headData.displayName);
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    int title_sp_max = 26;
                    int title_sp_min = 16;
                    // Only titles longer than 13 chars shrink, by 1 dip per step while the text is
                    // wider than the view, stopping at 16. E.g. a 10-char name gives a 14-char
                    // title and may drop from 26 to as low as 16; a 2-char name gives 8 chars and
                    // stays at 26.
                    if (titleString.length() > 13) {
                        int title_textsize = title_sp_max;
                        while (mTitle.getPaint().measureText(titleString) > mTitle.getWidth() && title_textsize != title_sp_min) {
                            title_textsize--;
                            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, title_textsize);
                        }
                    }
                    mTitle.setText(titleString);
                    // The collapsed toolbar shows the same title text, without the size fitting.
                    mToolbarTitle.setText(titleString);
                }
                // An empty or "0" total leaves the subtitle unchanged.
                if (!TextUtils.isEmpty(headData.total) && !"0".equalsIgnoreCase(headData.total)) {
                    mSubTitle.setText(getSubTitle(headData.total));
                }
            }
        }, 20);
    }

    /**
     * Appends the works-collection suffix, e.g. "Lin" becomes "Lin的作品集".
     */
    private String getTitle(final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, data});
        }
        final String tag_title_suffix = "的作品集";
        return data + tag_title_suffix;
    }

    /**
     * Wraps the count, e.g. "12" becomes "共12篇作品", read as a total of 12 works.
     */
    private String getSubTitle(final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSubTitle.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, data});
        }
        final String tag_subtitle_prefix = "共";
        final String tag_subtitle_suffix = "篇作品";
        return tag_subtitle_prefix + data + tag_subtitle_suffix;
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Only the toolbar back button is registered with this listener.
        if (view.getId() == R.id.toolbar_back_btn) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Acts only on a successful result for the gallery request code that carries data.
        if (resultCode == Activity.RESULT_OK && IMAGEVIEWER_REQUEST_CODE == requestCode && data != null) {
            Serializable s = data.getSerializableExtra("currentImageIndex");
            if (s != null && mImageFeeds != null) {
                try {
                    // Scrolls the image feed to the index the preview returned; a value that is
                    // not an integer is swallowed and the list stays where it is.
                    mImageFeeds.scrollToPosition(Integer.parseInt(s.toString()));
                } catch (Throwable throwable) {
                }
            }
        }
        // super is called on every path, including results for other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Links the openPreview call in jumpGallery to the result check in onActivityResult.
     */
    public static final int IMAGEVIEWER_REQUEST_CODE = 123;

    // 打开大图
    private void jumpGallery(SimpleLiquidFragment fragment, BaseCell clickCell) {
        // Collects the image cells from fragment into gallery media items, records where the
        // tapped cell sits, and opens the preview for a result.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpGallery.(Lcom/taobao/homeai/simplepage/SimpleLiquidFragment;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, fragment, clickCell});
            return;
        }
        try {
            List<BaseCell> cells = fragment.getAllCells();
            GalleryParam param = new GalleryParam();
            param.config = new GalleryConfig();
            param.config.bizType = "tagpics";
            param.config.instanceId = "tag_altas_browser";
            // totalNum starts from the last image page's total; if no image page has arrived yet,
            // or total is not numeric, the exception goes to the catch below and no preview opens.
            param.config.totalNum = Integer.parseInt(mImageFragmentLastPageParam.getString("total"));
            param.config.title = mHeadData.displayName + "的作品";
            param.mediaList = new ArrayList<>();
            for (int i = 0, len = cells.size(); i < len; i++) {
                BaseCell cell = cells.get(i);
                // currentIndex is the tapped cell's position within getAllCells(), counting cells
                // of every type.
                if (cell == clickCell) {
                    param.config.currentIndex = i;
                }

                //add image cells only
                if (cell.b.equals("tag_image")) {
                    // Each cell whose b equals "tag_image" raises totalNum by one and adds a pic
                    // item; other cells add nothing.
                    param.config.totalNum += 1;

                    GalleryMediaItem imageItem = new GalleryMediaItem();
                    imageItem.ext = new GalleryMediaItemExt();

                    imageItem.type = "pic";
                    imageItem.url = cell.l.getString("image");
                    imageItem.ext.id = cell.l.getString("id");
                    imageItem.ext.postId = cell.l.getString("postId");
                    // The post URL points at the content-detail page under the Weex host, passing
                    // the post id as feedId.
                    imageItem.ext.postUrl = IHomeAppEnv.getInstance().getWeexHost() + "app/mtb/ihome-app/pages/content-detail?wh_weex=true&wx_navbar_hidden=true&feedId=" + cell.l.getString("postId");
                    imageItem.anchors = cell.l.getJSONArray("anchors");

                    param.mediaList.add(imageItem);
                }
            }
            param.msCode = MS_CODE;
            // The preview gets the same scene code, last page object and query as the image feed.
            param.page = mImageFragmentLastPageParam;
            param.param = new JSONObject();
            param.param.putAll(mParam);
            // The whole parameter object is converted to JSON and opened with
            // IMAGEVIEWER_REQUEST_CODE, whose result returns through onActivityResult.
            ImagePreviewUtils.openPreview(this, (JSONObject) JSON.toJSON(param), IMAGEVIEWER_REQUEST_CODE);
        } catch (Exception e) {
            // Failures are only reported as a custom event carrying the exception message; the tap
            // then has no visible effect.
            TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", e.getMessage(), null);
        }
    }

    /**
     * Lets ipc$dispatch reach this class's superclass methods by matching the method name's
     * hashCode against the five super$ helpers below.
     */
    public static Object ipc$super(DesignerWorksFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                return null;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 1257714799:
                fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                return null;
            case 1950489833:
                fragment.super$onSupportVisible();
                return null;
            default:
                // Any name that matches none of the cases ends in InstantReloadException naming
                // this class.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/designer/works/fragment/DesignerWorksFragment"));
        }
    }

    /**
     * These helpers only forward to the superclass method of the same name for ipc$super.
     */
    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }

}
