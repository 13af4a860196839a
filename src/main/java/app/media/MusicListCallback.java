/*
 * Receives a loaded page of tracks with current and total page numbers, or an error; loadLikedList
 * reports through it.
 */
package app.media;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

import java.util.List;

public interface MusicListCallback {

    void onPageLoaded(int currentPage, int totalPage, List<MusicInfo> list);

    void onLoadError(String errorMsg);
}
