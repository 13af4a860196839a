/*
 * Manages the grid of one custom expression package: it loads the package and its expressions page
 * by page, lets the user select, reorder and delete items, and turns local images into new
 * expressions. Construction starts an async chain in which the package lookup fills
 * mExpressionPkg, then the first page fills mExpressionList with an "add" tile at index 0, and
 * later pages follow on demand until a short page ends paging and the stored count is reconciled.
 * The list, the selection and the reorder flag are shared state; the adapter reads the first two
 * through live getters and each change is reported to the ActivityView and AdapterView given to
 * init. Adding runs copy, duplicate check, upload and insert in that order for each image, while
 * deletes and reorders are written through use cases, and roaming is told of adds, deletes and
 * teardown.
 */
package com.taobao.message.chat.component.expression.oldwangxin.customexpression;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.Injection;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.GetExpressionPkgWithoutList;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.UpdateExpressionPkgs;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressions.DeleteExpressions;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressions.ExistExpressions;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressions.GetExpressions;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressions.InsertExpressions;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressions.UpdateExpressions;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.Uploader;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.utils.WXFileTools;
import com.taobao.message.chat.component.expression.oldwangxin.roam.RoamCenter;
import com.taobao.message.datasdk.ext.wx.config.StorageConfig;
import com.taobao.message.datasdk.ext.wx.model.MessageItem;
import com.taobao.message.datasdk.ext.wx.utils.IWxCallback;
import com.taobao.message.datasdk.ext.wx.utils.WXUtil;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Presenter类，对于自定义表情的增删改查等操作
 */
public class CustomExpressionManagePresenter {

    /**
     * When this static hook is non-null, every method of the class passes its receiver and
     * arguments to ipc$dispatch, keyed by the method name and JVM type descriptor, and returns
     * that result instead of running its own body; each anonymous callback below carries its own
     * instance hook that is checked the same way.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private static final String TAG = "CustomExpressionManagePresenter";

    /**
     * Used to obtain every use case from Injection, to read string resources and to show toasts,
     * which run on the UI thread through UIHandler.
     */
    private Context mContext;
    /**
     * Passed along with every use-case request, upload and roaming call, so all reads and writes
     * act on this account's data.
     */
    private Account account;

    /**
     * Null until init runs; the package-load callback started by the constructor calls
     * updateExpressionCount on it, so init has to come before that callback arrives.
     */
    private ActivityView mActivityView;
    /**
     * Null until init runs; every list change in this class ends with a call on it, so it must be
     * set before the first page arrives.
     */
    private AdapterView mAdapterView;

    /**
     * The one list instance that getExpressionList hands out, so the adapter reads it directly and
     * positions in setSelectState and onMove index into it. Outside management mode index 0 holds
     * the add tile, followed by the loaded expressions in page order.
     */
    private List<Expression> mExpressionList = new ArrayList<>();
    /**
     * The add tile built by the latest first-page load; null until then. Counts and saves exclude
     * it, and setManagementMode takes it out and puts it back.
     */
    private Expression mFirstExpression;

    /**
     * The package id requested at construction; getPackageName also compares it with 2 to choose
     * the title.
     */
    private long packageId;
    /**
     * Null until the package lookup succeeds; loading pages, uploading, counting and the teardown
     * sync all read it, so those paths need the lookup to have finished first.
     */
    private ExpressionPkg mExpressionPkg;
    /**
     * Toggled by setSelectState and handed out unchanged by getSelectedExpressions;
     * sortExpressionListInCache and deleteExpressions consume it and then clear it.
     */
    private List<Expression> mSelectedExpressions = new ArrayList<>();

    /**
     * Set by sortExpressionListInCache or onMove, checked before any reorder is written, and
     * cleared when it is.
     */
    private boolean mResort = false;

    private static final int PAGE_COUNT = 30; // 每页表情条数
    /**
     * Reset to true by each full reload and set to false once a page shorter than PAGE_COUNT
     * arrives. It gates loadMoreCustomExpressions and decides whether a newly inserted expression
     * is appended to the list at once.
     */
    private boolean mHasMoreExpressions = true;

    /**
     * Starts the package lookup at once, so the caller should call init right after construction;
     * the lookup's success callback uses both views.
     */
    public CustomExpressionManagePresenter(Context context, Account account,long pid) {
        mContext = context;
        this.account = account;
        this.packageId = pid;
        getCustomExpressionPkg();
    }

    /**
     * Stores the two views without checks; every later callback calls them without testing for
     * null.
     */
    public void init(ActivityView activityView, AdapterView adapterView) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.(Lcom/taobao/message/chat/component/expression/oldwangxin/customexpression/CustomExpressionManagePresenter$ActivityView;Lcom/taobao/message/chat/component/expression/oldwangxin/customexpression/CustomExpressionManagePresenter$AdapterView;)V", new Object[]{this, activityView, adapterView});
        } else {
            mActivityView = activityView;
            mAdapterView = adapterView;
        }
    }

    // 获取列表信息
    public List<Expression> getExpressionList() {
        // Returns the presenter's own list rather than a copy, so the adapter sees every later
        // add, remove and swap, including the add tile while it is present.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<Expression>)$ipChange.ipc$dispatch("getExpressionList.()Ljava/util/List;", new Object[]{this});
        } else {
            return mExpressionList;
        }
    }

    /**
     * Prefers the count stored on the package once it is loaded. Before that it counts the list
     * minus the add tile, for example [add, e1, e2] gives 2 and [e1, e2] in management mode also
     * gives 2.
     */
    public int getExpressionCount() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("getExpressionCount.()I", new Object[]{this})).intValue();
        } else if (mExpressionPkg != null) {
            return mExpressionPkg.getExpressionCount();
        } else {
            if (mExpressionList == null) {
                return 0;
            } else if (mExpressionList.contains(mFirstExpression)) {
                return mExpressionList.size() - 1;
            } else {
                return mExpressionList.size();
            }
        }
    }

    /**
     * The team title is chosen only when the package has loaded and packageId is 2; before the
     * lookup finishes the custom title is returned for any id.
     */
    public String getPackageName() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("getPackageName.()Ljava/lang/String;", new Object[]{this});
        }else if (mExpressionPkg != null && 2 == packageId) {
            return Env.getApplication().getString(R.string.title_team_expression);
        } else {
            return Env.getApplication().getString(R.string.title_custom_expression);
        }
    }


    // 获取自定义表情包
    public void getCustomExpressionPkg() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getCustomExpressionPkg.()V", new Object[]{this});
        } else {
            // Looks up the package for account and packageId. On success it stores the package,
            // refreshes the count display and only then starts the first page load, since that
            // load reads the package pid. The other callbacks do nothing beyond the hook, so a
            // failed lookup leaves mExpressionPkg null and no list is loaded.
            GetExpressionPkgWithoutList.RequestValues requestValues = new GetExpressionPkgWithoutList.RequestValues(account, packageId);
            UseCaseHandler.getInstance().execute(Injection.providedGetExpressionPkg(mContext), requestValues, 1, new UseCase.UseCaseCallback<GetExpressionPkgWithoutList.ResponseValue>() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onSuccess(GetExpressionPkgWithoutList.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetExpressionPkgWithoutList$ResponseValue;)V", new Object[]{this, response});
                    } else {
                        mExpressionPkg = response.getExpressionPkg().getExpressionPkg();
                        mActivityView.updateExpressionCount();

                        loadCustomExpressionList();
                    }
                }

                @Override
                public void onCancel(GetExpressionPkgWithoutList.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetExpressionPkgWithoutList$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onError(GetExpressionPkgWithoutList.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetExpressionPkgWithoutList$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onPaused(GetExpressionPkgWithoutList.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetExpressionPkgWithoutList$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onProgress(GetExpressionPkgWithoutList.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetExpressionPkgWithoutList$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onWaiting(GetExpressionPkgWithoutList.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetExpressionPkgWithoutList$ResponseValue;)V", new Object[]{this, response});
                    }
                }
            });
        }
    }

    // 获取全部自定义表情，每次需要从初始化页面开始加载
    public void loadCustomExpressionList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadCustomExpressionList.()V", new Object[]{this});
        } else {
            // Reset before the request so that a reload after paging had ended can page again.
            mHasMoreExpressions = true;

            // A cursor of 0L asks for the first PAGE_COUNT expressions; loadMoreCustomExpressions
            // passes the modify time of the last entry instead.
            GetExpressions.RequestValues requestValues = new GetExpressions.RequestValues(account, mExpressionPkg.getPid(), PAGE_COUNT, 0L);
            UseCaseHandler.getInstance().execute(Injection.providedGetExpressions(mContext), requestValues, 1, new UseCase.UseCaseCallback<GetExpressions.ResponseValue>() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onSuccess(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    } else {
                        List<IXExpression> expressions = response.getGetExpressions().getList();

                        // Clearing first means a reload replaces every page loaded earlier,
                        // together with the old add tile, rather than appending to them.
                        mExpressionList.clear();
                        mExpressionList.addAll((List) expressions);

                        // The add tile exists only in memory: its paths hold the drawable resource
                        // id as a string, its size is zero, its md5 empty and its modify time 0,
                        // and every save path removes it before writing.
                        Expression addExpression = new Expression();
                        addExpression.setPid(mExpressionPkg.getPid());
                        addExpression.setName("add");
                        addExpression.setPreviewPath(String.valueOf(R.drawable.manage_custom_expression));
                        addExpression.setDynamicPath(String.valueOf(R.drawable.manage_custom_expression));
                        addExpression.setWidth(0);
                        addExpression.setHeight(0);
                        addExpression.setMineType("png");
                        addExpression.setMd5("");
                        addExpression.setModifyTime(0L);

                        // Placed at index 0 so it is the first grid cell; getExpressionCount and
                        // updateCustomExpressionPkg subtract it when it is in the list.
                        mExpressionList.add(0, addExpression);

                        if (mExpressionList.size() > 0) {
                            // mFirstExpression now points at the new tile, so later contains and
                            // remove calls look for this instance's equal rather than an older
                            // tile.
                            mFirstExpression = mExpressionList.get(0);
                        }

                        mActivityView.updateExpressionCount();

                        mAdapterView.notifyDataSetChange();

                        // A short page means the end was reached: with 12 results, 12 < 30 ends
                        // paging and the stored count is reconciled to 12. A full page of exactly
                        // 30 keeps paging on, and the next call to loadMoreCustomExpressions gets
                        // the short or null page that ends it.
                        if (null == expressions || expressions.size() < PAGE_COUNT) {
                            mHasMoreExpressions = false;
                            updateCustomExpressionPkg();
                        }
                    }
                }

                @Override
                public void onCancel(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onError(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onPaused(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onProgress(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onWaiting(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }
            });
        }
    }

    // 额外获取表情
    public void loadMoreCustomExpressions() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadMoreCustomExpressions.()V", new Object[]{this});
        } else {
            // Returns at once after the last page, so repeated scroll-end events make no further
            // requests.
            if (!mHasMoreExpressions) {
                return;
            }

            // The cursor is the modify time of the last entry: with [add, e1 … e30] it is e30's
            // time. The list needs at least one entry here; if it holds only the add tile the
            // cursor is that tile's 0.
            int size = mExpressionList.size();
            long modifyTime = mExpressionList.get(size - 1).getModifyTime();

            GetExpressions.RequestValues requestValues = new GetExpressions.RequestValues(account, mExpressionPkg.getPid(), PAGE_COUNT, modifyTime);
            UseCaseHandler.getInstance().execute(Injection.providedGetExpressions(mContext), requestValues, 1, new UseCase.UseCaseCallback<GetExpressions.ResponseValue>() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onSuccess(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    } else {
                        List<IXExpression> expressions = response.getGetExpressions().getList();
                        // The page is appended after the entries already loaded, keeping the order
                        // the data source returned.
                        mExpressionList.addAll((List) expressions);

                        mActivityView.updateExpressionCount();
                        mAdapterView.notifyDataSetChange();

                        // Same stop rule as the first page: a null or short page ends paging and
                        // reconciles the stored count with the list.
                        if (null == expressions || expressions.size() < PAGE_COUNT) {
                            mHasMoreExpressions = false;
                            updateCustomExpressionPkg();
                        }
                    }
                }

                @Override
                public void onCancel(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onError(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onPaused(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onProgress(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onWaiting(GetExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/GetExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }
            });
        }
    }

    // 处理缓存表情顺序，不直接同步至数据库
    public void sortExpressionListInCache() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("sortExpressionListInCache.()V", new Object[]{this});
        } else {
            // Changes only the in-memory order; saveSortedExpressionsToDB writes it later.
            // Removing every selected item and then inserting each at index 0 puts the last
            // selected first: [add, a, b, c] with selection [c, a] becomes [add, b], then [c, add,
            // b], then [a, c, add, b]. An empty selection changes nothing and leaves mResort as it
            // was.
            if (mSelectedExpressions.size() > 0) {
                for (Expression expression : mSelectedExpressions) {
                    mExpressionList.remove(expression);
                }

                for (Expression expression : mSelectedExpressions) {
                    mExpressionList.add(0, expression);
                }

                // Clears the selection and tells the adapter with position -1, so the moved items
                // no longer show as selected.
                resetSelectedExpressions();

                mResort = true;
            }
        }
    }

    /**
     * Writes the current in-memory order by handing the existing modify times back out in list
     * order, after which the new order can be persisted through UpdateExpressions. Does nothing
     * unless sortExpressionListInCache or onMove set mResort.
     */
    public void saveSortedExpressionsToDB() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("saveSortedExpressionsToDB.()V", new Object[]{this});
        } else {
            if (!mResort) {
                return;
            }
            // Cleared before the background write starts, so a second call does not save the same
            // order again; the write's callbacks do nothing, so a failed write is not repeated.
            mResort = false;

            // The add tile is taken out of a snapshot so it does not take a slot in the time
            // reassignment or get written to the database. mExpressionList keeps it. The worker
            // below reads only this snapshot.
            final List<Expression> sortedExpressions = new ArrayList<>(mExpressionList);
            sortedExpressions.remove(mFirstExpression);

            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void execute() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    } else {
                        // No new times are made up: the same set of values is sorted ascending and
                        // given out in list order. For [c(30), a(10), b(20)] the sorted times are
                        // [10, 20, 30], so c gets 10, a gets 20 and b gets 30.
                        List<Long> modifyTimes = new ArrayList<>();
                        for (Expression expression : sortedExpressions) {
                            modifyTimes.add(expression.getModifyTime());
                        }
                        Collections.sort(modifyTimes);

                        for (int i = 0; i < modifyTimes.size(); ++i) {
                            // The snapshot holds references to the same Expression objects as
                            // mExpressionList, so these modify times change in the in-memory list
                            // too, and a later loadMoreCustomExpressions reads the new time of the
                            // last entry as its cursor.
                            sortedExpressions.get(i).setModifyTime(modifyTimes.get(i));
                        }

                        // Sends the whole snapshot, every expression without the add tile, in one
                        // update; all of its callbacks do nothing beyond the hook.
                        UpdateExpressions.RequestValues requestValues = new UpdateExpressions.RequestValues(account, (List) sortedExpressions);
                        UseCaseHandler.getInstance().execute(Injection.providedUpdateExpressions(mContext), requestValues, 1, new UseCase.UseCaseCallback<UpdateExpressions.ResponseValue>() {

                            public transient volatile /* synthetic */ IpChange $ipChange;

                            @Override
                            public void onCancel(UpdateExpressions.ResponseValue response) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$ResponseValue;)V", new Object[]{this, response});
                                }
                            }

                            @Override
                            public void onError(UpdateExpressions.ResponseValue response) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$ResponseValue;)V", new Object[]{this, response});
                                }
                            }

                            @Override
                            public void onPaused(UpdateExpressions.ResponseValue response) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$ResponseValue;)V", new Object[]{this, response});
                                }
                            }

                            @Override
                            public void onProgress(UpdateExpressions.ResponseValue response) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$ResponseValue;)V", new Object[]{this, response});
                                }
                            }

                            @Override
                            public void onSuccess(UpdateExpressions.ResponseValue response) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$ResponseValue;)V", new Object[]{this, response});
                                }
                            }

                            @Override
                            public void onWaiting(UpdateExpressions.ResponseValue response) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$ResponseValue;)V", new Object[]{this, response});
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // 将用户选择的本地图片保存为自定义表情
    public void saveLocalPicsAsExpressions(final List<ImageItem> imageItems) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("saveLocalPicsAsExpressions.(Ljava/util/List;)V", new Object[]{this, imageItems});
        } else {
            // A null or empty list returns before the progress bar is shown, so nothing is left to
            // dismiss.
            if (null == imageItems || imageItems.size() <= 0) {
                return;
            }

            // Shown on the caller's thread; both branches of the worker below dismiss it through
            // UIHandler.
            mActivityView.showProgressBar(0);

            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @SuppressLint({"StringFormatMatches", "LongLogTag"})
                @Override
                public void execute() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    } else {
                        final List<Expression> expressions = new ArrayList<>();
                        final ArrayList<Expression> successExpressions = new ArrayList<>();
                        // The counter and the success list go into each uploadAndSave call, whose
                        // insert callback increments the counter and appends the saved expression
                        // to the list.
                        final AtomicInteger successCount = new AtomicInteger();

                        // Gives consecutive times ending at the current time: with 3 images at
                        // time T the successful copies get T-2, T-1 and T, in selection order.
                        // Only images whose copy succeeds use a value.
                        long modifyTime = System.currentTimeMillis() - imageItems.size() + 1;

                        // 先检查网络
                        if (NetworkUtil.isNetworkAvailable()) {
                            BitmapFactory.Options options;

                            for (ImageItem imageItem : imageItems) {
                                String filePath = imageItem.getImagePath();
                                File sourceFile = new File(filePath);
                                // The copy goes into the custom expression folder under the
                                // source's file name, so a later image with the same file name
                                // reuses the file already there.
                                String desFilePath = StorageConfig.getCustomExpressionPath() + File.separator + sourceFile.getName();

                                options = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth, outHeight and outMimeType
                                // without allocating pixels; these become the expression's size
                                // and type below.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(filePath, options);

                                File desFile = new File(desFilePath);
                                boolean copySuccess = true;
                                // An existing destination file counts as a successful copy and is
                                // not overwritten.
                                if(!desFile.exists()) {
                                    copySuccess = WXFileTools.copyFile(sourceFile, desFile);
                                }

                                if (copySuccess) {
                                    String name = WXUtil.getMD5Value(sourceFile.getName()) + filePath.substring(filePath.lastIndexOf(".") + 1);

                                    Expression expression = new Expression();
                                    expression.setPid(mExpressionPkg.getPid());
                                    // The hash of the copied file becomes both the name and the
                                    // md5 of the new expression.
                                    String md5 = WXUtil.getFileMd5Hash(desFilePath);
                                    expression.setName(md5);
                                    expression.setMd5(md5);
                                    expression.setDynamicPath(desFilePath);
                                    expression.setPreviewPath(desFilePath);
                                    expression.setWidth(options.outWidth);
                                    expression.setHeight(options.outHeight);
                                    expression.setStatus(2);

                                    // Any MIME type containing "gif" maps to gif, and exactly
                                    // "image/png" and "image/jpeg" map to png and jpg; any other
                                    // type leaves the MIME type unset.
                                    if (!TextUtils.isEmpty(options.outMimeType) && options.outMimeType.contains("gif")) {
                                        expression.setMineType("gif");
                                    } else if (TextUtils.equals("image/png", options.outMimeType)) {
                                        expression.setMineType("png");
                                    } else if (TextUtils.equals("image/jpeg", options.outMimeType)) {
                                        expression.setMineType("jpg");
                                    }

                                    // Post-increment, so this expression takes the current value
                                    // and the next copy gets one more.
                                    expression.setModifyTime(modifyTime++);

                                    expressions.add(expression);

                                    // Starts the async duplicate check, upload and insert for this
                                    // expression; the loop does not wait for it before moving to
                                    // the next image.
                                    uploadAndSave(expression, successCount, successExpressions);
                                } else {
                                    Log.e("BaseRunnable","拷贝文件失败!");
                                }
                            }

                            // Posted after the loop has started every upload, so the bar is
                            // dismissed once all images have been copied and handed off.
                            UIHandler.post(new Runnable() {

                                public transient volatile /* synthetic */ IpChange $ipChange;

                                @Override
                                public void run() {
                                    if ($ipChange != null && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    } else {
                                        mActivityView.dismissProgressBar();
                                    }
                                }
                            });

                            // Chooses among three messages: all images counted, none counted, or a
                            // mix. For example with 5 images and 3 counted the mixed message gets
                            // 3 and 2.
                            if(successCount.get() == imageItems.size()){
                                toast(String.format(mContext.getString(R.string.aliyw_expression_expression_add_successed), successCount.get()));
                            }else if(successCount.get() == 0 ){
                                toast(String.format(mContext.getString(R.string.aliyw_expression_expression_add_failed), imageItems.size()));
                            } else {
                                toast(String.format(mContext.getString(R.string.add_expression_suc_fail_count), successCount.get(), imageItems.size() - successCount.get()));
                            }
                        }else{
                            // Without network the bar is still dismissed through UIHandler so the
                            // screen is not left busy.
                            UIHandler.post(new Runnable() {

                                public transient volatile /* synthetic */ IpChange $ipChange;

                                @Override
                                public void run() {
                                    if ($ipChange != null && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    } else {
                                        mActivityView.dismissProgressBar();
                                    }
                                }
                            });

                            toast(mContext.getString(R.string.no_network));
                        }
                    }
                }
            });
        }
    }

    /*
    * 吐司弹框
    */
    private void toast(final String text){
        // Posts the message to UIHandler, so it can be called from worker threads and from
        // use-case callbacks alike; the duration argument is 0L.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("toast.(Ljava/lang/String;)V", new Object[]{this, text});
        }else{
            UIHandler.post(new Runnable() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        TBToast.makeText(mContext, text, 0L).show();
                    }
                }
            });
        }
    }

    // 表情上传后，单独存储（异步）
    private void uploadAndSave(final Expression expression, final AtomicInteger atomicInteger, final List<Expression> successExpressions) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("uploadAndSave.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/Expression;Ljava/util/concurrent/atomic/AtomicInteger;Ljava/util/List;)V", new Object[]{this, expression, atomicInteger, successExpressions});
        } else {
            // Runs one expression through the chain: an existence check, then an upload of the
            // local file, then a database insert of the record with the remote URL, then the list,
            // count and roaming updates on the UI thread. Each stage starts only from the previous
            // stage's success callback, and each failure shows a toast and ends the chain.
            final List<IXExpression> tempExpressions = new ArrayList<>();
            tempExpressions.add(expression);

            ExistExpressions existExpressions = Injection.providedExistExpressions(mContext);
            ExistExpressions.RequestValues requestValues = new ExistExpressions.RequestValues(account, tempExpressions);
            // The existence check gets a one-element list, so the answer concerns only this
            // expression.
            UseCaseHandler.getInstance().execute(existExpressions, requestValues, 3, new UseCase.UseCaseCallback<ExistExpressions.ResponseValue>() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onSuccess(ExistExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/ExistExpressions$ResponseValue;)V", new Object[]{this, response});
                    } else {
                        // A null response or null inner result is treated the same as an existing
                        // expression: the already-exists toast is shown and nothing is uploaded.
                        if (response == null
                                || response.getResponseExistExpressions() == null
                                || response.getResponseExistExpressions().isExist()) {

                            toast(mContext.getString(R.string.expression_already_exist));
                        } else {
                            // Uploads the local copy made by saveLocalPicsAsExpressions together
                            // with the size and MIME type read from its bounds.
                            Uploader.getInstance().upload(account, expression.getDynamicPath(), expression.getWidth(), expression.getHeight(), expression.getMineType(), new IWxCallback() {

                                public transient volatile /* synthetic */ IpChange $ipChange;

                                @Override
                                public void onSuccess(Object... result) {
                                    if ($ipChange != null && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, result});
                                    } else {
                                        // The first callback result is read as a MessageItem whose
                                        // content is taken as the uploaded file's URL.
                                        MessageItem messageItem = (MessageItem) result[0];
                                        String url = messageItem.getContent();
                                        // An empty URL ends the chain with the upload-failed
                                        // toast; nothing is inserted and the success counter is
                                        // not incremented.
                                        if (TextUtils.isEmpty(url)) {

                                            toast(mContext.getString(R.string.upload_fail));
                                            return;
                                        }

                                        // Both local paths are replaced with the remote URL before
                                        // the insert, so the stored record points at the uploaded
                                        // file rather than the local copy.
                                        expression.setDynamicPath(url);
                                        expression.setPreviewPath(url);

                                        final List<Expression> expressions = new ArrayList<>();
                                        expressions.add(expression);

                                        InsertExpressions insertExpressions = Injection.providedInsertExpressions(mContext);
                                        InsertExpressions.RequestValues requestValues = new InsertExpressions.RequestValues(account, (List) expressions);
                                        UseCaseHandler.getInstance().execute(insertExpressions, requestValues, 3, new UseCase.UseCaseCallback<InsertExpressions.ResponseValue>() {

                                            public transient volatile /* synthetic */ IpChange $ipChange;

                                            @Override
                                            public void onSuccess(InsertExpressions.ResponseValue response) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, response});
                                                } else {
                                                    // Incremented on the callback's thread before the UI
                                                    // post, so the count includes this expression even
                                                    // before the list is updated.
                                                    atomicInteger.incrementAndGet();
                                                    UIHandler.post(new Runnable() {

                                                        public transient volatile /* synthetic */ IpChange $ipChange;

                                                        @Override
                                                        public void run() {
                                                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                                            } else {
                                                                // The stored count grows by one per insert, since
                                                                // each call inserts a single expression.
                                                                mExpressionPkg.setExpressionCount(mExpressionPkg.getExpressionCount() + expressions.size());

                                                                // New expressions are added at the end of the list
                                                                // once every page is loaded; before that, paging
                                                                // brings them later.
                                                                if (!mHasMoreExpressions) {
                                                                    mExpressionList.addAll(expressions);
                                                                }

                                                                mActivityView.updateExpressionCount();

                                                                mAdapterView.notifyDataSetChange();

                                                                // Reconciles the stored count while the list is
                                                                // still small: with paging done and [add, 10 items],
                                                                // size 11 is under 30 and the count is recomputed as
                                                                // 10; with 40 entries the incremented stored count
                                                                // is kept.
                                                                if (!mHasMoreExpressions && mExpressionList.size() < PAGE_COUNT) {
                                                                    updateCustomExpressionPkg();
                                                                }
                                                                // Appended on the UI thread after the list update,
                                                                // so the success list grows in the order inserts
                                                                // finish.
                                                                successExpressions.add(expression);
                                                                //表情漫游
                                                                RoamCenter.getInstance().addCustomRoam(account, new ArrayList<>(expressions));
                                                            }
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onCancel(InsertExpressions.ResponseValue response) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, response});
                                                }
                                            }

                                            @Override
                                            public void onError(InsertExpressions.ResponseValue response) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, response});
                                                } else {

                                                    // An insert failure shows the error description
                                                    // carried in the response; the counter, list and
                                                    // count stay unchanged.
                                                    toast(response.getResponseInsertExpressions().getmErrorDes());
                                                }
                                            }

                                            @Override
                                            public void onPaused(InsertExpressions.ResponseValue response) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, response});
                                                }
                                            }

                                            @Override
                                            public void onProgress(InsertExpressions.ResponseValue response) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, response});
                                                }
                                            }

                                            @Override
                                            public void onWaiting(InsertExpressions.ResponseValue response) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/InsertExpressions$ResponseValue;)V", new Object[]{this, response});
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(int code, String info) {
                                    if ($ipChange != null && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                                    } else {
                                        // An upload failure shows the upload-failed toast and ends
                                        // the chain for this expression without retrying.
                                        toast(mContext.getString(R.string.upload_fail));
                                    }
                                }

                                @Override
                                public void onProgress(int progress) {
                                    if ($ipChange != null && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancel(ExistExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/ExistExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onError(ExistExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/ExistExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onPaused(ExistExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/ExistExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onProgress(ExistExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/ExistExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onWaiting(ExistExpressions.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/ExistExpressions$ResponseValue;)V", new Object[]{this, response});
                    }
                }
            });
        }
    }

    public void deleteExpressions() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("deleteExpressions.()V", new Object[]{this});
        } else {
            // An empty selection does nothing. Otherwise the selected items leave the in-memory
            // list before the delete request is sent, and the adapter is not told here.
            if (mSelectedExpressions.size() > 0) {
                for (Expression expression : mSelectedExpressions) {
                    mExpressionList.remove(expression);
                }

                // The selection list itself is passed to the request, so it must stay intact until
                // the callback below has used it.
                DeleteExpressions.RequestValues requestValues = new DeleteExpressions.RequestValues(account, (List) mSelectedExpressions);
                UseCaseHandler.getInstance().execute(Injection.providedDeleteExpressions(mContext), requestValues, 1, new UseCase.UseCaseCallback<DeleteExpressions.ResponseValue>() {

                    public transient volatile /* synthetic */ IpChange $ipChange;

                    @Override
                    public void onSuccess(DeleteExpressions.ResponseValue response) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/DeleteExpressions$ResponseValue;)V", new Object[]{this, response});
                        } else {
                            // The stored count drops by the number of selected items, read before
                            // resetSelectedExpressions clears that same list; reversing the order
                            // would subtract zero.
                            mExpressionPkg.setExpressionCount(mExpressionPkg.getExpressionCount() - mSelectedExpressions.size());
                            mActivityView.updateExpressionCount();
                            //删除表情漫游
                            RoamCenter.getInstance().deleteCustomRoam(account, new ArrayList<>(mSelectedExpressions));

                            resetSelectedExpressions();

                            toast(mContext.getResources().getString(R.string.aliyw_expression_has_deleted));
                        }
                    }

                    @Override
                    public void onCancel(DeleteExpressions.ResponseValue response) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/DeleteExpressions$ResponseValue;)V", new Object[]{this, response});
                        }
                    }

                    @Override
                    public void onError(DeleteExpressions.ResponseValue response) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/DeleteExpressions$ResponseValue;)V", new Object[]{this, response});
                        } else {
                            // On error only the selection is cleared; the list and the stored
                            // count are left as they are.
                            resetSelectedExpressions();
                        }
                    }

                    @Override
                    public void onPaused(DeleteExpressions.ResponseValue response) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/DeleteExpressions$ResponseValue;)V", new Object[]{this, response});
                        }
                    }

                    @Override
                    public void onProgress(DeleteExpressions.ResponseValue response) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/DeleteExpressions$ResponseValue;)V", new Object[]{this, response});
                        }
                    }

                    @Override
                    public void onWaiting(DeleteExpressions.ResponseValue response) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressions/DeleteExpressions$ResponseValue;)V", new Object[]{this, response});
                        }
                    }
                });
            }
        }
    }

    // 按当前列表更新自定义表情包的表情数
    private void updateCustomExpressionPkg() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateCustomExpressionPkg.()V", new Object[]{this});
        } else {
            // Counts the list without the add tile: [add] plus 45 expressions gives 45. It runs
            // only after paging has ended, so the list then holds the whole package.
            int count = mExpressionList.size();
            if (mExpressionList.contains(mFirstExpression)) {
                --count;
            }

            // 表情数未变化则不更新
            if (mExpressionPkg.getExpressionCount() == count) {
                return;
            }

            mExpressionPkg.setExpressionCount(count);
            // The view is refreshed before the write is sent, so the new count shows even if the
            // write fails.
            mActivityView.updateExpressionCount();

            mExpressionPkg.setExpressionCount(count);

            List<ExpressionPkg> expressionPkgs = new ArrayList<>();
            expressionPkgs.add(mExpressionPkg);

            // Persists the package with its new count as a one-element list; its callbacks do
            // nothing beyond the hook.
            UpdateExpressionPkgs.RequestValues requestValues = new UpdateExpressionPkgs.RequestValues(account, expressionPkgs);
            UseCaseHandler.getInstance().execute(Injection.providedUpdateExpressionPkgs(mContext), requestValues, 1, new UseCase.UseCaseCallback<UpdateExpressionPkgs.ResponseValue>() {

                public transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onCancel(UpdateExpressionPkgs.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onError(UpdateExpressionPkgs.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onPaused(UpdateExpressionPkgs.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onProgress(UpdateExpressionPkgs.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onSuccess(UpdateExpressionPkgs.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    }
                }

                @Override
                public void onWaiting(UpdateExpressionPkgs.ResponseValue response) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    }
                }
            });
        }
    }

    public void setManagementMode(boolean isInManagementMode) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setManagementMode.(Z)V", new Object[]{this, new Boolean(isInManagementMode)});
        } else {
            // Does nothing before the first page has created the add tile.
            if (mFirstExpression != null) {
                if (isInManagementMode) {
                    // Entering management mode takes the add tile out, so every grid cell is an
                    // expression that can be selected or dragged.
                    mExpressionList.remove(mFirstExpression);
                } else if (mExpressionList.size() == 0 || mExpressionList.get(0) != mFirstExpression) {
                    mExpressionList.add(0, mFirstExpression);
                }

                // A full refresh because every position shifts by one when the tile is removed or
                // inserted.
                mAdapterView.notifyDataSetChange();
            }
        }
    }

    // 选中表情
    public void setSelectState(int position) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSelectState.(I)V", new Object[]{this, new Integer(position)});
        } else {
            // The position indexes mExpressionList directly, so it must be an adapter position
            // over that same list; outside management mode position 0 is the add tile.
            Expression expression = mExpressionList.get(position);
            // Toggles membership: a second tap on the same expression takes it out of the
            // selection again.
            if (mSelectedExpressions.contains(expression)) {
                mSelectedExpressions.remove(expression);
            } else {
                mSelectedExpressions.add(expression);
            }

            // The adapter gets the whole selection and the position that changed.
            mAdapterView.updateSelectedExpressions(mSelectedExpressions, position);
        }
    }

    // 获取被选中的表情
    public List<Expression> getSelectedExpressions() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<Expression>)$ipChange.ipc$dispatch("getSelectedExpressions.()Ljava/util/List;", new Object[]{this});
        } else {
            // The live selection list, not a copy, so the caller sees it cleared after a sort or a
            // delete.
            return mSelectedExpressions;
        }
    }

    // 重置选中状态
    private void resetSelectedExpressions() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("resetSelectedExpressions.()V", new Object[]{this});
        } else {
            mSelectedExpressions.clear();
            // Position -1 tells the adapter that no single cell changed and the whole selection
            // was cleared.
            mAdapterView.updateSelectedExpressions(mSelectedExpressions, -1);
        }
    }

    public int getMovementFlags(ItemTouchHelper.Callback itemTouchHelper, RecyclerView recyclerView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("getMovementFlags.(Landroid/support/v7/widget/helper/ItemTouchHelper$Callback;Landroid/support/v7/widget/RecyclerView;)I", new Object[]{this, itemTouchHelper, recyclerView})).intValue();
        } else {
            // Only a grid layout gets drag directions; any other layout manager gets 0, which
            // turns dragging off.
            int dragFlags;
            //如果是GridLayoutManager则支持横向、纵向拖曳
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                //其他布局不支持拖曳
                dragFlags = 0;
            }

            // The swipe flags are 0, so items can be dragged but never swiped away.
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
        }
    }

    /**
     * Moves one item on the drop of an ItemTouchHelper drag and marks the order as changed for
     * saveSortedExpressionsToDB.
     */
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean)$ipChange.ipc$dispatch("onMove.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;Landroid/support/v7/widget/RecyclerView$ViewHolder;)Z", new Object[]{this, recyclerView, source, target})).booleanValue();
        } else {
            // Adapter positions index mExpressionList directly, so the adapter must be showing
            // this list.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // While the add tile is in the list, a drop on position 0 is turned into position 1, so
            // dragging never places an item before it.
            if (toPosition == 0 && mExpressionList.contains(mFirstExpression)) {
                toPosition = 1;
            }

            // Adjacent swaps carry the item step by step: moving from 2 to 5 swaps (2,3), (3,4)
            // and (4,5), so the item lands at 5 and the items that were at 3 to 5 move up one
            // place. Moving from 5 to 2 does the same in reverse.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mExpressionList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mExpressionList, i, i - 1);
                }
            }

            // Marks the order as changed; only saveSortedExpressionsToDB writes it.
            mResort = true;

            // Closes any popup that was open while the drag went on.
            mActivityView.dismissPopupWindow();

            // Uses the adjusted target, so the view agrees with the list when a drop on 0 was
            // moved to 1.
            mAdapterView.notifyItemMoved(fromPosition, toPosition);

            // Returning true tells ItemTouchHelper the move was applied.
            return true;
        }
    }

    public void onDestory() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestory.()V", new Object[]{this});
        } else {
            // Starts a roaming sync for this package on teardown; if the package never loaded
            // nothing is sent.
            if (null != mExpressionPkg){
                //触发摧毁后漫游同步
                RoamCenter.getInstance().lazySyncRoamPackage(account, false, false, true, new IExpressionService.IRoamPackageParam() {

                    public transient volatile /* synthetic */ IpChange $ipChange;

                    @Override
                    public Long getPid() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            return (Long)$ipChange.ipc$dispatch("getPid.()Ljava/lang/Long;", new Object[]{this});
                        } else {
                            // Pid and roam id are read from the package when roaming asks for
                            // them, not when the sync is started.
                            return mExpressionPkg.getPid();
                        }
                    }

                    @Override
                    public String getRoamId() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            return (String)$ipChange.ipc$dispatch("getRoamId.()Ljava/lang/String;", new Object[]{this});
                        } else {
                            return mExpressionPkg.getRoamId();
                        }
                    }

                    @Override
                    public void onNotifyUpdate() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onNotifyUpdate.()V", new Object[]{this});
                        }
                    }
                }
                ,null);
            }
        }
    }

    /**
     * Screen-level callbacks for the progress bar, the count display and the popup; the presenter
     * calls them from its use-case callbacks and UIHandler posts.
     */
    public interface ActivityView {
        /**
         * The presenter calls this only with 0.
         */
        void showProgressBar(int resId);
        void dismissProgressBar();
        /**
         * Called after each change to the stored count or to the list length, so the view can show
         * the current number.
         */
        void updateExpressionCount();
        void dismissPopupWindow();
    }

    /**
     * Grid-level callbacks that keep the adapter in step with the shared list and the selection.
     */
    public interface AdapterView {
        /**
         * The position is -1 when the whole selection was cleared rather than one cell toggled.
         */
        void updateSelectedExpressions(List<Expression> expressions, int position);
        void notifyDataSetChange();
        /**
         * Called from onMove with the source position and the target after its adjustment.
         */
        void notifyItemMoved(int orignalPosion, int newPosion);
    }
}
