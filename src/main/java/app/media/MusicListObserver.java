/*
 * Same shape as MusicListCallback; loadMusicList and searchMusic report pages or errors through
 * it.
 */
package app.media;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

import java.util.List;

public interface MusicListObserver {

    void onPageLoaded(int currentPage, int totalPage, List<MusicInfo> list);

    void onLoadError(String errorMsg);

}
