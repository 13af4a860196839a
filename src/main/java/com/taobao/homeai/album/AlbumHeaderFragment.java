/*
 * Shows an album page: a header with title, subtitle, author avatar, nickname and action, edit or
 * follow controls, above a two-tab pager holding a content feed and an image feed. Both feeds are
 * built from the same launch parameters and differ only by their "type" value. When the content
 * feed's first page arrives, its "extra" object overwrites the header fields and decides whether
 * edit controls or the follow button are shown. StateHub listeners are registered in
 * onLazyInitView and removed in onDestroyView; they handle album title changes, album removal,
 * album content changes and follow changes. Tapping an image opens a gallery preview, and the
 * index it returns scrolls the image feed back into place.
 */
package com.taobao.homeai.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.liquid.activity.v2.Constants;
import com.taobao.android.cmykit.liquid.activity.v2.LiquidFragmentV2;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.nav.Nav;
import app.media.StateHub;
import com.taobao.homeai.R;
import com.taobao.homeai.album.gallery.GalleryConfig;
import com.taobao.homeai.album.gallery.GalleryObject;
import com.taobao.homeai.album.gallery.MediaItem;
import com.taobao.homeai.album.gallery.MediaItemExt;
import com.taobao.homeai.album.mtop.AlbumBusiness;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.utils.ImagePreviewUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.feature.features.RoundFeature;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.Liquid;
import app.media.ResultCallback2;
import app.media.StateUpdateListener;

/**
 * Acts as its own presenter Ui, but the three Ui callbacks near the end are empty, so header data
 * comes only from launch parameters and feed extras.
 */
public class AlbumHeaderFragment extends BaseFragment<AlbumPresenter, AlbumPresenter.Ui> implements View.OnClickListener, AlbumPresenter.Ui {

    /**
     * Toast text shown when the account is fully forbidden; only the action and edit buttons check
     * for this.
     */
    private static final String FORBID_TIP = "你的账号有违规行为，暂无法操作";
    /**
     * Created in initImageFeed but attached to the content feed's layout container, and only once,
     * on its first reset response; the flag below stops a second attach on later refreshes.
     */
    private CommentStatePlugin commentStatePlugin;
    private boolean isAddCommentStatePlugin;
    /**
     * String copies of the launch Bundle. They seed the header and are copied into both feed
     * requests and the gallery parameters; initHeader removes "userId" before any copy is made.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    private View mRootView;
    private AppBarLayout mAppBarLayout;
    private CollapsibleToolbar mToolbar;
    private LiquidFragmentV2 mContentFragment;
    private LiquidFragmentV2 mImageFragment;
    private ArrayList<LiquidFragmentV2> mTabFragments = new ArrayList<>();
    private ArrayList<String> mTabTitles = new ArrayList<>();
    private TextView mTitle;
    private TextView mSubtitle;
    private TPImageView mAvatar;
    private TPImageView mAvatarLabel;
    private TextView mUserNick;
    /**
     * This and the next two URLs are set only by updateExtraToUI, so they stay null until the
     * content feed has answered once.
     */
    private String mActionUrl;
    private String mToolbarActionUrl;
    private String mAuthorUrl;
    /**
     * Filled from the feed extra; used for follow and unfollow requests and to match incoming
     * follow events.
     */
    private String mUserId;
    private boolean mShowActionBtn;
    /**
     * Set from the feed extra and afterwards changed only by newFollowStateListener; the follow
     * request callbacks redraw from it without changing it.
     */
    private boolean mFollowed;
    private TextView mActionBtn;
    private TextView mFollowView;
    private TextView mToolbarTitle;
    private String mAlbumId;
    private View mToolbarBackBtn;
    private View mToolbarEditBtn;
    /**
     * Set by an album "manager" event and consumed by onSupportVisible, which reloads both feeds
     * once.
     */
    private boolean mNeedRefresh = false;
    private ViewPager mViewPager;
    private ExTabLayout mTabLayout;

    /**
     * The Bundle is stored before any view exists, and onCreateView reads it, so a fragment made
     * without this factory starts with an empty map.
     */
    public static AlbumHeaderFragment newInstance(Bundle params) {
        AlbumHeaderFragment fragment = new AlbumHeaderFragment();
        fragment.setParams(params);
        return fragment;
    }

    /**
     * Bundle.getString returns null for non-string values, so such keys are kept with a null
     * value.
     */
    private void setParams(Bundle params) {
        for (String key : params.keySet()) {
            mParam.put(key, params.getString(key));
        }
    }

    /**
     * Order matters: initHeader removes "userId" and sets mAlbumId before initTabArea copies
     * mParam into the feed parameters.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_album_header, container, false);
        initHeader(mRootView);
        initTabArea(mRootView);
        setUpAppbarLayout();
        return mRootView;
    }

    private void initHeader(View view) {
        mTitle = view.findViewById(R.id.album_header_title);
        mSubtitle = view.findViewById(R.id.album_header_subtitle);
        mAvatar = view.findViewById(R.id.avatar);
        // Clips the avatar image to a round shape.
        mAvatar.addFeature(new RoundFeature());

        mUserNick = view.findViewById(R.id.user_nick);
        mToolbarTitle = view.findViewById(R.id.toolbar_title);
        mActionBtn = view.findViewById(R.id.action_btn);
        mActionBtn.setOnClickListener(this);
        mFollowView = view.findViewById(R.id.follow_btn);
        mFollowView.setOnClickListener(this);
        // Stays hidden until updateExtraToUI decides between the follow button and the edit
        // controls.
        mFollowView.setVisibility(View.GONE);
        view.findViewById(R.id.avatar_container).setOnClickListener(this);

        if (mParam.containsKey("title")) {
            mTitle.setText(mParam.get("title"));
            mToolbarTitle.setText(mParam.get("title"));
        }
        if (mParam.containsKey("subtitle")) {
            mSubtitle.setText(mParam.get("subtitle"));
        }
        if (mParam.containsKey("avatar")) {
            mAvatar.setImageUrl(mParam.get("avatar"));
        }

        if (mParam.containsKey("displayName")) {
            mUserNick.setText(mParam.get("displayName"));
        }
        mAvatarLabel = view.findViewById(R.id.avatar_label);

        // Runs before the feeds copy mParam, so neither feed request nor the gallery parameters
        // carry the launch "userId"; mUserId comes only from the feed extra.
        mParam.remove("userId");
        mAlbumId = mParam.get("albumId");

        mToolbarBackBtn = view.findViewById(R.id.toolbar_back_btn);
        mToolbarBackBtn.setOnClickListener(this);
        mToolbarEditBtn = view.findViewById(R.id.toolbar_edit_btn);
        mToolbarEditBtn.setOnClickListener(this);
        mToolbarTitle = view.findViewById(R.id.toolbar_title);
    }

    /**
     * initImageFeed must run here because it creates commentStatePlugin, which the content feed's
     * response decoration attaches later.
     */
    private void initTabArea(View view) {
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.contentViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        initContentFeed();
        initImageFeed();

        // Clearing first means a recreated view holds exactly the two new feed fragments instead
        // of appending to the old ones.
        mTabFragments.clear();
        mTabTitles.clear();
        mTabTitles.add("全部");
        mTabTitles.add("图集");
        mTabFragments.add(mContentFragment);
        mTabFragments.add(mImageFragment);

        // A freshly inflated pager has no adapter, so this branch runs on each onCreateView.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return mTabFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mTabFragments.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTabTitles.get(position);
                }

                // Returning the fragment's current index by identity keeps existing pages on
                // notifyDataSetChanged; a fragment no longer in the list gets POSITION_NONE, so
                // the adapter drops it.
                @Override
                public int getItemPosition(@NonNull Object object) {
                    for (int i = 0; i < mTabFragments.size(); i++) {
                        if (object == mTabFragments.get(i)) {
                            return i;
                        }
                    }
                    return POSITION_NONE;
                }
            });
            // With two tabs this keeps both feed pages alive once created, so switching tabs does
            // not rebuild them.
            mViewPager.setOffscreenPageLimit(mTabTitles.size());
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(ExTabLayout.Tab tab) {
                    // Reports the tab name and whether the switch came from a tap ("click") or a
                    // swipe ("slide").
                    if (tab == null) return;
                    Map<String, String> properties = new HashMap<>();
                    properties.put("tabname", tab.getText().toString());
                    if (mTabLayout.isClicked(tab)) {
                        properties.put("mode", "click");
                    } else {
                        properties.put("mode", "slide");
                    }
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_UserAlbum", "tabSwitch", properties);
                }

                @Override
                public void onTabUnselected(ExTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(ExTabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * The collapsible toolbar receives every app bar offset change, so it can react as the header
     * scrolls away.
     */
    private void setUpAppbarLayout() {
        mAppBarLayout = mRootView.findViewById(R.id.appbar_layout);
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mAppBarLayout.addOnOffsetChangedListener(mToolbar);
    }

    private void initContentFeed() {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(mParam);
        params.put("type", "content");
        // The content feed passes RunningMode.EAGER, whereas the image feed uses the overload
        // without a mode.
        mContentFragment = LiquidFragmentV2.newInstance("2019121001", params, "albumContent", Constants.RunningMode.EAGER);
        mContentFragment.setEmptyViewDecoration(new LiquidFragmentV2.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull LiquidFragmentV2 fragment) {
                View view = ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "https://img.alicdn.com/tfs/TB1CMNwnxD1gK0jSZFsXXbldVXa-308-470.png");
                view.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return view;
            }
        });
        mContentFragment.setErrorViewDecoration(new LiquidFragmentV2.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createErrorView(@NonNull LiquidFragmentV2 liquidFragmentV2) {
                // The retry action on the network error view reloads the content feed's first
                // page.
                View view = ErrorViewFactory.networkErrorView(getContext(), v -> mContentFragment.requestFirstPage(), null);
                view.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return view;
            }
        });
        mContentFragment.setResponseExtraDecoration(new LiquidFragmentV2.ResponseExtraDecoration() {
            @Override
            public void onResponseExtra(@NonNull JSONObject extra, boolean reset) {
                // Only reset responses update the header; these are the first page or a refresh.
                // Later pages are ignored here.
                if (reset) {
                    if (!isAddCommentStatePlugin ){
                        // The flag is set even when no container exists, so the plugin is attached
                        // at most once per fragment instance.
                        if (mContentFragment != null && mContentFragment.getLayoutContainer() != null) {
                            mContentFragment.getLayoutContainer().addPlugin(commentStatePlugin);
                        }
                        isAddCommentStatePlugin = true;
                    }

                    // The header data sits under the nested "extra" key; when it is absent
                    // getJSONObject gives null, and updateExtraToUI returns at once.
                    updateExtraToUI(extra.getJSONObject("extra"));
                }
            }
        });
    }

    private void initImageFeed() {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(mParam);
        params.put("type", "image");
        // The plugin needs a Context, so it is built here at view creation and not at field
        // initialisation.
        commentStatePlugin = new CommentStatePlugin(getContext());
        mImageFragment = LiquidFragmentV2.newInstance("2019121001", params, "albumImage");
        mImageFragment.setOnTapDecoration(new LiquidFragmentV2.OnTapDecoration() {
            @Override
            public void onTap(@NonNull View containerView, @NonNull Object[] tapArgs, @Nullable BaseCell cell) {
                // Only the "showPhotoBrowse" tap is handled. The gallery is opened before
                // tracking, so a failure while building the tracking map cannot block it.
                if ("showPhotoBrowse".equals(tapArgs[0])) {
                    jumpGallery(cell);
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("post_id", cell.l.getString("postId"));
                        map.put("image_id", cell.l.getString("id"));
                        if (cell.l.containsKey("utParams")) {
                            // Added after post_id and image_id, so a utParams entry with either
                            // key overrides the value set above.
                            map.putAll(cell.l.getObject("utParams", Map.class));
                        }
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_UserAlbum", "Image", map);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });
        mImageFragment.setEmptyViewDecoration(new LiquidFragmentV2.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull LiquidFragmentV2 fragment) {
                View view = ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "https://img.alicdn.com/tfs/TB1CMNwnxD1gK0jSZFsXXbldVXa-308-470.png");
                view.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return view;
            }
        });
        mImageFragment.setErrorViewDecoration(new LiquidFragmentV2.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createErrorView(@NonNull LiquidFragmentV2 liquidFragmentV2) {
                View view = ErrorViewFactory.networkErrorView(getContext(), v -> mImageFragment.requestFirstPage(), null);
                view.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return view;
            }
        });
    }

    /**
     * Listeners and the album exposure call run on lazy init; onDestroyView removes the same four
     * listeners.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        StateHub.getInstance().registerListener("album", "update", mStateListener);
        StateHub.getInstance().registerListener("album", "remove", mStateListener);
        StateHub.getInstance().registerListener("album", "manager", mStateListener);
        StateHub.getInstance().registerListener("follow", "follow", newFollowStateListener);
        new AlbumBusiness(null, "exposeBusiness").expose(mAlbumId, "album");
    }

    /**
     * Handles album events. The event payload is parsed from its string form as JSON, and an event
     * counts only if its "albumId" matches mAlbumId, ignoring case.
     */
    private StateUpdateListener mStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String category, Object event) {
            if (TextUtils.isEmpty(category)) {
                return;
            }
            JSONObject data = JSONObject.parseObject(event.toString());
            String albumId = data.getString("albumId");
            if (category.equalsIgnoreCase("update")) {
                if (!TextUtils.isEmpty(albumId) && albumId.equalsIgnoreCase(mAlbumId)) {
                    // 判断是否修改了相册的标题
                    mTitle.setText(data.getString("title"));
                    // Both header and collapsed toolbar titles change, so they stay equal.
                    mToolbarTitle.setText(data.getString("title"));
                }

            } else if (category.equalsIgnoreCase("remove")) {
                if (!TextUtils.isEmpty(albumId) && albumId.equalsIgnoreCase(mAlbumId)) {
                    // 关闭当前页面
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                }
            } else if (category.equalsIgnoreCase("manager")) {
                // 帖子有更新
                if (!TextUtils.isEmpty(albumId) && albumId.equalsIgnoreCase(mAlbumId)) {
                    // The reload is not done here; it is flagged and happens the next time this
                    // fragment becomes visible.
                    mNeedRefresh = true;
                }
            }
        }
    };

    /**
     * Reports page visibility. A pending refresh is posted 500 ms later, and the flag is cleared
     * at once so a second visibility change does not reload again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Detail_UserAlbum", true,"13767055");
        if (mNeedRefresh) {
            if (mRootView != null ) {
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshFeeds();
                    }
                },500);
            }
            mNeedRefresh = false;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Detail_UserAlbum", false,"13767055");
    }

    /**
     * Removes the listeners added in onLazyInitView and releases the comment plugin's
     * registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StateHub.getInstance().unregisterListener("album", "update", mStateListener);
        StateHub.getInstance().unregisterListener("album", "remove", mStateListener);
        StateHub.getInstance().unregisterListener("album", "manager", mStateListener);
        if (newFollowStateListener != null) {
            StateHub.getInstance().unregisterListener("follow", "follow", newFollowStateListener);
        }
        if (commentStatePlugin != null ) {
            commentStatePlugin.unregister(getContext());
        }
    }

    /**
     * Dispatches by view id. The action, edit and avatar clicks each navigate to a URL taken from
     * the feed extra and record a click event carrying the album id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_btn) {
            getActivity().onBackPressed();
        } else if (id == R.id.action_btn) {
            if (IHomeLogin.getInstance().isForbiddenAll()) {
                HomeToast.makeText(getContext(), FORBID_TIP).show();
                return;
            }
            Nav.from(getContext()).withFragment(this)
                    .toUri(mActionUrl);
            HashMap<String, String> map = new HashMap<>();
            map.put("album_id", mAlbumId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_UserAlbum", "EditContents", map);
        } else if (id == R.id.toolbar_edit_btn) {
            if (IHomeLogin.getInstance().isForbiddenAll()) {
                HomeToast.makeText(getContext(), FORBID_TIP).show();
                return;
            }
            Nav.from(getContext()).withFragment(this)
                    .toUri(mToolbarActionUrl);
            HashMap<String, String> map = new HashMap<>();
            map.put("album_id", mAlbumId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_UserAlbum", "Edit", map);
        } else if (id == R.id.avatar_container) {
            Nav.from(getContext()).withFragment(this)
                    .toUri(mAuthorUrl);
            HashMap<String, String> map = new HashMap<>();
            map.put("album_id", mAlbumId);
            map.put("user_id", mUserId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_UserAlbum", "userDetail", map);
        } else if (id == R.id.follow_btn) {
            // An empty session id counts as logged out. The same follow or unfollow choice is then
            // registered as a login callback and made only after login.
            String token = IHomeLogin.getInstance().getSid();
            //未登录
            if (TextUtils.isEmpty(token)) {
                Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        if (mFollowed) {
                            showUnFollowDialog();
                        } else {
                            sendFollowRequest();
                        }
                    }
                }, null);
            } else {// 已经登录
                if (mFollowed) {
                    showUnFollowDialog();
                } else {
                    sendFollowRequest();
                }
            }
        }
    }

    /**
     * Sends an unfollow request directly through FollowBusiness and shows no dialog. On success it
     * redraws the button from mFollowed, which this method does not change; errors are ignored.
     */
    private void showUnFollowDialog() {
        FollowBusiness followBusiness = new FollowBusiness(getContext());
        followBusiness.removeFollow(mUserId, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {
            @Override
            public void onError(ApiResponse2<FollowResponseData> o) {

            }

            @Override
            public void onSuccess(ApiResponse2<FollowResponseData> response) {
                updateFollowUI();
            }
        });
    }

    /**
     * Moves the redraw onto the UI thread and skips it if the activity has been destroyed before
     * the runnable runs.
     */
    private void updateFollowUI() {
        if(_mActivity != null ) {
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(_mActivity == null || _mActivity.isDestroyed()){
                        return;
                    }
                    updateFollowBtn(mFollowed);
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the icon gets its minimum size as
     * bounds. The followed state shows only the icon, with no text and a transparent background;
     * the unfollowed state restores the text and the rounded background.
     */
    private void updateFollowBtn(boolean followed) {
        if (followed) {
            Drawable drawable = getResources().getDrawable(R.drawable.my_home_icon_followed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mFollowView.setText("");
            mFollowView.setBackgroundResource(0);
            mFollowView.setBackgroundColor(0x00000000);
            mFollowView.setCompoundDrawables(null, drawable, null, null);
        } else {
            mFollowView.setText("关注");
            mFollowView.setCompoundDrawables(null, null, null, null);
            mFollowView.setBackgroundResource(R.drawable.album_follow_round_rect);
        }
    }

    /**
     * Sends a follow request for mUserId; success redraws the button from mFollowed, and errors
     * are ignored.
     */
    private void sendFollowRequest() {
        FollowBusiness followBusiness = new FollowBusiness(getContext());
        followBusiness.addFollow(mUserId, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {
            @Override
            public void onError(ApiResponse2<FollowResponseData> o) {

            }

            @Override
            public void onSuccess(ApiResponse2<FollowResponseData> response) {
                updateFollowUI();
            }
        });
    }

    public void fillHeadArea() {
    }

    public void showErrorView() {
    }

    public void hideErrorView() {
    }

    @Override
    public AlbumPresenter createPresenter() {
        return new AlbumPresenter();
    }

    @Override
    public AlbumPresenter.Ui getUi() {
        return this;
    }

    /**
     * Header texts change only when title, subtitle, avatar and displayName are all non-empty; if
     * avatar is missing, for example, the launch values stay shown. getBooleanValue yields false
     * for missing keys, so an extra without "showActionBtn" selects the follow button.
     */
    private void updateExtraToUI(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String title = jsonObject.getString("title");
        String subtitle = jsonObject.getString("subtitle");
        String avatar = jsonObject.getString("avatar");
        String displayName = jsonObject.getString("displayName");
        mActionUrl = jsonObject.getString("actionUrl");
        String actionText = jsonObject.getString("actionText");
        mShowActionBtn = jsonObject.getBooleanValue("showActionBtn");
        mToolbarActionUrl = jsonObject.getString("editUrl");
        mAuthorUrl = jsonObject.getString("authorUrl");
        mUserId = jsonObject.getString("userId");
        mFollowed = jsonObject.getBooleanValue("followed");
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(displayName)) {
            mTitle.setText(title);
            mToolbarTitle.setText(title);
            mSubtitle.setText(subtitle);
            mAvatar.setImageUrl(avatar);
            mUserNick.setText(displayName);
            if (jsonObject.getBooleanValue("official")) {
                mAvatarLabel.setImageUrl("https://gw.alicdn.com/tfs/TB1hPoME4D1gK0jSZFyXXciOVXa-300-160.png");
                mAvatarLabel.setVisibility(View.VISIBLE);
            } else {
                mAvatarLabel.setVisibility(View.INVISIBLE);
            }
        }
        // This visibility is provisional; the next block overrides it. For example, with
        // actionText "x", a non-empty actionUrl and showActionBtn false, the button ends
        // INVISIBLE.
        if (TextUtils.isEmpty(actionText) || TextUtils.isEmpty(mActionUrl)) {
            mActionBtn.setVisibility(View.GONE);
        } else {
            mActionBtn.setVisibility(View.VISIBLE);
            mActionBtn.setText(actionText);
        }
        // When showActionBtn is true, the action and toolbar edit buttons show and follow is
        // hidden. Otherwise both are INVISIBLE, keeping their space, and the follow button shows
        // the current state.
        if (mShowActionBtn) {
            mActionBtn.setVisibility(View.VISIBLE);
            mToolbarEditBtn.setVisibility(View.VISIBLE);
            mFollowView.setVisibility(View.GONE);
        } else {
            mActionBtn.setVisibility(View.INVISIBLE);
            mToolbarEditBtn.setVisibility(View.INVISIBLE);
            mFollowView.setVisibility(View.VISIBLE);
            updateFollowBtn(mFollowed);
        }
    }

    /**
     * Builds the gallery request from the image feed's loaded cells. currentIndex is the tapped
     * cell's position as reported by the feed, and totalNum counts only cells that pass the
     * "album_image" check and enter mediaList.
     */
    private void jumpGallery(BaseCell cell) {
        try {
            GalleryObject galleryObject = new GalleryObject();
            galleryObject.config = new GalleryConfig();
            galleryObject.config.bizType = "tagpics";
            galleryObject.config.currentIndex = mImageFragment.findPositionByCell(cell);

            galleryObject.config.instanceId = "tag_altas_browser";
            galleryObject.config.totalNum = 0;
            galleryObject.config.title = mTitle.getText().toString();
            galleryObject.mediaList = new ArrayList<>();
            for (int index = 0; index < mImageFragment.getAllCells().size(); index++) {
                BaseCell tempCell = mImageFragment.getAllCells().get(index);
                if (!tempCell.b.equals("album_image")) continue;
                galleryObject.config.totalNum++;
                MediaItem mediaItem = new MediaItem();
                mediaItem.ext = new MediaItemExt();
                mediaItem.type = "pic";
                mediaItem.url = tempCell.l.getString("image");
                mediaItem.ext.id = tempCell.l.getString("id");
                mediaItem.ext.postId = tempCell.l.getString("postId");
                mediaItem.ext.postUrl = tempCell.l.getString("clickUrl");
                mediaItem.anchors = tempCell.l.getJSONArray("anchors");
                galleryObject.mediaList.add(mediaItem);
            }

            // Carries the feed's last page parameter and a copy of mParam with type "image", the
            // same parameters the image feed was built with.
            galleryObject.msCode = "2019121001";
            galleryObject.page = mImageFragment.getLastPageParam();
            galleryObject.param = new JSONObject();
            galleryObject.param.putAll(mParam);
            galleryObject.param.put("type", "image");

            // The object is serialized and parsed back so the preview receives a plain JSONObject;
            // request code 122 is the one onActivityResult checks. Any failure is reported as a
            // custom event with the exception message.
            ImagePreviewUtils.openPreview(this, com.alibaba.fastjson.JSON.parseObject(JSON.toJSONString(galleryObject)), 122);
        } catch (Exception e) {
            TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", e.getMessage(), null);
        }
    }

    /**
     * Scrolls both feeds to the top, shows progress and re-requests page one. The content feed's
     * reset response then refreshes the header through its extra decoration.
     */
    private void refreshFeeds() {
        mContentFragment.scrollToTop();
        mImageFragment.scrollToTop();
        mContentFragment.showProgress();
        mContentFragment.requestFirstPage();
        mImageFragment.showProgress();
        mImageFragment.requestFirstPage();
    }

    /**
     * Handles only a successful result with request code 122. The returned index is read through
     * its string form, so "5" scrolls the image feed to position 5; unparseable values are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && 122 == requestCode && null != data) {
            Serializable currentImageIndex = data.getSerializableExtra("currentImageIndex");
            if (null != currentImageIndex && mImageFragment != null) {
                try {
                    mImageFragment.scrollToPosition(Integer.parseInt(currentImageIndex.toString()));
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Expects a JSONObject payload and compares "U_ID" with mUserId, ignoring case, so every event
     * is ignored until the feed extra sets mUserId. A "mode" of "1" marks followed; any other
     * value marks unfollowed.
     */
    private StateUpdateListener newFollowStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String s, Object o) {
            if (!"follow".equalsIgnoreCase(s)) {
                return;
            }
            if (o instanceof JSONObject) {
                String mode = ((JSONObject) o).getString("mode");
                if (mUserId != null && mUserId.equalsIgnoreCase(((JSONObject) o).getString("U_ID"))) {
                    mFollowed = "1".equals(mode);
                    // Redraws the button directly, with no hop to the UI thread, unlike
                    // updateFollowUI.
                    updateFollowBtn(mFollowed);
                }
            }
        }
    };
}
