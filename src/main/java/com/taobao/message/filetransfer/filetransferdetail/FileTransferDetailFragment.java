/*
 * Shows the detail screen for a transferred file: a title bar, a web view that previews the file
 * from a URL, and four button panels for the start, downloading, paused and downloaded states, of
 * which one is shown at a time. The fragment is the view side of a presenter contract. The
 * presenter must be set before the view is created, because the title text is read from it. Once
 * the layout is built the presenter is asked for the file detail; it is started in onResume and
 * stopped in onStop. It drives the screen back through loadPreview, updateBtnVisibilityStatus and
 * setBtnOnClickListener, and it receives the activity results. The user context comes from the
 * hosting activity's intent, and the activity is closed when that context or its long nick is
 * missing.
 */
package com.taobao.message.filetransfer.filetransferdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.alibaba.mobileim.filetransfer.utils.CustomWebChromeClient;
import com.taobao.message.filetransfer.utils.FileTransferUtils;
import com.taobao.message.filetransfer.utils.Utils;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.wangxin.inflater.h5.view.XBHybridWebView;

public class FileTransferDetailFragment extends Fragment implements
    FileTransferDetailContract.View {
  private String TAG = "@ft";

  /**
   * Returns a fragment with no arguments, so the caller still has to hand it a presenter through
   * setPresenter before it is shown.
   */
  public static FileTransferDetailFragment newInstance (){
    return new FileTransferDetailFragment();
  }

  /**
   * Assigned in setPresenter and read from onCreateView onward; initTitleView dereferences it, so
   * it must be set before the view is built.
   */
  private FileTransferDetailContract.Presenter mPresenter;
  /**
   * Root of the inflated layout; every findViewById in the init methods searches from here, so it
   * must be assigned before initViews runs.
   */
  private View mView;
  private XBHybridWebView mPreView;
  private ProgressBar mProgressBar;
  private UserContext mUserContext;
  /**
   * Long nick of the current user, copied from mUserContext in onCreate.
   */
  private String account;
  private RelativeLayout coTitleBar;
  private ImageView back;
  private TextView title;
  private CustomWebChromeClient mWebChromeClient;
  //  初始状态
  private LinearLayout aliwx_init_status;
  private TextView aliwx_forward;
  private TextView aliwx_download;
  private TextView aliwx_file_size;
  private RelativeLayout aliwx_download_rela;
  //  下载中状态
  private LinearLayout aliwx_downloading_status;
  private TextView aliwx_hint_downloading;
  private TextView aliwx_progress;
  private TextView aliwx_cancel;
  private TextView aliwx_pause;
  //  暂停状态
  private LinearLayout aliwx_paused_status;
  private TextView aliwx_hint_paused;
  private TextView aliwx_progress2;
  private TextView aliwx_cancel2;
  private TextView aliwx_resume;
  private TextView aliwx_forward2;
  //  下载完成状态
  private LinearLayout aliwx_downloaded_status;
  private TextView aliwx_open_file;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the context only if nothing set it yet, reading the parcelable stored under the key
    // user_context in the activity's intent.
    if (mUserContext == null) {
      mUserContext = (UserContext) getActivity().getIntent().getParcelableExtra("user_context");
    }
    // With no user context the hosting activity is closed, and the early return keeps getLongNick
    // from being called on null.
    if (mUserContext == null) {
      finish();
      return;
    }
    account = mUserContext.getLongNick();
    // An empty account also closes the activity.
    if (TextUtils.isEmpty(account)) {
      finish();
    }
  }

  /**
   * Closes the whole hosting activity rather than removing only this fragment.
   */
  private void finish() {
    getActivity().finish();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflated without attaching to the container; the fragment manager adds the returned view
    // itself.
    mView = inflater.inflate(R.layout.alimp_content_filetransfer_detail_layout, container, false);

    // Views are set up before the detail request, so callbacks from the presenter that write to
    // these views find them assigned.
    initViews();
    loadFileTransferDetail();
    return mView;
  }

  public void loadFileTransferDetail() {
    mPresenter.getFileTransferDetail();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Paired with start in onResume, so the presenter runs only while the screen is in use.
    mPresenter.stop();
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.start();
  }

  @Override
  public void setPresenter(FileTransferDetailContract.Presenter presenter) {
    // The value that passes ActivityUtils.checkNotNull becomes the presenter used by every
    // lifecycle method and by the title.
    mPresenter = ActivityUtils.checkNotNull(presenter);
  }

  private void initViews() {
    // The order matters: initStyle colors views from the title, preview and operation groups, so
    // all three must be looked up first.
    initTitleView();
    initPreView();
    initOperView();
    initStyle();
  }

  private void initPreView() {
    mPreView = mView.findViewById(R.id.aliwx_preview);
    mProgressBar = mView.findViewById(R.id.aliwx_progressbar);
    WebSettings settings = mPreView.getSettings();
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    // Below API 18, password saving in the WebView is turned off; from 18 up the page is instead
    // fitted to the screen width through overview mode and a wide viewport.
    if (android.os.Build.VERSION.SDK_INT < 18) {
      settings.setSavePassword(false);
    } else {
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
    }
    mWebChromeClient = new CustomWebChromeClient(getActivity(), mProgressBar);
    mPreView.setWebChromeClient(mWebChromeClient);
  }

  private void initTitleView() {
    coTitleBar = mView.findViewById(R.id.cotitle);
    title = coTitleBar.findViewById(R.id.title_text);
    back = coTitleBar.findViewById(R.id.title_back);
    // The title is the presenter's node name, which is why setPresenter has to come before
    // onCreateView.
    title.setText(mPresenter.getFileTransferMsg().getNodeName());
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The back arrow closes the activity, the same as the home menu item.
        getActivity().finish();
      }
    });
  }

  public String getAccount() {
    return account;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar home button closes the activity; any other item gets the default handling.
    switch (id) {
      case android.R.id.home:
        getActivity().finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void showNoNetWork() {
    Utils.showShort(Env.getApplication(), getString(R.string.aliyw_common_net_null_setting));
  }

  @Override
  public void showNotOnLine() {
    Utils.showShort(Env.getApplication(), getString(R.string.aliyw_common_please_again_login));
  }

  @Override
  public void loadPreview(String url) {
    // Returns early when the fragment is detached or no application is set, because the toast and
    // the network check both need a context.
    if (Env.getApplication() == null || getActivity() == null) {
      return;
    }
    // With no network, the same toast as showNoNetWork is shown and the page is not requested.
    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
      Utils.showShort(Env.getApplication(), getString(R.string.aliyw_common_net_null_setting));
      return;
    }
    // The web view is assigned only in onCreateView, so a call that comes before it is ignored.
    if (mPreView != null) {
      mPreView.loadUrl(url);
    }
  }

  private void initOperView() {
    aliwx_init_status = mView.findViewById(R.id.aliwx_init_status);
    aliwx_downloading_status = mView.findViewById(R.id.aliwx_downloading_status);
    aliwx_paused_status = mView.findViewById(R.id.aliwx_paused_status);
    aliwx_downloaded_status = mView.findViewById(R.id.aliwx_downloaded_status);
    aliwx_forward = mView.findViewById(R.id.aliwx_forward);
    aliwx_download = mView.findViewById(R.id.aliwx_download);
    aliwx_file_size = mView.findViewById(R.id.aliwx_file_size);
    aliwx_download_rela = mView.findViewById(R.id.aliwx_download_rela);
    aliwx_hint_downloading = mView.findViewById(R.id.aliwx_hint_downloading);
    aliwx_progress = mView.findViewById(R.id.aliwx_progress);
    aliwx_cancel = mView.findViewById(R.id.aliwx_cancel);
    aliwx_pause = mView.findViewById(R.id.aliwx_pause);
    aliwx_hint_paused = mView.findViewById(R.id.aliwx_hint_paused);
    aliwx_progress2 = mView.findViewById(R.id.aliwx_progress2);
    aliwx_cancel2 = mView.findViewById(R.id.aliwx_cancel2);
    aliwx_resume = mView.findViewById(R.id.aliwx_resume);
    aliwx_forward2 = mView.findViewById(R.id.aliwx_forward2);
    aliwx_open_file = mView.findViewById(R.id.aliwx_open_file);
  }

  /**
   * Depends on initTitleView, initPreView and initOperView having run, since each view styled here
   * is assigned in them. All action buttons get one theme color, and the title bar gets a white
   * background.
   */
  public void initStyle() {
    aliwx_forward.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_download.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_cancel.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_pause.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_cancel2.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_resume.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_forward2.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    aliwx_open_file.setTextColor(getResources().getColor(R.color.mp_chat_filetransfer_theme_color));
    coTitleBar.setBackgroundColor(getResources().getColor(R.color.aliwx_white));
    back.setImageDrawable(getResources().getDrawable(R.drawable.aliwx_common_back_btn_bg));
    title.setTextColor(getResources().getColor(R.color.L));
    mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.mp_chat_ft_webview_progress_bar));
  }
  @Override
  public void setBtnOnClickListener(View.OnClickListener onClickListener) {
    // One listener is shared by all twelve clickable views, so it has to tell them apart by the
    // clicked view. The row aliwx_download_rela is registered instead of aliwx_download, and
    // aliwx_file_size gets no listener.
    aliwx_forward.setOnClickListener(onClickListener);
    aliwx_download_rela.setOnClickListener(onClickListener);
    aliwx_hint_downloading.setOnClickListener(onClickListener);
    aliwx_progress.setOnClickListener(onClickListener);
    aliwx_cancel.setOnClickListener(onClickListener);
    aliwx_pause.setOnClickListener(onClickListener);
    aliwx_hint_paused.setOnClickListener(onClickListener);
    aliwx_progress2.setOnClickListener(onClickListener);
    aliwx_cancel2.setOnClickListener(onClickListener);
    aliwx_resume.setOnClickListener(onClickListener);
    aliwx_forward2.setOnClickListener(onClickListener);
    aliwx_open_file.setOnClickListener(onClickListener);
  }

  /**
   * Each show method makes exactly one of the four status panels visible and sets the other three
   * to GONE, so the hidden panels take no layout space.
   */
  private void showInitStatus() {
    aliwx_init_status.setVisibility(View.VISIBLE);
    aliwx_downloading_status.setVisibility(View.GONE);
    aliwx_paused_status.setVisibility(View.GONE);
    aliwx_downloaded_status.setVisibility(View.GONE);
  }

  private void showDownloadingStatus() {
    aliwx_init_status.setVisibility(View.GONE);
    aliwx_downloading_status.setVisibility(View.VISIBLE);
    aliwx_paused_status.setVisibility(View.GONE);
    aliwx_downloaded_status.setVisibility(View.GONE);
  }

  private void showPausedStatus() {
    aliwx_init_status.setVisibility(View.GONE);
    aliwx_downloading_status.setVisibility(View.GONE);
    aliwx_paused_status.setVisibility(View.VISIBLE);
    aliwx_downloaded_status.setVisibility(View.GONE);
  }

  private void showDownloadedStatus() {
    aliwx_init_status.setVisibility(View.GONE);
    aliwx_downloading_status.setVisibility(View.GONE);
    aliwx_paused_status.setVisibility(View.GONE);
    aliwx_downloaded_status.setVisibility(View.VISIBLE);
  }

  @Override
  public void updateBtnVisibilityStatus(int status, long downloadedSize, long totalSize) {
    // Updates that arrive after the activity is gone or finishing are dropped before they touch
    // the layout.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    // Example: status 6 (DOWNLOADING_ERROR) takes the same branch as 2 and shows the start panel
    // with only the total size. Status 4 or 5 shows the downloaded and total sizes joined by a
    // slash. Any other value, including 7 (SCAN_VIRUS_MIDDLE_STATUS), matches no case and leaves
    // the panels as they were.
    switch(status) {
      case FileTransferDownloadStatus.UNREADY:
      case FileTransferDownloadStatus.DOWNLOADING_ERROR:
      {
        showInitStatus();
        aliwx_file_size.setText(FileTransferUtils.bytes2KOrM(totalSize,1,1,1));
        break;
      }
      case FileTransferDownloadStatus.DOWNLOADING:
      {
        showDownloadingStatus();
        aliwx_progress.setText(String.format("%s/%s", FileTransferUtils.bytes2KOrM(downloadedSize,1,1,1),
            FileTransferUtils.bytes2KOrM(totalSize,1,1,1)));
        break;
      }
      case FileTransferDownloadStatus.PAUSED:
      {
        showPausedStatus();
        aliwx_progress2.setText(String.format("%s/%s", FileTransferUtils.bytes2KOrM(downloadedSize,1,1,1),
            FileTransferUtils.bytes2KOrM(totalSize,1,1,1)));
        break;
      }
      // The downloaded state needs no size text; it only switches to the open-file panel.
      case FileTransferDownloadStatus.READY:
      {
        showDownloadedStatus();
        break;
      }
    }
  }

  @Override
  public UserContext getUserContext() {
    return mUserContext;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result is handed on to the presenter, and super is not called.
    mPresenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public Fragment getFragment() {
    // Exposes this fragment to the presenter through the contract.
    return this;
  }
}
