/*
 * Callback for a tapped like button on a music row.
 */
package app.core;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

public interface LikeClickListener {
    void onLikeClick(int position, MusicInfo musicInfo);
}
