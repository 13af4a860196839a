/*
 * Runs the screen that manages a user's downloaded expression packages: it loads the list, lets
 * the user delete one package at a time, and lets the user reorder packages by dragging and then
 * save that order. Calls must come in order: construct with a use case handler and account, call
 * initView to attach the screen and row-list interfaces and cache colours, then onCreate to start
 * the first load. All state lives in mStatus and mExpressionPkgs, which the bind, drag, delete and
 * save paths read and change. Loading, saving and deleting each run as asynchronous use cases, and
 * their callbacks update the list, the status and the views.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Injection;
import com.taobao.message.ui.expression.wangxin.expressionpkg.XExpressionPkgKitImpl;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.DeleteExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.GetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg.UpdateExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionPkgManager;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds the row list and a status value, and turns user actions into use case calls and view
 * updates; the screen and the row list are reached only through the two inner interfaces.
 */
public class ExpressionPkgsManagerPresenter {

    /**
     * Every method reads this first; when it is non-null, the call and its arguments are handed to
     * ipc$dispatch under a signature string, and the method returns at once (non-void methods
     * return the dispatched result, cast). When it is null, the method's own body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Row-list callbacks the presenter drives: refreshes, moves, and showing or hiding each row's
     * slide handle, delete button and long divider line.
     */
    public interface AdapterView{
        void notifyDatasetChange();
        void notifyItemMoved(int fromPosition, int toPosition);
        void showSlideBtn(ExpressionPkgsManagerAdapter.ViewHolder holder);
        void hideSlideBtn(ExpressionPkgsManagerAdapter.ViewHolder holder);
        void showLongLine(RecyclerView.ViewHolder holder);
        void hideLongLine(RecyclerView.ViewHolder holder);
        void showDeleteBtn(ExpressionPkgsManagerAdapter.ViewHolder holder);
        void hideDeleteBtn(ExpressionPkgsManagerAdapter.ViewHolder holder);
        void animateShowSlideBtn(ExpressionPkgsManagerAdapter.ViewHolder holder);
        void animateHideSlideBtn(ExpressionPkgsManagerAdapter.ViewHolder holder);
    }

    /**
     * Screen-level callbacks; getContext supplies the Context used for colours, strings, use case
     * injection and starting activities.
     */
    public interface View {
        void finish();
        void onBackPressed();
        void vibrate(int milliseconds);
        void startDrag(final ExpressionPkgsManagerAdapter.ViewHolder viewHolder);
        void sortBtnSetText(String text);
        void sortBtnSetTextColor(int color);
        void firstTipSetText(String text);
        void showNoExpressionLayout();
        void showLoadingLayout();
        void hideLoadingLayout();
        Context getContext();
    }

    /**
     * Status values: INIT_STATUS at start, SORT_STATUS after the sort button is pressed,
     * SORT_ING_STATUS once a long press starts a drag, DELETE_STATUS after a successful save, and
     * DELETE_ING_STATUS after a successful delete. Only SORT_STATUS and DELETE_STATUS trigger row
     * animations in onBindViewHolder.
     */
    public static final int INIT_STATUS = 0;
    public static final int DELETE_STATUS = 1;
    public static final int SORT_STATUS = 2;
    public static final int SORT_ING_STATUS = 3;
    public static final int DELETE_ING_STATUS = 4;
    /**
     * Colour ints resolved once in initView, so they stay zero until initView has run.
     */
    private int colorWhite;
    private int halfColorWhite;
    private int colorGray;
    private int colorBlue;
    private int colorOrange;

    /**
     * Runs the get-all, update and delete use cases; the constructor passes it through
     * ActivityUtils.checkNotNull.
     */
    private final UseCaseHandler mUseCaseHandler;

    /**
     * Set by initView; nearly every method dereferences these, so initView must come first.
     */
    private View mView;
    private AdapterView mAdapterView;

    /**
     * Current mode of the screen; it decides which row controls onBindViewHolder shows and how the
     * sort button and long presses behave.
     */
    private int mStatus = INIT_STATUS;

    /**
     * Sent with every use case request and as an Intent extra; after a load, its lid must match
     * the response userId.
     */
    private Account account;

    /**
     * Rows shown by the adapter, in display order. getmExpressionPkgs returns this same instance,
     * so a reorder in onMove or a removal after a delete is seen by the adapter directly.
     */
    private ArrayList<ExpressionPkg> mExpressionPkgs = new ArrayList<ExpressionPkg>();

    /**
     * Receives click tracking events; initUserTrackProvider guarantees it is non-null.
     */
    private UserTrackProvider userTrackProvider;

    /**
     * Scratch copy that handleDeleteClick refills on each call: the current rows minus the one
     * being deleted.
     */
    public ArrayList<ExpressionPkg> tempRes = new ArrayList<ExpressionPkg>();

    /**
     * The account is stored as given; only the handler goes through the null check.
     */
    public ExpressionPkgsManagerPresenter(UseCaseHandler useCaseHandler,Account account){
        mUseCaseHandler = ActivityUtils.checkNotNull(useCaseHandler, "usecaseHandler cannot be null");
        this.account = account;
        initUserTrackProvider();
    }

    /**
     * Takes the provider from ConfigManager, or installs one that does nothing when none is
     * configured, so the tracking calls in handleDeleteClick and handleSortBtnClick need no null
     * check.
     */
    private void initUserTrackProvider() {
        //add ut
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("initUserTrackProvider.()V", new Object[]{this});
            return;
        }

        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if(userTrackProvider == null){
            // Fallback whose four methods only run the dispatch check and otherwise return without
            // doing anything.
            userTrackProvider = new UserTrackProvider() {
                @Override
                public void enterPage(Activity activity, String params) {
                    IpChange ipChange$apply = $ipChange;
                    if (ipChange$apply != null) {
                        ipChange$apply.ipc$dispatch("enterPage.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[]{this, activity, params});
                        return;
                    }
                }

                @Override
                public void leavePage(Activity activity) {
                    IpChange ipChange$apply = $ipChange;
                    if (ipChange$apply != null) {
                        ipChange$apply.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
                        return;
                    }
                }

                // This two-argument ctrlClick is the one the presenter calls, with the empty
                // string as value.
                @Override
                public void ctrlClick(String key, String value) {
                    IpChange ipChange$apply = $ipChange;
                    if (ipChange$apply != null) {
                        ipChange$apply.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
                        return;
                    }
                }

                @Override
                public void ctrlClick(String key, String value, Map<String,String> map) {
                    IpChange ipChange$apply = $ipChange;
                    if (ipChange$apply != null) {
                        ipChange$apply.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
                                new Object[]{this, key, value, map});
                        return;
                    }
                }
            };
        }
    }

    /**
     * Stores both interfaces and resolves the colours from the screen's Context; it must run
     * before onCreate, because loading calls mView right away.
     */
    public void initView(View view,AdapterView adapterView){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("initView.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgmanage/ExpressionPkgsManagerPresenter$View;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgmanage/ExpressionPkgsManagerPresenter$AdapterView;)V", new Object[]{this, view, adapterView});
            return;
        }

        this.mView = view;
        this.mAdapterView = adapterView;
        // set color
        colorWhite = ContextCompat.getColor(mView.getContext(), R.color.aliwx_white);
        halfColorWhite = ContextCompat.getColor(mView.getContext(), R.color.ex_ddffffff);
        // The gray used for the sort button text comes from R.color.L when Utils.isTB() is true,
        // and from ex_5f646e otherwise.
        if(Utils.isTB()) {
            colorGray = ContextCompat.getColor(mView.getContext(), R.color.L);
        }else{
            colorGray = ContextCompat.getColor(mView.getContext(), R.color.ex_5f646e);
        }
        colorBlue = ContextCompat.getColor(mView.getContext(), R.color.ex_3089dc);
        colorOrange = ContextCompat.getColor(mView.getContext(), R.color.alimp_O_orange_light);
    }

    /**
     * bind UI
     * @param holder
     */
    public void onBindViewHolder(ExpressionPkgsManagerAdapter.ViewHolder holder){
        // Called for each row bind; whenever the adapter refreshes, every bound row is redrawn to
        // match mStatus.
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("onBindViewHolder.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgmanage/ExpressionPkgsManagerAdapter$ViewHolder;)V", new Object[]{this, holder});
            return;
        }

        // In either sort status a row shows its drag handle and hides its delete button; in every
        // other status it does the reverse, so INIT_STATUS and DELETE_ING_STATUS show delete
        // buttons without any animation.
        if(mStatus == SORT_STATUS || mStatus == SORT_ING_STATUS){
            mAdapterView.showSlideBtn(holder);
            mAdapterView.hideDeleteBtn(holder);
        }else {
            mAdapterView.hideSlideBtn(holder);
            mAdapterView.showDeleteBtn(holder);
        }

        // The slide handle animates in only in SORT_STATUS and out only in DELETE_STATUS, so rows
        // rebound during a drag (SORT_ING_STATUS) do not replay the animation.
        if (mStatus == SORT_STATUS) {
            mAdapterView.animateShowSlideBtn(holder);
        }
        if (mStatus == DELETE_STATUS) {
            mAdapterView.animateHideSlideBtn(holder);
        }

    }

    /**
     * Starts the first load; there is no other setup.
     */
    public void onCreate(){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }

        loadUserExpressionPkgs();
    }

    /**
     * Releases nothing; in-flight use case callbacks still hold this presenter and its views.
     */
    public void onDestroy(){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

    }

    /**
     * Shows the loading layout and asks the get-all use case for the account's packages; the
     * result replaces mExpressionPkgs from inside the success callback.
     */
    public void loadUserExpressionPkgs() {

        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("loadUserExpressionPkgs.()V", new Object[]{this});
            return;
        }

        // Shown before the request is sent; success and error both hide it, while wait, progress,
        // cancel and pause events leave it shown.
        mView.showLoadingLayout();
        final GetAllExpressionPkgs.RequestValues getAllExpressionPkgsRequestValues = new GetAllExpressionPkgs.RequestValues(account);
        // The use case is built from the application Context, not the screen's Context.
        mUseCaseHandler.execute(Injection.providedGetAllExpressionPkgs(mView.getContext().getApplicationContext()), getAllExpressionPkgsRequestValues,1,
                new UseCase.UseCaseCallback<GetAllExpressionPkgs.ResponseValue>() {
                    @Override
                    public void onSuccess(GetAllExpressionPkgs.ResponseValue response) {
                        IpChange ipChange$apply = $ipChange;
                        if (ipChange$apply != null) {
                            ipChange$apply.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            return;
                        }
                        // close loading layout
                        mView.hideLoadingLayout();
                        // The response is applied only if the account's lid equals the response
                        // userId; if they differ, the loading layout is hidden but the list and
                        // adapter stay as they were.
                        ResponseGetAllExpressionPkgs responseGetAllExpressionPkgs = response.getResponseGetAllExpressionPkgs();
                        // check
                        if(account.getLid().equals(responseGetAllExpressionPkgs.userId)){
                            mExpressionPkgs.clear();
                            mExpressionPkgs.addAll((List) responseGetAllExpressionPkgs.getExpressionPkgs());
                            // Matching packages go into a separate list and are removed
                            // afterwards; removing inside the index loop would shift later rows
                            // down and skip the one right after each removal.
                            ArrayList<ExpressionPkg> delExpressionPkgs = new ArrayList<ExpressionPkg>();
                            // leave out packages with pid 1 or 2
                            for (int i = 0; i < mExpressionPkgs.size(); i++) {
                                ExpressionPkg expressionPkg = mExpressionPkgs.get(i);
                                if( expressionPkg.getPid() == 1 || expressionPkg.getPid() == 2 ){
                                    delExpressionPkgs.add(expressionPkg);
                                }
                            }
                            // Example: pids [1, 5, 2, 7] leave [5, 7] in their original order.
                            mExpressionPkgs.removeAll(delExpressionPkgs);
                            // With nothing left after filtering, the empty layout is shown; the
                            // adapter is still notified, so it redraws with no rows.
                            if(mExpressionPkgs.isEmpty()){
                                mView.showNoExpressionLayout();
                            }
                            mAdapterView.notifyDatasetChange();
                        }
                    }

                    // Wait, progress, cancel and pause events do nothing for the load.
                    @Override
                    public void onWaiting(GetAllExpressionPkgs.ResponseValue response) {
                        IpChange ipChange$apply = $ipChange;
                        if (ipChange$apply != null) {
                            ipChange$apply.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            return;
                        }

                    }

                    @Override
                    public void onProgress(GetAllExpressionPkgs.ResponseValue response) {
                        IpChange ipChange$apply = $ipChange;
                        if (ipChange$apply != null) {
                            ipChange$apply.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            return;
                        }
                    }

                    @Override
                    public void onCancel(GetAllExpressionPkgs.ResponseValue response) {
                        IpChange ipChange$apply = $ipChange;
                        if (ipChange$apply != null) {
                            ipChange$apply.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            return;
                        }
                    }

                    @Override
                    public void onPaused(GetAllExpressionPkgs.ResponseValue response) {
                        IpChange ipChange$apply = $ipChange;
                        if (ipChange$apply != null) {
                            ipChange$apply.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            return;
                        }
                    }

                    // A failed load only hides the loading layout: no message is shown and the
                    // rows already on screen stay.
                    @Override
                    public void onError(GetAllExpressionPkgs.ResponseValue errorResponse) {
                        IpChange ipChange$apply = $ipChange;
                        if (ipChange$apply != null) {
                            ipChange$apply.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/GetAllExpressionPkgs$ResponseValue;)V", new Object[]{this, errorResponse});
                            return;
                        }
                        // close loading layout
                        mView.hideLoadingLayout();
                    }
                });
    }

    /**
     * Saves the on-screen order by giving the packages new modifyTime values and sending the whole
     * list to the update use case; it is reached from handleSortBtnClick while in either sort
     * status.
     */
    public void saveUserExpressionPkgs() {

        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("saveUserExpressionPkgs.()V", new Object[]{this});
            return;
        }

        mView.showLoadingLayout();

        // The modifyTime reordering and the request are built off the calling thread; the views
        // are touched again only in the use case callbacks.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public void execute() {

                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }

                // collect modifyTime of all packages
                List<Long> modifyTimes = new ArrayList<Long>();
                // Collects the existing modifyTime of every row, in display order.
                for (int i = 0; i < mExpressionPkgs.size(); i++) {
                    ExpressionPkg tempPkg = mExpressionPkgs.get(i);
                    Long modifyTime = tempPkg.getModifyTime();
                    modifyTimes.add(modifyTime);
                }
                // Sorting puts the same set of times in ascending order, so no new timestamps are
                // made; they are only handed out again.
                Collections.sort(modifyTimes);
                // update modifyTime of mExpressionPkgs
                for (int i = 0; i < modifyTimes.size(); i++) {
                    // The i-th row gets the i-th smallest time. Example: rows [A, B, C] holding
                    // times [30, 10, 20] become A=10, B=20, C=30, so ascending modifyTime now
                    // follows the dragged order.
                    ExpressionPkg tempPkg = mExpressionPkgs.get(i);
                    tempPkg.setModifyTime(modifyTimes.get(i));
                }
                // The full list goes in the request, not only the rows that moved; this is the
                // same list the adapter shows.
                final UpdateExpressionPkgs.RequestValues requestValues = new UpdateExpressionPkgs.RequestValues(account, mExpressionPkgs);

                mUseCaseHandler.execute(Injection.providedUpdateExpressionPkgs(mView.getContext().getApplicationContext()), requestValues,1,
                        new UseCase.UseCaseCallback<UpdateExpressionPkgs.ResponseValue>() {
                            @Override
                            public void onSuccess(UpdateExpressionPkgs.ResponseValue response) {

                                IpChange ipChange$apply = $ipChange;
                                if (ipChange$apply != null) {
                                    ipChange$apply.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                    return;
                                }

                                // After a save the screen returns to delete mode; the refresh
                                // below makes each row animate its slide handle out.
                                mStatus = DELETE_STATUS;

                                mView.sortBtnSetText(mView.getContext().getString(R.string.aliyw_expression_sort));
                                // The sort button text returns to gray for TB or TM and to white
                                // for every other platform check.
                                if(Utils.isTB()||Utils.isTM()){
                                    mView.sortBtnSetTextColor(colorGray);
                                }else if(Utils.isQianNiu()) {
                                    mView.sortBtnSetTextColor(colorWhite);
                                }else{
                                    mView.sortBtnSetTextColor(colorWhite);
                                }

                                // The tip gets the same string that handleSortBtnClick sets when
                                // sorting begins.
                                mView.firstTipSetText(mView.getContext().getString(R.string.aliyw_expression_has_download_for_expression_and_long_press_can_move));

                                mView.hideLoadingLayout();

                                mAdapterView.notifyDatasetChange();

                            }

                            // Wait, progress, cancel and pause events do nothing for the save.
                            @Override
                            public void onWaiting(UpdateExpressionPkgs.ResponseValue response) {
                                IpChange ipChange$apply = $ipChange;
                                if (ipChange$apply != null) {
                                    ipChange$apply.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                    return;
                                }

                            }

                            @Override
                            public void onProgress(UpdateExpressionPkgs.ResponseValue response) {
                                IpChange ipChange$apply = $ipChange;
                                if (ipChange$apply != null) {
                                    ipChange$apply.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                    return;
                                }
                            }

                            @Override
                            public void onCancel(UpdateExpressionPkgs.ResponseValue response) {
                                IpChange ipChange$apply = $ipChange;
                                if (ipChange$apply != null) {
                                    ipChange$apply.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                    return;
                                }
                            }

                            @Override
                            public void onPaused(UpdateExpressionPkgs.ResponseValue response) {
                                IpChange ipChange$apply = $ipChange;
                                if (ipChange$apply != null) {
                                    ipChange$apply.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                    return;
                                }
                            }

                            // On failure a short message is shown and the loading layout is
                            // hidden; mStatus stays in a sort status, so the button still offers
                            // to save, and the reassigned modifyTime values remain in memory.
                            @Override
                            public void onError(UpdateExpressionPkgs.ResponseValue errorResponse) {
                                IpChange ipChange$apply = $ipChange;
                                if (ipChange$apply != null) {
                                    ipChange$apply.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/UpdateExpressionPkgs$ResponseValue;)V", new Object[]{this, errorResponse});
                                    return;
                                }

                                Utils.showShort(mView.getContext(),  mView.getContext().getString(R.string.aliyw_expression_sort_and_failed));
                                // dismiss loading
                                mView.hideLoadingLayout();
                            }
                        });

            }
        });
    }

    /**
     * Deletes the package at position through the delete use case; mExpressionPkgs changes only in
     * the success callback, so a failed delete leaves the list as it was.
     */
    public void handleDeleteClick(final int position){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("handleDeleteClick.(I)V", new Object[]{this, position});
            return;
        }

        //add ut
        userTrackProvider.ctrlClick("Expression_ExpressionShop_Delete", ""); //delete表情包按钮

        // Shown until the callback's success or error hides it.
        mView.showLoadingLayout();

        // The copy is taken so the package can be picked out without touching the list the adapter
        // is showing.
        tempRes.clear();
        tempRes.addAll(mExpressionPkgs);
        // position must be a valid index in the current list; an out-of-range value makes
        // ArrayList.remove throw before any request is sent.
        ExpressionPkg delExpressionPkg = tempRes.remove(position);
        List<ExpressionPkg> expressionPkgs = new ArrayList<ExpressionPkg>();
        expressionPkgs.add(delExpressionPkg);
        // Only the one removed package goes into the request, as a single-element list.
        DeleteExpressionPkgs.RequestValues requestValues = new DeleteExpressionPkgs.RequestValues(account, expressionPkgs);
        //callback
        UseCase.UseCaseCallback<DeleteExpressionPkgs.ResponseValue> useCaseCallback = new UseCase.UseCaseCallback<DeleteExpressionPkgs.ResponseValue>() {
            @Override
            public void onSuccess(DeleteExpressionPkgs.ResponseValue response) {
                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/DeleteExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    return;
                }

                // On success the same position is removed from the shown list, then the adapter
                // redraws; in DELETE_ING_STATUS rows show delete buttons with no animation.
                mStatus = DELETE_ING_STATUS;
                mExpressionPkgs.remove(position);
                mAdapterView.notifyDatasetChange();
                mView.hideLoadingLayout();
            }

            // Wait, progress, cancel and pause events do nothing for the delete.
            @Override
            public void onWaiting(DeleteExpressionPkgs.ResponseValue response) {
                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/DeleteExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    return;
                }

            }

            @Override
            public void onProgress(DeleteExpressionPkgs.ResponseValue response) {
                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/DeleteExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    return;
                }
            }

            @Override
            public void onCancel(DeleteExpressionPkgs.ResponseValue response) {
                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/DeleteExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    return;
                }
            }

            @Override
            public void onPaused(DeleteExpressionPkgs.ResponseValue response) {
                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/DeleteExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                    return;
                }
            }

            // On failure a short message is shown and the loading layout is hidden; the list is
            // not changed.
            @Override
            public void onError(DeleteExpressionPkgs.ResponseValue errorResponse) {
                IpChange ipChange$apply = $ipChange;
                if (ipChange$apply != null) {
                    ipChange$apply.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/pkg/DeleteExpressionPkgs$ResponseValue;)V", new Object[]{this, errorResponse});
                    return;
                }
                Utils.showShort(mView.getContext(), mView.getContext().getString(R.string.delete_expression_fail));
                mView.hideLoadingLayout();
            }
        };

        // run use case
        mUseCaseHandler.execute(Injection.providedDeleteExpressionPkgs(mView.getContext().getApplicationContext()), requestValues, 1, useCaseCallback);

    }

    /**
     * Returns the live list, not a copy, so the adapter's item count and rows follow every change
     * the presenter makes.
     */
    public ArrayList<ExpressionPkg> getmExpressionPkgs(){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            return (java.util.ArrayList)ipChange$apply.ipc$dispatch("getmExpressionPkgs.()Ljava/util/ArrayList;", new Object[]{this});
        }

        return mExpressionPkgs;
    }

    /**
     * Movement flags for the ItemTouchHelper callback: with a LinearLayoutManager
     * (GridLayoutManager extends it) rows can be dragged up or down; any other layout manager gets
     * no drag directions.
     */
    public int getgetMovementFlags(ItemTouchHelper.Callback instance ,RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            return ((Number) ipChange$apply.ipc$dispatch("getgetMovementFlags.(Landroid/support/v7/widget/helper/ItemTouchHelper$Callback;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)I", new Object[]{this, instance,recyclerView,viewHolder})).intValue();
        }

        // only a LinearLayoutManager list can be dragged up and down; no swiping
        int dragFlags = (recyclerView.getLayoutManager()  instanceof LinearLayoutManager) ? (ItemTouchHelper.UP | ItemTouchHelper.DOWN) : 0;
        // Zero swipe flags, so rows can never be swiped away; deletion goes only through the
        // delete button.
        int swipeFlags = 0;
        return  ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Moves a dragged row in mExpressionPkgs by swapping neighbours one step at a time, so every
     * row in between shifts by one.
     */
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            return (Boolean)ipChange$apply.ipc$dispatch("onMove.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;Landroid/support/v7/widget/RecyclerView$ViewHolder;)Z", new Object[]{this, recyclerView, source, target});
        }

        // get position before and after move
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Example: [A, B, C, D] from 1 to 3 swaps (1,2) then (2,3), giving [A, C, D, B]; from 3 to
        // 1 swaps (3,2) then (2,1), giving [A, D, B, C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mExpressionPkgs, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mExpressionPkgs, i, i - 1);
            }
        }
        // notifyItemMoved is used rather than a full refresh, so the row being dragged stays
        // attached to the gesture.
        mAdapterView.notifyItemMoved(fromPosition, toPosition);
        // Always true, so ItemTouchHelper treats every move as accepted.
        return true;
    }

    /**
     * Marks the row being dragged with the half-white background while a drag or swipe state is
     * active, and white when idle.
     */
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("onSelectedChanged.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, actionState});
            return;
        }
        // ItemTouchHelper can pass a null holder here when a selection is cleared; clearView then
        // resets that row's background.
        if (viewHolder != null) {
            //恢复 item 背景色
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(halfColorWhite);
            } else {
                viewHolder.itemView.setBackgroundColor(colorWhite);
            }
        }
    }

    /**
     * Runs when a drag ends: it restores the row's white background and redraws the divider lines
     * for the new order.
     */
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("clearView.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)V", new Object[]{this, recyclerView, viewHolder});
            return;
        }

        //恢复 item 视觉状态，否则会停留在拖拽中的状态
        viewHolder.itemView.setBackgroundColor(colorWhite);
        // only the last visible item shows the long line
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Counts the children currently attached, not all adapter positions. Example: with 5
            // attached rows, indices 0 to 3 hide the long line and index 4 shows it.
            if (i == recyclerView.getChildCount() - 1) {
                mAdapterView.showLongLine(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
            } else {
                mAdapterView.hideLongLine(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
            }
        }
    }


    /**
     * Starts a drag on long press, but only in sort mode; the returned boolean tells the caller
     * whether the long press was handled.
     */
    public boolean  handleDragableContentLongClick(ExpressionPkgsManagerAdapter.ViewHolder dragableContentVH) {
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            return (Boolean)ipChange$apply.ipc$dispatch("handleDragableContentLongClick.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgmanage/ExpressionPkgsManagerAdapter$ViewHolder;)Z", new Object[]{this, dragableContentVH});
        }

        // Outside either sort status the long press is not handled, so nothing vibrates and no
        // drag starts.
        if (mStatus != SORT_STATUS && mStatus != SORT_ING_STATUS ) {
            return false;
        }

        // Switching to SORT_ING_STATUS before the drag starts means rows rebound during the drag
        // skip the slide-in animation; the view vibrates for 200 ms before the drag begins.
        mStatus = SORT_ING_STATUS;

        // start vibrate
        mView.vibrate(200);
        // start drag layout
        mView.startDrag(dragableContentVH);

        return true;
    }

    /**
     * Closes the screen without saving; a reorder that was not saved is not sent.
     */
    public void handleBackBtnClick() {
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("handleBackBtnClick.()V", new Object[]{this});
            return;
        }

        mView.finish();
    }

    /**
     * Toggles sort mode: pressing in either sort status saves the order, otherwise the screen
     * enters SORT_STATUS and redraws.
     */
    public void handleSortBtnClick() {

        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("handleSortBtnClick.()V", new Object[]{this});
            return;
        }

        // The mode switch back to DELETE_STATUS and the button reset happen in the save's success
        // callback, not here, so a failed save leaves the screen in sort mode.
        if( mStatus == SORT_ING_STATUS || mStatus == SORT_STATUS){
            saveUserExpressionPkgs();
        }
        else
        {
            //add ut
            userTrackProvider.ctrlClick("Expression_ExpressionShop_Sort",""); //sort表情包按钮

            // Entering sort mode is tracked first; the button text changes to the "complete"
            // string.
            mStatus = SORT_STATUS;

            mView.sortBtnSetText(mView.getContext().getString(R.string.aliyw_expression_complete));

            // Text colour by platform: orange for TB, R.color.L for TM, white for QianNiu, blue
            // otherwise.
            if(Utils.isTB()) {
                mView.sortBtnSetTextColor(colorOrange);
            }else if(Utils.isTM()){
                mView.sortBtnSetTextColor(mView.getContext().getResources().getColor(R.color.L));
            }else if(Utils.isQianNiu()) {
                mView.sortBtnSetTextColor(colorWhite);
            }else{
                mView.sortBtnSetTextColor(colorBlue);
            }

            mView.firstTipSetText(mView.getContext().getString(R.string.aliyw_expression_has_download_for_expression_and_long_press_can_move));

            // The refresh rebinds every row in SORT_STATUS, which hides delete buttons and
            // animates the slide handles in.
            mAdapterView.notifyDatasetChange();
        }
    }


    /**
     * Leaves this screen and opens the package store for the same account.
     */
    public void handleGotoDownloadBtnClick(){

        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            ipChange$apply.ipc$dispatch("handleGotoDownloadBtnClick.()V", new Object[]{this});
            return;
        }

        // finish runs before startActivity, and the store is started with the screen's Context.
        mView.finish();
        Intent intent = new XExpressionPkgKitImpl().getExpressionPkgStoreActivityIntent(mView.getContext());
        // The account travels in the Intent under EXTRA_USER_CONTEXT_KEY.
        intent.putExtra("EXTRA_USER_CONTEXT_KEY",account);
        mView.getContext().startActivity(intent);
    }


    /**
     * Resource id for the empty-state image, taken from the customizer that ExpressionPkgManager
     * holds.
     */
    public int getEmptyImageResId(){
        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            return ((Number)ipChange$apply.ipc$dispatch("getEmptyImageResId.()I", new Object[]{this})).intValue();
        }

        return ExpressionPkgManager.getInstance().getExpressionPkgCustomizer().getManageActivityEmptyImageResId();
    }

    /**
     * Resource id for the download button's background colour, from the same customizer.
     */
    public int getDownloadButtonBackgroundColorId(){

        IpChange ipChange$apply = $ipChange;
        if (ipChange$apply != null) {
            return ((Number)ipChange$apply.ipc$dispatch("getDownloadButtonBackgroundColorId.()I", new Object[]{this})).intValue();
        }

        return ExpressionPkgManager.getInstance().getExpressionPkgCustomizer().getDownloadButtonBackgroundColorResId();
    }

}
