/*
 * Shows the goods recommended for a scanned barcode as a list, inside a popup-style screen that
 * opens and closes with its own animations. onCreate builds the layout, reads the barcode from the
 * launching intent's URI and sends a remote query. The listener stores the returned list in mItems
 * and calls bindData, which either attaches a RecommendAdapter that reads mItems or shows a
 * no-data panel. The list's touch listener records where each gesture starts and ends, and
 * onScroll uses those values to hide or show a transparent band when the list reaches either end.
 * Tapping a row opens the barcode flow again for that row's barcode, and the close view finishes
 * the screen.
 */
package com.taobao.taobao.scancode.barcode.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendGoodsItem;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryRequest;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryResponse;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryResponseData;
import com.taobao.taobao.scancode.barcode.util.BarcodeUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.PageTracker2;

public class RecommendActivity extends CustomBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
  /**
   * Every method in this class and its inner classes first reads its own class's $ipChange. When
   * that field is null, or not an IpChange, the local body runs. Otherwise the call is passed to
   * ipc$dispatch with a signature string and the arguments boxed in an Object array, and the local
   * body is skipped.
   */
  public static transient volatile IpChange $ipChange;

    private ListView mListView;
    private View mListViewHeader;
    private View mListViewFooter;
    //背景透明界面控件
    private View mTransparentLayout;
    //没有数据的情况
    private FrameLayout mNoDataFL;
    private View mProgress;
    //巴枪码
    private String mBarcode;

    /**
     * mY1 and mY2 hold the Y of the last ACTION_DOWN and ACTION_UP seen on the list, in the list's
     * own coordinates. onScroll reads their difference to tell which way the last gesture went.
     */
    private float mY1;
    private float mY2;

    /**
     * Built only by bindData when the response has at least one item, so it stays null until then.
     * onItemClick reads it through getItem.
     */
    private RecommendAdapter mAdapter;

    /**
     * Set from the server response in onSuccess. The adapter's constructor and onScroll also read
     * it, so it must be assigned before bindData runs.
     */
    private List<RecommendGoodsItem> mItems;

    /**
     * The order matters here. initUI runs first so that mProgress and mListView exist before the
     * listener can fire. parseBundle then runs before getRecommendList and the tracking call, so
     * both of them see the barcode.
     */
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            initUI();
            parseBundle();
            //设置跳转的显示动画
            overridePendingTransition(R.anim.scancode_barcode_recommend_popup, 0);
            getRecommendList();
            PageTracker2.getInstance().track("Recommend_UI", "barcode", mBarcode);
        } else {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    /**
     * The barcode is the "barcode" query parameter of the intent's data URI, so a URI ending in
     * "?barcode=123" gives "123". If there is no data URI or no such parameter, mBarcode stays
     * null and the request is still sent with it.
     */
    private void parseBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getIntent() != null && getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                mBarcode = uri.getQueryParameter("barcode");
            }
        } else {
            ipChange.ipc$dispatch("parseBundle.()V", new Object[]{this});
        }
    }

    private void initUI() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            setContentView(R.layout.barcode_rcmd_goods);

            mListViewHeader = findViewById(R.id.listview_header);
            mListViewFooter = findViewById(R.id.listview_footer);
            // The result is cast to LinearLayout, so this id must point to a LinearLayout in
            // barcode_rcmd_goods.
            mTransparentLayout = (LinearLayout) findViewById(R.id.ll_transparent_layout);
            //没有数据布局
            mNoDataFL = (FrameLayout) findViewById(R.id.fl_no_data);

            //progress提示
            mProgress = findViewById(R.id.progressLayout);

            mListView = (ListView) findViewById(R.id.recommended_goods);
            mListView.setOnItemClickListener(this);
            mListView.setOnScrollListener(this);
            // Besides the click and scroll callbacks on the activity, the list gets a touch
            // listener that records gesture Y values for onScroll.
            mListView.setOnTouchListener(new RecommendListTouchListener());
            View issueView = findViewById(R.id.goods_recommend_close);
            // Calling overridePendingTransition right after finish() picks the popdown animation
            // for the exit.
            issueView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        finish();
                        //设置跳转的显示动画
                        overridePendingTransition(0, R.anim.scancode_barcode_recommend_popdown);
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("initUI.()V", new Object[]{this});
        }
    }

    /**
     * A null or empty list hides the progress view and shows the no-data panel. Otherwise a new
     * adapter is attached and the header is shown. The adapter takes its rows from mItems, not
     * from the items parameter, so the caller must set mItems first, as onSuccess does.
     */
    private void bindData(List<RecommendGoodsItem> items) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (items == null || items.size() <= 0) {
                mProgress.setVisibility(View.GONE);
                createNoDataView();
            } else {

                mAdapter = new RecommendAdapter(getActivity());
                if (mListView != null) {
                    mListView.setAdapter(mAdapter);
                }

                if (mListViewHeader != null) {
                    mListViewHeader.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ipChange.ipc$dispatch("bindData.(Ljava/util/List;)V", new Object[]{this, items});
        }
    }

    /**
     * Shows the no-data frame on a light gray background, keeps the header visible and hides the
     * list and the footer. It then inflates barcode_rcmd_no_data and adds it as a child of the
     * frame.
     */
    private void createNoDataView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mNoDataFL.setVisibility(View.VISIBLE);
            mNoDataFL.setBackgroundColor(getResources().getColor(R.color.lightgray));
            mListViewHeader.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mListViewFooter.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.barcode_rcmd_no_data, null);
            mNoDataFL.addView(view);
        } else {
            ipChange.ipc$dispatch("createNoDataView.()V", new Object[]{this});
        }
    }

    /**
     * Runs the base class's handling, then shows the progress view. Both the success path and the
     * error path hide it again.
     */
    public void onLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onLoaded();
            mProgress.setVisibility(View.VISIBLE);
        } else {
            ipChange.ipc$dispatch("onLoaded.()V", new Object[]{this});
        }
    }

    /**
     * Builds a query holding mBarcode and wraps it with the application context and the TTID from
     * TaoHelper. It then registers a getRecommendListListener and starts the request. The response
     * body is parsed as RecommendQueryResponse and delivered to that listener.
     */
    private void getRecommendList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RecommendQueryRequest request = new RecommendQueryRequest();
            request.barcode = mBarcode;
            RemoteBusiness mRemoteBusiness = RemoteBusiness.build(getApplicationContext(), request, TaoHelper.getTTID());
            mRemoteBusiness.registeListener(new getRecommendListListener());
            mRemoteBusiness.startRequest(RecommendQueryResponse.class);
        } else {
            ipChange.ipc$dispatch("getRecommendList.()V", new Object[]{this});
        }
    }

    /**
     * The clicked position is used directly as the index into the adapter's data. The item's
     * barcode is passed to BarcodeUtils.openBarcode together with 1 and false.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RecommendGoodsItem item = mAdapter.getItem(position);
            BarcodeUtils.openBarcode(getApplicationContext(), item.barcode, 1, false);
        } else {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
        }
    }

    /**
     * For the list, this records the press Y and the release Y, then passes the event to the
     * list's own onTouchEvent and returns its result so scrolling keeps working. For a view with
     * the close id it finishes with the popdown animation. For any other view it returns false.
     */
    public class RecommendListTouchListener implements ListView.OnTouchListener {
      public static transient volatile IpChange $ipChange;

        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                int id = v.getId();
                if (id == R.id.recommended_goods) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mY1 = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            mY2 = event.getY();
                            break;
                        default:
                            break;
                    }

                    return mListView.onTouchEvent(event);
                } else if (id == R.id.goods_recommend_close) {
                    finish();//关闭
                    //设置跳转的显示动画
                    overridePendingTransition(0, R.anim.scancode_barcode_recommend_popdown);
                }
                return false;
            } else {
                return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
            }
        }
    }

    /**
     * Detaches the adapter before dropping the list reference. mItems is cleared and set to null
     * only when it is non-empty; an empty list is left as it is.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (mListView != null) {
                mListView.setAdapter(null);
                mListView = null;
            }

            if (mItems != null && mItems.size() > 0) {
                mItems.clear();
                mItems = null;
            }

            if (mAdapter != null) {
                mAdapter = null;
            }

            if (mListViewHeader != null) {
                mListViewHeader = null;
            }
            super.onDestroy();
        } else {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    /**
     * Serves mData to the list. In the constructor, if mItems is set, mData becomes that same list
     * object; otherwise mData is an empty list and the list shows no rows.
     */
    public class RecommendAdapter extends BaseAdapter {
      public static transient volatile IpChange $ipChange;

        private LayoutInflater mInflater;
        private List<RecommendGoodsItem> mData = new ArrayList<RecommendGoodsItem>();

        public RecommendAdapter(Context context) {
            // show the loaded recommendation list
            if (mItems != null) {
                mData = mItems;
            }
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return mData.size();
            } else {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
        }

        public RecommendGoodsItem getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return mData.get(position);
            } else {
                return (RecommendGoodsItem) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/taobao/scancode/barcode/object/recommend/RecommendGoodsItem;", new Object[]{this, new Integer(position)});
            }
        }

        /**
         * The id of a row is simply its position.
         */
        public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return position;
            } else {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
            }
        }

        /**
         * Uses the holder pattern. A new row inflates barcode_rcmd_goods_item and stores its four
         * child views in the row's tag, and a recycled row takes them back from the tag instead of
         * looking them up again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.barcode_rcmd_goods_item, null);
                    holder = new ViewHolder();
                    holder.pic = (ImageView) convertView.findViewById(R.id.goods_pic);
                    holder.desc = (TextView) convertView.findViewById(R.id.goods_desc);
                    holder.price = (TextView) convertView.findViewById(R.id.goods_price);
                    holder.rating = (RatingBar) convertView.findViewById(R.id.item_ratingbar);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                RecommendGoodsItem item = getItem(position);

                // An empty title is set to "" so that a recycled row does not keep an old item's
                // text.
                if (TextUtils.isEmpty(item.title)) {
                    holder.desc.setText("");
                } else {
                    holder.desc.setText(item.title);
                }

                // The placeholder image is set only when pic is empty; when pic has a value, this
                // method leaves the image view unchanged.
                if (TextUtils.isEmpty(item.pic)) {
                    //默认显示
                    holder.pic.setImageResource(R.drawable.barcode_default_pic);
                }

                // How the price text is chosen: if both bounds are empty it stays "" and the view
                // is hidden. With only priceMax = "10" it is "￥10", and with only priceMin = "5"
                // it is "￥5". When both are present it is "￥5 ~ ￥10", and it stays a range even if
                // the two values are equal.
                String price = "";
                if (!TextUtils.isEmpty(item.priceMin) || !TextUtils.isEmpty(item.priceMax)) {
                    if (TextUtils.isEmpty(item.priceMin) && !TextUtils.isEmpty(item.priceMax)) {
                        price = "￥" + item.priceMax;
                    } else if (TextUtils.isEmpty(item.priceMax) && !TextUtils.isEmpty(item.priceMin)) {
                        price = "￥" + item.priceMin;
                    } else {
                        price = "￥" + item.priceMin + " ~ " + "￥" + item.priceMax;
                    }
                }

                // Visibility is set in both branches because rows are recycled and may come back
                // hidden.
                if (TextUtils.isEmpty(price)) {
                    holder.price.setVisibility(View.GONE);
                } else {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText(price);
                    holder.price.setTextColor(getResources().getColor(R.color.barcode_spu_price));
                }

                //设置score评价
                if (item.score != null && item.score.intValue() != 0) {
                    float rating = BarcodeUtils.scoreToRating(item.score);
                    holder.rating.setVisibility(View.VISIBLE);
                    holder.rating.setRating(rating);
                } else {
                    holder.rating.setVisibility(View.INVISIBLE);
                }
                return convertView;
            } else {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
            }
        }

    }

    /**
     * Holds the four child views of one row. getView stores it as the row's tag so recycled rows
     * can reuse the lookups.
     */
    public static class ViewHolder {
      public static transient volatile IpChange $ipChange;

        public ImageView pic;
        public TextView desc;
        public TextView price;
        public RatingBar rating;
    }

    /**
     * Receives the result of the recommendation query started by getRecommendList. It updates the
     * progress view, mItems and the list through bindData.
     */
    public class getRecommendListListener implements IRemoteBaseListener {
      public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(int requestType, MtopResponse arg1, BaseOutDo baseOutDo, Object arg3) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                mProgress.setVisibility(View.GONE);
                if (baseOutDo == null) {
                    return;
                }
                RecommendQueryResponse mtopBaseData = (RecommendQueryResponse) baseOutDo;
                RecommendQueryResponseData data = mtopBaseData.getData();
                if (data == null) {
                    return;
                }
                if (mListView == null) {
                    return;
                }
                mItems = data.getList();
                bindData(mItems);
            } else {
                ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), arg1, baseOutDo, arg3});
            }
        }

        @Override
        public void onError(int requestType, MtopResponse arg1, Object arg2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Shows a long toast and hides the progress view. Neither bindData nor the no-data
                // panel is called on this path.
                Toast.makeText(getApplicationContext(), "服务器在偷懒，请稍后再试。", Toast.LENGTH_LONG).show();
                mProgress.setVisibility(View.GONE);
            } else {
                ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), arg1, arg2});
            }
        }

        @Override
        public void onSystemError(int arg0, MtopResponse arg1, Object arg2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                onError(arg0, arg1, arg2);
            } else {
                ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(arg0), arg1, arg2});
            }
        }
    }

    /**
     * If mY2 - mY1 is negative, the finger was released above where it went down, for example down
     * at 400 and up at 150 gives -250. If that happens while the last visible row is the last item
     * of mItems, the transparent band is hidden. A positive difference while the first row is at
     * the top shows it again. mY2 changes only on ACTION_UP, so during a drag the values come from
     * the previous completed gesture.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int currentLastPosition = view.getLastVisiblePosition();
            int firstVisiblePosition = view.getFirstVisiblePosition();
            if ((mY2 - mY1) < 0.0f && currentLastPosition == (mItems.size() - 1)) {
                mTransparentLayout.setVisibility(View.GONE);
            } else if ((mY2 - mY1) > 0.0f && firstVisiblePosition == 0) {
                mTransparentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ipChange.ipc$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", new Object[]{this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)});
        }
    }

    /**
     * Has no local behaviour; a change of scroll state only reaches ipc$dispatch when $ipChange is
     * set.
     */
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", new Object[]{this, arg0, new Integer(arg1)});
        }
    }

}
