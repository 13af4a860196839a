/*
 * Backs a ViewPager that previews UgcPic images, each with its tag labels laid over it.
 * instantiateItem reuses a page view cached per position in views or inflates one, keeps a
 * PageHolder as the view's tag, and calls bindPic. That method picks the remote, then compressed,
 * then original image path, loads it, rebuilds the labels from the picture's tag list and sizes
 * the label container over the image. Tapping a label of type "3" goes through showTagDetail to
 * openTagDetail, which opens a bottom dialog filled by fillTagDetail and bindTagDetailViews. The
 * dialog path casts the context to AppCompatActivity and BaseActivity, so the adapter must be
 * built with an activity of both kinds. removePage drops a cached view and triggers a full rebuild
 * of the pages.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.android.publisher.util.RotateFilter;
import com.taobao.android.publisher.util.ScreenUtils;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UgcPicPagerAdapter extends PagerAdapter {
  private Context context;
  /**
   * When non-null, each adapter method forwards its call here through ipc$dispatch and returns
   * that result instead of running its body.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Held as passed in; getCount, instantiateItem and the label click handler all index into this
   * same list.
   */
  private ArrayList<UgcPic> pics;
  /**
   * Cache of inflated page views keyed by position; destroyItem removes views from the container
   * but not from here, so revisiting a page reuses its view.
   */
  public SparseArray<View> views = new SparseArray<>();
  
  public UgcPicPagerAdapter(Context context, ArrayList<UgcPic> pics) {
    this.context = context;
    this.pics = pics;
  }
  
  public int getCount() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue(); 
    return this.pics.size();
  }
  
  public int getItemPosition(Object object) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Number)ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[] { this, object })).intValue(); 
    // Returning POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
    // notifyDataSetChanged. Otherwise removePage would leave the old pages on screen.
    return PagerAdapter.POSITION_NONE;
  }
  
  public Object instantiateItem(ViewGroup container, int position) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[] { this, container, Integer.valueOf(position) }); 
    // The cached view may be reused for a different picture after removePage, so it is always
    // rebound below rather than trusted as is.
    View cachedView = this.views.get(position);
    UgcPic ugcPic = this.pics.get(position);
    View itemView = cachedView;
    if (cachedView == null) {
      cachedView = LayoutInflater.from(this.context).inflate(R.layout.layout_image_preview_image_item, container, false);
      // The holder is stored as the view's tag so that later calls for this position reach it
      // through getTag without looking up views again.
      cachedView.setTag(new PageHolder(cachedView));
      this.views.put(position, cachedView);
      itemView = cachedView;
    } 
    PageHolder pageHolder = (PageHolder)itemView.getTag();
    // A null entry in pics leaves the page unbound, showing whatever the reused view last held.
    if (ugcPic != null)
      pageHolder.bindPic(ugcPic, position); 
    // The view is added before returning it, as PagerAdapter expects; destroyItem takes it off
    // again.
    container.addView(itemView);
    return itemView;
  }
  
  public boolean isViewFromObject(View view, Object object) {
    // Unless dispatched, the result stays true only when the view is the very object
    // instantiateItem returned, since that method returns the page view itself.
    boolean fallback = true;
    IpChange ipChange = $ipChange;
    boolean result;
    if (ipChange != null) {
      result = ((Boolean)ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[] { this, view, object })).booleanValue();
    } else {
      result = fallback;
      if (view != object)
        result = false; 
    } 
    return result;
  }
  
  public LabelData toLabelData(TagModel model) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (LabelData)ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/TagModel;)Lcom/taobao/android/label/LabelData;", new Object[] { this, model }); 
    // A null model yields a null label instead of a call into TagLabelUtils; the false argument is
    // passed through unchanged.
    return (model == null) ? null : TagLabelUtils.toLabelData(model, false);
  }
  
  public class PageHolder {
    public static transient volatile IpChange $ipChange;
    
    public LabelContainer labelContainer;
    
    public TUrlImageView imageView;
    
    public PageHolder(View view) {
      this.labelContainer = (LabelContainer)view.findViewById(R.id.label_container);
      this.imageView = (TUrlImageView)view.findViewById(R.id.display_iv);
      // Every image loaded into this view goes through a RotateFilter bitmap processor.
      this.imageView.setPhenixOptions((new PhenixOptions()).bitmapProcessors(new RotateFilter()));
    }
    
    public void bindPic(UgcPic pic, int position) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcPic;I)V", new Object[] { this, pic, Integer.valueOf(position) });
        return;
      } 
      // The original path and size are the fallback; a non-empty remote path wins over a non-empty
      // compressed one, and width and height always come from the same source as the path.
      String path = pic.getOriginPath();
      float width = pic.getWidth();
      float height = pic.getHeight();
      if (!TextUtils.isEmpty(pic.getRemotePath())) {
        path = pic.getRemotePath();
        float remoteWidth = pic.getRemoteWidth();
        height = pic.getRemoteHeight();
        width = remoteWidth;
      } else if (!TextUtils.isEmpty(pic.getCompressPath())) {
        String compressPath = pic.getCompressPath();
        float compressWidth = pic.getCompressWidth();
        height = pic.getCompressHeight();
        path = compressPath;
        width = compressWidth;
      } 
      this.imageView.setImageUrl(path);
      bindTags(position);
      // The label container, not the image view, is resized, so labels line up with the drawn
      // image.
      fitImageToView(this.labelContainer, width, height, pic.getRotate());
    }
    
    private void bindTags(final int index) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(I)V", new Object[] { this, Integer.valueOf(index) });
        return;
      } 
      // Reads the adapter's list by index again instead of using the picture passed to bindPic.
      ArrayList allPics = UgcPicPagerAdapter.getPics(UgcPicPagerAdapter.this);
      // With a null or empty tag list the container is cleared.
      if (allPics.get(index) != null && ((UgcPic)allPics.get(index)).getTagList() != null
          && ((UgcPic)allPics.get(index)).getTagList().size() > 0) {
        ArrayList<LabelData> labels = new ArrayList<>();
        for (TagModel tag : ((UgcPic)allPics.get(index)).getTagList())
          labels.add(UgcPicPagerAdapter.this.toLabelData(tag)); 
        this.labelContainer.setMarkList(labels);
        // Labels are shown read-only in the preview: users can neither drag nor rotate them.
        this.labelContainer.enableMove(false);
        this.labelContainer.enableRotate(false);
        this.labelContainer.setLabelEventListener(new LabelEventListener() {
              public static transient volatile IpChange $ipChange;
              
              public boolean onLabelClick(LabelData data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null)
                  return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelData;)Z", new Object[] { this, data })).booleanValue(); 
                // Relies on the mark list and tag list sharing the same order; an unknown label
                // gives -1 and is ignored.
                int tagIndex = UgcPicPagerAdapter.PageHolder.this.labelContainer.getMarkList().indexOf(data);
                if (tagIndex < 0)
                  return false; 
                // The tag is looked up through the index captured when bindTags ran, so it
                // reflects the list as it stands at tap time.
                TagModel tag = ((UgcPic)UgcPicPagerAdapter.getPics(UgcPicPagerAdapter.this).get(index)).getTagList().get(tagIndex);
                // only tags of type "3" open the detail sheet
                if ("3".equals(tag.type)) {
                  UgcPicPagerAdapter.PageHolder.showTagDetail(UgcPicPagerAdapter.PageHolder.this, tag);
                  return true;
                } 
                return false;
              }
              
              public void onLabelViewEvent(View view, LabelData data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null)
                  ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/label/LabelData;)V", new Object[] { this, view, data }); 
              }
            });
      } else {
        // An empty list is set rather than leaving the marks from a picture this reused view
        // showed before.
        this.labelContainer.setMarkList(new ArrayList<LabelData>());
      } 
    }
    
    // Fits the (possibly rotated) image into a screen-wide 3:4 frame and centers the view over it.
    private void fitImageToView(View view, float width, float height, float rotation) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Landroid/view/View;FFF)V", new Object[] { this, view, Float.valueOf(width), Float.valueOf(height), Float.valueOf(rotation) });
        return;
      } 
      // A zero width or height leaves the layout untouched, which also keeps the divisions below
      // away from zero.
      if (width != 0.0F && height != 0.0F) {
        float rotatedWidth = width;
        float rotatedHeight = height;
        // Mapping the rectangle through the rotation yields its bounding box; for example 1200x800
        // rotated by 90 becomes 800 wide and 1200 tall.
        if (rotation != 0.0F) {
          RectF rectF = new RectF(0.0F, 0.0F, width, height);
          Matrix matrix = new Matrix();
          matrix.postRotate(rotation, 0.0F, 0.0F);
          matrix.mapRect(rectF);
          rotatedWidth = rectF.width();
          rotatedHeight = rectF.height();
        } 
        int frameWidth = ScreenUtils.getScreenWidth(UgcPicPagerAdapter.getContext(UgcPicPagerAdapter.this));
        // The frame is screen width by four thirds of it in integer math; a 1080 screen gives
        // 4320/3 = 1440.
        int frameHeight = (frameWidth << 2) / 3;
        float scale;
        // 0.75 is the frame's own width-to-height ratio: wider images are fitted to the frame
        // width, narrower ones to its height. For 1200x800 the ratio is 1.5, so scale = 1080/1200
        // = 0.9, giving 1080x720; rotated to 800x1200 the ratio is 0.67, so scale = 1440/1200 =
        // 1.2, giving 960x1440.
        if (rotatedWidth / rotatedHeight > 0.75F) {
          scale = frameWidth / rotatedWidth;
        } else {
          scale = frameHeight / rotatedHeight;
        } 
        RectF scaledRect = new RectF(0.0F, 0.0F, scale * rotatedWidth, scale * rotatedHeight);
        // Centering margins truncated to ints; 1080x720 in a 1080x1440 frame gives left 0 and top
        // 360, while 960x1440 gives left 60 and top 0.
        int leftMargin = (int)((frameWidth - scaledRect.width()) / 2.0F);
        int topMargin = (int)((frameHeight - scaledRect.height()) / 2.0F);
        // The cast requires the view's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
        layoutParams.width = (int)scaledRect.width();
        layoutParams.height = (int)scaledRect.height();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
      } 
    }
    
    private void openTagDetail(final TagModel model) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/TagModel;)V", new Object[] { this, model });
        return;
      } 
      // The dialog opens only when the tag carries item data in its extra field; otherwise the tap
      // does nothing further.
      if (model != null && model.extra != null && model.extra.item != null) {
        // The context must be an AppCompatActivity here, because the dialog needs its support
        // fragment manager.
        final BottomDialog dialog = BottomDialog.create(((AppCompatActivity)UgcPicPagerAdapter.getContext(UgcPicPagerAdapter.this)).getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
              public static transient volatile IpChange $ipChange;
              
              public void bindView(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                  ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[] { this, view });
                  return;
                } 
                UgcPicPagerAdapter.PageHolder.fillTagDetail(UgcPicPagerAdapter.PageHolder.this, model, dialog, view);
              }
            }).setLayoutRes(R.layout.layout_item_tag_detail).setDimAmount(0.5F).setTag("BottomDialog").show();
        // The listener is attached after show(), so dismissing restores the activity's status bar
        // style through BaseActivity, which the context must also be.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              public static transient volatile IpChange $ipChange;
              
              public void onDismiss(DialogInterface dialogInterface) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                  ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[] { this, dialogInterface });
                  return;
                } 
                ((BaseActivity)UgcPicPagerAdapter.getContext(UgcPicPagerAdapter.this)).applyStatusBarStyle();
              }
            });
      } 
    }
    
    /**
     * Fills the dialog's layout with the tagged item's image, title, price and one row per info
     * map, and wires the close button to dismiss.
     */
    private void bindTagDetailViews(TagModel model, final BottomDialog dialog, View view) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/TagModel;Lcom/taobao/android/publisher/common/widget/bottomdialog/BottomDialog;Landroid/view/View;)V", new Object[] { this, model, dialog, view });
        return;
      } 
      TUrlImageView picView = (TUrlImageView)view.findViewById(R.id.iv_tag_item_pic);
      TextView nameView = (TextView)view.findViewById(R.id.tv_tag_item_name);
      TextView priceView = (TextView)view.findViewById(R.id.tv_tag_item_price);
      LinearLayout skuContainer = (LinearLayout)view.findViewById(R.id.ll_item_sku_container);
      View closeButton = view.findViewById(R.id.btn_close);
      View addTagView = view.findViewById(R.id.fl_add_tag);
      // Each of image, title and price is set only when non-empty, so an empty field leaves the
      // layout's default content.
      if (!TextUtils.isEmpty(model.extra.item.image))
        picView.setImageUrl(model.extra.item.image); 
      if (!TextUtils.isEmpty(model.extra.item.title))
        nameView.setText(model.extra.item.title); 
      if (!TextUtils.isEmpty(model.extra.item.price))
        priceView.setText(String.format("¥%s", new Object[] { model.extra.item.price })); 
      // Adding a tag is hidden in this preview.
      addTagView.setVisibility(View.GONE);
      closeButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            
            public void onClick(View clickedView) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, clickedView });
                return;
              } 
              dialog.dismiss();
            }
          });
      // A null or empty info list adds no rows.
      if (model.extra.item.infos != null && model.extra.item.infos.size() > 0) {
        Iterator<HashMap<String, String>> iterator = model.extra.item.infos.iterator();
        while (iterator.hasNext()) {
          HashMap<String, String> info = iterator.next();
          // Inflated without a parent, so the row's root layout params from XML are not applied
          // before addView.
          View skuView = LayoutInflater.from(UgcPicPagerAdapter.getContext(UgcPicPagerAdapter.this)).inflate(R.layout.layout_item_tag_detail_sku_item, null);
          TextView propertyView = (TextView)skuView.findViewById(R.id.iv_item_tag_detai_sku_property);
          TextView valueView = (TextView)skuView.findViewById(R.id.iv_item_tag_detai_sku_value);
          // Each info map supplies its text under the keys "key" and "value"; a missing key sets
          // null text.
          propertyView.setText(info.get("key"));
          valueView.setText(info.get("value"));
          skuContainer.addView(skuView);
        } 
      } 
    }
    
    /**
     * Static entry point used by the dialog's view listener to reach the private
     * bindTagDetailViews.
     */
    public static void fillTagDetail(UgcPicPagerAdapter.PageHolder holder, TagModel model, BottomDialog dialog, View view) {
      holder.bindTagDetailViews(model, dialog, view);
    }
    
    /**
     * Static entry point used by the label click handler to reach the private openTagDetail.
     */
    public static void showTagDetail(UgcPicPagerAdapter.PageHolder holder, TagModel model) {
      holder.openTagDetail(model);
    }
  }
  
  /**
   * Gives PageHolder and its listeners the adapter's private picture list.
   */
  public static ArrayList getPics(UgcPicPagerAdapter adapter) {
    return adapter.pics;
  }
  
  /**
   * Gives PageHolder the private context, used for screen width, inflation and the activity casts.
   */
  public static Context getContext(UgcPicPagerAdapter adapter) {
    return adapter.context;
  }
  
  /**
   * Drops the cached view for this position so the next instantiateItem inflates it fresh, then
   * notifies the pager, which rebuilds every page.
   */
  public void removePage(int position) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(I)V", new Object[] { this, Integer.valueOf(position) });
      return;
    } 
    this.views.remove(position);
    notifyDataSetChanged();
  }
  
  public void destroyItem(ViewGroup container, int position, Object object) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[] { this, container, Integer.valueOf(position), object });
      return;
    } 
    // Only detaches the view; it stays in the views cache for reuse.
    container.removeView((View)object);
  }
}
