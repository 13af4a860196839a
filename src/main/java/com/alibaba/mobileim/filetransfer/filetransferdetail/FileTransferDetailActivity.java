/*
 * Hosts the file transfer detail screen. It fixes a portrait, no-title layout, places a
 * FileTransferDetailFragment in the content frame, and builds a FileTransferDetailPresenter that
 * joins that fragment to the use case handler, a preview URL provider, the user context and the
 * parsed file message. The message string and conversation id come from the saved state bundle
 * when present, and otherwise from the launching intent. A missing or unparsable message string
 * stops creation with IllegalArgumentException. The page also reports entering and leaving to an
 * optional custom service, and it releases the presenter when destroyed.
 */
package com.alibaba.mobileim.filetransfer.filetransferdetail;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.aop.custom.IFileTransferCustomService;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.filetransfer.Injection;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.MessageLog;

public class FileTransferDetailActivity extends AppCompatActivity {

    private FileTransferDetailPresenter mFileTransferDetailPresenter;
    private String TAG = "FileTransferDetailActivity";
    public UserContext mUserContext;
    private String mConversationId;
    private String fileMetaString;

    @Override
    public void onCreate(Bundle savedIntanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedIntanceState);
        setContentView(R.layout.aliwx_filetransferdetail_container);
        // Static page marker shared through ActivityUtils, set on every creation.
        ActivityUtils.currentPage = "FileTransferDetail";
        FileTransferDetailFragment fileTransferDetailFragment =
                (FileTransferDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager may already hold the fragment, so a new one is
        // added only when none is found; this avoids a duplicate in the frame.
        if (fileTransferDetailFragment == null) {
            fileTransferDetailFragment = FileTransferDetailFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fileTransferDetailFragment, R.id.contentFrame);
        }
        if (savedIntanceState != null) {
            fileMetaString = savedIntanceState.getString("ACKEY_CONTENT_FILEMETA");
            mConversationId = savedIntanceState.getString("ACKEY_CONVERSATIONID");
        }

        if (savedIntanceState != null) {
            mUserContext = savedIntanceState.getParcelable("user_context");
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "mUserContext = " + mUserContext);
            }
        }

        // Each value falls back to the intent only when the bundle left it null. The conversation
        // id is read from the intent only together with the message string, so both come from the
        // same source.
        if (mUserContext == null) {
            mUserContext = getIntent().getParcelableExtra("user_context");
        }

        if (fileMetaString == null) {
            fileMetaString = getIntent().getStringExtra("ACKEY_CONTENT_FILEMETA");
            mConversationId = getIntent().getStringExtra("ACKEY_CONVERSATIONID");
        }

        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "ACKEY_CONTENT_FILEMETA = " + fileMetaString);
        }

        if (fileMetaString == null) {
            throw new IllegalArgumentException("fileMetaString = null");
        }

        FileTransferMsg fileTransferMsg = new FileTransferMsg(fileMetaString);
        int result = fileTransferMsg.unpackData(fileMetaString);
        // A result of -1 from unpackData is treated as unparsable input and aborts creation.
        if(result == -1){
            throw new IllegalArgumentException("illegal fileMetaString : " + fileMetaString);
        }
        // The user id from the user context is copied onto the message before the presenter
        // receives it.
        fileTransferMsg.setLongUserId(mUserContext.getLongUserId());
        mFileTransferDetailPresenter = new FileTransferDetailPresenter(Injection.provideUseCaseHandler(),
                this,
                fileTransferDetailFragment,
                Injection.provideGetPreviewUrl(),
                mUserContext,
                fileTransferMsg,
                mConversationId);
    }

    @Override
    public void onResume() {
        super.onResume();
        IFileTransferCustomService fileTransferCustomService = FileTransferCustomManager.getInstance().getFileTransferCustomService();
        if(null != fileTransferCustomService){
            fileTransferCustomService.enterPage(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IFileTransferCustomService fileTransferCustomService = FileTransferCustomManager.getInstance().getFileTransferCustomService();
        if(null != fileTransferCustomService){
            fileTransferCustomService.leavePage(this);
        }
        // The null check covers a destroy that happens without a presenter having been built.
        if (mFileTransferDetailPresenter != null) {
            mFileTransferDetailPresenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the default state is saved; none of the keys read in onCreate are written here.
        super.onSaveInstanceState(outState);
    }

}
