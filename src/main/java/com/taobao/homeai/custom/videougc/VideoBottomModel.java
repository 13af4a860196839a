/*
 * A serializable data holder for a video post's bottom area: the post id, comment and praise
 * counts, a like flag, and the author with nested identification data.
 */
package com.taobao.homeai.custom.videougc;

import java.io.Serializable;

public class VideoBottomModel implements Serializable {

    public String postId;
    public AuthorViewModel author;
    public int commentNum;
    public int praiseNum;
    public boolean like;

    /**
     * It implements Serializable so the outer model can be serialized with its author.
     */
    public static class AuthorViewModel implements Serializable {
        public String avatar;
        public boolean followed;
        public UserIdentification userIdentificationDTO;
        public String uniqueIdStr;
        public String displayName;
        public String userId;
    }

    /**
     * Identification details nested inside AuthorViewModel, serialized along with it.
     */
    public static class UserIdentification implements Serializable {
        public String identiyIcon;
        public int status;
        public String identifyDesc;
        public int identifyType;
    }
}
