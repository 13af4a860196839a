/*
 * Shows a picture album as a wheel of images under a title block, with the current picture's
 * author, a like animation, a position bar and sharing. The presenter is bound with fixed codes
 * and the launch parameters when the fragment lazily initialises, then calls renderFirstPage with
 * header and picture data. initGallery rotates and pads the pictures into two parallel lists,
 * skyWheel data and models, whose indexes the wheel positions use. The wheel's scroll callback
 * keeps lastScrollPos current, and the avatar, like and double-like handlers act on the model at
 * that index. A single shared state listener, subscribed per post, keeps each model's liked flag
 * and the animation in step with like changes.
 */
package com.taobao.android.homeai_gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.homeai_gallery.skywheel.ArtGalleryModel;
import com.taobao.android.homeai_gallery.skywheel.SkyWheel;
import com.taobao.android.homeai_gallery.skywheel.SkyWheelData;
import com.taobao.android.homeai_gallery.skywheel.SkyWheelListener;
import com.taobao.android.homeai_gallery.view.PureVerticalSeekBar;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.TPuHuiHTextView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.tao.util.StringUtil;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.media.ActionCallbacks;
import app.media.JumpUrlBuilder;
import app.media.ResultCallback2;
import app.media.Services2;
import app.media.StateUpdateListener;

/**
 * Serves as both the presenter's view, returning itself from getUi, and the click listener for the
 * back, avatar, like and share views.
 */
public class ArtGalleryFragment extends BaseFragment<ArtGalleryPresenter, ArtGalleryPresenter.ArtGalleryView> implements View.OnClickListener, ArtGalleryPresenter.ArtGalleryView {


    private static final String ACTIVITY_ID = "activityId";
    private static final String PIC_URL = "picUrl";
    private static final String NAMESPACE = "namespace";
    private static final String TAG = ArtGalleryFragment.class.getSimpleName();

    /**
     * Picture index used when no launch picture URL is given or none matches.
     */
    private static final int DEAFAULT_INDEX = 0;
    private TextView mPageTitle;
    private TPuHuiHTextView mIconTv;
    private TextView mSubTitleTv;
    private SkyWheel mSkyWheel;
    private TextView mNameTv;
    private TUrlImageView mAvatarImg;
    private LottieAnimationView mLottieView;
    private PureVerticalSeekBar seekBar;
    private TPuHuiHTextView mTitleTv;
    private LinearLayout mContentLl;
    private FrameLayout mErrorLl;
    /**
     * Album id from the launch bundle; reused as the wheel's id, in every tracking event and in
     * the share link.
     */
    private String mActivityId = "";

    /**
     * Kept parallel to artGalleryModelList: the same index in both lists describes the same wheel
     * item, including padded copies.
     */
    private List<SkyWheelData> layoutDataList = new ArrayList<>();
    private List<ArtGalleryModel> artGalleryModelList = new ArrayList<>();

    /* 获取参数 */
    private HashMap<String, String> mParam = new HashMap<>();

    private View rootView;
    private String mMSCode;
    private String mNamespace;

    private StateUpdateListener mStateListener;


    /**
     * Index of the currently centred wheel item in both lists; set only by onScrolling and 0 until
     * the first scroll.
     */
    private int lastScrollPos;
    private LikeRequestManager mLikeBusiness;
    /**
     * Index within the received picture array of the picture to start on; must be set before
     * initGallery, which rotates the lists around it.
     */
    private int initPicIndex = DEAFAULT_INDEX;
    private String initPicUrl = "";
    private String mFromNameSpace = "";
    private HPAnimationView animationView;
    private TUrlImageView officeIcon;
    private JSONObject data;
    private String title;
    private String subTitle;
    /**
     * Being static, it is shared by every instance; initGallery overwrites it with the latest
     * received items.
     */
    private static JSONArray picArray = new JSONArray();
    private JSONArray imgsArray = new JSONArray();

    /**
     * Copies the arguments into the new fragment before it is attached, so they are ready when the
     * presenter is bound.
     */
    public static ArtGalleryFragment newInstance(Bundle bundle) {
        ArtGalleryFragment artGalleryFragment = new ArtGalleryFragment();
        artGalleryFragment.setParams(bundle);
        return artGalleryFragment;
    }

    private void setParams(Bundle bundle) {
        for (String key : bundle.keySet()) {
            // Each value is read as a String, so a non-String bundle value is stored as null; the
            // whole map is later passed to the presenter.
            mParam.put(key, bundle.getString(key));
        }
        try {
            // Decoded so that it can be compared with the plain picUrl values in getPicInitIndex;
            // any exception here leaves the remaining fields at their defaults.
            initPicUrl = URLDecoder.decode(bundle.getString(PIC_URL, ""));
            mFromNameSpace = bundle.getString(NAMESPACE, "");
            mActivityId = bundle.getString(ACTIVITY_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_art_gallery, container, false);
        mLikeBusiness = new LikeRequestManager(getContext());
        initView(rootView);
        return rootView;
    }

    /**
     * Fills the header views from one JSON object, keeping title and subTitle for sharing; a null
     * object leaves the header untouched.
     */
    private void initTitle(JSONObject data) {
        if (data == null) {
            return;
        }
        mPageTitle.setText(data.getString("pageTitle"));
        mIconTv.setText(data.getString("iconText"));
        title = data.getString("title");
        subTitle = data.getString("subTitle");
        setTitleText(data.getString("title"));
        mSubTitleTv.setText(data.getString("subTitle"));
    }

    /**
     * Builds both lists from the picture array, rotated so that the picture before the start
     * picture comes first and the start picture sits at wheel position 1, then pads short lists
     * and hands the data to the wheel.
     */
    private void initGallery(JSONArray picArray) {
        try {
            this.picArray = picArray;
            imgsArray.clear();
            // Start of the rotation: for 5 pictures and initPicIndex 2, it begins at (2 - 1 + 5) %
            // 5 = 1, giving order 1, 2, 3, 4, 0; with initPicIndex 0 it begins at 4, giving 4, 0,
            // 1, 2, 3.
            for (int i = (initPicIndex - 1 + this.picArray.size()) % this.picArray.size(); i < this.picArray.size(); i++) {
                SkyWheelData skyWheelData = new SkyWheelData();
                ArtGalleryModel galleryModel = JSON.parseObject(String.valueOf(this.picArray.getJSONObject(i)), ArtGalleryModel.class);
                skyWheelData.mWidth = galleryModel.width;
                skyWheelData.mHeight = galleryModel.height;
                skyWheelData.mPicUrl = galleryModel.picUrl;
                skyWheelData.itemId = galleryModel.postId;
                layoutDataList.add(skyWheelData);
                artGalleryModelList.add(galleryModel);
                initListener(galleryModel);
            }
            // Appends the pictures skipped by the first loop, from index 0 up to the rotation
            // start, so every picture appears exactly once before padding.
            for (int i = 0; i < (initPicIndex - 1 + this.picArray.size()) % this.picArray.size(); i++) {
                SkyWheelData skyWheelData = new SkyWheelData();
                ArtGalleryModel galleryModel = JSON.parseObject(String.valueOf(this.picArray.getJSONObject(i)), ArtGalleryModel.class);
                skyWheelData.mWidth = galleryModel.width;
                skyWheelData.mHeight = galleryModel.height;
                skyWheelData.mPicUrl = galleryModel.picUrl;
                skyWheelData.itemId = galleryModel.postId;
                layoutDataList.add(skyWheelData);
                artGalleryModelList.add(galleryModel);
                initListener(galleryModel);
            }

            // Padding runs after subscriptions, so the copies it adds share the subscriptions of
            // the entries they copy and create none of their own.
            precheck(layoutDataList, artGalleryModelList);
            mSkyWheel.setData(layoutDataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sets the like animation for whichever entry is current without playing it: full progress
        // for liked, zero otherwise.
        if (artGalleryModelList.get(lastScrollPos).liked) {
            mLottieView.setProgress(1f);
        } else {
            mLottieView.setProgress(0f);
        }
    }

    /**
     * Repeats existing entries so the wheel gets at least four items: 1 picture becomes 5 entries,
     * 2 become 4 (0,1,0,1), 3 become 4 (0,1,2,0); 4 or more are left as they are. Both lists get
     * the same copies so their indexes stay aligned.
     */
    private void precheck(List<SkyWheelData> skyWheelData, List<ArtGalleryModel> artGalleryModelList) {
        switch (skyWheelData.size()) {
            case 1:
                for (int i = 0; i < 4; i++) {
                    skyWheelData.add(skyWheelData.get(0));
                    artGalleryModelList.add(artGalleryModelList.get(0));
                }
                break;
            case 2:
                skyWheelData.add(skyWheelData.get(0));
                skyWheelData.add(skyWheelData.get(1));
                artGalleryModelList.add(artGalleryModelList.get(0));
                artGalleryModelList.add(artGalleryModelList.get(1));
                break;
            case 3:
                skyWheelData.add(skyWheelData.get(0));
                artGalleryModelList.add(artGalleryModelList.get(0));
                break;
        }
    }

    /**
     * Lazily creates one StateUpdateListener shared by all posts, then subscribes it for this
     * model's post id and target type.
     */
    private void initListener(ArtGalleryModel galleryModel) {
        // Reusing the same listener means one like event updates every matching entry through one
        // loop, rather than once per subscription.
        if(mStateListener == null){
            mStateListener = new StateUpdateListener() {
                @Override
                public void onStateUpdate(String event, final Object data) {
                    try {
                        JSONObject dataS = (JSONObject) data;
                        String id = dataS.getString("id");
                        String type = dataS.getString("type");
                        String state = dataS.getString("isLiked");

                        // Every entry matching both id and type is updated, so padded copies of
                        // the same post change together.
                        for(int i=0; i<artGalleryModelList.size(); i++){
                            ArtGalleryModel artGalleryModel = artGalleryModelList.get(i);
                            if (TextUtils.equals(id, artGalleryModel.postId)
                                    && TextUtils.equals(type, artGalleryModel.targetType)) {
                                artGalleryModel.liked = Boolean.parseBoolean(state);
                                // Only the centred entry touches the animation: a new like plays
                                // it once without looping, an unlike resets it to the start.
                                if(lastScrollPos == i){
                                    if(artGalleryModel.liked){
                                        mLottieView.playAnimation();
                                        mLottieView.loop(false);
                                    }else{
                                        mLottieView.setProgress(0f);
                                    }
                                }
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // Called once for each picture entry built in initGallery.
        LikeRequestManager.subscribeLike(galleryModel.postId, galleryModel.targetType, mStateListener);
    }


    /**
     * Looks up the views, wires their listeners and adds a centred, initially hidden loading
     * animation to the root, which must therefore be a ViewGroup.
     */
    private void initView(final View rootView) {
        rootView.findViewById(R.id.icon_back).setOnClickListener(this);
        animationView = LoadingViewFactory.createLoadingView(getContext());
        RelativeLayout.LayoutParams pamr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //添加居中属性
        pamr.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        animationView.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(animationView, pamr);
        mContentLl = (LinearLayout) rootView.findViewById(R.id.content_ll);
        mErrorLl = (FrameLayout) rootView.findViewById(R.id.error_ll);
        mPageTitle = (TextView) rootView.findViewById(R.id.page_title);
        mIconTv = (TPuHuiHTextView) rootView.findViewById(R.id.icon_tv);
        mTitleTv = (TPuHuiHTextView) rootView.findViewById(R.id.title);
        mSubTitleTv = (TextView) rootView.findViewById(R.id.sub_title);

        mSkyWheel = (SkyWheel) rootView.findViewById(R.id.sky_wheel);
        mSkyWheel.setActivityId(getActivityId());
        // Wheel callbacks drive the author area, like state, position bar, navigation and
        // double-tap liking.
        mSkyWheel.setmScrollViewListener(new SkyWheelListener() {
            @Override
            public void onScrolling(int position, final float persent) {
                // Stores the position before any handler reads it; the following lines refresh the
                // author name, avatar, badge and like state for that entry.
                lastScrollPos = position;
                mNameTv.setText(artGalleryModelList.get(lastScrollPos).authorName);
                mAvatarImg.setImageUrl(artGalleryModelList.get(lastScrollPos).avatar);
                showOfficeIcon(artGalleryModelList.get(lastScrollPos));
                mLottieView.cancelAnimation();
                if(artGalleryModelList.get(lastScrollPos).liked){
                    mLottieView.setProgress(1f);
                }else{
                    mLottieView.setProgress(0f);
                }
                // Maps the wheel position back to the picture index, undoing the rotation: with 5
                // entries and initPicIndex 0, wheel position 2 gives (2 + 0 - 1 + 5) % 5 = 1.
                position = (position + initPicIndex - 1 + artGalleryModelList.size()) % artGalleryModelList.size();
                float progress = 0;
                // Progress is a percentage of size - 1 steps, shifted by one step in the direction
                // of persent: with size 5, mapped position 1 and persent -0.5, progress is (1 + 1
                // - 0.5) * 100 / 4 = 37.5.
                if(persent < 0) {
                    progress = (float) ((position + 1f + persent) * 100.0 / (artGalleryModelList.size() - 1));
                }else if(persent > 0) {
                    progress = (float) ((position - 1f + persent) * 100.0 / (artGalleryModelList.size() - 1));
                }else if(Float.compare(persent,-0f) > 0){
                    progress = (float) ((position - 1f) * 100.0 / (artGalleryModelList.size() - 1));
                }else if(Float.compare(persent,-0f) == 0 ){
                    progress = (float) ((position + 1f) * 100.0 / (artGalleryModelList.size() - 1));

                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onItemSelected(int position) {
                // Opens the tapped post's own page and records the click with album and post ids.
                Nav.from(getContext()).toUri(artGalleryModelList.get(position).postUrl);
                HashMap<String, String> args = new HashMap<>();
                args.put("album_id", getActivityId());
                args.put("content_id", artGalleryModelList.get(position).postId);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_Album", "ContentCard", args);
            }

            @Override
            public void onScrollFinished() {
                HashMap<String, String> args = new HashMap<>();
                args.put("album_id", getActivityId());
                args.put("content_id", artGalleryModelList.get(lastScrollPos).postId);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_Album", "DoubleLike", args);
                // A double-like only ever adds a like; on an already liked entry it records the
                // event and changes nothing.
                if(!artGalleryModelList.get(lastScrollPos).liked){
                    mLottieView.performClick();
                }
            }
        });
        mNameTv = (TextView) rootView.findViewById(R.id.gallery_name);
        mAvatarImg = (TUrlImageView) rootView.findViewById(R.id.gallery_avatar);
        mAvatarImg.setOnClickListener(this);
        seekBar = rootView.findViewById(R.id.gallery_seekbar);
        seekBar.setColor(Color.parseColor("#F0F0F0"), Color.parseColor("#4A4A4A"));
        // The bar only reflects the wheel position and cannot be dragged to scroll it.
        seekBar.setDragable(false);

        mLottieView = rootView.findViewById(R.id.gallery_like);
        mLottieView.setAnimation(R.raw.like_lottie);
        mLottieView.setOnClickListener(this);
        officeIcon = rootView.findViewById(R.id.office_icon);
        rootView.findViewById(R.id.icon_share).setOnClickListener(this);

    }

    /**
     * Shows the first tag's image as a badge only for official authors whose first tag has a
     * non-empty image; the name then gets one line instead of two to make room.
     */
    private void showOfficeIcon(ArtGalleryModel artGalleryModel) {
        if (artGalleryModel == null || !artGalleryModel.official || artGalleryModel.tags == null || artGalleryModel.tags.size() == 0 || TextUtils.isEmpty(artGalleryModel.tags.get(0).img)) {
            mNameTv.setMaxLines(2);
            officeIcon.setVisibility(View.GONE);
        } else {
            mNameTv.setMaxLines(1);
            officeIcon.setVisibility(View.VISIBLE);
            officeIcon.setImageUrl(artGalleryModel.tags.get(0).img);
        }
    }

    /**
     * 设置文案，被省略时去掉后面的字符
     */
    private void setTitleText(String titleText) {
        Layout layout = mTitleTv.getLayout();
        System.out.println("layout是" + layout);
        // The listener is registered before the text is set so it sees the layout that follows; it
        // is never removed, and returns early once it has trimmed once.
        mTitleTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean firstLayout = true;
            @Override
            public void onGlobalLayout() {
                if (!firstLayout) {
                    return;
                }
                Layout layout = mTitleTv.getLayout();
                System.out.println("layout2是" + layout);

                if (mTitleTv != null && layout != null) {
                    int lineCount = layout.getLineCount();

                    // When the last line shows no ellipsis the text fits; firstLayout stays true,
                    // so later layouts are checked again.
                    if (layout.getEllipsisCount(lineCount - 1) == 0) { //无省略显示，不需要处理
                        return;
                    }
                    String text = mTitleTv.getText().toString();

                    // Keeps the text up to the ellipsis start reported for the last line and sets
                    // it back, which triggers another layout that the firstLayout flag then skips.
                    String substring = text.substring(0, layout.getEllipsisStart(lineCount - 1));
                    mTitleTv.setText(substring);
                    firstLayout = false;
                }
            }
        });
        mTitleTv.setText(titleText);

    }


    /**
     * Fixed request code and namespace passed to the presenter on every bind, including the error
     * retry.
     */
    private void initParams() {
        mMSCode = "2019080801";
        mNamespace = "artGallery";
        mPageTitle.setText("");
    }

    private void initPresenter() {
        getPresenter().bind(mMSCode, mNamespace, mParam);
    }

    @Override
    public ArtGalleryPresenter createPresenter() {
        return new ArtGalleryPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initParams();
        initPresenter();
    }

    @Override
    public ArtGalleryPresenter.ArtGalleryView getUi() {
        return this;
    }

    @Override
    public void renderFirstPage(JSONArray data) {
        mContentLl.setVisibility(View.VISIBLE);
        mErrorLl.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = data.getJSONObject(0);
            JSONObject jsonObject1 = jsonObject.getJSONArray("items").getJSONObject(0);

            JSONObject jsonObject2 = data.getJSONObject(1);
            JSONArray items = jsonObject2.getJSONArray("items");

            initTitle(jsonObject1);
            // The start index must be found before initGallery, which uses it to rotate the lists.
            initPicIndex = getPicInitIndex(items);
            initGallery(items);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void renderNextPage(JSONArray data) {

    }

    public void showLoadMoreError() {

    }

    @Override
    public void showLoading() {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        // Loops until hideLoading cancels it.
        animationView.loop(true);
    }

    @Override
    public void hideLoading() {
        animationView.setVisibility(View.GONE);
        animationView.cancelAnimation();
    }

    @Override
    public void showLoadMoreEnd(boolean hasFooter) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {
        // Swaps content for a network error view whose tap rebinds the presenter with the same
        // code, namespace and parameters.
        mContentLl.setVisibility(View.GONE);
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().bind(mMSCode, mNamespace, mParam);
            }
        }, "");
        mErrorLl.setVisibility(View.VISIBLE);
        // Clears any earlier error view so repeated failures do not stack them.
        mErrorLl.removeAllViews();
        mErrorLl.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("album_id", getActivityId());
        // Paired with onSupportInvisible: the boolean marks the album page as entered here and
        // left there, both tagged with the album id.
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Detail_Album", true,"13232515",params);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("album_id", getActivityId());
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Detail_Album", false,"13232515", params);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // The back icon closes the whole host activity.
        if (id == R.id.icon_back) {
            getActivity().finish();
        } else if (id == R.id.gallery_avatar) {
            Nav.from(getContext()).toUri(artGalleryModelList.get(lastScrollPos).profileUrl);
            HashMap<String, String> args = new HashMap<>();
            args.put("album_id", getActivityId());
            args.put("content_id", artGalleryModelList.get(lastScrollPos).postId);
            args.put("author_id", artGalleryModelList.get(lastScrollPos).authorId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_Album", "User", args);
        }else if (id == R.id.gallery_like) {
            // Without a user id, login is requested instead; its start callback re-dispatches this
            // same click, so the like is retried through this branch again.
            if(TextUtils.isEmpty(Services2.getSystemEnv().getUserId())){ //未登录
                IHomeLogin.getInstance().loginWithCallbackAndFlag(true, new ActionCallbacks() {
                    @Override
                    public void start() {
                        view.performClick();
                    }

                    @Override
                    public void stop() {

                    }

                    @Override
                    public void reset() {

                    }
                }, true);
                return;
            }
            // A user forbidden from all actions cannot add a like, but can still remove one.
            if (IHomeLogin.getInstance().isForbiddenAll() && !artGalleryModelList.get(lastScrollPos).liked) {
                HomeToast.makeTextWithDuration(getContext(), getContext().getResources().getString(R.string.forbidden_operation), 1820).show();
                return;
            }
            // Stops any running animation before the request; the liked flag and animation change
            // only through the subscribed state listener, as the request callbacks here are empty.
            if (mLottieView.isAnimating()) {
                mLottieView.cancelAnimation();
            }
            // An unliked entry calls addLike2, a liked one calls addLikeRequest, both with the
            // post id and target type of the centred entry.
            if(!artGalleryModelList.get(lastScrollPos).liked){
                mLikeBusiness.addLike2(artGalleryModelList.get(lastScrollPos).postId, artGalleryModelList.get(lastScrollPos).targetType, null, new ResultCallback2() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(Object o) {

                    }
                });
            }else{
                mLikeBusiness.addLikeRequest(artGalleryModelList.get(lastScrollPos).postId, artGalleryModelList.get(lastScrollPos).targetType, null, new ResultCallback2() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(Object o) {

                    }
                });
            }
            HashMap<String, String> arg = new HashMap<String, String>();
            arg.put("album_id", getActivityId());
            arg.put("content_id", artGalleryModelList.get(lastScrollPos).postId);
            // Mode is "1" when the centred entry's liked flag is set when this line runs,
            // otherwise "0".
            arg.put("mode", artGalleryModelList.get(lastScrollPos).liked? "1" :"0");
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_Album", "Like", arg);
        } else if (id == R.id.icon_share) { //分享图集
            try{
                ShareContent shareContent = new ShareContent();
                shareContent.title = title;
                shareContent.description = subTitle;
                JSONArray shareImages = getShareImages();
                // Uses the first unique picture as the share cover; an empty list throws here and
                // is caught, skipping the share but still recording the click below.
                shareContent.imageUrl = shareImages.getJSONObject(0).getString("image");
                // The shared link is built from the album id alone.
                shareContent.url = JumpUrlBuilder.buildJumpUrl(mActivityId);
                shareContent.businessId = "ihome_gallery";
                Map<String, Object> templateParams = new HashMap<String, Object>();
                templateParams.put("title", title);
                templateParams.put("desc", subTitle);
                // Counts each picture once, without the padded copies.
                templateParams.put("total", shareImages.size());
                templateParams.put("images", shareImages);
                shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
                shareContent.templateParams = templateParams;
                ShareBusiness.share(getActivity(), shareContent);
            }catch (Exception e){
                e.printStackTrace();
            }
            HashMap<String, String> arg = new HashMap<String, String>();
            arg.put("album_id", getActivityId());
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Detail_Album", "Share", arg);
        }
    }

    /**
     * 测量View的宽高
     */
    public static int[] unDisplayViewSize(View view, int specMode) {
        // Measures a view that is not laid out and returns its measured width and height; the
        // width spec takes the caller's specMode as its mode, the height spec is unspecified with
        // size 0.
        int[] displayViewSize = new int[2];
        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, specMode);
        int childhightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.measure(childWidthMeasureSpec, childhightMeasureSpec);
        displayViewSize[0] = view.getMeasuredWidth();
        displayViewSize[1] = view.getMeasuredHeight();
        return displayViewSize;
    }

    /**
     * Returns the first index whose picUrl equals the decoded launch URL, or 0 when the URL is
     * empty, nothing matches or an item cannot be read.
     */
    private int getPicInitIndex(JSONArray data) {
        if (StringUtil.isEmpty(initPicUrl)) {
            return DEAFAULT_INDEX;
        } else {
            try {
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(data.getJSONObject(i).getString("picUrl"), initPicUrl)) {
                        return i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DEAFAULT_INDEX;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private String getActivityId() {
        return mActivityId;
    }

    /**
     * Like getImages, but skips the padded copies, which reuse earlier references.
     */
    private JSONArray getShareImages() {
        return getImages(new LinkedHashSet<>(artGalleryModelList));
    }

    /**
     * Includes the padded copies, so for one picture it returns five entries.
     */
    public JSONArray getImages() {
        return getImages(artGalleryModelList);
    }

    /**
     * Builds one image object per model with a non-empty picUrl, in the collection's iteration
     * order; null models and empty URLs are skipped, and a null collection gives an empty array.
     */
    private static JSONArray getImages(Collection<ArtGalleryModel> models) {
        JSONArray images = new JSONArray();
        if (models != null) {
            for (ArtGalleryModel categoryModel : models) {
                if (categoryModel != null && !TextUtils.isEmpty(categoryModel.picUrl)) {
                    JSONObject w = new JSONObject();
                    w.put("image", categoryModel.picUrl);
                    w.put("width", categoryModel.width);
                    w.put("height", categoryModel.height);
                    images.add(w);
                }
            }
        }
        return images;
    }
}
