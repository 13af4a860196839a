/*
 * Runs a barcode-scanning screen for a host Fragment: it builds the header buttons, a viewfinder
 * child fragment, an optional remote banner and anti-fake overlays, and passes camera preview
 * frames to a ScancodeController. The host wires the collaborators through the setters, then calls
 * init, onCreate and onCreateView, then the lifecycle methods; setRectParams needs the root view
 * and viewfinder fragment that onCreateView creates. The handlePreviewFrame flag, set by
 * startPreview and cleared by stopPreview and onPreResult, decides whether frames reach the
 * controller, while the throttled dark-frame check runs on every frame. Lottery decode results
 * arrive in handleResult, which may navigate, send a location-tagged tracking event and notify the
 * LifecycleManager.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.taobao.util.LogUtil;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.lottery.SimpleMaDecoder;
import com.alibaba.android.lottery.SimpleResult;
import com.alibaba.fastjson.JSONException;
import com.etao.feimagesearch.adapter.UTAdapter;
import com.etao.feimagesearch.intelli.IntelliDetectManger;
import com.etao.feimagesearch.ui.preview.PreviewManager2;
import com.etao.imagesearch.component.preview.AlbumImageVO;
import com.etao.imagesearch.component.preview.DefaultPreviewListener;
import com.etao.imagesearch.component.preview.PreviewManager;
import com.taobao.android.nav.Nav;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.android.task.Coordinator;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.homeai.R;
import com.taobao.location.client.TBLocationCallback;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.intf.Phenix;
import com.taobao.runtimepermission.CropWindow;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.DataBoardConfig;
import com.taobao.taobao.scan.camera.CameraManager;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.antifake.ui.BlueStarFlowerFragment;
import com.taobao.taobao.scancode.antifake.ui.BlueStarProgressBarFragment;
import com.taobao.taobao.scancode.gateway.object.ScanTypeConfig;
import com.taobao.taobao.scancode.gateway.object.ScanViewType;
import com.taobao.taobao.scancode.gateway.object.ScancodeBannerInfo;
import com.taobao.taobao.scancode.gateway.object.ScancodeBannerRequest;
import com.taobao.taobao.scancode.gateway.util.ScancodeController;
import com.taobao.taobao.scancode.gateway.util.PreviewCallbacks;
import com.taobao.taobao.scancode.gateway.util.ScanFeatureSwitch;
import com.taobao.taobao.scancode.history.activity.ScanHistoryActivity;
import com.taobao.taobao.scancode.history.object.ScanList;
import com.taobao.taobao.scancode.huoyan.util.ToastUtils;
import com.taobao.taobao.scancode.lottery.ScanResultListener;
import com.taobao.taobao.scancode.scanactivity.activity.ScanActivityDetailFragment;
import com.taobao.uikit.component.Banner;
import com.taobao.uikit.component.IndicatorView;
import com.taobao.uikit.component.LoopViewPager;
import com.ut.mini.UTAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.TabBarHolder;
import app.media.CustomToast;
import app.media.ScreenUtil;
import app.media.AppLogger;
import app.media.ResultListener;
import tb.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.LifecycleManager;
import app.media.ImageUtil2;
import app.media.DecodeFeatures;
import app.media.UrlWormholeDecoder;
import app.media.ScanHistoryStore;
import app.media.NetworkUtils2;
import app.core.PageTracker2;

/**
 * Receives three kinds of callbacks on one object: detection-manager events (onPrepared,
 * onPreResult, onDetectAppear, onDetectDisappear), preview start and stop requests, and lottery
 * decode results through handleResult; all of them share the handlePreviewFrame flag and the
 * ScancodeController.
 */
@Keep
public class CaptureViewController implements IntelliDetectManger.IntelliDetectCallback,
    PreviewCallbacks, ScanResultListener {

  /**
   * Request code that decodeQRFromAlbum passes to startActivityForResult; onActivityResult handles
   * only results that carry this code.
   */
  protected static final int REQUEST_CODE_GET_ALBUM_4_DECODE = 1;
  /**
   * setPageName picks this or PAGE_NAME_ACTIVITY from isScanActivity, and getPageName falls back
   * to it when pageName is empty.
   */
  public static final String PAGE_NAME_DEFAULT = "ScanHome";
  public static final String PAGE_NAME_ACTIVITY = "HuoyanPark";
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private static final String TAG = "CaptureCodeFragmentV2";

  /**
   * Receives frames, rects, lottery switches and the detect manager. onResume, onPause,
   * handleResult and the frame and rect paths call it without a null check, so it must be set
   * before those run.
   */
  private ScancodeController mScanController;

  private TabBarHolder.TabBarController mTabBarController;
  private Camera.Size mPreviewSize;
  private SoundPool mSoundPool;
  private CameraManager mCameraManager;
  /**
   * Set to FRIEND only when scanMode is qrPreset. In every other case it stays null and is passed
   * to the viewfinder fragment as null.
   */
  private ScanViewType mCurrentScanViewType;

  private CharSequence callbackAction;
  /**
   * Once true, the network-restored toast in updateHisView is not shown again by this controller
   * instance.
   */
  private boolean showNetworkErrTip = false;
  private ScanViewFragmentV2 scanViewFragment;

  String pageName = PAGE_NAME_DEFAULT;
  private String helpUrl = "";
  /**
   * Parsed from the "scancodeHelp" remote config as a string. updateScanHelpView hides the help
   * button only when the value is exactly "false".
   */
  private String isHelp = "true";
  private int countdown = 12;
  /**
   * Minimum gap in milliseconds between two dark-frame checks. The default is 1000 and the
   * "dark_check_interval" remote config can override it.
   */
  private long mDarkCheckInterval = 1000;
  private HashMap<String, String> mFestivalArgs = null;
  private String activityId;
  private String desc;
  private View mAlbumView;
  private boolean isScanActivity;
  private ScanActivityDetailFragment scanActivityDetailFragment;
  private ScanTypeConfig scanMode;
  private IntelliDetectManger mDetectManger;
  private LifecycleManager scancodeGlobalState;

  /**
   * Protocol-relative base for the lottery award page. handleResult adds parameters with "&", so
   * any replacement URL from remote config must already contain a query string.
   */
  private final String DEFAULT_MAIN_URL = "//market.m.taobao.com/apps/market/lotteryscanaward/index.html?wh_weex=true&agComeFrom=scan";

  /**
   * Read from the camera on the first frame. A value of zero or less means it has not been read
   * yet.
   */
  private int mPreviewFormat;
  private Banner mBanner;
  private View mRootView;

  Fragment mFragment;


  /**
   * Base URL that handleResult uses. initLotteryConfig replaces it with the "main_award_url"
   * config value and keeps the default when that key is missing.
   */
  private String mainAwardUrl = DEFAULT_MAIN_URL;

  /**
   * Fourth toggle passed to setEnableLottery; it is on unless the config value of "enable_double"
   * is something other than "1".
   */
  private boolean enableDmDouble = true;

  /**
   * Counts calls to updateViewSize that had a tab bar controller. The count is raised before the
   * check, so calls 1 to 10 try to read the tab bar and the 11th call returns at once.
   */
  private int mMaxGetTabBarCount = 0;

  /**
   * Holds only the host fragment. The other collaborators come later through the setters, before
   * init and onCreate.
   */
  public CaptureViewController(Fragment fragment) {
    this.mFragment = fragment;
  }

  /**
   * Call after setScanMode, because the view type is chosen from scanMode. It also sets the page
   * name, which needs the fragment to have an activity.
   */
  public void init() {
    initScanViewType();
  }

  public void setIsScanActivity(boolean isScanActivity) {
    this.isScanActivity = isScanActivity;

  }

  public void setCallbackAction(String callbackAction) {
    this.callbackAction = callbackAction;
  }

  public void setTabBarController(TabBarHolder.TabBarController tabBarController) {
    this.mTabBarController = tabBarController;
  }

  public void setCameraManager(CameraManager cameraManager) {
    this.mCameraManager = cameraManager;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   * Works in either order: onStart passes a manager it creates to the controller, and this setter
   * does the same when the manager already exists.
   */
  public void setScanController(ScancodeController scanController) {
    mScanController = scanController;
    // 后置更新detectManager
    if (mDetectManger != null) {
      mScanController.setIntelliDetectManger(mDetectManger);
    }

  }

  public void setScanMode(ScanTypeConfig scanMode) {
    this.scanMode = scanMode;
  }

  /**
   * The order matters. initLotteryConfig passes its toggles to the controller only when the
   * controller is already set, and startPreview turns on frame handling before any frame arrives.
   */
  public void onCreate() {
    Log.e("CaptureCodeFragmentV2", "onCreate");
    setPageName();
    initLotteryConfig();
    initSoundPool();
    startPreview();
  }

  public void setFestivalArgs(HashMap<String, String> festivalArgs) {
    this.mFestivalArgs = festivalArgs;
  }

  public HashMap<String, String> getFestivalArgs(){
    return mFestivalArgs;
  }

  /**
   * Stores the root view that every later findViewById uses, then builds the views. After that it
   * either hides the banner or requests its content, depending on the feature switch. Errors in
   * the banner step are printed and not thrown.
   */
  public void onCreateView(View view){
    this.mRootView = view;

    if(mScanController != null) {
      mScanController.setRootView(mRootView);
    }

    initViews();

    try
    {
      if (!DecodeFeatures.isBannerV2Enabled())
      {
        hideBannerV2();
        AppLogger.log("Hide old bannerV2");
        return;
      }
      addBannerV2();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Used when the banner feature is off, so the layout's banner slot stays collapsed.
   */
  private void hideBannerV2() {
    mBanner = (Banner)this.mRootView.findViewById(R.id.banner_scan_v2);
    mBanner.setVisibility(View.GONE);
  }

  /**
   * Shows the banner at a size scaled from the dimension resources, then sends a remote request
   * for its entries. The pages are built only in the success callback, so until that callback runs
   * the banner is visible but has no adapter.
   */
  private void addBannerV2() {
    mBanner = (Banner) this.mRootView.findViewById(R.id.banner_scan_v2);
    mBanner.setVisibility(View.VISIBLE);
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBanner.getLayoutParams();
    layoutParams.width = (int) ImageUtil2.scaleSize(mFragment.getContext(),
        mFragment.getResources().getDimension(R.dimen.ad_banner_w));
    layoutParams.height = (int) ImageUtil2.scaleSize(mFragment.getContext(),
        mFragment.getResources().getDimension(R.dimen.ad_banner_viewpager_h));
    mBanner.setLayoutParams(layoutParams);
    ScancodeBannerRequest scancodeBannerRequest = new ScancodeBannerRequest();
    scancodeBannerRequest.bizType = "scancodeBannerInfo";
    RemoteBusiness.build(scancodeBannerRequest).addListener(new IRemoteBaseListener() {
      @Override
      public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        try {
          // A response with no data object leaves the banner as it is and builds no pages.
          if (response.getDataJsonObject() == null) {
            return;
          }
          JSONObject json = response.getDataJsonObject();
          JSONArray infos = null;
          try {
            // A missing "infos" key, or a value that is not an array, leaves infos null, and the
            // method then returns early.
            infos = (JSONArray) json.get("infos");
          } catch (Throwable e) {

          }

          if (infos == null || infos.length() <= 0) {
            return;
          }

          final List<ScancodeBannerInfo> list = new ArrayList<ScancodeBannerInfo>();
          // All entries are parsed inside one try. An entry missing pic, link or id ends the loop
          // but keeps the entries already parsed: if the third of five entries fails, the list
          // holds two.
          try {
            for (int j = 0; j < infos.length(); j++) {
              JSONObject subjson = infos.getJSONObject(j);
              ScancodeBannerInfo info = new ScancodeBannerInfo();
              info.pic = subjson.getString("pic");
              info.link = subjson.getString("link");
              info.id = subjson.getString("id");
              list.add(info);
            }
          } catch (Throwable t) {

          }
          if (list.size() <= 0) {
            return;
          }
          final List<ImageView> views = new ArrayList<ImageView>();

          for (int k = 0; k < list.size(); ++k) {
            final ScancodeBannerInfo info = list.get(k);
            // Builds one ImageView per entry, in list order, so the index of a view matches the
            // index of its entry in list.
            final ImageView imageView = new ImageView(mFragment.getContext());
            imageView.setBackgroundColor(0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            // The image loads asynchronously. The listener sets the bitmap only from the final
            // drawable, not an intermediate one.
            Phenix.instance().with(Globals.getApplication()).load(info.pic).succListener(new ResultListener<ImageEvent>() {
              @Override
              public boolean onHappen(ImageEvent successEvent) {
                return applyImage((ImageSuccessEvent) successEvent);
              }

              public boolean applyImage(ImageSuccessEvent event) {
                // Returns true when there is no drawable or it is intermediate, and returns false
                // only when the final drawable has no bitmap.
                if (event.getDrawable() != null && !event.isIntermediate()) {
                  Bitmap loadedBitmap = event.getDrawable().getBitmap();
                  if (loadedBitmap == null) {
                    return false;
                  } else {
                    imageView.setImageBitmap(loadedBitmap);

                  }
                }

                return true;
              }
            }).fetch();
            // Captured for the click handler. The tracking label is 1-based, so the third page
            // reports "bannerclick3".
            final int position = k;
            imageView.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                TBS.Event.ctrlClicked(PAGE_NAME_DEFAULT, CT.Button, "bannerclick" + (position + 1),
                    "spm=a211br.9612298.2." + (position + 1) + ",activityId=" + info.id);
                Nav.from(mFragment.getActivity()).toUri(info.link);
              }
            });
            views.add(imageView);
          }
          mBanner.setVisibility(View.VISIBLE);
          mBanner.setRatio(0.2631579f);
          mBanner.setAutoScroll(true);


          // The inflated layout supplies the looping pager and its indicator. The pager gets the
          // same scaled size as the banner itself.
          final View view = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.layout_scan_banner_v2, null);
          LoopViewPager mViewPager = (LoopViewPager) view.findViewById(R.id.viewpager);

          ViewGroup.LayoutParams mlayoutParams = mViewPager.getLayoutParams();
          mlayoutParams.width = (int) ImageUtil2.scaleSize(mFragment.getContext(),
              mFragment.getResources().getDimension(R.dimen.ad_banner_w));
          mlayoutParams.height = (int) ImageUtil2.scaleSize(mFragment.getContext(),
              mFragment.getResources().getDimension(R.dimen.ad_banner_viewpager_h));
          mViewPager.setLayoutParams(mlayoutParams);
          mViewPager.setId(R.id.viewpager);

          final IndicatorView indicator = (IndicatorView) view.findViewById(R.id.indicator);
          indicator.setId(R.id.indicator);
          indicator.setFocusColor(Color.WHITE);
          indicator.setRadius(5);

          mBanner.setLayout(view);

          // Sends the exposure event for the first entry once, before any page change. Later
          // exposures come from onPageSelected.
          HashMap<String, String> properties = new HashMap<String, String>();
          String spm = "a211br.9612298.2.1";
          properties.put("spm", spm);
          properties.put("id", list.get(0).id);
          ScanMainFragment.showEventTrack("Page_ScanHome", "Show-Huodong1", properties);
          mViewPager.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // The page index looks up list directly, which works because views and list share the
            // same order. It also moves the indicator to that index.
            public void onPageSelected(int index) {
              HashMap<String, String> properties = new HashMap<String, String>();
              String spm = "a211br.9612298.2." + (index + 1);
              properties.put("spm", spm);
              properties.put("id", list.get(index).id);
              ScanMainFragment.showEventTrack("Page_ScanHome", "Show-Huodong" + (1 + index), properties);
              indicator.setIndex(index);
            }
          });
          // The adapter hands out the ImageView instances built above instead of creating new
          // ones. instantiateItem adds an instance to the container and destroyItem removes the
          // same instance.
          mBanner.setAdapter(new PagerAdapter() {
            public int getCount() {
              return views.size();
            }

            public boolean isViewFromObject(View arg0, Object arg1) {
              return arg0 == arg1;
            }

            public Object instantiateItem(ViewGroup container, int position) {
              container.addView(views.get(position));
              return views.get(position);
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
              container.removeView(views.get(position));
            }
          });


        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Request errors are ignored, so the banner keeps the size and visibility set before the
      // request.
      public void onError(int i, MtopResponse response, Object o) {

      }

      @Override
      public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

      }
    }).startRequest();
  }

  /**
   * When textType is 1, the view is added to the activity content at full size. For any other
   * value the view is detached from its parent; a null view, or one without a parent, is left
   * alone.
   */
  public void changeChildrenView(View view, int textType) {
    if (textType == 1) {
      mFragment.getActivity().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      if (view != null && view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
    }
  }


  /**
   * Chooses between two ways of sizing the preview rect. The measured path runs only when
   * DecodeFeatures.useMeasuredRect is on; otherwise the display-metrics path runs.
   */
  private void setRectParams() {
    if (!DecodeFeatures.useMeasuredRect()) {
      setRectParamsV2();
      return;
    }
    try {
      // An UNSPECIFIED spec with size 0 lets each view report the size it wants, not the size it
      // was given by layout.
      int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      if (scanViewFragment != null && mRootView != null) {
        View viewfinderView = scanViewFragment.getViewfinderMain();
        if (viewfinderView != null) {
          viewfinderView.measure(width, height);
          int viewfinderMeasuredWidth = viewfinderView.getMeasuredWidth();
          int viewfinderMeasuredHeight = viewfinderView.getMeasuredHeight();
          int rectLeft = 0;
          int rectTop = 0;

          mRootView.measure(width, height);
          // The larger dimension becomes the width and the smaller the height, so the rect is
          // always landscape. Measured at 1080x2340, the rect is (0,0,2340,1080).
          int screenWidth = Math.max(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
          int screenHeight = Math.min(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
          mScanController.cameraPreviewRect = new Rect(rectLeft, rectTop, screenWidth, screenHeight);
          String logStr = "rectLeft:" + rectLeft + ",rectTop:" + rectTop + ",screenWidth:" + screenWidth + ",screenHeight:" + screenHeight;
          String logStr1 = "viewfinderMeasuredWidth:" + viewfinderMeasuredWidth + ",viewfinderMeasuredHeight:" + viewfinderMeasuredHeight;
          // Stores the larger of the viewfinder's two measured dimensions. This path does not set
          // viewfinderRect.
          mScanController.viewfinderHuoyanViewWidth = viewfinderMeasuredWidth > viewfinderMeasuredHeight ? viewfinderMeasuredWidth : viewfinderMeasuredHeight;
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Builds the landscape preview rect from the display metrics, then reads the viewfinder's
   * on-screen rect.
   */
  private void setRectParamsV2() {
    try {
      if (scanViewFragment != null && mRootView != null) {
        final View viewfinderView = scanViewFragment.getViewfinderMain();
        if (viewfinderView != null) {
          int rectLeft = 0;
          int rectTop = 0;
          // For example, metrics of 1080x2340 give a cameraPreviewRect of (0,0,2340,1080),
          // whatever the device orientation.
          DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(mRootView.getContext());
          int screenWidth = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
          int screenHeight = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
          AppLogger.log("get window size: [%s,%s]", screenWidth, screenHeight);
          mScanController.cameraPreviewRect = new Rect(rectLeft, rectTop, screenWidth, screenHeight);
          // Before the first layout the visible rect can be all zeros. In that case the read is
          // tried once more in a runnable posted to the viewfinder, which runs after the pending
          // layout pass.
          boolean success = updateViewFinderRect(viewfinderView);
          if (!success) {
            viewfinderView.post(new Runnable() {
              @Override
              public void run() {
                try {
                  updateViewFinderRect(viewfinderView);
                } catch (Throwable t) {
                  AppLogger.logError(t, "get viewfinder rect error");
                }
              }
            });
          }
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * @return 如果获取到的viewfinder的position数据是无效的，则返回false，有效返回true
   */
  private boolean updateViewFinderRect(View viewfinderView) {
    // Sets viewfinderRect even when the rect is not valid. The return value only tells the caller
    // whether to retry.
    Rect rect = new Rect();
    viewfinderView.getGlobalVisibleRect(rect);
    mScanController.viewfinderRect = rect;
    AppLogger.log("get viewfinder rect: " + rect.toString());

    // For example, a rect of (100,300,980,1180) gives 880 by 880, and 880 is stored as
    // viewfinderHuoyanViewWidth.
    int rw = rect.right - rect.left;
    int rh = rect.bottom - rect.top;
    mScanController.viewfinderHuoyanViewWidth = rw > rh ? rw : rh;
    AppLogger.log("get viewfinder width: " + mScanController.viewfinderHuoyanViewWidth);
    return rect.right > 0 && rect.bottom > 0;
  }

  /**
   * Recomputes the rects whenever focus changes, because layout may have settled since onResume.
   */
  public void onWindowFocusChanged(boolean hasFocus) {
    setRectParams();
  }

  /**
   * Runs in this order: the global state resumes, decode counters reset and frame handling is
   * enabled, the rects are recomputed, the album preview is shown and the feature toggles are
   * refreshed. An exception stops the remaining steps and is only printed.
   */
  public void onResume() {
    try {
      if (scancodeGlobalState != null) {
        scancodeGlobalState.onResume();
      }
      resumed();
      setRectParams();
      showAlbumPreview();
      DecodeFeatures.Toggle.refresh();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates a new detect manager on every start and gives it to the controller. Its root view goes
   * into detect_manger_container unless the detect view is switched off. Nothing happens if no
   * controller has been set.
   */
  public void onStart() {
    try {
      if(mScanController != null){
        mScanController.isFragmentStarted = true;
        mDetectManger =  IntelliDetectManger.createForSys(mFragment.getContext(), this);
        mScanController.setIntelliDetectManger(mDetectManger);
        if (!ScanFeatureSwitch.isDetectViewDisabled() && mDetectManger != null) {
          View detectMangerRootView = mDetectManger.getRootView();
          if (detectMangerRootView != null) {
            ViewGroup container = (ViewGroup) mRootView.findViewById(R.id.detect_manger_container);
            container.addView(detectMangerRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          }
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  /**
   * Reverses onStart: clears the started flag, removes the detect view, destroys the manager and
   * detaches it from the controller. Any exception here is swallowed.
   */
  public void onStop() {
    try {
      if(mScanController != null) {
        mScanController.isFragmentStarted = false;
      }
      if(mDetectManger != null) {
        View detectMangerRootView = mDetectManger.getRootView();
        ViewGroup container = (ViewGroup) mRootView.findViewById(R.id.detect_manger_container);
        if (container != null) {
          container.removeView(detectMangerRootView);
        }
        mDetectManger.onDestroy();
        mScanController.removeIntelliDetectManger();
      }
    }catch (Exception e){

    }
  }

  /**
   * Shows album thumbnails anchored to the album button, 36dp to the left. Tapping a thumbnail
   * sends its file path, orientation and URI string to the controller to decode.
   */
  private void showAlbumPreview() {
    if(mFragment == null || mFragment.getActivity() == null || mAlbumView == null) return;
    PreviewManager2.showPreview(mFragment.getActivity(), mAlbumView, - ImageUtil2.dpToPx(mFragment.getContext(), 36), 0, PreviewManager.Direction.down, new DefaultPreviewListener() {
      @Keep
      public void onClick(AlbumImageVO vo) {
        UTAdapter.pageClickEvent(PAGE_NAME_DEFAULT, "PhotoClick");
        Uri uri = vo.imgUri;
        // A thumbnail without a URI is ignored, and no decode starts.
        if (uri == null) {
          return;
        }
        String path = uri.toString();
        mScanController.performDecodeFromPath(vo.imgFilePath, vo.getOrientation(), path, mFragment.getActivity());
      }

      @Keep
      @Override
      public void onShow(AlbumImageVO vo){
        UTAdapter.pageClickEvent(PAGE_NAME_DEFAULT, "PhotoView");
        super.onShow(vo);
      }
    });
  }

  /**
   * Drops the tab bar reference and releases the sound pool. Any failure here is swallowed.
   */
  public void onDestroy() {
    try {
      mTabBarController = null;
      if (mSoundPool != null) {
        mSoundPool.release();
      }
    }catch (Throwable t){

    }
  }

  /**
   * Resets the task count and the decode-success flag so that a resumed session can decode again,
   * then turns frame handling back on.
   */
  private void resumed() {
    mScanController.setTaskCount(0);
    mScanController.setDecodeSuccess(false);

    // 开始preview
    startPreview();
  }

  public void onPause() {
    try {
      if (scancodeGlobalState != null) {
        scancodeGlobalState.onPause();
      }
      paused();
      stopPreview();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Also resets the controller's task count, so work counted before the pause does not carry over.
   */
  private void paused() {
    // Clear the greyData cache of SimpleMaDecode(Java)
    SimpleMaDecoder.sGreyData = null;
    mScanController.setTaskCount(0);
  }

  /**
   * A cancelled pick restarts the preview that decodeQRFromAlbum stopped. A successful pick leaves
   * the preview stopped while the chosen image is decoded.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
    if (requestCode == REQUEST_CODE_GET_ALBUM_4_DECODE) {
      if (resultCode != Activity.RESULT_OK) {
        startPreview();
        return;
      }
      TBS.Event.ctrlClicked(pageName, CT.Button, "choosepic");
      handleGetAlbum4Decode(data, context);
    }
  }

  /**
   * Shows the anti-fake container. While it is visible, its touch listener consumes every touch,
   * so touches do not reach the scan UI beneath it.
   */
  public void showBlueStarBackgroundView(){
    final View antiFakeView = mRootView.findViewById(R.id.scancode_antifake_fragment);
    antiFakeView.setVisibility(View.VISIBLE);
    antiFakeView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if(antiFakeView !=null && antiFakeView.getVisibility() == View.VISIBLE){
          return true;
        }
        return false;
      }
    });
  }

  private void hideAntiFakeContainer(){
    mRootView.findViewById(R.id.scancode_antifake_fragment).setVisibility(View.GONE);
  }

  /**
   * Reuses the flower fragment found by tag, or creates one whose back action calls
   * closeBlueStarFlower. executePendingTransactions attaches it before the container is shown.
   */
  public void showFlowerBar(int validstate,String link,String validDateList){
    BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager().findFragmentByTag("blueStarFlowerFragment");
    if(blueStarFlowerFragment == null){
      blueStarFlowerFragment = new BlueStarFlowerFragment(validstate,link,validDateList,new BlueStarFlowerFragment.HandleBackListener() {
        @Override
        public void handleBack() {
          closeBlueStarFlower();
        }
      });
    }
    mFragment.getChildFragmentManager().beginTransaction().replace(R.id.scancode_antifake_fragment, blueStarFlowerFragment, "blueStarFlowerFragment").commitAllowingStateLoss();
    mFragment.getChildFragmentManager().executePendingTransactions();

    showBlueStarBackgroundView();
  }
  /**
   * Does nothing when the flower fragment has not been added.
   */
  public void showBlueStarWebBar(BlueStarResponseDataNew response){
    BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager().findFragmentByTag("blueStarFlowerFragment");
    if(blueStarFlowerFragment!=null)
    blueStarFlowerFragment.showBlueStarWeb(response);
  }

  /**
   * Does nothing when the flower fragment has not been added.
   */
  public void showErrorBlueStarWebBar(String msg){
    BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager().findFragmentByTag("blueStarFlowerFragment");
    if(blueStarFlowerFragment!=null)
      blueStarFlowerFragment.drawResult(msg);
  }
  /**
   * Closes the progress fragment first; it is hidden, not removed, so it can be found by tag
   * again. Otherwise it removes the flower fragment. Either way the container is hidden, the
   * preview restarts and the result is true; if neither fragment is visible, the result is false.
   */
  public boolean closeAntiOriginDecodeResult(){
    BlueStarProgressBarFragment blueStarProgressBarFragment = (BlueStarProgressBarFragment) mFragment.getChildFragmentManager().findFragmentByTag("antiFakeProgressBarFragment");
    if(blueStarProgressBarFragment!=null && blueStarProgressBarFragment.isVisible()){
      mFragment.getChildFragmentManager().beginTransaction().hide(blueStarProgressBarFragment).commitAllowingStateLoss();

      hideAntiFakeContainer();
      startPreview();
      return true;
    }
    BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager().findFragmentByTag("blueStarFlowerFragment");
    if(blueStarFlowerFragment!=null && blueStarFlowerFragment.isVisible()){
      mFragment.getChildFragmentManager().beginTransaction().remove(blueStarFlowerFragment).commitAllowingStateLoss();
      hideAntiFakeContainer();
      startPreview();
      return true;
    }

    return false;
  }

  /**
   * Called from the flower fragment's back action. Returns false and leaves the preview unchanged
   * when the fragment is not visible.
   */
  public boolean closeBlueStarFlower(){
    BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager().findFragmentByTag("blueStarFlowerFragment");
    if(blueStarFlowerFragment!=null && blueStarFlowerFragment.isVisible()){
      mFragment.getChildFragmentManager().beginTransaction().remove(blueStarFlowerFragment).commitAllowingStateLoss();

      hideAntiFakeContainer();
      startPreview();
      return true;
    }
    return false;
  }
  /**
   * An empty path returns without restarting the preview. Otherwise the image goes to path
   * decoding, or to image search when the switch allows it. On API 28 and above, image search gets
   * the content URI string instead of the file path.
   */
  private void handleGetAlbum4Decode(Intent data, Context context) {
    Pair<String, Integer> infos = getImagePathFromActivityResultIntent(data);
    if(TextUtils.isEmpty(infos.first)){
      return;
    }

    if(!ScanFeatureSwitch.useImageSearchForAlbum()) {
      mScanController.performDecodeFromPath(infos.first, infos.second, data.getDataString(), context);
    }else {
      if(!ScanFeatureSwitch.isAlbumImageSearchDisabled()) {
        if (Build.VERSION.SDK_INT >= 28) {
          mScanController.imageSearchDecodeAlbum(data.getDataString(), infos.second);
        } else {
          mScanController.imageSearchDecodeAlbum(infos.first, infos.second);
        }
      }
    }

  }

  /**
   * headers come before the viewfinder fragment, and uiAdapter runs last so it adapts the final
   * title and bottom containers.
   */
  private void initViews() {
    updateViewSize();
    initHeaders();
    initScanViewFragment();
    uiAdapter();

  }

  private void uiAdapter() {
    try {
      ViewGroup titleContainer = (ViewGroup) mRootView.findViewById(R.id.title);
      ScreenUtil.adaptLayout(mRootView.getContext(), titleContainer);

      ViewGroup bottomContainer = (ViewGroup) mRootView.findViewById(R.id.bottom_icons);
      ScreenUtil.adaptLayout(mRootView.getContext(), bottomContainer);
    } catch (Throwable t) {
      AppLogger.logError(t, "uiAdapter error");
    }
  }

  // 底部留出tab bar的高度；拿不到tab bar位置时先隐藏，下一帧重试（最多10次）
  private void updateViewSize() {
    try {
      if(mTabBarController != null) {
        Rect bounds = mTabBarController.getTabBarRect();
        mMaxGetTabBarCount++;
        if (mMaxGetTabBarCount > 10) {
          return;
        }
        // The bottom margin equals the tab bar height: bounds with top 2200 and bottom 2340 give a
        // margin of 140.
        if (bounds != null) {
          int tabHeight = bounds.bottom - bounds.top;
          ViewGroup mainContainer = (ViewGroup) mRootView.findViewById(R.id.main_container);
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
          params.bottomMargin = tabHeight;
          mainContainer.setLayoutParams(params);
        } else {
          mRootView.setVisibility(View.INVISIBLE);
          mRootView.post(new Runnable() {
            @Override
            public void run() {
              try {
                updateViewSize();
                mRootView.setVisibility(View.VISIBLE);
              } catch (Throwable t) {
                t.printStackTrace();
              }
            }
          });
        }
      }
    } catch(Throwable e) {
      AppLogger.logError(e, "update View size error.");
    }
  }

  /**
   * A fastjson parse error is logged and the fields keep their defaults. If the interval value
   * cannot be parsed as a long, mDarkCheckInterval keeps its previous value.
   */
  private void initConfig() {
    // scancode config
    String scancodeHelp = OrangeConfig.getInstance().getConfig("android_scancode_client", "scancodeHelp", "");
    if (!TextUtils.isEmpty(scancodeHelp)) {
      try {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(scancodeHelp);
        if (jsonObject != null) {
          helpUrl = jsonObject.getString("url");
          isHelp = jsonObject.getString("isHelp");
          // fastjson's getIntValue gives 0 when the key is missing, so a config without
          // "countdown" sets it to 0, not 12.
          countdown = jsonObject.getIntValue("countdown");
        }
      } catch (JSONException je) {
        LogUtil.log("scancodeHelp", je.getMessage());
      }
    }
    try {
      mDarkCheckInterval = Long.valueOf(OrangeConfig.getInstance().getConfig("scancode_top_tip", "dark_check_interval", "1000"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leaves mCurrentScanViewType unchanged unless scanMode is qrPreset.
   */
  private void initScanViewType() {
    if (scanMode == ScanTypeConfig.qrPreset) {
      mCurrentScanViewType = ScanViewType.FRIEND;
    }

    setPageName();

  }

  /**
   * Tracking groups events by this page name, so it is set again in onCreate as well as in init.
   */
  private void setPageName(){
    if(isScanActivity){
      pageName = PAGE_NAME_ACTIVITY;
    }else{
      pageName = PAGE_NAME_DEFAULT;
    }
    // 需要通过page name进行ut页面的打点收集
    UTAnalytics.getInstance().getDefaultTracker().updatePageName(mFragment.getActivity(), pageName);
  }

  /**
   * Never returns an empty name; an empty pageName gives PAGE_NAME_DEFAULT.
   */
  public String getPageName(){
    if(TextUtils.isEmpty(pageName)){
      return PAGE_NAME_DEFAULT;
    }else{
      return pageName;
    }
  }
  /**
   * The add is committed without waiting, so the setters called on the instance afterwards still
   * apply before its view is built.
   */
  private void initScanViewFragment() {
    scanViewFragment = new ScanViewFragmentV2();
    scanViewFragment.setScanActivity(isScanActivity);
    scanViewFragment.setScancodeMode(scanMode);
    scanViewFragment.setCurrentScanViewType(mCurrentScanViewType);
    scanViewFragment.setCameraManager(mCameraManager);
    mFragment.getChildFragmentManager().beginTransaction()
            .add(R.id.viewfinder_fragment, scanViewFragment, "viewfinder_fragment").commitAllowingStateLoss();

    scanViewFragment.setDescription(desc);
    scanViewFragment.setViewfinderTopClickedListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The first tap creates the detail fragment and adds it, but only if init accepts
        // activityId and desc. Later taps show the existing fragment again if it is hidden.
        if (scanActivityDetailFragment == null) {
          scanActivityDetailFragment = new ScanActivityDetailFragment();

          if(!scanActivityDetailFragment.init(activityId, desc))
            return;

          mFragment.getChildFragmentManager().beginTransaction().add(R.id.scancode_activity_detail_container, scanActivityDetailFragment, "scan_activity_fragment").commitAllowingStateLoss();
        } else {
          if (scanActivityDetailFragment.isHidden()) {
            mFragment.getChildFragmentManager().beginTransaction().show(scanActivityDetailFragment).commitAllowingStateLoss();
          }
        }
      }
    });

    // The viewfinder background is replaced only when the festival arguments contain a non-empty
    // URL.
    if(getFestivalArgs() != null) {
      String bgUrl = getFestivalArgs().get("scan_view_finder_background_url");
      if(!TextUtils.isEmpty(bgUrl)){
        scanViewFragment.setViewFinderBackground(bgUrl);
      }
    }
  }

  /**
   * The back button finishes the host activity unless it is already finishing.
   */
  private void initHeaders() {
    View back_btn = mRootView.findViewById(R.id.kakalib_button_nav_left);
    DataBoardUtil.setSpmTag(back_btn, "a211br.9612298.1.1");
    back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TBS.Event.ctrlClicked(pageName, CT.Button, "Back", "spm=a211br.9612298.1.1");
        if (!mFragment.getActivity().isFinishing()) {
          mFragment.getActivity().finish();
        }
      }
    });
    // Config must load before updateHeaders, because updateScanHelpView reads isHelp and helpUrl.
    initConfig();
    updateHeaders();
  }
  private void updateHeaders() {
    updateHeadAlbumView();
    updateHisView();
    updateScanHelpView();
  }

  /**
   * A tap asks for storage read permission and opens the album picker only if it is granted. The
   * button is hidden on the activity page.
   */
  private void updateHeadAlbumView() {
    mAlbumView = mRootView.findViewById(R.id.btn_album);
    if (DataBoardConfig.isDataBoardActive()) {
      DataBoardUtil.setSpmTag(mAlbumView, "a211br.9612298.1.4");
    }
    mAlbumView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CropWindow.buildPermissionTask(mFragment.getActivity().getApplicationContext(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
            .setRationale("当您使用相册时需要用到读取权限")
            .setGrantedAction(new Runnable() {
              @Override
              public void run() {
                decodeQRFromAlbum();
              }
            })
            .setDeniedAction(new Runnable() {
              @Override
              public void run() {
                // nothing to do when the permission is denied
              }
            })
            .execute();
      }
    });
    if(isScanActivity){
      mAlbumView.setVisibility(View.GONE);
    }else{
      mAlbumView.setVisibility(View.VISIBLE);
    }
  }

  private void updateHisView() {
    View view = mRootView.findViewById(R.id.btn_history);
    if (DataBoardConfig.isDataBoardActive()) {
      DataBoardUtil.setSpmTag(view, "a211br.9612298.1.5");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TBS.Event.ctrlClicked(pageName, CT.Button, "History", "spm=a211br.9612298.1.5");

        Intent intent = new Intent(mFragment.getActivity().getApplicationContext(), ScanHistoryActivity.class);
        mFragment.startActivity(intent);
      }
    });

    // When the stored history says the network was down and the device is now connected, the
    // restored toast is shown once and the stored flag is saved as true.
    ScanList scanListSp = ScanHistoryStore.load(mFragment.getActivity().getApplication());
    boolean isNetworkConnect = NetworkUtils2.isConnected(mFragment.getActivity().getApplicationContext());
    if (!scanListSp.isNetworkAvailable() && isNetworkConnect) {
      if (showNetworkErrTip) {
        return;
      }
      showNetworkErrTip = true;
      String networkResumeText = mFragment.getResources().getString(R.string.scancode_resume_network);
      CustomToast.show(mFragment.getActivity().getLayoutInflater(), mFragment.getActivity().getApplicationContext(), networkResumeText);
      scanListSp.setNetworkAvailable(true);
      ScanHistoryStore.save(mFragment.getActivity().getApplication(), scanListSp);
    }

    // Shown only when qrPreset.containsAllTypes(scanMode) is false and this is not the activity
    // page.
    if(!ScanTypeConfig.qrPreset.containsAllTypes(scanMode) && !isScanActivity){
      view.setVisibility(View.VISIBLE);
    }else{
      view.setVisibility(View.GONE);
    }
  }

  private void updateScanHelpView() {
    View view = mRootView.findViewById(R.id.btn_scan_help);
    if (DataBoardConfig.isDataBoardActive()) {
      DataBoardUtil.setSpmTag(view, "a211br.9612298.1.2");
    }
    // A value of "false" hides the button and returns before any click listener is set.
    if (isHelp.equals("false")) {
      view.setVisibility(View.GONE);
      return;
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TBS.Event.ctrlClicked(pageName, CT.Button, "Help", "spm=a211br.9612298.1.2");
        PageTracker2.getInstance().track("Click_Help");
        // With an empty helpUrl, a tap only sends the tracking events.
        if(!TextUtils.isEmpty(helpUrl)){
          Bundle bundle = new Bundle();
          bundle.putString("comeFromType", "scan");
          Nav.from(mFragment.getActivity()).withExtras(bundle).toUri(helpUrl);
        }
      }
    });

    if(!ScanTypeConfig.qrPreset.containsAllTypes(scanMode) && !isScanActivity){
      view.setVisibility(View.VISIBLE);
    }else{
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Stops frame handling before the picker opens. If the picker cannot be started, the preview
   * restarts and a failure toast is shown.
   */
  public void decodeQRFromAlbum() {
    // 相册时暂停camea preview
    stopPreview();

    try {
      TBS.Event.ctrlClicked(pageName, CT.Button, "Album", "spm=a211br.9612298.1.4");
      Intent getAlbum = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      mFragment.startActivityForResult(getAlbum, REQUEST_CODE_GET_ALBUM_4_DECODE);
    } catch (Exception e) {
      try{
        startPreview();
        ToastUtils.showShortToast(mFragment.getActivity(),mFragment.getResources().getString(R.string.fail_to_get_image));
      }catch (Throwable t){

      }
    }
  }

  /**
   * Allows up to 10 streams on the system audio stream. If setup fails, mSoundPool is null and
   * playSound does nothing.
   */
  private void initSoundPool(){
    try {
      mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
      mSoundPool.load(mFragment.getActivity(), R.raw.kakalib_scan, 1);
    } catch(Exception e) {
      mSoundPool = null;
    }
  }

  /**
   * Plays sound ID 1 at full left and right volume, priority 0, with no loop and normal rate.
   */
  public void playSound(){
    if(mSoundPool != null){
      mSoundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
    }
  }

  /**
   * Returns the image path and orientation, or "" and 0 when nothing is resolved. A file URI uses
   * its own path with orientation 0. Other URIs query the media store for the DATA and orientation
   * columns.
   */
  private Pair<String, Integer> getImagePathFromActivityResultIntent(Intent data){
    String picturePath = "";
    int orientation = 0;
    if (data != null) {
      String path = null;
      boolean pathResolved = false;
      try {
        if (data.getData() != null) {
          Uri imgUri = data.getData();
          String scheme = imgUri.getScheme();

          // file uri
          if ("file".equals(scheme)) {
            path = imgUri.getPath();
            pathResolved = true;
          } else {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = mFragment.getActivity().managedQuery(imgUri,   filePathColumn, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            pathResolved = true;
            // Orientation is read after pathResolved is set, so if this read fails the catch still
            // falls back to the resolved path.
            orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
          }
          // Returns the absolute path only if the file exists. A media entry whose file was
          // deleted, with no exception, gives "".
          File file = new File(path);
          if (file.exists()) {
            picturePath = file.getAbsolutePath();
          }
        }
      } catch (Exception e) {
        // once the path is known, fall back to it as is
        if (pathResolved) {
          picturePath = path;
        }
        LogUtil.log(TAG, "get image error:" + e.getLocalizedMessage());
      }
    }
    return new Pair<String, Integer>(picturePath, orientation);

  }

  /**
   * Does not touch the camera. It only lets frames through to the controller and tells the global
   * state that the preview started.
   */
  @Override
  public void startPreview(){
    handlePreviewFrame = true;
    if(scancodeGlobalState != null){
      scancodeGlobalState.onPreviewStart();
    }
  }

  /**
   * Only stops frames reaching the controller. Frames still arrive, and the dark-frame check still
   * runs.
   */
  @Override
  public void stopPreview(){
    handlePreviewFrame = false;
    if(scancodeGlobalState != null){
      scancodeGlobalState.onPreviewStop();
    }
  }

  /**
   * Lottery decode toggles read from remote config. Each one is pushed to the controller in
   * initLotteryConfig.
   */
  private boolean openLottery;
  private boolean openITF;
  private boolean openDM;
  private void initLotteryConfig(){
    try{
      OrangeConfig config = OrangeConfig.getInstance();
      // Only the string "1" turns a toggle on. The default is "1", so a missing key leaves it on,
      // and any other value turns it off.
      openLottery = TextUtils.equals("1", config.getConfig("android_scancode_lottery", "enable_decode", "1"));
      openITF = TextUtils.equals("1", config.getConfig("android_scancode_lottery", "enable_itf", "1"));
      openDM = TextUtils.equals("1", config.getConfig("android_scancode_lottery", "enable_dm", "1"));
      mainAwardUrl = config.getConfig("android_scancode_lottery", "main_award_url", DEFAULT_MAIN_URL);
      enableDmDouble = TextUtils.equals("1", config.getConfig("android_scancode_lottery", "enable_double", "1"));
    }catch (Throwable t){
      // ignore
    }

    // The toggles reach the controller only if setScanController was called before onCreate.
    if(mScanController != null){
      mScanController.setEnableLottery(openLottery, openDM, openITF, enableDmDouble);
    }
  }

  /**
   * Sends a product-code recognition event with the current location.
   */
  private void ReportHMProductTrack(final String content, final String pageName, final Activity activity) {

    new AsyncTask<Void, Void, Void>() {
      private String longitude;
      private String latitude;

      @Override
      protected Void doInBackground(Void... params) {
        longitude = "";
        latitude = "";

        // The location callback runs on the main looper. onPostExecute sends whatever coordinates
        // the callback has stored by then, and empty strings otherwise.
        TBLocationClient tbLocationClient = TBLocationClient.getInstance(activity);
        TBLocationOption tbLocationOption = new TBLocationOption();
        tbLocationClient.requestLocationUpdate(tbLocationOption, new TBLocationCallback() {
          @Override
          public void onLocationChanged(TBLocationDTO tbLocationDTO) {
            if (tbLocationDTO != null && tbLocationDTO.isNavSuccess()) {
              try {

                longitude = tbLocationDTO.getLongitude();
                latitude = tbLocationDTO.getLatitude();
              } catch (Exception e) {
              }
            }
          }
        }
            , Looper.getMainLooper());
        return null;

      }

      @Override
      protected void onPostExecute(Void aVoid) {
        try {
          String scancodeType = ScancodeType.PRODUCT.name().toLowerCase(Locale.getDefault());
          TBS.Event.ctrlClicked(pageName, CT.Button,
              "Button-CodeRecognize-" + ScancodeType.PRODUCT.name(),
              "content=" + content,
              "type=" + scancodeType,
              "longitude=" + longitude,
              "latitude=" + latitude);
        } catch (Throwable t) {

        }
      }
    }.execute();
  }

  /**
   * 乐透回调处理逻辑
   */
  @Override
  public boolean handleResult(final SimpleResult result) {
    // Becomes true only when navigation to the award URL succeeds. It then triggers the success
    // notification and stops the preview at the end.
    boolean handled = false;

    try {


      // A result that arrives while the activity is finishing is ignored.
      if (this.mFragment.getActivity().isFinishing()) {
        return false;
      }

      // 只处理DM PDF417码
      if (result == null || (result.getType() != 1 && result.getType() != 2)) {
        return false;
      }

      // In this mode, a code that matches either pattern is treated as a product code and goes to
      // the URL wormhole decoder instead of the award page.
      if(ScanMainFragment.mHMCompatible){
        final String code = result.getText();
        // The two patterns differ only in whether one extra character comes before the "10"
        // segment. Both start with any character followed by "010" and 13 digits.
        if (!TextUtils.isEmpty(code) && (code.matches("^.010[0-9]{13}.10[0-9]{6}.240[0-9]{6}.21[0-9]{12}$") || code.matches("^.010[0-9]{13}10[0-9]{6}.240[0-9]{6}.21[0-9]{12}$"))) {
          // Takes the 13 digits after the leading character and "010": from "X0101234567890123..."
          // it takes "1234567890123".
          String productCode = code.substring(4, 17);

          if (mFragment instanceof ScanMainFragment) {
            UrlWormholeDecoder decoder = new UrlWormholeDecoder(Globals.getApplication(), ((ScanMainFragment) mFragment).getUrlWormhole());

            ReportHMProductTrack(productCode, getPageName(), mFragment.getActivity());

            // If the decode succeeds, the code notifies, stops the preview and uploads the raw
            // code. The decode result is returned directly, and a host that is not a
            // ScanMainFragment gets false.
            boolean decoded = decoder.decode(productCode, 1, null);

            if (decoded) {

              notifyDecodeSuccess("lottery");
              stopPreview();

              ((ScanMainFragment) mFragment).uploadScancodeResultProperty(code, null);
            }
            return decoded;
          }
          return false;

        }
      }

      // With no callback action and a code that is not milk anti-fake, the code opens the award
      // page. Otherwise the preview stops and false is returned, leaving the result to the caller.
      if (TextUtils.isEmpty(callbackAction) && !isPowderedMilkAntiFake(result)) {
          // Type 1 is labelled "DM" and type 2 "PDF417"; other types returned earlier.
          String dmType = result.getType() == 1 ? "DM" : "PDF417";
          String url = mainAwardUrl + "&agCode=" + Uri.encode(result.getText().replaceAll("[^\\p{Print}]", "")) + "&agType=" + dmType
              + "&spm=a211br.9612298.0.0";
          handled = Nav.from(mFragment.getActivity()).toUri(url);
          if (handled && mFragment instanceof ScanMainFragment) {
            ((ScanMainFragment) mFragment).uploadScancodeResultProperty(url, null);
          }

      }else{

        stopPreview();
        handled = false;
      }
      // post a background task to inform server about this result
      new AsyncTask<Void, Void, Void>() {
        private String longitude;
        private String latitude;
        // The tracking event is sent for both the award and the non-award outcomes. Codes that
        // went to the wormhole decoder already returned and are not reported here.
        @Override
        protected Void doInBackground(Void... params) {
          longitude = "";
          latitude = "";
          {
            TBLocationClient tbLocationClient = TBLocationClient.getInstance(mFragment.getActivity());
            TBLocationOption tbLocationOption = new TBLocationOption();
            tbLocationClient.requestLocationUpdate(tbLocationOption, new TBLocationCallback() {
              @Override
              public void onLocationChanged(TBLocationDTO tbLocationDTO) {
                if (tbLocationDTO != null && tbLocationDTO.isNavSuccess()) {
                  try {

                    longitude = tbLocationDTO.getLongitude();
                    latitude = tbLocationDTO.getLatitude();
                  } catch (Exception e) {
                  }
                }
              }
            }
            , Looper.getMainLooper());
          }

          return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
          String text = result.getText();
          TBS.Event.ctrlClicked(
              pageName,
              CT.Button,
              "Button-CodeRecognize-Lottery" + result.getType(),
              "content=" + text,
              "type=" + result.getType() + "DmType=" + result.getDmType(),
              "longitude=" + longitude,
              "latitude=" + latitude);
        }
      }.execute();

    } catch (Throwable t) {
      //ignore
    }
    // Done after the try, so a successful navigation still notifies and stops the preview even if
    // scheduling the tracking task threw.
    if (handled) {

      notifyDecodeSuccess("lottery");
      stopPreview();
    }


    return handled;
  }

  /**
   * 用lottery的结果做奶粉防伪判断
   */
  public static boolean isPowderedMilkAntiFake(SimpleResult result) {
    // True only for a type-1 (DM) result whose text is exactly 20 characters long.
    return result != null && result.getType() == 1 && result.getText() != null &&  result.getText().length() == 20;
  }

  /**
   * 预览帧处理，包含开关灯逻辑
   */
  public void onPreviewFrame(final byte[] data, Camera camera) {
     try {
      // Size and format are cached from the first frame, so later frames do not query the camera
      // parameters.
      if (mPreviewSize == null) {
        mPreviewSize = camera.getParameters().getPreviewSize();
      }
      if (mPreviewFormat <= 0) {
        mPreviewFormat = camera.getParameters().getPreviewFormat();
      }
      // The dark check runs even when frame handling is off. The controller gets the frame only
      // while handlePreviewFrame is true.
      this.handleDarkImage(data, mPreviewSize.width, mPreviewSize.height);
      if (handlePreviewFrame) {
        mScanController.onPreviewFrame(data, mPreviewSize.width, mPreviewSize.height, mPreviewFormat);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private long lastCheckDarkPreviewImageTs = 0L;
  private void handleDarkImage(final byte[] data, final int width, final int height) {
    // Frames that arrive within mDarkCheckInterval of the last check are skipped without any work.
    if(System.currentTimeMillis() - lastCheckDarkPreviewImageTs < mDarkCheckInterval) return;
    Coordinator.execute(new Runnable() {
      @Override
      public void run() {
        lastCheckDarkPreviewImageTs = System.currentTimeMillis();
        final boolean isDarkImage = ImageUtil2.isDarkImage(data,width, height);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            try {
              // The torch button stays visible while the torch is on, even if the frame is bright,
              // so the user can still turn it off.
              if(isDarkImage || scanViewFragment.getTorchStatus()){
                scanViewFragment.changeTorchVisible(true);
              }else{
                scanViewFragment.changeTorchVisible(false);
              }
            }catch (Exception e){
              e.printStackTrace();
            }
          }
        });
      }
    });
  }
  /**
   * Forwards readiness only when a controller is set.
   */
  public void onPrepared() {
    if (this.mScanController != null) {
      mScanController.setDetectMangerPrepared();
    }
  }

  /**
   * Sends a location-tagged object event only if a location fix succeeds. The return value is true
   * for the first call while frames are being handled; that call stops frame handling, and later
   * calls return false until startPreview runs.
   */
  public boolean onPreResult() {

    // report the object recognition together with the current location
    Coordinator.execute(new Runnable() {
      private String longitude;
      private String latitude;

      @Override
      public void run() {
        longitude = "";
        latitude = "";
        TBLocationClient.getInstance(mFragment.getActivity()).requestLocationUpdate(new TBLocationOption(), new TBLocationCallback() {
          @Override
          public void onLocationChanged(TBLocationDTO tbLocationDTO) {
            if (tbLocationDTO != null && tbLocationDTO.isNavSuccess()) {
              try {
                longitude = tbLocationDTO.getLongitude();
                latitude = tbLocationDTO.getLatitude();
                TBS.Event.ctrlClicked(pageName, CT.Button, "Button-CodeRecognize-Object", "content=", "type=",
                    "longitude=" + longitude,
                    "latitude=" + latitude);
              } catch (Exception e) {
              }
            }
          }
        }, Looper.getMainLooper());
      }
    });


    if(handlePreviewFrame){
      handlePreviewFrame = false;
      LogUtil.log(TAG, "onPreResult return true");
      return true;
    }
    LogUtil.log(TAG, "onPreResult return false");
    return false;
  }

  /**
   * Set by startPreview and cleared by stopPreview and by the first onPreResult; it gates frame
   * delivery to the controller.
   */
  private boolean handlePreviewFrame;

  /**
   * Hides the viewfinder while the detection overlay is showing.
   */
  public void onDetectAppear() {
    if (null != this.scanViewFragment) {
      this.scanViewFragment.hide();
    }


  }

  /**
   * Shows the viewfinder again when detection disappears.
   */
  public void onDetectDisappear() {
    if (null != this.scanViewFragment) {
      this.scanViewFragment.show();
    }


  }

  /**
   * Optional. Each call through to it is null-checked, so without it the lifecycle, preview and
   * success notifications are skipped.
   */
  void setScancodeGlobalState(LifecycleManager scancodeGlobalState) {
    this.scancodeGlobalState = scancodeGlobalState;
  }

  /**
   * The type string tells the global state which path succeeded; this class passes "lottery".
   */
  void notifyDecodeSuccess(String type){
    if(scancodeGlobalState != null){
      scancodeGlobalState.onDecodeSuccess(true, type);
    }
  }
}
