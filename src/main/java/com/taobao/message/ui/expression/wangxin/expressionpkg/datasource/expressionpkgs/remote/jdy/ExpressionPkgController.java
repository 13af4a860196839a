/*
 * Fetches expression package lists and package details through JdyManager, parses the JSON reply,
 * and reports each outcome only through the supplied callback, with the account's lid as userId.
 * Parse failures and most other exceptions become onDataNotAvailable.
 * DontSupportJdyExpressionAppIdException is the one exception passed up to the caller. Loading a
 * list also works out a paging time from the packages' start times, to be passed back as gmtTime
 * on the next call. The other methods report a package's status and read a package id from a URL;
 * prepareExpressionPkg just returns true, and the pause and resume hooks do nothing unless
 * $ipChange is set.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.remote.jdy;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.JdyManager;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressiondetail.remote.jdy.ExpressionPkgApiParser;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import java.util.List;

public class ExpressionPkgController {
    /**
     * When this is set, each public method forwards its call and arguments to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private JdyManager ExpressionManager;
    /**
     * Name of the query parameter that getExpressionPkgIdFromExpressionUrl reads.
     */
    private static final String KEY_EMOTICON_URL_PCK_ID = "packid";

    /**
     * gmtTime is the paging time returned by the previous call and is empty on the first one. It
     * must parse as a long, or the NumberFormatException lands in the generic catch and is
     * reported as data not available.
     */
    public void loadExpressionPkgs(Account account, String gmtTime, @NonNull IExpressionPkgsDataSource.LoadExpressionPkgsCallback callback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("loadExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadExpressionPkgsCallback;)V", new Object[]{this, account, gmtTime, callback});
            return;
        }

        try {
            String response = JdyManager.loadExpressionPackages(account, gmtTime);
            JSONArray jsonArray = JSON.parseArray(response);

            // A null array goes to the else branch and is reported as data not available, while
            // malformed text throws JSONException and ends up in the same callback.
            if(jsonArray != null) {
                ExpressionPkgListApiParser parser = new ExpressionPkgListApiParser(account.getLid());
                List<ExpressionPkg> list = parser.parse(jsonArray);

                int size = list.size();
                // The paging time starts from the incoming time, or 0 when there is none.
                long endTime = TextUtils.isEmpty(gmtTime) ? 0 : Long.parseLong(gmtTime);
                // Track the earliest start time among the loaded packages
                for (int i = 0; i < size; i++) {
                    ExpressionPkg pkg = list.get(i);
                    if (pkg.getStartGmtCreate() != null) {
                        long time = Long.parseLong(pkg.getStartGmtCreate());
                        // Index 0 replaces the incoming time even if it is later, and later
                        // entries can only lower it. Example: gmtTime "500" with starts "300" and
                        // "200" gives 300, then 200, so the next time is "200". Entries with no
                        // start time are skipped, and a start time that is not a number throws
                        // NumberFormatException, which the generic catch handles.
                        if (i == 0 || time < endTime) {
                            endTime = time;
                        }
                    }
                }

                Pair<String, List<ExpressionPkg>> retPair = new Pair("" + endTime, list);
                ResponseLoadExpressionPkgs r = new ResponseLoadExpressionPkgs();
                r.userId = account.getLid();
                r.list = retPair != null ? retPair.second : null;
                r.gmtTime =  retPair != null ? retPair.first : null;
                // hasMore is cleared only when the time did not move. Example: gmtTime "200" with
                // no earlier package gives "200" again, so there are no more pages. On a first
                // call, "" never equals the new string, so this check does not clear hasMore.
                if(r.gmtTime == null || TextUtils.equals(gmtTime, r.gmtTime)) {
                    r.hasMore = false;
                }
                callback.onExpressionPkgsLoaded(r);
            } else {
                ResponseLoadExpressionPkgs rr = new ResponseLoadExpressionPkgs();
                rr.userId = account.getLid();
                callback.onDataNotAvailable(rr);
            }

        } catch (JSONException e) {
            ResponseLoadExpressionPkgs rr = new ResponseLoadExpressionPkgs();
            rr.userId = account.getLid();
            callback.onDataNotAvailable(rr);
        } catch (JdyManager.DontSupportJdyExpressionAppIdException e) {
            throw e;
        } catch (Exception e) {
            ResponseLoadExpressionPkgs rr = new ResponseLoadExpressionPkgs();
            rr.userId = account.getLid();
            callback.onDataNotAvailable(rr);
        }
    }

    /**
     * Success means the parsed package holds at least one expression. An empty result is still
     * passed to onExpressionPkgDetailLoaded, with suc false and the failure tip. Only exceptions
     * lead to onDataNotAvailable.
     */
    public void loadExpressionPkgDetail(Account account, String packageId, @NonNull IExpressionPkgsDataSource.GetExpressionPkgDetailCallback callback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("loadExpressionPkgDetail.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgDetailCallback;)V", new Object[]{this, account, packageId, callback});
            return;
        }

        try {
            String response = JdyManager.loadExpressionPackageDetail(account, packageId);

            JSONArray jsonArray = JSON.parseArray(response);

            ExpressionPkgApiParser parser = new ExpressionPkgApiParser(account.getLid());

            ExpressionPkg expressionPkg = parser.parse(jsonArray);
            expressionPkg.setUserId(account.getLid());

            List expressionList = (expressionPkg == null ? null : expressionPkg.getExpressionList());
            boolean suc = (expressionList != null && expressionList.size() > 0);
            ResponseGetExpressionPkgDetail r = new ResponseGetExpressionPkgDetail();
            r.userId = account.getLid();
            r.suc = suc;
            // The tip is read from the application's resources, so Env.getApplication() must
            // return a value before this runs.
            r.errorTip = suc ? null : Env.getApplication().getResources().getString(R.string.expression_list_failed);
            r.expressionPkg = expressionPkg;
            r.list = expressionList;

            callback.onExpressionPkgDetailLoaded(r);
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseGetExpressionPkgDetail r = new ResponseGetExpressionPkgDetail();
            r.userId = account.getLid();
            r.suc = false;
            r.errorTip = Env.getApplication().getResources().getString(R.string.expression_list_failed);

            callback.onDataNotAvailable(r);
        } catch (JdyManager.DontSupportJdyExpressionAppIdException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            ResponseGetExpressionPkgDetail r = new ResponseGetExpressionPkgDetail();
            r.userId = account.getLid();
            r.suc = false;
            r.errorTip = Env.getApplication().getResources().getString(R.string.expression_list_failed);

            callback.onDataNotAvailable(r);
        }
    }

    /**
     * Returns 3 when ExpressionUtils.isPkgDone reports the package as done, and 2 otherwise. For
     * any package that is not done, pkg and its shop status must be non-null, because
     * getShopStatus().intValue() is called on it.
     */
    public int getExpressionPkgStatus(ExpressionPkg pkg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getExpressionPkgStatus.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)I", new Object[]{this, pkg})).intValue();
        }

        if(isExpressionPkgReady(pkg)) {
            return 3;
        }
        if(pkg.getShopStatus().intValue() == 2) {

        }

        return 2;
    }

    private boolean isExpressionPkgReady(ExpressionPkg pkg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isExpressionPkgReady.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)Z", new Object[]{this, pkg})).booleanValue();
        }

        return ExpressionUtils.isPkgDone(pkg);
    }

    /**
     * Does nothing unless $ipChange is set; the same holds for resumeExpressionPckTask.
     */
    public void pauseExpressionPckTask(ExpressionPkg pkg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("pauseExpressionPckTask.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", new Object[]{this, pkg});
            return;
        }
    }

    public boolean prepareExpressionPkg(ExpressionPkg pkg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("prepareExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)Z", new Object[]{this, pkg})).booleanValue();
        }

        return true;
    }

    public void resumeExpressionPckTask(ExpressionPkg pkg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("resumeExpressionPckTask.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", new Object[]{this, pkg});
            return;
        }
    }

    public String getExpressionPkgIdFromExpressionUrl(String url) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getExpressionPkgIdFromExpressionUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }

        String packageId = null;
        if(url != null) {
            try {
                packageId = Uri.parse(url).getQueryParameter(KEY_EMOTICON_URL_PCK_ID);
            } catch (Exception e) {
            }
        }
        return packageId;
    }
}
