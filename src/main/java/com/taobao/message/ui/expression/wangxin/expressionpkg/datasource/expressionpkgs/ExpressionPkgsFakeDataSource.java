/*
 * Serves expression-package data to IExpressionPkgsDataSource callers from JSON text fixed in the
 * code, from a local DAO, and from a zip file downloaded over HTTP. getExpressionPkgs and
 * getExpressionPkgDetail parse embedded JSON arrays with the list and detail parsers and pass
 * typed responses to their callbacks. getUserExpressionPkgs and saveUserExpressionPkgs read and
 * replace stored packages through ExpressionPkgMainDao. downloadUnzipExpressionPkg saves an
 * archive into the account's cache directory and unpacks it into a sibling folder, reporting
 * progress as it goes. Every method first checks the static $ipChange field and, when it is set,
 * hands the call to it instead of running its own body; results reach callers only through
 * callbacks.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.HttpRequestBigFileDownloader;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionPkgMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressiondetail.remote.jdy.ExpressionPkgApiParser;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.remote.jdy.ExpressionPkgListApiParser;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Singleton data source whose list and detail answers come from constant JSON, not from the
 * network. Package downloads and the user's saved list do touch real storage.
 */
public class ExpressionPkgsFakeDataSource implements IExpressionPkgsDataSource {
    /**
     * Static hook shared by all calls. When non-null, each method passes its name, JVM type
     * descriptor and arguments to ipc$dispatch and skips its own body. It is volatile, so a value
     * assigned on one thread is seen by calls on any other thread.
     */
    public volatile static transient IpChange $ipChange;
    /**
     * Holds the single instance that getInstance creates on first use. It stays null until then.
     */
    private static ExpressionPkgsFakeDataSource INSTANCE;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ExpressionPkgsFakeDataSource() {

    }

    /**
     * Returns the shared instance, creating it on the first call. Later calls return the same
     * object until the process ends.
     */
    public static ExpressionPkgsFakeDataSource getInstance() {
        if ($ipChange != null) {
            // A static method has no receiver, so the argument array is empty. The instance
            // methods below start their arrays with this instead.
            return (ExpressionPkgsFakeDataSource) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/ExpressionPkgsFakeDataSource;", new Object[0]);
        } else {
            // Creation is lazy: nothing is built until the first caller asks for it.
            if (INSTANCE == null) {
                INSTANCE = new ExpressionPkgsFakeDataSource();
            }
            return INSTANCE;
        }
    }

    /**
     * Answers the package-list request by parsing a constant JSON array rather than querying a
     * server. It derives the paging time from the parsed packages, then reports either a filled
     * response or onDataNotAvailable. gmtTime may be null or empty, and both count as a start time
     * of zero.
     */
    @Override
    public void getExpressionPkgs(final Account account, final String gmtTime, @NonNull final LoadExpressionPkgsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadExpressionPkgsCallback;)V", new Object[]{this, account, gmtTime, callback});
        } else {
            // Only JSONException is caught here, so it alone leads to onDataNotAvailable. A
            // NumberFormatException from parsing a non-numeric gmtTime escapes to the caller and
            // no callback is made.
            try {
                // Four package records with ids 97 to 100. The first has visible 0 and the other
                // three visible 1. All share the same downloadUrl, iconUrl, resourceKey and
                // startGmtCreate value 1439464276000.
                final String data = "[" +
                        "{\"visible\":0,\"purchased\":0,\"emoticonDO\":{\"gmtModified\":\"2016-12-07 09:45:21\",\"sortIndex\":100,\"userDomainSet\":[32,1,2,5,7,8,9,10,106,20,117,118,119,121,93],\"downloadUrl\":\"http://cdn.example/emoticon/1439464276097/final.zip\",\"title\":\"\u8868\u60c51\",\"testUsers\":\"\",\"startGmtCreate\":\"1439464276000\",\"price\":1,\"id\":97,\"iconUrl\":\"http://cdn.example/emoticon/1439464276097/icon1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\",\"resourceKey\":\"97\",\"targetId\":5,\"resType\":8,\"gmtCreate\":\"2015-08-13 19:11:16\",\"size\":\"901577\",\"supportUserDomain\":\"1,2,5,7,8,9,10,20,32,93,106,117,118,119,121\",\"status\":1}}," +
                        "{\"visible\":1,\"purchased\":0,\"emoticonDO\":{\"gmtModified\":\"2016-12-07 09:45:21\",\"sortIndex\":101,\"userDomainSet\":[32,1,2,5,7,8,9,10,106,20,117,118,119,121,93],\"downloadUrl\":\"http://cdn.example/emoticon/1439464276097/final.zip\",\"title\":\"\u8868\u60c52\",\"testUsers\":\"\",\"startGmtCreate\":\"1439464276000\",\"price\":1,\"id\":98,\"iconUrl\":\"http://cdn.example/emoticon/1439464276097/icon1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\",\"resourceKey\":\"97\",\"targetId\":5,\"resType\":8,\"gmtCreate\":\"2015-08-13 19:11:16\",\"size\":\"901577\",\"supportUserDomain\":\"1,2,5,7,8,9,10,20,32,93,106,117,118,119,121\",\"status\":1}}," +
                        "{\"visible\":1,\"purchased\":0,\"emoticonDO\":{\"gmtModified\":\"2016-12-07 09:45:21\",\"sortIndex\":101,\"userDomainSet\":[32,1,2,5,7,8,9,10,106,20,117,118,119,121,93],\"downloadUrl\":\"http://cdn.example/emoticon/1439464276097/final.zip\",\"title\":\"\u8868\u60c53\",\"testUsers\":\"\",\"startGmtCreate\":\"1439464276000\",\"price\":1,\"id\":99,\"iconUrl\":\"http://cdn.example/emoticon/1439464276097/icon1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\",\"resourceKey\":\"97\",\"targetId\":5,\"resType\":8,\"gmtCreate\":\"2015-08-13 19:11:16\",\"size\":\"901577\",\"supportUserDomain\":\"1,2,5,7,8,9,10,20,32,93,106,117,118,119,121\",\"status\":1}}," +
                        "{\"visible\":1,\"purchased\":0,\"emoticonDO\":{\"gmtModified\":\"2016-12-07 09:45:21\",\"sortIndex\":101,\"userDomainSet\":[32,1,2,5,7,8,9,10,106,20,117,118,119,121,93],\"downloadUrl\":\"http://cdn.example/emoticon/1439464276097/final.zip\",\"title\":\"\u8868\u60c54\",\"testUsers\":\"\",\"startGmtCreate\":\"1439464276000\",\"price\":1,\"id\":100,\"iconUrl\":\"http://cdn.example/emoticon/1439464276097/icon1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\",\"resourceKey\":\"97\",\"targetId\":5,\"resType\":8,\"gmtCreate\":\"2015-08-13 19:11:16\",\"size\":\"901577\",\"supportUserDomain\":\"1,2,5,7,8,9,10,20,32,93,106,117,118,119,121\",\"status\":1}}" +
                        "]";
                // A null result skips everything below, so no callback runs at all in that case.
                JSONArray jsonArray = JSON.parseArray(data);

                if (jsonArray != null) {
                    // The parser is given the account's lid, so each package it builds is tied to
                    // the requesting account.
                    ExpressionPkgListApiParser parser = new ExpressionPkgListApiParser(account.getLid());
                    List<ExpressionPkg> list = parser.parse(jsonArray);
                    // smallest startGmtCreate of the list; the first package with a value replaces the given time
                    long minStartGmtCreate = TextUtils.isEmpty(gmtTime) ? 0L : Long.parseLong(gmtTime);
                    // Walks the packages in order. A package whose startGmtCreate is null neither
                    // sets nor compares the minimum.
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ExpressionPkg expressionPkg = list.get(i);
                        if (expressionPkg.getStartGmtCreate() != null) {
                            // startGmtCreate is stored as a decimal string of milliseconds, so it
                            // must parse as a long. With the embedded data every package yields
                            // 1439464276000.
                            long curr = Long.parseLong(expressionPkg.getStartGmtCreate());
                            // Index 0 always overwrites the starting value, even a smaller
                            // gmtTime, so the caller's time only survives when the first package
                            // lacks a startGmtCreate. Example: with gmtTime "1500000000000",
                            // package 0 sets the minimum to 1439464276000, and packages 1 to 3 are
                            // equal rather than smaller, so it stays.
                            if (i == 0 || curr < minStartGmtCreate) {
                                minStartGmtCreate = curr;
                            }
                        }
                    }
                    // The minimum is turned back into a decimal string for the response. With an
                    // empty list and an empty gmtTime it becomes "0".
                    Pair<String, List<ExpressionPkg>> pair = new Pair<>("" + minStartGmtCreate, list);

                    // The response carries the caller's lid, the parsed list and the derived time
                    // as the next paging marker.
                    ResponseLoadExpressionPkgs response = new ResponseLoadExpressionPkgs();
                    response.userId = account.getLid();
                    response.list = pair != null ? pair.second : null;
                    response.gmtTime = pair != null ? pair.first : null;

                    // Paging stops when the derived time equals the time the caller sent. Example:
                    // a second call passing "1439464276000" gets that same value back, so hasMore
                    // becomes false. A first call with a null gmtTime gets "1439464276000", which
                    // differs, so hasMore keeps the response's initial value.
                    if (response.gmtTime == null || TextUtils.equals(gmtTime, response.gmtTime)) {
                        response.hasMore = false;
                    }

                    // The callback is invoked on the calling thread before this method returns.
                    callback.onExpressionPkgsLoaded(response);
                }
            } catch (JSONException e) {
                // On malformed JSON the failure response carries only the user id, with no list
                // and no time.
                ResponseLoadExpressionPkgs response = new ResponseLoadExpressionPkgs();
                response.userId = account.getLid();
                callback.onDataNotAvailable(response);
            }
        }
    }

    /**
     * Returns the packages stored locally for the account. It queries ExpressionPkgMainDao and
     * wraps the rows in a response without any network access.
     */
    @Override
    public void getUserExpressionPkgs(GetUserExpressionPkgs.RequestValues requestValues, @NonNull LoadUserExpressionPkgsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getUserExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetUserExpressionPkgs$RequestValues;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadUserExpressionPkgsCallback;)V", new Object[]{this, requestValues, callback});
        } else {
            // The DAO is keyed by getIndentity, while the response below is labelled with getLid.
            // These are two different account values, and both must match what the save path uses.
            List<ExpressionPkg> list = new ExpressionPkgMainDao().queryAllLocalPackages(requestValues.getAccount().getIndentity());
            ResponseLoadUserExpressionPkgs response = new ResponseLoadUserExpressionPkgs();
            response.userId = requestValues.getAccount().getLid();
            // The list is passed through exactly as the DAO returned it, with no filtering or
            // sorting here.
            response.list = list;
            // Delivered synchronously on the caller's thread. No failure callback is used on this
            // path.
            callback.onUserExpressionPkgsLoaded(response);
        }
    }

    /**
     * Produces the detail of one package, including its expressions, from an embedded JSON array.
     * It parses the array, stamps every expression with local file paths derived from the
     * requested pkgId, and reports success when at least one expression was parsed.
     */
    @Override
    public void getExpressionPkgDetail(Account account, @NonNull String pkgId, @NonNull GetExpressionPkgDetailCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getExpressionPkgDetail.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgDetailCallback;)V", new Object[]{this, account, pkgId, callback});
        } else {
            // As in the list method, only JSONException routes to onDataNotAvailable. A
            // NumberFormatException from a non-numeric pkgId in the loop below escapes to the
            // caller without any callback.
            try {
                // A one-element array for package id 97. previewDownloadUrl holds the 24
                // expressions as an escaped JSON string, and previewInfo holds the same 24 entries
                // as a real array. Each entry has name, desc, preview_url and dynamic_url.
                final String jsonData = "[{\"purchased\":0,\"emoticonDO\":{\"previewDownloadUrl\":\"[" +
                        "{\\\"name\\\":\\\"19\\\",\\\"desc\\\":\\\"\u793c\u7269\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/19.jpg?type=1&suffix=jpg&width=120&height=120&fileId=d98e5e5420a5433955d7fbb28d995ff7.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/19.gif?type=1&suffix=gif&width=120&height=120&fileId=6867adac6f74b39518c5df9c4003d09c.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"22\\\",\\\"desc\\\":\\\"\u5fd9\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/22.jpg?type=1&suffix=jpg&width=120&height=120&fileId=b5fbace567a44e698b912fa7d2dcd60e.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/22.gif?type=1&suffix=gif&width=120&height=120&fileId=8cc0229e2a11ad734bc44991a26969af.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"17\\\",\\\"desc\\\":\\\"\u5f00\u5fc3\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/17.jpg?type=1&suffix=jpg&width=120&height=120&fileId=5152306d04068aac290b5539c78961c6.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/17.gif?type=1&suffix=gif&width=120&height=120&fileId=2ccee32ee60e42b6e33fe3d778fb69b9.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"23\\\",\\\"desc\\\":\\\"\u6b63\u54c1\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/23.jpg?type=1&suffix=jpg&width=120&height=120&fileId=10507f9a36f0343e018d6aae532d5150.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/23.gif?type=1&suffix=gif&width=120&height=120&fileId=728bdc615a0ae4d8868c7c6c6219e624.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"18\\\",\\\"desc\\\":\\\"\u6cea\u5d29\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/18.jpg?type=1&suffix=jpg&width=120&height=120&fileId=43cbb3f32df97947324de8831544fbc3.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/18.gif?type=1&suffix=gif&width=120&height=120&fileId=9e2c1085d25914a8c6712e98701b3d95.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"24\\\",\\\"desc\\\":\\\"\u5077\u4e50\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/24.jpg?type=1&suffix=jpg&width=120&height=120&fileId=73595a5f81ea6d721deb81037b6ca025.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/24.gif?type=1&suffix=gif&width=120&height=120&fileId=6b4ee1c14a93bbe6b31e6a3ad176c5e2.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"15\\\",\\\"desc\\\":\\\"\u6fc0\u52a8\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/15.jpg?type=1&suffix=jpg&width=120&height=120&fileId=ecd8d958e808e2b7e81ad772fdc4fddc.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/15.gif?type=1&suffix=gif&width=120&height=120&fileId=2ffacaac347e04d16a0d095ed5ba4df6.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"16\\\",\\\"desc\\\":\\\"\u7ea0\u7ed3\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/16.jpg?type=1&suffix=jpg&width=120&height=120&fileId=e7106e13738433b0f42f103495293ae1.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/16.gif?type=1&suffix=gif&width=120&height=120&fileId=a09a9f9d0fb615328d16a951c2b8808d.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"13\\\",\\\"desc\\\":\\\"\u6b22\u8fce\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/13.jpg?type=1&suffix=jpg&width=120&height=120&fileId=8609226e8170f790f6b57ed1f7a1dd2f.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/13.gif?type=1&suffix=gif&width=120&height=120&fileId=f419361492b2d0b470f99491ce43b6af.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"14\\\",\\\"desc\\\":\\\"\u8d27\u6e90\u5145\u8db3\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/14.jpg?type=1&suffix=jpg&width=120&height=120&fileId=85e43c417239a83103d1fc7816eb1f94.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/14.gif?type=1&suffix=gif&width=120&height=120&fileId=acf3370805fb39221c9c47c516f56fe7.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"11\\\",\\\"desc\\\":\\\"\u53d1\u4f18\u60e0\u5238\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/11.jpg?type=1&suffix=jpg&width=120&height=120&fileId=99012fdcf9e6a045dc29b258ddcd8bb1.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/11.gif?type=1&suffix=gif&width=120&height=120&fileId=a255438224b8c995992fe82e087d5296.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"12\\\",\\\"desc\\\":\\\"\u568e\u5555\u5927\u54ed\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/12.jpg?type=1&suffix=jpg&width=120&height=120&fileId=8936603337b3fb117665bc69068394e3.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/12.gif?type=1&suffix=gif&width=120&height=120&fileId=8c896609e982a51bc3adc6b33138faa6.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"21\\\",\\\"desc\\\":\\\"\u5356\u840c\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/21.jpg?type=1&suffix=jpg&width=120&height=120&fileId=a0acf542207cc28ba248aeef527b6f36.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/21.gif?type=1&suffix=gif&width=120&height=120&fileId=2bb2134c29b653559f1c6624197a966d.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"3\\\",\\\"desc\\\":\\\"\u7231\u5fc3\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/3.jpg?type=1&suffix=jpg&width=120&height=120&fileId=e873bed6239528ef84620807e8231c5f.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/3.gif?type=1&suffix=gif&width=120&height=120&fileId=19196295a6de8b3ffd28945c9ac79be4.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"20\\\",\\\"desc\\\":\\\"\u843d\u5bde\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/20.jpg?type=1&suffix=jpg&width=120&height=120&fileId=5d520cdfd5d00d95058cc7b0fec439af.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/20.gif?type=1&suffix=gif&width=120&height=120&fileId=bf548553131026536e76c2189f77b563.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"2\\\",\\\"desc\\\":\\\"sorry\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/2.jpg?type=1&suffix=jpg&width=120&height=120&fileId=3751ccd03af4f5f4659e42f973441280.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/2.gif?type=1&suffix=gif&width=120&height=120&fileId=e46ab0220a936163287b46e721893940.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"1\\\",\\\"desc\\\":\\\"ok\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/1.gif?type=1&suffix=gif&width=120&height=120&fileId=a2716e6a043ac96d217b50712b69a648.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"10\\\",\\\"desc\\\":\\\"\u53d1\u8d27\u4e2d\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/10.jpg?type=1&suffix=jpg&width=120&height=120&fileId=57c2bec0cfe43370ff12cd8ade696625.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/10.gif?type=1&suffix=gif&width=120&height=120&fileId=1a84d10a4477d08d76df1ff52e044170.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"7\\\",\\\"desc\\\":\\\"\u6210\u4ea4\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/7.jpg?type=1&suffix=jpg&width=120&height=120&fileId=cc8a399907318c32c9ffc61df1b64b61.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/7.gif?type=1&suffix=gif&width=120&height=120&fileId=72858c9f96a9137fe912a40714ac1366.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"6\\\",\\\"desc\\\":\\\"\u7206\u4ed3\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/6.jpg?type=1&suffix=jpg&width=120&height=120&fileId=c3120ec9f92c52d6a21f96dab031cf4d.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/6.gif?type=1&suffix=gif&width=120&height=120&fileId=b283e62c35579d99ebd6ae6a9f8fb449.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"5\\\",\\\"desc\\\":\\\"\u5305\u90ae\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/5.jpg?type=1&suffix=jpg&width=120&height=120&fileId=52e3bf40162a9725ab6c069090691331.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/5.gif?type=1&suffix=gif&width=120&height=120&fileId=364526655c7b338f7710542cb6185320.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"4\\\",\\\"desc\\\":\\\"\u5b89\u629a\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/4.jpg?type=1&suffix=jpg&width=120&height=120&fileId=4664c164084b5a19ca9b994ca5468344.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/4.gif?type=1&suffix=gif&width=120&height=120&fileId=781f8b740ff8acf59563d6cfa54dcc82.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"9\\\",\\\"desc\\\":\\\"\u5403\u60ca\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/9.jpg?type=1&suffix=jpg&width=120&height=120&fileId=d7c4e623c25b86b3ccf81c2c51c28cb9.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/9.gif?type=1&suffix=gif&width=120&height=120&fileId=61d637fb0fa38b75859fd490446b71ed.gif&packid=97\\\"}," +
                        "{\\\"name\\\":\\\"8\\\",\\\"desc\\\":\\\"\u5403\u996d\\\",\\\"preview_url\\\":\\\"http://cdn.example/emoticon/1439464276097/8.jpg?type=1&suffix=jpg&width=120&height=120&fileId=d386e1f5a8f26ee3d15b2b66fd39e97c.jpg&packid=97\\\",\\\"dynamic_url\\\":\\\"http://cdn.example/emoticon/1439464276097/8.gif?type=1&suffix=gif&width=120&height=120&fileId=db5b22adbf631487b7c405046f76c911.gif&packid=97\\\"}" +
                        "]\",\"gmtModified\":\"2016-12-07 09:45:21\",\"userDomainSet\":[32,1,2,5,7,8,9,10,106,20,117,118,119,121,93],\"downloadUrl\":\"http://cdn.example/emoticon/1439464276097/final.zip\"," +
                        "\"bannerUrl\":\"http://cdn.example/emoticon/1439464276097/banner3.jpg?type=1&suffix=jpg&width=120&height=120&fileId=e873bed6239528ef84620807e8231c5f.jpg&packid=97\"," +
                        "\"description\":\"\u8868\u60c52\",\"title\":\"\u8868\u60c51\",\"testUsers\":\"\",\"previewInfo\":[" +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/19.gif?type=1&suffix=gif&width=120&height=120&fileId=6867adac6f74b39518c5df9c4003d09c.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/19.jpg?type=1&suffix=jpg&width=120&height=120&fileId=d98e5e5420a5433955d7fbb28d995ff7.jpg&packid=97\",\"name\":\"19\",\"desc\":\"\u793c\u7269\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/22.gif?type=1&suffix=gif&width=120&height=120&fileId=8cc0229e2a11ad734bc44991a26969af.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/22.jpg?type=1&suffix=jpg&width=120&height=120&fileId=b5fbace567a44e698b912fa7d2dcd60e.jpg&packid=97\",\"name\":\"22\",\"desc\":\"\u5fd9\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/17.gif?type=1&suffix=gif&width=120&height=120&fileId=2ccee32ee60e42b6e33fe3d778fb69b9.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/17.jpg?type=1&suffix=jpg&width=120&height=120&fileId=5152306d04068aac290b5539c78961c6.jpg&packid=97\",\"name\":\"17\",\"desc\":\"\u5f00\u5fc3\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/23.gif?type=1&suffix=gif&width=120&height=120&fileId=728bdc615a0ae4d8868c7c6c6219e624.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/23.jpg?type=1&suffix=jpg&width=120&height=120&fileId=10507f9a36f0343e018d6aae532d5150.jpg&packid=97\",\"name\":\"23\",\"desc\":\"\u6b63\u54c1\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/18.gif?type=1&suffix=gif&width=120&height=120&fileId=9e2c1085d25914a8c6712e98701b3d95.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/18.jpg?type=1&suffix=jpg&width=120&height=120&fileId=43cbb3f32df97947324de8831544fbc3.jpg&packid=97\",\"name\":\"18\",\"desc\":\"\u6cea\u5d29\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/24.gif?type=1&suffix=gif&width=120&height=120&fileId=6b4ee1c14a93bbe6b31e6a3ad176c5e2.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/24.jpg?type=1&suffix=jpg&width=120&height=120&fileId=73595a5f81ea6d721deb81037b6ca025.jpg&packid=97\",\"name\":\"24\",\"desc\":\"\u5077\u4e50\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/15.gif?type=1&suffix=gif&width=120&height=120&fileId=2ffacaac347e04d16a0d095ed5ba4df6.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/15.jpg?type=1&suffix=jpg&width=120&height=120&fileId=ecd8d958e808e2b7e81ad772fdc4fddc.jpg&packid=97\",\"name\":\"15\",\"desc\":\"\u6fc0\u52a8\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/16.gif?type=1&suffix=gif&width=120&height=120&fileId=a09a9f9d0fb615328d16a951c2b8808d.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/16.jpg?type=1&suffix=jpg&width=120&height=120&fileId=e7106e13738433b0f42f103495293ae1.jpg&packid=97\",\"name\":\"16\",\"desc\":\"\u7ea0\u7ed3\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/13.gif?type=1&suffix=gif&width=120&height=120&fileId=f419361492b2d0b470f99491ce43b6af.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/13.jpg?type=1&suffix=jpg&width=120&height=120&fileId=8609226e8170f790f6b57ed1f7a1dd2f.jpg&packid=97\",\"name\":\"13\",\"desc\":\"\u6b22\u8fce\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/14.gif?type=1&suffix=gif&width=120&height=120&fileId=acf3370805fb39221c9c47c516f56fe7.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/14.jpg?type=1&suffix=jpg&width=120&height=120&fileId=85e43c417239a83103d1fc7816eb1f94.jpg&packid=97\",\"name\":\"14\",\"desc\":\"\u8d27\u6e90\u5145\u8db3\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/11.gif?type=1&suffix=gif&width=120&height=120&fileId=a255438224b8c995992fe82e087d5296.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/11.jpg?type=1&suffix=jpg&width=120&height=120&fileId=99012fdcf9e6a045dc29b258ddcd8bb1.jpg&packid=97\",\"name\":\"11\",\"desc\":\"\u53d1\u4f18\u60e0\u5238\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/12.gif?type=1&suffix=gif&width=120&height=120&fileId=8c896609e982a51bc3adc6b33138faa6.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/12.jpg?type=1&suffix=jpg&width=120&height=120&fileId=8936603337b3fb117665bc69068394e3.jpg&packid=97\",\"name\":\"12\",\"desc\":\"\u568e\u5555\u5927\u54ed\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/21.gif?type=1&suffix=gif&width=120&height=120&fileId=2bb2134c29b653559f1c6624197a966d.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/21.jpg?type=1&suffix=jpg&width=120&height=120&fileId=a0acf542207cc28ba248aeef527b6f36.jpg&packid=97\",\"name\":\"21\",\"desc\":\"\u5356\u840c\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/3.gif?type=1&suffix=gif&width=120&height=120&fileId=19196295a6de8b3ffd28945c9ac79be4.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/3.jpg?type=1&suffix=jpg&width=120&height=120&fileId=e873bed6239528ef84620807e8231c5f.jpg&packid=97\",\"name\":\"3\",\"desc\":\"\u7231\u5fc3\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/20.gif?type=1&suffix=gif&width=120&height=120&fileId=bf548553131026536e76c2189f77b563.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/20.jpg?type=1&suffix=jpg&width=120&height=120&fileId=5d520cdfd5d00d95058cc7b0fec439af.jpg&packid=97\",\"name\":\"20\",\"desc\":\"\u843d\u5bde\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/2.gif?type=1&suffix=gif&width=120&height=120&fileId=e46ab0220a936163287b46e721893940.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/2.jpg?type=1&suffix=jpg&width=120&height=120&fileId=3751ccd03af4f5f4659e42f973441280.jpg&packid=97\",\"name\":\"2\",\"desc\":\"sorry\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/1.gif?type=1&suffix=gif&width=120&height=120&fileId=a2716e6a043ac96d217b50712b69a648.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\",\"name\":\"1\",\"desc\":\"ok\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/10.gif?type=1&suffix=gif&width=120&height=120&fileId=1a84d10a4477d08d76df1ff52e044170.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/10.jpg?type=1&suffix=jpg&width=120&height=120&fileId=57c2bec0cfe43370ff12cd8ade696625.jpg&packid=97\",\"name\":\"10\",\"desc\":\"\u53d1\u8d27\u4e2d\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/7.gif?type=1&suffix=gif&width=120&height=120&fileId=72858c9f96a9137fe912a40714ac1366.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/7.jpg?type=1&suffix=jpg&width=120&height=120&fileId=cc8a399907318c32c9ffc61df1b64b61.jpg&packid=97\",\"name\":\"7\",\"desc\":\"\u6210\u4ea4\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/6.gif?type=1&suffix=gif&width=120&height=120&fileId=b283e62c35579d99ebd6ae6a9f8fb449.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/6.jpg?type=1&suffix=jpg&width=120&height=120&fileId=c3120ec9f92c52d6a21f96dab031cf4d.jpg&packid=97\",\"name\":\"6\",\"desc\":\"\u7206\u4ed3\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/5.gif?type=1&suffix=gif&width=120&height=120&fileId=364526655c7b338f7710542cb6185320.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/5.jpg?type=1&suffix=jpg&width=120&height=120&fileId=52e3bf40162a9725ab6c069090691331.jpg&packid=97\",\"name\":\"5\",\"desc\":\"\u5305\u90ae\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/4.gif?type=1&suffix=gif&width=120&height=120&fileId=781f8b740ff8acf59563d6cfa54dcc82.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/4.jpg?type=1&suffix=jpg&width=120&height=120&fileId=4664c164084b5a19ca9b994ca5468344.jpg&packid=97\",\"name\":\"4\",\"desc\":\"\u5b89\u629a\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/9.gif?type=1&suffix=gif&width=120&height=120&fileId=61d637fb0fa38b75859fd490446b71ed.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/9.jpg?type=1&suffix=jpg&width=120&height=120&fileId=d7c4e623c25b86b3ccf81c2c51c28cb9.jpg&packid=97\",\"name\":\"9\",\"desc\":\"\u5403\u60ca\"}," +
                        "{\"dynamic_url\":\"http://cdn.example/emoticon/1439464276097/8.gif?type=1&suffix=gif&width=120&height=120&fileId=db5b22adbf631487b7c405046f76c911.gif&packid=97\",\"preview_url\":\"http://cdn.example/emoticon/1439464276097/8.jpg?type=1&suffix=jpg&width=120&height=120&fileId=d386e1f5a8f26ee3d15b2b66fd39e97c.jpg&packid=97\",\"name\":\"8\",\"desc\":\"\u5403\u996d\"}" +
                        "],\"price\":1,\"id\":97," +
                        "\"iconUrl\":\"http://cdn.example/emoticon/1439464276097/icon1.jpg?type=1&suffix=jpg&width=120&height=120&fileId=04a95889efe0a1a3dc915dfaecd89c70.jpg&packid=97\"," +
                        "\"resourceKey\":\"97\",\"targetId\":5,\"resType\":8,\"gmtCreate\":\"2015-08-13 19:11:16\",\"size\":\"901577\",\"supportUserDomain\":\"1,2,5,7,8,9,10,20,32,93,106,117,118,119,121\",\"status\":1}}" +
                        "]";
                JSONArray jsonArray = JSON.parseArray(jsonData);
                // As with the list parser, the account lid is passed in so parsed objects belong
                // to the requesting account.
                ExpressionPkgApiParser parser = new ExpressionPkgApiParser(account.getLid());
                ExpressionPkg expressionPkg = parser.parse(jsonArray);
                // Overwrites the package's user id with the caller's lid. This happens before the
                // list is read from the package.
                expressionPkg.setUserId(account.getLid());
                // The expressions list may be null when parsing produced no package. That case
                // falls into the failure branch below.
                List<Expression> list = expressionPkg == null ? null : expressionPkg.expressionList;
                boolean suc = true;
                // A non-empty list counts as success. A null or empty list sets suc to false but
                // still reports through onExpressionPkgDetailLoaded, not onDataNotAvailable.
                if (list != null && list.size() > 0) {
                    suc = true;
                    for (Expression expression : list) {
                        if (expression != null) {
                            // The pid comes from the pkgId argument, not from the id inside the
                            // JSON. Requesting "98" therefore stamps 98 on every expression, even
                            // though the embedded data describes package 97.
                            Long oPkgId = Long.valueOf(pkgId);
                            long packageId = oPkgId;
                            // Each expression gets a dynamic path and a preview path built from
                            // the package id, the account lid and the expression name. So the pair
                            // (pkgId, name) must be unique for files not to collide; for example,
                            // (97, "19") yields a distinct pair of paths.
                            expression.setDynamicPath(ExpressionUtils.getExpressionDynamicPath(packageId, account.getLid(), expression.getName()));
                            expression.setPreviewPath(ExpressionUtils.getExpressionPreviewPath(packageId, account.getLid(), expression.getName()));
                            // Null entries in the list are skipped and keep no paths or pid.
                            expression.setPid(oPkgId);
                        }
                    }
                } else {
                    suc = false;
                }

                ResponseGetExpressionPkgDetail response = new ResponseGetExpressionPkgDetail();
                response.userId = account.getLid();
                response.suc = suc;
                // The error tip is only filled on failure, from the app's string resources through
                // Env.getApplication. A successful response carries a null tip.
                response.errorTip = suc ? null : Env.getApplication().getResources().getString(R.string.expression_list_failed);
                // The package and its list are both returned, so callers can read expressions
                // either way. On success they refer to the same list object.
                response.expressionPkg = expressionPkg;
                response.list = list;
                callback.onExpressionPkgDetailLoaded(response);
            } catch (JSONException e) {
                // The stack trace is printed, and the callback still receives a fully populated
                // failure response.
                e.printStackTrace();
                ResponseGetExpressionPkgDetail response = new ResponseGetExpressionPkgDetail();
                response.userId = account.getLid();
                response.suc = false;
                // The failure tip matches the one used when the list is empty, so the UI shows the
                // same message for both cases.
                response.errorTip = Env.getApplication().getResources().getString(R.string.expression_list_failed);
                response.expressionPkg = null;
                response.list = null;
                // Here onDataNotAvailable is used, unlike the empty-list case above, which uses
                // onExpressionPkgDetailLoaded.
                callback.onDataNotAvailable(response);
            }
        }
    }

    /**
     * Downloads the package archive to the account's cache directory and unzips it. Download
     * progress, unzip progress, completion and errors all go to the callback. The method only
     * builds and starts the downloader; results come later through the IWxCallback.
     */
    @Override
    public void downloadUnzipExpressionPkg(Account account, @NonNull final ExpressionPkg expressionPkg, @NonNull final DownloadUnzipExpressionPkgCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("downloadUnzipExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DownloadUnzipExpressionPkgCallback;)V", new Object[]{this, account, expressionPkg, callback});
        } else {
            final String downloadUrl = expressionPkg.getDownloadUrl();
            // The package id as a string names both the archive and its target folder.
            final String pkgId = String.valueOf(expressionPkg.getPid());
            // Example: with cache directory D and pid 97, the archive is written to D/97.zip.
            final String destFilePath = ExpressionUtils.getDownloadCacheDirectory(account.getLid()) + File.separator + pkgId + ".zip";
            // The same example unpacks into D/97, a folder beside the archive, so both share one
            // cache directory per lid.
            final String destExpressionPkgDirPath = ExpressionUtils.getDownloadCacheDirectory(account.getLid()) + File.separator + pkgId;

            // The downloader writes to destFilePath. Its third argument is null, and its outcome
            // is reported through the anonymous IWxCallback below.
            HttpRequestBigFileDownloader bigFileDownLoader = new HttpRequestBigFileDownloader(downloadUrl, destFilePath, null, new IWxCallback() {
                // The anonymous callback has its own dispatch hook, checked the same way as the
                // outer class's field.
                public volatile static transient IpChange $ipChange;

                // Called once the archive is on disk. It opens the zip, unpacks it, and only then
                // reports 100 and completion.
                @Override
                public void onSuccess(Object... objects) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                    } else {
                        // Progress is held at 99 until unzipping ends, so a progress bar reaches
                        // 100 only when the files are usable.
                        callback.onDownloadUnziping(expressionPkg, 99);
                        ZipFile zipFile = null;

                        try {
                            // Opening the archive and unpacking both sit in one try. An
                            // IOException from either step ends in an error with code 2, and
                            // onComplete is never called.
                            zipFile = new ZipFile(destFilePath);
                            ExpressionUtils.unzip(zipFile, destExpressionPkgDirPath);
                            // 100 is sent before onComplete, so listeners see full progress before
                            // the completion event.
                            callback.onDownloadUnziping(expressionPkg, 100);
                            callback.onComplete(expressionPkg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(expressionPkg, new ExpressionPkgDownloadUnzipError(2));
                        }

                    }
                }

                // A download failure reports code 1. The downloader's own code i and message s are
                // not passed on.
                @Override
                public void onError(int i, String s) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, i, s});
                    } else {
                        callback.onError(expressionPkg, new ExpressionPkgDownloadUnzipError(1));
                    }
                }

                // Download percentages are forwarded unchanged, through the same
                // onDownloadUnziping callback used for the unzip stage.
                @Override
                public void onProgress(int i) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, i});
                    } else {
                        callback.onDownloadUnziping(expressionPkg, i);
                    }
                }
            });
            // Starts the download with an empty argument array. Everything after this point
            // happens in the IWxCallback above.
            bigFileDownLoader.execute(new Void[0]);
        }
    }

    /**
     * Replaces the user's stored package list through the DAO, then echoes the given list back in
     * the response. The pids argument is not read on this path.
     */
    @Override
    public void saveUserExpressionPkgs(Account account, List<ExpressionPkg> list, List<String> pids, @NonNull SaveUserExpressionPkgsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("saveUserExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$SaveUserExpressionPkgsCallback;)V", new Object[]{this, account, list, pids, callback});
        } else {
            // Keyed by getIndentity, the same key getUserExpressionPkgs reads with. That is why a
            // save followed by a load returns the list that was saved.
            new ExpressionPkgMainDao().replaceExpressionPkgList(account.getIndentity(), list);
            ResponseLoadUserExpressionPkgs response = new ResponseLoadUserExpressionPkgs();
            // The response is labelled with getLid, and its list is the caller's own list, not one
            // re-read from storage.
            response.setUserId(account.getLid());
            response.setList(list);
            // Called synchronously after the DAO call. There is no failure callback on this path.
            callback.onUserExpressionPkgsSaved(response);
        }
    }

    /**
     * Works only through $ipChange. When $ipChange is null the method returns and the callback is
     * never called.
     */
    @Override
    public void getAllExpressionPkgs(Account account, @NonNull GetAllExpressionPkgsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getAllExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetAllExpressionPkgsCallback;)V", new Object[]{this, account, callback});
        }
    }

    /**
     * Same dispatch-only shape. The callback receives nothing unless $ipChange is set.
     */
    @Override
    public void getExpressionPkg(Account account, @NonNull long pkgId, @NonNull GetExpressionPkgCallback callback) {
        if ($ipChange != null) {
            // The primitive pkgId is boxed into a Long so it fits the Object[] argument array. The
            // J in the descriptor marks that long parameter.
            $ipChange.ipc$dispatch("getExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/Account;JLcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgCallback;)V", new Object[]{this, account, new Long(pkgId), callback});
        }
    }

    /**
     * Dispatch-only: with no $ipChange, the list is not inserted and the callback is not called.
     */
    @Override
    public void insertExpressionPkgs(Account account, @NonNull List<ExpressionPkg> list, @NonNull InsertExpressionPkgCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("insertExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$InsertExpressionPkgCallback;)V", new Object[]{this, account, list, callback});
        }
    }

    /**
     * Dispatch-only: with no $ipChange, nothing is updated and no callback runs.
     */
    @Override
    public void updateExpressionPkgs(Account account, @NonNull List<ExpressionPkg> list, @NonNull UpdateExpressionPkgCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$UpdateExpressionPkgCallback;)V", new Object[]{this, account, list, callback});
        }
    }

    /**
     * Dispatch-only: with no $ipChange, nothing is deleted and no callback runs.
     */
    @Override
    public void deleteExpressionPkgs(Account account, @NonNull List<ExpressionPkg> list, @NonNull DeleteExpressionPkgsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("deleteExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DeleteExpressionPkgsCallback;)V", new Object[]{this, account, list, callback});
        }
    }

    /**
     * Dispatch-only: with no $ipChange, no expressions are returned and the callback is never
     * called.
     */
    @Override
    public void getExpressions(Account account, @NonNull long pkgId, long keywordSetFlag, int source, @NonNull GetExpressionsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;JJILcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionsCallback;)V", new Object[]{this, account, new Long(pkgId), new Long(keywordSetFlag), new Integer(source), callback});
        }
    }

    /**
     * Dispatch-only over IXExpression items: with $ipChange null, nothing changes and no callback
     * runs.
     */
    @Override
    public void updateExpressions(Account account, @NonNull List<IXExpression> list, @NonNull UpdateExpressionsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$UpdateExpressionsCallback;)V", new Object[]{this, account, list, callback});
        }
    }

    /**
     * Dispatch-only: inserts nothing and calls no callback when $ipChange is null.
     */
    @Override
    public void insertExpressions(Account account, @NonNull List<IXExpression> list, @NonNull InsertExpressionsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("insertExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$InsertExpressionsCallback;)V", new Object[]{this, account, list, callback});
        }
    }

    /**
     * Dispatch-only: deletes nothing and calls no callback when $ipChange is null.
     */
    @Override
    public void deleteExpressions(Account account, @NonNull List<IXExpression> list, @NonNull DeleteExpressionsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("deleteExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DeleteExpressionsCallback;)V", new Object[]{this, account, list, callback});
        }
    }

    /**
     * Dispatch-only: with no $ipChange, no existence check is made and the callback gets no
     * answer.
     */
    @Override
    public void existExpressions(Account account, @NonNull List<IXExpression> list, @NonNull ExistExpressionsCallback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("existExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$ExistExpressionsCallback;)V", new Object[]{this, account, list, callback});
        }
    }
}
