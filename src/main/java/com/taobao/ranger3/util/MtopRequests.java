/*
 * Sends Mtop requests built from IDataObject values and hands each outcome to a ResultListener.
 * sendRequest and sendRequestWithMode take a numbered id under the class lock, then run one of two
 * paths on BackgroundWorker: startBaseRequest, where the Mtop SDK parses the reply and calls back,
 * or sendParsedRequest, which checks and parses the raw response itself. Both paths set the ttid
 * from the RangerHolder config when it is not empty. reportException formats an exception to the
 * configured monitor level and passes it to reportMonitor, which sends it as a GrayDeployRequest.
 * In most methods, a set $ipChange receives the arguments and the method's own body is skipped.
 */
package com.taobao.ranger3.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.biz.GrayDeployRequest;
import com.taobao.ranger3.biz.GrayDeployResponse;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteParserListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.BackgroundWorker;
import app.core.IoUtils;
import app.core.RangerConfig;

/**
 * Mtop网络请求接口。
 */
public class MtopRequests {
    public static transient volatile IpChange $ipChange;
    /**
     * Last id handed out; sendRequestWithMode reads and advances it under the MtopRequests class
     * lock, and the three-argument startBaseRequest reads it as it stands.
     */
    private static int requestCounter = 0;

    
    /**
     * Callback base class: the request code stores the outcome through setResult and then calls
     * onSuccess, onError or onSystemError, so subclasses read these fields inside their overrides.
     * The fields hold only the latest result, so a single instance shared by several requests sees
     * each one overwrite the last.
     */
    public static class ResultListener<T extends BaseOutDo> {
    	public static transient volatile IpChange $ipChange;
    	public T data;
    	public MtopResponse response;
    	public int resultCode;
    	public Object extra;
    	
    	/**
    	 * Returns this so that a caller can store the result and fire the callback in one chained
    	 * expression.
    	 */
    	public ResultListener<T> setResult(int resultCode, MtopResponse response, T data, Object extra) {
    		IpChange change = $ipChange;
    		if (change != null) {
    			return (ResultListener) change.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)Lcom/taobao/ranger3/util/b$a;",
    					new Object[]{this, new Integer(resultCode), response, data, extra});
    		}
    		this.resultCode = resultCode;
    		this.response = response;
    		this.data = data;
    		this.extra = extra;
    		return this;
    	}
    	
    	public void onSuccess() {
    		IpChange change = $ipChange;
    		if (change != null) {
    			change.ipc$dispatch("a.()V", new Object[]{this});
    		}
        }

        public void onError() {
        	IpChange change = $ipChange;
        	if (change != null) {
        		change.ipc$dispatch("b.()V", new Object[]{this});
        	}
        }

        /**
         * Unless overridden, a system error is handled the same way as an ordinary error.
         */
        public void onSystemError() {
        	IpChange change = $ipChange;
        	if (change != null) {
        		change.ipc$dispatch("c.()V", new Object[]{this});
        		return;
        	}
            onError();
        }
    }


    /**
     * Runs the request on the caller's thread, without a new id; the current counter value is
     * reused.
     */
    public static void sendBaseRequest(IDataObject data,
            Class clazz, ResultListener listener) {
    	startBaseRequest(data, clazz, listener);
    }

    public static void reportException(String exceptionTag, String extraMessage, Throwable exception) {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V",
    				new Object[]{exceptionTag, extraMessage, exception});
    		return;
    	}
    	try{
    		String message = "";
    		// Level 1 adds only the exception class name, level 2 adds the name and message, and
    		// level 3 adds the whole stack trace; any other level leaves message empty, so only
    		// the tag is reported.
    		switch (RangerConfig.getExceptionMonitorLevel()) {
			case 1:
				message = extraMessage + "," + (exception == null ? "null" : exception.getClass().getSimpleName());
				break;
			case 2:
				message = extraMessage + "," + (exception == null ? "null" : exception.getClass().getSimpleName() + ":" + exception.getMessage());
				break;
			case 3:
				// Each run of CR/LF becomes the two characters backslash and n, and then each
				// remaining whitespace run becomes one space, so the trace fits in a single field.
				message = extraMessage + "," + (exception == null ? "null" : IoUtils.stackTraceOf(exception).replaceAll("[\\r\\n]+", "\\\\n").replaceAll("\\s+", " "));
				break;
			default:
				break;
			}
    		reportMonitor("ranger_exception", exceptionTag, message);
    	}catch (Throwable t) {
			RangerLog.error("monitorException", t);
		}
    }
    
    /**
     * 异步输出日志
     */
    public static void reportMonitor(final String logTag, final String... fields) {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{logTag, fields});
    		return;
    	}
    	try {
    		GrayDeployRequest request = new GrayDeployRequest();
        	// For example, reportMonitor("ranger_exception", "tag", "msg") gives expId
        	// "ranger_exception/tag,msg".
        	request.expId = logTag + "/" + TextUtils.join(",", fields);
        	RangerLog.error("monitor: " + request.expId);
        	
        	// The request is only a carrier for the log text, so the listener does nothing with
        	// the reply.
        	sendRequest(request, GrayDeployResponse.class, new ResultListener<GrayDeployResponse>() {
        		public static transient volatile IpChange $ipChange;

        		@Override
        		public void onSuccess() {
        			IpChange change = $ipChange;
        			if (change != null) {
        				change.ipc$dispatch("a.()V", new Object[]{this});
        			}
        		}
        	});
		} catch (Throwable t) {
			// A failure here is logged, never thrown, so reporting cannot break the caller.
			RangerLog.error("monitor error", IoUtils.stackTraceOf(t));
		}
    }

    public static <T extends BaseOutDo> int sendRequest(final IDataObject data, final Class<T> clazz, final ResultListener<T> resultListener) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/ranger3/biz/IDataObject;Ljava/lang/Class;Lcom/taobao/ranger3/util/b$a;)I",
                    new Object[]{data, clazz, resultListener})).intValue();
        }
        return sendRequestWithMode(data, clazz, resultListener, false);
    }

    public static <T extends BaseOutDo> int sendRequestWithMode(final IDataObject data, final Class<T> clazz, final ResultListener<T> resultListener, final boolean parsed) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/ranger3/biz/IDataObject;Ljava/lang/Class;Lcom/taobao/ranger3/util/b$a;Z)I",
                    new Object[]{data, clazz, resultListener, new Boolean(parsed)})).intValue();
        }
        final int reqId;
        synchronized (MtopRequests.class) {
            // The id wraps from Integer.MAX_VALUE to Integer.MIN_VALUE rather than overflowing;
            // from MAX_VALUE-1 one call yields MAX_VALUE and the next yields MIN_VALUE.
            if (requestCounter >= Integer.MAX_VALUE) {
                requestCounter = Integer.MIN_VALUE;
            } else {
                requestCounter++;
            }
            reqId = requestCounter;
        }
        final String api = data.toString();
        
        // The work is named after data.toString(), which stands for the API name.
        BackgroundWorker.submit(new BackgroundWorker.SimpleWork("mtop[" + api + "]") {
			public static transient volatile IpChange $ipChange;

			@Override
			public Object execute() throws Exception {
				IpChange change1 = $ipChange;
				if (change1 != null) {
					return change1.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
				}
				// Only the base path sends reqId; on the parsed path the listener always gets
				// resultCode 0.
				if (parsed) {
					sendParsedRequest(data, clazz, resultListener);
				} else {
					startBaseRequest(data, clazz, resultListener, reqId);
				}
				return null;
			}
		});
        // The id comes back at once, before the background work has run.
        return reqId;
    }

    private static <T extends BaseOutDo> void startBaseRequest(final IDataObject data, final Class<T> clazz, final ResultListener<T> listener) {
        startBaseRequest(data, clazz, listener, requestCounter);
    }

    private static <T extends BaseOutDo> void startBaseRequest(final IDataObject data, final Class<T> clazz, final ResultListener<T> listener, final int requestId) {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("d.(Lcom/taobao/ranger3/biz/IDataObject;Ljava/lang/Class;Lcom/taobao/ranger3/util/b$a;)V",
    				new Object[]{data, clazz, listener});
    		return;
    	}
    	
        RemoteBusiness business = RemoteBusiness.build(data);
        
        // The configured extra info is sent as the ttid only when it is not empty.
        if (!TextUtils.isEmpty(RangerHolder.getConfig().getExtraInfo())) {
            business.ttid(RangerHolder.getConfig().getExtraInfo());
        }
        // Each SDK callback is turned into setResult followed by the matching ResultListener
        // method; the listener is attached before startRequest runs.
        business.registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int reqId, MtopResponse result, BaseOutDo response, Object extra) {
            	IpChange change1 = $ipChange;
            	if (change1 != null) {
            		change1.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
            				new Object[]{this, new Integer(reqId), result, response, extra});
            		return;
            	}
            	// The parsed object is cast to T without a check; the SDK built it from clazz.
            	listener.setResult(reqId, result, (T) response, extra).onSuccess();
            }

            @Override
			public void onSystemError(int reqId, MtopResponse response, Object extra) {
				IpChange change1 = $ipChange;
				if (change1 != null) {
					change1.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
							new Object[]{this, new Integer(reqId), response, extra});
					return;
				}
				listener.setResult(reqId, response, null, extra).onSystemError();
			}

			@Override
            public void onError(int reqId, MtopResponse result, Object extra) {
				IpChange change1 = $ipChange;
				if (change1 != null) {
					change1.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
							new Object[]{this, new Integer(reqId), result, extra});
					return;
				}
            	listener.setResult(reqId, result, null, extra).onError();
            }
        }).startRequest(requestId, clazz);
    }

    public static <T extends BaseOutDo> void sendParsedRequest(final IDataObject data, final Class<T> clazz, final ResultListener<T> listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Lcom/taobao/ranger3/biz/IDataObject;Ljava/lang/Class;Lcom/taobao/ranger3/util/b$a;)V",
                    new Object[]{data, clazz, listener});
            return;
        }
        RemoteBusiness business = RemoteBusiness.build(data);
        if (!TextUtils.isEmpty(RangerHolder.getConfig().getExtraInfo())) {
            business.ttid(RangerHolder.getConfig().getExtraInfo());
        }
        business.registeListener(new IRemoteParserListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void parseResponse(MtopResponse mtopResponse) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("parseResponse.(Lmtopsdk/mtop/domain/MtopResponse;)V",
                            new Object[]{this, mtopResponse});
                    return;
                }
                try {
                    // Checks run in order: failure of the API call is an error, then system,
                    // network, server or SDK failure is a system error, then any ret entry
                    // containing "FAIL" is an error.
                    if (!mtopResponse.isApiSuccess()) {
                        listener.setResult(0, mtopResponse, null, null).onError();
                        return;
                    } else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() || mtopResponse.isMtopServerError() || mtopResponse.isMtopSdkError()) {
                        listener.setResult(0, mtopResponse, null, null).onSystemError();
                        return;
                    }

                    String[] arr = mtopResponse.getRet();
                    for (String err : arr) {
                        if (err.contains("FAIL")) {
                        	listener.setResult(0, mtopResponse, null, null).onError();
                            return;
                        }
                    }

                    // Only after all checks pass is the raw byte body parsed as JSON into clazz;
                    // extra carries the whole response.
                    T resultData = JSONObject.parseObject(mtopResponse.getBytedata(), clazz);
                    listener.setResult(0, mtopResponse, resultData, mtopResponse).onSuccess();
                } catch (Throwable e) {
                    // Any throwable here, parsing included, is reported as a system error with a
                    // null response and the throwable as extra.
                    listener.setResult(0, null, null, e).onSystemError();
                }
            }
        }).startRequest(clazz);
        
    }
}
