/*
 * Lists quality-guarantee entries, each row showing its description and the first of its images.
 * The constructor flattens the images of all entries into one list, with per-image description and
 * caption maps, and records in offsets where each entry's images start in that list. Clicking a
 * row's image reports the view model's click name and args through SkuDialogHelper, then posts a
 * gallery event holding copies of the flattened images and starting at that entry's first image.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.core.event.basic.ParamsHolderEvent;
import com.taobao.android.detail.core.event.params.ImageGalleryParams;
import com.taobao.android.detail.core.model.viewmodel.desc.QualityViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import app.media.SkuDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品质保证
 */
public class QualityAdapter extends RecyclerView.Adapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 所有的内容
     */
    private List<QualityViewModel.QualityContentModel> contents;

    /**
     * 所有的图片
     */
    private final List<String> imageUrls = new ArrayList<>();

    /**
     * 所有的描述
     */
    private final Map<String, String> imageDescs = new HashMap<>();

    /**
     * 所有的文字
     */
    private final Map<String, String> imageTexts = new HashMap<>();

    /**
     * Caption lines from the view model; they must be set before collectImages runs, because each
     * image's caption is joined from them, and they stay null when contents is empty.
     */
    private List<String> titles;

    /**
     * 每个内容的第一张图片在所有图片中的位置
     */
    private int[] offsets;

    /**
     * Kept for the click name and args reported when an image is clicked.
     */
    private QualityViewModel viewModel;

    public QualityAdapter(Context context, QualityViewModel viewModel) {
        this.context = context;
        this.contents = viewModel.contents;
        this.viewModel = viewModel;
        if (this.contents != null && !this.contents.isEmpty()) {
            this.titles = viewModel.descLines;
            // offsets gets one slot per entry, indexed by the same position that onBindViewHolder
            // receives.
            this.offsets = new int[contents.size()];
            // 收集图片
            int offset = 0;
            for (int i = 0; i < contents.size(); i++) {
                // Example: entries with 2, 0 and 3 images give offsets 0, 2, 2 and a flattened
                // list of 5 urls; a null image list counts as zero.
                offsets[i] = offset;
                QualityViewModel.QualityContentModel model = contents.get(i);
                collectImages(model);
                offset +=  (model.images == null ? 0 : model.images.size());
            }
        }
    }

    /**
     * Appends each url of the entry to imageUrls and maps it to the entry's desc and, when the
     * joined titles are non-empty, to that caption; a url that appears in two entries is listed
     * twice, but the maps keep the later entry's values.
     */
    private void collectImages(QualityViewModel.QualityContentModel contentModel) {
        if (contentModel == null) {
            return;
        }
        if (contentModel.images != null) {

            String text = null;
            if (titles != null && !titles.isEmpty()) {
                // All images get the same caption, since it is built from the adapter-wide titles
                // joined with four spaces.
                text = StringListUtils.join(titles, "    ");
            }
            for (String url :
                    contentModel.images) {
                imageUrls.add(url);
                imageDescs.put(url, contentModel.desc);
                if (!TextUtils.isEmpty(text)) {
                    imageTexts.put(url, text);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = View.inflate(context, R.layout.x_detail_desc_quality_item, null);
        viewHolder = new QualityViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows beyond contents or holders of another type are left unbound.
        if (!(holder instanceof QualityViewHolder) || contents == null || position >= contents.size()) {
            return;
        }

        final QualityViewModel.QualityContentModel contentModel = contents.get(position);
        if (contentModel != null) {
            QualityViewHolder viewHolder = (QualityViewHolder)holder;
            if (!TextUtils.isEmpty(contentModel.desc)) {
                viewHolder.descView.setText(contentModel.desc);
                viewHolder.descView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descView.setVisibility(View.GONE);
            }
            if (contentModel.images != null && !contentModel.images.isEmpty()) {
                // Only the first image is shown in the row; the others go only into the flattened
                // list used by the gallery event.
                final String firstImage = contentModel.images.get(0);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                DetailImageLoader.getInstance(this.context).load(viewHolder.imageView, firstImage);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = QualityAdapter.this.context;
                        String title = QualityAdapter.this.viewModel.clickName;
                        Map<String, String> url = QualityAdapter.this.viewModel.clickArgs;
                        // A click reports the view model's click and then opens the image
                        // viewer.
                        SkuDialogHelper.onImageClick(context, title, url);

                        ImageGalleryParams imageViewEvent = new ImageGalleryParams();
                        imageViewEvent.showIndicator = false;
                        // Copies are passed, so the event holds its own lists and maps rather than
                        // the adapter's.
                        imageViewEvent.imageUrls = new ArrayList<>(imageUrls);
                        imageViewEvent.bigImageUrls = new ArrayList<>(imageUrls);
                        imageViewEvent.imageDescs = new HashMap<>(imageDescs);
                        imageViewEvent.imageTexts = new HashMap<>(imageTexts);
                        // position comes from this bind call, and offsets turns it into the index
                        // of the entry's first image in the flattened list.
                        imageViewEvent.position = offsets[position];
                        imageViewEvent.anchorView = view;
                        EventCenter.post(QualityAdapter.this.context, new ParamsHolderEvent(imageViewEvent));
                    }
                });
            } else {
                // INVISIBLE keeps the image's layout space, and the listener is cleared so a
                // recycled holder does not keep a click from a row that had images.
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setOnClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (this.contents != null) {
            count = contents.size();
        }
        return count;
    }

    /**
     * 标准的holder
     */
    public class QualityViewHolder extends RecyclerView.ViewHolder {

        public DetailImageView imageView;

        public TextView descView;

        public QualityViewHolder(View itemView) {
            super(itemView);
            this.imageView = (DetailImageView)itemView.findViewById(R.id.iv_desc_quality_item);
            this.descView = (TextView)itemView.findViewById(R.id.iv_desc_quality_item_title);
        }
    }
}
