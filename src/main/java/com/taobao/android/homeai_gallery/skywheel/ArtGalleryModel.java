/*
 * Serializable data holder for one gallery entry: a post's picture with its dimensions and index,
 * author details, like and official flags, tags, and URLs for the post and author profile.
 */
package com.taobao.android.homeai_gallery.skywheel;

import java.io.Serializable;
import java.util.List;

public class ArtGalleryModel implements Serializable {
            public String postId;
        public String picUrl;
        public String authorId;
        public String avatar;
        public String authorName;
        public int width;
        public int height;
        public String picIndex;
        public boolean liked;
        public List<Tag> tags;
        public String postUrl;
        public String profileUrl;
        public String targetType;
        public boolean official;
}
