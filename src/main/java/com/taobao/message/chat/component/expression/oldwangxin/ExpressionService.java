/*
 * Manages the expression packages of one account: it seeds the built-in custom and team packages,
 * can copy expressions from an older provider database, loads every package for display, saves
 * custom expressions and downloads store packages. init must run before the other methods, because
 * it builds the kit, the Account and the grid size that they read. loadExpressionPackageVO does
 * its local database work on a pool thread, then posts to the UI thread to fetch all packages
 * through the kit, filters the team package and converts each package and expression into Bo view
 * objects sized for a row-by-column grid. Store downloads chain two use cases, detail then
 * download-and-unzip, and a static set keeps one request per shop id in flight. When the static
 * $ipChange field is set, each method that begins with the check hands its call to that field and
 * skips its own body.
 */
package com.taobao.message.chat.component.expression.oldwangxin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.component.expression.ExpressionBo;
import com.taobao.message.chat.component.expression.ExpressionPackageBo;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.chat.component.expression.messagebox.ExpressionConverter;
import com.taobao.message.chat.component.expression.messagebox.ExpressionManager;
import com.taobao.message.chat.component.expression.messagebox.ExpressionPackage;
import com.taobao.message.chat.component.expression.oldcompat.WXProvider;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.Injection;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.XExpressionPkgKitImpl;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressiondetail.GetExpressionPkgDetail;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.usecase.expressiondownload.DownloadUnzipExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal.ExpressionMainDal;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal.ExpressionPkgMainDal;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.interfacex.IXExpressionPkg;
import com.taobao.message.datasdk.ext.wx.config.ConfigUtils;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.db.model.expression.ExpressionShopEntity;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Description :  旺信的表情实现
 */

public class ExpressionService implements IExpressionService {


    /**
     * When non-null, each method below that starts with the check passes itself, as a signature
     * string, and its arguments to ipc$dispatch, returns that result and skips the rest of its
     * body. The anonymous callbacks use the same check.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ExpressionService";
    /**
     * A single list reused across loads. Each completed load clears and refills it, and that same
     * instance is handed to ILoadCallback.onSuccess, so a caller that keeps the list sees its
     * contents replaced by the next load.
     */
    private List<ExpressionPackageBo> expressionPackageBoArrayList = new ArrayList<>();
    /**
     * Preference key recording that the one-time copy of custom expressions from the older
     * provider database has been attempted. The key on the next line does the same for store
     * expressions.
     */
    private static final String INIT_OLD_BC_CUSTOM_TAG = "INIT_OLD_BC_CUSTOM_TAG";
    private static final String INIT_OLD_BC_SHOP_TAG = "INIT_OLD_BC_SHOP_TAG";

    /**
     * Shop package ids whose detail fetch or download is still running, shared by every instance
     * of this class. The synchronized wrapper keeps single add, remove and contains calls from
     * different threads from corrupting the set.
     */
    private static Set<String> downloadingShop = Collections.synchronizedSet(new HashSet<String>());

    private boolean hasCustom = false;//是否存在过自定义表情

    private boolean hasTeam = false;//是否存在过团队表情
    /**
     * In-memory copies of the two migration preference flags. Once a flag is true in this
     * instance, its migration returns without reading preferences.
     */
    private boolean hasOldBcCustomMove = false;
    private boolean hasOldBcShopMove = false;
    /**
     * Guards only the check-and-insert of the two built-in packages, so two loads running at once
     * in the same instance do not both find a package missing and both insert it.
     */
    private Object lock = new Object();//线程lock

    /**
     * Built in init. The load, sync, save and intent methods dereference it, so they need init to
     * have run first.
     */
    private XExpressionPkgKitImpl xExpressionPkgKit;
    private String identifier;
    private String type;
    /**
     * Built in init from the long nick plus identifier and type. Its lid is appended to the older
     * provider URIs and drives the team-package filter, and the whole object is attached to every
     * returned Intent under EXTRA_USER_CONTEXT_KEY.
     */
    private Account account;
    /**
     * Grid size of one expression page, read from integer resources in init.
     * convertIXExpressionPkg divides the slot count by row times column to get the page count.
     */
    private int row;
    private int column;


    /**
     * Only stores the two keys. No account lookup or resource read happens until init.
     */
    public ExpressionService(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    /**
     * Resolves the account for identifier, then reads the grid size. The result of
     * getAccount(identifier) is dereferenced at once, so if it returns null this method throws a
     * NullPointerException.
     */
    @Override
    public void init() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        xExpressionPkgKit = new XExpressionPkgKitImpl();


        // The long nick becomes the lid, which later selects the old provider rows and is compared
        // with the userId of downloaded package details.
        String lid = AccountContainer.getInstance().getAccount(identifier).getLongNick();
        account = new Account(lid, identifier, type);
        MessageLog.i(TAG, "init() identifier=" + identifier + ",type=" + type + ",lid=" + lid);
        row = Env.getApplication().getResources().getInteger(R.integer.mp_chat_expression_row);
        column = Env.getApplication().getResources().getInteger(R.integer.mp_chat_expression_column);
    }

    /**
     * 初始化自定义表情包
     */
    private void initCustomExpressionPkg() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initCustomExpressionPkg.()V", new Object[]{this});
            return;
        }
        // The flag check, the query and the insert all run under one lock. Without it, two loads
        // on pool threads could both see the package missing and insert it twice.
        synchronized (lock) {

            if (hasCustom) {
                MessageLog.i(TAG, "initCustomExpressionPkg() 存在自定义表情");
                return;
            }

            ExpressionPkgMainDal expressionPkgMainDal = new ExpressionPkgMainDal();
            // Package id 1 is the custom package. It counts as present only if the stored row also
            // has roamId custom_default. A missing row, or a row with another roamId, leads to a
            // fresh row with id 1 being built and inserted.
            ExpressionPkg expressionPkg = expressionPkgMainDal.queryLocalPackageByIdWithoutList(account.getIdentity(), 1L);
            if (expressionPkg != null && TextUtils.equals(expressionPkg.getRoamId(), "custom_default")) {
                hasCustom = true;
                MessageLog.i(TAG, "initCustomExpressionPkg() 存在自定义表情2");
                return;
            }
            // The seeded row holds no expressions. convertIXExpressionPkg still adds one slot for
            // ids 1 and 2, so with any grid the package gets exactly one page.
            expressionPkg = new ExpressionPkg();
            expressionPkg.setPid(1L);
            expressionPkg.setRoamId("custom_default");
            expressionPkg.setUserId(account.getLid());
            //资源id转为图片地址
            expressionPkg.setLogoUrl(d.a(R.drawable.mp_chat_expression_custom_icon));
            expressionPkg.setModifyTime(1L);
            expressionPkg.setName(Env.getApplication().getString(R.string.aliyw_expression_custom_expression));
            expressionPkg.setExpressionCount(0);
            List<ExpressionPkg> expressionPkgList = new ArrayList<ExpressionPkg>();
            expressionPkgList.add(expressionPkg);
            MessageLog.i(TAG, "initCustomExpressionPkg() 插入自定义表情");
            // The flag is set only after this insert returns. If the insert throws, hasCustom
            // stays false, the exception leaves the lock and is logged by the load, and the load
            // then stops at its hasCustom check. The next load tries again.
            expressionPkgMainDal.insertExpressionPkgList(account.getIdentity(), expressionPkgList);
            hasCustom = true;
        }
    }

    /**
     * 初始化团队表情包
     */
    private void initTeamExpressionPkg() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initTeamExpressionPkg.()V", new Object[]{this});
            return;
        }
        // Same check-then-insert as the custom package, here for id 2 and roamId team_default,
        // under the same lock.
        synchronized (lock) {

            if (hasTeam) {
                MessageLog.i(TAG, "initCustomExpressionPkg() 存在团队表情");
                return;
            }

            ExpressionPkgMainDal expressionPkgMainDal = new ExpressionPkgMainDal();
            // A stored id-2 row with a roamId other than team_default is treated as missing, and a
            // new team row is inserted.
            ExpressionPkg expressionPkg = expressionPkgMainDal.queryLocalPackageByIdWithoutList(account.getIdentity(), 2L);
            if (expressionPkg != null && TextUtils.equals(expressionPkg.getRoamId(), "team_default")) {
                hasTeam = true;
                MessageLog.i(TAG, "initCustomExpressionPkg() 存在团队表情2");
                return;
            }
            expressionPkg = new ExpressionPkg();
            expressionPkg.setPid(2L);
            expressionPkg.setRoamId("team_default");
            expressionPkg.setUserId(account.getLid());
            //资源id转为图片地址
            expressionPkg.setLogoUrl(d.a(R.drawable.mp_chat_team_expression_icon));
            expressionPkg.setModifyTime(2L);
            expressionPkg.setName(Env.getApplication().getString(R.string.team_expression));
            expressionPkg.setExpressionCount(0);
            List<ExpressionPkg> expressionPkgList = new ArrayList<ExpressionPkg>();
            expressionPkgList.add(expressionPkg);
            MessageLog.i(TAG, "initCustomExpressionPkg() 插入团队表情");
            expressionPkgMainDal.insertExpressionPkgList(account.getIdentity(), expressionPkgList);
            hasTeam = true;
        }
    }

    /**
     * 迁移老版本数据
     */
    private void initOldBcCustomExpression() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initOldBcCustomExpression.()V", new Object[]{this});
            return;
        }
        // Checked in two stages. The field is checked first, then the stored preference. Once
        // either is true, the copy is not attempted again in this instance.
        if (hasOldBcCustomMove) {
            MessageLog.i(TAG, "initOldBcCustomExpression() 已经进行过自定义表情迁移");
            return;
        }
        hasOldBcCustomMove = SharedPreferencesUtil.getBooleanSharedPreference(INIT_OLD_BC_CUSTOM_TAG, false);
        if (hasOldBcCustomMove) {
            MessageLog.i(TAG, "initOldBcCustomExpression() 已经进行过自定义表情迁移2");
            return;
        }
        // Both resources are declared outside the try so the finally block can close them
        // whichever step fails.
        Cursor allExpressionsCursor = null;
        WXProvider wxProvider = null;
        try {
            // The static AUTHORITY_URI is assigned before the provider is created and queried, and
            // it is assigned again on every call that gets this far.
            WXProvider.AUTHORITY_URI = WXProvider.initAuthorityUri(Env.getApplication());

            wxProvider = new WXProvider();
            wxProvider.initProvider();
            // The account lid is appended to the ExpressionMain provider path. The query keeps
            // rows of package 1 whose status is not 3.
            allExpressionsCursor = wxProvider.rawQuery(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionMain"), account.getLid()), "select * from ExpressionMain where pid=1 and status!=3", null);
            List<Expression> exsList = new ArrayList<>();
            while (allExpressionsCursor.moveToNext()) {
                String dynamicPath = allExpressionsCursor.getString(allExpressionsCursor.getColumnIndex("dynamicPath"));
                long modifyTime = allExpressionsCursor.getLong(allExpressionsCursor.getColumnIndex("modifyTime"));
                String name = allExpressionsCursor.getString(allExpressionsCursor.getColumnIndex("name"));
                String md5 = allExpressionsCursor.getString(allExpressionsCursor.getColumnIndex("md5"));
                String mineType = allExpressionsCursor.getString(allExpressionsCursor.getColumnIndex("mineType"));
                int width = allExpressionsCursor.getInt(allExpressionsCursor.getColumnIndex("width"));
                int height = allExpressionsCursor.getInt(allExpressionsCursor.getColumnIndex("height"));
                int status = allExpressionsCursor.getInt(allExpressionsCursor.getColumnIndex("status"));
                // Rows that lack a path, either dimension, a MIME type or an md5 are skipped, not
                // copied. For example, a row with width 120 and height 0 is dropped.
                if (TextUtils.isEmpty(dynamicPath) || width == 0 || height == 0 || TextUtils.isEmpty(mineType))
                    continue;
                if (TextUtils.isEmpty(md5)) continue;
                Expression expression = new Expression();
                expression.setPid(1L);
                expression.setWidth(width);
                expression.setHeight(height);
                expression.setStatus(status);
                expression.setMineType(mineType);
                // The old row has one path, so that path fills both the preview and the dynamic
                // path.
                expression.setPreviewPath(dynamicPath);
                expression.setDynamicPath(dynamicPath);
                expression.setMd5(md5);
                expression.setModifyTime(modifyTime);
                expression.setName(name);
                exsList.add(expression);
            }
            // Returning here still runs the finally block, so an empty source also marks the
            // migration as done.
            if (exsList.isEmpty()) {
                return;
            }
            MessageLog.e(TAG, "开始迁移自定义表情 size=" + exsList.size());
            // All kept rows go in one insertExpressionList call for this account's identity.
            ExpressionMainDal expressionMainDal = new ExpressionMainDal();
            expressionMainDal.insertExpressionList(account.getIdentity(), exsList);
        } catch (Throwable throwable) {
            MessageLog.e(TAG, throwable.getMessage());
        } finally {
            // Written in finally, so the copy is attempted only once. A success, an empty result
            // and an exception all set the preference and the field, and a failed copy is not
            // retried.
            SharedPreferencesUtil.addBooleanSharedPreference(INIT_OLD_BC_CUSTOM_TAG, true);
            hasOldBcCustomMove = true;
            if (allExpressionsCursor != null) {
                allExpressionsCursor.close();
            }
            // Closing the database has its own try. A failure there is only logged and cannot
            // replace an exception that is already propagating.
            try {
                if (wxProvider != null) {
                    wxProvider.closeDB(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionMain"), account.getLid()));
                }
            } catch (Throwable throwable) {
                MessageLog.e(TAG, throwable);
            }
        }

    }

    /**
     * 迁移商城表情
     */
    private void initOldBcShopExpression() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initOldBcShopExpression.()V", new Object[]{this});
            return;
        }
        if (hasOldBcShopMove) {
            MessageLog.i(TAG, "initOldBcCustomExpression() 已经进行过商城表情迁移");
            return;
        }

        // The store copy has its own flag and preference, so it runs independently of the custom
        // copy and is attempted only once in the same way.
        hasOldBcShopMove = SharedPreferencesUtil.getBooleanSharedPreference(INIT_OLD_BC_SHOP_TAG, false);
        if (hasOldBcShopMove) {
            MessageLog.i(TAG, "initOldBcCustomExpression() 已经进行过商城表情迁移2");
            return;
        }
        Cursor allExpressionPkgCursor = null;
        Cursor shopCursor = null;
        Cursor expressionCursor = null;
        Cursor expressionCursorShop = null;
        WXProvider wxProvider = null;
        try {
            WXProvider.AUTHORITY_URI = WXProvider.initAuthorityUri(Env.getApplication());
            wxProvider = new WXProvider();
            wxProvider.initProvider();
            // Ids 1 and 2 are the built-in packages, so they are left out. Rows come oldest first
            // by modifyTime, and pkgs keeps that order for the single insert at the end.
            allExpressionPkgCursor = wxProvider.rawQuery(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionPkgMain"), account.getLid()), "select * from ExpressionPkgMain where pid!=1 and pid!=2 and status!=3 order by modifyTime asc", null);
            List<ExpressionPkg> pkgs = new ArrayList<>();
            while (allExpressionPkgCursor.moveToNext()) {
                long pid = allExpressionPkgCursor.getLong(allExpressionPkgCursor.getColumnIndex("pid"));
                String userId = allExpressionPkgCursor.getString(allExpressionPkgCursor.getColumnIndex("userId"));
                int expressionCount = allExpressionPkgCursor.getInt(allExpressionPkgCursor.getColumnIndex("expressionCount"));
                long modifyTime = allExpressionPkgCursor.getLong(allExpressionPkgCursor.getColumnIndex("modifyTime"));
                String logoUrl = allExpressionPkgCursor.getString(allExpressionPkgCursor.getColumnIndex("logoUrl"));
                String name = allExpressionPkgCursor.getString(allExpressionPkgCursor.getColumnIndex("name"));
                String roamId = allExpressionPkgCursor.getString(allExpressionPkgCursor.getColumnIndex("roamId"));
                int status = allExpressionPkgCursor.getInt(allExpressionPkgCursor.getColumnIndex("status"));
                // A package that reports zero expressions is skipped before any further query.
                if (expressionCount == 0) continue;
                ExpressionPkg expressionPkg = new ExpressionPkg();
                expressionPkg.setUserId(userId);
                expressionPkg.setRoamId(roamId);
                expressionPkg.setName(name);
                expressionPkg.setModifyTime(modifyTime);
                expressionPkg.setLogoUrl(logoUrl);
                expressionPkg.setStatus(status);
                expressionPkg.setExpressionCount(expressionCount);
                // Each per-package query has its own try. A throw logs and skips only this
                // package, and the continue still runs the finally that closes the cursor.
                try {
                    shopCursor = wxProvider.rawQuery(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionPkgShop"), account.getLid()), "select * from ExpressionPkgShop where packageId=" + pid + " and status!=3", null);
                    ExpressionPkgShopEntity expressionPkgShopEntity = null;
                    // A package without a store record is skipped. When there are several records,
                    // only the first row is read.
                    if (shopCursor.getCount() == 0) continue;
                    shopCursor.moveToFirst();

                    long shopId = shopCursor.getLong(shopCursor.getColumnIndex("shopId"));
                    String title = shopCursor.getString(shopCursor.getColumnIndex("title"));
                    long size = shopCursor.getLong(shopCursor.getColumnIndex("size"));
                    int price = shopCursor.getInt(shopCursor.getColumnIndex("price"));
                    String description = shopCursor.getString(shopCursor.getColumnIndex("description"));
                    String bannerUrl = shopCursor.getString(shopCursor.getColumnIndex("bannerUrl"));
                    String downloadUrl = shopCursor.getString(shopCursor.getColumnIndex("downloadUrl"));
                    String startGmtCreate = shopCursor.getString(shopCursor.getColumnIndex("startGmtCreate"));
                    int shopStatus = shopCursor.getInt(shopCursor.getColumnIndex("status"));
                    expressionPkgShopEntity = new ExpressionPkgShopEntity();
                    expressionPkgShopEntity.setShopId(shopId);
                    expressionPkgShopEntity.setBannerUrl(bannerUrl);
                    expressionPkgShopEntity.setDescription(description);
                    expressionPkgShopEntity.setDownloadUrl(downloadUrl);
                    expressionPkgShopEntity.setPrice(price);
                    expressionPkgShopEntity.setTitle(title);
                    expressionPkgShopEntity.setSize(size);
                    expressionPkgShopEntity.setStartGmtCreate(startGmtCreate);
                    expressionPkgShopEntity.setStatus(shopStatus);
                    // The store record travels to the insert on the package's public shopEntity
                    // field.
                    expressionPkg.shopEntity = expressionPkgShopEntity;
                } catch (Throwable throwable) {
                    MessageLog.e(TAG, throwable.getMessage());
                    continue;
                } finally {
                    if (shopCursor != null) {
                        shopCursor.close();
                    }
                }
                try {
                    // The expressions of this package id are read from ExpressionMain, again
                    // leaving out status 3. The new package object itself is never given that id.
                    expressionCursorShop = wxProvider.rawQuery(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionMain"), account.getLid()), "select * from ExpressionMain where pid=" + pid + " and status!=3", null);
                    List<Expression> exsList = new ArrayList<>();
                    // No expressions means the package is not added. As above, the continue still
                    // closes this cursor in the finally.
                    if (expressionCursorShop.getCount() == 0) continue;
                    while (expressionCursorShop.moveToNext()) {
                        long expressionId = expressionCursorShop.getLong(expressionCursorShop.getColumnIndex("id"));
                        String dynamicPath = expressionCursorShop.getString(expressionCursorShop.getColumnIndex("dynamicPath"));
                        long shopModifyTime = expressionCursorShop.getLong(expressionCursorShop.getColumnIndex("modifyTime"));
                        String shopName = expressionCursorShop.getString(expressionCursorShop.getColumnIndex("name"));
                        String md5 = expressionCursorShop.getString(expressionCursorShop.getColumnIndex("md5"));
                        String mineType = expressionCursorShop.getString(expressionCursorShop.getColumnIndex("mineType"));
                        int width = expressionCursorShop.getInt(expressionCursorShop.getColumnIndex("width"));
                        int height = expressionCursorShop.getInt(expressionCursorShop.getColumnIndex("height"));
                        int shopStatus = expressionCursorShop.getInt(expressionCursorShop.getColumnIndex("status"));
                        // Same filter as the custom copy: a missing path, dimension, MIME type or
                        // md5 skips the expression.
                        if (TextUtils.isEmpty(dynamicPath) || width == 0 || height == 0 || TextUtils.isEmpty(mineType))
                            continue;
                        if (TextUtils.isEmpty(md5)) continue;
                        // Each expression needs its own ExpressionShop row with a non-empty
                        // description, or it is skipped. A throw here is caught without leaving
                        // the while loop, so it skips only this expression.
                        try {
                            expressionCursor = wxProvider.rawQuery(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionShop"), account.getLid()), "select * from ExpressionShop where expressionId=" + expressionId, null);
                            ExpressionShopEntity expressionShopEntity = null;
                            if (expressionCursor.getCount() == 0) continue;
                            expressionCursor.moveToFirst();
                            String description = expressionCursor.getString(expressionCursor.getColumnIndex("description"));
                            if (TextUtils.isEmpty(description)) continue;
                            expressionShopEntity = new ExpressionShopEntity();
                            expressionShopEntity.setDescription(description);
                            Expression expression = new Expression();
                            // The description from the store row is kept on shopEntity, while the
                            // Expression's own description is set to an empty string.
                            expression.shopEntity = expressionShopEntity;
                            expression.setPid(1L);
                            expression.setWidth(width);
                            expression.setHeight(height);
                            expression.setStatus(shopStatus);
                            expression.setMineType(mineType);
                            expression.setPreviewPath(dynamicPath);
                            expression.setDynamicPath(dynamicPath);
                            expression.setMd5(md5);
                            expression.setModifyTime(shopModifyTime);
                            expression.setName(shopName);
                            expression.setDescription("");
                            exsList.add(expression);

                        } catch (Throwable throwable) {
                            MessageLog.e(TAG, throwable.getMessage());
                        } finally {
                            if (expressionCursor != null) {
                                expressionCursor.close();
                            }
                        }
                    }
                    // If every expression was filtered out, the package is dropped.
                    if (exsList.isEmpty()) continue;
                    MessageLog.e(TAG, "开始迁移商城表情 pid=" + pid + " size=" + exsList.size());
                    // The kept expressions are appended to the package's own list, which the
                    // insert then carries along.
                    expressionPkg.getExpressionList().addAll(exsList);
                } catch (Throwable throwable) {
                    MessageLog.e(TAG, throwable.getMessage());
                    continue;
                } finally {
                    if (expressionCursorShop != null) {
                        expressionCursorShop.close();
                    }
                }
                // Reached only after the list was filled above. The emptiness check guards the
                // add.
                if (!expressionPkg.getExpressionList().isEmpty()) {
                    pkgs.add(expressionPkg);
                }

            }
            // With nothing to insert this returns early, and the finally block still records the
            // migration as done.
            if (pkgs.isEmpty()) {
                return;
            }
            MessageLog.e(TAG, "开始迁移商城表情 size=" + pkgs.size());
            ExpressionPkgMainDal expressionPkgMainDal = new ExpressionPkgMainDal();
            // All kept packages go in one insertExpressionPkgList call, together with their shop
            // entities and expression lists.
            expressionPkgMainDal.insertExpressionPkgList(account.getIdentity(), pkgs);
        } catch (Throwable throwable) {
            MessageLog.e(TAG, throwable.getMessage());
        } finally {
            // As with the custom copy, the flag is set whether the copy succeeded, found nothing
            // or threw.
            SharedPreferencesUtil.addBooleanSharedPreference(INIT_OLD_BC_SHOP_TAG, true);
            hasOldBcShopMove = true;
            if (allExpressionPkgCursor != null) {
                allExpressionPkgCursor.close();
            }
            try {
                if (wxProvider != null) {
                    wxProvider.closeDB(Uri.withAppendedPath(Uri.parse("content://com.taobao.taobao.aliwxprovider/ExpressionPkgMain"), account.getLid()));
                }
            } catch (Throwable throwable) {
                MessageLog.e(TAG, throwable);
            }
        }

    }

    /**
     * Runs local setup off the calling thread and reports through callback. The steps are: seed
     * the custom and team packages, optionally migrate old data, stop if either built-in package
     * is still missing, then post to the UI thread to fetch all packages. The callback gets
     * onSuccess with the shared list or onError on a fetch error. It gets neither when the early
     * stop happens.
     */
    @Override
    public void loadExpressionPackageVO(final ILoadCallback callback) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadExpressionPackageVO.(Lcom/taobao/message/chat/component/expression/IExpressionService$ILoadCallback;)V", new Object[]{this, callback});
            return;
        }
        // The whole body runs on a pool thread, so the database seeding and migration stay off the
        // caller's thread.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // Both seeds share one try. If the custom seed throws, the team seed is not
                // attempted, and the hasTeam check below then stops the load.
                try {
                    //初始化本地自定义表情和团队表情
                    initCustomExpressionPkg();
                    initTeamExpressionPkg();
                } catch (Throwable throwable) {
                    MessageLog.e("BaseRunnable", "initCustomExpressionPkg or initTeamExpressionPkg:", throwable);
                }

                //初始化本地迁移后的表情
                if (loadOldBCExpression()) {
                    try {
                        initOldBcCustomExpression();
                    } catch (Throwable e) {
                        MessageLog.e("BaseRunnable", "initOldBcCustomExpression|" + e.toString());
                    }
                    try {
                        initOldBcShopExpression();
                    } catch (Throwable e) {
                        MessageLog.e("BaseRunnable", "initOldBcShopExpression|" + e.toString());
                    }
                }

                //自定义表情和团队表情都已初始化才继续
                if (!hasCustom || !hasTeam) {
                    // No callback method runs on this path.
                    MessageLog.e("BaseRunnable", "hasCustom == " + hasCustom + "& hasTeam == " + hasTeam);
                    return;
                }

                //拉取全部表情包信息
                UIHandler.post(new Runnable() {
                    // The fetch is started from the UI thread after the pool-thread work has
                    // finished.
                    @Override
                    public void run() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // Main-account status is computed once and used both for the fetch and for
                        // the team-package filter in onComplete.
                        final boolean isMainAccount = xExpressionPkgKit.isMainAccount(account.getLid());
                        xExpressionPkgKit.getAllExpressionPkgs(Env.getApplication(), account,
                                isMainAccount, new DataCallback<List<IXExpressionPkg>>() {
                                    // Holds the list from onData until onComplete reads it, so
                                    // onComplete expects onData to have run first.
                                    private List<IXExpressionPkg> expressionPkgs = null;

                                    @Override
                                    public void onData(List<IXExpressionPkg> expressionPkgs) {
                                        if ($ipChange != null && $ipChange instanceof IpChange) {
                                            $ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, expressionPkgs});
                                            return;
                                        }
                                        this.expressionPkgs = expressionPkgs;
                                    }

                                    @Override
                                    public void onComplete() {
                                        if ($ipChange != null && $ipChange instanceof IpChange) {
                                            $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                            return;
                                        }
                                        //团队表情在漫游关闭或既非子账号也非主账号时移除
                                        List<IXExpressionPkg> removes = new ArrayList<>();
                                        // Worked cases for package 2. If roaming is disabled for
                                        // the lid, the package is removed. Otherwise a lid
                                        // containing a colon, such as abc:1, keeps it, and a lid
                                        // without a colon keeps it only for the main account.
                                        for (int i = 0; i < expressionPkgs.size(); i++) {
                                            IXExpressionPkg expressionPkg = expressionPkgs.get(i);
                                            if (expressionPkg.getPid() == 2) {
                                                if (ConfigUtils.disableExpressionRoam(account.getLid())) {
                                                    removes.add(expressionPkg);
                                                    MessageLog.e("BaseRunnable", account.getLid() + " disable, removes.add TEAM_DEFAULT_PACKAGE_ID");
                                                    //带：说明是子账号
                                                } else if (!account.getLid().contains(":") && !isMainAccount) {
                                                    removes.add(expressionPkg);
                                                    MessageLog.e("BaseRunnable", "not subAccount or mainAccount, removes.add TEAM_DEFAULT_PACKAGE_ID");
                                                }
                                            }
                                        }
                                        // Removals are collected first and applied after the loop,
                                        // so the index walk is not disturbed by removing during
                                        // iteration.
                                        expressionPkgs.removeAll(removes);

                                        // The default package from ExpressionManager, when there
                                        // is one, goes first, ahead of the fetched packages in
                                        // their fetched order.
                                        expressionPackageBoArrayList.clear();
                                        //首先要加上默认表情包
                                        ExpressionPackage generate = ExpressionManager.getInstance().generateDefaultPackage();
                                        if (generate != null) {
                                            expressionPackageBoArrayList.add(ExpressionConverter.toVO(generate));
                                        }
                                        // Each remaining package, team package included when kept,
                                        // is converted to a Bo with this instance's row and
                                        // column.
                                        expressionPackageBoArrayList.addAll(convertIXExpressionPkgList(expressionPkgs));
                                        MessageLog.e("BaseRunnable", "loadExpressionPackageVO() expressionPackageBoArrayList size=" + expressionPackageBoArrayList.size());
                                        if (callback != null) {
                                            callback.onSuccess(expressionPackageBoArrayList);
                                        }
                                    }

                                    @Override
                                    public void onError(String s, String s1, Object o) {
                                        if ($ipChange != null && $ipChange instanceof IpChange) {
                                            $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
                                            return;
                                        }
                                        // A fetch error clears nothing, so
                                        // expressionPackageBoArrayList keeps the result of the
                                        // previous completed load.
                                        MessageLog.e("BaseRunnable", "loadExpressionPackageVO onError: " + s + ", " + s1);
                                        if (callback != null) {
                                            callback.onError();
                                        }
                                    }
                                });
                    }
                });
            }
        });

    }

    @Override
    public void syncExpressionPkg(IRoamPackageParam param) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("syncExpressionPkg.(Lcom/taobao/message/chat/component/expression/IExpressionService$IRoamPackageParam;)V", new Object[]{this, param});
            return;
        }
        // Forwards the roam parameters with this account to the kit. No local state changes.
        xExpressionPkgKit.syncPackage(account, param);
    }

    /**
     * Null or empty input gives an empty list, never null. Otherwise there is one Bo per package,
     * in input order.
     */
    private List<ExpressionPackageBo> convertIXExpressionPkgList(List<IXExpressionPkg> pkgList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<ExpressionPackageBo>) $ipChange.ipc$dispatch("convertIXExpressionPkgList.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, pkgList});
        }
        List<ExpressionPackageBo> packageBos = new ArrayList<>();
        if (pkgList == null || pkgList.isEmpty()) {
            return packageBos;
        }
        Iterator<IXExpressionPkg> iterator = pkgList.iterator();
        while (iterator.hasNext()) {
            IXExpressionPkg IXExpressionPkg = iterator.next();
            packageBos.add(convertIXExpressionPkg(IXExpressionPkg));
        }
        return packageBos;
    }

    /**
     * Copies the display fields and computes pageCount as the ceiling of slots divided by row
     * times column.
     */
    private ExpressionPackageBo convertIXExpressionPkg(IXExpressionPkg IXExpressionPkg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ExpressionPackageBo) $ipChange.ipc$dispatch("convertIXExpressionPkg.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/interfacex/IXExpressionPkg;)Lcom/taobao/message/chat/component/expression/ExpressionPackageBo;", new Object[]{this, IXExpressionPkg});
        }
        ExpressionPackageBo emoji = new ExpressionPackageBo();
        emoji.name = IXExpressionPkg.getName();
        emoji.barIconUrl = IXExpressionPkg.getLogoUrl();
        emoji.colunm = column;
        emoji.row = row;

        int expressionCount = IXExpressionPkg.getExpressionCount();
        // The built-in packages 1 and 2 count one extra slot beyond their stored expressions.
        if (IXExpressionPkg.getPid() == 1 || IXExpressionPkg.getPid() == 2) {
            expressionCount += 1;
        }
        // Ceiling division. With, say, row 2 and column 4 (8 per page), a custom package with 8
        // expressions counts 9 slots and gets 2 pages. A store package with 8 gets exactly 1 page,
        // and one with 0 gets 0 pages.
        emoji.pageCount = expressionCount % (emoji.colunm * emoji.row) == 0 ?
                expressionCount / (emoji.colunm * emoji.row) : expressionCount / (emoji.colunm * emoji.row) + 1;
        // The expression list is converted with the same null-to-empty rule as the package list.
        emoji.list = convertIXExpressionList(IXExpressionPkg.getExpressionList());
        emoji.pid = IXExpressionPkg.getPid();
        emoji.roamId = IXExpressionPkg.getRoamId();
        return emoji;
    }

    private List<ExpressionBo> convertIXExpressionList(List<IXExpression> IXExpressionList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<ExpressionBo>) $ipChange.ipc$dispatch("convertIXExpressionList.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, IXExpressionList});
        }

        // An empty or null expression list yields an empty list, so emoji.list is never null.
        List<ExpressionBo> expressionList = new ArrayList<>();
        if (IXExpressionList == null || IXExpressionList.isEmpty()) {
            return expressionList;
        }
        Iterator<IXExpression> iterator = IXExpressionList.iterator();
        while (iterator.hasNext()) {
            IXExpression IXExpression = iterator.next();
            expressionList.add(convertExpressionBo(IXExpression));
        }
        return expressionList;
    }

    /**
     * Only the exact name ADD gets type 3. Any other name, including null, gets type 0.
     */
    private ExpressionBo convertExpressionBo(IXExpression exp) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ExpressionBo) $ipChange.ipc$dispatch("convertExpressionBo.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/interfacex/IXExpression;)Lcom/taobao/message/chat/component/expression/ExpressionBo;", new Object[]{this, exp});
        }

        ExpressionBo expressionBo = new ExpressionBo();
        //名为"ADD"的是添加入口
        if (TextUtils.equals(exp.getName(), "ADD")) {
            expressionBo.type = 3;
        } else {
            expressionBo.type = 0;
        }
        expressionBo.pid = exp.getPid();
        // The dynamic path is the icon URL shown for the item, and the name is its value.
        expressionBo.iconUrl = exp.getDynamicPath();
        expressionBo.value = exp.getName();
        expressionBo.width = exp.getWidth();
        expressionBo.height = exp.getHeight();
        expressionBo.mineType = exp.getMineType();

        return expressionBo;
    }


    /**
     * 表情包管理
     */
    @Override
    public Intent getManagerActivityIntent(Activity activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Intent) $ipChange.ipc$dispatch("getManagerActivityIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity});
        }

        // The kit builds the Intent, and the account is attached to it under
        // EXTRA_USER_CONTEXT_KEY.
        Intent intentManagerActivity = xExpressionPkgKit.getExpressionPkgManagerActivityIntent(activity);
        intentManagerActivity.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        return intentManagerActivity;
    }

    /**
     * 表情包商店
     */
    @Override
    public Intent getStoreActivityIntent(final Activity activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Intent) $ipChange.ipc$dispatch("getStoreActivityIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity});
        }

        // Same pattern as the manager Intent: the kit builds it and the account is attached.
        Intent intent = xExpressionPkgKit.getExpressionPkgStoreActivityIntent(activity);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        return intent;
    }

    @Override
    public Intent getCustomExpressionManageActivityIntent(final Activity activity, long longNick) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Intent) $ipChange.ipc$dispatch("getCustomExpressionManageActivityIntent.(Landroid/app/Activity;J)Landroid/content/Intent;", new Object[]{this, activity, new Long(longNick)});
        }

        // Unlike the other two intents, this one also carries the identifier and type alongside
        // the account, and longNick is passed on to the kit.
        Intent intent = xExpressionPkgKit.getCustomExpressionManageActivityIntent(activity, account, longNick);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        intent.putExtra("EXTRA_INDENTITY", identifier);
        intent.putExtra("EXTRA_TYPE", type);

        return intent;
    }

    /**
     * Saves a custom expression only when iconUrl is a non-empty network URL. For any other value
     * nothing is saved and neither callback method runs.
     */
    @Override
    public void saveCustomExpressions(Context context, ExpressionBo expression, final ISaveCallback saveCallback) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("saveCustomExpressions.(Landroid/content/Context;Lcom/taobao/message/chat/component/expression/ExpressionBo;Lcom/taobao/message/chat/component/expression/IExpressionService$ISaveCallback;)V", new Object[]{this, context, expression, saveCallback});
            return;
        }

        if (!TextUtils.isEmpty(expression.iconUrl) && URLUtil.isNetworkUrl(expression.iconUrl)) {
            Expression exp = new Expression();
            exp.setDynamicPath(expression.iconUrl);
            exp.setPreviewPath(expression.iconUrl);
            exp.setWidth(expression.width);
            exp.setHeight(expression.height);
            exp.setMineType(expression.mineType);
            exp.setPid(1L);//自定义表情包的pid为1
            // The md5 is computed from the URL string and serves as both the md5 and the name, so
            // saving the same URL twice gives the same md5 and name.
            String md5 = MD5Util.getInstance().getMD5String(expression.iconUrl);
            exp.setMd5(md5);
            exp.setName(md5);
            exp.setStatus(2);
            exp.setModifyTime(System.currentTimeMillis());
            // The save is handed to the kit with this account. The outcome comes back only through
            // onComplete or onError below.
            xExpressionPkgKit.saveCustomExpressions(context, account, exp, new DataCallback() {

                @Override
                public void onData(Object o) {
                    // onData does nothing here, so success is reported only from onComplete.
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this, o});
                    }
                }

                @Override
                public void onComplete() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                        return;
                    }
                    if (saveCallback != null) {
                        saveCallback.onSuccess();
                    }
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
                        return;
                    }
                    if (saveCallback != null) {
                        saveCallback.onError();
                    }
                }
            });
        }

    }


    /**
     * 下载表情库中的表情
     */
    @Override
    public void downloadShopExpressionPkg(final String expressionPkgShopId, final IDownloadCallback callback) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("downloadShopExpressionPkg.(Ljava/lang/String;Lcom/taobao/message/chat/component/expression/IExpressionService$IDownloadCallback;)V", new Object[]{this, expressionPkgShopId, callback});
            return;
        }
        // A second request for an id that is already in the set returns at once without any
        // callback, so only the first caller hears the result.
        if (downloadingShop.contains(expressionPkgShopId)) {
            MessageLog.i(TAG, expressionPkgShopId + "已经下载中");
            return;
        }
        downloadingShop.add(expressionPkgShopId);
        // The first use case fetches the package detail. Only its onSuccess starts the second use
        // case, which downloads and unzips the package.
        GetExpressionPkgDetail.RequestValues requestValue = new GetExpressionPkgDetail.RequestValues(false, account, expressionPkgShopId);
        requestValue.setAccount(account);
        requestValue.setExpressionPkgId(expressionPkgShopId);
        MessageLog.i(TAG, "ShopExpressionProxy insert pid=" + expressionPkgShopId);
        Injection.provideUseCaseHandler().execute(Injection.provideGetExpressionPkgDetail(Env.getApplication()), requestValue, 1, new UseCase.UseCaseCallback<GetExpressionPkgDetail.ResponseValue>() {

            public void onSuccess(GetExpressionPkgDetail.ResponseValue value) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondetail/GetExpressionPkgDetail$ResponseValue;)V", new Object[]{this, value});
                    return;
                }

                // The response's userId must equal the account lid before anything is downloaded.
                ResponseGetExpressionPkgDetail expressionPkgDetail = value.getExpressionPkgDetail();
                // A detail whose userId differs from this account's lid is dropped. The download
                // does not start, the id is released and the error callback runs.
                if (!account.getLid().equals(expressionPkgDetail.userId)) {
                    downloadingShop.remove(expressionPkgShopId);
                    if (callback != null) {
                        callback.onError(expressionPkgShopId);
                    }
                    return;
                }
                // The package from the detail response is what gets downloaded, for this account.
                DownloadUnzipExpressionPkg.RequestValues values =
                        new DownloadUnzipExpressionPkg.RequestValues(account, expressionPkgDetail.expressionPkg);
                DownloadUnzipExpressionPkg action = Injection.provideDownloadUnzipExpressionPkg(Env.getApplication());
                UseCaseHandler.getInstance().execute(action, values, 1,
                        new UseCase.UseCaseCallback<DownloadUnzipExpressionPkg.ResponseValue>() {
                            @Override
                            public void onSuccess(DownloadUnzipExpressionPkg.ResponseValue value) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondownload/DownloadUnzipExpressionPkg$ResponseValue;)V", new Object[]{this, value});
                                    return;
                                }
                                MessageLog.i(TAG, "ShopExpressionProxy insert success pid=" + expressionPkgShopId);
                                // The id is released on download success and on download error, as
                                // it also is on a detail error or a user mismatch, so the same
                                // package can be requested again after any of those outcomes.
                                downloadingShop.remove(expressionPkgShopId);
                                if (callback != null) {
                                    callback.onSuccess(expressionPkgShopId);
                                }
                            }

                            @Override
                            public void onError(DownloadUnzipExpressionPkg.ResponseValue value) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondownload/DownloadUnzipExpressionPkg$ResponseValue;)V", new Object[]{this, value});
                                    return;
                                }
                                MessageLog.i(TAG, "ShopExpressionProxy insert fail pid=" + expressionPkgShopId);
                                downloadingShop.remove(expressionPkgShopId);
                                if (callback != null) {
                                    callback.onError(expressionPkgShopId);
                                }
                            }

                            @Override
                            public void onCancel(DownloadUnzipExpressionPkg.ResponseValue value) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondownload/DownloadUnzipExpressionPkg$ResponseValue;)V", new Object[]{this, value});
                                }

                            }

                            @Override
                            public void onPaused(DownloadUnzipExpressionPkg.ResponseValue value) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondownload/DownloadUnzipExpressionPkg$ResponseValue;)V", new Object[]{this, value});
                                }

                            }

                            @Override
                            public void onProgress(DownloadUnzipExpressionPkg.ResponseValue value) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondownload/DownloadUnzipExpressionPkg$ResponseValue;)V", new Object[]{this, value});
                                }

                            }

                            @Override
                            public void onWaiting(DownloadUnzipExpressionPkg.ResponseValue value) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondownload/DownloadUnzipExpressionPkg$ResponseValue;)V", new Object[]{this, value});
                                }

                            }
                        });
            }

            @Override
            public void onError(GetExpressionPkgDetail.ResponseValue value) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondetail/GetExpressionPkgDetail$ResponseValue;)V", new Object[]{this, value});
                    return;
                }
                // A failed detail fetch is reported the same way as a failed download: the id is
                // released, then onError runs with the shop id.
                MessageLog.i(TAG, "ShopExpressionProxy insert fail pid=" + expressionPkgShopId);
                downloadingShop.remove(expressionPkgShopId);
                if (callback != null) {
                    callback.onError(expressionPkgShopId);
                }
            }

            @Override
            public void onCancel(GetExpressionPkgDetail.ResponseValue value) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondetail/GetExpressionPkgDetail$ResponseValue;)V", new Object[]{this, value});
                }

            }

            @Override
            public void onPaused(GetExpressionPkgDetail.ResponseValue value) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondetail/GetExpressionPkgDetail$ResponseValue;)V", new Object[]{this, value});
                }

            }

            @Override
            public void onProgress(GetExpressionPkgDetail.ResponseValue value) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondetail/GetExpressionPkgDetail$ResponseValue;)V", new Object[]{this, value});
                }

            }

            @Override
            public void onWaiting(GetExpressionPkgDetail.ResponseValue value) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/usecase/expressiondetail/GetExpressionPkgDetail$ResponseValue;)V", new Object[]{this, value});
                }

            }
        });
    }

    private void initCCExpression() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initCCExpression.()V", new Object[]{this});
            return;
        }

    }

    /**
     * Gate for the migration step in loadExpressionPackageVO. As written it returns false, so that
     * step is skipped.
     */
    public boolean loadOldBCExpression() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("loadOldBCExpression.()Z", new Object[]{this});
        }

        return false;
    }

}
