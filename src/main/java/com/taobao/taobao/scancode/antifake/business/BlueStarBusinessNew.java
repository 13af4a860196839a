/*
 * Parses a scanned BlueStar anti-fake URL and runs a server check for it, reporting back through a
 * BlueStarListener. handleBlueStar splits the URL path into version, product id and short code.
 * The per-version helpers pass these to requestBlueStarCheckTask, which records shortName and
 * starts a BlueStarCheckTask. That task asks for the device location, then sends a
 * BlueStarRequestNew from the location callback, with this object registered as the RemoteBusiness
 * listener. onSuccess, onError and onSystemError turn the response into one BlueStarListener
 * callback, reading the handleVersion and shortName fields set by the latest handleBlueStar call.
 */
package com.taobao.taobao.scancode.antifake.business;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.location.client.TBLocationCallback;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taobao.scancode.antifake.object.BlueStarRequestNew;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseNew;
import com.taobao.taobao.scancode.v2.result.MaType;
import com.taobao.taobao.scancode.v2.result.MaContentResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;

import app.core.PageTracker2;

public class BlueStarBusinessNew implements IRemoteBaseListener {
    private static final String VERSION_2 = "2";
    private static final String VERSION_3 = "3";
    private static final String VERSION_4 = "4";
    private static final String VERSION_5 = "5";
    /**
     * Receives the outcome of each scan; while it is null, handleBlueStar returns without doing
     * anything.
     */
    private BlueStarListener handleBlueStarListener;
    /**
     * Short code of the most recent request, copied into the result data by onSuccess; for
     * versions 3 and 5 it already has the extra code appended.
     */
    private String shortName;
    /**
     * Version from the last URL that reached version dispatch; onSuccess checks it for "4" or "5".
     */
    private String handleVersion = "2";
    public static transient volatile IpChange $ipChange;

    /**
     * onResult gets usable data, onInvalidUrl a URL that can't be parsed, onNavigateFailed a
     * compatibility link that can't be opened, and onSystemFailure network errors or incomplete
     * responses.
     */
    public interface BlueStarListener {
        void onSystemFailure();

        void onResult(BlueStarResponseDataNew blueStarResponseDataNew);

        void onNavigateFailed();

        void onInvalidUrl();
    }

    public void setHandleBlueStarListener(BlueStarListener handleBlueStarListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.handleBlueStarListener = handleBlueStarListener;
        } else {
            ipChange.ipc$dispatch("setHandleBlueStarListener.(Lcom/taobao/taobao/scancode/antifake/business/BlueStarBusinessNew$b;)V", new Object[]{this, handleBlueStarListener});
        }
    }

    public void handleBlueStar(MaContentResult maContentResult) {
        String extraCode;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("handleBlueStar.(Lcom/taobao/taobao/scancode/v2/result/d;)V", new Object[]{this, maContentResult});
            return;
        }
        // The scan is tracked before any input check, so rejected scans are counted too.
        PageTracker2.getInstance().track("BlueStar_handle");
        // A null listener, a null result or empty text ends the call with no callback at all.
        if (this.handleBlueStarListener != null && maContentResult != null && !TextUtils.isEmpty(maContentResult.getText())) {
            Uri parse = Uri.parse(maContentResult.getText());
            if (parse == null) {
                this.handleBlueStarListener.onInvalidUrl();
                return;
            }
            String path = parse.getPath();
            if (TextUtils.isEmpty(path)) {
                this.handleBlueStarListener.onInvalidUrl();
                return;
            }
            // An extra code is taken only from a TB_ANTI_FAKE result that has content; versions 3
            // and 5 need it, and versions 2 and 4 ignore it.
            if (MaType.TB_ANTI_FAKE != maContentResult.getType() || !maContentResult.hasContent()) {
                extraCode = null;
            } else {
                extraCode = maContentResult.getContent();
            }
            // path layout: /{version}/{productId}/{shortName}
            Matcher matcher = Pattern.compile("^/([^/]*)/").matcher(path);
            // Example: path "/3/123/abc" gives version "3", productId "123" and shortCode "abc".
            String productId = null;
            // A path without a leading "/segment/", such as "/2", falls through to onInvalidUrl at
            // the end of the method.
            if (matcher.find() && matcher.groupCount() > 0) {
                String version = matcher.group(1);
                if (TextUtils.isEmpty(version)) {
                    this.handleBlueStarListener.onInvalidUrl();
                    return;
                }
                // The pattern needs a slash after the second segment; an empty segment, as in
                // "/2//abc", gives an empty productId.
                Matcher matcher2 = Pattern.compile("^/[^/]*/([^/]*)/").matcher(path);
                if (matcher2.find() && matcher2.groupCount() == 1) {
                    productId = matcher2.group(1);
                }
                // The third segment runs to the next slash or the end, so "/2/123/abc/def" yields
                // "abc"; "/2/123" has no slash after 123 and fails here.
                Matcher matcher3 = Pattern.compile("^/[^/]*/[^/]*/([^/]*)").matcher(path);
                if (!matcher3.find() || matcher3.groupCount() <= 0) {
                    this.handleBlueStarListener.onInvalidUrl();
                    return;
                }
                String shortCode = matcher3.group(1);
                if (TextUtils.isEmpty(shortCode)) {
                    this.handleBlueStarListener.onInvalidUrl();
                    return;
                }
                // Stored before the version check, so an unsupported version also overwrites it
                // before onInvalidUrl is called.
                this.handleVersion = version;
                // Versions 2 and 4 send the short code as it is; versions 3 and 5 append the extra
                // code.
                if ("2".equals(version)) {
                    handleVersion2(shortCode, productId);
                    return;
                } else if ("3".equals(version)) {
                    handleVersion3(shortCode, productId, extraCode);
                    return;
                } else if ("4".equals(version)) {
                    handleVersion4(shortCode, productId);
                    return;
                } else if ("5".equals(version)) {
                    handleVersion5(shortCode, productId, extraCode);
                    return;
                } else {
                    this.handleBlueStarListener.onInvalidUrl();
                    return;
                }
            }
            this.handleBlueStarListener.onInvalidUrl();
        }
    }

    private void handleVersion2(String shortCode, String productId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            requestBlueStarCheckTask("2", shortCode, productId);
        } else {
            ipChange.ipc$dispatch("handleVersion2.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, shortCode, productId});
        }
    }

    /**
     * With no extra code, no request is made and the default BlueStar data goes straight to
     * onResult.
     */
    private void handleVersion3(String shortCode, String productId, String extraCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(extraCode)) {
                this.handleBlueStarListener.onResult(BlueStarResponseDataNew.getDefaultBlueStarData());
                return;
            }
            // The two codes are joined, e.g. "abc" and "X1" send "abcX1" as the short name, which
            // onSuccess also copies into the result.
            requestBlueStarCheckTask("3", shortCode + extraCode, productId);
            return;
        }
        ipChange.ipc$dispatch("handleVersion3.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, shortCode, productId, extraCode});
    }

    private void handleVersion4(String shortCode, String productId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            requestBlueStarCheckTask("4", shortCode, productId);
        } else {
            ipChange.ipc$dispatch("handleVersion4.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, shortCode, productId});
        }
    }

    /**
     * Same handling as version 3: no extra code means default data and no request.
     */
    private void handleVersion5(String shortCode, String productId, String extraCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(extraCode)) {
                this.handleBlueStarListener.onResult(BlueStarResponseDataNew.getDefaultBlueStarData());
                return;
            }
            requestBlueStarCheckTask("5", shortCode + extraCode, productId);
            return;
        }
        ipChange.ipc$dispatch("handleVersion5.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, shortCode, productId, extraCode});
    }

    /**
     * Builds and starts one check task; the version passed here is the one the server receives.
     */
    private void requestBlueStarCheckTask(String version, String shortCode, String productId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("requestBlueStarCheckTask.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, version, shortCode, productId});
            return;
        }
        // A new task is needed for each request because an AsyncTask instance can run only once.
        BlueStarCheckTask blueStarCheckTask = new BlueStarCheckTask();
        blueStarCheckTask.requestVersion = version;
        blueStarCheckTask.shortName = shortCode;
        // Kept on the outer object because the response callbacks run there, not on the task, and
        // onSuccess needs the short code.
        this.shortName = shortCode;
        blueStarCheckTask.productId = productId;
        // The background step only starts the location request; the network call begins later,
        // from the location callback.
        blueStarCheckTask.execute(new Void[0]);
    }

    /**
     * Carries one request's parameters to the location callback, which fills the location fields
     * and sends the request.
     */
    public class BlueStarCheckTask extends AsyncTask {
        public static transient volatile IpChange $ipChange;
        /**
         * Filled from the location result; stays null when the callback gets a null location, and
         * is then sent as null.
         */
        public String cityName;

        public String latitude;

        public String longitude;
        public String productId;
        public String requestVersion;
        public String shortName;

        private BlueStarCheckTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The Object[] params are cast to Void[], which matches execute(new Void[0]).
                return performCheck((Void[]) params);
            }
            return ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, params});
        }

        public Void performCheck(Void... voidArr) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Returns at once; the location client calls back on the main looper, so the
                // request is built and sent on the main thread.
                requestLocation();
                return null;
            }
            return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, voidArr});
        }

        private void requestLocation() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                TBLocationClient client = TBLocationClient.getInstance(Globals.getApplication());
                TBLocationOption tBLocationOption = new TBLocationOption();
                // Asks the location client to stop waiting for a fix after two seconds.
                tBLocationOption.setTimeout(TBLocationOption.Timeout.TWO_SECONDS);
                client.requestLocationUpdate(tBLocationOption, new TBLocationCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onLocationChanged(TBLocationDTO tBLocationDTO) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // A null location leaves the location fields null, and the request is
                            // still sent.
                            if (tBLocationDTO != null) {
                                BlueStarCheckTask.this.longitude = tBLocationDTO.getLongitude();
                                BlueStarCheckTask.this.latitude = tBLocationDTO.getLatitude();
                                BlueStarCheckTask.this.cityName = tBLocationDTO.getCityName();
                            }
                            // Any exception while building or starting the request is caught and
                            // dropped, and no listener callback follows.
                            try {
                                BlueStarRequestNew blueStarRequestNew = new BlueStarRequestNew();
                                blueStarRequestNew.setVersion(BlueStarCheckTask.this.requestVersion);
                                blueStarRequestNew.setProductId(BlueStarCheckTask.this.productId);
                                blueStarRequestNew.setShortName(BlueStarCheckTask.this.shortName);
                                // This class always sends code type "1"; the third-generation
                                // class sends "2".
                                blueStarRequestNew.setCodeType("1");
                                blueStarRequestNew.setLocation(BlueStarCheckTask.this.cityName);
                                // The outer BlueStarBusinessNew gets the response callbacks, so
                                // onSuccess reads its shared fields rather than this task's.
                                RemoteBusiness build = RemoteBusiness.build(Globals.getApplication(), blueStarRequestNew, TaoHelper.getTTID())
                                        .registeListener((mtopsdk.mtop.common.MtopListener) BlueStarBusinessNew.this);
                                // Adds wua signing, the secure HTTP protocol and business id 91;
                                // the response is parsed as BlueStarResponseNew, which onSuccess
                                // relies on when it casts.
                                build.useWua();
                                build.protocol(ProtocolEnum.HTTPSECURE);
                                build.setBizId(91);
                                build.startRequest(0, BlueStarResponseNew.class);
                            } catch (Exception unused) {
                            }
                        } else {
                            ipChange2.ipc$dispatch("onLocationChanged.(Lcom/taobao/location/common/TBLocationDTO;)V", new Object[]{this, tBLocationDTO});
                        }
                    }
                }, Looper.getMainLooper());
            } else {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }

        /**
         * No method names are handled, so each call throws InstantReloadException with the name
         * and its hash code.
         */
        public static Object ipc$super(BlueStarCheckTask task, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/taobao/scancode/antifake/business/BlueStarBusinessNew$a"));
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // System errors and business errors are both reported as onSystemFailure.
            this.handleBlueStarListener.onSystemFailure();
        } else {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A response with no body counts as a system failure.
            if (baseOutDo == null) {
                this.handleBlueStarListener.onSystemFailure();
                return;
            }
            // The cast holds because the request was started with BlueStarResponseNew.class.
            BlueStarResponseDataNew data = ((BlueStarResponseNew) baseOutDo).getData();
            // Data for a version 4 or 5 URL has its type forced to 2, using the version from the
            // latest handleBlueStar call.
            if (data != null && (this.handleVersion.equals("4") || this.handleVersion.equals("5"))) {
                data.type = 2;
            }
            if (data == null) {
                this.handleBlueStarListener.onSystemFailure();
            } else if (!TextUtils.isEmpty(data.compatibleLink)) {
                Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                if (!Nav.from(Globals.getApplication()).withExtras(bundle).toUri(data.compatibleLink)) {
                    this.handleBlueStarListener.onNavigateFailed();
                }
            } else if (data.getAntiFakeTrustType() == null) {
                this.handleBlueStarListener.onSystemFailure();
            } else {
                // The stored short code, including any appended extra code, is attached before the
                // data is handed over.
                data.shortName = this.shortName;
                this.handleBlueStarListener.onResult(data);
            }
        } else {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.handleBlueStarListener.onSystemFailure();
        } else {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        }
    }
}
