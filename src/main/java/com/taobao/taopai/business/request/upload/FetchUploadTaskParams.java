/*
 * Paging parameters for fetching upload tasks, where the constructor takes only the page number.
 */
package com.taobao.taopai.business.request.upload;

import java.io.Serializable;

/**
 * 获取上传任务列表
 */
public class FetchUploadTaskParams implements Serializable {
    public int pageNum; //	当前页数
    public int pageSize = 10; //	每页显示数量(默认10)

    public FetchUploadTaskParams(int page) {
        pageNum = page;
    }
}
