/*
 * Shows picked photos in one horizontally scrolling row, each with a cancel button, over which a
 * centered loading animation can be shown, and uploads each photo as it is added. addImages
 * appends to mSelectImgs, runs checkIfNeedUpload on every entry not already UPLOADING, then
 * redraws. checkIfNeedUpload fills missing dimensions, marks the item UPLOADING and passes a JSON
 * path list to j.b().a, whose callbacks move the item to FAILED or COMPLETE and store its URL. The
 * same PostPicInfo objects are held by the list, the adapter's holders and those callbacks, so
 * state changes land on the objects the view shows.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.m;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.tao.Globals;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectedPicList extends FrameLayout {

    /**
     * Tool-generated field
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 准备中
     */
    public static final int READY = 0;
    /**
     * 上传中
     */
    public static final int UPLOADING = 1;
    /**
     * 上传完毕
     */
    public static final int COMPLETE = 2;
    /**
     * 上传失败
     */
    public static final int FAILED = 4;

    private RecyclerView mRecyclerView;

    private PicAdapter mAdapter;

    /**
     * Backing list for the adapter and the cancel buttons; getSelectedImgs hands out this same
     * object, so callers see and can change the live list.
     */
    private ArrayList<PostPicInfo> mSelectImgs = new ArrayList<>();

    private int mSelectMaxSize = 9;

    private HPAnimationView hpAnimationView;

    /**
     * Must be set before checkIfNeedUpload runs, since that method writes its d, e, a and f
     * fields; only the constructor taking it assigns it, and the other two constructors leave it
     * null.
     */
    public f callMethodContext;

    public interface ActionListener {
        void onPicClick();
    }

    private ActionListener mActionListener;

    public SelectedPicList(Context context, f callMethodContext) {
        super(context);
        this.callMethodContext = callMethodContext;
        init(context);
    }

    public SelectedPicList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectedPicList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Adds the RecyclerView first and the loading view second, so the FrameLayout draws the
     * loading animation on top of the photos. One span with HORIZONTAL orientation gives a single
     * row that scrolls sideways, inset 11 dp left and top and 8 dp at the bottom.
     */
    private void init(Context context) {
        mRecyclerView = new RecyclerView(context);
        //关闭item动画
        mRecyclerView.setItemAnimator(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dipToPx(context, 11.0F);
        params.topMargin = DensityUtils.dipToPx(context, 11.0F);
        params.bottomMargin = DensityUtils.dipToPx(context, 8.0F);
        addView(mRecyclerView, params);

        mAdapter = new PicAdapter();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        //设置adapter
        mRecyclerView.setAdapter(mAdapter);
        //设置layoutManager
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        //初始化背景
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        hpAnimationView = LoadingViewFactory.createLoadingView(Globals.getApplication());
        hpAnimationView.loop(true);
        FrameLayout.LayoutParams loadingLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLP.gravity = Gravity.CENTER;
        addView(hpAnimationView, loadingLP);
        // Hidden until showLoading is called; loop(true) above keeps it repeating while it is
        // shown.
        hpAnimationView.setVisibility(GONE);
    }

    public void showLoading() {
        hpAnimationView.setVisibility(VISIBLE);
        hpAnimationView.playAnimation();
    }

    public void hideLoading() {
        hpAnimationView.setVisibility(GONE);
        hpAnimationView.cancelAnimation();
    }

    /**
     * Skips null items and items already COMPLETE, so READY and FAILED items are sent again, which
     * is how addImages retries earlier failures. Each call sends one path, as
     * {"photoPaths":[path]}.
     */
    public void checkIfNeedUpload(final PostPicInfo picInfo) {
        if (picInfo == null) {
            return;
        }
        if (picInfo.getState() == COMPLETE) {
            return;
        }
        // Reads only the image header: with inJustDecodeBounds no pixels are loaded, yet outWidth
        // and outHeight are filled, so a 3000 by 4000 photo sets width 3000 and height 4000.
        if (picInfo.getWidth() <= 0 || picInfo.getHeight() <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(picInfo.getPicPath(), options);
                picInfo.setWidth(options.outWidth);
                picInfo.setHeight(options.outHeight);
            } catch (Throwable e) {
                // 忽略解码异常
            }
        }
        m jsContext = new m(getContext(), null);
        callMethodContext.d = "ihome";
        callMethodContext.e = "uploadPhotos";
        WeakReference<IWVWebView> webViewReference = new WeakReference<IWVWebView>(new WVUCWebView(getContext().getApplicationContext()));
        callMethodContext.a = webViewReference.get();
        List<String> paths = new ArrayList<>();
        paths.add(picInfo.getPicPath());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("photoPaths", paths);
        callMethodContext.f = jsonObject.toJSONString();
        // Marked before the call so that a later addImages skips this item while the request is
        // pending; the callbacks below then set FAILED or COMPLETE.
        picInfo.setState(UPLOADING);
        j.b().a(jsContext, callMethodContext,
                new IJsApiFailedCallBack() {
                    @Override
                    public void fail(String s) {
                        String msg = "fail:" + s;

                        picInfo.setState(FAILED);
                    }
                },
                new android.taobao.windvane.jsbridge.a_2() {

                    @Override
                    public void succeed(String s) {
                        String msg = "success: " + s;
                        JSONArray paths = new JSONArray();
                        // A reply such as {"results":["u1"]} yields a one-element array, while a
                        // parse error leaves the empty array created above, which leads to FAILED
                        // below.
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            paths = JSONArray.parseArray(jsonObject.getString("results"));
                        } catch (Exception jsonException) {
                            jsonException.printStackTrace();
                        }
                        if (paths == null || paths.isEmpty()) {
                            picInfo.setState(FAILED);
                            return;
                        }
                        // Only the first result is kept, cast to String: for {"results":["u1"]}
                        // the URL becomes "u1".
                        picInfo.setState(COMPLETE);
                        picInfo.setUrl((String) paths.get(0));
                    }

                    @Override
                    public void a(String s) {
                        String msg = "successAndKeepAlive: " + s;
                    }
                });
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<PostPicInfo> getSelectedImgs() {
        return mSelectImgs;
    }

    /**
     * Null input is ignored. Every item in the list but those still uploading is checked again,
     * not only the new ones, and then the whole list is redrawn.
     */
    public void addImages(List<PostPicInfo> toAddImgs) {
        if (toAddImgs == null) {
            return;
        }
        // Undoes the INVISIBLE state that the cancel handler sets when the last photo is removed.
        setVisibility(VISIBLE);
        mSelectImgs.addAll(toAddImgs);
        for (PostPicInfo selectImg : mSelectImgs) {
            if (selectImg != null && selectImg.getState() == UPLOADING) {
                continue;
            }
            checkIfNeedUpload(selectImg);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, but leaves visibility and any pinned height as they are;
     * callbacks of pending uploads still update the removed objects.
     */
    public void removeAllImages() {
        mSelectImgs.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * Adapter over mSelectImgs: the item count is its size, and every item uses the same photo
     * cell layout.
     */
    public class PicAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPicViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof PicViewHolder)) {
                return;
            }
            PicViewHolder picHolder = (PicViewHolder) holder;
            // Guards against a stale position after the list shrank; the holder keeps the bound
            // PostPicInfo so its cancel button removes that object rather than a position.
            if (position < mSelectImgs.size()) {
                picHolder.bindCancelButton();
                picHolder.picInfo = mSelectImgs.get(position);

                // Loads the local file path into the image view; the uploaded URL is not used for
                // display.
                picHolder.imageView.setImageUrl(picHolder.picInfo.getPicPath());
                picHolder.bindImageClick(position);
            }
        }

        public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cmt_comment_publish_photo_item, null);
            PicViewHolder viewHolder = new PicViewHolder(inflate);
            viewHolder.cancelView = inflate.findViewById(R.id.cancel);
            viewHolder.imageView = (TUrlImageView) inflate.findViewById(R.id.img_src);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return mSelectImgs.size();
        }


        /**
         * One photo cell, whose picInfo is reassigned on each bind, so the click handlers act on
         * the item currently shown.
         */
        public class PicViewHolder extends RecyclerView.ViewHolder {

            public PostPicInfo picInfo;

            public View cancelView;

            public TUrlImageView imageView;

            public PicViewHolder(View itemView) {
                super(itemView);
            }

            public void bindCancelButton() {
                if (cancelView == null) {
                    return;
                }
                cancelView.setVisibility(View.VISIBLE);
                cancelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picInfo == null) {
                            return;
                        }
                        // The index is taken before removal so notifyItemRemoved gets the old
                        // position: with [A, B, C], cancelling B gives index 1 and leaves [A, C].
                        // It is -1 when the item is already gone, for example after
                        // removeAllImages, and then no notification is sent.
                        int index = mSelectImgs.indexOf(picInfo);
                        //图片列表移除
                        mSelectImgs.remove(picInfo);
                        //当没有数据后
                        if (mSelectImgs.size() == 0) {
                            //将view设置为隐藏，并固定当前高度
                            setVisibility(View.INVISIBLE);
                            // Pins the layout height to the current height so that re-measuring
                            // the empty wrap_content list cannot shrink the hidden strip.
                            int height = getHeight();
                            android.view.ViewGroup.LayoutParams newParams = getLayoutParams();
                            newParams.height = height;
                            setLayoutParams(newParams);
                        }
                        if (index >= 0) {
                            //刷新内部的数据
                            mAdapter.notifyItemRemoved(index);
                        }
                        if (mActionListener != null) {
                        }
                    }
                });
            }

            /**
             * The click only calls onPicClick; neither the index nor the photo is passed on.
             */
            public void bindImageClick(final int index) {
                if (imageView == null) {
                    return;
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.onPicClick();
                        }
                    }
                });
            }
        }
    }
}
