/*
 * Runs the screen that manages one custom expression package. The constructor starts an
 * asynchronous package lookup; when it succeeds, the first page of expressions loads, and later
 * pages are fetched using a modify-time cursor. mExpressionList is handed to the adapter by
 * reference and holds a synthetic add-button entry at index 0 except in management mode.
 * Selection, deletion, drag reordering and image import all change that list in place and then
 * refresh ActivityView and AdapterView. A reorder stays in memory until saveSortedExpressionsToDB
 * writes it back. init has to run before the first use-case callback arrives, because the
 * callbacks call both views without a null check.
 */
package com.taobao.message.ui.expression.wangxin.customexpression;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.taobao.homeai.R;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Injection;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.GetExpressionPkgWithoutList;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.UpdateExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.DeleteExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.ExistExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.GetExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.InsertExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions.UpdateExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.Uploader;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.WXFileTools;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomExpressionManagePresenter {

    /**
     * Screen-level callbacks: showing and hiding progress, closing the popup when a drag starts,
     * and redrawing the count that getExpressionCount supplies.
     */
    public interface ActivityView {
        public void showProgressBar(int count);

        public void dismissProgressBar();

        public void dismissPopupWindow();

        public void updateExpressionCount();
    }

    /**
     * List-level callbacks. updateSelectedExpressions receives the live selection list plus the
     * position just toggled, or -1 after the selection has been cleared.
     */
    public interface AdapterView {
        public void notifyDataSetChange();

        public void notifyItemMoved(int fromPosition, int toPosition);

        public void updateSelectedExpressions(List<Expression> selectedExpressions, int copySelectPosition);

    }

    private static final String TAG = "CustomExpressionManagePresenter";

    /**
     * Page size requested from GetExpressions, and also the end-of-data test: a page of 30 rows
     * means another page may follow, while 29 rows stops paging.
     */
    private static final int PAGE_COUNT = 30;

    /**
     * Id sent to GetExpressionPkgWithoutList; getPackageName also checks it for the value 2 to
     * pick the team title.
     */
    private long packageId;

    private Context mContext;

    private ActivityView mActivityView;

    private AdapterView mAdapterView;

    /**
     * The grid's backing list, shared with the adapter by reference, so every change here must be
     * followed by a notify call on mAdapterView.
     */
    private List<Expression> mExpressionList = new ArrayList<>();

    /**
     * Expressions the user has toggled, kept in toggle order. sortExpressionListInCache and
     * deleteExpressions consume it and then clear it.
     */
    private List<Expression> mSelectedExpressions = new ArrayList<>();

    private Account account;

    /**
     * Set when the order changes in memory; saveSortedExpressionsToDB writes only while it is set,
     * and clears it.
     */
    private boolean mResort = false;

    /**
     * Stays true until a page shorter than PAGE_COUNT arrives. While it is false,
     * loadMoreCustomExpressions returns at once and inserted expressions are appended straight to
     * the list.
     */
    private boolean mHasMoreExpressions = true;

    /**
     * Set only by the success callback of getCustomExpressionPkg and null before that, so the
     * methods that dereference it must not run earlier.
     */
    private ExpressionPkg mExpressionPkg;

    /**
     * The add-button object built in loadCustomExpressionList, kept so the same object can be
     * found, taken out and put back by management mode, counting and dragging.
     */
    private Expression mFirstExpression;

    /**
     * The package lookup starts here, asynchronously, so the caller must call init before that
     * lookup can complete.
     */
    public CustomExpressionManagePresenter(Context context, Account account, long packageId) {
        mContext = context;
        this.account = account;
        this.packageId = packageId;
        getCustomExpressionPkg();
    }

    public void init(ActivityView activityView, AdapterView adapterView) {
        mActivityView = activityView;
        mAdapterView = adapterView;
    }

    public List<Expression> getExpressionList() {
        return mExpressionList;
    }

    /**
     * Prefers the package's stored count. Before the package loads, it counts the list instead and
     * drops one for the add button, so 31 entries including the button give 30.
     */
    public int getExpressionCount() {
        int count = 0;
        if (mExpressionPkg != null) {
            count = mExpressionPkg.getExpressionCount();
        } else if (mExpressionList != null) {
            count = mExpressionList.contains(mFirstExpression) ? mExpressionList.size()-1 : mExpressionList.size();
        }
        return count;
    }
    
    /**
     * Returns the team title only when the package has loaded and packageId is 2; any other id, or
     * a package still null, gets the custom-expression title.
     */
    public String getPackageName() {
        if(mExpressionPkg!=null&&2==packageId){
            return Env.getApplication().getString(R.string.title_team_expression);
        }else{
            return Env.getApplication().getString(R.string.title_custom_expression);
        }
    }

    /**
     * Fetches the package record without its expression list. Success is the only path that sets
     * mExpressionPkg and starts the first page load. The error and other state callbacks do
     * nothing, so in those cases the package stays null and no list is loaded.
     */
    public void getCustomExpressionPkg() {
        final GetExpressionPkgWithoutList.RequestValues requestValues = new GetExpressionPkgWithoutList.RequestValues(account,packageId);

        UseCaseHandler.getInstance().execute(Injection.providedGetExpressionPkg(mContext), requestValues,
                1, new UseCase.UseCaseCallback<GetExpressionPkgWithoutList.ResponseValue>() {
                    @Override
                    public void onSuccess(GetExpressionPkgWithoutList.ResponseValue response) {
                        // The response wraps the package twice; the inner object is the one kept
                        // and later updated.
                        mExpressionPkg = response.getExpressionPkg().getExpressionPkg();

                        // Lets the screen show the stored count before any expressions have
                        // arrived.
                        mActivityView.updateExpressionCount();

                        // 加载表情列表
                        loadCustomExpressionList();
                    }

                    @Override
                    public void onError(GetExpressionPkgWithoutList.ResponseValue response) {

                    }

                    @Override
                    public void onWaiting(GetExpressionPkgWithoutList.ResponseValue response) {

                    }

                    @Override
                    public void onProgress(GetExpressionPkgWithoutList.ResponseValue response) {

                    }

                    @Override
                    public void onCancel(GetExpressionPkgWithoutList.ResponseValue response) {

                    }

                    @Override
                    public void onPaused(GetExpressionPkgWithoutList.ResponseValue response) {

                    }
                });
    }

    /**
     * 加载第一页（PAGE_COUNT个）表情，并在列表首位插入添加按钮。
     */
    public void loadCustomExpressionList() {
        // Reset so that a reload can page again after an earlier short page had stopped paging.
        mHasMoreExpressions = true;
        // A cursor of 0 asks for the first page.
        final GetExpressions.RequestValues requestValues = new GetExpressions.RequestValues(account,
                mExpressionPkg.getPid(), PAGE_COUNT, 0L);
        UseCaseHandler.getInstance().execute(Injection.providedGetExpressions(mContext), requestValues,
                1, new UseCase.UseCaseCallback<GetExpressions.ResponseValue>() {
                    @Override
                    public void onSuccess(GetExpressions.ResponseValue response) {
                        List<IXExpression> expressionList = response.getGetExpressions().getList();
                        // Cleared and refilled in place rather than replaced, because the adapter
                        // holds this same list object.
                        mExpressionList.clear();
                        mExpressionList.addAll((List) expressionList);
                        // 添加按钮不是数据库中的数据，因此ModifyTime也设置的默认值0
                        Expression addBtn = new Expression();
                        addBtn.setPid(mExpressionPkg.getPid());
                        addBtn.setName("add");
                        // Both paths carry the drawable resource id as text instead of a file
                        // path, so the adapter can tell the button apart by its content.
                        addBtn.setPreviewPath(String.valueOf(R.drawable.manage_custom_expression));
                        addBtn.setDynamicPath(String.valueOf(R.drawable.manage_custom_expression));
                        addBtn.setWidth(0);
                        addBtn.setHeight(0);
                        addBtn.setMineType("png");
                        addBtn.setMd5("");
                        addBtn.setModifyTime(0L);
                        // Inserted after the stored rows so the button takes index 0 and each
                        // stored expression moves one position down.
                        mExpressionList.add(0, addBtn);
                        // The list cannot be empty after the insert, so mFirstExpression always
                        // becomes the button just added.
                        if (mExpressionList.size()>0){
                            mFirstExpression = mExpressionList.get(0);
                        }
                        mActivityView.updateExpressionCount();
                        mAdapterView.notifyDataSetChange();
                        // A page shorter than PAGE_COUNT ends paging, and the stored count is then
                        // reconciled with what was loaded. Example: 12 rows arrive, the list holds
                        // 13 with the button, and the package count becomes 12 if it was
                        // different.
                        if (expressionList == null || expressionList.size() < PAGE_COUNT) {
                            mHasMoreExpressions = false;
                            updateCustomExpressionPkg();
                        }
                    }

                    @Override
                    public void onError(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onWaiting(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onProgress(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onCancel(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onPaused(GetExpressions.ResponseValue response) {

                    }
                });
    }

    /**
     * Fetches the next page using the modify time of the last list entry as the cursor and appends
     * the rows, so which rows come next depends on the order GetExpressions returns.
     */
    public void loadMoreCustomExpressions() {
        if (!mHasMoreExpressions){
            return;
        }
        long modifyTime = mExpressionList.get(mExpressionList.size() - 1).getModifyTime();
        final GetExpressions.RequestValues requestValues = new GetExpressions.RequestValues(account,
                mExpressionPkg.getPid(), PAGE_COUNT, modifyTime);
        UseCaseHandler.getInstance().execute(Injection.providedGetExpressions(mContext), requestValues,
                1, new UseCase.UseCaseCallback<GetExpressions.ResponseValue>() {
                    @Override
                    public void onSuccess(GetExpressions.ResponseValue response) {
                        List<IXExpression> expressionList = response.getGetExpressions().getList();
                        // Appended without a new button, because the button from the first page is
                        // already at index 0.
                        mExpressionList.addAll((List) expressionList);
                        mActivityView.updateExpressionCount();
                        mAdapterView.notifyDataSetChange();
                        if (expressionList == null || expressionList.size() < PAGE_COUNT) {
                            mHasMoreExpressions = false;
                            updateCustomExpressionPkg();
                        }
                    }

                    @Override
                    public void onError(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onWaiting(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onProgress(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onCancel(GetExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onPaused(GetExpressions.ResponseValue response) {

                    }
                });
    }

    /**
     * 在内存中把选中的表情移到列表最前，之后由saveSortedExpressionsToDB写入数据库。
     */
    public void sortExpressionListInCache() {
        // First every selected item is removed, then each is inserted at index 0 in selection
        // order, so the last one selected ends up first. Example in management mode, where the
        // button is out of the list: [a, b, c] with selection [c, a] becomes [b], then [c, b],
        // then [a, c, b].
        if (mSelectedExpressions.size() > 0) {
            for (Expression expression : mSelectedExpressions) {
                mExpressionList.remove(expression);
            }
            for (Expression expression : mSelectedExpressions) {
                mExpressionList.add(0, expression);
            }
            // Clears the selection and notifies the adapter with position -1 before the reorder is
            // flagged for saving.
            resetSelectedExpressions();
            mResort = true;
        }
    }

    public void saveSortedExpressionsToDB() {
        // Writes only after a selection move or a drag has set mResort. The work runs on a worker
        // thread on a snapshot of mExpressionList.
        if (mResort) {
            mResort = false;
            final List<Expression> sortedExpressions = new ArrayList<>(mExpressionList);
            // The add button is not stored data and carries modify time 0, so it is taken
            // out before timestamps are gathered; otherwise a real expression would
            // receive 0. The shown list keeps it.
            sortedExpressions.remove(mFirstExpression);
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                @Override
                public void execute() {
                    // Gathers the existing modify times, sorts them in ascending order and hands
                    // them out in the new list order, so the set of timestamps is unchanged and
                    // only which expression owns each one changes. Example: order [x, y, z] with
                    // times 30, 10, 20 becomes x=10, y=20, z=30.
                    List<Long> modifyList = new ArrayList<>();
                    for (Expression expression : sortedExpressions) {
                        modifyList.add(expression.getModifyTime());
                    }
                    Collections.sort(modifyList);
                    for (int i = 0; i < modifyList.size(); i++) {
                        // The snapshot holds the same Expression objects as mExpressionList, so
                        // the new times also show in the in-memory list and in later loadMore
                        // cursors.
                        sortedExpressions.get(i).setModifyTime(modifyList.get(i));
                    }

                    // The whole reordered list is written in one update. Every callback is empty,
                    // so a failed write changes nothing in memory.
                    UpdateExpressions.RequestValues requestValues = new UpdateExpressions.RequestValues(account,
                            (List) sortedExpressions);
                    UseCaseHandler.getInstance().execute(Injection.providedUpdateExpressions(mContext), requestValues,
                            1, new UseCase.UseCaseCallback<UpdateExpressions.ResponseValue>() {
                                @Override
                                public void onSuccess(UpdateExpressions.ResponseValue response) {

                                }

                                @Override
                                public void onError(UpdateExpressions.ResponseValue response) {

                                }

                                @Override
                                public void onWaiting(UpdateExpressions.ResponseValue response) {

                                }

                                @Override
                                public void onProgress(UpdateExpressions.ResponseValue response) {

                                }

                                @Override
                                public void onCancel(UpdateExpressions.ResponseValue response) {

                                }

                                @Override
                                public void onPaused(UpdateExpressions.ResponseValue response) {

                                }
                            });
                }
            });

        }
    }

    /**
     * 从本地添加图片并保存为自定义表情
     *
     * @param selectImages 本地图片的item列表
     */
    public void saveLocalPicsAsExpressions(List<ImageItem> selectImages) {
        // Null or empty input returns before the progress bar is shown, so no dismiss is needed.
        if (selectImages == null || selectImages.size() <= 0) {
            return;
        }
        mActivityView.showProgressBar(0);
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            @SuppressLint({"StringFormatMatches", "LongLogTag"})
            public void execute() {
                // expressionList gathers each expression built in the loop. success is filled
                // later on the UI thread, once each insert completes.
                List<IXExpression> expressionList = new ArrayList<>();
                final List<Expression> success = new ArrayList<>();
                // Incremented from insert callbacks rather than from this loop, which is why an
                // atomic counter is used.
                AtomicInteger atomicInteger = new AtomicInteger();
                // 为每张图片预留连续递增的modifyTime
                long modifyTime = System.currentTimeMillis()- selectImages.size() + 1;
                for (ImageItem item : selectImages) {
                    String imagePath = item.getImagePath();
                    File srcFile = new File(imagePath);

                    // 复制到自定义表情目录，文件名沿用原图文件名
                    String cusExpressionFolder = StorageConfig.getCustomExpressionPath();
                    // Only the source file name is kept, so two sources with the same name map to
                    // one target, and a target that already exists is reused without copying.
                    String targetPath = cusExpressionFolder + File.separator + srcFile.getName();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeFile fills only outWidth, outHeight and
                    // outMimeType and allocates no pixels.
                    BitmapFactory.decodeFile(imagePath, options);

                    // 1 复制文件
                    boolean copyResult;
                    File exp = new File(targetPath);
                    if (exp.exists()) {
                        copyResult = true;
                    } else {
                        copyResult = WXFileTools.copyFile(srcFile, exp);
                    }
                    if (copyResult) {
                        String name = WXUtil.getMD5Value(srcFile.getName()) + imagePath.substring(imagePath.lastIndexOf(".") + 1);
                        Expression expression = new Expression();
                        expression.setPid(mExpressionPkg.getPid());
                        // The name and the md5 are both set to the content hash of the copied
                        // file, not to the hash of its name.
                        String md5 = WXUtil.getFileMd5Hash(targetPath);
                        expression.setName(md5);
                        expression.setMd5(md5);
                        // Local paths to begin with; uploadAndSave replaces both with the uploaded
                        // URL before the record is inserted.
                        expression.setDynamicPath(targetPath);
                        expression.setPreviewPath(targetPath);
                        expression.setWidth(options.outWidth);
                        expression.setHeight(options.outHeight);
                        expression.setStatus(2);
                        // Any MIME type containing gif maps to gif, and image/png and image/jpeg
                        // map to png and jpg. Any other type leaves the field unset.
                        if (!TextUtils.isEmpty(options.outMimeType) && options.outMimeType.contains("gif")) {
                            expression.setMineType("gif");
                        } else if (TextUtils.equals("image/png", options.outMimeType)) {
                            expression.setMineType("png");
                        } else if (TextUtils.equals("image/jpeg", options.outMimeType)) {
                            expression.setMineType("jpg");
                        }
                        // modifyTime advances only for images that were copied, so a failed copy
                        // leaves no gap between the timestamps given out.
                        expression.setModifyTime(modifyTime);
                        modifyTime += 1;
                        expressionList.add(expression);
                        // Starts the asynchronous check, upload and insert chain; the loop carries
                        // on without waiting for it.
                        uploadAndSave(expression, atomicInteger, success);
                    } else {
                        Log.e(TAG, "拷贝文件失败!");
                    }
                }

                // Dismissed through the UI handler because this code runs on a worker thread.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivityView.dismissProgressBar();
                    }
                });
                // Chooses one of three messages by comparing the counter with the number of images
                // picked: all, none, or a mixed string that is given the success count and the
                // remainder.
                if (atomicInteger.get() == selectImages.size()) {
                    toast(String.format(mContext.getString(R.string.aliyw_expression_expression_add_successed),
                            atomicInteger.get()));
                } else if (atomicInteger.get() == 0) {
                    toast(String.format(mContext.getString(R.string.aliyw_expression_expression_add_failed),
                            atomicInteger.get()));
                } else {
                    toast(String.format(mContext.getString(R.string.add_expression_suc_fail_count),
                            atomicInteger.get(), (selectImages.size() - atomicInteger.get())));
                }
            }
        });
    }

    /**
     * Posts to the UI handler so that worker threads and use-case callbacks can call it directly;
     * 0L is passed as the duration.
     */
    private void toast(final String str) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                TBToast.makeText(mContext, str, 0L).show();
            }
        });
    }

    /**
     * Runs ExistExpressions, then the uploader, then InsertExpressions for one expression. Only a
     * completed insert increments the counter, raises the package count, may extend the list and
     * records the expression in success, all on the UI thread. Each earlier failure ends the chain
     * with a toast, except an ExistExpressions error, which is silently dropped.
     */
    private void uploadAndSave(final Expression expression, final AtomicInteger atomicInteger,
                               final List<Expression> success) {
        // 先查重，不存在的表情才上传并入库
        ArrayList<IXExpression> expressionsToCheck = new ArrayList<>();
        expressionsToCheck.add(expression);
        ExistExpressions existExpressions = Injection.providedExistExpressions(mContext);
        ExistExpressions.RequestValues requestValues = new ExistExpressions.RequestValues(account,
                expressionsToCheck);
        UseCaseHandler.getInstance().execute(existExpressions, requestValues, 3,
                new UseCase.UseCaseCallback<ExistExpressions.ResponseValue>() {
                    @Override
                    public void onSuccess(ExistExpressions.ResponseValue response) {
                        // A null response or a missing result is handled like an existing
                        // expression, so nothing is uploaded in that case.
                        if (response == null || response.getResponseExistExpressions() == null || response.getResponseExistExpressions().isExist()) {
                            // 存在
                            toast(mContext.getString(R.string.expression_already_exist));
                        } else {
                            Uploader.getInstance().upload(account, expression.getDynamicPath(), expression.getWidth(),
                                    expression.getHeight(), expression.getMineType(), new IWxCallback() {
                                        @Override
                                        public void onSuccess(Object... result) {
                                            // The first callback result is cast to MessageItem,
                                            // whose content holds the uploaded URL.
                                            MessageItem item = (MessageItem) result[0];
                                            String url = item.getContent();
                                            // An empty URL counts as an upload failure, and
                                            // nothing is inserted.
                                            if (TextUtils.isEmpty(url)) {
                                                toast(mContext.getString(R.string.upload_fail));
                                            } else {
                                                // The stored record points to the remote URL instead
                                                // of the local copy made earlier.
                                                expression.setDynamicPath(url);
                                                expression.setPreviewPath(url);
                                                List<IXExpression> expressionList = new ArrayList<>();
                                                expressionList.add(expression);
                                                InsertExpressions insertExpressions = Injection.providedInsertExpressions(
                                                        mContext);
                                                InsertExpressions.RequestValues requestValues = new InsertExpressions.RequestValues(
                                                        account, expressionList);
                                                UseCaseHandler.getInstance().execute(insertExpressions, requestValues,
                                                        3,
                                                        new UseCase.UseCaseCallback<InsertExpressions.ResponseValue>() {
                                                            @Override
                                                            public void onSuccess(InsertExpressions.ResponseValue response) {
                                                                // This is the only place the success counter is
                                                                // incremented.
                                                                atomicInteger.incrementAndGet();
                                                                UIHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Raised by one per insert, because expressionList
                                                                        // holds only this expression.
                                                                        mExpressionPkg.setExpressionCount(
                                                                                mExpressionPkg.getExpressionCount() + expressionList.size());
                                                                        // While pages remain, paging brings the new item later.
                                                                        if (!mHasMoreExpressions) {
                                                                            mExpressionList.addAll((List) expressionList);
                                                                        }
                                                                        mActivityView.updateExpressionCount();
                                                                        mAdapterView.notifyDataSetChange();

                                                                        // Once everything is loaded, a list shorter than one
                                                                        // page has the package count reconciled.
                                                                        if (!mHasMoreExpressions && mExpressionList.size() < PAGE_COUNT) {
                                                                            updateCustomExpressionPkg();
                                                                        }

                                                                        // Recorded after the UI refresh, inside the same
                                                                        // posted runnable.
                                                                        success.add(expression);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onError(InsertExpressions.ResponseValue response) {
                                                                // Shows the description the insert use case
                                                                // reported.
                                                                toast(response.getResponseInsertExpressions()
                                                                        .getmErrorDes());
                                                            }

                                                            @Override
                                                            public void onWaiting(InsertExpressions.ResponseValue response) {

                                                            }

                                                            @Override
                                                            public void onProgress(InsertExpressions.ResponseValue response) {

                                                            }

                                                            @Override
                                                            public void onCancel(InsertExpressions.ResponseValue response) {

                                                            }

                                                            @Override
                                                            public void onPaused(InsertExpressions.ResponseValue response) {

                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String info) {
                                            toast(mContext.getString(R.string.upload_fail));
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(ExistExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onWaiting(ExistExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onProgress(ExistExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onCancel(ExistExpressions.ResponseValue response) {

                    }

                    @Override
                    public void onPaused(ExistExpressions.ResponseValue response) {

                    }
                });
    }

    /**
     * Removes the selection from the list before the delete call returns. On error only the
     * selection is cleared, and the removed items are not put back.
     */
    public void deleteExpressions() {
        if (mSelectedExpressions.size() > 0) {
            for (Expression e : mSelectedExpressions){
                mExpressionList.remove(e);
            }
            DeleteExpressions.RequestValues requestValues = new DeleteExpressions.RequestValues(account,
                    (List) mSelectedExpressions);
            UseCaseHandler.getInstance().execute(Injection.providedDeleteExpressions(mContext), requestValues,
                    1, new UseCase.UseCaseCallback<DeleteExpressions.ResponseValue>() {
                        @Override
                        public void onSuccess(DeleteExpressions.ResponseValue response) {
                            // Lowers the count by the selection size, which has to be read before
                            // resetSelectedExpressions clears the list on the next lines.
                            mExpressionPkg.setExpressionCount(
                                    mExpressionPkg.getExpressionCount() - mSelectedExpressions.size());

                            mActivityView.updateExpressionCount();
                            resetSelectedExpressions();
                            toast(mContext.getResources()
                                    .getString(R.string.aliyw_expression_has_deleted));
                        }

                        @Override
                        public void onError(DeleteExpressions.ResponseValue response) {
                            // Clears the selection even on failure, so the user must select again
                            // to retry.
                            resetSelectedExpressions();
                        }

                        @Override
                        public void onWaiting(DeleteExpressions.ResponseValue response) {

                        }

                        @Override
                        public void onProgress(DeleteExpressions.ResponseValue response) {

                        }

                        @Override
                        public void onCancel(DeleteExpressions.ResponseValue response) {

                        }

                        @Override
                        public void onPaused(DeleteExpressions.ResponseValue response) {

                        }
                    });
        }
    }

    /**
     * 让表情包的表情数与已加载的列表（不含添加按钮）一致，并写入数据库。
     */
    private void updateCustomExpressionPkg() {
        // Example: 13 entries including the add button give 12. If the package says 15, it is set
        // to 12 and saved.
        int expressionCount = mExpressionList.size();
        if (mExpressionList.contains(mFirstExpression)){
            expressionCount = expressionCount - 1;
        }
        // Writes only when the numbers differ, so a count that already matches costs no database
        // update.
        if (mExpressionPkg.getExpressionCount() != expressionCount) {
            mExpressionPkg.setExpressionCount(expressionCount);
            mActivityView.updateExpressionCount();
            mExpressionPkg.setExpressionCount(expressionCount);
            List<ExpressionPkg> expressionPackageList = new ArrayList<>();
            expressionPackageList.add(mExpressionPkg);
            UpdateExpressionPkgs.RequestValues requestValues = new UpdateExpressionPkgs.RequestValues(account,
                    expressionPackageList);
            UseCaseHandler.getInstance().execute(Injection.providedUpdateExpressionPkgs(mContext), requestValues,
                    1, new UseCase.UseCaseCallback<UpdateExpressionPkgs.ResponseValue>() {
                        @Override
                        public void onSuccess(UpdateExpressionPkgs.ResponseValue response) {
                        }

                        @Override
                        public void onError(UpdateExpressionPkgs.ResponseValue response) {

                        }

                        @Override
                        public void onWaiting(UpdateExpressionPkgs.ResponseValue response) {

                        }

                        @Override
                        public void onProgress(UpdateExpressionPkgs.ResponseValue response) {

                        }

                        @Override
                        public void onCancel(UpdateExpressionPkgs.ResponseValue response) {

                        }

                        @Override
                        public void onPaused(UpdateExpressionPkgs.ResponseValue response) {

                        }
                    });
        }
    }

    /**
     * Management mode takes the add button out of the list, and leaving it puts the same object
     * back at index 0. Does nothing before the first page has loaded, while mFirstExpression is
     * still null.
     */
    public void setManagementMode(boolean isManagement) {
        if (null!=mFirstExpression){
            if (isManagement) {
                mExpressionList.remove(mFirstExpression);
            } else {
                mExpressionList.add(0, mFirstExpression);
            }
            mAdapterView.notifyDataSetChange();
        }
    }

    /**
     * Toggles the expression at this adapter position. The position indexes mExpressionList
     * directly, so it has to match the list's current order.
     */
    public void setSelectState(int position) {
        Expression expression = mExpressionList.get(position);
        if (mSelectedExpressions.contains(expression)) {
            mSelectedExpressions.remove(expression);
        } else {
            mSelectedExpressions.add(expression);
        }
        mAdapterView.updateSelectedExpressions(mSelectedExpressions, position);
    }

    public List<Expression> getSelectedExpressions() {
        return mSelectedExpressions;
    }


    /**
     * Passes -1 as the position to signal that no single item was toggled.
     */
    private void resetSelectedExpressions() {
        mSelectedExpressions.clear();
        mAdapterView.updateSelectedExpressions(mSelectedExpressions, -1);
    }

    /**
     * Drag is allowed in all four directions only for a GridLayoutManager; other layout managers
     * get no drag, and swipe is off in both cases.
     */
    public int getMovementFlags(ItemTouchHelper.Callback callback, RecyclerView recyclerView) {
        int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT;
        } else {
            dragFlags = 0;
        }
        int swipeFlags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        // Adapter positions line up with mExpressionList indices, because the adapter renders this
        // list.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // 添加按钮在列表中时不到位置0
        toPosition = toPosition == 0 && mExpressionList.contains(mFirstExpression) ? 1 : toPosition;
        // 逐个交换，保持中间各项的相对顺序
        if (fromPosition < toPosition) {
            // Moving forward one swap at a time shifts the items in between back by one. Example:
            // moving from 1 to 3 in [add, a, b, c] gives [add, b, a, c], then [add, b, c, a].
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mExpressionList, i, i + 1);
            }
        } else {
            // Moving backward: from 3 to 1 in [add, a, b, c] gives [add, a, c, b], then [add, c,
            // a, b].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mExpressionList, i, i - 1);
            }
        }
        // Flags the new order for saveSortedExpressionsToDB; nothing is written until that method
        // runs.
        mResort = true;
        mActivityView.dismissPopupWindow();
        // Notifies with the adjusted target, so a drop on the button's cell is shown at position
        // 1.
        mAdapterView.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Empty; nothing is released, and the views set in init stay referenced.
     */
    public void onDestory() {
    }
}
