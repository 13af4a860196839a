/*
 * Runs the BlueStar anti-fake server check for a third-generation code. The whole scanned text is
 * sent as the short name, with version "2" and product id "0". handleGen3BlueStarNew passes the
 * text and a Context to requestBlueStarCheckTask, which starts a Gen3BlueStarCheckTask. That task
 * requests the device location with the Context, then calls dispatchBlueStarRequest to send a
 * BlueStarRequestNew with code type "2". It does so from the location callback, or at once if the
 * location request throws. Responses come back to this object's onSuccess, onError and
 * onSystemError, which turn them into one Gen3BlueStarListener callback using the shortName and
 * type fields shared across requests.
 */
package com.taobao.taobao.scancode.antifake.business;

import android.content.Context;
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
import com.taobao.taobao.scancode.v2.result.MaResult2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;

import app.core.PageTracker2;

public class Gen3BlueStarBusinessNew implements IRemoteBaseListener {
    private static final String PRODUCT_ID = "0";
    private static final String VERSION = "2";
    private Gen3BlueStarListener handleGen3BlueStarListener;
    /**
     * Short code of the latest request, copied into the result by onSuccess.
     */
    private String shortName;
    /**
     * When it is 1, onSuccess forces the response data's type to 2; it is read when the response
     * arrives, not when the request starts.
     */
    public int type;
    public static transient volatile IpChange $ipChange;

    /**
     * Same outcomes as the BlueStarListener; here onInvalidUrl fires only for empty scanned text.
     */
    public interface Gen3BlueStarListener {
        void onSystemFailure();

        void onResult(BlueStarResponseDataNew blueStarResponseDataNew);

        void onNavigateFailed();

        void onInvalidUrl();
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.type = type;
        } else {
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
        }
    }

    public void setHandleGen3BlueStarListener(Gen3BlueStarListener gen3BlueStarListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.handleGen3BlueStarListener = gen3BlueStarListener;
        } else {
            ipChange.ipc$dispatch("setHandleGen3BlueStarListener.(Lcom/taobao/taobao/scancode/antifake/business/Gen3BlueStarBusinessNew$b;)V", new Object[]{this, gen3BlueStarListener});
        }
    }

    public void handleGen3BlueStarNew(MaResult2 maResult2, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Tracked before the input checks, so rejected scans are counted too.
            PageTracker2.getInstance().track("BlueStar_Gen3_handle");
            // A null listener or a null result makes the call a silent no-op.
            if (this.handleGen3BlueStarListener != null && maResult2 != null) {
                String codeText = maResult2.getText();
                if (TextUtils.isEmpty(codeText)) {
                    this.handleGen3BlueStarListener.onInvalidUrl();
                } else {
                    // The text is not parsed: it goes out unchanged as the short name, with fixed
                    // version and product id.
                    requestBlueStarCheckTask("2", codeText, "0", context);
                }
            }
        } else {
            ipChange.ipc$dispatch("handleGen3BlueStarNew.(Lcom/taobao/taobao/scancode/v2/result/c;Landroid/content/Context;)V", new Object[]{this, maResult2, context});
        }
    }

    private void requestBlueStarCheckTask(String version, String shortCode, String productId, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("requestBlueStarCheckTask.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/content/Context;)V", new Object[]{this, version, shortCode, productId, context});
            return;
        }
        // A fresh task for each request, since an AsyncTask runs only once; the Context goes into
        // the execute params and reaches performCheck as contextArr[0].
        Gen3BlueStarCheckTask gen3BlueStarCheckTask = new Gen3BlueStarCheckTask();
        gen3BlueStarCheckTask.requestVersion = version;
        gen3BlueStarCheckTask.shortName = shortCode;
        // Kept on the outer object, because onSuccess runs there and needs the short code.
        this.shortName = shortCode;
        gen3BlueStarCheckTask.productId = productId;
        gen3BlueStarCheckTask.execute(new Context[]{context});
    }

    /**
     * Holds one request's parameters and location fields from task start until the request is
     * sent.
     */
    public class Gen3BlueStarCheckTask extends AsyncTask {
        public static transient volatile IpChange $ipChange;
        public String cityName;

        public String latitude;

        public String longitude;
        public String productId;
        public String requestVersion;
        public String shortName;

        private Gen3BlueStarCheckTask() {
        }

        /**
         * Used both by the location callback and by performCheck's fallback, so both paths send
         * the same request.
         */
        public static void dispatchBlueStarRequest(Gen3BlueStarCheckTask gen3BlueStarCheckTask) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                gen3BlueStarCheckTask.sendBlueStarRequest();
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taobao/scancode/antifake/business/Gen3BlueStarBusinessNew$a;)V", new Object[]{gen3BlueStarCheckTask});
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The Object[] params are cast to Context[], which matches execute(new
                // Context[]{context}).
                return performCheck((Context[]) params);
            }
            return ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, params});
        }

        /**
         * Any Throwable from the location request, including an empty context array, sends the
         * request without a location.
         */
        public Void performCheck(Context... contextArr) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                try {
                    requestLocation(contextArr[0]);
                } catch (Throwable unused) {
                    dispatchBlueStarRequest(this);
                }
                return null;
            }
            return (Void) ipChange.ipc$dispatch("a.([Landroid/content/Context;)Ljava/lang/Void;", new Object[]{this, contextArr});
        }

        private void requestLocation(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The location client comes from the Context given to execute, not from the
                // application.
                TBLocationClient client = TBLocationClient.getInstance(context);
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
                                Gen3BlueStarCheckTask.this.longitude = tBLocationDTO.getLongitude();
                                Gen3BlueStarCheckTask.this.latitude = tBLocationDTO.getLatitude();
                                Gen3BlueStarCheckTask.this.cityName = tBLocationDTO.getCityName();
                            }
                            // Delivered on the main looper, so in this path the request is sent
                            // from the main thread.
                            Gen3BlueStarCheckTask.dispatchBlueStarRequest(Gen3BlueStarCheckTask.this);
                        } else {
                            ipChange2.ipc$dispatch("onLocationChanged.(Lcom/taobao/location/common/TBLocationDTO;)V", new Object[]{this, tBLocationDTO});
                        }
                    }
                }, Looper.getMainLooper());
            } else {
                ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            }
        }

        private void sendBlueStarRequest() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Any exception while building or starting the request is caught and dropped, and
                // no listener callback follows.
                try {
                    BlueStarRequestNew blueStarRequestNew = new BlueStarRequestNew();
                    blueStarRequestNew.setVersion(this.requestVersion);
                    blueStarRequestNew.setProductId(this.productId);
                    blueStarRequestNew.setShortName(this.shortName);
                    // This class always sends code type "2"; the URL-based BlueStar class sends
                    // "1".
                    blueStarRequestNew.setCodeType("2");
                    // Only the city name is sent; it is null when no location came back or the
                    // location request threw.
                    blueStarRequestNew.setLocation(this.cityName);
                    // The outer object gets the response callbacks and the shared fields they
                    // read.
                    RemoteBusiness build = RemoteBusiness.build(Globals.getApplication(), blueStarRequestNew, TaoHelper.getTTID())
                            .registeListener((mtopsdk.mtop.common.MtopListener) Gen3BlueStarBusinessNew.this);
                    // Adds wua signing, the secure HTTP protocol and business id 91; the response
                    // is parsed as BlueStarResponseNew for the cast in onSuccess.
                    build.useWua();
                    build.protocol(ProtocolEnum.HTTPSECURE);
                    build.setBizId(91);
                    build.startRequest(0, BlueStarResponseNew.class);
                } catch (Exception unused) {
                }
            } else {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }

        /**
         * No method names are handled, so each call throws InstantReloadException with the name
         * and its hash code.
         */
        public static Object ipc$super(Gen3BlueStarCheckTask task, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/taobao/scancode/antifake/business/Gen3BlueStarBusinessNew$a"));
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // System errors and business errors are both reported as onSystemFailure.
            this.handleGen3BlueStarListener.onSystemFailure();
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
                this.handleGen3BlueStarListener.onSystemFailure();
                return;
            }
            // The cast holds because the request was started with BlueStarResponseNew.class.
            BlueStarResponseDataNew data = ((BlueStarResponseNew) baseOutDo).getData();
            // Only the type field set through setType decides the override; e.g. type 1 turns any
            // non-null data's type into 2.
            if (data != null && this.type == 1) {
                data.type = 2;
            }
            if (data == null) {
                this.handleGen3BlueStarListener.onSystemFailure();
            } else if (!TextUtils.isEmpty(data.compatibleLink)) {
                Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                if (!Nav.from(Globals.getApplication()).withExtras(bundle).toUri(data.compatibleLink)) {
                    this.handleGen3BlueStarListener.onNavigateFailed();
                }
            } else if (data.getAntiFakeTrustType() == null) {
                this.handleGen3BlueStarListener.onSystemFailure();
            } else {
                // The full scanned text that was sent as the short name is attached to the result.
                data.shortName = this.shortName;
                this.handleGen3BlueStarListener.onResult(data);
            }
        } else {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.handleGen3BlueStarListener.onSystemFailure();
        } else {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        }
    }
}
