/*
 * Result model of the upload task query: two review counters plus a paged UploadVO that holds the
 * task beans. size and getTask give null-safe access to the page, and UploadVO.canLoadMore
 * compares the page counters to decide whether another page exists.
 */
package com.taobao.taopai.business.request.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadTaskModel implements Serializable {
    public int pendingNum; // 待审视频数
    public int rejectNum; // 驳回视频数
    public UploadVO videoResponseVO;


    /**
     * Returns 0 when the page object is absent; otherwise returns the page's list size, which is
     * itself 0 for a null list.
     */
    public int size() {
        if (videoResponseVO == null) {
            return 0;
        }
        return videoResponseVO.size();
    }

    /**
     * An absent page yields a fresh empty list, but a present page returns its list field itself,
     * which may be null and is not copied.
     */
    public List<UploadTaskBean> getTask() {
        if (videoResponseVO == null) {
            return new ArrayList<>();
        }
        return videoResponseVO.list;
    }


    public static class UploadTaskBean implements Serializable {
        public static final String VIDEO_TYPE_MATERIAL = "material";

        @Override
        public String toString() {
            return "Task:{" + "id='" + id + '\'' + ", title='" + title + '\'' + '}';
        }

        /**
         * 任务ID
         */
        public String id;
        /**
         * 标题
         */
        public String title;
        /**
         * 频道
         */
        public String channel;
        /**
         * 任务key
         */
        public String taskKey;
        /**
         * 状态：0-待审核，1-已通过，-1-驳回
         */
        public String status;

        /**
         * Codes 666 and 2 extend the three states listed in the status comment.
         */
        public static final int PENDING = 0;
        public static final int PASSED = 1;
        public static final int REJECT_BY_MAN = -1;
        public static final int NO_NEED = 666; //无需审核
        public static final int ING = 2; // 审核中
        /**
         * 状态描述
         */
        public String statusDesc;


        /**
         * 视频参数信息
         */
        public String videoId;
        public String videoUrl;
        public String coverImg;    //封面
        public String duration;    //时长
        public String width;       //宽
        public String height;      //高
        public String detailUrl;   //视频可访问的链接
        public String videoType;           //视频类型，material是视频素材
        public String localVideoPath;      //视频的本地路径
        public String contentId;           //发布返回的内容id

        /**
         * 审核结果描述
         */
        public String pushStatusDesc;

        public String gmtCreate;   //创建时间
    }


    public static class UploadVO implements Serializable {
        public int total;
        public int pageNum;
        public int pageSize;
        public int totalPage;
        public ArrayList<UploadTaskBean> list;

        public int size() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * True only while more pages remain. For example, totalPage 3 with pageNum 2 gives true,
         * and pageNum 3 gives false. Zero counters from an empty response also give false.
         */
        public boolean canLoadMore() {
            if (totalPage > pageNum) {
                return true;
            }
            return false;
        }

    }

}
