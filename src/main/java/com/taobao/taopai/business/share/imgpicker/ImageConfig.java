package com.taobao.taopai.business.share.imgpicker;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The image picker's settings: the loader of its pictures, single or multiple choice, the crop
 * (aspect and output size; camera photos are cropped whenever the crop is on, gallery pictures
 * unless closeCrop turned that off), the request code the picker is opened with, and the pictures
 * already chosen.
 */
public class ImageConfig {

    private final ImageLoader imageLoader;
    private final boolean multiSelect;
    private final boolean crop;
    private final boolean cropGalleryImage;
    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;
    private final int requestCode;
    private final String storageSubPath;
    private final ArrayList<String> selectedImages;

    private ImageConfig(Builder builder) {
        this.imageLoader = builder.imageLoader;
        this.multiSelect = builder.multiSelect;
        this.crop = builder.crop;
        this.cropGalleryImage = builder.cropGalleryImage;
        this.aspectX = builder.aspectX;
        this.aspectY = builder.aspectY;
        this.outputX = builder.outputX;
        this.outputY = builder.outputY;
        this.requestCode = builder.requestCode;
        this.storageSubPath = builder.storageSubPath;
        this.selectedImages = builder.selectedImages;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isCropEnabled() {
        return crop;
    }

    public boolean isCropGalleryImage() {
        return cropGalleryImage;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getStorageSubPath() {
        return storageSubPath;
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("multi_select", multiSelect);
        bundle.putBoolean("crop", crop);
        bundle.putInt("request_code", requestCode);
        bundle.putStringArrayList("select_result", selectedImages);
        return bundle;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private boolean multiSelect = true;
        private boolean crop;
        private boolean cropGalleryImage = true;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = -1;
        private int outputY = -1;
        private int requestCode = ImagePicker.IMAGE_REQUEST_CODE;
        private String storageSubPath = "/taopai/Pictures";
        private ArrayList<String> selectedImages = new ArrayList<>();

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder singleSelect() {
            this.multiSelect = false;
            return this;
        }

        /** Gallery pictures come back as picked; the caller crops them itself. */
        public Builder closeCrop() {
            this.cropGalleryImage = false;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            this.crop = true;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
