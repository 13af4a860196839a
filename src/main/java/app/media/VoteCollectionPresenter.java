/*
 * Pages through collected votes for an attached view, and removes votes through the collection
 * service. setVoteParams stores the request id and API name, then shows the empty view when either
 * is null or empty, or starts the first page otherwise. loadNextPage reuses the page object kept
 * from the previous response as its parameters. Results go only to the view, and request failures
 * are also reported to StatTracker2.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.android.community.collection.service.CollectionOperations;
import com.taobao.android.community.collection.service.CollectionUtils;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;
import java.util.List;

public class VoteCollectionPresenter extends BasePublishController<VoteCollectionPresenter.VoteCollectionView> {

	public interface VoteCollectionView extends DataHandler {
		void renderFirstPage(JSONArray votes);

		void renderNextPage(JSONArray votes);

		void showEmptyView();

		void showErrorView();

		void hideErrorView();

		void showLoadMoreError();

		void showLoadMoreEnd(boolean gone);
	}

	/**
	 * Page object of the latest successful response, and the source of the next page's parameters.
	 */
	private JSONObject pageInfo;
	private String voteId;
	private String apiName;

	public void setVoteParams(String voteId, String apiName) {
		this.voteId = voteId;
		this.apiName = apiName;
		// When either value is empty no request is sent, and the empty view is shown only if a
		// view is attached.
		if(TextUtils.isEmpty(this.voteId) || TextUtils.isEmpty(this.apiName)){
			if(getView() != null){
				getView().showEmptyView();
			}
		}else{
			requestFirstPage();
		}
	}

	public void requestFirstPage() {
		HashMap<String,String> paramMap = new HashMap<>();
		paramMap.put("collectType", "vote");
		// voteId fills the requester's first argument and apiName its last, the positions the tag
		// presenter fills with a fixed id and its own API name.
		new MtopRequester(voteId, new MtopRequestCallback() {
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

					// An empty first page returns right after the empty view, so neither
					// renderFirstPage nor the load-more footer is updated.
					if (array.size() == 0) {
						getView().showEmptyView();
						return;
					}

					getView().renderFirstPage(array);

					// A missing page object, or a false or absent hasNextPage, shows the end state
					// through showLoadMoreEnd(true).
					if(pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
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
				if (getView() != null) {
					getView().showErrorView();
				}
				// The failure is tracked even when no view is attached, and the raw returnData
				// goes into the message.
				StatTracker2.trackEvent(StatTracker2.COLLECTION_VOTE_CANCEL, StatTracker2.MTOP_GET_ERROR, "get firstpage vote data error:" + returnData);
			}
		}, apiName).sendWithFlag(paramMap, false);
	}

	public void loadNextPage() {
		// Runs only when the last response reported another page; otherwise the call does nothing.
		if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
			// The whole page object becomes the parameter map, and collectType is then set to vote
			// over it.
			HashMap<String,String> paramMap = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
			paramMap.put("collectType", "vote");
			new MtopRequester(voteId, new MtopRequestCallback() {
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
					if (getView() != null) {
						getView().showLoadMoreError();
					}
					// The message also carries the parameters that the failed request sent, taken
					// from its paramMap.
					StatTracker2.trackEvent(StatTracker2.COLLECTION_VOTE_CANCEL, StatTracker2.MTOP_GET_ERROR, "get nextpage vote data error:" + returnData + ", requestParams:" + request.paramMap);
				}
			}, apiName).sendWithFlag(paramMap, false);
		}
	}

	@Override
	public void destroy() {
		// Only defers to the base class; no request is cancelled here, so late callbacks depend on
		// the getView() null checks.
		super.destroy();
	}

	/**
	 * Sends one removal for all given ids, joined with commas, under the type vote; the outcome is
	 * only logged and tracked, and the view is not refreshed.
	 */
	public void removeVotes(List<String> votes) {
		CollectionOperations collectionOperations = CollectionService.getInstance();
		ResultCallback2<ApiResponse2> callback = new ResultCallback2<ApiResponse2>() {
			@Override
			public void onSuccess(ApiResponse2 apiResponse) {
				// The raw ApiResponse2 is cast to its CollectionData form before handling.
				handleSuccess((ApiResponse2<CollectionData>) apiResponse);
			}

			@Override
			public void onError(ApiResponse2 response) {
				handleError((ApiResponse2<CollectionData>) response);
			}

			public void handleSuccess(ApiResponse2<CollectionData> response) {
				StatTracker2.logEvent(StatTracker2.FRAGMENT_VOTE, "removevote mtop onSuccess, mtopResponse:" + response.mtopResponse.getDataJsonObject(), true, "Page_iHomeAPP_Favorite_Vote");
			}

			public void handleError(ApiResponse2<CollectionData> response) {
				// Errors are logged and also tracked, while a success is only logged.
				StatTracker2.logEvent(StatTracker2.FRAGMENT_VOTE, "removevote mtop onError, mtopResponse:" + response.mtopResponse.toString(), true, "Page_iHomeAPP_Favorite_Vote");
				StatTracker2.trackEvent(StatTracker2.COLLECTION_VOTE_CANCEL, StatTracker2.MTOP_UPDATE_ERROR, "removevote mtop onError, mtopResponse:" + response.mtopResponse.toString());
			}
		};
		collectionOperations.removeCollection("vote", CollectionUtils.joinWithComma(votes), null, (ResultCallback2) callback);

	}
}
