/*
 * Loads collect-type item entries in one request and pushes the result to the attached view. On
 * success it hides any error, then shows either the empty state or the list. A request failure or
 * any exception while handling the response ends in showNetError. No paging state is kept, so each
 * call starts over.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class GoodsCollectionPresenter extends BasePublishController<GoodsCollectionPresenter.GoodsCollectionView> {
	public static transient volatile IpChange $ipChange;

	/**
	 * On success hideErrorView runs first. Then showNoContentView handles an empty data array and
	 * bindListViewData a non-empty one.
	 */
	public interface GoodsCollectionView extends DataHandler {
		void showNetError();

		void showNoContentView(); // 显示 无数据

		void hideErrorView(); // 隐藏 错误

		void bindListViewData(JSONArray items);
	}

	public void loadGoodsCollection() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
		} else {
			// Fixed parameters with a page size of 100; nothing here requests a further page.
			HashMap<String, String> pageInfo = new HashMap();
			pageInfo.put("collectType", "item");
			pageInfo.put("pageSize", "100");
			new MtopRequester("2019051404", new MtopRequestCallback() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String msg, boolean isCache) {
					IpChange ipChange = $ipChange;
					if (ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, msg, new Boolean(isCache)});
					} else {
						try {
							getView().hideErrorView();
							JSONObject jsonObject = JSONObject.parseObject(msg);
							JSONArray items = jsonObject.getJSONArray("data");
							// A missing data array leaves items null, so size() throws and the
							// catch shows the network error, not the empty view.
							if (items.size() == 0) {
								getView().showNoContentView();
							} else {
								getView().bindListViewData(items);
							}
						} catch (Exception e) {
							getView().showNetError();
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onRequestFailure(BaseMtopRequest baseMtopRequest, String msg, boolean isCache) {
					IpChange ipChange = $ipChange;
					if (ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, msg, new Boolean(isCache)});
					} else {
						getView().showNetError();
					}
				}
			}, "goodsCollection").sendWithFlag(pageInfo, true);
		}

	}

	/**
	 * No names are handled: every call throws InstantReloadException carrying the name and its
	 * hash code.
	 */
	public static Object ipc$super(GoodsCollectionPresenter presenter, String name, Object... args) throws InstantReloadException {
		name.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
				Integer.valueOf(name.hashCode()), "tb/dnx"));
	}
}
