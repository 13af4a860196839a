package com.taobao.taopai.business.image.edit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.bizrouter.BizRouter;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.draft.DraftRepository;
import com.taobao.taopai.business.draft.PhotoDraft;
import com.taobao.taopai.business.image.edit.adapter.ImageEditPagerAdapter;
import com.taobao.taopai.business.image.edit.adapter.PasterGroupPagerAdapter;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.tag.LabelGroup;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.image.edit.tag.TagManager;
import com.taobao.taopai.business.image.edit.view.CompatViewPager;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.Image;
import app.media.StatusBarUtil;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.tag.TagModel;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.ConfigUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.ut.DraftTracker;
import com.taobao.taopai.business.ut.ShareUploadTracker;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.PasterTrack;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.BiConsumer;
import app.media.EditStateRestorer;
import app.core.ImageConfigManager;
import app.media.ImageFileWriter;
import app.media.ImageLoader8;
import app.media.ImageSynthesizer;
import app.media.InfoReporter;
import app.media.LabelClickCallback;
import app.media.Logger7;
import app.media.DisplayOptions2;
import app.media.GraffitiOverlay;
import app.media.MosaicOverlay;
import app.media.SelectionItem;
import app.media.VideoRatio;

/**
 * Implements ViewPager.OnPageChangeListener to track the current page, View.OnClickListener for
 * the ensure button, BitmapLoadListener for per-page load progress, OnHiddenChangedListener for
 * the pen and mosaic panels, EditStateRestorer so DraftRepository can hand restored state back per
 * page index, and LabelClickCallback for taps on the image. These entry points act on the page
 * that onPageSelected last made current.
 */
public class ImageMultipleEditFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ImageEditPagerAdapter.BitmapLoadListener, BaseFragment.OnHiddenChangedListener, EditStateRestorer, LabelClickCallback {
    /**
     * When non-null, most methods of this class pass a method signature string and their boxed
     * arguments to its ipc$dispatch and return its result instead of running their own body; when
     * null, the body runs. Each anonymous class and PageItem carries its own separate field of the
     * same kind.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Request code the quit dialogs pass to createForTargetFragment; onActivityResult finishes the
     * activity when a result with this code comes back as -1.
     */
    public static final int REQUEST_CODE_FINISH = 1;
    /**
     * Request code of the crop-ratio warning dialog; onActivityResult takes no action for it, so
     * closing that dialog leaves the user on the editor with the export not started.
     */
    public static final int REQUEST_CODE_NO_MORE = 2;
    public static final String TAG = "ImageMultipleEditFragment";
    /**
     * Looked up from the hosting activity in onViewCreated and passed, with the session, to
     * ImageEditPagerAdapter.
     */
    private SessionComponents bootstrap;
    /**
     * Created lazily by whichever of setupViewPager, onClickRestoreDraft or onClickSaveDraft needs
     * it first, so all three share one DraftRepository.
     */
    private DraftRepository draftExecutor;
    /**
     * Image rectangle of the last page whose label group relayoutLabelGroup fitted; addGuideTag
     * waits for it to be non-null, so no guide tag appears before some page has been laid out.
     */
    private Rect gpuImageRect;
    /**
     * Set by syncUpload to the local paths of the images being uploaded, in upload order; loadData
     * pairs it by index with uploadImageList.
     */
    private List<String> localImageList;
    private ImageEditPagerAdapter mAdapter;
    private View mBottomBar;
    /**
     * The mCurrent* fields describe the selected page and are reassigned together in
     * onPageSelected. Crop, pen, mosaic, sticker and filter callbacks read them when they fire, so
     * asynchronous work lands on the page showing at completion time, not necessarily the page
     * that started it.
     */
    FeatureGPUImageView mCurrentFeatureGPUImageView;
    LabelGroup mCurrentLabelGroup;
    private PageItem mCurrentPageItem;
    private TagManager mCurrentTagMananger;
    /**
     * Supplied from outside through setDraftHelper; while it is null, crops are not recorded and
     * onClickSaveDraft returns null.
     */
    private PhotoDraft mDraftHelper;
    /**
     * Created in onViewCreated; it loads full bitmaps for cropping and renders every page on
     * export. Its save-to-file flag follows params.isOpenDraftAutoSave().
     */
    private ImageSynthesizer mEffectManager;
    private View mPlaceHolderView;
    /**
     * Shown by handleEffect and set to null by hideProgress; handleEffect does nothing while it is
     * null, so one view of this fragment starts at most one export.
     */
    private LoadingDialog mProgressDialog;
    private CompatViewPager mViewPager;
    TaopaiParams params;
    private Session session;
    /**
     * Filled by lambda$syncUpload$147 in zip order; loadData reads it by index.
     */
    private List<String> uploadImageList;
    /**
     * The bottom panels are created once with the fragment and reused: each show method adds its
     * panel to R.id.bottom_container only when it is not yet added, then flips visibility with
     * hide and show.
     */
    private BottomMultipleBarFragment mBottomMultipleBarFragment = new BottomMultipleBarFragment();
    private BottomColorFragment mBottomPenFragment = new BottomColorFragment();
    private BottomMosaicFragment mBottomMosaicFragment = new BottomMosaicFragment();
    private ImageCropFragment mImageCropFragment = ImageCropFragment.newInstance();
    private BottomAdsorbFragment mBottomAdsorbFragment = new BottomAdsorbFragment();
    private BottomAdsorbWhiteFragment mBottomAdsorbWhiteFragment = new BottomAdsorbWhiteFragment();
    /**
     * Index matching mCurrentPageItem; the bitmap load callbacks compare their page index with it
     * to decide whether the bottom bar should react.
     */
    private int mCurrentPosition = 0;
    /**
     * One entry per edited image in pager order; these indices are the page indices used by the
     * draft helper, the restore callbacks and finishSession.
     */
    private List<PageItem> mPageItems = new ArrayList();
    /**
     * Whether mBottomBar is visible; it starts true to match the layout, and showOrHideOperateArea
     * returns early when asked for the state it already has.
     */
    private boolean mIsExpand = true;
    /**
     * Shared image config; getQuality() serves here as the maximum number of stickers one page's
     * label group may hold.
     */
    Config mConfig = ImageConfigManager.getInstance().getConfig();
    /**
     * One tag editor shared by all pages; each opening gives it the current page's TagManager and
     * fresh arguments.
     */
    private TagEditFragment tagEditFragment = new TagEditFragment();
    /**
     * Set on each page's FeatureGPUImageView by PageItem: a tap turns off editing on the tapped
     * view's sticker children and brings back the adsorb bar.
     */
    private View.OnClickListener mGPUImageClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                setStickerEditable((FeatureGPUImageView) view, false);
                showBottomAdsorbFragment();
                return;
            }
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    };
    /**
     * Set on each page's root item view by PageItem; a tap there returns the bottom area to the
     * adsorb bar.
     */
    private View.OnClickListener mItemViewClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                showBottomAdsorbFragment();
                return;
            }
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    };
    /**
     * Given to the sticker panel in setupFragments; it enforces the per-page sticker cap before
     * loading the chosen sticker image.
     */
    public PasterGroupPagerAdapter.PasterSelectionListener onPasterClickListener = new PasterGroupPagerAdapter.PasterSelectionListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPasterSelected(final Paster paster) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (paster != null) {
                    // Stops at the cap: with a limit of 10 and ten SinglePointTouchView children
                    // already on the current label group, the toast shows the limit and neither
                    // the fetch nor the panel switch happens. Without a context the request is
                    // dropped silently.
                    if (ImageMultipleEditFragment.this.getAddedStickerCount(ImageMultipleEditFragment.this.mCurrentLabelGroup) >= ImageMultipleEditFragment.this.mConfig.getQuality()) {
                        Context context = ImageMultipleEditFragment.this.getContext();
                        if (context != null) {
                            ToastUtil.showFormattedToast(context, R.string.taopai_pissarro_maximum_sticker, Integer.valueOf(ImageMultipleEditFragment.this.mConfig.getQuality()));
                            return;
                        }
                        return;
                    }
                    // The bitmap loads asynchronously and is subscribed with a PasterLoadConsumer
                    // built from this fragment and the paster.
                    ImageLoader8.fetchBitmap(paster.getImgUrl(), new DisplayOptions2.Builder().build()).subscribe(new PasterLoadConsumer(ImageMultipleEditFragment.this, paster));
                }
                // A null paster skips loading but still returns the bottom area to the adsorb bar.
                ImageMultipleEditFragment.this.showBottomAdsorbFragment();
                return;
            }
            ipChange.ipc$dispatch("onSelect.(Lcom/taobao/taopai/business/image/edit/entities/Paster;)V", new Object[]{this, paster});
        }
    };
    /**
     * Attached to every sticker view by addStickerView.
     */
    private View.OnTouchListener mSingleTouchViewListener = new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // ACTION_DOWN hides the bottom bar while a sticker is dragged.
                // ACTION_UP shows it again. Other actions leave it as is. The
                // listener always returns false, so the sticker view still gets the touch.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageMultipleEditFragment.this.showOrHideOperateArea(false);
                    return false;
                } else if (action != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    ImageMultipleEditFragment.this.showOrHideOperateArea(true);
                    return false;
                }
            } else {
                return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
            }
        }
    };
    /**
     * Installed on each page's LabelGroup by PageItem; it opens the shared tag editor for a new or
     * existing tag.
     */
    private LabelGroup.OnLabelCallback mLabelGroupCallback = new LabelGroup.OnLabelCallback() {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.taopai.business.image.edit.tag.LabelGroup.OnLabelCallback
        public void onLabelAction(int index, String text, int x, int y, boolean goodMode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The request is ignored while the shared editor is already open, so a second tap
                // cannot add it again to the back stack.
                if (ImageMultipleEditFragment.this.tagEditFragment == null || ImageMultipleEditFragment.this.tagEditFragment.isShow()) {
                    return;
                }
                Context context = ImageMultipleEditFragment.this.getContext();
                if (context == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Coordinates of -1 mean no tap position, and either one being -1 drops both from
                // the bundle. Likewise index 0 and an empty text are left out, so the editor only
                // sees keys that carry a value; text must not be null, since equals is called on
                // it.
                if (!(x == -1 || y == -1)) {
                    bundle.putInt("x", x);
                    bundle.putInt("y", y);
                }
                if (index != 0) {
                    bundle.putInt("index", index);
                }
                if (!text.equals("")) {
                    bundle.putString("text", text);
                }
                // The editor gets the same TaopaiParams under the key onViewCreated read them
                // from.
                bundle.putSerializable("pissaro_taopai_param", ImageMultipleEditFragment.this.params);
                ImageMultipleEditFragment.this.tagEditFragment.setArguments(bundle);
                // Setting the TagManager on each opening makes the editor write into the current
                // page's tags.
                ImageMultipleEditFragment.this.tagEditFragment.setTagManager(ImageMultipleEditFragment.this.mCurrentTagMananger);
                ImageMultipleEditFragment.this.tagEditFragment.setGoodMode(goodMode);
                if (context == null) {
                    return;
                }
                // The editor goes over the whole activity content with a back-stack entry, so Back
                // pops it; commitAllowingStateLoss lets this run even after state has been saved.
                // The context must be a FragmentActivity for the cast.
                try {
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(android.R.id.content, ImageMultipleEditFragment.this.tagEditFragment).addToBackStack("ImageMultipleEditFragment").commitAllowingStateLoss();
                    ImageMultipleEditFragment.this.tagEditFragment.show(true);
                } catch (Throwable th) {
                    th.toString();
                }
            } else {
                ipChange.ipc$dispatch("a.(ILjava/lang/String;IIZ)V", new Object[]{this, new Integer(index), text, new Integer(x), new Integer(y), new Boolean(goodMode)});
            }
        }
    };
    /**
     * Given to ImageCropFragment in setupFragments and called with the cropped bitmap and the crop
     * rectangle.
     */
    private ImageCropFragment.CropCallback onCropCallback = new ImageCropFragment.CropCallback() {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.taopai.business.image.edit.fragment.ImageCropFragment.CropCallback
        public void onCropped(Bitmap bitmap, RectF rectF) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The view ratio comes from the cropped bitmap: 1200x900 gives 1200*1.0f/900 =
                // 1.333; multiplying by 1.0f first keeps the division in float rather than integer
                // 1.
                ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.setRatio((bitmap.getWidth() * 1.0f) / bitmap.getHeight());
                ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.setImage(bitmap);
                // The MediaImage's width and height are updated so getRatioType later judges the
                // cropped size, not the original.
                ImageMultipleEditFragment.this.mCurrentPageItem.image.setWidth(bitmap.getWidth());
                ImageMultipleEditFragment.this.mCurrentPageItem.image.setHeight(bitmap.getHeight());
                // The file name is the current time in milliseconds plus this callback's hash
                // code, as a decimal string; the saved file's path replaces the page image's path.
                String valueOf = String.valueOf(System.currentTimeMillis() + hashCode());
                String saveBitmap = ImageFileWriter.saveBitmap(ImageMultipleEditFragment.this.getContext(), bitmap, valueOf);
                ImageMultipleEditFragment.this.mCurrentPageItem.image.setPath(saveBitmap);
                // The draft records the crop under the page's index in mPageItems, with the crop
                // fragment's matrix, its angle truncated to int, and the crop rectangle.
                if (ImageMultipleEditFragment.this.mDraftHelper != null) {
                    ImageMultipleEditFragment.this.mDraftHelper.setImageTransform(ImageMultipleEditFragment.this.mPageItems.indexOf(ImageMultipleEditFragment.this.mCurrentPageItem), ImageMultipleEditFragment.this.mImageCropFragment.getCurrentImageMatrix(), (int) ImageMultipleEditFragment.this.mImageCropFragment.getAngle(), rectF);
                }
                // The image rectangle is read on a later message so it reflects the new image; the
                // label group is then moved and resized to cover exactly that rectangle.
                ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            Rect imageRect = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getImageRect();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ImageMultipleEditFragment.this.mCurrentLabelGroup.getLayoutParams();
                            layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
                            layoutParams.width = imageRect.width();
                            layoutParams.height = imageRect.height();
                            ImageMultipleEditFragment.this.mCurrentLabelGroup.setLayoutParams(layoutParams);
                            ImageMultipleEditFragment.this.mCurrentLabelGroup.updateImageRect(imageRect);
                            return;
                        }
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                });
                // Runs before the posted relayout: a crop clears the page's mosaic, graffiti,
                // stickers and filter.
                ImageMultipleEditFragment.this.resetEffect();
                return;
            }
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Landroid/graphics/RectF;)V", new Object[]{this, bitmap, rectF});
        }
    };
    /**
     * Fragment-wide, so at most one guide tag is added across all pages.
     */
    private boolean guideTagAdded = false;

    /**
     * The bundle must carry the TaopaiParams under pissaro_taopai_param and either IMAGE_PATH or
     * PREVIEW_CHECKED, which onViewCreated and setupViewPager read.
     */
    public static ImageMultipleEditFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageMultipleEditFragment imageMultipleEditFragment = new ImageMultipleEditFragment();
            imageMultipleEditFragment.setArguments(bundle);
            return imageMultipleEditFragment;
        }
        return (ImageMultipleEditFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment;", new Object[]{bundle});
    }

    /**
     * Called while stickers are dragged and while page bitmaps load, and with a page's expanded
     * flag from onPageSelected.
     */
    private void showOrHideOperateArea(boolean expand) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mIsExpand == expand) {
                return;
            }
            this.mIsExpand = expand;
            if (this.mIsExpand) {
                this.mBottomBar.setVisibility(View.VISIBLE);
            } else {
                // View.INVISIBLE keeps the bar's layout space so the pager does not
                // resize.
                this.mBottomBar.setVisibility(View.INVISIBLE);
            }
        } else {
            ipChange.ipc$dispatch("showOrHideOperateArea.(Z)V", new Object[]{this, new Boolean(expand)});
        }
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.taopai_multiple_edit_fragment;
        }
        return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
    }

    /**
     * Order matters: params must be read before setupFragments and setupViewPager, whose panels
     * and PageItem constructors use them. setupViewPager calls onPageSelected(0) before mBottomBar
     * is looked up, which works because mIsExpand and the first page's expanded flag both start
     * true, so showOrHideOperateArea returns without touching the bar.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onViewCreated(view, bundle);
            // Without an activity there is nothing to look services up from, so the whole setup is
            // skipped.
            if (getActivity() == null) {
                return;
            }
            this.params = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
            if (this.tagEditFragment != null) {
                // This call runs after params is read from the arguments above.
                this.tagEditFragment.preFetchTagData(this.params);
            }
            // The hosting activity must implement ObjectLocator, or the cast throws
            // ClassCastException; both lookups pass null as the first argument.
            ObjectLocator objectLocator = (ObjectLocator) getActivity();
            this.bootstrap = (SessionComponents) objectLocator.locate(null, SessionComponents.class);
            this.session = (Session) objectLocator.locate(null, Session.class);
            // Each query parameter of params.uri becomes a session parameter mapped to its first
            // value; a uri ending in ?a=1&b=2 gives the map {a=1, b=2}.
            if (!TextUtils.isEmpty(this.params.uri)) {
                Uri parse = Uri.parse(this.params.uri);
                HashMap queryParams = new HashMap();
                for (String name : parse.getQueryParameterNames()) {
                    queryParams.put(name, parse.getQueryParameter(name));
                }
                this.session.setParams(queryParams);
            }
            // The multiple-bar panel and the crop fragment receive this fragment's own arguments
            // bundle.
            this.mBottomMultipleBarFragment.setArguments(getArguments());
            this.mImageCropFragment.setArguments(getArguments());
            setupActionbar();
            setHasOptionsMenu(true);
            setupFragments();
            setupViewPager(view);
            view.findViewById(R.id.ensure).setOnClickListener(this);
            this.mPlaceHolderView = view.findViewById(R.id.placehold_view);
            // The same test, onion business type with the custom degrade off, picks the white
            // variants in showBottomAdsorbFragment, showMultipleBarFragment and PageItem;
            // otherwise the background is black.
            if (this.params.isOnionBizType() && !TaopaiOrangeConfig.isOnionImageEditCustomDegrade()) {
                this.mPlaceHolderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                this.mPlaceHolderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            }
            this.mProgressDialog = new LoadingDialog(getContext());
            this.mEffectManager = new ImageSynthesizer(getContext());
            this.mEffectManager.setSaveToFile(this.params.isOpenDraftAutoSave());
            this.mBottomBar = view.findViewById(R.id.bottom_container);
            FragmentActivity activity = getActivity();
            BusinessComponent component = getComponent();
            // Starts fetching filter resources for the filter panel now, before the user opens it.
            this.mBottomMultipleBarFragment.getFilterFragment().prefetchFilterRes(activity, component);
            return;
        }
        ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
    }

    /**
     * Used when a draft's files cannot be found or restored; the toast is skipped without a
     * context and the finish without an activity.
     */
    public void showDraftErrorToastAndExit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(context, getString(R.string.taopai_restore_draft_error_message));
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("showDraftErrorToastAndExit.()V", new Object[]{this});
    }

    /**
     * Each page's GPU view is resumed, not just the visible one; handleEffect pauses the
     * off-screen ones and finishSession the current one.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            for (int i = 0; i < this.mPageItems.size(); i++) {
                this.mPageItems.get(i).getGPUImageView().onResume();
            }
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
        } else {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroyView();
        } else {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
        }
    }

    /**
     * -1 is the int colour 0xFFFFFFFF, opaque white; SRC_ATOP tints only the pixels the navigation
     * icon already draws.
     */
    private void setupActionbar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getToolbar().setTitleTextColor(-1);
            Drawable navigationIcon = getToolbar().getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("setupActionbar.()V", new Object[]{this});
    }

    /**
     * Only wires listeners and shows the initial adsorb bar; the panel callbacks resolve their
     * target page at call time through the mCurrent* fields.
     */
    private void setupFragments() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            showBottomAdsorbFragment();
            // Both adsorb bar variants route their buttons into bottomDeal, so which variant shows
            // does not change the behaviour.
            this.mBottomAdsorbFragment.setOnBottomClickListener(new BottomAdsorbFragment.OnBottomClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomAdsorbFragment.OnBottomClickListener
                public void onTypeSelected(int type) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        bottomDeal(type);
                    } else {
                        ipChange2.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(type)});
                    }
                }
            });
            this.mBottomAdsorbWhiteFragment.setOnBottomClickListener(new BottomAdsorbFragment.OnBottomClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomAdsorbFragment.OnBottomClickListener
                public void onTypeSelected(int type) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        bottomDeal(type);
                    } else {
                        ipChange2.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(type)});
                    }
                }
            });
            this.mBottomMultipleBarFragment.setOnCloseClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        showBottomAdsorbFragment();
                    } else {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            // CUT, PEN and MOSAIC open their tools; any other panel type is ignored.
            this.mBottomMultipleBarFragment.getEditPanelFragment().setOnPanelClickListener(new BottomEditPanelFragment.OnPanelClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomEditPanelFragment.OnPanelClickListener
                public void onPanelItemClick(BottomEditPanelFragment.Type type) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        switch (type) {
                            case CUT:
                                showCropFragment();
                                return;
                            case PEN:
                                showPenFragment();
                                return;
                            case MOSAIC:
                                showMosaicFragment();
                                break;
                            default:
                                break;
                        }
                    } else {
                        ipChange2.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/BottomEditPanelFragment$Type;)V", new Object[]{this, type});
                    }
                }
            });
            this.mBottomPenFragment.setOnBottomClickListener(new BottomColorFragment.BottomActionListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomColorFragment.BottomActionListener
                public void onCancel() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        hidePenFragment();
                        ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getGraffitiFeature();
                        return;
                    }
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                }

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomColorFragment.BottomActionListener
                public void onConfirm() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        hidePenFragment();
                        GraffitiOverlay graffitiFeature = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getGraffitiFeature();
                        if (graffitiFeature != null) {
                            graffitiFeature.redo();
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("b.()V", new Object[]{this});
                }
            });
            // Registering this fragment for hidden changes lets onHiddenChanged switch the GPU
            // view into graffiti mode while the pen panel is visible.
            this.mBottomPenFragment.setOnHiddenChangedListener(this);
            // Undo and colour changes go to the current page's graffiti overlay; the null checks
            // skip a page without one.
            this.mBottomPenFragment.setColorCallback(new BottomColorFragment.ColorCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomColorFragment.ColorCallback
                public void onUndo() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        GraffitiOverlay graffitiFeature = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getGraffitiFeature();
                        if (graffitiFeature != null) {
                            graffitiFeature.undo();
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                }

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomColorFragment.ColorCallback
                public void onColorSelected(int color) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        GraffitiOverlay graffitiFeature = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getGraffitiFeature();
                        if (graffitiFeature != null) {
                            graffitiFeature.setColor(color);
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(color)});
                }
            });
            this.mBottomMosaicFragment.setOnBottomClickListener(new BottomColorFragment.BottomActionListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomColorFragment.BottomActionListener
                public void onCancel() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getMosaicFeature();
                        hideMosaicFragment();
                        return;
                    }
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                }

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomColorFragment.BottomActionListener
                public void onConfirm() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        MosaicOverlay mosaicFeature = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getMosaicFeature();
                        if (mosaicFeature != null) {
                            mosaicFeature.redo();
                        }
                        hideMosaicFragment();
                        return;
                    }
                    ipChange2.ipc$dispatch("b.()V", new Object[]{this});
                }
            });
            this.mBottomMosaicFragment.setOnHiddenChangedListener(this);
            // Undo and stroke width go to the current page's mosaic overlay, skipped when it is
            // null.
            this.mBottomMosaicFragment.setMosaicCallback(new BottomMosaicFragment.MosaicCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomMosaicFragment.MosaicCallback
                public void onUndo() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        MosaicOverlay mosaicFeature = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getMosaicFeature();
                        if (mosaicFeature != null) {
                            mosaicFeature.undo();
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                }

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomMosaicFragment.MosaicCallback
                public void onSizeSelected(int size) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        MosaicOverlay mosaicFeature = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getMosaicFeature();
                        if (mosaicFeature != null) {
                            mosaicFeature.setStrokeWidth(size);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(size)});
                }
            });
            // A chosen filter is stored on the page's MediaImage together with its list position
            // and the filterSet flag, applied to the GPU view, and its tid saved through
            // ConfigUtil for these params.
            this.mBottomMultipleBarFragment.getFilterFragment().setOnFilterChangedListener(new BottomFilterFragment.OnFilterChangedListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.fragment.BottomFilterFragment.OnFilterChangedListener
                public void onFilterChanged(FilterRes1 filterRes1, int position) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        ImageMultipleEditFragment.this.mCurrentPageItem.image.setFilterRes(filterRes1);
                        ImageMultipleEditFragment.this.mCurrentPageItem.image.setFilterPos(position);
                        ImageMultipleEditFragment.this.mCurrentPageItem.image.setFilterSet(true);
                        ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.setFilter(filterRes1);
                        ConfigUtil.saveFilterId(ImageMultipleEditFragment.this.params, filterRes1.tid);
                        return;
                    }
                    ipChange2.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, filterRes1, new Integer(position)});
                }
            });
            // Sticker choices and crop results both come back through the listener fields declared
            // above.
            this.mBottomMultipleBarFragment.getPasterFragment().setOnPasterClickListener(this.onPasterClickListener);
            this.mImageCropFragment.setCallback(this.onCropCallback);
            return;
        }
        ipChange.ipc$dispatch("setupFragments.()V", new Object[]{this});
    }

    /**
     * Maps the adsorb bar's button codes: 1 opens the filter panel with the page's filter
     * selected, 2 and 3 open the multiple bar with that show flag, 4 and 5 start a tag or good-tag
     * edit at the label group's centre, 6 opens cropping; any other code does nothing.
     */
    private void bottomDeal(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (type == 1) {
                showMultipleBarFragment();
                setFilter();
            } else if (type == 2) {
                showMultipleBarFragment();
                this.mBottomMultipleBarFragment.setShowFlag(2);
            } else if (type == 3) {
                showMultipleBarFragment();
                this.mBottomMultipleBarFragment.setShowFlag(3);
            } else if (type == 4) {
                // A 1080x1350 label group gives the centre (540, 675); integer division drops any
                // half pixel.
                LabelGroup labelGroup = this.mCurrentLabelGroup;
                labelGroup.performOuterClick(labelGroup.getWidth() / 2, this.mCurrentLabelGroup.getHeight() / 2);
            } else if (type == 5) {
                LabelGroup labelGroup2 = this.mCurrentLabelGroup;
                labelGroup2.performOuterGoodClick(labelGroup2.getWidth() / 2, this.mCurrentLabelGroup.getHeight() / 2);
            } else if (type == 6) {
                showCropFragment();
            }
        } else {
            ipChange.ipc$dispatch("bottomDeal.(I)V", new Object[]{this, new Integer(type)});
        }
    }

    /**
     * Brings the filter panel in line with the current page before showing it; a page without a
     * MediaImage leaves the panel untouched.
     */
    private void setFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PageItem pageItem = this.mCurrentPageItem;
            if (pageItem == null || pageItem.image == null) {
                return;
            }
            // A stored filter at position 0 has its position recovered by name from the filter
            // panel and written back; restoreFilter, for one, sets a filter without setting a
            // position.
            if (this.mCurrentPageItem.image.getFilterRes() != null && this.mCurrentPageItem.image.getFilterPos() == 0) {
                BottomFilterFragment filterFragment = this.mBottomMultipleBarFragment.getFilterFragment();
                int indexByName = filterFragment.getIndexByName(this.mCurrentPageItem.image.getFilterRes().name);
                if (!(filterFragment == null || filterFragment.filterBeautyAdapter == null)) {
                    filterFragment.filterBeautyAdapter.reset();
                }
                this.mCurrentPageItem.image.setFilterPos(indexByName);
            }
            // The adapter can be null before the panel's view is built, so the position is only
            // marked when it exists.
            if (this.mBottomMultipleBarFragment.getFilterFragment().filterBeautyAdapter != null) {
                FilterAdapter.setSelectedPosition(this.mBottomMultipleBarFragment.getFilterFragment().filterBeautyAdapter, this.mCurrentPageItem.image.getFilterPos());
            }
            this.mBottomMultipleBarFragment.getFilterFragment().setSelected(this.mCurrentPageItem.image.getFilterRes(), this.mCurrentPageItem.image.getFilterPos());
            this.mBottomMultipleBarFragment.setShowFlag(1);
            return;
        }
        ipChange.ipc$dispatch("setFilter.()V", new Object[]{this});
    }

    /**
     * Needs both overlays on mCurrentFeatureGPUImageView, which each PageItem constructor adds. A
     * null filter at position 0 is then what the GPU view and the filter panel show for the page.
     */
    private void resetEffect() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mCurrentFeatureGPUImageView.getMosaicFeature().clear();
            this.mCurrentFeatureGPUImageView.getGraffitiFeature().clear();
            removeAllStickers(this.mCurrentLabelGroup);
            this.mCurrentPageItem.image.setFilterRes(null);
            this.mCurrentPageItem.image.setFilterPos(0);
            this.mCurrentPageItem.image.setFilterSet(true);
            this.mCurrentFeatureGPUImageView.setFilter(this.mCurrentPageItem.image.getFilterRes());
            this.mBottomMultipleBarFragment.getFilterFragment().setSelected(this.mCurrentPageItem.image.getFilterRes(), this.mCurrentPageItem.image.getFilterPos());
            return;
        }
        ipChange.ipc$dispatch("resetEffect.()V", new Object[]{this});
    }

    /**
     * Stickers are collected first and removed afterwards; removing inside the index loop would
     * shift later children down and skip the sticker right after each removed one.
     */
    private void removeAllStickers(LabelGroup labelGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<View> stickers = new ArrayList<>();
            int childCount = labelGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = labelGroup.getChildAt(i);
                if (childAt instanceof SinglePointTouchView) {
                    stickers.add(childAt);
                }
            }
            for (View view : stickers) {
                labelGroup.removeView(view);
            }
            return;
        }
        ipChange.ipc$dispatch("removeAllStickers.(Lcom/taobao/taopai/business/image/edit/tag/LabelGroup;)V", new Object[]{this, labelGroup});
    }

    /**
     * Returns the bottom area to the adsorb bar by hiding the multiple bar. Only an exit animation
     * is set, so the hidden panel slides out and the adsorb bar appears without animation.
     */
    final void showBottomAdsorbFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(0, R.anim.taopai_pissarro_fragment_out_bottom);
            if (this.params.isOnionBizType() && !TaopaiOrangeConfig.isOnionImageEditCustomDegrade()) {
                if (!this.mBottomAdsorbWhiteFragment.isAdded()) {
                    beginTransaction.add(R.id.bottom_container, this.mBottomAdsorbWhiteFragment);
                }
                beginTransaction.hide(this.mBottomMultipleBarFragment).show(this.mBottomAdsorbWhiteFragment);
            } else {
                if (!this.mBottomAdsorbFragment.isAdded()) {
                    beginTransaction.add(R.id.bottom_container, this.mBottomAdsorbFragment);
                }
                beginTransaction.hide(this.mBottomMultipleBarFragment).show(this.mBottomAdsorbFragment);
            }
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("showBottomAdsorbFragment.()V", new Object[]{this});
    }

    /**
     * A single IMAGE_PATH string takes precedence over the PREVIEW_CHECKED list; with neither, the
     * method returns before the adapter is set and no page is selected.
     */
    private void setupViewPager(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mViewPager = (CompatViewPager) view.findViewById(R.id.viewpager);
            String string = getArguments().getString("IMAGE_PATH");
            if (!TextUtils.isEmpty(string)) {
                PageItem pageItem = new PageItem();
                MediaImage mediaImage = new MediaImage();
                mediaImage.setPath(string);
                pageItem.image = mediaImage;
                this.mPageItems.add(pageItem);
            } else {
                // Each MediaImage in the list becomes one page in order, and the list is also
                // reported through InfoReporter.
                List parcelableArrayList = getArguments().getParcelableArrayList("PREVIEW_CHECKED");
                if (parcelableArrayList == null) {
                    return;
                }
                InfoReporter.getInstance().sendImageInfo(getActivity(), parcelableArrayList);
                for (int i = 0; i < parcelableArrayList.size(); i++) {
                    PageItem pageItem2 = new PageItem();
                    pageItem2.image = (MediaImage) parcelableArrayList.get(i);
                    this.mPageItems.add(pageItem2);
                }
            }
            List<PageItem> list = this.mPageItems;
            if (list != null && list.size() > 0) {
                // Only the first image is checked for a draft id. Its stored cover replaces its
                // path; an empty cover path or a missing file ends the activity through
                // showDraftErrorToastAndExit.
                MediaImage mediaImage2 = this.mPageItems.get(0).image;
                String draftId = mediaImage2.getDraftId();
                if (!TextUtils.isEmpty(draftId)) {
                    if (this.draftExecutor == null) {
                        this.draftExecutor = new DraftRepository(getContext());
                    }
                    DraftTracker.trackDraftRestore(this.params);
                    String coverPath = this.draftExecutor.getCoverPath(0, this.params.bizScene, draftId);
                    if (TextUtils.isEmpty(coverPath) || !new File(coverPath).exists()) {
                        showDraftErrorToastAndExit();
                    } else {
                        mediaImage2.setPath(coverPath);
                    }
                }
            }
            PhotoDraft photoDraft = this.mDraftHelper;
            if (photoDraft != null) {
                // A draft helper set before the view existed is now sized to the page count;
                // setDraftHelper does the same when it is called later.
                photoDraft.ensurePages(this.mPageItems.size());
            }
            // The pager keeps up to two pages on each side of the current one, so their GPU views,
            // overlays and label groups are not destroyed by short swipes.
            this.mViewPager.setOffscreenPageLimit(2);
            this.mViewPager.addOnPageChangeListener(this);
            this.mAdapter = new ImageEditPagerAdapter(getContext(), this.mPageItems, this.session, this.bootstrap);
            this.mAdapter.setBitmapListener(this);
            this.mViewPager.setAdapter(this.mAdapter);
            // With a translucent status bar, the pager's bottom margin is set to 0.
            if (StatusBarUtil.isTranslucentEnabled()) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mViewPager.getLayoutParams();
                marginLayoutParams.bottomMargin = 0;
                this.mViewPager.setLayoutParams(marginLayoutParams);
            }
            // ViewPager does not report the initial page to its listeners, so page 0 is selected
            // by hand; this needs at least one entry in mPageItems.
            onPageSelected(0);
            return;
        }
        ipChange.ipc$dispatch("setupViewPager.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * Besides isAdded, the fragment manager is searched by TAG_ADD_NAME, so a panel the framework
     * restored under that tag is not added a second time.
     */
    private void showMultipleBarFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.taopai_pissarro_fragment_in_bottom, 0);
            if (!this.mBottomMultipleBarFragment.isAdded() && getActivity().getSupportFragmentManager().findFragmentByTag(BottomMultipleBarFragment.TAG_ADD_NAME) == null) {
                beginTransaction.add(R.id.bottom_container, this.mBottomMultipleBarFragment, BottomMultipleBarFragment.TAG_ADD_NAME);
            }
            if (this.params.isOnionBizType() && !TaopaiOrangeConfig.isOnionImageEditCustomDegrade()) {
                beginTransaction.hide(this.mBottomAdsorbWhiteFragment).show(this.mBottomMultipleBarFragment);
            } else {
                beginTransaction.hide(this.mBottomAdsorbFragment).show(this.mBottomMultipleBarFragment);
            }
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("showMultipleBarFragment.()V", new Object[]{this});
    }

    /**
     * The full bitmap for the current page and position comes from mEffectManager; the crop
     * fragment is added over the whole content once it is ready, and an already added crop
     * fragment only gets the new bitmap and arguments.
     */
    private void showCropFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            try {
                this.mEffectManager.loadBitmap(this.mCurrentPageItem, this.mCurrentPosition, new ImageSynthesizer.OnBitmapReadyListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            ImageMultipleEditFragment.this.mImageCropFragment.setSourceBitmap(bitmap);
                            Bundle arguments = ImageMultipleEditFragment.this.getArguments();
                            // With cut ratios enabled, a page whose getRatioType is a flag (0 or
                            // above) pre-selects that ratio; -1 and -2 add nothing. The key goes
                            // into this fragment's own arguments bundle, which is then handed to
                            // the crop fragment.
                            if (ImageMultipleEditFragment.this.params.enableCutRatio) {
                                int ratioType = ImageMultipleEditFragment.this.mCurrentPageItem.getRatioType();
                                if (ratioType >= 0) {
                                    arguments.putInt("pissaro_selected_ratio", ratioType);
                                }
                            }
                            ImageMultipleEditFragment.this.mImageCropFragment.setArguments(arguments);
                            FragmentTransaction beginTransaction = ImageMultipleEditFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            if (!ImageMultipleEditFragment.this.mImageCropFragment.isAdded()) {
                                // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN, the standard
                                // opening transition.
                                beginTransaction.add(android.R.id.content, ImageMultipleEditFragment.this.mImageCropFragment).setTransition(4097).commitAllowingStateLoss();
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("showCropFragment.()V", new Object[]{this});
        }
    }

    /**
     * Replays a saved crop for restoreCrop: the full bitmap is transformed by matrix, then the
     * crop rectangle, shifted by the matrix translation, is cut out of the result.
     */
    private void cropImage(final Matrix matrix, final RectF rectF) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            try {
                this.mEffectManager.loadBitmap(this.mCurrentPageItem, this.mCurrentPosition, new ImageSynthesizer.OnBitmapReadyListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // The new bitmap is the whole source transformed by matrix, filtered
                            // because the last argument is true.
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            RectF rectF2 = new RectF();
                            Rect rect = new Rect();
                            float[] fArr = new float[9];
                            matrix.getValues(fArr);
                            Matrix matrix2 = new Matrix();
                            // fArr[0] and fArr[4] are the x and y scale, fArr[2] and fArr[5] the
                            // translation. With scale 2 and translation (100, 50) the shift is
                            // (-50, -25), so a crop rectangle (60, 40, 260, 240) maps to (10, 15,
                            // 210, 215).
                            float f = 1.0f / fArr[0];
                            float f2 = 1.0f / fArr[4];
                            matrix2.postTranslate((-fArr[2]) * f, (-fArr[5]) * f2);
                            matrix2.mapRect(rectF2, rectF);
                            rectF2.round(rect);
                            // The rounded rectangle must lie inside createBitmap;
                            // Bitmap.createBitmap throws IllegalArgumentException otherwise.
                            final Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, rect.left, rect.top, rect.width(), rect.height());
                            ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override // java.lang.Runnable
                                public void run() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                        ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.setRatio((createBitmap2.getWidth() * 1.0f) / createBitmap2.getHeight());
                                        ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.setImage(createBitmap2);
                                        Rect imageRect = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getImageRect();
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ImageMultipleEditFragment.this.mCurrentLabelGroup.getLayoutParams();
                                        layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
                                        layoutParams.width = imageRect.width();
                                        layoutParams.height = imageRect.height();
                                        ImageMultipleEditFragment.this.mCurrentLabelGroup.setLayoutParams(layoutParams);
                                        ImageMultipleEditFragment.this.mCurrentLabelGroup.updateImageRect(imageRect);
                                        return;
                                    }
                                    ipChange3.ipc$dispatch("run.()V", new Object[]{this});
                                }
                            });
                            // Runs right away, before the posted image swap, so the restored crop
                            // starts from a page with no effects.
                            ImageMultipleEditFragment.this.resetEffect();
                            return;
                        }
                        ipChange2.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("cropImage.(Landroid/graphics/Matrix;Landroid/graphics/RectF;)V", new Object[]{this, matrix, rectF});
        }
    }

    /**
     * Swaps the multiple bar for the pen panel; onHiddenChanged then locks the pager and enters
     * graffiti mode.
     */
    private void showPenFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.taopai_pissarro_fragment_in_bottom, 0);
            if (!this.mBottomPenFragment.isAdded()) {
                beginTransaction.add(R.id.bottom_container, this.mBottomPenFragment);
            }
            beginTransaction.hide(this.mBottomMultipleBarFragment).show(this.mBottomPenFragment);
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("showPenFragment.()V", new Object[]{this});
    }

    private void showMosaicFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.taopai_pissarro_fragment_in_bottom, 0);
            if (!this.mBottomMosaicFragment.isAdded()) {
                beginTransaction.add(R.id.bottom_container, this.mBottomMosaicFragment);
            }
            beginTransaction.hide(this.mBottomMultipleBarFragment).show(this.mBottomMosaicFragment);
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("showMosaicFragment.()V", new Object[]{this});
    }

    /**
     * Brings back the multiple bar with the enter animation; showing it again lets onHiddenChanged
     * put the GPU view back to NONE mode.
     */
    private void hidePenFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.taopai_pissarro_fragment_in_bottom, 0);
            beginTransaction.hide(this.mBottomPenFragment).show(this.mBottomMultipleBarFragment);
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("hidePenFragment.()V", new Object[]{this});
    }

    private void hideMosaicFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.taopai_pissarro_fragment_in_bottom, 0);
            beginTransaction.hide(this.mBottomMosaicFragment).show(this.mBottomMultipleBarFragment);
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("hideMosaicFragment.()V", new Object[]{this});
    }

    /**
     * Counts only direct SinglePointTouchView children, so tags and other views in the label group
     * do not count toward the sticker limit.
     */
    final int getAddedStickerCount(ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int childCount = viewGroup.getChildCount();
            int stickerCount = 0;
            for (int index = 0; index < childCount; index++) {
                if (viewGroup.getChildAt(index) instanceof SinglePointTouchView) {
                    stickerCount++;
                }
            }
            return stickerCount;
        }
        return ((Number) ipChange.ipc$dispatch("getAddedStickerCount.(Landroid/view/ViewGroup;)I", new Object[]{this, viewGroup})).intValue();
    }

    @Nullable
    final SinglePointTouchView addStickerView(LabelGroup labelGroup, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (bitmap == null || getContext() == null) {
                return null;
            }
            // The sticker starts at the label group's centre, taken from its layout params when
            // present, which callers have just set to the image rectangle, and otherwise from its
            // measured size; params of 900x1200 give (450, 600).
            Point point = labelGroup.getLayoutParams() != null ? new Point(labelGroup.getLayoutParams().width / 2, labelGroup.getLayoutParams().height / 2) : new Point(labelGroup.getWidth() / 2, labelGroup.getHeight() / 2);
            final SinglePointTouchView singlePointTouchView = new SinglePointTouchView(getContext());
            singlePointTouchView.setImageBitmap(bitmap, point);
            // New stickers start editable; the region-detect listener below turns editing off
            // again.
            singlePointTouchView.setEditable(true);
            singlePointTouchView.setOnTouchListener(this.mSingleTouchViewListener);
            labelGroup.addStickerView(singlePointTouchView);
            singlePointTouchView.setOnRegionDetectListener(new SinglePointTouchView.OnRegionDetectListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.view.SinglePointTouchView.OnRegionDetectListener
                public void onRegionDetected() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if (singlePointTouchView.getEditable()) {
                            singlePointTouchView.setEditable(false);
                        }
                    } else {
                        ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    }
                }
            });
            // Deleting a sticker whose view tag is a Paster removes that image URL through
            // ConfigUtil for these params; stickers without a Paster tag are deleted without that
            // call.
            singlePointTouchView.setOnDeleteListener(new SinglePointTouchView.OnDeleteListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.image.edit.view.SinglePointTouchView.OnDeleteListener
                public void onDelete(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if (!(view.getTag() == null || !(view.getTag() instanceof Paster))) {
                            ConfigUtil.removeSticker(ImageMultipleEditFragment.this.params, ((Paster) view.getTag()).getImgUrl());
                        }
                    } else {
                        ipChange2.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            return singlePointTouchView;
        }
        return (SinglePointTouchView) ipChange.ipc$dispatch("addStickerView.(Lcom/taobao/taopai/business/image/edit/tag/LabelGroup;Landroid/graphics/Bitmap;)Lcom/taobao/taopai/business/image/edit/view/SinglePointTouchView;", new Object[]{this, labelGroup, bitmap});
    }

    /**
     * Shows a 1-based counter: position 0 of three pages reads 1/3.
     */
    private void updateActionbarTitle(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getActionBar().setTitle((position + 1) + "/" + this.mPageItems.size());
            return;
        }
        ipChange.ipc$dispatch("updateActionbarTitle.(I)V", new Object[]{this, new Integer(position)});
    }

    /**
     * These three getters index straight into mPageItems, so position must be a valid page index.
     */
    private FeatureGPUImageView getCurrentGPUImageView(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mPageItems.get(position).getGPUImageView();
        }
        return (FeatureGPUImageView) ipChange.ipc$dispatch("getCurrentGPUImageView.(I)Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;", new Object[]{this, new Integer(position)});
    }

    private LabelGroup getCurrentLabelGroup(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mPageItems.get(position).getLabelGroup();
        }
        return (LabelGroup) ipChange.ipc$dispatch("getCurrentLabelGroup.(I)Lcom/taobao/taopai/business/image/edit/tag/LabelGroup;", new Object[]{this, new Integer(position)});
    }

    private TagManager getCurrentTagManager(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mPageItems.get(position).getTagManager();
        }
        return (TagManager) ipChange.ipc$dispatch("getCurrentTagManager.(I)Lcom/taobao/taopai/business/image/edit/tag/j;", new Object[]{this, new Integer(position)});
    }

    /**
     * Closes the session, then detaches this fragment from the pager and the adapter so later page
     * changes or bitmap loads no longer call back into it.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            Session session = this.session;
            if (session != null) {
                session.close();
            }
            this.mViewPager.clearOnPageChangeListeners();
            ImageEditPagerAdapter imageEditPagerAdapter = this.mAdapter;
            if (imageEditPagerAdapter != null) {
                imageEditPagerAdapter.setBitmapListener((ImageEditPagerAdapter.BitmapLoadListener) null);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    /**
     * The toolbar's home button asks before leaving; the dialog targets this fragment with
     * REQUEST_CODE_FINISH, so confirming ends up in onActivityResult. The item is passed to the
     * superclass in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (menuItem.getItemId() == android.R.id.home) {
                ((AlertDialogFragment) new AlertDialogFragment.Builder().setMessage(R.string.taopai_image_edit_quit_message).setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm).setNegativeButton(R.string.taopai_cancel).setCanceledOnTouchOutside(false).setWindowFeature(Window.FEATURE_NO_TITLE).createForTargetFragment(this, 1)).showAllowingStateLoss(getFragmentManager(), null);
            }
            return super.onOptionsItemSelected(menuItem);
        }
        return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, menuItem})).booleanValue();
    }

    /**
     * Scroll progress is not used; only page selection changes state here.
     */
    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
    }

    /**
     * Refreshes the title, moves the mCurrent* fields to the new page, shows that page's filter as
     * selected in the panel, and applies the page's expanded flag to the bottom bar.
     */
    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            updateActionbarTitle(position);
            this.mCurrentPageItem = this.mPageItems.get(position);
            this.mCurrentPosition = position;
            this.mCurrentFeatureGPUImageView = getCurrentGPUImageView(position);
            this.mCurrentLabelGroup = getCurrentLabelGroup(position);
            this.mCurrentTagMananger = getCurrentTagManager(position);
            this.mBottomMultipleBarFragment.getFilterFragment().setSelected(this.mCurrentPageItem.image.getFilterRes(), this.mCurrentPageItem.image.getFilterPos());
            showOrHideOperateArea(this.mCurrentPageItem.expanded);
            return;
        }
        ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
    }

    /**
     * setEditable is only called where the state differs, so views already in the wanted state are
     * left alone.
     */
    private void setStickerEditable(FeatureGPUImageView featureGPUImageView, boolean editable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int childCount = featureGPUImageView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = featureGPUImageView.getChildAt(i);
                if (childAt instanceof SinglePointTouchView) {
                    SinglePointTouchView singlePointTouchView = (SinglePointTouchView) childAt;
                    if (editable != singlePointTouchView.getEditable()) {
                        singlePointTouchView.setEditable(editable);
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("setStickerEditable.(Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;Z)V", new Object[]{this, featureGPUImageView, new Boolean(editable)});
    }

    /**
     * The mosaic and pen panels follow one rule: while shown, the pager is locked, the action bar
     * hides and the GPU view enters MOSAIC or GRAFFITI mode; once hidden, the pager unlocks, the
     * action bar returns and the mode goes back to NONE. Other fragments are ignored.
     */
    @Override // com.taobao.taopai.business.image.edit.fragment.BaseFragment.OnHiddenChangedListener
    public void onHiddenChanged(Fragment fragment, boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (fragment != this.mBottomMosaicFragment) {
                if (fragment == this.mBottomPenFragment) {
                    this.mViewPager.setLocked(!hidden);
                    if (hidden) {
                        this.mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.NONE);
                        showActionBar();
                        return;
                    }
                    this.mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.GRAFFITI);
                    hideActionBar();
                }
            } else {
                this.mViewPager.setLocked(!hidden);
                if (hidden) {
                    this.mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.NONE);
                    showActionBar();
                    return;
                }
                hideActionBar();
                this.mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.MOSAIC);
            }
        } else {
            ipChange.ipc$dispatch("onHiddenChanged.(Landroid/support/v4/app/Fragment;Z)V", new Object[]{this, fragment, new Boolean(hidden)});
        }
    }

    /**
     * A tap on the image while the multiple bar is not hidden only closes it back to the adsorb
     * bar. With it hidden, the tap becomes a tag at (x, y), but only when image tags are enabled
     * and the current page is expanded.
     */
    @Override
    public void onClick(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            BottomMultipleBarFragment bottomMultipleBarFragment = this.mBottomMultipleBarFragment;
            if (bottomMultipleBarFragment == null || !bottomMultipleBarFragment.isHidden()) {
                showBottomAdsorbFragment();
            } else if (this.params.enableImageTag) {
                PageItem pageItem = this.mCurrentPageItem;
                if (pageItem != null && pageItem.expanded) {
                    // When the GPU view and label group already have equal sizes the tap is passed
                    // on at once; otherwise the label group is first fitted to the image rectangle
                    // on a later message and the tap follows inside that same runnable.
                    if (this.mCurrentFeatureGPUImageView.getWidth() == this.mCurrentLabelGroup.getWidth() && this.mCurrentFeatureGPUImageView.getHeight() == this.mCurrentLabelGroup.getHeight()) {
                        this.mCurrentLabelGroup.performOuterClick(x, y);
                        return;
                    }
                    this.mCurrentFeatureGPUImageView.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override // java.lang.Runnable
                        public void run() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                Rect imageRect = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getImageRect();
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ImageMultipleEditFragment.this.mCurrentLabelGroup.getLayoutParams();
                                layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
                                layoutParams.width = imageRect.width();
                                layoutParams.height = imageRect.height();
                                ImageMultipleEditFragment.this.mCurrentLabelGroup.setLayoutParams(layoutParams);
                                ImageMultipleEditFragment.this.mCurrentLabelGroup.updateImageRect(imageRect);
                                ImageMultipleEditFragment.this.mCurrentLabelGroup.performOuterClick(x, y);
                                return;
                            }
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    });
                }
            }
        } else {
            ipChange.ipc$dispatch("onClick.(II)V", new Object[]{this, new Integer(x), new Integer(y)});
        }
    }

    /**
     * May be called before or after the pages exist; ensurePages gets the page count at that
     * moment, which is 0 before setupViewPager has run.
     */
    public void setDraftHelper(PhotoDraft photoDraft) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mDraftHelper = photoDraft;
            PhotoDraft photoDraft2 = this.mDraftHelper;
            if (photoDraft2 != null) {
                photoDraft2.ensurePages(this.mPageItems.size());
            }
        } else {
            ipChange.ipc$dispatch("setDraftHelper.(Lcom/taobao/taopai/business/draft/a;)V", new Object[]{this, photoDraft});
        }
    }

    /**
     * This fragment is passed as the restore listener; it implements EditStateRestorer, whose
     * restore* methods below take restored state per page index. A false result from restoreDraft
     * ends the activity with the error toast.
     */
    private void onClickRestoreDraft(String draftId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.draftExecutor == null) {
                this.draftExecutor = new DraftRepository(getContext());
            }
            this.draftExecutor.setRestoreListener(this);
            if (!this.draftExecutor.restoreDraft(0, this.params.bizScene, draftId)) {
                showDraftErrorToastAndExit();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onClickRestoreDraft.(Ljava/lang/String;)V", new Object[]{this, draftId});
    }

    /**
     * Returns null without a draft helper or a context; otherwise the list from
     * DraftRepository.saveProject, which finishSession reads by page index.
     */
    @Nullable
    private List<SelectionItem> onClickSaveDraft() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mDraftHelper == null) {
                return null;
            }
            // Each page i writes its imagePath, its tags, its filter (possibly null), each sticker
            // whose view tag is a Paster with the view's scale, degree and centre point, and its
            // graffiti and mosaic strokes. Stickers without a Paster tag are not saved.
            for (int i = 0; i < this.mPageItems.size(); i++) {
                PageItem pageItem = this.mPageItems.get(i);
                this.mDraftHelper.setImagePath(i, pageItem.imagePath);
                TagManager tagManager = pageItem.getTagManager();
                if (tagManager != null) {
                    this.mDraftHelper.setTags(i, tagManager);
                }
                this.mDraftHelper.setFilter(i, pageItem.image.getFilterRes());
                ViewGroup labelGroup = pageItem.getLabelGroup();
                int childCount = labelGroup.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childAt = labelGroup.getChildAt(childIndex);
                    if (childAt instanceof SinglePointTouchView) {
                        SinglePointTouchView singlePointTouchView = (SinglePointTouchView) childAt;
                        if (!(singlePointTouchView.getTag() == null || !(singlePointTouchView.getTag() instanceof Paster))) {
                            this.mDraftHelper.addPaster(i, (Paster) singlePointTouchView.getTag(), singlePointTouchView.mCurrentSacle, singlePointTouchView.mDegree, singlePointTouchView.mCenterPoint);
                        }
                    }
                }
                this.mDraftHelper.addGraffiti(i, PageItem.getFeatureView(pageItem).getGraffitiFeature().getStrokes());
                this.mDraftHelper.addMosaic(i, PageItem.getFeatureView(pageItem).getMosaicFeature().getStrokes());
                // The save is tracked once per page, inside the loop.
                DraftTracker.trackDraftSave(this.params);
            }
            // The project is built before the context check, so a detached fragment builds it but
            // saves nothing.
            Project buildProject = this.mDraftHelper.buildProject();
            if (getContext() == null) {
                return null;
            }
            if (this.draftExecutor == null) {
                this.draftExecutor = new DraftRepository(getContext());
            }
            return this.draftExecutor.saveProject(this.params.bizScene, null, buildProject);
        }
        return (List) ipChange.ipc$dispatch("onClickSaveDraft.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Real coordinates of -1 are set on each tag before it goes into page i's TagManager, the same
     * marker addGuideTag uses for a tag placed only by relative position.
     */
    @Override
    public void restoreTag(int i, List<Tag> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (Tag tag : list) {
                tag.setRealX(-1.0f);
                tag.setRealY(-1.0f);
                getCurrentTagManager(i).addTag(null, tag);
            }
            return;
        }
        ipChange.ipc$dispatch("restoreTag.(ILjava/util/List;)V", new Object[]{this, new Integer(i), list});
    }

    /**
     * Out-of-range indices and pages without a GPU view are ignored. A non-empty dirPath is turned
     * into the File dir before the filter is stored, marked set and applied; no position is
     * stored.
     */
    @Override
    public void restoreFilter(int i, FilterRes1 filterRes1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<PageItem> list = this.mPageItems;
            if (list != null && list.size() > i && this.mPageItems.get(i) != null) {
                PageItem pageItem = this.mPageItems.get(i);
                FeatureGPUImageView gpuImageView = pageItem.getGPUImageView();
                if (gpuImageView != null) {
                    if (!(filterRes1.dirPath == null || TextUtils.isEmpty(filterRes1.dirPath))) {
                        filterRes1.dir = new File(filterRes1.dirPath);
                    }
                    pageItem.image.setFilterRes(filterRes1);
                    pageItem.image.setFilterSet(true);
                    gpuImageView.setFilter(filterRes1);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("restoreFilter.(ILcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{this, new Integer(i), filterRes1});
    }

    public void restoreCrop(int i, Matrix matrix, RectF rectF) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            cropImage(matrix, rectF);
        } else {
            ipChange.ipc$dispatch("restoreCrop.(ILandroid/graphics/Matrix;Landroid/graphics/RectF;)V", new Object[]{this, new Integer(i), matrix, rectF});
        }
    }

    /**
     * Each track is rebuilt as a Paster from its source URI and placed through addPaster with the
     * stored position, scale and z rotation; addPaster works on the current page and applies the
     * sticker cap.
     */
    @Override
    public void restorePasters(int i, List<PasterTrack> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (PasterTrack pasterTrack : list) {
                Paster paster = new Paster();
                paster.setImgUrl(pasterTrack.getSourceUri());
                addPaster(paster, pasterTrack.getPosition(), pasterTrack.getScale(), pasterTrack.getRotationZValue());
            }
            return;
        }
        ipChange.ipc$dispatch("restorePasters.(ILjava/util/List;)V", new Object[]{this, new Integer(i), list});
    }

    /**
     * An index at or past the page count is ignored.
     */
    public void restorePhoto(int position, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<PageItem> list = this.mPageItems;
            if (list != null && position < list.size()) {
                this.mPageItems.get(position).image.setPath(path);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("restorePhoto.(ILjava/lang/String;)V", new Object[]{this, new Integer(position), path});
    }

    /**
     * Strokes are loaded against the session's project onto page i's overlay; an index at or past
     * the page count is ignored. restoreMosaic below does the same for the mosaic overlay.
     */
    @Override
    public void restoreGraffiti(int i, DrawingTrack drawingTrack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<PageItem> list = this.mPageItems;
            if (list != null && i < list.size()) {
                FeatureGPUImageView featureView = PageItem.getFeatureView(this.mPageItems.get(i));
                featureView.getGraffitiFeature().loadTrack(this.session.getProject(), drawingTrack);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("restoreGraffiti.(ILcom/taobao/tixel/dom/v1/DrawingTrack;)V", new Object[]{this, new Integer(i), drawingTrack});
    }

    @Override
    public void restoreMosaic(int i, DrawingTrack drawingTrack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<PageItem> list = this.mPageItems;
            if (list != null && i < list.size()) {
                FeatureGPUImageView featureView = PageItem.getFeatureView(this.mPageItems.get(i));
                featureView.getMosaicFeature().loadTrack(this.session.getProject(), drawingTrack);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("restoreMosaic.(ILcom/taobao/tixel/dom/v1/DrawingTrack;)V", new Object[]{this, new Integer(i), drawingTrack});
    }

    /** The paster's bitmap has loaded (`PasterLoadConsumer`): adds it as a sticker on the current page. */
    void addPasterView(final Paster paster, final BitmapDrawable bitmapDrawable) {
        // On a later message the label group is fitted to the image rectangle first, so
        // addStickerView places the sticker at that rectangle's centre, and the same centre is
        // kept in mCenterPoint for saving.
        ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    Rect imageRect = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getImageRect();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ImageMultipleEditFragment.this.mCurrentLabelGroup.getLayoutParams();
                    layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
                    layoutParams.width = imageRect.width();
                    layoutParams.height = imageRect.height();
                    ImageMultipleEditFragment.this.mCurrentLabelGroup.setLayoutParams(layoutParams);
                    ImageMultipleEditFragment.this.mCurrentLabelGroup.updateImageRect(imageRect);
                    SinglePointTouchView stickerView = ImageMultipleEditFragment.this.addStickerView(ImageMultipleEditFragment.this.mCurrentLabelGroup, bitmapDrawable.getBitmap());
                    if (stickerView != null) {
                        stickerView.setTag(paster);
                        stickerView.mCenterPoint = new Point(imageRect.width() / 2, imageRect.height() / 2);
                    }
                    return;
                }
                ipChange2.ipc$dispatch("run.()V", new Object[]{this});
            }
        });
    }

    /**
     * Used by restorePasters. The same cap applies as for the sticker panel; the bitmap loads
     * asynchronously and lambda$addPaster$141 places it with the given position, scale and degree.
     */
    public void addPaster(final Paster paster, final Point point, final float f, final float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getAddedStickerCount(this.mCurrentLabelGroup) >= this.mConfig.getQuality()) {
                Context context = getContext();
                if (context != null) {
                    ToastUtil.showFormattedToast(context, R.string.taopai_pissarro_maximum_sticker, Integer.valueOf(this.mConfig.getQuality()));
                    return;
                }
                return;
            }
            // Success goes through accessor$ImageMultipleEditFragment$lambda0 to
            // lambda$addPaster$141, errors through accessor$ImageMultipleEditFragment$lambda1 to
            // lambda$addPaster$142.
            ImageLoader8.fetchBitmap(paster.getImgUrl(), new DisplayOptions2.Builder().build()).subscribe(
                    drawable -> accessor$ImageMultipleEditFragment$lambda0(this, paster, point, f, f2, drawable),
                    error -> accessor$ImageMultipleEditFragment$lambda1(error));
            return;
        }
        ipChange.ipc$dispatch("addPaster.(Lcom/taobao/taopai/business/image/edit/entities/Paster;Landroid/graphics/Point;FF)V", new Object[]{this, paster, point, new Float(f), new Float(f2)});
    }

    /**
     * Places a restored sticker: on a later message the label group is fitted to the image
     * rectangle, then the new view gets the Paster as tag and the saved centre point, scale and
     * degree instead of the defaults addStickerView gave it.
     */
    private void lambda$addPaster$141(final Paster paster, final Point point, final float f, final float f2, final BitmapDrawable bitmapDrawable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$addPaster$141.(Lcom/taobao/taopai/business/image/edit/entities/Paster;Landroid/graphics/Point;FFLandroid/graphics/drawable/BitmapDrawable;)V", new Object[]{this, paster, point, new Float(f), new Float(f2), bitmapDrawable});
            return;
        }
        // A one-element array lets the anonymous Runnable store the created view in a final local.
        final SinglePointTouchView[] singlePointTouchViewArr = {null};
        this.mCurrentFeatureGPUImageView.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    Rect imageRect = ImageMultipleEditFragment.this.mCurrentFeatureGPUImageView.getImageRect();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ImageMultipleEditFragment.this.mCurrentLabelGroup.getLayoutParams();
                    layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
                    layoutParams.width = imageRect.width();
                    layoutParams.height = imageRect.height();
                    ImageMultipleEditFragment.this.mCurrentLabelGroup.setLayoutParams(layoutParams);
                    ImageMultipleEditFragment.this.mCurrentLabelGroup.updateImageRect(imageRect);
                    singlePointTouchViewArr[0] = ImageMultipleEditFragment.this.addStickerView(ImageMultipleEditFragment.this.mCurrentLabelGroup, bitmapDrawable.getBitmap());
                    SinglePointTouchView[] singlePointTouchViewArr2 = singlePointTouchViewArr;
                    if (singlePointTouchViewArr2[0] != null) {
                        singlePointTouchViewArr2[0].setTag(paster);
                        singlePointTouchViewArr[0].mCenterPoint = point;
                        singlePointTouchViewArr[0].setSacle(f);
                        singlePointTouchViewArr[0].setDegree(f2);
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        });
    }

    private static void lambda$addPaster$142(Throwable th) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$addPaster$142.(Ljava/lang/Throwable;)V", new Object[]{th});
        }
    }

    /**
     * Called for any page index i; only a load of the current page shows the bottom bar again.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (i == this.mCurrentPosition) {
                showOrHideOperateArea(true);
            }
            this.mAdapter.getCount();
            // With image drafts enabled and a draft id on page i, the page's file must exist and
            // be readable before the draft is restored; an empty path, a missing file or an
            // unreadable one ends the activity.
            if (TaopaiOrangeConfig.isImageDraftEnabled()) {
                MediaImage mediaImage = this.mPageItems.get(i).image;
                if (!TextUtils.isEmpty(mediaImage.getDraftId())) {
                    if (TextUtils.isEmpty(mediaImage.getPath())) {
                        showDraftErrorToastAndExit();
                        return;
                    }
                    File file = new File(mediaImage.getPath());
                    if (!file.exists() || !file.canRead()) {
                        showDraftErrorToastAndExit();
                    } else {
                        onClickRestoreDraft(mediaImage.getDraftId());
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("onBitmapLoaded.(Landroid/graphics/Bitmap;I)V", new Object[]{this, bitmap, new Integer(i)});
        }
    }

    /**
     * Hides the bar while the current page loads; loads of other pages leave it alone.
     * onBitmapLoadFailed below keeps it hidden the same way.
     */
    @Override
    public void onBitmapLoading(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (i == this.mCurrentPosition) {
                showOrHideOperateArea(false);
            }
        } else {
            ipChange.ipc$dispatch("onBitmapLoading.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void onBitmapLoadFailed(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (i == this.mCurrentPosition) {
                showOrHideOperateArea(false);
            }
        } else {
            ipChange.ipc$dispatch("onBitmapLoadFailed.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    /**
     * Only the ensure button is handled; clicks on other views do nothing.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (view.getId() == R.id.ensure) {
                // With cut ratios enabled, any expanded page whose getRatioType is not -1 blocks
                // the export, including -2 for a local image of unknown size. If pages 0 and 2 do
                // not fit, the list is [0, 2] and the dialog names pages 1 and 3.
                ArrayList<Integer> ratioPages = new ArrayList<>(16);
                if (this.params.enableCutRatio) {
                    for (int i = 0; i < this.mPageItems.size(); i++) {
                        PageItem pageItem = this.mPageItems.get(i);
                        if (-1 != pageItem.getRatioType() && pageItem.expanded) {
                            ratioPages.add(Integer.valueOf(i));
                        }
                    }
                    if (ratioPages.size() > 0) {
                        showCheckRatioDialog(ratioPages);
                        return;
                    }
                }
                // The tracking parameters for the next button are gathered in a map and flattened
                // by TPUTUtil.toKeyValueArray before onTrack is called.
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("biz_scene", this.params.bizScene);
                arrayMap.put("umiPubSession", this.params.umiMissionId);
                arrayMap.put("missionID", this.params.missionId);
                arrayMap.put("biz_type", this.params.bizType);
                arrayMap.put("ugc_sence", this.params.onionFittingScene);
                ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Page_TaoAlbumEdit_Botton-next", TPUTUtil.toKeyValueArray(arrayMap));
                handleEffect();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * Builds the message from a fixed prefix, the 1-based page numbers joined by a fixed
     * separator, and the ratio string resource: [0, 2] yields prefix, 1, separator, 3, then the
     * resource text. The dialog uses REQUEST_CODE_NO_MORE and has only a confirm button.
     */
    private void showCheckRatioDialog(ArrayList<Integer> ratioPages) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            boolean first = true;
            StringBuilder sb = new StringBuilder("\u7b2c");
            for (Integer integer : ratioPages) {
                int intValue = integer.intValue();
                if (first) {
                    sb.append(1 + intValue);
                    first = false;
                } else {
                    sb.append("\u3001").append(intValue + 1);
                }
            }
            ((AlertDialogFragment) new AlertDialogFragment.Builder().setMessage(sb.append(activity.getResources().getString(R.string.taopai_ratio_not_valid_query)).toString()).setPositiveButton(R.string.taopai_confirm).setCanceledOnTouchOutside(true).setWindowFeature(Window.FEATURE_NO_TITLE).createForTargetFragment(this, 2)).showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), null);
            return;
        }
        ipChange.ipc$dispatch("showCheckRatioDialog.(Ljava/util/ArrayList;)V", new Object[]{this, ratioPages});
    }

    /**
     * Only REQUEST_CODE_FINISH with result -1 (Activity.RESULT_OK) finishes the activity, which is
     * how the quit dialog's confirm takes effect; other codes and results only reach the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onActivityResult(requestCode, resultCode, intent);
            if (getActivity() == null) {
                return;
            }
            if (requestCode == 1 && -1 == resultCode) {
                getActivity().finish();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
    }

    public boolean onKeyDownChild(int keyCode, KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Back first closes an open tag editor, otherwise it asks
            // to quit. Back is always consumed, and other keys never are.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // The quit dialog here is the same one the home button shows, with the same request
            // code.
            if (this.tagEditFragment == null || !this.tagEditFragment.isShow()) {
                ((AlertDialogFragment) new AlertDialogFragment.Builder().setMessage(R.string.taopai_image_edit_quit_message).setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm).setNegativeButton(R.string.taopai_cancel).setCanceledOnTouchOutside(false).setWindowFeature(Window.FEATURE_NO_TITLE).createForTargetFragment(this, 1)).showAllowingStateLoss(getFragmentManager(), null);
            } else {
                this.tagEditFragment.dismiss();
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("onKeyDownChild.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), keyEvent})).booleanValue();
    }

    /**
     * Without a progress dialog nothing happens. The GPU views of pages other than the current one
     * are paused before synthesis starts, and the time from start to result is logged.
     */
    private void handleEffect() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mProgressDialog != null) {
                this.mProgressDialog.show();
                for (int i = 0; i < this.mPageItems.size(); i++) {
                    if (this.mCurrentPosition != i) {
                        this.mPageItems.get(i).getGPUImageView().onPause();
                    }
                }
                final long currentTimeMillis = System.currentTimeMillis();
                this.mEffectManager.synthesizeAll(this.mPageItems, this.params, new ImageSynthesizer.OnSynthesizedListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSynthesized(List<Image> list) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // params.syncUpload decides whether the rendered images are uploaded
                            // before the result is returned.
                            if (ImageMultipleEditFragment.this.params.syncUpload) {
                                ImageMultipleEditFragment.this.syncUpload(list);
                            } else {
                                ImageMultipleEditFragment.this.finishSession(list);
                            }
                            Logger7.logDebug("Taopai", "export cost:" + (System.currentTimeMillis() - currentTimeMillis));
                            return;
                        }
                        ipChange2.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("handleEffect.()V", new Object[]{this});
    }

    /**
     * The dialog's context must be a ContextWrapper. When its base is an Activity, dismiss is
     * skipped if that activity is finishing or destroyed; the field is cleared either way, also
     * when the dialog was not showing.
     */
    public void hideProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LoadingDialog imageProgressDialog = this.mProgressDialog;
            if (imageProgressDialog != null) {
                if (imageProgressDialog.isShowing()) {
                    Context baseContext = ((ContextWrapper) this.mProgressDialog.getContext()).getBaseContext();
                    if (baseContext instanceof Activity) {
                        Activity activity = (Activity) baseContext;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            this.mProgressDialog.dismiss();
                        }
                    } else {
                        this.mProgressDialog.dismiss();
                    }
                }
                this.mProgressDialog = null;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("hideProgress.()V", new Object[]{this});
    }

    /**
     * Starts one upload per image with a non-empty path and combines them with Single.zip, so the
     * success path runs only when every upload succeeded; on an error, finishSession returns the
     * images as rendered, without CDN URLs.
     */
    private void syncUpload(final List<Image> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.localImageList = new ArrayList();
            this.uploadImageList = new ArrayList();
            ArrayList uploads = new ArrayList(8);
            DataService newInstance = DataService.newInstance(null);
            for (Image image : list) {
                // Images with a null or empty path are neither uploaded nor recorded in
                // localImageList. Each upload reports its own failure or success for its path
                // through doOnError and doOnSuccess.
                if (image != null && image.getPath() != null && !image.getPath().equals("")) {
                    this.localImageList.add(image.getPath());
                    final String path = image.getPath();
                    uploads.add(newInstance.sendImage(image.getPath(), null)
                            .doOnError(new SyncUploadErrorConsumer(path))
                            .doOnSuccess(new SyncUploadResultConsumer(path)));
                }
            }
            // Results reach lambda$syncUpload$147 as an array built by lambda$syncUpload$146.
            // Errors go to lambda$syncUpload$148, and finishSession then returns the local images.
            Single.zip(uploads, SyncUploadResultMapper.INSTANCE).subscribe(
                    new SyncUploadBatchConsumer(this, list),
                    error -> {
                        SyncUploadFailureConsumer.INSTANCE.accept(error);
                        finishSession(list);
                    });
        } else {
            ipChange.ipc$dispatch("syncUpload.(Ljava/util/List;)V", new Object[]{this, list});
        }
    }

    /**
     * Reports a failed upload for path to ShareUploadTracker; lambda$syncUpload$145 below reports
     * a success the same way.
     */
    private static void lambda$syncUpload$144(String path, Throwable th) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportImageUploadFailed(th, path);
        } else {
            ipChange.ipc$dispatch("lambda$syncUpload$144.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{path, th});
        }
    }

    private static void lambda$syncUpload$145(String path, com.uploader.export.e eVar) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportImageUploadSucceed(path);
        } else {
            ipChange.ipc$dispatch("lambda$syncUpload$145.(Ljava/lang/String;Lcom/uploader/export/e;)V", new Object[]{path, eVar});
        }
    }

    /**
     * Copies the Object[] results into a typed array of the same length, element by element.
     */
    private static com.uploader.export.e[] lambda$syncUpload$146(Object[] objArr) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            com.uploader.export.e[] eVarArr = new com.uploader.export.e[objArr.length];
            for (int i = 0; i < objArr.length; i++) {
                eVarArr[i] = (com.uploader.export.e) objArr[i];
            }
            return eVarArr;
        }
        return (com.uploader.export.e[]) ipChange.ipc$dispatch("lambda$syncUpload$146.([Ljava/lang/Object;)[Lcom/uploader/export/e;", new Object[]{objArr});
    }

    /**
     * Appends each element's b() value, in array order, to uploadImageList, then loadData pairs
     * those values with the local paths.
     */
    private void lambda$syncUpload$147(List list, com.uploader.export.e[] eVarArr) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (com.uploader.export.e eVar : eVarArr) {
                this.uploadImageList.add(eVar.b());
            }
            loadData(this.localImageList, list);
            return;
        }
        ipChange.ipc$dispatch("lambda$syncUpload$147.(Ljava/util/List;[Lcom/uploader/export/e;)V", new Object[]{this, list, eVarArr});
    }

    private static void lambda$syncUpload$148(Throwable th) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            th.toString();
        } else {
            ipChange.ipc$dispatch("lambda$syncUpload$148.(Ljava/lang/Throwable;)V", new Object[]{th});
        }
    }

    /**
     * Walks by index up to the shorter of uploadImageList and list2: image i gets
     * uploadImageList[i] as its CDN URL and list[i] as its path. Images past that length keep
     * their values, and finishSession runs afterwards in every case.
     */
    private void loadData(List<String> list, List<Image> list2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (int i = 0; i < this.uploadImageList.size() && i < list2.size(); i++) {
                list2.get(i).setCdnURL(this.uploadImageList.get(i));
                list2.get(i).setPath(list.get(i));
            }
            finishSession(list2);
            return;
        }
        ipChange.ipc$dispatch("loadData.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, list, list2});
    }

    /**
     * Does nothing once the activity is gone, destroyed or finishing; otherwise hides the progress
     * dialog and builds the result.
     */
    private void finishSession(List<Image> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("finishSession.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            hideProgress();
            Intent intent = new Intent();
            // The images are round-tripped through fastjson to get a JSONArray whose entries can
            // take extra keys; entry i is matched to mPageItems[i] by position.
            JSONArray parseArray = JSONObject.parseArray(JSON.toJSONString(list));
            // With draft autosave on, the draft is saved here and the returned list supplies a
            // draftId per page.
            List<SelectionItem> onClickSaveDraft = this.params.isOpenDraftAutoSave() ? onClickSaveDraft() : null;
            for (int i = 0; i < parseArray.size(); i++) {
                JSONObject imageJson = parseArray.getJSONObject(i);
                if (!(imageJson == null || i == -1 || this.mPageItems == null || this.mPageItems.size() <= i)) {
                    PageItem pageItem = this.mPageItems.get(i);
                    if (!(pageItem == null || pageItem.tagManager == null)) {
                        // Pages without a tag manager get neither tags nor draftId. For the
                        // others, tags are added when toJsonArray returns non-null, and draftId is
                        // the name of the saved item at the same index.
                        JSONArray tags = pageItem.tagManager.toJsonArray();
                        if (tags != null) {
                            imageJson.put("tags", (Object) tags);
                        }
                        if (onClickSaveDraft != null) {
                            SelectionItem selectionItem = onClickSaveDraft.get(i);
                            if (selectionItem != null) {
                                imageJson.put("draftId", (Object) selectionItem.name);
                            }
                        }
                        Logger7.logDebug(TAG, "ImageEdit Result : " + i + ": " + JSON.toJSONString(imageJson));
                    }
                }
            }
            Activity activity = getActivity();
            if (activity != null) {
                // The current page's GPU view is paused before leaving; handleEffect paused the
                // others.
                PageItem.getFeatureView(this.mCurrentPageItem).onPause();
                // The result intent carries the session bundle built from params and the located
                // Session, plus the whole image array as a JSON string under IMAGE_PATH; it is set
                // with result -1, and BizRouter.finishAll runs only when the activity has a
                // controller.
                SessionResultUtil.SessionIntentBuilder sessionIntentBuilder = new SessionResultUtil.SessionIntentBuilder();
                sessionIntentBuilder.applyParams(this.params);
                sessionIntentBuilder.applySession((Session) ((ObjectLocator) getActivity()).locate(null, Session.class));
                intent.putExtras(sessionIntentBuilder.getBundle());
                intent.putExtra("IMAGE_PATH", JSON.toJSONString(parseArray));
                activity.setResult(-1, intent);
                BizRouter controller = ControllerHolder.getController(activity);
                if (controller != null) {
                    controller.finishAll(intent);
                }
            }
        }
    }

    /**
     * These static bridges let the lambdas passed to subscribe call the private lambda$ methods.
     * Any throwable, checked ones included, is rethrown unchanged through rethrow$.
     */
    public static void accessor$ImageMultipleEditFragment$lambda0(ImageMultipleEditFragment fragment, Paster paster, Point point, float f, float f2, BitmapDrawable bitmapDrawable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                fragment.lambda$addPaster$141(paster, point, f, f2, bitmapDrawable);
                return;
            }
            ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda0.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment;Lcom/taobao/taopai/business/image/edit/entities/Paster;Landroid/graphics/Point;FFLandroid/graphics/drawable/BitmapDrawable;)V", new Object[]{fragment, paster, point, new Float(f), new Float(f2), bitmapDrawable});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static void accessor$ImageMultipleEditFragment$lambda1(Throwable error) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                lambda$addPaster$142(error);
                return;
            }
            ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda1.(Ljava/lang/Throwable;)V", new Object[]{error});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static void accessor$ImageMultipleEditFragment$lambda2(String path, Throwable error) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                lambda$syncUpload$144(path, error);
                return;
            }
            ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda2.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{path, error});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static void accessor$ImageMultipleEditFragment$lambda3(String path, com.uploader.export.e eVar) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                lambda$syncUpload$145(path, eVar);
                return;
            }
            ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda3.(Ljava/lang/String;Lcom/uploader/export/e;)V", new Object[]{path, eVar});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static com.uploader.export.e[] accessor$ImageMultipleEditFragment$lambda4(Object[] objArr) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return lambda$syncUpload$146(objArr);
            }
            return (com.uploader.export.e[]) ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda4.([Ljava/lang/Object;)[Lcom/uploader/export/e;", new Object[]{objArr});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static void accessor$ImageMultipleEditFragment$lambda5(ImageMultipleEditFragment fragment, List list, com.uploader.export.e[] eVarArr) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                fragment.lambda$syncUpload$147(list, eVarArr);
                return;
            }
            ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda5.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment;Ljava/util/List;[Lcom/uploader/export/e;)V", new Object[]{fragment, list, eVarArr});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static void accessor$ImageMultipleEditFragment$lambda6(Throwable error) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                lambda$syncUpload$148(error);
                return;
            }
            ipChange.ipc$dispatch("accessor$ImageMultipleEditFragment$lambda6.(Ljava/lang/Throwable;)V", new Object[]{error});
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Lets code routed through $ipChange call this class's superclass versions: the method name's
     * hashCode selects a super$ method, arguments are unboxed from args, and an unknown name
     * throws InstantReloadException with the name, its hash and this class.
     */
    public static Object ipc$super(ImageMultipleEditFragment fragment, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case -1512649357:
                    fragment.super$onResume();
                    return null;
                case -1504501726:
                    fragment.super$onDestroy();
                    return null;
                case 462397159:
                    fragment.super$onDestroyView();
                    return null;
                case 797441118:
                    fragment.super$onPause();
                    return null;
                case 1257714799:
                    fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                    return null;
                case 1860817453:
                    fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                    return null;
                case 1893326613:
                    return new Boolean(fragment.super$onOptionsItemSelected((MenuItem) args[0]));
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment"));
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * T is inferred as RuntimeException at the call sites, so any Throwable, checked or not, is
     * thrown as it is without wrapping; the return type only lets callers write throw
     * rethrow$(th).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ method just calls the superclass version, so ipc$super can reach it.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private boolean super$onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * One editor page. Its layout is inflated in the field initialisers with the fragment's
     * context, so pages can only be built once the fragment is attached. It owns the page's
     * MediaImage, TagManager, LabelGroup and a FeatureGPUImageView with mosaic and graffiti
     * overlays, and listens to their stroke changes to update the undo buttons.
     */
    public class PageItem implements GraffitiOverlay.GraffitiListener, MosaicOverlay.MosaicListener {
        public static transient volatile IpChange $ipChange;
        public MediaImage image;
        /**
         * Set by the tag editor's prefetch consumer; addGuideTag reads the first anchor tip from
         * it.
         */
        private TagModel tagModel;
        public View itemView = LayoutInflater.from(ImageMultipleEditFragment.this.getContext()).inflate(R.layout.taopai_multiple_edit_item, null);
        /**
         * Written into the draft for this page by onClickSaveDraft.
         */
        public String imagePath = "";
        /** The saved copy of the unedited picture (when drafts are saved), set by the synthesizer. */
        public String label;
        /**
         * Whether this page's bottom bar should be visible; onPageSelected applies it and the
         * ensure check only counts expanded pages.
         */
        public boolean expanded = true;
        /**
         * Field initialisers run in declaration order, so itemView is inflated before the label
         * group, delete button and container are looked up in it.
         */
        private LabelGroup labelGroup = (LabelGroup) this.itemView.findViewById(R.id.labelGroup);
        private View deleteView = this.itemView.findViewById(R.id.ll_delete_btn_and_text);
        public FrameLayout container = (FrameLayout) this.itemView.findViewById(R.id.ll_framelayout);
        public TagManager tagManager;
        /**
         * Cached in the constructor; getFeatureView returns this reference, while getGPUImageView
         * looks the view up in itemView each time.
         */
        private FeatureGPUImageView gpuImageView;

        public static FeatureGPUImageView getFeatureView(PageItem pageItem) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return pageItem.gpuImageView;
            }
            return (FeatureGPUImageView) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;)Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;", new Object[]{pageItem});
        }

        /**
         * Stores the model and returns it, so the call can be used as an expression.
         */
        public static TagModel setTagModel(PageItem pageItem, TagModel tagModel) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                pageItem.tagModel = tagModel;
                return tagModel;
            }
            return (TagModel) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Lcom/taobao/taopai/business/request/tag/TagModel;)Lcom/taobao/taopai/business/request/tag/TagModel;", new Object[]{pageItem, tagModel});
        }

        /**
         * Reads params, so pages must be created after onViewCreated has set them, as
         * setupViewPager does.
         */
        public PageItem() {
            if (ImageMultipleEditFragment.this.params.isOnionBizType() && !TaopaiOrangeConfig.isOnionImageEditCustomDegrade()) {
                this.container.setBackgroundColor(ContextCompat.getColor(ImageMultipleEditFragment.this.getContext(), R.color.white));
            } else {
                this.container.setBackgroundColor(ContextCompat.getColor(ImageMultipleEditFragment.this.getContext(), R.color.black));
            }
            // A fresh TagManager per page is linked both ways with this page's label group: the
            // label group's TagSyncListener listens to the manager, and the manager is handed to
            // the label group.
            this.tagManager = new TagManager();
            LabelGroup.TagSyncListener syncListener = labelGroup.new TagSyncListener();
            this.tagManager.setListener(syncListener);
            this.labelGroup.setDeleteButton(this.deleteView);
            this.labelGroup.setTagManager(this.tagManager);
            // Each page installs its own consumer on the one shared tag editor; when prefetched
            // tag data arrives it is stored on the page and addGuideTag is tried.
            ImageMultipleEditFragment.this.tagEditFragment.setPreFetchDataConsumer(new BiConsumer() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Object obj, Object obj2) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        onPreFetched((TagModel) obj, obj2);
                        return;
                    }
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, obj, obj2});
                }

                public void onPreFetched(TagModel tagModel, Object obj) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        PageItem.setTagModel(PageItem.this, tagModel);
                        PageItem.this.addGuideTag();
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/tag/TagModel;Ljava/lang/Object;)V", new Object[]{this, tagModel, obj});
                }
            });
            this.gpuImageView = getGPUImageView();
            this.gpuImageView.setClickForLabelCallback(ImageMultipleEditFragment.this);
            this.gpuImageView.setParams(ImageMultipleEditFragment.this.params);
            this.gpuImageView.post(new CallbackRunnable(this));
            this.itemView.setOnClickListener(ImageMultipleEditFragment.this.mItemViewClickListener);
            this.gpuImageView.setOnClickListener(ImageMultipleEditFragment.this.mGPUImageClickListener);
            this.labelGroup.setLabelGroupCallback(ImageMultipleEditFragment.this.mLabelGroupCallback);
            // Each page's GPU view gets its own mosaic and graffiti overlays with this page as
            // listener; resetEffect and onClickSaveDraft use both without null checks.
            MosaicOverlay mosaicFeature = new MosaicOverlay();
            mosaicFeature.setListener(this);
            this.gpuImageView.addFeature(mosaicFeature);
            GraffitiOverlay graffitiFeature = new GraffitiOverlay();
            graffitiFeature.setListener(this);
            this.gpuImageView.addFeature(graffitiFeature);
        }

        public void setExpanded(boolean isExpanded) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.expanded = isExpanded;
            } else {
                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isExpanded)});
            }
        }

        /**
         * Returns -1 when the image already matches an allowed aspect ratio, -2 / -1 when the size is
         * unknown (local / remote image), otherwise the closest allowed ratio flag.
         */
        public int getRatioType() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                int width = (int) image.getWidth();
                int height = (int) image.getHeight();
                // Sizes come from the MediaImage first and fall back to the GPU view's bitmap when
                // either is 0.
                if ((width == 0 || height == 0) && gpuImageView != null) {
                    Bitmap bitmap = gpuImageView.getBitmap();
                    if (bitmap != null) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                }
                if (width == 0 || height == 0) {
                    return image.isLocal() ? -2 : -1;
                }
                int result = -1;
                double ratio = (width * 1.0d) / height;
                // A ratio within 0.023 of an allowed preset passes with -1: flag 2 is tested
                // against 1.0, flag 1 against 0.5625, flag 4 against 1.7778 and flag 8 against
                // 0.75. 1080x1920 gives 0.5625, so it returns -1 when flag 1 is allowed.
                if ((!(Math.abs(ratio - 1.0d) < 0.023d) || !ImageMultipleEditFragment.this.params.hasAspectRatio(2))
                        && (!(Math.abs(ratio - 0.5625d) < 0.023d) || !ImageMultipleEditFragment.this.params.hasAspectRatio(1))
                        && (!(Math.abs(ratio - 1.7777777777777777d) < 0.023d) || !ImageMultipleEditFragment.this.params.hasAspectRatio(4))
                        && (!(Math.abs(ratio - 0.75d) < 0.023d) || !ImageMultipleEditFragment.this.params.hasAspectRatio(8))) {
                    // Otherwise a first guess comes from thresholds: above 1.3889 is 4, above
                    // 0.875 is 2, above 0.78125 is 8, else 1. 1000x800 gives 1.25 and the guess 2;
                    // 700x1000 gives 0.7 and the guess 1.
                    int guess = 2;
                    if (ratio > 1.3888888888888888d) {
                        guess = 4;
                    } else if (!(ratio > 0.875d)) {
                        if (ratio > 0.78125d) {
                            guess = 8;
                        } else {
                            guess = 1;
                        }
                    }
                    result = guess;
                    float f = -1.0f;
                    // Each known flag is scored against the guess and the best-scoring allowed one
                    // wins; on a tie the earlier flag stays, since the comparison is strict. When
                    // no flag is allowed, the guess itself is returned.
                    for (int flag : VideoRatio.getAllRatioFlags()) {
                        float calcRatioScore = calcRatioScore(guess, flag);
                        if (calcRatioScore > f && ImageMultipleEditFragment.this.params.hasAspectRatio(flag)) {
                            result = flag;
                            f = calcRatioScore;
                        }
                    }
                }
                return result;
            }
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        /**
         * This scores how a ratio preset ratioFlag fits against preset targetFlag. It reshapes ratioFlag's dims with targetFlag's
         * dims and returns the product of the two sides. Either dims array being null gives -1.
         * When ratioFlag equals targetFlag, the score is simply the product of ratioFlag's dims.
         */
        private float calcRatioScore(int ratioFlag, int targetFlag) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                int[] ratioDims = VideoRatio.getRatioDims(ratioFlag);
                int[] ratioDims2 = VideoRatio.getRatioDims(targetFlag);
                if (ratioDims == null || ratioDims2 == null) {
                    return -1.0f;
                }
                float[] fArr = {ratioDims[0], ratioDims[1]};
                // For dims {3, 4} against {9, 16}, both portrait, fArr[0] becomes 3*16/9 = 5.33
                // and the score is 5.33*4 = 21.3. A portrait source against a landscape target
                // instead replaces the height: {3, 4} against {16, 9} gives fArr[1] = 3*9/16 =
                // 1.69 and a score of 5.06.
                if (ratioFlag != targetFlag) {
                    boolean landscape = ratioDims[0] >= ratioDims[1];
                    boolean targetLandscape = ratioDims2[0] >= ratioDims2[1];
                    if (!landscape && !targetLandscape) {
                        fArr[0] = (fArr[0] * ratioDims2[1]) / ratioDims2[0];
                    } else if (landscape && targetLandscape) {
                        fArr[1] = (fArr[1] * ratioDims2[0]) / ratioDims2[1];
                    } else if (!landscape && targetLandscape) {
                        fArr[1] = (fArr[0] * ratioDims2[1]) / ratioDims2[0];
                    } else if (landscape && !targetLandscape) {
                        fArr[0] = (fArr[1] * ratioDims2[0]) / ratioDims2[1];
                    }
                }
                return fArr[0] * fArr[1];
            }
            return ((Number) ipChange.ipc$dispatch("a.(II)F", new Object[]{this, new Integer(ratioFlag), new Integer(targetFlag)})).floatValue();
        }

        /**
         * Adds at most one guide tag for the whole fragment, and only when tag data has arrived,
         * tags are enabled, the first anchor tip has text, a context exists and some page's image
         * rectangle is known. The tag sits at 20% across and 50% down, points right and has type
         * 1.
         */
        public void addGuideTag() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.tagModel == null) {
                    return;
                }
                if (ImageMultipleEditFragment.this.guideTagAdded) {
                    return;
                }
                if (!ImageMultipleEditFragment.this.params.enableImageTag) {
                    return;
                }
                if (this.tagModel.anchorTipDOList != null && this.tagModel.anchorTipDOList.size() > 0) {
                    String tipText = this.tagModel.anchorTipDOList.get(0).text;
                    ImageMultipleEditFragment.this.getContext();
                    if (!TextUtils.isEmpty(tipText) && ImageMultipleEditFragment.this.getContext() != null && ImageMultipleEditFragment.this.gpuImageRect != null) {
                        Tag tag = new Tag();
                        tag.setDirection("right");
                        tag.setRealX(-1.0f);
                        tag.setRealY(-1.0f);
                        tag.setPosX(0.2f);
                        tag.setPosY(0.5f);
                        tag.setTagName(tipText);
                        tag.setType(1);
                        this.tagManager.addTag(null, tag);
                        ImageMultipleEditFragment.this.guideTagAdded = true;
                    }
                }
                return;
            }
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }

        /**
         * Fits the label group to the GPU view's image rectangle and records that rectangle
         * fragment-wide, then tries the guide tag on page 0; on this path the guide tag goes to
         * the first page whichever page was laid out.
         */
        private void relayoutLabelGroup() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                Rect imageRect = this.gpuImageView.getImageRect();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.labelGroup.getLayoutParams();
                layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
                layoutParams.width = imageRect.width();
                layoutParams.height = imageRect.height();
                this.labelGroup.setLayoutParams(layoutParams);
                this.labelGroup.updateImageRect(imageRect);
                ImageMultipleEditFragment.this.gpuImageRect = imageRect;
                PageItem pageItem = ImageMultipleEditFragment.this.mPageItems.get(0);
                if (pageItem != null) {
                    pageItem.addGuideTag();
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }

        public FeatureGPUImageView getGPUImageView() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return (FeatureGPUImageView) this.itemView.findViewById(R.id.gpuImage);
            }
            return (FeatureGPUImageView) ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;", new Object[]{this});
        }

        public LabelGroup getLabelGroup() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return (LabelGroup) this.itemView.findViewById(R.id.labelGroup);
            }
            return (LabelGroup) ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/business/image/edit/tag/LabelGroup;", new Object[]{this});
        }

        public TagManager getTagManager() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.tagManager;
            }
            return (TagManager) ipChange.ipc$dispatch("e.()Lcom/taobao/taopai/business/image/edit/tag/j;", new Object[]{this});
        }

        /**
         * The pen panel's undo button drops to alpha 0.3 when the page has no strokes and returns
         * to 1.0 otherwise; onMosaicChanged does the same for the mosaic panel.
         */
        @Override
        public void onStrokesChanged(List<GraffitiOverlay.GraffitiStroke> list) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ImageMultipleEditFragment.this.mBottomPenFragment.setUndoAlpha(list.isEmpty() ? 0.3f : 1.0f);
                return;
            }
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        }

        @Override
        public void onMosaicChanged(List<MosaicOverlay.MosaicStroke> list) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ImageMultipleEditFragment.this.mBottomMosaicFragment.setUndoAlpha(list.isEmpty() ? 0.3f : 1.0f);
                return;
            }
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
        }

        /**
         * Static entry point for fitting a page's label group to its image rectangle, through
         * relayoutLabelGroup.
         */
        public static void relayout(PageItem pageItem) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                pageItem.relayoutLabelGroup();
            } else {
                ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;)V", new Object[]{pageItem});
            }
        }
    }
}
