/*
 * Loads the content collected under one tag, page by page, and pushes each page both to an
 * attached view and to the shared CollectionStore. bindTag must run first, since reload and the
 * success callbacks read the stored tag. The page object returned by each response is kept and
 * sent back as the parameters of the next-page request. Callbacks that arrive while no view is
 * attached do nothing.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.collection.model.CollectionStore;
import com.taobao.homeai.collection.model.TagItem;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagCollectionPresenter extends BasePublishController<TagCollectionPresenter.TagCollectionView> {

	private TagItem tag;

	public interface TagCollectionView extends DataHandler {

		void renderFirstPage(JSONArray contents);

		void renderNextPage(JSONArray contents);

		void showEmptyView();

		void showErrorView();

		void hideErrorView();

		void showLoadMoreError();

		void showLoadMoreEnd(boolean gone);

	}

	private MtopRequester request;
	/**
	 * Page object from the latest successful response, or null before one arrives; null or a false
	 * hasNextPage ends paging.
	 */
	private JSONObject pageInfo;


	public void bindTag(TagItem item) {
		// Cancels the last started request, whether first or next page, before the tag changes.
		if (request != null) {
			request.cancel();
		}
		this.tag = item;
		requestFirstPage(tag.getId());
	}

	public void reload() {
		// Needs a prior bindTag, since tag starts out null.
		requestFirstPage(tag.getId());
	}

	public void requestFirstPage(String tagId) {
		HashMap<String,String> paramMap = new HashMap<>();
		paramMap.put("collectType", "content");
		paramMap.put("tagId", tagId);
		request = new MtopRequester("2019051404", new MtopRequestCallback() {
			@Override
			public void onRequestSuccess(BaseMtopRequest request, String returnData, boolean isCache) {
				JSONObject json;
				if (getView() == null) {
					return;
				}
				try {
					getView().hideErrorView();
					json = JSONObject.parseObject(returnData);
					pageInfo = json.getJSONObject("page");
					JSONArray array = json.getJSONArray("data");

					List<TagItem> tagItems = new ArrayList<>();
					tagItems.add(tag);
					// The store's tag list is reset to hold only the current tag.
					CollectionStore.getInstance().setTagItems((ArrayList<TagItem>) tagItems);

					// An empty first page shows the empty view, then still renders and replaces
					// the stored array, so the store ends up holding the same empty array.
					if (array.size() == 0) {
						getView().showEmptyView();
						CollectionStore.getInstance().replaceJsonArray(new JSONArray());
					}

					getView().renderFirstPage(array);

					CollectionStore.getInstance().replaceJsonArray(array);
					CollectionStore.getInstance().setExtras(pageInfo);

					// getBooleanValue returns false for a missing key, so an absent hasNextPage
					// also shows the end state.
					if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
						getView().showLoadMoreEnd(true);
					} else {
						getView().showLoadMoreEnd(false);
					}
				} catch (Exception e) {
					// Parse failures, such as a response without a data array making size() throw,
					// show the full-page error view.
					getView().showErrorView();
					e.printStackTrace();
				}
			}
			@Override
			public void onRequestFailure(BaseMtopRequest request, String returnData, boolean isCache) {
				if (getView() == null) {
					return;
				}
				getView().showErrorView();
			}
		}, "postCollection");
		request.sendWithFlag(paramMap, false);

	}

	public void loadNextPage(String tagId) {
		if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
			// Every field of the page object is copied into the parameters, and collectType and
			// tagId are then written over them, so whatever the server put there goes back with
			// the next request.
			HashMap<String,String> paramMap = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
			paramMap.put("collectType", "content");
			paramMap.put("tagId", tagId);
			request = new MtopRequester("2019051404", new MtopRequestCallback() {
				@Override
				public void onRequestSuccess(BaseMtopRequest request, String returnData, boolean isCache) {
					JSONObject json;
					if (getView() == null) {
						return;
					}
					try {
						json = JSONObject.parseObject(returnData);
						pageInfo = json.getJSONObject("page");

						JSONArray array = json.getJSONArray("data");
						getView().renderNextPage(array);

						// Next pages are appended to the store, whereas the first page replaces
						// it.
						CollectionStore.getInstance().addJsonArray(array);
						CollectionStore.getInstance().setExtras(pageInfo);

						if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
							getView().showLoadMoreEnd(true);
						} else {
							getView().showLoadMoreEnd(false);
						}
					} catch (Exception e) {
						getView().showErrorView();
						e.printStackTrace();
					}
				}

				@Override
				public void onRequestFailure(BaseMtopRequest request, String returnData, boolean isCache) {
					if (getView() == null) {
						return;
					}
					// A failed next page shows only the load-more error, not the full error view.
					getView().showLoadMoreError();
				}
			}, "postCollection");
			request.sendWithFlag(paramMap, false);
		}
	}
}
