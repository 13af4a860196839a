/*
 * Renders the "load more" footer of a video feed. createView inflates the footer layout and keeps
 * its text and progress views in a holder set as the view's tag. bindView reads that holder back
 * and picks a state from the model's status field. Status 1 shows the text. Any other value shows
 * the spinner and asks the host to refresh, so binding the footer in that state is what starts the
 * next load.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * 加载更多components中用来判断加载更多并执行加载更多动作的cellRenderer.
 */
public class CellVideoMoreCell implements NativeCellRenderer {
	/**
	 * Optional host; when null, binding still switches the views but requests nothing.
	 */
	private DismissHost feedAdapter;

	public CellVideoMoreCell(DismissHost feedAdapter) {
		this.feedAdapter = feedAdapter;
	}

	@Override
	public View createView(Context mContext, ViewGroup mLayout, ComponentInfo3 component) {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.cell_video_ugc_feed_more, null);
		MoreViewHolder holder = new MoreViewHolder();
		holder.moreText = (TextView) mView.findViewById(R.id.cell_video_ugc_more);
		holder.loadingBar = (ProgressBar) mView.findViewById(R.id.cell_video_ugc_loading);
		mView.setTag(holder);
		return mView;
	}

	@Override
	public void unbindView(JSONObject model, View view, BaseCell cell) {

	}

	@Override
	public boolean bindView(JSONObject model, View mView, NativeRenderService.NativeClickListener l, BaseCell cell) {
		// The holder is present only on views built by createView; any other view is left
		// untouched.
		MoreViewHolder holder = (MoreViewHolder) mView.getTag();
		if (holder != null) {
			int type = model.getIntValue("status");
			//根据status切换文字以及加载状态
			if (type == 1) {
				holder.moreText.setVisibility(View.VISIBLE);
				holder.loadingBar.setVisibility(View.GONE);
			} else {
				holder.moreText.setVisibility(View.GONE);
				holder.loadingBar.setVisibility(View.VISIBLE);
				if (feedAdapter != null) {
					feedAdapter.refresh();
				}
			}
		}
		return false;
	}

	public static class MoreViewHolder {
		public ProgressBar loadingBar;
		public TextView moreText;
	}
}
