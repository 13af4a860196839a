/*
 * Builds and drives a picker screen that mixes photos and videos. restoreState wires the views,
 * binds the click handlers and builds the content. That content is a folder drop-down backed by
 * its own pick client, plus three tab pages hosted in a ViewPager under a tab bar with custom text
 * tabs. Changes that must reach every page, such as a new bucket or a checked item, are sent to
 * all pages, while reads and pick-mode settings go only to the page of the selected tab. The other
 * methods read fields that restoreState fills, so it must run first.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.mediapick.IMediaPickClient;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.RecyclerMediaPickClient;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.modules.pick.PickAnimationListener;
import com.taobao.android.publisher.modules.pick.PickClientListener;
import com.taobao.android.publisher.modules.pick.PickConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import app.media.AnalyticsTracker;
import app.media.FolderCellView;
import app.media.PermissionRequester2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频混合选择界面基类
 * 该类接口供tab页面的选择界面进行回调
 */
public abstract class MixtureBasePickUI extends BaseUI<MixtrueBasePickPresenter> {

    private View backButton;
    private LinearLayout dirLayout;
    private TextView dirNameText;
    private RecyclerView folderList;
    private View arrowView;
    private View dropDownLayout;
    public LinearLayout pickContentLayout;//图片选择内容布局
    /**
     * Client for the folder RecyclerView; setPickListener gives it a data source, and
     * updateBucketTags reads that source's list back as buckets.
     */
    private IMediaPickClient pickClient;
    private Animation topInAnimation;
    private Animation topOutAnimation;
    private Animation rotateDownAnimation;
    private Animation rotateUpAnimation;

    /**
     * Index here equals both the pick mode passed to createTabPage and the tab position, which
     * getCurrentPage and getPickedMedia rely on.
     */
    private List<MixturePickManager> tabPages = new ArrayList<>();
    /**
     * Each pair holds a tab title and the tag set on the tab; list order fixes tab order and must
     * match tabPages.
     */
    private List<Pair<String, String>> tabItems = new ArrayList<>();
    private ExTabLayout tabLayout;

    public MixtureBasePickUI(final BaseActivity activity) {
        super(activity);

        tabItems.add(Pair.create("全部", "all"));
        tabItems.add(Pair.create("照片", "photo"));
        tabItems.add(Pair.create("视频", "video"));
    }

    /**
     * Both permission methods delegate here, so the activity has to forward its permission results
     * to onPermissionResult for the callbacks to run.
     */
    private PermissionRequester2 permissionRequester = new PermissionRequester2();

    public void requestPermission(String perm, Runnable onSuccess, Runnable onFailure) {
        permissionRequester.requestPermission(activity, perm, onSuccess, onFailure);
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionRequester.onSinglePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.applyStatusBarStyle();
    }

    @Override
    public void restoreState(Bundle s) {
        // Order matters: bindListeners needs the views found by initViews, and initContent needs
        // the folder list and tab layout views.
        super.restoreState(s);
        //初始化控件
        initViews();
        //初始化事件
        bindListeners();
        //加载数据
        initContent();
        // Empty by default; subclasses load data here after the content exists.
        initData();
    }

    public void initViews() {
        backButton = activity.findViewById(R.id.iv_back);
        dirLayout = (LinearLayout) activity.findViewById(R.id.ll_dir);
        dirNameText = (TextView) activity.findViewById(R.id.tv_dir_name);
        folderList = (RecyclerView) activity.findViewById(R.id.rv_folder_list);
        arrowView = activity.findViewById(R.id.v_arrow);
        dropDownLayout = activity.findViewById(R.id.fl_drop_down_layout);
        pickContentLayout = (LinearLayout)activity.findViewById(R.id.ll_pick_content);
    }

    public void bindListeners() {
        backButton.setOnClickListener(clickListener);
        dirLayout.setOnClickListener(clickListener);
        dropDownLayout.setOnClickListener(clickListener);
    }

    /**
     * One listener for the back button, the folder header and the drop-down overlay, dispatched by
     * view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.iv_back == v.getId()) {
                getPresenter().onBackPressed();
            } else if (R.id.ll_dir == v.getId()) {
                // Passes true when the drop-down is currently open.
                getPresenter().setLoading
                        (dropDownLayout.getVisibility() == View.VISIBLE);
            } else if (R.id.fl_drop_down_layout == v.getId()) {
                hideFolderList();
            }
        }
    };

    public void initContent() {
        //加载动画方式,加入动画效果
        topInAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_out);
        rotateDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_down);
        rotateUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_up);

        //folder list client config
        IMediaPickClient.LayoutConfig clientConfig = new IMediaPickClient.LayoutConfig();
        clientConfig.backgroundColor = Color.BLACK;
        // One column, so the folder list shows one bucket per row.
        clientConfig.spanCount = 1;
        clientConfig.itemSpacing = 0;
        pickClient = RecyclerMediaPickClient.create(folderList);
        pickClient.setLayoutConfig(clientConfig);
        pickClient.setOnMediaItemListener(new PickClientListener() {
            @Override
            public void onItemClick(Media media, int position) {
                super.onItemClick(media, position);
                // Only bucket rows are acted on; any other item click stops here.
                if (!(media instanceof MediaBucket)) {
                    return;
                }
                getPresenter().onBucketSelected((MediaBucket)media);
            }

        });
        pickClient.registerPresenter(FolderCellView.class);

        tabLayout = (ExTabLayout) activity.findViewById(R.id.tabLayout);

        // Modes 0, 1 and 2 line up with the tabItems order.
        tabPages.add(createTabPage(0));
        tabPages.add(createTabPage(1));
        tabPages.add(createTabPage(2));

        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.contentViewPager);
        MixturePagerAdapter adapter = new MixturePagerAdapter(activity, collectTabViews(tabPages));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds tabs from the adapter; removing them lets setupTabs add
        // custom-view tabs instead.
        tabLayout.removeAllTabs();
        setupTabs();
    }

    private MixturePickManager createTabPage(int pickMode) {
        MixturePickManager page = new MixturePickManager
                .MixturePickBuilder(pickMode)
                .withContainer(new FrameLayout(activity))
                .withPresenter(getPresenter())
                .withPickUI(this)
                .build();
        return page;
    }

    private List<View> collectTabViews(List<MixturePickManager> pages) {
        List<View> tabs = new ArrayList<>();
        for (MixturePickManager page : pages) {
            tabs.add(page.getContainer());
        }
        return tabs;
    }

    private void setupTabs() {
        // i is stored as each tab view's tag, so a click can find its tab position; the first tab
        // added is selected.
        int i = 0;
        for (Pair<String, String> tag : tabItems) {
            View tabView = createTabView(tag.first, 16);
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from reading the tag or looking up the tab is printed and the
                    // click is dropped.
                    try {
                        int position = (int) v.getTag();
                        if (!tabLayout.getTabAt(position).isSelected()) {
                            tabLayout.getTabAt(position).select();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            ExTabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView).setTag(tag.second);
            tabLayout.addTab(tab);
            if (i == 0) {
                tab.select();
            }
            ++i;
        }
        // All three callbacks are empty, so page switching depends only on the pager link.
        tabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {

            }
        });
    }

    /**
     * textSize goes to setTextSize(float), which takes scaled pixels; the color state list lets
     * the text color follow the selected state.
     */
    public View createTabView(String tagTitle, int textSize) {
        AppCompatTextView textView = new AppCompatTextView(activity);

        textView.setTextColor(ContextCompat.getColorStateList(activity, R.color.pic_tabbar_item_color));

        textView.setTextSize(textSize);
        textView.setText(tagTitle);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * Sends an analytics event, slides the list in, shows the overlay, hides the back button and
     * rotates the arrow.
     */
    public void showFolderList() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(),"Button","OpenFolder",null);
        folderList.startAnimation(topInAnimation);
        dropDownLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        arrowView.startAnimation(rotateDownAnimation);
    }

    public void hideFolderList() {
        folderList.startAnimation(topOutAnimation);
        arrowView.startAnimation(rotateUpAnimation);
        // Visibility changes wait for the slide-out to end, so the overlay stays visible while it
        // animates; each call replaces the earlier listener.
        topOutAnimation.setAnimationListener(new PickAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dropDownLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
        });
    }

    public List<Media> getPickedMedia() {
        // When the tab at index 2 is selected, the selection is read from the page at index 0
        // instead.
        if (getCurrentPage().getPickMode() == 2) {
            return tabPages.get(0).getMediaPickClient().getSelectedMedia();
        }
        return getCurrentPage().getMediaPickClient().getSelectedMedia();
    }

    public List<Media> getAllMedia() {
        // Unchecked cast of the current page's data source list.
        return (List<Media>) getCurrentPage().getMediaPickClient().getDataSource().getMediaList();
    }

    /**
     * Every page loads the same bucket, so switching tabs keeps the chosen folder.
     */
    public void setBucket(MediaBucket mediaBucket) {
        for (MixturePickManager page : tabPages) {
            page.loadBucket(mediaBucket);
        }
    }

    private MixturePickManager getCurrentPage() {
        // The selected tab position is used directly as the index into tabPages.
        int position = tabLayout.getSelectedTabPosition();
        MixturePickManager manager = tabPages.get(position);
        return manager;
    }

    /**
     * The check state is sent to every page so each tab shows the same selection.
     */
    public void setMediaChecked(Media media, boolean checked) {
        for (MixturePickManager page : tabPages) {
            page.updateSelection(media, checked);
        }
    }

    public void setPickListener(MediaDataSource callback) {
        pickClient.setDataSource(callback);
    }

    /**
     * A null name is ignored and the earlier name stays.
     */
    public void setDirName(String dirName) {
        if (dirName == null) {
            return;
        }
        dirNameText.setText(dirName);
    }

    public void closeActivity() {
        activity.finish();
    }

    public void onBackPressed() {
        // An open drop-down is closed first; only when it is hidden does back reach the presenter.
        if (dropDownLayout.getVisibility() == View.VISIBLE) {
            hideFolderList();
        } else {
            getPresenter().onBackPressed();
        }
    }

    public void onPickConfigChanged(PickConfig config) {
        // Mode 0 selects MUTIP, any other value SINGLE; both this and the max count apply to the
        // current page only.
        if (config.pickMode == 0) {
            getCurrentPage().getMediaPickClient().setPickMode(IMediaPickClient.PickMode.MUTIP);
        } else {
            getCurrentPage().getMediaPickClient().setPickMode(IMediaPickClient.PickMode.SINGLE);
        }
        getCurrentPage().getMediaPickClient().setMaxCount(config.maxPickCount);
    }

    public void clearSelection() {
        // Clears nothing directly; it only asks the current page's client to refresh its items.
        getCurrentPage().getMediaPickClient().refreshItems();
    }

    /**
     * Writes per-bucket counts of the current page's selected media into each bucket's tag.
     * Example: three selected items, two from bucket 7 and one from bucket 9, give the -1 bucket
     * 3, bucket 7 gets 2, bucket 9 gets 1, and the rest get 0.
     */
    public void updateBucketTags() {
        List<Media> mediaList = getCurrentPage().getMediaPickClient().getSelectedMedia();
        List<MediaBucket> buckets = (List<MediaBucket>) pickClient.getDataSource().getMediaList();
        selectedMedia = mediaList;
        if (selectedMedia != null && buckets != null) {
            for (MediaBucket bucket : buckets) {
                // Reset first so stale counts from an earlier call do not add up.
                bucket.tag = 0;
                if (bucket.bucketId == -1) {
                    // The -1 bucket takes the full selection size, including items that are not
                    // LocalMedia.
                    bucket.tag = selectedMedia.size();
                }
                else {
                    for (Media media : selectedMedia) {
                        // Only LocalMedia carries a bucketId, so other media types never count
                        // toward a specific bucket.
                        if (media instanceof LocalMedia) {
                            if (((LocalMedia) media).bucketId == bucket.bucketId) {
                                bucket.tag = ((Integer) bucket.tag) + 1;
                            }
                        }
                    }
                }
            }

            // Redrawing happens only when both lists were non-null.
            pickClient.refreshItems();
        }
    }

    /**
     * Only updateBucketTags writes this field.
     */
    private List<Media> selectedMedia;

}
