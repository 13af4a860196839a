package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Constants;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Injection;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressiondownload.DownloadUnzipExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

/**
 * The download button of a package (in the store's rows and on the detail page): its text and
 * whether it can be tapped follow the package's state (2 not downloaded, 3 downloaded, 4
 * downloading, 5 paused); a tap downloads and unzips the package, and each step is sent as the
 * local broadcast the pages listen for (USER_EXPRESSION_PKGS with the package's shop id, the
 * progress and the state).
 */
public class ExpressionPkgBtnHandler implements View.OnClickListener {

    public static final int STORE_STYLE = 0;
    public static final int DETAIL_STYLE = 1;

    public static final int STATUS_NOT_DOWNLOADED = 2;
    public static final int STATUS_DOWNLOADED = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_PAUSED = 5;

    protected final Button btnAction;
    protected final Account account;
    protected final int style;
    private ExpressionPkg expressionPkg;
    private int expressionPkgStatus = STATUS_NOT_DOWNLOADED;

    public ExpressionPkgBtnHandler(Button btnAction, Account account, int style) {
        this.btnAction = btnAction;
        this.account = account;
        this.style = style;
        btnAction.setOnClickListener(this);
    }

    public void setExpressionPkg(ExpressionPkg expressionPkg) {
        this.expressionPkg = expressionPkg;
        updateActionBtn(ExpressionUtils.isPkgDone(expressionPkg) ? STATUS_DOWNLOADED : STATUS_NOT_DOWNLOADED, -1);
    }

    public ExpressionPkg getExpressionPkg() {
        return expressionPkg;
    }

    public int getExpressionPkgStatus() {
        return expressionPkgStatus;
    }

    /** Shows the state (with the progress in percent while downloading, when known). */
    public void updateActionBtn(int status, int progress) {
        expressionPkgStatus = status;
        String text = getTextContent(status);
        if (status == STATUS_DOWNLOADING && progress >= 0 && text != null) {
            text = text + " " + progress + "%";
        }
        btnAction.setText(text);
        btnAction.setEnabled(clickable(status));
    }

    /** The button's text for a state; the pages give their own. */
    public String getTextContent(int expressionPkgStatus) {
        return null;
    }

    /** Whether the button can be tapped in a state: not once downloaded or while downloading. */
    public boolean clickable(int expressionPkgStatus) {
        return expressionPkgStatus != STATUS_DOWNLOADED && expressionPkgStatus != STATUS_DOWNLOADING;
    }

    @Override
    public void onClick(View v) {
        if (expressionPkg == null || !clickable(expressionPkgStatus)) {
            return;
        }
        updateActionBtn(STATUS_DOWNLOADING, 0);
        final ExpressionPkg pkg = expressionPkg;
        UseCaseHandler.getInstance().execute(Injection.provideDownloadUnzipExpressionPkg(Env.getApplication()),
                new DownloadUnzipExpressionPkg.RequestValues(account, pkg), 1,
                new UseCase.UseCaseCallback<DownloadUnzipExpressionPkg.ResponseValue>() {
                    @Override
                    public void onSuccess(DownloadUnzipExpressionPkg.ResponseValue response) {
                        notifyState(pkg, STATUS_DOWNLOADED, 100);
                    }

                    @Override
                    public void onError(DownloadUnzipExpressionPkg.ResponseValue response) {
                        notifyState(pkg, STATUS_NOT_DOWNLOADED, -1);
                    }

                    @Override
                    public void onWaiting(DownloadUnzipExpressionPkg.ResponseValue response) {
                    }

                    @Override
                    public void onProgress(DownloadUnzipExpressionPkg.ResponseValue response) {
                        notifyState(pkg, STATUS_DOWNLOADING, response.getDownloadUnzipExpressionPkgResponse().getProgress());
                    }

                    @Override
                    public void onPaused(DownloadUnzipExpressionPkg.ResponseValue response) {
                        notifyState(pkg, STATUS_PAUSED, -1);
                    }

                    @Override
                    public void onCancel(DownloadUnzipExpressionPkg.ResponseValue response) {
                        notifyState(pkg, STATUS_NOT_DOWNLOADED, -1);
                    }
                });
    }

    private void notifyState(ExpressionPkg pkg, int status, int progress) {
        Intent intent = new Intent(Constants.ACTION_UPDATE_DOWNLOADUNZIP_STATUS);
        intent.putExtra(Constants.ACTION_EXTRA_PKGID, pkg.getShopId() == null ? -1L : pkg.getShopId());
        intent.putExtra(Constants.ACTION_EXTRA_PROGRESS, progress);
        intent.putExtra(Constants.ACTION_EXTRA_EXPRESSIONPKG_STATUS, status);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }
}
