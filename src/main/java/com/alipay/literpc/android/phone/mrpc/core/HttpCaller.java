/*
 * Performs one RPC as an HTTP request: call() builds an HttpUrlRequest from the Config and the
 * constructor's data, hands it to the Config's Transport and blocks until the result arrives.
 * Failures surface as RpcException codes, with HttpException codes translated by mapErrorCode.
 * When $ipChange holds an IpChange, each method other than the constructor forwards to
 * ipc$dispatch.
 */
package com.alipay.literpc.android.phone.mrpc.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HttpCaller extends AbstractRpcCaller {

    public static transient volatile /* synthetic */ IpChange $ipChange;
    private Config config;

    public HttpCaller(Config conf, Method method, int id, String operationType, byte[] reqData, boolean resetCookie) {
        // The content type is fixed to form-urlencoded for every caller. The other values go to
        // AbstractRpcCaller and are read back in call().
        super(method, id, operationType, reqData, "application/x-www-form-urlencoded", resetCookie);
        this.config = conf;
    }

    @Override
    public Object call() throws RpcException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
        }
        HttpUrlRequest httpUrlRequest = new HttpUrlRequest(this.config.getUrl());
        httpUrlRequest.setReqData(this.reqData);
        httpUrlRequest.setContentType(this.contentType);
        httpUrlRequest.setResetCookie(this.resetCookie);
        httpUrlRequest.addTags("id", String.valueOf(this.id));
        httpUrlRequest.addTags("operationType", this.operationType);
        httpUrlRequest.addTags("gzip", String.valueOf(this.config.isGzip()));
        addRequestHeaders(httpUrlRequest);
        String requestInfo = "threadid = " + Thread.currentThread().getId() + "; " + httpUrlRequest.toString();
        try {
            // get() blocks the calling thread until the transport finishes, and a null Response is
            // treated as failure code 9.
            Response response = getTransport().execute(httpUrlRequest).get();
            if (response == null) {
                throw new RpcException(9, "response is null");
            }
            return response.getResData();
        } catch (InterruptedException e) {
            // Interruption and cancellation both map to code 13.
            throw new RpcException(13, "", e);
        } catch (ExecutionException e2) {
            // Only an HttpException cause keeps its code and message, through mapErrorCode. Any
            // other cause, or none, becomes code 9 with the original exception attached.
            Throwable cause = e2.getCause();
            if (cause != null && (cause instanceof HttpException)) {
                HttpException httpException = (HttpException) cause;
                throw new RpcException(mapErrorCode(httpException.getCode()), httpException.getMsg());
            }
            throw new RpcException(9, "", e2);
        } catch (CancellationException e3) {
            throw new RpcException(13, "", e3);
        }
    }

    private void addRequestHeaders(HttpUrlRequest req) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alipay/literpc/android/phone/mrpc/core/HttpUrlRequest;)V", new Object[]{this, req});
            return;
        }
        // A new random uuid header is added on every call, before the configured headers, which
        // follow in list order. A null or empty header list adds nothing more.
        req.addHeader(new BasicHeader("uuid", UUID.randomUUID().toString()));
        List<Header> headerList = this.config.getRpcParams().getHeaders();
        if (headerList != null && !headerList.isEmpty()) {
            for (Header header : headerList) {
                req.addHeader(header);
            }
        }
    }

    private Transport getTransport() throws RpcException {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Transport) ipChange.ipc$dispatch("a.()Lcom/alipay/literpc/android/phone/mrpc/core/Transport;", new Object[]{this}) : this.config.getTransport();
    }

    private int mapErrorCode(int code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, new Integer(code)})).intValue();
        }
        // Codes 1 to 7 move up by one, 8 becomes 15 and 9 becomes 16. For example, HttpException
        // code 3 yields RpcException code 4, while 0 or 10 pass through unchanged.
        switch (code) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 15;
            case 9:
                return 16;
            default:
                return code;
        }
    }
}
