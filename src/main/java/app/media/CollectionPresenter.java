/*
 * Presents a paged collection list whose pages are cached in the shared CollectionStore singleton.
 * setRequestParams stores the API and business names and replays all cached pages through
 * renderCollections. loadNextPage fetches the following page using the stored pageInfo, appends
 * the raw data to the store, and renders a normalized copy. pageInfo lives both here and as the
 * store's extras. Its hasNextPage flag gates further loading and picks the load-more state the
 * view shows.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.collection.model.CollectionStore;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionPresenter extends BasePublishController<CollectionPresenter.CollectionView> {
	public static transient volatile IpChange $ipChange;
	/**
	 * Last page descriptor, taken from the store or the server. Its fields are sent back as the
	 * next request's parameters, and a null value or hasNextPage false stops paging.
	 */
	private JSONObject pageInfo;

	private String apiName;
	private String bizType;


	public void setRequestParams(String apiName, String bizName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, apiName, bizName});
			return;
		}
		this.apiName = apiName;
		this.bizType = bizName;
		// Both names are needed for requests. If either is empty, nothing is rendered and an
		// attached view gets the empty state.
		if (!TextUtils.isEmpty(this.apiName) && !TextUtils.isEmpty(this.bizType)) {
			renderCollections(); // 从缓存中取，并对数据做重新整理
		} else if (getView() != null) {
			getView().showEmptyView();
		}
	}

	public void renderCollections() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
			return;
		}
		// Each cached page is normalized on a copy, so the store keeps raw server data and
		// normalizing runs again on every replay.
		ArrayList<JSONArray> list = CollectionStore.getInstance().getJsonArrays();
		ArrayList<JSONArray> modifiedList = new ArrayList<>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				modifiedList.add(normalizeItems(list.get(i)));
			}
		}
		for (int i = 0; i < modifiedList.size(); i++) {
			// The first cached page goes to renderFirstPage and each later one to renderNextPage,
			// so three cached pages give one call and two calls. With no cache, neither runs.
			if (i == 0) {
				getView().renderFirstPage(modifiedList.get(i));
			} else {
				getView().renderNextPage(modifiedList.get(i));
			}
		}
		getView().scrollToId(CollectionStore.getInstance().getCurrentType());
		pageInfo = CollectionStore.getInstance().getExtras();
		if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
			getView().showLoadMoreEnd(false);
		} else {
			getView().showLoadMoreEnd(true);
		}
	}

	public void loadNextPage() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
		} else if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
		} else {
			// A JSON round trip turns each top-level pageInfo field, hasNextPage included, into
			// one string request parameter.
			HashMap<String, String> pageParams = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);

			new MtopRequester(apiName, new MtopRequestCallback() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onRequestSuccess(BaseMtopRequest request, String jsonString, boolean requestMore) {
					IpChange ipChange = $ipChange;
					if (ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, jsonString, new Boolean(requestMore)});
					} else if (getView() == null) {
					} else {
						try {
							JSONObject jsonObject = JSONObject.parseObject(jsonString);
							// pageInfo is updated before it is saved as store extras and before
							// the end-state check below. A response without a page object sets it
							// to null, which ends paging.
							CollectionPresenter.setPageInfo(CollectionPresenter.this, jsonObject.getJSONObject("page"));
							JSONArray array = jsonObject.getJSONArray("data");
							// The store gets the raw array, not the normalized copy, matching how
							// renderCollections normalizes on read.
							CollectionStore.getInstance().addJsonArray(array); // push集合进去
							CollectionStore.getInstance().setExtras(CollectionPresenter.getPageInfo(CollectionPresenter.this));
							getView().renderNextPage(CollectionPresenter.normalizeItemsOf(CollectionPresenter.this, array));
							if (CollectionPresenter.getPageInfo(CollectionPresenter.this) == null || !CollectionPresenter.getPageInfo(CollectionPresenter.this).getBooleanValue("hasNextPage")) {
								getView().showLoadMoreEnd(true);
							} else {
								getView().showLoadMoreEnd(false);
							}
						} catch (Exception e) {
							// A parse or render exception, such as a null or non-object response,
							// shows the full error view rather than the load-more error.
							getView().showErrorView();
							e.printStackTrace();
						}
					}
				}

				// 请求失败
				@Override
				public void onRequestFailure(BaseMtopRequest request, String errorMsg, boolean requestMore) {
					IpChange ipChange = $ipChange;
					if (ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, errorMsg, new Boolean(requestMore)});
						return;
					}
					// Failure leaves pageInfo unchanged, so calling loadNextPage again requests
					// the same page.
					if (getView() != null) {
						getView().showLoadMoreError();
					}
				}
			}, bizType).sendWithFlag(pageParams, false);
		}
	}

	@Override
	public void destroy() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.()V", new Object[]{this});
			return;
		}
		super.destroy();
	}

	private JSONArray normalizeItems(JSONArray items) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (JSONArray) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{this, items});
		} else if (items == null) {
			return new JSONArray();
		} else {
			// Parsing the string form produces a fresh copy, so the edits below never touch arrays
			// held by CollectionStore.
			JSONArray array = JSONObject.parseArray(items.toString());
			for (int i = 0; i < array.size(); i++) {
				JSONObject module = array.getJSONObject(i);
				// Every module is set to oneColumn. Only the first componentInfo entry gets the
				// fixed version, columnType and url, and a missing or empty componentInfo is left
				// alone.
				module.put("name", "oneColumn");
				JSONArray componentInfo = module.getJSONArray("componentInfo");
				if (componentInfo != null && componentInfo.size() > 0) {
					JSONObject component = componentInfo.getJSONObject(0);
					component.put("version", "60000");
					component.put("columnType", "1");
					component.put("url", "https://assets.example/rapid-oss-bucket/1564222292986/ihf_single_feed.zip");
				}
				filterItems(module.getJSONArray("items"));
			}
			return array;
		}
	}

	/**
	 * Removes items in place. It keeps only those whose type is null, content or post, and whose
	 * status is null or 1, both compared ignoring case.
	 */
	private void filterItems(JSONArray items) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, items});
		} else if (items != null) {
			int size = items.size();

			for (int i = 0; i < size; i++) {
				JSONObject item = items.getJSONObject(i);
				String type = item.getString("type");
				String status = item.getString("status");

				if ((type == null || "content".equalsIgnoreCase(type) || "post".equalsIgnoreCase(type))
						&& (status == null || "1".equalsIgnoreCase(status))) {

				} else {
					// After a removal the next element shifts into slot i, so i and size step back
					// to recheck it. For example, [post, video, content] drops video at i=1, then
					// keeps content at i=1.
					items.remove(i);
					size--;
					i--;
				}
			}
		}
	}

	/**
	 * A name with the single matching hash code runs the superclass destroy via super$destroy; any
	 * other name throws.
	 */
	public static Object ipc$super(CollectionPresenter presenter, String name, Object... args) throws InstantReloadException {
		if (name.hashCode() != 92838762) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					name, Integer.valueOf(name.hashCode()), "tb/dnw"));
		}
		presenter.super$destroy();
		return null;
	}


	/**
	 * showLoadMoreEnd receives true when no further page exists and false when hasNextPage is set.
	 */
	public interface CollectionView extends DataHandler {
		void renderFirstPage(JSONArray items);

		void renderNextPage(JSONArray items);

		void scrollToId(String collectType);

		void showEmptyView();

		void showLoadMoreEnd(boolean bool);

		void showLoadMoreError();

		void showErrorView();
	}

	private void super$destroy() {
		super.destroy();
	}

	// accessors used by the request callback
	public static com.alibaba.fastjson.JSONArray normalizeItemsOf(CollectionPresenter presenter, com.alibaba.fastjson.JSONArray items) {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (com.alibaba.fastjson.JSONArray) ipChange.ipc$dispatch("a.(Ltb/dnw;Lcom/alibaba/fastjson/JSONArray;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{presenter, items}) : presenter.normalizeItems(items);
	}

	/**
	 * Static accessors for the callback: getPageInfo reads the field, and setPageInfo writes it
	 * and returns the value stored.
	 */
	public static JSONObject getPageInfo(CollectionPresenter presenter) {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (JSONObject) ipChange.ipc$dispatch("a.(Ltb/dnw;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{presenter}) : presenter.pageInfo;
	}

	public static JSONObject setPageInfo(CollectionPresenter presenter, JSONObject pageInfo) {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (JSONObject) ipChange.ipc$dispatch("a.(Ltb/dnw;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{presenter, pageInfo}) : (presenter.pageInfo = pageInfo);
	}

}
