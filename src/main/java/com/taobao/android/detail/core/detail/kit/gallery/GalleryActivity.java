/*
 * Shows a full-screen, swipeable gallery of pictures passed in through the launching intent, with
 * a caption area that follows the current page. onCreate reads a serialized list of GalleryModel
 * under EXTRA_PIC_MODEL, hands each model's picPath to a GalleryImageAdapter, and wires a
 * ViewPager whose page-selection callback calls loadPage. loadPage fills the index, title and
 * description views from the model at the selected position, and shows or hides a small header
 * image. Tapping a picture finishes the activity. Each method except ipc$super and super$onCreate
 * first checks the static $ipChange hook and, when it is set, forwards the call to it instead of
 * running its own body.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.DensityUtils;
import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Iterator;

public class GalleryActivity extends Activity {
    /**
     * Intent extra key under which callers put an ArrayList of GalleryModel; the value is read
     * with getSerializableExtra, so it must be Serializable.
     */
    public static String EXTRA_PIC_MODEL = "key_pic_model";
    /**
     * When non-null, the methods here pass their name signature and arguments to this object
     * through ipc$dispatch and skip their local body.
     */
    public static transient volatile IpChange $ipChange;
    private GalleryImageAdapter adapter;
    private DetailImageView headDescImageView;
    private ViewPager viewPager;
    private TextView contentTextView = null;
    private TextView titleTextView = null;
    private TextView indexTextView = null;
    /**
     * Pictures in page order: pager position i maps to models.get(i). Stays an empty list if the
     * intent has no EXTRA_PIC_MODEL.
     */
    public ArrayList<GalleryModel> models = new ArrayList<>();

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            // A window feature must be requested before setContentView, or Android throws, so this
            // order has to be kept.
            getWindow().requestFeature(9);
            setContentView(R.layout.x_detail_gallery_activity);
            if (getIntent().hasExtra(EXTRA_PIC_MODEL)) {
                // Unchecked cast: the extra is expected to be an ArrayList of GalleryModel.
                this.models = (ArrayList) getIntent().getSerializableExtra(EXTRA_PIC_MODEL);
            }
            this.viewPager = (ViewPager) findViewById(R.id.tao_kit_big_gallery);
            this.indexTextView = (TextView) findViewById(R.id.tao_kit_gallery_index_tv);
            this.titleTextView = (TextView) findViewById(R.id.tao_kit_gallery_title_tv);
            this.contentTextView = (TextView) findViewById(R.id.tao_kit_gallery_content_tv);
            this.headDescImageView = (DetailImageView) findViewById(R.id.iv_desc_title);
            GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter(this, R.layout.x_detail_gallery_image);
            this.adapter = galleryImageAdapter;
            // Paths must be set before setAdapter and loadPage, because loadPage reads
            // adapter.getCount for the index label.
            galleryImageAdapter.setPicPaths(getPicPaths());
            this.adapter.setClickListener(new ImageClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.detail.core.detail.kit.gallery.ImageClickListener
                public void onImageClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Any tap on a picture closes the gallery.
                        GalleryActivity.this.finish();
                    } else {
                        ipChange2.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            this.viewPager.setAdapter(this.adapter);
            // Only onPageSelected does work here; the two scroll callbacks do nothing unless the
            // hook is set.
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.support.v4.view.ViewPager.OnPageChangeListener
                public void onPageScrollStateChanged(int state) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                    }
                }

                @Override // android.support.v4.view.ViewPager.OnPageChangeListener
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                    }
                }

                @Override // android.support.v4.view.ViewPager.OnPageChangeListener
                public void onPageSelected(int position) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        GalleryActivity.this.loadPage(position);
                    } else {
                        ipChange2.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                    }
                }
            });
            // The first page's caption is then filled by calling loadPage directly rather than
            // waiting for a page-selected callback.
            this.viewPager.setCurrentItem(0);
            // Assumes at least one model; models.get(0) on an empty list throws
            // IndexOutOfBoundsException.
            loadPage(0);
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    /**
     * Refreshes the caption for a zero-based position that must lie within models. The header
     * image is hidden when the model has no headDescPicPath; otherwise it is made visible and
     * loaded asynchronously, and its size is set only once the load succeeds.
     */
    private void loadPage(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            GalleryModel model = this.models.get(position);
            // The count comes from the adapter's path list, which holds one entry per model, so it
            // equals models.size().
            updateIndexText(position, this.adapter.getCount());
            this.titleTextView.setText(model.title);
            this.contentTextView.setText(model.desc);
            // TextUtils.isEmpty treats null and an empty path alike; both hide the header image.
            if (TextUtils.isEmpty(model.headDescPicPath)) {
                this.headDescImageView.setVisibility(View.GONE);
                return;
            } else {
                this.headDescImageView.setVisibility(View.VISIBLE);
                DetailImageLoader.getInstance(this).loadImage(this.headDescImageView, model.headDescPicPath, null, new ImageLoadListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener
                    public void onFailure(ImageLoadResult imageLoadResult) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // On failure the image stays visible at whatever layout size it
                            // already had.
                            return;
                        }
                        ipChange2.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/protocol/image/a;)V", new Object[]{this, imageLoadResult});
                    }

                    @Override // com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener
                    public void onSuccess(ImageLoadResult imageLoadResult) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) GalleryActivity.this.headDescImageView.getLayoutParams();
                            // Sizes the image from the title's current pixel height into a fixed
                            // 5:1 box. For example, a 60px title, with 14px returned for 7dp,
                            // gives a height of 46 and a width of 230. The cast assumes the
                            // image's parent is a LinearLayout.
                            params.height = GalleryActivity.this.titleTextView.getHeight() - DensityUtils.dip2px(GalleryActivity.this, 7.0f);
                            params.width = params.height * 5;
                            // Reassigning the params makes the view lay itself out again with the
                            // new size.
                            GalleryActivity.this.headDescImageView.setLayoutParams(params);
                            return;
                        }
                        ipChange2.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/image/a;)V", new Object[]{this, imageLoadResult});
                    }
                });
                return;
            }
        }
        ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
    }

    /**
     * Builds a new list with each model's picPath in the same order, so adapter position i shows
     * the picture of models.get(i); null paths are copied unchanged.
     */
    private ArrayList<String> getPicPaths() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<String> imgPaths = new ArrayList<>();
            Iterator<GalleryModel> it = this.models.iterator();
            while (it.hasNext()) {
                GalleryModel picInfo = it.next();
                imgPaths.add(picInfo.picPath);
            }
            return imgPaths;
        }
        return (ArrayList) ipChange.ipc$dispatch("a.()Ljava/util/ArrayList;", new Object[]{this});
    }

    private void updateIndexText(int index, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Turns the zero-based index into a one-based label: index 2 with count 5 shows "3/5".
            this.indexTextView.setText(String.format("%d/%d", Integer.valueOf(index + 1), Integer.valueOf(count)));
        } else {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(index), new Integer(count)});
        }
    }

    // Routes super calls requested by patched code; only onCreate is supported.
    public static Object ipc$super(GalleryActivity activity, String name, Object... args) throws InstantReloadException {
        // Only the hash of name is compared, not the string itself.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/android/detail/core/detail/kit/gallery/GalleryActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach Activity.onCreate, since a static method cannot
     * call it through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
