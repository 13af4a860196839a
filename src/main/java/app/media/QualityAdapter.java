/*
 * Shows quality entries as rows, each with an optional title and the first image of that entry,
 * and a click on an image opens a gallery of every image from all entries. The constructor
 * flattens all entries' images, in order, into one URL list with per-URL description and text
 * maps. It also records in imageOffsets where each entry's images begin, so a click on row n opens
 * the gallery at that entry's first image. Before posting the gallery through EventCenter, a click
 * also hands the view model's click name and args to SkuDialogHelper.
 */
package app.media;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityAdapter extends RecyclerView.Adapter {

    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Keyed by URL, so a URL used by two entries keeps the description of the later one.
     */
    private final Map<String, String> imageDescs = new HashMap<>();
    /**
     * Every URL gets the same joined text, since it is built from the view model's lines alone.
     */
    private final Map<String, String> imageTexts = new HashMap<>();
    // index in imageUrls of each content's first image
    private int[] imageOffsets;

    private Context context;
    private List<QualityViewModel.QualityContentModel> contents;
    private List<String> descLines;
    private QualityViewModel viewModel;

    public QualityAdapter(Context context, QualityViewModel viewModel) {
        this.context = context;
        this.contents = viewModel.contents;
        this.viewModel = viewModel;
        // With no contents, descLines and imageOffsets stay null, but getItemCount is then zero
        // and binding returns early, so neither is read.
        if (contents != null && !contents.isEmpty()) {
            // Must be set before the loop because addModelImages reads descLines.
            descLines = viewModel.descLines;
            imageOffsets = new int[contents.size()];
            int total = 0;
            for (int i = 0; i < contents.size(); i++) {
                // For example, entries with 2, no and 3 images get offsets 0, 2 and 2, and the
                // list ends with 5 URLs.
                imageOffsets[i] = total;
                QualityViewModel.QualityContentModel model = contents.get(i);

                addModelImages(model);

                // Entries without an image list count as zero, matching addModelImages, which adds
                // nothing for them.
                total += (model.images == null ? 0 : model.images.size());
            }
        }
    }

    private void addModelImages(QualityViewModel.QualityContentModel model) {
        if (model == null || model.images == null) {
            return;
        }

        String join = null;
        if (descLines != null && !descLines.isEmpty()) {
            // Entries are joined with four spaces; the same string is rebuilt for each entry.
            join = StringListUtils.join(descLines, "    ");
        }

        for (String url : model.images) {
            imageUrls.add(url);
            imageDescs.put(url, model.desc);
            // When the join is empty, the URL has no text entry in the map.
            if (!TextUtils.isEmpty(join) ) {
                imageTexts.put(url, join);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.x_detail_desc_quality_item, null);
        return new QualityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof QualityViewHolder)) {
            return;
        }

        // Skips positions past the list, which can arise if contents changed without a notify
        // call.
        if (contents == null || position >= contents.size()) {
            return;
        }

        QualityViewModel.QualityContentModel model = contents.get(position);
        if (model == null) {
            return;
        }

        QualityViewHolder qualityViewHolder = (QualityViewHolder) holder;
        if (!TextUtils.isEmpty(model.desc)) {
            qualityViewHolder.title.setText(model.desc);
            qualityViewHolder.title.setVisibility(View.VISIBLE);
        } else {
            // GONE collapses the title so the row holds no blank space for it.
            qualityViewHolder.title.setVisibility(View.GONE);
        }

        if (model.images != null && !model.images.isEmpty()) {
            // Only the first image appears in the row, while the gallery still covers every
            // entry's images.
            String url = model.images.get(0);
            qualityViewHolder.image.setVisibility(View.VISIBLE);
            DetailImageLoader.getInstance(context).load(qualityViewHolder.image, url);
            qualityViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkuDialogHelper.onImageClick(context, viewModel.clickName, viewModel.clickArgs);
                    ImageGalleryParams gallery = new ImageGalleryParams();
                    gallery.showIndicator = false;
                    // Copies are passed so the gallery holds its own lists and maps.
                    gallery.imageUrls = new ArrayList<>(imageUrls);
                    gallery.bigImageUrls = new ArrayList<>(imageUrls);
                    gallery.imageDescs = new HashMap<>(imageDescs);
                    gallery.imageTexts = new HashMap<>(imageTexts);
                    // Uses the position from this bind; with the offsets 0, 2, 2 above, a click on
                    // row 1 opens at URL index 2.
                    gallery.position = imageOffsets[position];
                    gallery.anchorView = view;
                    EventCenter.post(context, new ParamsHolderEvent(gallery));
                }
            });
        } else {
            // INVISIBLE keeps the image's space, and clearing the listener stops a recycled row
            // from opening another entry's gallery.
            qualityViewHolder.image.setVisibility(View.INVISIBLE);
            qualityViewHolder.image.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    public class QualityViewHolder extends RecyclerView.ViewHolder {
        public DetailImageView image;
        public TextView title;

        public QualityViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_desc_quality_item);
            title = itemView.findViewById(R.id.iv_desc_quality_item_title);
        }
    }

}
