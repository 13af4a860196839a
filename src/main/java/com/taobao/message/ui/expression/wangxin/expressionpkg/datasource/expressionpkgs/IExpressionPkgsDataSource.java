package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponeseGetExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseDeleteExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseInsertExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseUpdateExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseDeleteExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseExistExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseGetExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseInsertExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseUpdateExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;

import java.util.List;

/**
 * Where the expression packages and their expressions are kept (the remote store, the local
 * database, or the repository over both): each call answers through its callback.
 */
public interface IExpressionPkgsDataSource {

    interface LoadExpressionPkgsCallback {
        void onExpressionPkgsLoaded(ResponseLoadExpressionPkgs response);

        void onDataNotAvailable(ResponseLoadExpressionPkgs response);
    }

    interface LoadUserExpressionPkgsCallback {
        void onUserExpressionPkgsLoaded(ResponseLoadUserExpressionPkgs response);

        void onDataNotAvailable(ResponseLoadUserExpressionPkgs response);
    }

    interface SaveUserExpressionPkgsCallback {
        void onUserExpressionPkgsSaved(ResponseLoadUserExpressionPkgs response);

        void onFail(ResponseLoadUserExpressionPkgs response);
    }

    interface GetExpressionPkgDetailCallback {
        void onExpressionPkgDetailLoaded(ResponseGetExpressionPkgDetail response);

        void onDataNotAvailable(ResponseGetExpressionPkgDetail response);
    }

    interface DownloadUnzipExpressionPkgCallback {
        void onWaiting(ExpressionPkg pkg);

        void onDownloadUnziping(ExpressionPkg pkg, int progress);

        void onPaused(ExpressionPkg pkg);

        void onCancel(ExpressionPkg pkg);

        void onComplete(ExpressionPkg pkg);

        void onError(ExpressionPkg pkg, ExpressionPkgDownloadUnzipError error);
    }

    interface GetAllExpressionPkgsCallback {
        void onAllExpressionPkgsGet(ResponseGetAllExpressionPkgs response);

        void onFail();
    }

    interface GetExpressionPkgCallback {
        void onExpressionPkgGet(ResponeseGetExpressionPkg response);

        void onFail();
    }

    interface InsertExpressionPkgCallback {
        void onExpressionPkgInsert(ResponseInsertExpressionPkgs response);

        void onFail(ResponseInsertExpressionPkgs response);
    }

    interface UpdateExpressionPkgCallback {
        void onExpressionPkgUpdate(ResponseUpdateExpressionPkgs response);

        void onFail(ResponseUpdateExpressionPkgs response);
    }

    interface DeleteExpressionPkgsCallback {
        void onExpressionPkgsDelete(ResponseDeleteExpressionPkgs response);

        void onFail(ResponseDeleteExpressionPkgs response);
    }

    interface GetExpressionsCallback {
        void onExpressionsGet(ResponseGetExpressions response);

        void onFail();
    }

    interface UpdateExpressionsCallback {
        void onExpressionsUpdate(ResponseUpdateExpressions response);

        void onFail();
    }

    interface InsertExpressionsCallback {
        void onExpressionsInsert(ResponseInsertExpressions response);

        void onFail(ResponseInsertExpressions response);
    }

    interface DeleteExpressionsCallback {
        void onExpressionsDelete(ResponseDeleteExpressions response);

        void onFail(ResponseDeleteExpressions response);
    }

    interface ExistExpressionsCallback {
        void onExpressionsExist(ResponseExistExpressions response);

        void onFail(ResponseExistExpressions response);
    }

    void getExpressionPkgs(Account account, String gmtTime, @NonNull LoadExpressionPkgsCallback callback);

    void getUserExpressionPkgs(GetUserExpressionPkgs.RequestValues requestValues, @NonNull LoadUserExpressionPkgsCallback callback);

    void getExpressionPkgDetail(Account account, @NonNull String pkgId, @NonNull GetExpressionPkgDetailCallback callback);

    void downloadUnzipExpressionPkg(Account account, @NonNull ExpressionPkg expressionPkg, @NonNull DownloadUnzipExpressionPkgCallback callback);

    void saveUserExpressionPkgs(Account account, List<ExpressionPkg> list, List<String> pids, @NonNull SaveUserExpressionPkgsCallback callback);

    void getAllExpressionPkgs(Account account, @NonNull GetAllExpressionPkgsCallback callback);

    void getExpressionPkg(Account account, long pkgId, @NonNull GetExpressionPkgCallback callback);

    void insertExpressionPkgs(Account account, @NonNull List<ExpressionPkg> list, @NonNull InsertExpressionPkgCallback callback);

    void updateExpressionPkgs(Account account, @NonNull List<ExpressionPkg> list, @NonNull UpdateExpressionPkgCallback callback);

    void deleteExpressionPkgs(Account account, @NonNull List<ExpressionPkg> list, @NonNull DeleteExpressionPkgsCallback callback);

    void getExpressions(Account account, long pkgId, long keywordSetFlag, int source, @NonNull GetExpressionsCallback callback);

    void updateExpressions(Account account, @NonNull List<IXExpression> list, @NonNull UpdateExpressionsCallback callback);

    void insertExpressions(Account account, @NonNull List<IXExpression> list, @NonNull InsertExpressionsCallback callback);

    void deleteExpressions(Account account, @NonNull List<IXExpression> list, @NonNull DeleteExpressionsCallback callback);

    void existExpressions(Account account, @NonNull List<IXExpression> list, @NonNull ExistExpressionsCallback callback);
}
