/*
 * Shows the detail screen for one transferred file as a passive view driven by a presenter.
 * onCreate reads a UserContext from the host activity's intent and closes the activity when it or
 * its long user id is missing. The presenter must be set through setPresenter before onCreateView,
 * which reads its message for the title and then asks it to load the detail. The presenter then
 * calls back into loadPreview, setBtnOnClickListener and updateBtnVisibilityStatus. onResume,
 * onStop and activity results are forwarded to it.
 */
package com.alibaba.mobileim.filetransfer.filetransferdetail;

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

import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.alibaba.mobileim.filetransfer.utils.CustomWebChromeClient;
import com.alibaba.mobileim.filetransfer.utils.FileTransferUtils;
import com.alibaba.mobileim.filetransfer.utils.Utils;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.wangxin.inflater.h5.view.XBHybridWebView;

public class FileTransferDetailFragment extends Fragment implements FileTransferDetailContract.View {

    /**
     * Long user id taken from the user context in onCreate; empty or absent ids close the activity
     * instead.
     */
    private String account;

    private FileTransferDetailContract.Presenter mPresenter;

    private String TAG = "@ft";

    private View mView;
    private XBHybridWebView mPreView;
    private RelativeLayout aliwx_download_rela;
    /**
     * Action labels and progress texts, spread over the four status panels below; all of them get
     * the presenter's single click listener.
     */
    private TextView aliwx_forward, aliwx_download, aliwx_file_size, aliwx_progress, aliwx_cancel, aliwx_pause, aliwx_progress2, aliwx_cancel2, aliwx_resume, aliwx_forward2, aliwx_open_file;
    /**
     * Status panels; the show*Status helpers keep exactly one of them visible at a time.
     */
    private LinearLayout aliwx_init_status, aliwx_downloading_status, aliwx_paused_status, aliwx_downloaded_status;

    private TextView aliwx_hint_downloading, aliwx_hint_paused;

    private CustomWebChromeClient mWebChromeClient;

    private ProgressBar mProgressBar;

    private UserContext mUserContext;

    private RelativeLayout coTitleBar;
    private TextView title;
    private ImageView back;


    public FileTransferDetailFragment() {
    }

    public static FileTransferDetailFragment newInstance() {
        return new FileTransferDetailFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field starts null, so the first onCreate always reads the parcelable stored under
        // the "user_context" extra.
        if (mUserContext == null) {
            mUserContext = (UserContext) getActivity().getIntent().getParcelableExtra("user_context");
        }
        // Without a context, or with an empty user id, the screen cannot act for an account, so
        // the host activity is finished.
        if (mUserContext == null) {
            finish();
            return;
        } else {
            account = mUserContext.getLongUserId();
            if (TextUtils.isEmpty(account)) {
                finish();
            }
        }

    }

    /**
     * Closes the whole host activity rather than just removing this fragment; needs the fragment
     * to be attached.
     */
    private void finish() {
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        mView = inflater.inflate(R.layout.aliwx_content_filetransfer_detail_layout, container, false);
        // Views are bound before the load request so that presenter callbacks such as
        // updateBtnVisibilityStatus find their fields assigned.
        initViews();
        loadFileTransferDetail();
        return mView;
    }

    /**
     * Delegates to the presenter, so mPresenter must already be set or this throws.
     */
    public void loadFileTransferDetail() {
        mPresenter.getFileTransferDetail();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with start() in onResume, so the presenter is active only while the screen is in
        // front.
        mPresenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void setPresenter(FileTransferDetailContract.Presenter presenter) {
        // Stores the result of checkNotNull as the presenter every later callback in this fragment
        // uses.
        mPresenter = ActivityUtils.checkNotNull(presenter);
    }

    /**
     * initStyle must run last because it touches the title bar, the progress bar and the action
     * labels bound by the three calls before it.
     */
    private void initViews() {
        initTitleView();
        initPreView();
        initOperView();
        initStyle();
    }


    private void initPreView() {
        mPreView = (XBHybridWebView) mView.findViewById(R.id.aliwx_preview);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.aliwx_progressbar);
        WebSettings mWebSettings = mPreView.getSettings();
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // Below API 18, password saving in the preview is turned off; from 18 on, pages load
        // zoomed out to fit a wide viewport, on top of the pinch zoom enabled above.
        if (Build.VERSION.SDK_INT < 18) {
            // 屏蔽密码
            mWebSettings.setSavePassword(false);
        } else {
            // 加载真正缩放模式
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setUseWideViewPort(true);
        }
        // The chrome client receives the progress bar styled later in initStyle.
        mWebChromeClient = new CustomWebChromeClient(getActivity(), mProgressBar);
        mPreView.setWebChromeClient(mWebChromeClient);
    }

    private void initTitleView() {
        coTitleBar = (RelativeLayout) mView.findViewById(R.id.cotitle);
        title = (TextView)coTitleBar.findViewById(R.id.title_text);
        back = (ImageView) coTitleBar.findViewById(R.id.title_back);

        // Reads the presenter's message during view creation, so the presenter must already hold a
        // non-null message here.
        title.setText(mPresenter.getFileTransferMsg().getNodeName());

        // The title-bar back arrow closes the activity, like the home item in
        // onOptionsItemSelected.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public String getAccount() {
        return account;
    }

    /**
     * 这里采用的是ActionBar的显示方案
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item finishes the activity and consumes the event by returning true;
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            // 处理应用程序图标的事件
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void showNoNetWork() {
        // Toast goes through the application context; getString still needs the fragment attached.
        Utils.showShort(Env.getApplication(), getString(R.string.aliyw_common_net_null_setting));
    }

    @Override
    public void showNotOnLine() {
        Utils.showShort(Env.getApplication(), getString(R.string.aliyw_common_please_again_login));

    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment so that callers can work with the fragment object itself.
        return this;
    }

    public void loadPreview(String url) {
        // Returns silently when the environment has no application or the fragment is detached,
        // since the toast and network check below need both.
        if (Env.getApplication() == null || getActivity() == null) {
            return;
        }
        // With no network the user gets the same prompt as showNoNetWork and nothing is loaded.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Utils.showShort(Env.getApplication(), getString(R.string.aliyw_common_net_null_setting));
            return;
        }
        // mPreView is null until initPreView runs in onCreateView, so earlier calls load nothing.
        if (mPreView != null) {
            mPreView.loadUrl(url);
        }
    }

    /**
     * Binds each panel and label by id; every id must exist in the inflated layout or later calls
     * fail on null fields.
     */
    private void initOperView() {
        aliwx_init_status = (LinearLayout) mView.findViewById(R.id.aliwx_init_status);
        aliwx_downloading_status = (LinearLayout) mView.findViewById(R.id.aliwx_downloading_status);
        aliwx_paused_status = (LinearLayout) mView.findViewById(R.id.aliwx_paused_status);
        aliwx_downloaded_status = (LinearLayout) mView.findViewById(R.id.aliwx_downloaded_status);

        aliwx_forward = (TextView) mView.findViewById(R.id.aliwx_forward);
        aliwx_download = (TextView) mView.findViewById(R.id.aliwx_download);
        aliwx_file_size = (TextView) mView.findViewById(R.id.aliwx_file_size);

        aliwx_download_rela = (RelativeLayout) mView.findViewById(R.id.aliwx_download_rela);

        aliwx_hint_downloading = (TextView) mView.findViewById(R.id.aliwx_hint_downloading);
        aliwx_progress = (TextView) mView.findViewById(R.id.aliwx_progress);
        aliwx_cancel = (TextView) mView.findViewById(R.id.aliwx_cancel);

        aliwx_pause = (TextView) mView.findViewById(R.id.aliwx_pause);

        aliwx_hint_paused = (TextView) mView.findViewById(R.id.aliwx_hint_paused);
        aliwx_progress2 = (TextView) mView.findViewById(R.id.aliwx_progress2);
        aliwx_cancel2 = (TextView) mView.findViewById(R.id.aliwx_cancel2);

        aliwx_resume = (TextView) mView.findViewById(R.id.aliwx_resume);

        aliwx_forward2 = (TextView) mView.findViewById(R.id.aliwx_forward2);
        aliwx_open_file = (TextView) mView.findViewById(R.id.aliwx_open_file);
    }

    /**
     * Gives all eight action labels the same accent colour, then styles the title bar and the
     * page-load progress bar.
     */
    public void initStyle() {
        aliwx_forward.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_download.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_cancel.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_pause.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_cancel2.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_resume.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_forward2.setTextColor(getResources().getColor(R.color.ft_FF5000));
        aliwx_open_file.setTextColor(getResources().getColor(R.color.ft_FF5000));

        coTitleBar.setBackgroundColor(getResources().getColor(R.color.aliwx_white));
        back.setImageDrawable(getResources().getDrawable(R.drawable.aliwx_common_back_btn_bg));
        title.setTextColor(getResources().getColor(R.color.L));

        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.aliwx_progress_bar_states_st));
    }

    /**
     * One listener serves all twelve clickable views, so it must tell them apart through the View
     * it receives.
     */
    @Override
    public void setBtnOnClickListener(android.view.View.OnClickListener onClickListener) {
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
     * Each show*Status helper sets one panel VISIBLE and the other three GONE, so panels never
     * overlap.
     */
    private void showInitStatus() {
        aliwx_init_status.setVisibility(android.view.View.VISIBLE);
        aliwx_downloading_status.setVisibility(android.view.View.GONE);
        aliwx_paused_status.setVisibility(android.view.View.GONE);
        aliwx_downloaded_status.setVisibility(android.view.View.GONE);
    }

    private void showDownloadingStatus() {
        aliwx_init_status.setVisibility(android.view.View.GONE);
        aliwx_downloading_status.setVisibility(android.view.View.VISIBLE);
        aliwx_paused_status.setVisibility(android.view.View.GONE);
        aliwx_downloaded_status.setVisibility(android.view.View.GONE);
    }

    private void showPausedStatus() {
        aliwx_init_status.setVisibility(android.view.View.GONE);
        aliwx_downloading_status.setVisibility(android.view.View.GONE);
        aliwx_paused_status.setVisibility(android.view.View.VISIBLE);
        aliwx_downloaded_status.setVisibility(android.view.View.GONE);
    }

    private void showDownloadedStatus() {
        aliwx_init_status.setVisibility(android.view.View.GONE);
        aliwx_downloading_status.setVisibility(android.view.View.GONE);
        aliwx_paused_status.setVisibility(android.view.View.GONE);
        aliwx_downloaded_status.setVisibility(android.view.View.VISIBLE);
    }

    public void updateBtnVisibilityStatus(int visibility, long downloadedBytes, long totalBytes) {
        // Drops updates that arrive after the activity is gone or finishing, e.g. from a transfer
        // still running in the background.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Any code other than 2, 3, 4, 5 or 6 leaves the panels unchanged.
        switch (visibility) {
            case 4: {
                showDownloadingStatus();
                // Code 4 shows the downloading panel with "downloaded/total", each side formatted
                // by bytes2KOrM; for example 512 and 2048 bytes become the two formatted strings
                // joined by a slash.
                aliwx_progress.setText(String.format("%s/%s", FileTransferUtils.bytes2KOrM(downloadedBytes, 1, 1, 1), FileTransferUtils.bytes2KOrM(totalBytes, 1, 1, 1)));
                break;
            }
            case 5: {
                showPausedStatus();
                // Code 5 shows the same progress text, but in the paused panel's own label.
                aliwx_progress2.setText(String.format("%s/%s", FileTransferUtils.bytes2KOrM(downloadedBytes, 1, 1, 1), FileTransferUtils.bytes2KOrM(totalBytes, 1, 1, 1)));
                break;
            }
            case 3: {
                showDownloadedStatus();
                break;
            }
            // Codes 2 and 6 are handled the same way: the initial panel is shown with the total
            // size, and downloadedBytes is ignored.
            case 2: {
                showInitStatus();
                aliwx_file_size.setText(FileTransferUtils.bytes2KOrM(totalBytes, 1, 1, 1));
                break;
            }
            case 6: {
                showInitStatus();
                aliwx_file_size.setText(FileTransferUtils.bytes2KOrM(totalBytes, 1, 1, 1));
                break;
            }
        }
    }

    @Override
    public UserContext getUserContext() {
        // Null only when onCreate found no context and has already finished the activity.
        return mUserContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of requests started through this fragment are passed on unchanged to the
        // presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
