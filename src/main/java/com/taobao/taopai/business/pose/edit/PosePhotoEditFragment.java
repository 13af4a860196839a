/*
 * Shows one photo inside a frame template on a PuzzleView, lets the user pick frames from a
 * horizontal list and tag items, then saves the composed image and returns it to the caller.
 * newInstance stores the photo path and parameters, onCreate starts a background thread, and
 * onViewCreated builds the toolbar, the frame list and the puzzle view, then starts fetching
 * templates. The first layout of the display area loads the plain photo as a default template. A
 * selected frame arrives through templateFetchCallback, its JSON is read on the background
 * handler, and changeTemplate applies it on the UI thread. Saving hands the file path to
 * finishPage, which packs it with the tags into the result intent.
 */
package com.taobao.taopai.business.pose.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.BaseFragment;
import com.taobao.taopai.business.image.external.ImageServices;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.pose.edit.PosePhotoTemplateManager.PoseTemplate;
import com.taobao.taopai.business.pose.edit.PosePhotoTemplateManager.TemplateCallbackAdapter;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.ugcvision.alipuzzle.IDrawableSupport;
import com.taobao.ugcvision.alipuzzle.PuzzleView;
import com.taobao.ugcvision.alipuzzle.layout.ILayout;
import com.taobao.ugcvision.alipuzzle.layout.LayoutParser;
import com.taobao.ugcvision.alipuzzle.save.ISaver;
import com.taobao.ugcvision.alipuzzle.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.core.EventHandler;
import com.taobao.taopai.business.bizrouter.BizRouter;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import tb.ImageEvent;
import tb.ImageSuccessEvent;

/**
 * Hosted only by an AppCompatActivity, since setupActionBar casts getActivity() to that type. The
 * fields currentIndex, currentTemplateInfo and initSuccess are shared between the list callbacks,
 * the layout code and the save path.
 */
public class PosePhotoEditFragment extends BaseFragment {

    /**
     * When non-null, each method passes its call to this object as a signature string plus an
     * argument array, returns that result, and skips its own body. All comments below describe the
     * path taken when it is null.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "PosePhotoEditFragment";
    /**
     * Width and height limits passed to limitSize when the photo is fetched for the default
     * template.
     */
    public static final int DEFAULT_WIDTH = 750;

    public static final int DEFAULT_HEIGHT = 1000;

    private PuzzleView puzzleView;
    /**
     * Background looper started in onCreate and quit in onDestroy. Its handler is shared by
     * PoseImageLoader, PoseSaver and template JSON loading, so it must exist before onViewCreated
     * runs.
     */
    private HandlerThread handlerThread;
    Handler handler;

    private PoseImageLoader imageLoader;
    private RecyclerView borderRecyclerView;
    PoseBorderAdapter borderRecyclerViewAdapter;
    private View puzzleViewParent, displayArea;
    /**
     * When true, the saver writes its output back to photoPath instead of using its own default
     * location.
     */
    private boolean isFromRecord = false;
    private String photoPath;
    /**
     * Becomes true once changeTemplate has found the rect of the first piece. doSave refuses to
     * save until then, and the tag reset runs only on the first success.
     */
    private boolean initSuccess = false;
    private PosePhotoTemplateManager templateManager;
    /**
     * Last template whose download finished while it was still selected. The id "no-template"
     * means the plain photo. Any other id is sent as frame_id in tracking and as frameId in the
     * result.
     */
    PoseTemplate currentTemplateInfo;
    private ActionBar mActionBar;
    private Toolbar mToolbar;
    private TaopaiParams taopaiParams;

    /**
     * Built in onViewCreated only when taopaiParams is present; otherwise it stays null.
     */
    private Map<String, String> utProperties;

    private PoseTagController tagModule;


    /**
     * The photo path comes from IMAGE_PATH, or else from the first PREVIEW_CHECKED image. If both
     * are missing, photoPath stays empty and loadDefaultTemplate returns without doing anything.
     * The fields are assigned directly on the new instance, alongside the arguments bundle.
     */
    public static PosePhotoEditFragment newInstance(Bundle arguments) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PosePhotoEditFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/taopai/business/pose/edit/PosePhotoEditFragment;", new Object[]{arguments});
        } else {
            PosePhotoEditFragment fragment = new PosePhotoEditFragment();
            fragment.setArguments(arguments);
            fragment.photoPath = arguments.getString("IMAGE_PATH");
            if (TextUtils.isEmpty(fragment.photoPath)) {
                List<MediaImage> images = arguments.getParcelableArrayList("PREVIEW_CHECKED");
                if (images != null && !images.isEmpty()) {
                    fragment.photoPath = images.get(0).getPath();
                }
            }
            fragment.isFromRecord = arguments.getBoolean("from_record_page", false);
            // May be null when the bundle lacks it; tracking and the template list fetch are
            // skipped in that case.
            fragment.taopaiParams = (TaopaiParams) arguments.getSerializable("pissaro_taopai_param");
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // The thread is named after TAG with a "-Puzzle" suffix and starts before the handler
            // is built, because getLooper needs a running thread.
            handlerThread = new HandlerThread(TAG + "-Puzzle");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Page tracking properties are copied from TaopaiParams and reported once when the
            // view is created.
            if (taopaiParams != null) {
                utProperties = new ArrayMap<>();
                utProperties.put("spm-cnt", "a2116i.12153826");
                utProperties.put("biz_type", taopaiParams.bizType);
                utProperties.put("biz_code", taopaiParams.bizCode);
                utProperties.put("biz_scene", taopaiParams.bizScene);
                utProperties.put("ugc_scene", taopaiParams.onionFittingScene);
                ImageServices.getInstance().getImageUploader().onEventWithArgs(getActivity(), utProperties);
            }

            // Must be created before initBorderList, because PoseBorderAdapter receives
            // templateManager in its constructor.
            templateManager = new PosePhotoTemplateManager(getActivity());

            setupActionBar(view);
            initBorderList(view);
            // initPuzzleView runs after initBorderList because its layout listener calls
            // borderRecyclerViewAdapter.selectNoTemplate.
            initPuzzleView(view);

            view.findViewById(R.id.btn_complete)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            } else {
                                // doSave is asynchronous, so the "Done" tracking event fires right
                                // away, whether or not the save later succeeds. frame_id is added
                                // only for a real frame, never for "no-template".
                                doSave();
                                if (currentTemplateInfo != null && !"no-template".equals(currentTemplateInfo.templateId)) {
                                    utProperties.put("frame_id", currentTemplateInfo.templateId);
                                }
                                ImageServices.getInstance().getImageUploader().onTrack("Page_SocialVideoFrameEdit", "Done", PosePhotoEditUtil.toKeyValueArray(utProperties));
                            }
                        }
                    });

            // changeTemplate uses tagModule, and that runs only after a layout pass and a posted
            // runnable. Creating it here, still inside onViewCreated, puts it in place before
            // then.
            tagModule = new PoseTagController(getActivity(), view, taopaiParams);

            if (taopaiParams != null) {
                // The template list is delivered to templateFetchCallback.onTemplateList, which
                // fills the border adapter.
                templateManager.fetchTemplateList(templateFetchCallback, taopaiParams.onionFittingRoomRefId);
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // Quitting the looper drops any loader, saver or template work still queued on the
            // handler. The image loader is then closed.
            handlerThread.quit();
            if (imageLoader != null) {
                imageLoader.close();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        } else {
            return R.layout.taopai_pose_photo_edit_fragment;
        }
    }


    private void setupActionBar(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupActionBar.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mToolbar = (Toolbar) (Object) view.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        // The title is cleared and the text tinted white, so the toolbar shows only the navigation
        // icon.
        mToolbar.setTitle("");

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        // Back navigation finishes the activity without setting a result, unlike finishPage.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    getActivity().finish();
                }
            }
        });

        mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
        }

        // Tints the navigation icon white to match the title colour.
        Drawable drawable = mToolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void initBorderList(View contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBorderList.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        borderRecyclerView = (RecyclerView) (Object) contentView.findViewById(R.id.border_list);

        borderRecyclerView.setLayoutManager(
                new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false)
        );
        // For a three-item list the offsets trace as: position 0 gets left edgeSpacing and right
        // 0, position 1 gets left itemSpacing, and position 2 gets left itemSpacing and right
        // edgeSpacing.
        borderRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // There are 8dp before the first item and after the last, and 7dp between items.
            // A single-item list gets 8dp on both sides.
            public int itemSpacing = DeviceUtil.dp2px(getActivity(), 7);
            public int edgeSpacing = DeviceUtil.dp2px(getActivity(), 8);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
                } else if (parent.getChildAdapterPosition(view) == 0) {
                    // The right edge is added here only when this first item is also the last one,
                    // because the last-item branch below is never reached for position 0.
                    outRect.set(edgeSpacing, 0, parent.getAdapter().getItemCount() == 1 ? edgeSpacing : 0, 0);
                } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(itemSpacing, 0, edgeSpacing, 0);
                } else {
                    outRect.set(itemSpacing, 0, 0, 0);
                }
            }
        });

        // templateFetchCallback and onItemClickListener are field initializers, so they are
        // already set when the adapter is built here.
        borderRecyclerViewAdapter =
                new PoseBorderAdapter(templateManager, templateFetchCallback, onItemClickListener);
        borderRecyclerViewAdapter.addParams(utProperties);
        borderRecyclerView.setAdapter(borderRecyclerViewAdapter);
    }

    private void initPuzzleView(View contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPuzzleView.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        displayArea = contentView.findViewById(R.id.display_area);
        puzzleViewParent = contentView.findViewById(R.id.puzzle_view_parent);
        puzzleView = (PuzzleView) (Object) contentView.findViewById(R.id.puzzle_view);
        // Taps on individual pieces are deliberately consumed with no action.
        puzzleView.setOnClickListener(new PuzzleView.OnClickListener() {
            @Override
            public void onClick(int index) {
            }
        });
        // The loader and the saver both post their work to the same background handler created in
        // onCreate.
        imageLoader = new PoseImageLoader(handler);
        puzzleView.setImageLoader(imageLoader);
        PoseSaver photoSaver = new PoseSaver(handler);
        if (isFromRecord) {
            photoSaver.setOutputPath(photoPath);
        }
        puzzleView.setSaver(photoSaver);

        // This is a one-shot listener that removes itself on the first layout. By then displayArea
        // has a measured size, which buildTemplateJson and fitSize depend on. It then marks "no
        // template" as selected and shows the plain photo.
        displayArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[]{this, v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)});
                } else {
                    displayArea.removeOnLayoutChangeListener(this);
                    borderRecyclerViewAdapter.selectNoTemplate();
                    loadDefaultTemplate();
                }
            }
        });
    }

    /**
     * Returns early when the fragment is detached or no photo path was given. It is also called
     * again when the "no-template" entry finishes downloading.
     */
    final void loadDefaultTemplate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadDefaultTemplate.()V", new Object[]{this});
        } else {
            if (getActivity() == null || TextUtils.isEmpty(photoPath)) {
                return;
            }

            // The request for photoPath gets a RotateProcessor built from the same path and a size
            // limit of DEFAULT_WIDTH by DEFAULT_HEIGHT. It is then fetched, and the result is
            // handled in the success listener.
            com.taobao.phenix.intf.b.g().a(com.taobao.phenix.request.d.a(photoPath))
                    .bitmapProcessors(new PoseImageLoader.RotateProcessor(photoPath))
                    .limitSize(null, DEFAULT_WIDTH, DEFAULT_HEIGHT)
                    .succListener(new EventHandler<ImageEvent>() {
                        @Override
                        public boolean onHappen(ImageEvent event) {
                            return handleImage((ImageSuccessEvent) event);
                        }

                        public boolean handleImage(final ImageSuccessEvent imageEvent) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (boolean) ipChange.ipc$dispatch("a.(Ltb/dnb;)Z", new Object[]{this, imageEvent});
                            } else {
                                try {
                                    // Intermediate events and events without a drawable are
                                    // skipped, so only the final image builds a template.
                                    if (imageEvent.getDrawable() != null && !imageEvent.isIntermediate()) {
                                        final BitmapDrawable drawable = imageEvent.getDrawable();
                                        // The template JSON is sized from the photo and from the
                                        // display area's measured width and height.
                                        JSONObject jsonObject = PosePhotoEditUtil.buildTemplateJson(drawable,
                                                new IDrawableSupport.Size(displayArea.getMeasuredWidth(), displayArea.getMeasuredHeight()));
                                        if (jsonObject == null) {
                                            Log.e(TAG, "Load default template failed because that JSONObject is null");
                                            return false;
                                        }
                                        // localPath is null and the drawable is given, so
                                        // changeTemplate fills every area with this same drawable
                                        // instead of loading photoPath.
                                        postChangeTemplate(jsonObject, null, drawable);
                                    }
                                } catch (Exception e) {
                                    // failures while building the default template are ignored
                                }
                                // Any exception thrown above still leads here, so the listener
                                // returns true; only a null template JSON returns false.
                                return true;
                            }
                        }
                    }).fetch();
        }
    }

    /**
     * Called from the fetch success listener and from the background handler, so the work is moved
     * onto the UI thread. If the fragment is detached, the change is dropped.
     */
    final void postChangeTemplate(final JSONObject template, final String localPath, final Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postChangeTemplate.(Lorg/json/JSONObject;Ljava/lang/String;Landroid/graphics/drawable/Drawable;)V", new Object[]{this, template, localPath, drawable});
            return;
        }
        final Activity a = getActivity();
        if (a != null) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        changeTemplate(a, template, localPath, drawable);
                    }
                }
            });
        }
    }

    /**
     * Parses the template at zero offsets, with localPath as the base for its resources. It fits
     * the result into the display area, installs it in puzzleView, fills each area, resizes the
     * parent view and updates the tag area.
     */
    private void changeTemplate(Context a, JSONObject template, String localPath, Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeTemplate.(Landroid/content/Context;Lorg/json/JSONObject;Ljava/lang/String;Landroid/graphics/drawable/Drawable;)V", new Object[]{this, a, template, localPath, drawable});
            return;
        }
        ILayout layout = LayoutParser.parseLayout(a,
                template, puzzleView.getConfig(), 0, 0, localPath);

        // A template that parses to a zero or negative size is rejected before the aspect ratio is
        // computed, which would otherwise divide by zero.
        if (layout.width() <= 0 || layout.height() <= 0) {
            Log.e(TAG, "Change template failed because that layout size is not greater than 0");
            return;
        }
        // The float cast keeps the aspect ratio from truncating: a 750 by 1000 layout gives 0.75,
        // where integer division would give 0.
        IDrawableSupport.Size realSize = PosePhotoEditUtil.fitSize(displayArea.getMeasuredWidth(), displayArea.getMeasuredHeight(), (float) layout.width() / layout.height());
        if (realSize.width <= 0 || realSize.height <= 0) {
            Log.e(TAG, "Change template failed because that real size is not greater than 0");
            return;
        }
        layout.setRealWidth(realSize.width);
        layout.setRealHeight(realSize.height);
        // Once the layout is set, one piece is added per area. The same drawable is used when one
        // is given; otherwise each area loads photoPath.
        puzzleView.setLayout(layout, true);
        for (int i = 0; i < layout.getAreaCount(); i++) {
            if (drawable == null) {
                puzzleView.addPiece(photoPath);
            } else {
                puzzleView.addPiece(drawable);
            }
        }

        // The puzzle view's parent is resized to the fitted size so the container matches the
        // composed image.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) puzzleViewParent.getLayoutParams();
        if (lp != null) {
            lp.width = realSize.width;
            lp.height = realSize.height;
            puzzleViewParent.setLayoutParams(lp);
        }
        // The first piece's float rect is truncated to whole pixels and becomes the tag area. If
        // no rect comes back, initSuccess stays as it was and saving remains blocked.
        RectF rectF = puzzleView.getRectFOfPiece(0);
        if (rectF != null) {
            Rect tagRect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            tagModule.setImageRect(tagRect);
            tagModule.setImageSize(realSize);
            // Tags are reset only on the first successful layout, so tags placed later survive a
            // change of frame.
            if (!initSuccess) {
                tagModule.reset();
            }
            initSuccess = true;
        }
    }

    /**
     * Builds the result from the saved file. A one-element Image list is turned into a fastjson
     * array so that each object can carry the tags, and that array is stored as a JSON string
     * under IMAGE_PATH.
     */
    private void finishPage(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finishPage.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        Intent intent = new Intent();
        Image image = new Image();
        image.setPath(path);
        List<Image> list = new ArrayList<>();
        list.add(image);
        JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseArray(JSON.toJSONString(list));

        for (int i = 0; i < jsonArray.size(); i++) {
            com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                JSONArray tagsJson = tagModule.getTagsJson();
                if (tagsJson != null) {
                    jsonObject.put("tags", tagsJson);
                }
            }
        }

        intent.putExtra("IMAGE_PATH", JSON.toJSONString(jsonArray));

        // selected_pose_id is added only when parameters were passed; frameId is added only for a
        // real frame.
        if (taopaiParams != null) {
            intent.putExtra("selected_pose_id", taopaiParams.selectedPoseId);
        }
        if (currentTemplateInfo != null && !"no-template".equals(currentTemplateInfo.templateId)) {
            intent.putExtra("frameId", currentTemplateInfo.templateId);
        }

        // The result is set before the router closes the flow. When no controller is found, the
        // result is set but the page stays open.
        getActivity().setResult(Activity.RESULT_OK, intent);
        BizRouter controller = ControllerHolder.getController(getActivity());
        if (controller != null) {
            controller.finishAll(intent);
        }
    }

    /**
     * Refuses with a toast that the page failed to initialise until a layout has been applied;
     * otherwise it asks puzzleView to save through the PoseSaver.
     */
    private void doSave() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doSave.()V", new Object[]{this});
            return;
        }
        if (!initSuccess) {
            ToastUtil.showToast(getActivity(), "页面初始化失败，请稍后重试");
            return;
        }

        puzzleView.save(new ISaver.OnSaveCallback() {
            @Override
            public void onSuccess(final String path) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;)V", new Object[]{this, path});
                } else {
                    // finishPage is called directly on whatever thread delivers the success
                    // callback.
                    finishPage(path);
                }
            }

            @Override
            public void onFailed(Exception e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFailed.(Ljava/lang/Exception;)V", new Object[]{this, e});
                } else {
                    Log.e(TAG, "Save photo failed", e);
                    // The failure toast is posted to the UI thread, and only if the fragment is
                    // still attached.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(activity, "保存失败，请稍后重试");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Selection only records the position. The frame is applied later, when onTemplateReady
     * reports a finished download for that same position.
     */
    private PoseBorderAdapter.OnTemplateSelectListener onItemClickListener = new PoseBorderAdapter.OnTemplateSelectListener() {
        @Override
        public void onTemplateSelected(PoseBorderAdapter.BorderViewHolder borderItem, PoseTemplate template, int pos) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/a$a;Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V", new Object[]{this, borderItem, template, new Integer(pos)});
                return;
            }
            currentIndex = pos;
        }
    };

    /**
     * Position of the last selected frame, starting at 0 until a selection is made.
     * onTemplateReady compares against it to drop downloads that are no longer selected.
     */
    int currentIndex;
    private TemplateCallbackAdapter templateFetchCallback = new TemplateCallbackAdapter() {
        @Override
        public void onTemplateList(List<PoseTemplate> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }
            // The adapter may be null if the list arrives before initBorderList has run; the super
            // call still happens.
            super.onTemplateList(list);
            if (borderRecyclerViewAdapter != null) {
                borderRecyclerViewAdapter.addTemplates(list);
                borderRecyclerViewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTemplateReady(final PoseTemplate template, int pos) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V", new Object[]{this, template, new Integer(pos)});
                return;
            }
            super.onTemplateReady(template, pos);
            if (borderRecyclerViewAdapter != null) {
                // STATUS_HAS_INFO only refreshes that row. STATUS_DOWNLOAD_FINISH applies the
                // frame, but only if the user has not since chosen a different position.
                if (template.status == PosePhotoTemplateManager.PosePhotoTemplateStatus.STATUS_HAS_INFO) {
                    borderRecyclerViewAdapter.updateTemplate(template, pos);
                    borderRecyclerViewAdapter.notifyItemChanged(pos);
                } else if (template.status == PosePhotoTemplateManager.PosePhotoTemplateStatus.STATUS_DOWNLOAD_FINISH) {
                    if (currentIndex != pos) {
                        return;
                    }

                    currentTemplateInfo = template;
                    // The "no-template" entry reloads the plain photo instead of parsing a frame.
                    if ("no-template".equals(template.templateId)) {
                        loadDefaultTemplate();
                        return;
                    }
                    // The template JSON is read on the background thread and cached on the
                    // template. If it comes back null, the current layout is left unchanged.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                JSONObject object = PosePhotoEditUtil.loadTemplateJson(template
                                );
                                if (object != null) {
                                    template.cachedJson.set(object);
                                    postChangeTemplate(object, template.localPath, null);
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Called by the host activity rather than by the framework. A data URI carrying itemName and
     * itemId updates the tag, and intents without a data URI are ignored.
     */
    public void onNewIntent(Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, data});
        } else {
            if (data == null) {
                return;
            }

            if (data.getData() != null) {
                String name = data.getData().getQueryParameter("itemName");
                String id = data.getData().getQueryParameter("itemId");
                tagModule.updateTag(name, id, false);
                return;
            }

        }
    }

    /**
     * Called by the host activity. Only request code 0 with RESULT_OK and non-null data updates
     * the tag, taking its name from "title" and its id from "itemId".
     */
    public void onOutActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onOutActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                String name = data.getStringExtra("title");
                String id = data.getStringExtra("itemId");
                tagModule.updateTag(name, id, false);
            }
        }
    }
}
