/*
 * Runs the search screen. It has four states: a home panel with history, hot words and hot groups;
 * a live suggestion list; a paged set of result tabs; and a read-only category view. selectTab
 * switches between the states and records page enter and leave events. onCreate reads remote
 * config flags and deep-link query parameters, then builds the views before the presenter runs.
 * Typed keywords go through the base class's onSearch into doSearch, which resets every result
 * page and asks SearchPresenter for the current page. Results come back through showHotWords,
 * showPage and showResults. Other pages are loaded lazily in onPageSelected, using visitedPages as
 * the record of what has been fetched.
 */
package com.taobao.homeai.search.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.lueext.event.EnterSearchEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchActivity;
import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.net.SearchSuggestionBusiness;
import com.taobao.homeai.search.net.model.HotGroup;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.ui.bean.SearchGroupBean;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.search.ui.bean.SearchSuggestionBean;
import com.taobao.homeai.search.ui.bean.SearchTagBean;
import com.taobao.homeai.search.ui.bean.SearchTopicBean;
import com.taobao.homeai.search.ui.bean.SearchUserBean;
import com.taobao.homeai.search.view.LoadingDialog;
import com.taobao.homeai.search.view.SearchEditText;
import com.taobao.homeai.search.view.SearchHistoryLayout;
import com.taobao.homeai.search.view.SearchHotGroupLayout;
import com.taobao.homeai.search.view.SearchRecommendLayout;
import com.taobao.homeai.search.view.SearchTabLayout;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.HistoryTagFactory;
import app.media.IconHistoryTagFactory;
import app.media.InfiniteScrollAdapter;
import app.media.LiquidUeEngine;
import app.media.RecyclerTouchListener;
import app.media.SearchFeedsView;
import app.media.SearchHistoryStore;
import app.media.SearchPresenter;
import app.media.SearchResultPresenter;
import app.media.SearchSuggestionAdapter;
import app.media.TitledPagerAdapter;
import app.media.Troubleshooter;

public class SearchActivity extends BaseSearchActivity implements View.OnClickListener, SearchPresenter.ResultView {
    /**
     * Shared dispatch hook checked at the top of each method. When it holds an IpChange instance,
     * the call is forwarded to ipc$dispatch and the local body is skipped. When it is null,
     * instanceof is false and the body below runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public String getNameSpace() {
        // The same guard opens each method in this class. Only a non-null hook diverts the call,
        // so with the hook unset this returns the fixed namespace string. Other methods pass that
        // string on to the presenter and the history store.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNameSpace.()Ljava/lang/String;", new Object[]{this});
        }
        return "main_search";
    }

    /**
     * Home-panel list of past searches. Several paths refresh it from SearchHistoryStore after a
     * word is saved, and shouldSkipSearch scans it for direct-jump entries.
     */
    private SearchHistoryLayout historyLayout;
    /**
     * Hot-word panel. It is looked up and wired only when hot words are not disabled, so it stays
     * null otherwise. showHotWords and shouldSkipSearch both check it for null first.
     */
    private SearchRecommendLayout recommendLayout;
    private SearchHotGroupLayout hotGroupLayout;
    private SearchEditText searchEditText;
    private LinearLayout searchContainer;
    private FrameLayout filterTypeLayout;
    private RecyclerView suggestionList;
    private SearchTabLayout tabLayout;
    private ViewPager contentViewPager;
    private FrameLayout preciseLayout;
    private View preciseNullViewTop;
    private View preciseNullViewBottom;
    private AppBarLayout appBarLayout;
    /**
     * Direct-hit card data for the current search. resetSearchState clears it and showResults or
     * setPreciseBean set it. showPreciseResult renders the card only when this is non-null and
     * isNotEmpty.
     */
    private SearchPreciseBean preciseBean;
    /**
     * Rows currently shown in the suggestion list. The item click handler indexes it by row
     * position, so it must stay the same list the adapter holds.
     */
    private List<SearchSuggestionBean> suggestions;
    private SearchSuggestionAdapter suggestionAdapter;
    /**
     * True while the user is swiping the pager. onPageSelected reads it to record a tab change as
     * a slide rather than a click. It is cleared shortly after the pager goes idle.
     */
    private boolean pageDragged = false;
    /**
     * Lets the tab listener record only the first selection it sees. The listener clears it after
     * every call, and nothing here sets it back.
     */
    private boolean tabEventEnabled = true;

    /**
     * Index of the result page last shown. doSearch reopens this page, and onPageSelected pauses
     * the feed at this index before storing the new one.
     */
    private int pageIndex = 0;
    /**
     * Last keyword passed to doSearch. onCancel restores it into the box, and the direct-hit card
     * puts it in its tracking map.
     */
    private String keyword2;
    /**
     * Entry source sent with each search. readIntentKeyword first sets it from the deep link.
     * doSearch overwrites it, and a suggestion click sets it to "suggest".
     */
    private String source;
    /**
     * Feed views, one per result tab. It is filled only when liquid search is on and stays empty
     * otherwise, so the lifecycle loops over it do nothing in that mode.
     */
    private List<SearchFeedsView> pageHolders;
    /**
     * Result adapters, one per tab. It is filled only when liquid search is off, so showPage,
     * showResults and the non-liquid branch of onPageSelected assume that mode.
     */
    private List<InfiniteScrollAdapter> resultAdapters;
    /**
     * Page indexes already searched for the current keyword. doSearch adds the opened page,
     * onPageSelected adds each page it fetches, and resetSearchState empties it. In liquid mode a
     * page is fetched only if it is absent here.
     */
    private List<Integer> visitedPages = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private SearchPresenter searchPresenter;
    /**
     * Text the last suggestion request was made for. The item click handler logs it as the input,
     * and uses it as the keyword when the clicked row has none.
     */
    private String suggestKeyword;
    /**
     * Set from the "disableHotword" config in onCreate before initViews. initViews reads it to
     * decide whether the recommend panel is wired.
     */
    private boolean hotwordDisabled = false;
    /**
     * Set from the inverse of "disableLiquidSearch" in onCreate before initViews.
     * createPagerAdapter reads it to choose between feed views and plain adapters, so it must
     * already hold its final value there.
     */
    private boolean liquidSearchEnabled = true;
    /**
     * Set by the content feed's loading callback. While true, onPageSelected in liquid mode starts
     * no new page searches.
     */
    private boolean pendingHome;
    /**
     * Loaders taken from each feed view. doSearch hands them to the presenter before every search.
     */
    private List<SearchResultPresenter> pageTabs;
    /**
     * Placeholder keyword taken from the deep link. showHotWords puts it at the head of the
     * hot-word list and removes any duplicate of its text.
     */
    private HotWord initialHotWord = new HotWord();

    /**
     * Static accessors like this one let the anonymous listeners below read and write private
     * state through the class. Each setter returns the value it stored.
     */
    public static int setPageIndex(SearchActivity searchActivity, int pageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/SearchActivity;I)I", new Object[]{searchActivity, new Integer(pageIndex)})).intValue();
        }
        searchActivity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static String getSource(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/lang/String;", new Object[]{searchActivity});
        }
        return searchActivity.source;
    }

    public static String setSource(SearchActivity searchActivity, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/SearchActivity;Ljava/lang/String;)Ljava/lang/String;", new Object[]{searchActivity, source});
        }
        searchActivity.source = source;
        return source;
    }

    public static List setSuggestions(SearchActivity searchActivity, List suggestions) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/SearchActivity;Ljava/util/List;)Ljava/util/List;", new Object[]{searchActivity, suggestions});
        }
        searchActivity.suggestions = suggestions;
        return suggestions;
    }

    public static SearchSuggestionAdapter setSuggestionAdapter(SearchActivity searchActivity, SearchSuggestionAdapter searchSuggestionAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchSuggestionAdapter) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/SearchActivity;Ltb/dtx;)Ltb/dtx;", new Object[]{searchActivity, searchSuggestionAdapter});
        }
        searchActivity.suggestionAdapter = searchSuggestionAdapter;
        return searchSuggestionAdapter;
    }

    public static boolean setTabEventEnabled(SearchActivity searchActivity, boolean tabEventEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/SearchActivity;Z)Z", new Object[]{searchActivity, new Boolean(tabEventEnabled)})).booleanValue();
        }
        searchActivity.tabEventEnabled = tabEventEnabled;
        return tabEventEnabled;
    }

    public static SearchHistoryLayout getHistoryLayout(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchHistoryLayout) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/search/ui/SearchActivity;)Lcom/taobao/homeai/search/view/SearchHistoryLayout;", new Object[]{searchActivity});
        }
        return searchActivity.historyLayout;
    }

    public static boolean setPageDragged(SearchActivity searchActivity, boolean pageDragged) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/search/ui/SearchActivity;Z)Z", new Object[]{searchActivity, new Boolean(pageDragged)})).booleanValue();
        }
        searchActivity.pageDragged = pageDragged;
        return pageDragged;
    }

    public static SearchSuggestionAdapter getSuggestionAdapter(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchSuggestionAdapter) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ltb/dtx;", new Object[]{searchActivity});
        }
        return searchActivity.suggestionAdapter;
    }

    public static boolean setPendingHome(SearchActivity searchActivity, boolean pendingHome) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/search/ui/SearchActivity;Z)Z", new Object[]{searchActivity, new Boolean(pendingHome)})).booleanValue();
        }
        searchActivity.pendingHome = pendingHome;
        return pendingHome;
    }

    public static RecyclerView getSuggestionList(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/search/ui/SearchActivity;)Landroid/support/v7/widget/RecyclerView;", new Object[]{searchActivity});
        }
        return searchActivity.suggestionList;
    }

    public static boolean isTabEventEnabled(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/search/ui/SearchActivity;)Z", new Object[]{searchActivity})).booleanValue();
        }
        return searchActivity.tabEventEnabled;
    }

    public static String getSuggestKeyword(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/lang/String;", new Object[]{searchActivity});
        }
        return searchActivity.suggestKeyword;
    }

    public static List getSuggestions(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("g.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/util/List;", new Object[]{searchActivity});
        }
        return searchActivity.suggestions;
    }

    public static SearchEditText getSearchEditText(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchEditText) ipChange.ipc$dispatch("h.(Lcom/taobao/homeai/search/ui/SearchActivity;)Lcom/taobao/homeai/search/view/SearchEditText;", new Object[]{searchActivity});
        }
        return searchActivity.searchEditText;
    }

    public static boolean isPageDragged(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("i.(Lcom/taobao/homeai/search/ui/SearchActivity;)Z", new Object[]{searchActivity})).booleanValue();
        }
        return searchActivity.pageDragged;
    }

    public static boolean isLiquidSearchEnabled(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("j.(Lcom/taobao/homeai/search/ui/SearchActivity;)Z", new Object[]{searchActivity})).booleanValue();
        }
        return searchActivity.liquidSearchEnabled;
    }

    public static List getVisitedPages(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("k.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/util/List;", new Object[]{searchActivity});
        }
        return searchActivity.visitedPages;
    }

    public static boolean isPendingHome(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("l.(Lcom/taobao/homeai/search/ui/SearchActivity;)Z", new Object[]{searchActivity})).booleanValue();
        }
        return searchActivity.pendingHome;
    }

    public static List getResultAdapters(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("m.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/util/List;", new Object[]{searchActivity});
        }
        return searchActivity.resultAdapters;
    }

    public static List getPageHolders(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("n.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/util/List;", new Object[]{searchActivity});
        }
        return searchActivity.pageHolders;
    }

    public static int getPageIndex(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("o.(Lcom/taobao/homeai/search/ui/SearchActivity;)I", new Object[]{searchActivity})).intValue();
        }
        return searchActivity.pageIndex;
    }

    /**
     * Returns the keyword field inherited from the base class, not keyword2. getPagingKeyword
     * below returns the same field.
     */
    public static String getSearchKeyword(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("p.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/lang/String;", new Object[]{searchActivity});
        }
        return searchActivity.keyword;
    }

    public static SearchPresenter getSearchPresenter(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchPresenter) ipChange.ipc$dispatch("q.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ltb/duf;", new Object[]{searchActivity});
        }
        return searchActivity.searchPresenter;
    }

    public static LoadingDialog getLoadingDialog(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LoadingDialog) ipChange.ipc$dispatch("r.(Lcom/taobao/homeai/search/ui/SearchActivity;)Lcom/taobao/homeai/search/view/a;", new Object[]{searchActivity});
        }
        return searchActivity.loadingDialog;
    }

    public static SearchTabLayout getTabLayout(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchTabLayout) ipChange.ipc$dispatch("s.(Lcom/taobao/homeai/search/ui/SearchActivity;)Lcom/taobao/homeai/search/view/SearchTabLayout;", new Object[]{searchActivity});
        }
        return searchActivity.tabLayout;
    }

    /**
     * Used by loadMore to fetch the next page. It reads the same inherited keyword as
     * getSearchKeyword.
     */
    public static String getPagingKeyword(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("t.(Lcom/taobao/homeai/search/ui/SearchActivity;)Ljava/lang/String;", new Object[]{searchActivity});
        }
        return searchActivity.keyword;
    }

    public static ViewPager getViewPager(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewPager) ipChange.ipc$dispatch("u.(Lcom/taobao/homeai/search/ui/SearchActivity;)Landroid/support/v4/view/ViewPager;", new Object[]{searchActivity});
        }
        return searchActivity.contentViewPager;
    }

    public static Handler getHandler(SearchActivity searchActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Handler) ipChange.ipc$dispatch("v.(Lcom/taobao/homeai/search/ui/SearchActivity;)Landroid/os/Handler;", new Object[]{searchActivity});
        }
        return searchActivity.handler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // History migration and session reset run before any view reads history. The base onCreate
        // runs first, since the views come from its layout.
        SearchHistoryStore.getInstance().migrateLegacyHistory();
        SearchSessionHolder.resetSession();
        // Both flags must be read before initViews. The pager and recommend panel are built from
        // them and are not rebuilt later.
        String string = OrangeConfig.getInstance().getConfig("Search", "disableHotword", "false");
        liquidSearchEnabled = !"true".equals(OrangeConfig.getInstance().getConfig("Search", "disableLiquidSearch", "false"));
        hotwordDisabled = "true".equals(string);
        initViews();
        // The presenter is created after the views exist, because its callbacks draw into them.
        // applyStatusBarStyle then needs searchEditText from initViews.
        searchPresenter = new SearchPresenter(this);
        applyStatusBarStyle();
        if (!hotwordDisabled) {
            searchPresenter.loadHotWords();
        }
        // Seeds the history panel from the presenter. This happens whether or not hot words are
        // loaded.
        historyLayout.setLabData(searchPresenter.getSuggestions(getNameSpace()));

        loadingDialog = new LoadingDialog(this);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);

        // A deep link to the result path opens straight on the results tab. The search is posted
        // to the handler, so it runs after onCreate returns. The early return skips the flag fetch
        // and the home tab.
        final String kw = readIntentKeyword();
        if (!TextUtils.isEmpty(kw)) {
            selectTab(2);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    onSearch(kw, SearchActivity.getSource(SearchActivity.this));
                }
            });
            return;
        }
        Troubleshooter.getInstance().fetchTroubleshooterFlag();
        selectTab(0);
    }

    /**
     * Despite its name, this reads deep-link query parameters. An encodeShadingWord becomes the
     * box hint and fills initialHotWord, with its track info and the shading flag set, and it is
     * logged as an exposure. An entry of HomeRecommend or HomeGroup dispatches an EnterSearchEvent
     * through LiquidUeEngine.
     */
    private void applyStatusBarStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // With no data string there are no parameters, so the hint and initialHotWord keep their
        // defaults.
        String dataString = getIntent().getDataString();
        if (TextUtils.isEmpty(dataString))
            return;
        Uri uri = Uri.parse(dataString);
        String encodeShadingWord = uri.getQueryParameter("encodeShadingWord");
        String encodeTrackInfo = uri.getQueryParameter("encodeTrackInfo");
        // This value is read and then dropped, so it has no effect.
        uri.getQueryParameter("encodeDomeUrl");
        if (!TextUtils.isEmpty(encodeShadingWord)) {
            searchEditText.setSearchHint(encodeShadingWord);
            initialHotWord.setText(encodeShadingWord);
            initialHotWord.setTrackInfo(encodeTrackInfo);
            initialHotWord.setShading(true);
            Map<String,String> args = new HashMap<>();
            args.put("keyword",encodeShadingWord);
            TrackingUtils.trackEvent("Page_iHomeAPP_SearchHome","PlaceHolderKeywords",args);

        }
        String entry = uri.getQueryParameter("entry");
        if (TextUtils.equals("HomeRecommend",entry) || TextUtils.equals("HomeGroup",entry)){
            Map<String,Object> args = new HashMap<>();
            args.put("type",entry);
            Log.e("SearchActivity", "postEnterSearchEventBegin" + entry);
            LiquidUeEngine.getInstance().dispatchEvent(new EnterSearchEvent(args));
            Log.e("SearchActivity", "postEnterSearchEventEnd" + entry);
        }
    }

    /**
     * Returns the deep-link keyword only when the path is exactly "/searchHomeResult" and the
     * keyword is non-empty. For example, that path with keyword=sofa returns "sofa". Any other
     * path returns null, even when a keyword is present.
     */
    private String readIntentKeyword() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }

        String uriStr = getIntent().getDataString();
        if (TextUtils.isEmpty(uriStr))
            return null;
        Uri uri = Uri.parse(uriStr);
        String kw = uri.getQueryParameter("keyword");
        // Source is stored as a side effect, before the path check. A deep link to any path still
        // sets it, and the later search uses it.
        source = uri.getQueryParameter("source");

        if ("/searchHomeResult".equals(uri.getPath()) && !TextUtils.isEmpty(kw)) {
            return kw;
        }
        return null;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();

        // Reports entering the page for the current state. The same state-to-page mapping appears
        // in onBackPressed and selectTab.
        if (currentTab == 2) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchResult", true, "12881997");
        } else if (currentTab == 3) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchCategory", true, "13255136");
        } else if (currentTab == 0) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchHome", true, "12892910");
        } else if (currentTab == 1) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchSuggestion", true, "12892910");
        }

        // Feed views receive appear and disappear calls paired with the activity's resume and
        // pause. Null entries are skipped.
        for (SearchFeedsView f:pageHolders) {
            if (f != null){
                f.onAppear();
            }
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();

        for (SearchFeedsView f:pageHolders) {
            if (f != null){
                f.onDisappear();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return R.layout.activity_search;
    }

    /**
     * Reached from the base class's onSearch. The keyword is written to the box before the blank
     * check, so a blank query is still shown but starts no request.
     */
    @Override
    public void doSearch(final String kw, final String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, kw, source});
            return;
        }

        searchEditText.setSearchText(kw);
        if (TextUtils.isEmpty(kw.trim())) {
            return;
        }

        // Keywords claimed by the troubleshooter are treated as commands and never searched.
        if (Troubleshooter.getInstance().handleCommand(kw)) {
            Log.e("SearchActivity", "return  : keyword block " + kw);
            return;
        }

        // Every adapter, feed keyword, visited page and the direct-hit card are cleared before the
        // new keyword is stored. Old results cannot then mix with new ones.
        resetSearchState();

        this.source = source;
        this.keyword2 = kw;
        // Reopens the last viewed tab. Setting the item the pager already shows reports no page
        // change, so the fetch below is issued directly.
        contentViewPager.setCurrentItem(pageIndex);
        if (!liquidSearchEnabled) {
            loadingDialog.show();
        }

        // Marking the page visited stops onPageSelected from fetching it a second time for this
        // keyword.
        visitedPages.add(pageIndex);
        searchPresenter.setBinders(pageTabs);

        Map<String, String> args = new HashMap<>();
        // Every deep-link query parameter is copied. Only contentId and picId are passed on to the
        // search request, and only if present.
        if (getIntent().getData() != null) {
            for (String key : getIntent().getData().getQueryParameterNames()) {
                args.put(key, getIntent().getData().getQueryParameter(key));
            }
        }
        HashMap<String, String> inAppArgs = new HashMap<>();
        if (args.containsKey("contentId")) {
            inAppArgs.put("contentId", args.get("contentId"));
        }
        if (args.containsKey("picId")) {
            inAppArgs.put("picId", args.get("picId"));
        }
        searchPresenter.searchPage(
                getNameSpace(), kw, pageIndex, false, "", "", false, liquidSearchEnabled, source, inAppArgs);

        // History is re-read from the store 300 ms later rather than at once. The panel is then
        // refreshed after the search call has been made.
        historyLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                getHistoryLayout(SearchActivity.this).setLabData(SearchHistoryStore.getInstance().getHotWords(SearchActivity.this.getNameSpace()));
            }
        }, 300);
    }

    @Override
    public void onDelete() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDelete.()V", new Object[]{this});
            return;
        }
        selectTab(0);
    }

    @Override
    public void onCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCancel.()V", new Object[]{this});
            return;
        }
        // Cancelling editing returns to the results tab and puts the last searched keyword back in
        // the box. Any unsubmitted text is replaced.
        selectTab(2);
        searchEditText.setSearchText(keyword2);
    }

    @Override
    public void onSuggest(final String kw) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuggest.(Ljava/lang/String;)V", new Object[]{this, kw});
            return;
        }

        // When the "disableSuggestion" config is "true", typing neither opens the suggestion list
        // nor sends a request.
        String s = OrangeConfig.getInstance().getConfig("Search", "disableSuggestion", "false");
        if ("true".equals(s)) {
            return;
        }
        suggestKeyword = kw;
        if (currentTab != 1) {
            selectTab(1);
        }
        searchPresenter.addListener(kw, new SearchSuggestionBusiness.SuggestionListener() {
            @Override
            public void onSuccess7(List<SearchSuggestionBean> suggestions) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, suggestions});
                    return;
                }
                // A null result becomes an empty list, and an empty list gets one blank bean. The
                // list therefore always has at least one row. A click on that blank row searches
                // suggestKeyword, since the row has no keyword.
                if (suggestions == null) {
                    suggestions = new ArrayList<>();
                }
                if (suggestions.size() == 0) {
                    suggestions.add(new SearchSuggestionBean());
                }
                SearchActivity.setSuggestions(SearchActivity.this, suggestions);
                // The adapter and layout manager are created on the first response only. Later
                // responses swap the data and call notifyDataSetChanged. The same list is stored
                // in the activity, because the click handler indexes it by position.
                if (SearchActivity.getSuggestionAdapter(SearchActivity.this) == null) {
                    SearchActivity.setSuggestionAdapter(SearchActivity.this, new SearchSuggestionAdapter(SearchActivity.this));
                    SearchActivity.getSuggestionAdapter(SearchActivity.this).setSuggestions(suggestions);
                    SearchActivity.getSuggestionAdapter(SearchActivity.this).setKeyword(kw);
                    SearchActivity.getSuggestionList(SearchActivity.this).setAdapter(SearchActivity.getSuggestionAdapter(SearchActivity.this));
                    SearchActivity.getSuggestionList(SearchActivity.this).setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                } else {
                    SearchActivity.getSuggestionAdapter(SearchActivity.this).setSuggestions(suggestions);
                    SearchActivity.getSuggestionAdapter(SearchActivity.this).setKeyword(kw);
                    SearchActivity.getSuggestionAdapter(SearchActivity.this).notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                Log.e("SearchActivity", "searchSuggestion error");
            }
        });
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        searchEditText = findViewById(R.id.se_search);
        searchEditText.setSearchHintColor(getResources().getColor(R.color.search_hint));
        // Records each search submitted from the box. An empty hint is reported as source
        // "others".
        searchEditText.setSearchUTListener(new SearchHelper.SearchEventHandler() {
            @Override
            public void onEvent(String searchText, String hint) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, searchText, hint});
                    return;
                }
                Map<String, String> args = new HashMap<>();
                args.put("keyword", searchText);
                args.put("source", TextUtils.isEmpty(hint) ? "others" : hint);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "CLK-Page_iHomeAPP_SearchHome-Search", args);
            }
        });

        suggestionList = findViewById(R.id.ll_search_suggestion);

        tabLayout = findViewById(R.id.tabLayout);
        searchContainer = findViewById(R.id.ll_search);
        filterTypeLayout = findViewById(R.id.ll_filter_type);
        preciseLayout = findViewById(R.id.precise_search);
        preciseNullViewTop = findViewById(R.id.precise_search_null_view_top);
        preciseNullViewBottom = findViewById(R.id.precise_search_null_view_bottom);
        appBarLayout = findViewById(R.id.appbar_layout);
        contentViewPager = findViewById(R.id.contentViewPager);
        PagerAdapter adapter = createPagerAdapter();
        contentViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(contentViewPager);
        tabLayout.fixTabWidth();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/support/design/widget/TabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
                // The list indexes the tab position into four type names, so position 0 is
                // reported as "contents". The flag is cleared after the first call, so later tab
                // changes are reported only by onPageSelected.
                if (isTabEventEnabled(SearchActivity.this)) {
                    Map<String, String> args = new HashMap<>();
                    args.put("mode", "click");
                    args.put("type", Arrays.asList(new String[]{"contents", "users", "topics", "items"}).get(tab.getPosition()));
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Tab", args);
                }
                SearchActivity.setTabEventEnabled(SearchActivity.this, false);
            }
        });

        RecyclerTouchListener.ItemClickListener mItemTouchListener = new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View child, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;I)V", new Object[]{this, child, new Integer(position)});
                    return;
                }
                // Picks the row's keyword when the row exists and has one. Otherwise it falls back
                // to the text the suggestions were fetched for. Source becomes "suggest" before
                // the search below reads it. Tracking errors are caught, so the navigation step
                // still runs.
                String searchKeyword = "";
                try {
                    String sugKeyword = getSuggestKeyword(SearchActivity.this);
                    if (getSuggestions(SearchActivity.this) != null && getSuggestions(SearchActivity.this).size() > position && getSuggestions(SearchActivity.this).get(position) != null && !TextUtils.isEmpty(((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).keyword)) {
                        searchKeyword = ((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).keyword;
                    } else {
                        searchKeyword = getSuggestKeyword(SearchActivity.this);
                    }
                    SearchActivity.setSource(SearchActivity.this, "suggest");
                    Map<String, String> args = new HashMap<>();
                    args.put("input", sugKeyword);
                    args.put("click", searchKeyword);
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "SugKeyword", args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A row with a jumpUrl opens it directly instead of searching. Only KEYWORD rows,
                // or rows with no type, are saved to history, using -1 as the second value. The
                // history panel is then reloaded.
                if (getSuggestions(SearchActivity.this) != null && getSuggestions(SearchActivity.this).size() > position && getSuggestions(SearchActivity.this).get(position) != null && !TextUtils.isEmpty(((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).jumpUrl)) {
                    Nav.from(SearchActivity.this).toUri(((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).jumpUrl);
                    String type = ((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).type;
                    if (TextUtils.equals(type, "KEYWORD") || TextUtils.isEmpty(type)) {
                        SearchHistoryStore.getInstance().saveHotWord("main_search", new HotWord(((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).keyword, -1, ((SearchSuggestionBean) getSuggestions(SearchActivity.this).get(position)).jumpUrl));
                    }

                    Map<String, String> args = new HashMap<>();
                    args.put("type", "suggestion");
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "activityKeyword", args);
                    getHistoryLayout(SearchActivity.this).setLabData(SearchHistoryStore.getInstance().getHotWords(getNameSpace()));
                } else {
                    SearchActivity.this.onSearch(searchKeyword, SearchActivity.getSource(SearchActivity.this));
                }
            }

            @Override
            public void onItemPress(View child) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, child});
                    return;
                }
                // A touch on the list hides the soft keyboard, if the box and its inner field
                // exist.
                if (getSearchEditText(SearchActivity.this) != null && getSearchEditText(SearchActivity.this).etSearch != null) {
                    SearchActivity.this.hideInput(getSearchEditText(SearchActivity.this).etSearch);
                }
            }
        };
        suggestionList.addOnItemTouchListener(new RecyclerTouchListener(SearchActivity.this, suggestionList, mItemTouchListener));
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                }
            }

            @Override
            public void onPageSelected(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                if (isPageDragged(SearchActivity.this)) {
                    Map<String, String> args = new HashMap<>();
                    args.put("mode", "slide");
                    args.put("type", Arrays.asList(new String[]{"contents", "users", "topics", "items"}).get(position));
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Tab", args);
                } else {
                    Map<String, String> args = new HashMap<>();
                    args.put("mode", "click");
                    args.put("type", Arrays.asList(new String[]{"contents", "users", "topics", "items"}).get(position));
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Tab", args);
                }

                // Decides whether the new page needs a fetch. In liquid mode that means not yet
                // visited and no pending home switch. Otherwise it means the page's adapter holds
                // exactly one item. The adapter branch is evaluated only when liquid search is
                // off, because resultAdapters is empty in liquid mode.
                final boolean ret = isLiquidSearchEnabled(SearchActivity.this) ? !getVisitedPages(SearchActivity.this).contains(position) & !isPendingHome(SearchActivity.this) : ((InfiniteScrollAdapter) getResultAdapters(SearchActivity.this).get(position)).getItemCount() == 1;

                // The previous page is paused before pageIndex is updated, and the new page
                // resumed. Reversing the order would pause the page just selected. The size checks
                // keep the loop safe in non-liquid mode, where pageHolders is empty.
                if (getPageHolders(SearchActivity.this) != null) {
                    if (getPageHolders(SearchActivity.this).size() > getPageIndex(SearchActivity.this))
                        ((SearchFeedsView) getPageHolders(SearchActivity.this).get(getPageIndex(SearchActivity.this))).onPause();
                    if (getPageHolders(SearchActivity.this).size() > position)
                        ((SearchFeedsView) getPageHolders(SearchActivity.this).get(position)).onResume();
                }
                SearchActivity.setPageIndex(SearchActivity.this, position);
                // A fetched page is marked visited first, so a quick return to it does not fetch
                // twice. The loading dialog is used only without liquid search.
                if (ret) {
                    getVisitedPages(SearchActivity.this).add(position);
                    getSearchPresenter(SearchActivity.this).search(getNameSpace(), getSearchKeyword(SearchActivity.this), position, true, isLiquidSearchEnabled(SearchActivity.this), getSource(SearchActivity.this));
                    if (!isLiquidSearchEnabled(SearchActivity.this)) {
                        getLoadingDialog(SearchActivity.this).show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                    return;
                }
                // The drag flag is cleared 10 ms after the pager goes idle, not at once. A
                // selection reported while a swipe settles is then still recorded as a slide.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    SearchActivity.setPageDragged(SearchActivity.this, true);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    SearchActivity.getTabLayout(SearchActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            SearchActivity.setPageDragged(SearchActivity.this, false);
                        }
                    }, 10);
                }
            }
        });

        historyLayout = findViewById(R.id.sl_history);
        historyLayout.setUtKey("SearchHistory");
        HistoryTagFactory historyTagFactory = new HistoryTagFactory();
        historyLayout.setLabelTextViewProvider(historyTagFactory);

        // The recommend panel is wired only when hot words are enabled. Its label listener acts
        // only on words with a jumpUrl: it saves them and reloads history 300 ms later.
        if (!hotwordDisabled) {
            recommendLayout = findViewById(R.id.sl_recommend);
            recommendLayout
                    .setLabelEventListener(new SearchHistoryLayout.LabelEventListener() {
                       @Override
                       public void onLabelClick(HotWord word) {
                           IpChange ipChange = $ipChange;
                           if (ipChange instanceof IpChange) {
                               ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/HotWord;)V", new Object[]{this, word});
                               return;
                           }
                           if (!TextUtils.isEmpty(word.getJumpUrl())) {
                               SearchHistoryStore.getInstance().saveHotWord(getNameSpace(), word);
                               SearchActivity.getHistoryLayout(SearchActivity.this).postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       IpChange ipChange = $ipChange;
                                       if (ipChange instanceof IpChange) {
                                           ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                           return;
                                       }
                                       getHistoryLayout(SearchActivity.this).setLabData(SearchHistoryStore.getInstance().getHotWords(getNameSpace()));
                                   }
                               }, 300);
                           }
                       }
                    }
                    );
            // The recommend and history panels share one tag factory instance, while the group
            // panel below gets its own icon factory.
            recommendLayout.setVisibility(View.VISIBLE);
            recommendLayout.setUtKey("HotSearch");
            recommendLayout.setLabelTextViewProvider(historyTagFactory);

        }

        hotGroupLayout = findViewById(R.id.sl_group);
        hotGroupLayout.setUtKey("hotGroup");
        IconHistoryTagFactory iconHistoryTagFactory = new IconHistoryTagFactory();
        hotGroupLayout.setLabelTextViewProvider(iconHistoryTagFactory);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Only the back button view is handled. Clicks on any other view that uses this listener
        // do nothing.
        if (v.getId() == R.id.im_back) {
            onBackPressed();
        }
    }

    @Override
    public void onSearch(String keyword, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSearch.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, keyword, source});
            return;
        }

        // After the base handling runs, the cursor and cancel control are hidden, so the box looks
        // submitted.
        super.onSearch(keyword, source);
        searchEditText.setCursorVisible(false);
        searchEditText.setCancelVisibility(false);
    }

    /**
     * Returning true stops the search. The recommend panel is checked before history, and the
     * first entry whose text exactly equals kw and has a jumpUrl wins. That entry is opened, saved
     * to history with -1 as its second value, and the history panel is reloaded. A matching entry
     * with no jumpUrl does not count.
     */
    @Override
    public boolean shouldSkipSearch(String kw) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, kw});
        }

        // 直达
        if (recommendLayout != null && recommendLayout.getData() != null && recommendLayout.getData().size() > 0) {
            for (HotWord hotWord : recommendLayout.getData()) {
                if (TextUtils.equals(hotWord.getText(), kw) && !TextUtils.isEmpty(hotWord.getJumpUrl())) {
                    Nav.from(this).toUri(hotWord.getJumpUrl());
                    SearchHistoryStore.getInstance().saveHotWord("main_search",new HotWord(hotWord.getText(),-1,hotWord.getJumpUrl()));
                    historyLayout.setLabData(SearchHistoryStore.getInstance().getHotWords(getNameSpace()));
                    return true;
                }
            }
        }

        // 直达
        if (historyLayout != null && historyLayout.getData() != null && historyLayout.getData().size() > 0) {
            for (HotWord historyWord : historyLayout.getData()) {
                if (TextUtils.equals(historyWord.getText(), kw) && !TextUtils.isEmpty(historyWord.getJumpUrl())) {
                    Nav.from(this).toUri(historyWord.getJumpUrl());
                    SearchHistoryStore.getInstance().saveHotWord("main_search",new HotWord(historyWord.getText(),-1,historyWord.getJumpUrl()));
                    historyLayout.setLabData(SearchHistoryStore.getInstance().getHotWords(getNameSpace()));
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        super.onBackPressed();

        // Reports leaving the page for the current state. Unlike onResume, any state other than 1,
        // 2 or 3 falls to the home report.
        if (currentTab == 2) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchResult", false, "12881997");
        } else if (currentTab == 3) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchCategory", false, "13255136");
        } else if (currentTab == 1) {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchSuggestion", false, "12892910");
        } else {
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchHome", false, "12892910");
        }
    }

    @Override
    public void showHotWords(List<HotWord> hotwords, List<HotGroup> hotgroups) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, hotwords, hotgroups});
            return;
        }

        // Hot words are drawn only when the recommend panel exists. Words that are empty or match
        // the placeholder text are removed, then the placeholder is put first. For example, [sofa,
        // "", lamp] with placeholder "lamp" becomes [lamp, sofa]. A null list throws inside the
        // try and is passed on as is.
        if (recommendLayout != null) {
            try {

                Iterator<HotWord> iterator = hotwords.iterator();
                while(iterator.hasNext()){
                    HotWord word = iterator.next();
                    if(TextUtils.equals(word.getText(), initialHotWord.getText()) || TextUtils.isEmpty(word.getText())){
                        iterator.remove();
                    }
                }

                if (initialHotWord != null && !TextUtils.isEmpty(initialHotWord.getText())) {
                    hotwords.add(0, initialHotWord);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            recommendLayout.setLabData(hotwords);
        }

        // Hot groups are shown in their own panel whatever the hot-word setting.
        if (hotGroupLayout != null) {
            hotGroupLayout.setLabData(hotgroups);
        }
    }

    @Override
    public void showPage(List<BaseSearchBean> data, boolean hasMore, int tabIndex, int page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;ZII)V", new Object[]{this, data, new Boolean(hasMore), new Integer(tabIndex), new Integer(page)});
            return;
        }

        // Page data goes to the adapter for tabIndex. This list is filled only without liquid
        // search, which is also the only mode that shows the dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        resultAdapters.get(tabIndex).addResults(data, hasMore, page);
    }

    @Override
    public void showResults(List<BaseSearchBean> data, SearchPreciseBean result, boolean hasMore, int tabIndex, int page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;ZII)V", new Object[]{this, data, result, new Boolean(hasMore), new Integer(tabIndex), new Integer(page)});
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The direct-hit card is replaced only for tab 0, and only when hasMore is true. Other
        // results leave the current card as it is.
        if (tabIndex == 0 && hasMore) {
            preciseBean = result;
            showPreciseResult();
        }
        resultAdapters.get(tabIndex).addResults(data, hasMore, page);
    }

    /**
     * Entry point for the content feed's direct-hit callback. It stores the bean and redraws the
     * card at once.
     */
    public void setPreciseBean(SearchPreciseBean preciseBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{this, preciseBean});
            return;
        }

        this.preciseBean = preciseBean;
        showPreciseResult();
    }

    /**
     * Builds at most one direct-hit card. The order is group, then user, then topic, then tag, and
     * the first non-null wins. When a card shows, the app bar gets a normal AppBarLayout.Behavior.
     * When none shows, it gets a ScrollingViewBehavior. The offset is reset to zero first either
     * way.
     */
    private void showPreciseResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        resetAppBarBehavior();
        if (preciseBean == null || !preciseBean.isNotEmpty()) {
            preciseLayout.removeAllViews();
            preciseNullViewTop.setVisibility(View.GONE);
            preciseNullViewBottom.setVisibility(View.GONE);
            preciseLayout.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.ScrollingViewBehavior behavior = new AppBarLayout.ScrollingViewBehavior();
            params.setBehavior(behavior);
            appBarLayout.setLayoutParams(params);
            TLog.loge("SearchActivity", "onSearchPreciseResult empty");
            return;
        }

        String navUrl = "";
        TLog.loge("SearchActivity", "onSearchPreciseResult not empty");

        final Map<String, String> utMap = new HashMap<>();
        if (preciseBean.group != null) {
            SearchGroupBean groupBean = preciseBean.group;
            if (groupBean != null) {
                View groupView = View.inflate(this, R.layout.item_search_precise_group_layout, null);
                if (groupView != null) {
                    TUrlImageView imageView = groupView.findViewById(R.id.im_head);
                    TextView textView = groupView.findViewById(R.id.tv_name);
                    TextView descView = groupView.findViewById(R.id.tv_fans);
                    if (!TextUtils.isEmpty(groupBean.groupLogoImgUrl)) {
                        imageView.setImageUrl(groupBean.groupLogoImgUrl);
                    }
                    if (!TextUtils.isEmpty(groupBean.groupName)) {
                        textView.setText(groupBean.groupName);
                    }
                    navUrl = groupBean.clickUrl;

                    // The count line is shown only when activeNum is non-empty, but its text is
                    // built from followerNum. The running-topic count is appended only when it is
                    // all digits and greater than zero.
                    if (TextUtils.isEmpty(groupBean.activeNum)) {
                        descView.setVisibility(View.GONE);
                    } else {
                        String desc = String.format("%s人讨论", groupBean.followerNum);
                        if (!TextUtils.isEmpty(groupBean.runningTopicNum) && TextUtils.isDigitsOnly(groupBean.runningTopicNum) && Integer.parseInt(groupBean.runningTopicNum) > 0) {
                            desc = desc + String.format(" · %s活动进行中", groupBean.runningTopicNum);
                        }
                        descView.setText(desc);
                        descView.setVisibility(View.VISIBLE);
                    }
                    preciseLayout.removeAllViews();
                    preciseLayout.addView(groupView);
                }
                utMap.put("type", "group");
                utMap.put("keyword", keyword2);
                if (preciseBean.group.utParams != null) {
                    utMap.put("trackInfo", preciseBean.group.utParams.trackInfo);
                }
            }
        } else if (preciseBean.user != null) {
            SearchUserBean userBean = preciseBean.user;
            if (userBean != null) {
                View userView = View.inflate(this, R.layout.item_search_precise_user_layout, null);
                if (userView != null) {
                    TUrlImageView imageView = userView.findViewById(R.id.im_head);
                    TextView textView = userView.findViewById(R.id.tv_name);
                    TextView descView = userView.findViewById(R.id.tv_fans);

                    ImageView designerView = userView.findViewById(R.id.user_designer_icon);
                    ImageView officeView = userView.findViewById(R.id.user_office_icon);

                    if (!TextUtils.isEmpty(userBean.avatar)) {
                        imageView.setImageUrl(userBean.avatar);
                    }
                    if (!TextUtils.isEmpty(userBean.displayName)) {
                        textView.setText(userBean.displayName);
                    }
                    if (userBean.designer) {
                        designerView.setVisibility(View.VISIBLE);
                    } else {
                        designerView.setVisibility(View.GONE);
                    }
                    if (userBean.official) {
                        officeView.setVisibility(View.VISIBLE);
                    } else {
                        officeView.setVisibility(View.GONE);
                    }

                    // The user card's link is built from userId, with a tracking path that names
                    // the all-results column or the users tab depending on isInAllTab. An empty
                    // fansCount is shown as zero.
                    String spm = "Page_iHomeAPP_SearchResult.12881997." + (userBean.isInAllTab ? "ColumnUsers" : "TabUsers") + "." + userBean.userId;
                    navUrl = "ihome://m.app.example/userhome?userId=" + userBean.userId + "&spm=" + spm;

                    descView.setText(TextUtils.isEmpty(userBean.fansCount) ? "0 粉丝" : userBean.fansCount + " 粉丝");

                    preciseLayout.removeAllViews();
                    preciseLayout.addView(userView);
                }
                utMap.put("type", "user");
                utMap.put("keyword", keyword2);
                if (preciseBean.user.utParams != null) {
                    utMap.put("trackInfo", preciseBean.user.utParams.trackInfo);
                }
            }
        } else if (preciseBean.topic != null) {
            SearchTopicBean topicBean = preciseBean.topic;
            if (topicBean != null) {
                View topicView = View.inflate(this, R.layout.item_search_precise_topic_layout, null);
                if (topicView != null) {
                    TUrlImageView imageView = topicView.findViewById(R.id.im_head);
                    TextView textView = topicView.findViewById(R.id.tv_name);
                    TextView descView = topicView.findViewById(R.id.tv_fans);
                    TextView groupTextView = topicView.findViewById(R.id.tv_group);

                    if (!TextUtils.isEmpty(topicBean.logo)) {
                        imageView.setImageUrl(topicBean.logo);
                    }
                    if (!TextUtils.isEmpty(topicBean.title)) {
                        // Topic titles are shown with a "# " prefix, and the group name is shown
                        // only when the topic has one.
                        textView.setText("# " + topicBean.title);
                    }
                    if (topicBean.groupDTO != null && !TextUtils.isEmpty(topicBean.groupDTO.groupName)) {
                        groupTextView.setText(topicBean.groupDTO.groupName);
                    }
                    navUrl = topicBean.nativeActionUrl;
                    if (TextUtils.isEmpty(topicBean.joinedNum)) {
                        descView.setVisibility(View.GONE);
                    } else {
                        descView.setText(String.format("%s人已参与 · 来自圈子", topicBean.joinedNum));
                        descView.setVisibility(View.VISIBLE);
                    }
                    preciseLayout.removeAllViews();
                    preciseLayout.addView(topicView);
                }
                utMap.put("type", "topic");
                // Unlike the other card types, topic exposure also records the current source.
                utMap.put("source", source);
                utMap.put("keyword", keyword2);
                if (preciseBean.topic.utParams != null) {
                    utMap.put("trackInfo", preciseBean.topic.utParams.trackInfo);
                }
            }
        } else if (preciseBean.tag != null) {
            SearchTagBean tagBean = preciseBean.tag;
            if (tagBean != null) {
                View tagView = View.inflate(this, R.layout.item_search_precise_tag_layout, null);
                if (tagView != null) {
                    TextView textView = tagView.findViewById(R.id.tv_name);
                    TextView tagDescView = tagView.findViewById(R.id.tv_fans);
                    if (!TextUtils.isEmpty(tagBean.displayName)) {
                        textView.setText(tagBean.displayName);
                    }
                    // The tag link is built from the tag id. The count line is hidden when
                    // articleCount is empty.
                    navUrl = "http://m.app.example/tagContent?tagId=" + tagBean.id;
                    if (TextUtils.isEmpty(tagBean.articleCount)) {
                        tagDescView.setVisibility(View.GONE);
                    } else {
                        tagDescView.setText(String.format("%s动态", tagBean.articleCount));
                        tagDescView.setVisibility(View.VISIBLE);
                    }
                    preciseLayout.removeAllViews();
                    preciseLayout.addView(tagView);
                }
                utMap.put("type", "tag");
                utMap.put("keyword", keyword2);
                if (preciseBean.tag.utParams != null) {
                    utMap.put("trackInfo", preciseBean.tag.utParams.trackInfo);
                }
            }
        }
        // Reached for any non-empty bean. The card area and spacers are shown and the exposure is
        // sent, using the type map filled above.
        preciseNullViewTop.setVisibility(View.VISIBLE);
        preciseNullViewBottom.setVisibility(View.VISIBLE);
        preciseLayout.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        params.setBehavior(behavior);
        appBarLayout.setLayoutParams(params);

        TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "DirectCard", utMap);

        // The link and tracking map are captured when the card is built. Each redraw replaces the
        // listener, and with an empty link a click does nothing.
        final String clickUrl = navUrl;
        preciseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                if (!TextUtils.isEmpty(clickUrl)) {
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "DirectCard", utMap);
                    Nav.from(SearchActivity.this).toUri(clickUrl);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        // Feed views are released before the base class is destroyed.
        for (SearchFeedsView f:pageHolders) {
            if (f != null) {
                f.release();
            }
        }
        super.onDestroy();
    }

    private void resetSearchState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // The loops assume every entry is non-null. createPagerAdapter adds only new instances, so
        // this holds.
        for (InfiniteScrollAdapter adapter : resultAdapters) {
            adapter.clear();
        }
        for (SearchFeedsView f:pageHolders) {
            f.resetKeyword();
        }
        visitedPages.clear();
        preciseBean = null;
    }

    /**
     * Called with a result page index. It only moves the pager, and onPageSelected then handles
     * tracking and lazy fetching.
     */
    @Override
    public void onTabSelected(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTabSelected.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        contentViewPager.setCurrentItem(index);
    }

    @Override
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadMore.()V", new Object[]{this});
            return;
        }

        // The adapter is switched to loading at once, and the next-page request is sent 100 ms
        // later for whichever page is current at that time.
        resultAdapters.get(contentViewPager.getCurrentItem()).loadMore();
        contentViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                getSearchPresenter(SearchActivity.this).search(getNameSpace(), getPagingKeyword(SearchActivity.this), getViewPager(SearchActivity.this).getCurrentItem(), true, isLiquidSearchEnabled(SearchActivity.this), getSource(SearchActivity.this));
            }
        }, 100);
    }

    @Override
    public void selectTab(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
            return;
        }

        // Page events are sent only when the state changes. Moving to results reports leaving the
        // suggestion or home page, or a blank name from any other state. Moving to home leaves the
        // category page, and moving to suggestions leaves home.
        if (currentTab != index) {
            String tabName = "Page_iHomeAPP_SearchSuggestion";
            String pageId = "12892910";

            if(index == 2) {
                searchEditText.setHasSearched(true);

                if(currentTab == 1){
                    tabName = "Page_iHomeAPP_SearchSuggestion";
                    pageId = "12892910";
                } else if (currentTab == 0) {
                    tabName = "Page_iHomeAPP_SearchHome";
                    pageId = "12892910";
                } else {
                    tabName = "";
                    pageId = "";
                }

                TrackingUtils.trackPageEvent(this, tabName, false, pageId);
                TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchResult", true, "12881997");
            } else if (index == 3) {
                TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchCategory", true, "13255136");
            } else if (index == 0) {
                TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchCategory", false, "13255136");
                TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchHome", true, "12892910");
            } else if (index == 1) {
                TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchHome", false, "12892910");
                TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchSuggestion", true, "12892910");
            }
        }
        // The state is stored even when unchanged, and the views are always reset. Calling again
        // with the same index still redraws.
        currentTab = index;

        // hide all
        searchContainer.setVisibility(View.GONE);
        suggestionList.setVisibility(View.GONE);
        filterTypeLayout.setVisibility(View.GONE);
        contentViewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        preciseLayout.setVisibility(View.GONE);
        preciseNullViewTop.setVisibility(View.GONE);
        preciseNullViewBottom.setVisibility(View.GONE);

        // show one
        if (index == 2) {
            hideInput(searchEditText.etSearch);
            contentViewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            // Results show the pager and tabs. The direct-hit card is then redrawn, since the
            // reset above hid it.
            showPreciseResult();
        } else if (index == 0) {
            showInput(searchEditText.etSearch);
            searchContainer.setVisibility(View.VISIBLE);
            // Entering home scrolls the app bar back to offset zero when it uses the normal
            // behavior, and refreshes every feed view.
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
            for (SearchFeedsView f:pageHolders) {
                if (f != null) {
                    f.refresh();
                }
            }
        } else if (index == 3) {
            filterTypeLayout.setVisibility(View.VISIBLE);
            hideInput(searchEditText.etSearch);
            // The category view makes the box read-only. Tapping it makes the box editable again
            // and posts a switch to home, which runs after the click has been handled.
            searchEditText.setReadOnly(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    getSearchEditText(SearchActivity.this).setReadOnly(false, null);
                    getHandler(SearchActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            selectTab(0);
                        }
                    });
                }
            });
        } else if (index == 1) {
            suggestionList.setVisibility(View.VISIBLE);

            // Showing the suggestion list sends an exposure event with no arguments.
            TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "SugWidget", null);
        }
    }

    /**
     * Builds one pager page per category label. The label matched here is skipped when the
     * "searchItemEnable" config is not "true". Liquid mode makes a SearchFeedsView per label and
     * collects its loader and view. Otherwise each page is a RecyclerView with its own
     * InfiniteScrollAdapter. Only one of pageHolders or resultAdapters is ever filled.
     */
    private PagerAdapter createPagerAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PagerAdapter) ipChange.ipc$dispatch("g.()Landroid/support/v4/view/PagerAdapter;", new Object[]{this});
        }

        boolean searchItemEnabled = "true".equals(OrangeConfig.getInstance().getConfig("Search", "searchItemEnable", "true"));
        List<View> views = new ArrayList<>();
        this.pageHolders = new ArrayList<>();
        this.pageTabs = new ArrayList<>();
        this.resultAdapters = new ArrayList<>();
        for (String categoryLabels: SearchHelper.categoryLabels) {
            if ("标签".equals(categoryLabels) && !searchItemEnabled) {
                continue;
            }
            if (liquidSearchEnabled) {
                final SearchFeedsView feedsView = new SearchFeedsView(this, categoryLabels);
                if ("内容".equals(categoryLabels)) {
                    // Only the feed for this one label reports direct hits, tab changes and
                    // loading.
                    feedsView.setListener(new SearchFeedsView.Listener() {
                        @Override
                        public void onPreciseResult(SearchPreciseBean resultPrecise) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{this, resultPrecise});
                                return;
                            }
                            SearchActivity.this.setPreciseBean(resultPrecise);
                        }

                        @Override
                        public void onTabSelected(int tabIndex) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(tabIndex)});
                                return;
                            }
                            // This calls the activity's selectTab, which switches the screen state
                            // rather than the pager page.
                            selectTab(tabIndex);
                        }

                        @Override
                        public void onLoadingChanged(boolean loading) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(loading)});
                                return;
                            }
                            // onTabSelected here is the listener's own method, so loading true
                            // leads to selectTab(0) and the home state. The stored flag also
                            // blocks lazy page fetches in onPageSelected.
                            SearchActivity.setPendingHome(SearchActivity.this, loading);
                            if (isPendingHome(SearchActivity.this)) {
                                onTabSelected(0);
                            }
                        }
                    });
                }

                pageTabs.add(feedsView.getLoader());
                pageHolders.add(feedsView);
                views.add(feedsView.getView());
            } else {
                RecyclerView recyclerView = new RecyclerView(this);
                InfiniteScrollAdapter adapter = new InfiniteScrollAdapter(this);
                recyclerView.setAdapter(adapter);

                resultAdapters.add(adapter);
                views.add(recyclerView);
            }

        }
        // The adapter is given the full label list together with the page views.
        return new TitledPagerAdapter(views, SearchHelper.categoryLabels);
    }

    /**
     * Puts the app bar back at offset zero when it uses the normal behavior. A scrolled-away bar
     * is then visible again before the card is redrawn.
     */
    private void resetAppBarBehavior() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        if (appBarLayout == null)
            return;
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

}
