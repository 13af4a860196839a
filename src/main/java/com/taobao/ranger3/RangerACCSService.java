/*
 * Receives messages through the TaoBaseService callbacks and feeds ranger_abtest payloads to the
 * page data store. Only onData does work. It drops messages for other service ids and logs the
 * payload in strict mode. It then passes the data id and bytes to
 * RangerData.GetPages().tryUpdateAccsData and reports any throwable through MtopRequester. The
 * bind, unbind, send and response callbacks only forward to $ipChange when one is installed, and
 * otherwise do nothing.
 */
package com.taobao.ranger3;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;

public class RangerACCSService extends TaoBaseService {
	public static transient volatile IpChange $ipChange;

	@Override

	public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
		if ($ipChange != null && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("onBind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, errorCode, extraInfo});
			return;
		}
	}

	@Override
	public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
		if ($ipChange != null && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("onUnbind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, errorCode, extraInfo});
			return;
		}
	}

	/**
	 * 发送数据的回调
	 *
	 * @param serviceId 发送数据的serviceId
	 * @param dataId    发送数据的id
	 * @param errorCode 发送数据的结果
	 * @param extraInfo 扩展字段
	 */
	@Override

	public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
		if ($ipChange != null && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("onSendData.(Ljava/lang/String;Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, dataId, errorCode, extraInfo});
		}
	}

	/**
	 * 数据通知
	 *
	 * @param serviceId 数据来源的serviceId
	 * @param dataId    被通知的数据id
	 * @param extraInfo 扩展字段
	 */
	@Override

	public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
		if ($ipChange != null && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, userId, dataId, data, extraInfo});
			return;
		}
		// The service id check comes before any logging, so messages for other services return
		// without being logged or reported.
		if (!"ranger_abtest".equals(serviceId)) {
			return;
		}
		String _msg = "onData dataId: " + dataId;
		try {
			if (RangerHolder.strictMode) {
				RangerLog.info("已接收Accs数据,  dataId: %s", dataId);
				// Decoding happens inside the try, so a null payload in strict mode throws here
				// and is reported under this method's name instead of reaching tryUpdateAccsData.
				RangerLog.verbose("Accs data: " + new String(data, "UTF-8"));
			}
			RangerData.GetPages().tryUpdateAccsData(dataId, data);
		} catch (Throwable t) {
			// The report carries the data id so a failed update can be matched to its message; the
			// exception is not rethrown to the caller.
			MtopRequester.reportException("RangerACCSService.onData", dataId, t);
		}
	}

	/**
	 * There are no cases to dispatch, so every name ends in an InstantReloadException that carries
	 * the name and its hash code.
	 */
	public static Object ipc$super(RangerACCSService service, String name, Object... args) throws InstantReloadException {
		name.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
				Integer.valueOf(name.hashCode()), "com/taobao/ranger3/RangerACCSService"));
	}

	/**
	 * 服务响应的回调
	 */
	@Override
	public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, ExtraInfo extraInfo) {
		if ($ipChange != null && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("onResponse.(Ljava/lang/String;Ljava/lang/String;I[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, dataId, errorCode, data, extraInfo});
		}
	}
}
