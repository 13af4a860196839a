/*
 * Builds the expression-package repository and hands it to each use case, giving callers one place
 * to get ready-made use cases and the use-case handler. Every use-case factory goes through
 * provideExpressionPkgsRepository, which delegates to the real repository built from the remote
 * and local data sources; the fake variant puts a fake data source into both slots. Each factory
 * call creates a new use-case object, while the repository and handler come from getInstance calls
 * on their own classes. The context reaches only the local data source.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressiondetail.GetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressiondownload.DownloadUnzipExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.SaveUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.DeleteExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.GetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.GetExpressionPkgWithoutList;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.UpdateExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.DeleteExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.ExistExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.GetExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.InsertExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.UpdateExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsFakeDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.local.ExpressionPkgsLocalDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.remote.jdy.ExpressionPkgsRemoteDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

/**
 * Enables injection of repositories.
 */
public class Injection {

    /**
     * Single switch point for all the use-case factories below: whatever this returns is the
     * repository every use case is built on, and it always returns the real repository.
     */
    public static ExpressionPkgsRepository provideExpressionPkgsRepository(@NonNull Context context) {
        // The context is checked here, so every use-case factory, which passes its context through
        // unchecked, gets the check before any repository is built.
        ActivityUtils.checkNotNull(context);
        return provideExpressionPkgsRealRepository(context);
    }

    public static ExpressionPkgsRepository provideExpressionPkgsRealRepository(@NonNull Context context) {
        ActivityUtils.checkNotNull(context);
        // The remote source goes in the first slot and the local source in the second; the fake
        // variant below fills both slots with fake sources.
        return ExpressionPkgsRepository.getInstance(ExpressionPkgsRemoteDataSource.getInstance(),
                ExpressionPkgsLocalDataSource.getInstance(context));
    }

    /**
     * Fake variant: the context is checked but never passed on, since the fake source's
     * getInstance takes no arguments.
     */
    public static ExpressionPkgsRepository provideExpressionPkgsFakeRepository(@NonNull Context context) {
        ActivityUtils.checkNotNull(context);
        // Both slots receive the result of ExpressionPkgsFakeDataSource.getInstance(), which is
        // called once for each slot.
        return ExpressionPkgsRepository.getInstance(ExpressionPkgsFakeDataSource.getInstance(),
                ExpressionPkgsFakeDataSource.getInstance());
    }

    /**
     * Each use-case factory makes a fresh object on every call around the repository from
     * provideExpressionPkgsRepository, so the context check and the choice of repository happen
     * there.
     */
    public static GetExpressionPkgs provideGetExpressionPkgs(@NonNull Context context) {
        return new GetExpressionPkgs(provideExpressionPkgsRepository(context));
    }

    public static GetExpressionPkgDetail provideGetExpressionPkgDetail(@NonNull Context context) {
        return new GetExpressionPkgDetail(provideExpressionPkgsRepository(context));
    }

    public static DownloadUnzipExpressionPkg provideDownloadUnzipExpressionPkg(@NonNull Context context) {
        return new DownloadUnzipExpressionPkg(provideExpressionPkgsRepository(context));
    }

    public static SaveUserExpressionPkgs provideSaveUserExpressionPkgs(@NonNull Context context) {
        return new SaveUserExpressionPkgs(provideExpressionPkgsRepository(context));
    }

    /**
     * From here on the factory names start with provided instead of provide; callers must use
     * these exact names.
     */
    public static GetAllExpressionPkgs providedGetAllExpressionPkgs(@NonNull Context context) {
        return new GetAllExpressionPkgs(provideExpressionPkgsRepository(context));
    }

    public static GetExpressionPkgWithoutList providedGetExpressionPkg(@NonNull Context context) {
        return new GetExpressionPkgWithoutList(provideExpressionPkgsRepository(context));
    }

    public static DeleteExpressionPkgs providedDeleteExpressionPkgs(@NonNull Context context) {
        return new DeleteExpressionPkgs(provideExpressionPkgsRepository(context));
    }

    public static UpdateExpressionPkgs providedUpdateExpressionPkgs(@NonNull Context context) {
        return new UpdateExpressionPkgs(provideExpressionPkgsRepository(context));
    }


    /**
     * Expression-level factories follow the same pattern: a new use case per call around
     * provideExpressionPkgsRepository's result.
     */
    public static GetExpressions providedGetExpressions(@NonNull Context context) {
        return new GetExpressions(provideExpressionPkgsRepository(context));
    }

    public static UpdateExpressions providedUpdateExpressions(@NonNull Context context) {
        return new UpdateExpressions(provideExpressionPkgsRepository(context));
    }

    public static InsertExpressions providedInsertExpressions(@NonNull Context context) {
        return new InsertExpressions(provideExpressionPkgsRepository(context));
    }

    public static DeleteExpressions providedDeleteExpressions(@NonNull Context context) {
        return new DeleteExpressions(provideExpressionPkgsRepository(context));
    }

    public static ExistExpressions providedExistExpressions(@NonNull Context context) {
        return new ExistExpressions(provideExpressionPkgsRepository(context));
    }

    /**
     * Unlike the factories above, this needs no context and builds nothing itself; it returns
     * whatever UseCaseHandler.getInstance supplies.
     */
    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }
}
