/*
 * Hosts the file detail screen: it sets up an untitled portrait window, attaches or reuses the
 * detail fragment in contentFrame, and builds a presenter from that fragment, the file metadata
 * string, the conversation id and the user context. Each value is read first from the saved-state
 * bundle and otherwise from the launching intent. The metadata is parsed into a FileTransferMsg
 * and tagged with the user's long nick before the presenter is created. Resume and destroy tell an
 * optional custom service that the page was entered or left, and destroy also releases the
 * presenter.
 */
package com.taobao.message.filetransfer.filetransferdetail;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.taobao.homeai.R;
import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.aop.custom.IFileTransferCustomService;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.taobao.message.filetransfer.Injection;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

/**
 * 类介绍：文件阅读窗口
 **/

public class FileTransferDetailActivity extends AppCompatActivity {

    private FileTransferDetailPresenter mFileTransferDetailPresenter;
    public UserContext mUserContext;
    private String TAG = "FileTransferDetailActivity";

    private String fileMetaString;

    private String mConversationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alimp_filetransferdetail_container);

        ActivityUtils.currentPage = "FileTransferDetail";

        // After recreation the fragment manager restores the existing fragment, so it is reused;
        // adding a new one each time would stack duplicates in contentFrame.
        FileTransferDetailFragment ftdFragment = (FileTransferDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (ftdFragment == null){
            ftdFragment = FileTransferDetailFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), ftdFragment, R.id.contentFrame);
        }
        if (savedInstanceState != null){
            fileMetaString = savedInstanceState.getString("ACKEY_CONTENT_FILEMETA");
            mConversationId = savedInstanceState.getString("ACKEY_CONVERSATIONID");
        }
        if (savedInstanceState != null) {
            mUserContext = (UserContext) savedInstanceState.getParcelable("user_context");
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "mUserContext = " + mUserContext);
            }
        }

        // The intent is the fallback when the bundle is absent or holds no user context.
        if (mUserContext == null) {
            mUserContext = (UserContext) getIntent().getParcelableExtra("user_context");
        }

        // When the bundle gave no metadata, both metadata and conversation id are taken from the
        // intent, replacing any conversation id read from the bundle.
        if (fileMetaString == null) {
            fileMetaString = getIntent().getStringExtra("ACKEY_CONTENT_FILEMETA");
            mConversationId = getIntent().getStringExtra("ACKEY_CONVERSATIONID");
        }

        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "ACKEY_CONTENT_FILEMETA = " + fileMetaString);
        }
        // Without metadata there is nothing to show: debug builds throw, other builds just close
        // the activity.
        if (fileMetaString == null){
            if (Env.isDebug()){
                throw new IllegalArgumentException("fileMetaString = null");
            }
            this.finish();
            return;
        }

        FileTransferMsg fileMeta = new FileTransferMsg(fileMetaString);
        // Unlike the null case, a parse result of -1 throws in every build.
        int parseResult = fileMeta.unpackData(fileMetaString);

        if (parseResult == -1){
            throw new IllegalArgumentException("illegal fileMetaString : " + fileMetaString);
        }
        // Tags the parsed message with the current user's long nick before the presenter receives
        // it.
        fileMeta.setLongUserId(mUserContext.getLongNick());
        // Create the presenter
        mFileTransferDetailPresenter = new FileTransferDetailPresenter(
                Injection.provideUseCaseHandler(),
                this,
                ftdFragment,
                Injection.provideGetPreviewUrl(),
                mUserContext,
                fileMeta,
                mConversationId);
    }

    @Override
    public void onResume() {
        super.onResume();
        IFileTransferCustomService fileTransferCustomService = FileTransferCustomManager.getInstance().getFileTransferCustomService();
        // The custom service is optional, so enterPage is only called when one is registered;
        // onDestroy pairs it with leavePage.
        if (fileTransferCustomService != null){
            fileTransferCustomService.enterPage(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IFileTransferCustomService fileTransferCustomService = FileTransferCustomManager.getInstance().getFileTransferCustomService();
        if (fileTransferCustomService != null){
            fileTransferCustomService.leavePage(this);
        }
        // The presenter is null when onCreate finished early for missing metadata, hence the
        // check.
        if (mFileTransferDetailPresenter != null){
            mFileTransferDetailPresenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
