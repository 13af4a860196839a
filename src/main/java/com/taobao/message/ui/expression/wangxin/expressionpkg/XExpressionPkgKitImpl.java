/*
 * Gives callers one object that builds Intents for the expression package store and manager
 * screens, creates a preview pop view, saves a single custom expression and loads every expression
 * package of an account. Saving runs on a ThreadPoolManager worker and hands an InsertExpressions
 * use case to UseCaseHandler. Loading hands a GetAllExpressionPkgs use case to UseCaseHandler
 * straight from the calling thread. Both report back only through the caller's IWxCallback, with
 * code 255 for failures, and loading edits the returned packages in place before passing them on.
 * Each method, including those of the anonymous callbacks, first checks its class's static
 * $ipChange and, when one is set, hands the call and its arguments to it instead of running its
 * own body.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.GetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.InsertExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail.ExpressionPreViewPopView;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage.ExpressionPkgsManagerActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsStoreActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPkgKit;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPreViewPopView;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionPkgManager;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, so one instance can serve any number of accounts and callers; the only
 * shared state is the static $ipChange slot.
 */
public class XExpressionPkgKitImpl implements IXExpressionPkgKit {

    /**
     * While this is null, every method runs its own body. It is volatile, so a handler assigned on
     * one thread is seen by callers on other threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Name given to the synthetic first entry put into packages whose shop id is -1, so consumers
     * can tell it apart from real expressions.
     */
    public static final String ADD = "ADD";
    /**
     * Name given to the single placeholder entry added to a package that would otherwise have no
     * expressions.
     */
    public static final String BLANK = "blank";

    /**
     * Returns an explicit Intent aimed at ExpressionPkgsStoreActivity; it only builds the Intent,
     * and starting it is left to the caller.
     */
    @Override
    public Intent getExpressionPkgStoreActivityIntent(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getExpressionPkgStoreActivityIntent.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        }
        return new Intent(context, ExpressionPkgsStoreActivity.class);
    }

    /**
     * Same pattern as the store Intent, but aimed at ExpressionPkgsManagerActivity.
     */
    @Override
    public Intent getExpressionPkgManagerActivityIntent(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getExpressionPkgManagerActivityIntent.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        }
        return new Intent(context, ExpressionPkgsManagerActivity.class);
    }

    /**
     * Creates a fresh ExpressionPreViewPopView on every call; the local body does not use the
     * context argument.
     */
    @Override
    public IXExpressionPreViewPopView getExpressionPreViewPopView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IXExpressionPreViewPopView) ipChange.ipc$dispatch("getExpressionPreViewPopView.(Landroid/content/Context;)Lcom/taobao/message/ui/expression/wangxin/expressionpkg/interfacex/IXExpressionPreViewPopView;", new Object[]{this, context});
        }
        return new ExpressionPreViewPopView();
    }

    /**
     * Delegates to the customizer held by the ExpressionPkgManager singleton, passing context,
     * account and id through unchanged; the Intent returned is decided there.
     */
    @Override
    public Intent getCustomExpressionManageActivityIntent(Context context, Account account, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getCustomExpressionManageActivityIntent.(Landroid/content/Context;Lcom/taobao/message/ui/expression/wangxin/Account;J)Landroid/content/Intent;", new Object[]{this, context, account, new Long(id)});
        }
        return ExpressionPkgManager.getInstance().getExpressionPkgCustomizer().getCustomExpressionManageActivityIntent(context, account, id);
    }

    /**
     * Returns at once, because the insert and the callback both happen later on a pool thread. The
     * caller then gets onSuccess with no arguments, or onError with code 255 and the description
     * taken from the insert response.
     */
    @Override
    public void saveCustomExpressions(final Context context, final Account account, final Expression expression, final IWxCallback iWxCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveCustomExpressions.(Landroid/content/Context;Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/Expression;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, context, account, expression, iWxCallback});
            return;
        }
        UseCaseHandler.getInstance();
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // The insert use case takes a list, so the single expression is wrapped in a
                // one-element list.
                ArrayList expressionsToInsert = new ArrayList();
                expressionsToInsert.add(expression);
                // The value 1 is passed to UseCaseHandler as it stands, and the result reaches the
                // caller only through the callback below.
                UseCaseHandler.getInstance().execute(Injection.providedInsertExpressions(context), new InsertExpressions.RequestValues(account, expressionsToInsert), 1, new UseCase.UseCaseCallback<InsertExpressions.ResponseValue>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(InsertExpressions.ResponseValue responseValue) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, responseValue});
                            return;
                        }
                        // Success is reported with an empty argument array, so nothing from the
                        // insert response reaches the caller.
                        iWxCallback.onSuccess(new Object[0]);
                    }

                    @Override
                    public void onError(InsertExpressions.ResponseValue responseValue) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, responseValue});
                            return;
                        }
                        // The message comes from the response's insert result, and every failure
                        // is reported with the same code, 255, whatever its cause.
                        iWxCallback.onError(255, responseValue.getResponseInsertExpressions().getmErrorDes());
                    }

                    // onWaiting, onProgress, onCancel and onPaused do nothing locally; they only
                    // forward to a $ipChange handler when one is set, so waiting, progress, cancel
                    // and pause never reach iWxCallback.
                    @Override
                    public void onWaiting(InsertExpressions.ResponseValue responseValue) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, responseValue});
                        }
                    }

                    @Override
                    public void onProgress(InsertExpressions.ResponseValue responseValue) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, responseValue});
                        }
                    }

                    @Override
                    public void onCancel(InsertExpressions.ResponseValue responseValue) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, responseValue});
                        }
                    }

                    @Override
                    public void onPaused(InsertExpressions.ResponseValue responseValue) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, responseValue});
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the account's packages and reshapes them before the caller sees them. For example,
     * with isMainAccount false, a "custom_default" package at shop -1 holding [x, y] gets a logo
     * and becomes [ADD, x, y]. A "team_default" package at shop -1 gets a logo but no ADD. An
     * empty package with a different shop id becomes [BLANK].
     */
    @Override
    public void getAllExpressionPkgs(final Context context, final Account account, final boolean isMainAccount, final IWxCallback iWxCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getAllExpressionPkgs.(Landroid/content/Context;Lcom/taobao/message/ui/expression/wangxin/Account;ZLcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, context, account, new Boolean(isMainAccount), iWxCallback});
            return;
        }
        // Unlike saving, this call is not wrapped in doAsyncRun, so it starts on the caller's
        // thread; which thread runs the callback is decided by UseCaseHandler.
        UseCaseHandler.getInstance().execute(Injection.providedGetAllExpressionPkgs(context), new GetAllExpressionPkgs.RequestValues(account), 1, new UseCase.UseCaseCallback<GetAllExpressionPkgs.ResponseValue>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(GetAllExpressionPkgs.ResponseValue responseValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, responseValue});
                    return;
                }
                ResponseGetAllExpressionPkgs responseGetAllExpressionPkgs = responseValue.getResponseGetAllExpressionPkgs();
                // Rejects a response meant for another account or one without a list. If the
                // account lid is "a" but the response userId is "b", or the package list is null,
                // the result goes to this callback's own onError and the caller sees 255 with an
                // empty message.
                if (!TextUtils.equals(account.getLid(), responseGetAllExpressionPkgs.userId) || responseGetAllExpressionPkgs.getExpressionPkgs() == null) {
                    onError(responseValue);
                    return;
                }
                List<IXExpressionPkg> expressionPkgs = responseGetAllExpressionPkgs.getExpressionPkgs();
                if (!(expressionPkgs == null || expressionPkgs.isEmpty())) {
                    // First pass: set logos on the two default packages and put an ADD entry in
                    // front of packages whose shop id is -1.
                    for (int i = 0; i < expressionPkgs.size(); i++) {
                        ExpressionPkg expressionPkg = (ExpressionPkg) expressionPkgs.get(i);
                        // Only roam ids exactly equal to "custom_default" or "team_default" get a
                        // logo; the logo URL stored is what d.a returns for the bundled drawable
                        // id.
                        if (expressionPkg != null && TextUtils.equals(expressionPkg.getRoamId(), "custom_default")) {
                            expressionPkg.setLogoUrl(d.a(com.taobao.homeai.R.drawable.custom_expression_logo));
                        } else if (expressionPkg != null && TextUtils.equals(expressionPkg.getRoamId(), "team_default")) {
                            expressionPkg.setLogoUrl(d.a(com.taobao.homeai.R.drawable.team_expression_logo));
                        }
                        // A package whose roam id starts with "team_" gets an ADD entry only when
                        // isMainAccount is true; any other package needs only shop id -1.
                        if ((!expressionPkg.getRoamId().startsWith("team_") || isMainAccount) && expressionPkg != null && expressionPkg.getShopId().longValue() == -1) {
                            Expression expression = new Expression();
                            expression.setDynamicPath(d.a(com.taobao.homeai.R.drawable.manage_custom_expression));
                            expression.setPreviewPath(d.a(com.taobao.homeai.R.drawable.manage_custom_expression));
                            expression.setPid(expressionPkg.getPid());
                            expression.setMineType("png");
                            // Both paths point at the same drawable, and width, height and modify
                            // time are zero, so only the ADD name marks this entry as synthetic.
                            expression.setWidth(0);
                            expression.setHeight(0);
                            expression.setModifyTime(0L);
                            expression.setName(XExpressionPkgKitImpl.ADD);
                            // Inserted at index 0 so it comes before the package's own
                            // expressions, turning [x, y] into [ADD, x, y].
                            expressionPkg.expressionList.add(0, expression);
                        }
                    }
                    // Second pass runs after the first, so a package at shop id -1 that started
                    // empty already holds ADD and gets no BLANK; only packages still empty here
                    // receive one.
                    for (int i2 = 0; i2 < expressionPkgs.size(); i2++) {
                        ExpressionPkg expressionPkg2 = (ExpressionPkg) expressionPkgs.get(i2);
                        // Ensures no non-null package reaches the caller with an empty expression
                        // list; for example, an empty store package ends as [BLANK].
                        if (expressionPkg2 != null && expressionPkg2.getExpressionList().isEmpty()) {
                            Expression expression2 = new Expression();
                            // Empty paths and the BLANK name set this entry apart, while it shares
                            // the package's pid like real expressions.
                            expression2.setDynamicPath("");
                            expression2.setPreviewPath("");
                            expression2.setPid(expressionPkg2.getPid());
                            expression2.setMineType("png");
                            expression2.setWidth(0);
                            expression2.setHeight(0);
                            expression2.setModifyTime(0L);
                            expression2.setName(XExpressionPkgKitImpl.BLANK);
                            expressionPkg2.expressionList.add(expression2);
                        }
                    }
                }
                // Passes on the same list object read from the response, now carrying the logos,
                // ADD entries and BLANK entries added above.
                iWxCallback.onSuccess(responseGetAllExpressionPkgs.getExpressionPkgs());
            }

            // Without a patch, a rejected or failed response reaches the caller as code 255.
            @Override
            public void onError(GetAllExpressionPkgs.ResponseValue responseValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, responseValue});
                    return;
                }
                iWxCallback.onError(255, "");
            }

            // As in saving, these four callbacks have no local effect, so a waiting, cancelled or
            // paused load never calls back the caller.
            @Override
            public void onWaiting(GetAllExpressionPkgs.ResponseValue responseValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, responseValue});
                }
            }

            @Override
            public void onProgress(GetAllExpressionPkgs.ResponseValue responseValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, responseValue});
                }
            }

            @Override
            public void onCancel(GetAllExpressionPkgs.ResponseValue responseValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, responseValue});
                }
            }

            @Override
            public void onPaused(GetAllExpressionPkgs.ResponseValue responseValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, responseValue});
                }
            }
        });
    }
}
