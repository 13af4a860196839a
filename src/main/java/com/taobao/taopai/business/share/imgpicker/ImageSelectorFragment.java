package com.taobao.taopai.business.share.imgpicker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: the device's pictures, newest first, by folder (the folder list under the
 * grid). A tap picks a picture (single choice) or checks and unchecks it (multiple choice); the
 * screen hosting the grid hears it through {@link Callback}.
 */
public class ImageSelectorFragment extends Fragment {

    public interface Callback {
        void setTitleText(String title);

        void onImagePicked(String path);

        void addImage(String path);

        void removeImage(String path);

        void onPhotoTaken(File file);
    }

    private final List<ImageItem2> allImages = new ArrayList<>();
    private final List<ImageItem2> shownImages = new ArrayList<>();
    private final List<ImageCategory> folders = new ArrayList<>();
    private final ArrayList<String> checked = new ArrayList<>();
    private Callback callback;
    private ImageConfig imageConfig;
    private GridAdapter gridAdapter;
    private FolderAdapter folderAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_fragment_share_image_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageConfig = ImagePicker.getConfig();
        if (imageConfig != null) {
            checked.addAll(imageConfig.getSelectedImages());
        }
        GridView grid = (GridView) view.findViewById(R.id.image_selector_grid);
        gridAdapter = new GridAdapter();
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener((parent, v, position, id) -> onImageClick(shownImages.get(position)));

        ListView folderList = (ListView) view.findViewById(R.id.image_selector_folders);
        TextView folderButton = (TextView) view.findViewById(R.id.image_selector_folder_button);
        folderAdapter = new FolderAdapter(getContext(), imageConfig);
        folderList.setAdapter(folderAdapter);
        folderButton.setOnClickListener(v -> folderList.setVisibility(
                folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        folderList.setOnItemClickListener((parent, v, position, id) -> {
            folderAdapter.setSelectIndex(position);
            ImageCategory folder = folderAdapter.getItem(position);
            showImages(folder == null ? allImages : folder.children);
            String title = folder == null ? getString(R.string.taopai_image_selector_all_folder) : folder.code;
            folderButton.setText(title);
            callback.setTitleText(title);
            folderList.setVisibility(View.GONE);
        });

        loadImages();
        folderAdapter.setData(folders);
        showImages(allImages);
    }

    private void onImageClick(ImageItem2 image) {
        if (imageConfig == null || !imageConfig.isMultiSelect()) {
            callback.onImagePicked(image.path);
        } else if (checked.contains(image.path)) {
            checked.remove(image.path);
            callback.removeImage(image.path);
        } else {
            checked.add(image.path);
            callback.addImage(image.path);
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void showImages(List<ImageItem2> images) {
        shownImages.clear();
        shownImages.addAll(images);
        gridAdapter.notifyDataSetChanged();
    }

    /** Reads the device's pictures, grouping them by the folder that holds them. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem2 image = new ImageItem2(path, cursor.getString(1), cursor.getLong(2), cursor.getString(3));
                allImages.add(image);

                ImageCategory folder = new ImageCategory();
                File parent = new File(path).getParentFile();
                folder.name = parent.getAbsolutePath();
                folder.code = parent.getName();
                int index = folders.indexOf(folder);
                if (index < 0) {
                    folder.parent = image;
                    folder.children = new ArrayList<>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.children.add(image);
            }
        } finally {
            cursor.close();
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownImages.size();
        }

        @Override
        public ImageItem2 getItem(int position) {
            return shownImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                int size = parent.getWidth() / 4;
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            ImageItem2 image = getItem(position);
            imageView.setSelected(checked.contains(image.path));
            imageView.setAlpha(imageView.isSelected() ? 0.5f : 1f);
            if (imageConfig != null) {
                imageConfig.getImageLoader().displayImage(parent.getContext(), image.getUri(), imageView);
            }
            return imageView;
        }
    }
}
