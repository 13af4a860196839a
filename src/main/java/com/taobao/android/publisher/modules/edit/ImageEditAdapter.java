/*
 * Displays one pager page per UgcPic in a 3:4 image box, with a LabelContainer overlay where tags
 * are placed, dragged, restyled and dropped onto a delete strip. instantiateItem creates an
 * ImageEditViewHolder once per position, caches it in viewCache and rebinds it on every call. The
 * holder's label callbacks write position and direction changes back into the pic's TagModel list
 * by index, so the container's mark list and the tag list must stay in the same order. The shared
 * posX/posY hold the last blank tap or random point, which addTag reads, so onBlankClick or
 * randomizeLabelAt has to run before addTag. Label moves, restyles and deletions are also reported
 * to AnalyticsTracker.
 */
package com.taobao.android.publisher.modules.edit;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.label.DeleteViewProvider;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.label.LabelRotateListener;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.media.AnalyticsTracker;
import app.media.ImageFileUtils;
import app.media.MapUtils;
import app.media.RotateTransformation;
import app.media.ScreenUtils2;
import app.media.TagLabelFactory;

public class ImageEditAdapter extends PagerAdapter {

    /**
     * One holder per page; it handles label callbacks, supplies the delete strip view and, on long
     * press, starts a platform drag of the whole page.
     */
    public class ImageEditViewHolder implements View.OnLongClickListener, LabelEventListener, LabelRotateListener, DeleteViewProvider {

        /**
         * Label currently over the delete region: set on enter, cleared on leave and at the end of
         * every drag.
         */
        public LabelData pendingLabel;

        /**
         * Looks up the label's index in the mark list and removes the TagModel at that same index,
         * so both lists stay parallel. A label that is not in the list changes nothing.
         */
        public void removeLabel(LabelData label) {
            List<LabelData> data = this.labelContainer.getMarkList();
            if (data != null && data.size() > 0) {
                int pos = data.indexOf(label);
                if (pos < 0) {
                    return;
                }
                UgcPic pic = ImageEditAdapter.this.pics.get(this.position);
                pic.getTagList().remove(pos);
                this.labelContainer.deleteLabel(label.id);
            }
        }

        @Override
        public boolean onBlankClick(int x, int y) {
            ImageEditAdapter.this.posX = x;
            ImageEditAdapter.this.posY = y;
            ImageEditAdapter.this.listener.onLabelMoved(ImageEditAdapter.this.posX,
                    ImageEditAdapter.this.posY, (float) ImageEditAdapter.this.posX / (float)this.labelContainer.getLabelRegion().width(),
                    (float) ImageEditAdapter.this.posY / (float)this.labelContainer.getLabelRegion().height());
            return true;
        }

        /**
         * Picks a point in the middle 40%–60% band on each axis. For a 1080-wide region,
         * minPosX=432 and maxPosX=648, so x falls in 432..647. The region must be wide and tall
         * enough for max-min to be positive, because nextInt rejects a bound of zero.
         */
        private void randomizeLabelPosition() {
            int minPosX = (int) (this.labelContainer.getLabelRegion().width() * 0.4);
            int maxPosX = (int) (this.labelContainer.getLabelRegion().width() * 0.6);
            int minPosY = (int) (this.labelContainer.getLabelRegion().height() * 0.4);
            int maxPosY = (int) (this.labelContainer.getLabelRegion().height() * 0.6);
            int x = new Random().nextInt(maxPosX-minPosX) + minPosX;
            int y = new Random().nextInt(maxPosY-minPosY) + minPosY;
            ImageEditAdapter.this.posX = x;
            ImageEditAdapter.this.posY = y;
            ImageEditAdapter.this.listener.onLabelMoved(ImageEditAdapter.this.posX,
                    ImageEditAdapter.this.posY, (float) ImageEditAdapter.this.posX / (float)this.labelContainer.getLabelRegion().width(),
                    (float) ImageEditAdapter.this.posY / (float)this.labelContainer.getLabelRegion().height());
        }

        /**
         * Page index from the last bindItem; each pics lookup in this holder uses it.
         */
        public int position;
        public LabelContainer labelContainer;
        public View itemView;
        public TUrlImageView imageView;
        public View deleteRegionView;
        public ImageView deleteIcon;
        public TextView deleteText;

        /**
         * Places the delete strip, 150dp wide and 70dp high, centred in the space below the 3:4
         * image. At 1080x2160 px, density 3, a 72 px status bar and a 168 px action bar: dh=210,
         * dw=450, imageHeight=1440, placeHolderHeight=480, left=315, right=765. If containerHeight
         * is 1920, bottom=1920-135=1785 and the strip spans y 1575..1785.
         */
        public ImageEditViewHolder(View itemView2) {
            this.itemView = itemView2;
            this.labelContainer = (LabelContainer) itemView2.findViewById(R.id.mark_container);
            this.imageView = (TUrlImageView) itemView2.findViewById(R.id.display_iv);
            this.deleteRegionView = LayoutInflater.from(ImageEditAdapter.this.context).inflate(
                    R.layout.layout_image_edit_delete_region, null);
            this.deleteIcon = (ImageView) deleteRegionView.findViewById(R.id.iv_delete);
            this.deleteText = (TextView) deleteRegionView.findViewById(R.id.tv_delete);
            // Casting the context to Activity means the adapter must be built with an Activity.
            int screenHeight = ImageFileUtils.getScreenHeight((Activity)ImageEditAdapter.this.context);
            int screenWidth = ScreenUtils2.getScreenWidth(context);
            int actionBarHeight = ImageFileUtils.getActionBarHeight(context);
            int statusBarHeight = ImageFileUtils.getStatusBarHeight(context);
            int imageHeight = screenWidth * 4 / 3;
            // delete region height
            int dh = ScreenUtils2.dip2px(context, 70f);
            int dw = ScreenUtils2.dip2px(context, 150f);
            int placeHolderHeight = screenHeight - statusBarHeight - actionBarHeight - imageHeight;
            // delete region pos
            int left = (screenWidth - dw) / 2;
            int right = (screenWidth + dw) / 2;
            // Reads the adapter's containerHeight, which the adapter constructor sets before any
            // holder exists.
            int bottom = ImageEditAdapter.this.containerHeight - (placeHolderHeight - dh) / 2;
            this.labelContainer.setAnchorWidth(ScreenUtils2.dip2px(this.itemView.getContext(), 25f));
            this.labelContainer.setDeleteRegion(new Rect(left, bottom - dh, right, bottom));
            this.labelContainer.setDeleteView(this);
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            // Gives the image view the same width*4/3 height that computeFitRect uses as its box,
            // so label regions line up with the picture.
            layoutParams.height = ScreenUtils2.getScreenWidth(this.itemView.getContext()) * 4 / 3;
            this.imageView.setLayoutParams(layoutParams);
            this.imageView.setPhenixOptions(new PhenixOptions().bitmapProcessors(new RotateTransformation()));
            this.labelContainer.setLabelEventListener(this);
            this.labelContainer.setLabelRotateListener(this);
            this.labelContainer.setOnLongClickListener(this);
        }

        /**
         * Picks the displayed source in this order: remote path, then compressed path, then
         * original. Each choice brings its own width and height, so the label region is fitted to
         * the bitmap actually shown.
         */
        public void bindItem(int pos) {
            this.imageView.setTag(Integer.valueOf(pos));
            this.position = pos;
            UgcPic pic = ImageEditAdapter.this.pics.get(pos);
            String path = pic.getOriginPath();
            float width = pic.getWidth();
            float height = pic.getHeight();
            if (!TextUtils.isEmpty(pic.getRemotePath())) {
                path = pic.getRemotePath();
                width = pic.getRemoteWidth();
                height = pic.getRemoteHeight();
            } else if (!TextUtils.isEmpty(pic.getCompressPath())) {
                path = pic.getCompressPath();
                width = pic.getCompressWidth();
                height = pic.getCompressHeight();
            }
            this.imageView.setImageUrl(path);
            int containerWidth = ScreenUtils2.getScreenWidth(ImageEditAdapter.this.context);
            int containerHeight = ScreenUtils2.getScreenWidth(ImageEditAdapter.this.context) * 4 / 3;
            Rect labelRegion = ImageEditAdapter.this.computeFitRect(width, height, pic.getRotate());
            // computeFitRect returns null when a dimension is 0. The empty Rect then makes the
            // left and top forbid regions empty and the right one the full box.
            if (labelRegion == null) {
                labelRegion = new Rect();
            }
            // Blocks the strips left of, right of and above the fitted image; no strip is added
            // below it. For region (0,315,1080,1125) in a 1080x1440 box, only the top strip 0..315
            // is non-empty and added.
            Rect leftForbidRegion = new Rect(0, 0, labelRegion.left, containerHeight);
            Rect rightForbidRegion = new Rect(labelRegion.right, 0, containerWidth, containerHeight);
            Rect topForbidRegion = new Rect(0, 0, containerWidth, labelRegion.top);
            this.labelContainer.setLabelRegion(labelRegion);
            if (!rightForbidRegion.isEmpty()) {
                this.labelContainer.addForbidRegion(rightForbidRegion);
            }
            if (!leftForbidRegion.isEmpty()) {
                this.labelContainer.addForbidRegion(leftForbidRegion);
            }
            if (!topForbidRegion.isEmpty()) {
                labelContainer.addForbidRegion(topForbidRegion);
            }
            loadTags(pos);
        }

        /**
         * Converts each TagModel to a LabelData in list order, so mark index i matches tag index
         * i, and the other callbacks rely on that. A null pic, or a null or empty tag list,
         * returns without calling setMarkList.
         */
        private void loadTags(int pos) {
            if (ImageEditAdapter.this.pics.get(pos) == null
                    || ImageEditAdapter.this.pics.get(pos).getTagList() == null
                            || ImageEditAdapter.this.pics.get(pos).getTagList().size() <= 0) {
                return;
            }
            List<TagModel> tagModelList = ImageEditAdapter.this.pics.get(pos).getTagList();
            ArrayList<LabelData> labelDataList = new ArrayList<>();
            for (TagModel tagModel : tagModelList) {
                LabelData labelData = TagLabelFactory.toLabelData(tagModel);
                labelDataList.add(labelData);
            }
            this.labelContainer.setMarkList(labelDataList);
        }

        @Override
        public boolean onLabelClick(LabelData toDeleteText) {
            ImageEditAdapter.this.listener.onLabelTapped(toDeleteText, labelContainer.getMarkList().indexOf(toDeleteText));
            return false;
        }

        @Override
        public void onLabelRotate(LabelData newLabel) {
            int index = this.labelContainer.getMarkList().indexOf(newLabel);
            UgcPic pic = ImageEditAdapter.this.pics.get(position);
            List<TagModel> tagList = pic.getTagList();
            if (index != -1 && tagList != null && index < tagList.size()) {
                TagModel tagModel = tagList.get(index);
                tagModel.posX = newLabel.posX;
                tagModel.posY = newLabel.posY;
                tagModel.direction = newLabel.direction;
            }
            HashMap<String, String> params = new HashMap<>();
            MapUtils.putValue(params, "index", String.valueOf(this.position));
            MapUtils.putValue(params, "Tag_Name", newLabel.content);
            MapUtils.putValue(params, "Tag_Style", newLabel.direction == 0 ? "right" : "left");
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit",
                    "Button",
                    "Tag_ChangeStyle",
                    params);
        }

        @Override
        public View getDeleteView() {
            return this.deleteRegionView;
        }

        @Override
        public void onDeleteRegionHover() {
            this.deleteRegionView.setBackgroundColor(ImageEditAdapter.this.context.getResources().getColor(R.color.color_drag_delete_hover));
            deleteIcon.setImageDrawable(ImageEditAdapter.this.context.getResources().getDrawable(R.drawable.icon_image_edit_delete_confirm));
            deleteIcon.setScaleX(1.1f);
            deleteIcon.setScaleY(1.1f);
            deleteText.setText(R.string.tm_fun_delete_tip);
            ImageEditAdapter.this.vibrate();
        }

        @Override
        public void onDeleteRegionIdle() {
            this.deleteRegionView.setBackgroundColor(ImageEditAdapter.this.context.getResources().getColor(R.color.color_drag_delete));
            deleteIcon.setImageDrawable(ImageEditAdapter.this.context.getResources().getDrawable(R.drawable.icon_image_edit_delete));
            deleteIcon.setScaleX(1f);
            deleteIcon.setScaleY(1f);
            deleteText.setText(R.string.tm_fun_delete_tip1);
        }


        @Override
        public void onLabelDrop(View dropView, LabelData data) {
        }

        @Override
        public void onLabelDragStart(LabelData data, float x, float y) {
        }

        @Override
        public void onLabelDragMove(LabelData data, float x, float y) {}

        @Override
        public void onLabelDragEnd(final LabelData data, float x, float y) {
            HashMap<String, String> params = new HashMap<>();
            MapUtils.putValue(params, "index", String.valueOf(this.position));
            MapUtils.putValue(params, "Tag_Name", String.valueOf(data.content));
            MapUtils.putValue(params, "x", String.valueOf(data.posX));
            MapUtils.putValue(params, "y", String.valueOf(data.posY));
            MapUtils.putValue(params, "result", "1");
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit",
                    "Button",
                    "Tag_Move",
                    params);
            int index = this.labelContainer.getMarkList().indexOf(data);
            UgcPic pic = ImageEditAdapter.this.pics.get(this.position);
            List<TagModel> tagList = pic.getTagList();
            if (index != -1 && tagList != null && index < tagList.size()) {
                TagModel tagModel = tagList.get(index);
                tagModel.posX = data.posX;
                tagModel.posY = data.posY;
                tagModel.direction = data.direction;
            }
            this.deleteRegionView.setBackgroundColor(ImageEditAdapter.this.context.getResources().getColor(R.color.color_drag_delete));
            deleteIcon.setImageDrawable(ImageEditAdapter.this.context.getResources().getDrawable(R.drawable.icon_image_edit_delete));
            deleteText.setText(R.string.tm_fun_delete_tip1);
            // dropped inside the delete region: remove the label after this event finishes
            if (this.pendingLabel != null && this.pendingLabel.id.equals(data.id)) {
                this.deleteRegionView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the captured data rather than pendingLabel, which is already null
                        // by the time this runs.
                        ImageEditViewHolder.this.removeLabel(data);
                        HashMap<String, String> params = new HashMap<>();
                        MapUtils.putValue(params, "index", String.valueOf(ImageEditViewHolder.this.position));
                        MapUtils.putValue(params, "Tag_Name", data.content);
                        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit",
                                "Button",
                                "Tag_Delete",
                                params);
                    }
                });
            }
            // Cleared on every drag end, so the next drag starts with no pending deletion.
            this.pendingLabel = null;
        }

        @Override
        public void onLabelEnterDeleteRegion(LabelData data) {
            this.pendingLabel = data;
        }

        @Override
        public void onLabelLeaveDeleteRegion(LabelData data) {
            this.pendingLabel = null;
        }

        @Override
        public boolean onLongClick(View v) {
            if (ImageEditAdapter.this.pics == null || ImageEditAdapter.this.pics.size() <= 1) {
                return false;
            }
            ImageEditAdapter.this.listener.onDragStart();
            final ClipData data = ClipData.newPlainText("","");
            itemView.startDrag(data, new ImageDragShadowBuilder(imageView), null, 0);
            return true;
        }

    }

    /**
     * Default listener, so callbacks have a target before setListener is called.
     */
    public static class NoOpImageEditListener implements ImageEditListener {

        @Override
        public void onLabelTapped(LabelData data, int pos) {
        }

        @Override
        public void onLabelMoved(int absoluteX, int absoluteY, float percentX, float percentY) {
        }

        @Override
        public void onDragStart() {

        }
    }

    /**
     * Coordinates come as absolute pixels plus fractions of the holder's label region.
     */
    public interface ImageEditListener {
        void onLabelTapped(LabelData data, int pos);
        void onLabelMoved(int absoluteX, int absoluteY, float percentX, float percentY);
        void onDragStart();
    }

    /**
     * Shared by all holders: the last blank-tap or randomized point, used by addTag for the next
     * tag.
     */
    private int posX;
    private int posY;
    @NonNull
    private ImageEditListener listener = new NoOpImageEditListener();
    public Context context;
    /**
     * Keyed by page position. destroyItem only detaches a view, so entries stay here and are
     * reused until setPics or removePic changes them.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private ArrayList<UgcPic> pics;
    private Vibrator vibrator;
    private static final String TAG = "a";
    /**
     * Screen height minus status bar and action bar, set in the constructor; the delete strip's
     * bottom edge is computed from it.
     */
    private int containerHeight = 0;

    public ImageEditAdapter(Context context2) {
        this.context = context2;
        this.vibrator = (Vibrator) context2.getSystemService(Context.VIBRATOR_SERVICE);
        initContainerHeight();
    }

    public int getCount() {
        return this.pics == null ? 0 : this.pics.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public float getPageWidth(int position) {
        return 1.0f;
    }

    // POSITION_NONE, so pages are rebuilt on every notifyDataSetChanged
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        ImageEditViewHolder viewHolder = null;
        view = viewCache.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_image_item, container, false);
            viewHolder = new ImageEditViewHolder(view);
            view.setTag(viewHolder);
            viewCache.put(position, view);
        }
        ImageEditViewHolder holder = (ImageEditViewHolder)view.getTag();
        holder.bindItem(position);

        container.addView(view);
        return view;
    }

    private void initContainerHeight() {
        // Like the holder, this casts the context to Activity.
        containerHeight = ImageFileUtils.getScreenHeight((Activity)context)
                - BaseActivity.getStatusBarHeight((Activity)context)
                - ImageFileUtils.getActionBarHeight((Activity) context);
    }

    /**
     * Rotates the image bounds, then scales them to fit the 3:4 box and centres them. For
     * 4000x3000 at rotation 0, the ratio 1.33 > 0.75, so scale=1080/4000=0.27, giving 1080x810 and
     * top=(1440-810)/2=315. At rotation 90, the bounds become 3000x4000 and the ratio 0.75 is not
     * greater, so scale=1440/4000=0.36 and the box is filled.
     */
    private Rect computeFitRect(float width, float height, float rotate) {
        if (width == 0 || height == 0) {
            return null;
        }
        if (rotate != 0) {
            RectF rect = new RectF(0, 0, width, height);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate, 0, 0);
            matrix.mapRect(rect);
            width = rect.width();
            height = rect.height();
        }

        int containerWidth = ScreenUtils2.getScreenWidth(context);
        // This local box height shadows the field, which measures the whole area below the bars.
        int containerHeight = (containerWidth * 4) / 3; // 3:4
        float maxRatio = 3f / 4;
        float scale;
        if (width / height > maxRatio) { // WIDE
            scale = containerWidth / width;
        } else { // NORMAL OR TALL
            scale = containerHeight / height;
        }
        RectF labelRegion = new RectF(0, 0, width * scale, height * scale);
        int left = (int) ((containerWidth - labelRegion.width()) / 2);
        int top = (int) ((containerHeight - labelRegion.height()) / 2);

        return new Rect(left, top, (int) (left + labelRegion.width()), (int) (top + labelRegion.height()));
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces the list and drops every cached page; it does not call notifyDataSetChanged itself.
     */
    public void setPics(ArrayList<UgcPic> pics2) {
        this.pics = pics2;
        this.viewCache.clear();
    }

    /**
     * Returns null if the page has no cached view. Otherwise the factory positions a label from
     * posX/posY, and its resulting position and direction are copied back onto tagModel. The tag
     * is then appended last, and the index pairing used by the callbacks requires the container to
     * hold the new label at that same index.
     */
    public LabelData addTag(TagModel tagModel, int position) {
        View view = this.viewCache.get(position);
        if (view == null || view.getTag() == null) {
            return null;
        }
        ImageEditViewHolder holder = (ImageEditViewHolder)view.getTag();
        LabelData labelData = TagLabelFactory.toPositionedLabelData(this.posX, this.posY, tagModel);
        holder.labelContainer.addLabel(labelData);
        tagModel.posX = labelData.posX;
        tagModel.posY = labelData.posY;
        tagModel.direction = labelData.direction;
        this.pics.get(position).getTagList().add(tagModel);

        return labelData;
    }

    /**
     * Expects the pic's tag list to be non-null.
     */
    public int getTagCount(int pos) {
        return this.pics.get(pos).getTagList().size();
    }

    private void vibrate() {
        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            this.vibrator.vibrate(100);
        }
    }

    public void setListener(ImageEditListener listener2) {
        this.listener = listener2;
    }

    /**
     * pos must be a valid index into pics. The cache is then shifted so later pages move down one
     * key: with keys 0..3 and pos=1, lastKey=3, key 1 takes 2's view, key 2 takes 3's, and key 3
     * is removed. Moved holders keep their old position until the re-instantiation triggered by
     * notifyDataSetChanged rebinds them.
     */
    public void removePic(int pos) {
        String message = "pos: " + pos;
        if (this.pics.size() == 0) {
            return;
        }
        this.pics.remove(pos);
        // shift the cached views after the removed page down by one
        int lastKey = this.viewCache.size() > 0 ? this.viewCache.keyAt(this.viewCache.size() - 1) : -1;
        int i = pos;
        while (i < lastKey) {
            this.viewCache.put(i, this.viewCache.get(i + 1));
            i++;
        }
        if (lastKey >= pos) {
            this.viewCache.remove(lastKey);
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the original width and height, ignoring rotation and remote or compressed sizes;
     * 2200x1000 (2.2) counts as wide. A zero dimension is never wide.
     */
    public boolean isWide(int pos) {
        float width = this.pics.get(pos).getWidth();
        float height = this.pics.get(pos).getHeight();

        return (width != 0 && height !=0 && width / height >= 2.173913f);
    }

    /**
     * Same original dimensions; 460x1000 (0.46) counts as tall.
     */
    public boolean isTall(int pos) {
        float width = this.pics.get(pos).getWidth();
        float height = this.pics.get(pos).getHeight();

        return (width != 0 && height !=0 && width / height <= 0.46f);
    }

    /**
     * The page at pos must already be cached, otherwise get returns null; getViewHolder needs the
     * same.
     */
    public void randomizeLabelAt(int pos) {
        ImageEditViewHolder holder = (ImageEditViewHolder)this.viewCache.get(pos).getTag();
        holder.randomizeLabelPosition();
    }

    public ImageEditViewHolder getViewHolder(int pos) {
        return (ImageEditViewHolder)this.viewCache.get(pos).getTag();
    }

    /**
     * Builds a drag shadow at half the view's size, touched at its centre.
     */
    public class ImageDragShadowBuilder extends View.DragShadowBuilder {
        private Point shadowSize;

        public ImageDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            getView().setDrawingCacheEnabled(true);
            getView().buildDrawingCache();
            int width = (int) (getView().getWidth() * 0.5);
            int height = (int) (getView().getHeight() * 0.5);
            outShadowSize.set(width, height);
            // Kept so onDrawShadow, which the platform calls after the metrics, can scale to it.
            shadowSize = outShadowSize;
            outShadowTouchPoint.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // A 1080x1440 view gives a 540x720 shadow, so the canvas is scaled by 0.5 on both axes
            // before the view draws into it.
            canvas.scale((float)shadowSize.x / getView().getWidth(), (float)shadowSize.y / getView().getHeight());
            getView().draw(canvas);
        }
    }
}
