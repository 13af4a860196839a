/*
 * Lets the user pick stickers from server-supplied categories and place them as movable views over
 * a container, up to a configured maximum. onAttach must run first to keep the activity and read
 * the config; onCreateView then optionally sends the watermark request and wires the views.
 * onSuccess groups the marks by category, builds one tappable icon per category and shows the
 * first category in a horizontal list. Tapping a mark either clears every placed sticker or loads
 * its bitmap and adds a SinglePointTouchView. mAddedStickers, mPendingStickerCount and the
 * container's children hold the shared state read by getAddedStickerIds and getStickerEntities.
 */
package com.taobao.interact.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.interact.entity.WaterMark;
import com.taobao.interact.entity.WaterMarkEntity;
import com.taobao.interact.entity.WatermarkCategoryInfo;
import com.taobao.interact.entity.WatermarkCategoryList;
import com.taobao.interact.mtop.WaterMarkResponse;
import com.taobao.interact.publish.adapter.OnItemClickListener;
import com.taobao.interact.publish.adapter.StickerAdapter;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.interact.publish.ui.SinglePointTouchView;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.ImageLoadEvent;
import tb.ImageLoadListener;
import tb.ImageLoadSuccessEvent;
import tb.ImageLoader;
import tb.IntentHelper;
import tb.LogUtils;
import tb.PublishEnvironment;

/**
 * Receives taps from the sticker RecyclerView and the callbacks of the watermark request.
 */
public class StickerController extends BaseController2 implements OnItemClickListener, IRemoteBaseListener {
    /**
     * When non-null, methods that check it forward to it instead of running their body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 贴纸种类，用于获取此类别下的子贴纸
     */
    private LinearLayout mCategoryLinearLayout;

    /**
     * 某一类别下的贴纸布局
     */
    private RecyclerView mRecyclerView;

    /**
     * 直接最大添加贴纸数量
     */
    public int mMaxStickerCount;

    /**
     * 贴纸栏的root view
     */
    private ViewGroup mStickerLayout;

    /**
     * Set in onAttach and used for the request, sizing, toasts and new sticker views.
     */
    private Activity mActivity;

    /**
     * 当前在贴纸容器中的贴纸列表
     */
    private List<WaterMark> mAddedStickers = new ArrayList<>();

    /**
     * 从服务器获取到所有贴纸列表
     */
    private SparseArray<List<WaterMark>> mWaterMarkGroup = new SparseArray<>();

    /**
     * Captured in onCreateView; addCategoryView inflates with it, so categories can only be built
     * after that.
     */
    private LayoutInflater mInflater;

    private StickerAdapter mStickerAdapter;

    /**
     * 当前展示在recycler中的水印列表
     */
    private List<WaterMark> mCurWaterMarks;

    /**
     * 添加贴纸的布局
     */
    private FrameLayout mStickerContainer;

    /**
     * 没水印的贴纸ID
     */
    public static final long NONE_WATER_MARK_ID = Long.MAX_VALUE;

    /**
     * A no-argument Handler binds to the creating thread's Looper; image callbacks post here so
     * view changes run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * 正在加载、尚未添加到容器的贴纸数量
     */
    private int mPendingStickerCount;


    /**
     * 从发布流程配置中获取配置信息
     */
    private PublishConfig mConfig;

    /**
     * Must precede onCreateView, which reads mConfig without a null check.
     */
    public void onAttach(android.app.Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this,activity});
            return;
        }
        mActivity = activity;

        mConfig = PublishEnvironment.getInstance().getConfig();
        mMaxStickerCount = mConfig.getMaxStickerCount();
    }

    @Override
    public void onCreateView(View rootView, LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreateView.(Landroid/view/View;Landroid/view/LayoutInflater;)V", new Object[]{this,rootView,inflater});
            return;
        }
        // The superclass sees the root view before this controller looks up its children.
        super.onCreateView(rootView, inflater);
        mInflater = inflater;

        // When the config turns this off, no categories appear and mCurWaterMarks stays null.
        if (mConfig.isRequestSticker()){
            //初次访问， 获取水印信息
            com.taobao.interact.mtop.MtopRequestBuilder.with(mActivity)
                    .api("mtop.big.watermark.validWaterMarks", "2.0")
                    .setNeedEcode(true)
                    .setNeedSession(true)
                    .listener(this)
                    .request(WaterMarkResponse.class);
        }

        // These ids must exist in rootView; the later code uses the views without null checks.
        mCategoryLinearLayout = (LinearLayout) rootView.findViewById(R.id.StickerCategoryContainer);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.StickerRecyclerView);
        mStickerLayout = (ViewGroup) rootView.findViewById(R.id.sticker_layout);
        mStickerContainer = (FrameLayout) rootView.findViewById(R.id.stickerContainer);

        // 设置适配器
        mStickerAdapter = new StickerAdapter(mActivity);
        mRecyclerView.setAdapter(mStickerAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // Horizontal, so the sticker thumbnails scroll sideways under the category row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mStickerAdapter.setOnItemClickListener(this);

        // A tap on empty container space leaves every placed sticker not editable.
        mStickerContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,v});
                    return;
                }
                setStickerEditable(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this,new Integer(i),mtopResponse,o});
            return;
        }
        // Only logs; the category row and list stay empty.
        LogUtils.log("onError = " + mtopResponse);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this,new Integer(i),mtopResponse,baseOutDo,o});
            return;
        }
        // The request was registered with WaterMarkResponse, so the data is cast to
        // WaterMarkEntity.
        final WaterMarkEntity waterMarkEntity = (WaterMarkEntity) baseOutDo.getData();

        // 初始化贴纸类别ui
        WatermarkCategoryList waterMarkCategoryList = waterMarkEntity.getWaterMarkCategoryList();

        // 建立category和具体water mark的映射
        sortWaterMarkGroup(waterMarkEntity.getWaterMarkList().getItems());

        // 展示所有水印的类别列表
        addCategoryView(waterMarkCategoryList.getItems());

        // Grouping and category views are built before this check; with no categories nothing is
        // selected and the list stays unset.
        if (waterMarkCategoryList.getItems() == null || waterMarkCategoryList.getItems().isEmpty()) {
            return;
        }

        // 勾选第一个类别，并加载类别下的贴身列表
        setCategoryBackgroudHighlight(0);
        // The first category's marks become the list that onItemClick positions index into; it is
        // null if that category has no marks.
        mCurWaterMarks = getSubWaterMarks(((WatermarkCategoryInfo) waterMarkCategoryList.getItems().get(0)).getId());
        mStickerAdapter.setData(mCurWaterMarks);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this,new Integer(i),mtopResponse,o});
            return;
        }
        LogUtils.log("onSystemError = " + mtopResponse);
    }

    /**
     * 将本地category展示在editor layout上
     */
    private void addCategoryView(List<WatermarkCategoryInfo> categories) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addCategoryView.(Ljava/util/List;)V", new Object[]{this,categories});
            return;
        }
        // Null or empty input returns early and leaves any earlier icons in place.
        if (categories == null || categories.isEmpty()) {
            return;
        }

        // Clears old icons so a repeated success does not duplicate the row.
        if (mCategoryLinearLayout.getChildCount()>0) {
            mCategoryLinearLayout.removeAllViews();
        }

        FrameLayout.LayoutParams params;
        for (int i = 0; i< categories.size(); i++) {
            final WatermarkCategoryInfo categoryInfo = categories.get(i);
            // Inflated without a parent, so the layout params are set explicitly below.
            View parent = mInflater.inflate(R.layout.interact_publish_sticker_category_item, null, false);

            ImageView stickerCategory = (ImageView) parent.findViewById(R.id.watermarkCategoryImageView);
            String icon = categoryInfo.getIcon();
            // An empty icon URL leaves the image unset rather than starting a load.
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.load(icon, stickerCategory);
            }
            ImageView newTag = (ImageView) parent.findViewById(R.id.newImageView);
            if (categoryInfo.isLatest()) {
                newTag.setVisibility(View.VISIBLE);// 更新newtag的状态
            } else {
                newTag.setVisibility(View.GONE);
            }

            // Each icon is 75 dp wide, full row height, centered vertically.
            int width = IntentHelper.dipToPx(mActivity, 75.0F);
            params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            parent.setLayoutParams(params);

            // The loop index is copied to a final local so the click listener can capture it.
            final int index = i;
            parent.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,v});
                        return;
                    }
                    onCategoryItemClick(categoryInfo, index);
                }
            });
            mCategoryLinearLayout.addView(parent);
        }
    }

    /**
     * 处理点击category的事件
     */
    private void onCategoryItemClick(WatermarkCategoryInfo categoryInfo, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCategoryItemClick.(Lcom/taobao/interact/entity/WatermarkCategoryInfo;I)V", new Object[]{this,categoryInfo,new Integer(index)});
            return;
        }
        // 更新watermark的adapter
        mCurWaterMarks = getSubWaterMarks(categoryInfo.getId());
        // mCurWaterMarks and the adapter data are swapped together so later item taps resolve
        // against the tapped category.
        mStickerAdapter.setData(mCurWaterMarks);
        setCategoryBackgroudHighlight(index);
    }

    /**
     * 遍历类别视图，目前不修改背景
     */
    private void setCategoryBackgroudHighlight(int checkedIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCategoryBackgroudHighlight.(I)V", new Object[]{this,new Integer(checkedIndex)});
            return;
        }
        final int count = mCategoryLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            mCategoryLinearLayout.getChildAt(i);
        }
    }

    /**
     * 整理服务器配置的水印
     */
    private void sortWaterMarkGroup(List<WaterMark> marks) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sortWaterMarkGroup.(Ljava/util/List;)V", new Object[]{this,marks});
            return;
        }
        // Null or empty input leaves the existing groups unchanged.
        if (marks == null || marks.isEmpty()) {
            return;
        }

        // Example: marks A and B in category 5 and C in category 7 give 5 → [none, A, B] and 7 →
        // [none, C], so position 0 of each list is the no-watermark entry. Groups are not cleared
        // here, so a second call appends to the existing lists.
        for (WaterMark waterMark : marks) {
            int categoryId = waterMark.getCategoryId();
            List<WaterMark> waterMarks = mWaterMarkGroup.get(categoryId);
            // A missing or empty list is replaced by a new one that begins with the no-watermark
            // entry.
            if (waterMarks == null || waterMarks.isEmpty()) {
                // 添加默认的没有水印的选项
                waterMarks = new ArrayList<>();
                WaterMark noWaterMark = genrateNoWaterMarkEntity(categoryId);
                waterMarks.add(noWaterMark);
                waterMarks.add(waterMark);
                mWaterMarkGroup.put(categoryId, waterMarks);
            }else {
                waterMarks.add(waterMark);
            }
        }
    }

    /**
     * 创建无水印的贴纸
     */
    private WaterMark genrateNoWaterMarkEntity(int categoryId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WaterMark)ipChange.ipc$dispatch("genrateNoWaterMarkEntity.(I)Lcom/taobao/interact/entity/WaterMark;", new Object[]{this,new Integer(categoryId)});
        }
        WaterMark noWaterMark = new WaterMark();
        noWaterMark.setName("原图");
        // onItemClick recognises this entry by its id, Long.MAX_VALUE; it has no picture URL.
        noWaterMark.setId(NONE_WATER_MARK_ID);
        noWaterMark.setCategoryId(categoryId);
        return noWaterMark;
    }

    private List<WaterMark> getSubWaterMarks(int categoryId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("getSubWaterMarks.(I)Ljava/util/List;", new Object[]{this,new Integer(categoryId)});
        }
        // SparseArray returns null for a category with no marks.
        return mWaterMarkGroup.get(categoryId);
    }


    @Override
    public void onDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestory.()V", new Object[]{this});
            return;
        }
        // Clears the data lists only; views in the container and the pending count are left as
        // they are.
        mWaterMarkGroup.clear();
        mAddedStickers.clear();
        super.onDestory();
    }

    /**
     * 显示贴纸编辑布局
     */
    public void showStickerLayout(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showStickerLayout.()V", new Object[]{this});
            return;
        }
        int visibility = mStickerLayout.getVisibility();
        // Both GONE and INVISIBLE count as hidden and become VISIBLE.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mStickerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏贴纸编辑布局
     */
    public void hideStickerLayout(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideStickerLayout.()V", new Object[]{this});
            return;
        }
        // Only a VISIBLE layout is hidden; an INVISIBLE one is left alone.
        if (mStickerLayout.getVisibility()==View.VISIBLE){
            mStickerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/view/View;I)V", new Object[]{this,view,new Integer(position)});
            return;
        }

        // 判断是否能够继续添加
        final WaterMark mark = mCurWaterMarks.get(position);

        // Choosing the no-watermark entry removes every placed sticker and resets the count; a
        // load already under way still adds its sticker when it finishes.
        if (mark.getId() == NONE_WATER_MARK_ID) {
            mStickerContainer.removeAllViews();
            mAddedStickers.clear();
            mPendingStickerCount = 0;
        } else {
            // The limit counts the views already in the container and the stickers still loading.
            // For example, with mMaxStickerCount 3 and three stickers placed, a fourth is refused
            // with a toast.
            int childCount = mStickerContainer.getChildCount();
            if (childCount + mPendingStickerCount + 1 > mMaxStickerCount) {
                Toast.makeText(mActivity, String.format("最多添加%d个贴纸", mMaxStickerCount), Toast.LENGTH_SHORT).show();
                return;
            }
            // The slot is reserved before the asynchronous load, so rapid taps cannot pass the
            // limit while bitmaps are still loading.
            mPendingStickerCount++;

            ImageLoader.load(mark.getPicUrl(), new ImageLoadListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageLoadEvent event) {
                    // Every event is passed on as a success event.
                    return a((ImageLoadSuccessEvent)event);
                }

                public boolean a(ImageLoadSuccessEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (Boolean)ipChange.ipc$dispatch("a.(Ltb/dnb;)Z", new Object[]{this,event});
                    }
                    // The bitmap is read on the callback's thread; the view work is posted to
                    // mHandler.
                    final Bitmap bitmap = event.getResult().getBitmap();

                    mHandler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            // Releases the reserved slot; the guard keeps the count from going
                            // negative after a no-watermark reset.
                            if (mPendingStickerCount > 0) {
                                mPendingStickerCount--;
                            }
                            // A null bitmap is dropped inside addStickerView, so the slot is freed
                            // without a view.
                            addStickerView(bitmap, mark);
                        }
                    });
                    return true;
                }
            });
        }

    }

    /**
     * 添加贴纸view到布局
     */
    private void addStickerView(final Bitmap bitmap, final WaterMark mark){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addStickerView.(Landroid/graphics/Bitmap;Lcom/taobao/interact/entity/WaterMark;)V", new Object[]{this,bitmap,mark});
            return;
        }

        // Nothing is recorded for a failed bitmap, keeping mAddedStickers in step with the placed
        // views.
        if (bitmap == null) {
            return;
        }

        // Recorded in tap order, which getAddedStickerIds reports.
        mAddedStickers.add(mark);

        final int[] screenSize = IntentHelper.getScreenSize(mActivity);
        final int screenWidth = screenSize[0];

        // Both coordinates use half the screen width, e.g. a 1080 px wide screen places the
        // sticker at (540, 540).
        Point point = new Point(screenWidth/2, screenWidth/2);
        final SinglePointTouchView touchView = new SinglePointTouchView(mActivity);
        touchView.setImageBitmap(bitmap, point);
        touchView.setEditable(true);
        // The touch view fills the container so it can take touches across the whole area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        mStickerContainer.addView(touchView, params);


        // When this view reports a, its own editing is turned off.
        touchView.setOnRegionDetectListener(new SinglePointTouchView.OnRegionDetectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void a() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                if (touchView.getEditable()){
                    touchView.setEditable(false);
                }
            }
        });

        touchView.setOnDeleteListener(new SinglePointTouchView.OnDeleteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void a(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this,view});
                    return;
                }
                // Removes the view and one matching mark; if the same mark was added twice,
                // List.remove drops only the first equal entry.
                mStickerContainer.removeView(view);
                mAddedStickers.remove(mark);
            }
        });
    }

    public ArrayList<Long> getAddedStickerIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList)ipChange.ipc$dispatch("getAddedStickerIds.()Ljava/util/ArrayList;", new Object[]{this});
        }

        // Built from mAddedStickers, so a sticker placed twice yields its id twice; the result is
        // empty when nothing is placed.
        ArrayList ids = new ArrayList<>();
        for (WaterMark mark : mAddedStickers) {
            ids.add(mark.getId());
        }
        return ids;
    }

    /**
     * 设置所有贴纸的可编辑状态
     */
    public void setStickerEditable(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStickerEditable.(Z)V", new Object[]{this,new Boolean(flag)});
            return;
        }
        // Only SinglePointTouchView children are changed, and only those whose state differs from
        // flag.
        int childCount = mStickerContainer.getChildCount();
        for (int i =0;i < childCount; i++) {
            View child = mStickerContainer.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                SinglePointTouchView touchView = (SinglePointTouchView) child;
                if (flag != touchView.getEditable()) {
                    touchView.setEditable(flag);
                }
            }
        }
    }

    public List<StickerEntity> getStickerEntities() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("getStickerEntities.()Ljava/util/List;", new Object[]{this});
        }
        List<StickerEntity> stickerEntities = new ArrayList<>();
        // Built from the container's children rather than mAddedStickers, in the order the views
        // were added.
        int childCount = mStickerContainer.getChildCount();
        for (int i =0;i < childCount; i++) {
            View child = mStickerContainer.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                SinglePointTouchView touchView = (SinglePointTouchView) child;

                StickerEntity entity = new StickerEntity();
                // Matrix, bitmap and corner are taken from the view at call time, so they reflect
                // the user's latest moves.
                entity.matrix = touchView.getImageMatrix();
                entity.bitmap = touchView.getImageBitmap();
                entity.leftTopCoordinate = touchView.getLeftTopCoordinate();

                stickerEntities.add(entity);
            }
        }

        return stickerEntities;
    }

    /**
     * Maps a method name by its hash code to the matching superclass call (onDestory or
     * onCreateView); any other name throws InstantReloadException.
     */
    public static Object ipc$super(StickerController controller, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 213841980:
                controller.super$onDestory();
                break;
            case 485297687:
                controller.super$onCreateView((View) args[0], (LayoutInflater) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/interact/controller/StickerController"));
        }
        return null;
    }

    /**
     * Holds one placed sticker's transform matrix, bitmap and top-left point as read from its
     * view.
     */
    public static class StickerEntity {
        public static transient volatile IpChange $ipChange;
        public Matrix matrix;
        public Bitmap bitmap;
        public Point leftTopCoordinate;
    }

    /**
     * Lets ipc$super reach the superclass onDestory.
     */
    private void super$onDestory() {
        super.onDestory();
    }

    /**
     * Lets ipc$super reach the superclass onCreateView.
     */
    private void super$onCreateView(View view, LayoutInflater inflater) {
        super.onCreateView(view, inflater);
    }
}
