/*
 * Packs a chosen track into a result Intent: the MusicInfo itself, the category name, a
 * MusicResource copy of its fields, the like-changed flag and a fixed "add" action type.
 */
package com.taobao.taopai.business.music.list;

import android.content.Intent;
import android.os.Parcelable;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai2.material.res.MusicResource;

public class MusicIntentFactory {

    public static Intent buildIntent(MusicInfo musicInfo, String selectedCategoryName, boolean likeChanged) {
        Intent intent = new Intent();
        intent.putExtra("music_info", musicInfo);
        intent.putExtra("selected_category_name", selectedCategoryName);

        // Copies the track fields one by one into the resource. The single filePath value fills
        // both filePath and musicPath.
        MusicResource music = new MusicResource();
        music.artists = musicInfo.author;
        music.duration = musicInfo.duration;
        music.liked = musicInfo.hasLike;
        music.logoUrl = musicInfo.logo;
        music.id = musicInfo.musicId;
        music.name = musicInfo.name;
        music.filePath = musicInfo.filePath;
        music.musicPath = musicInfo.filePath;
        music.musicWavePath = musicInfo.wavePath;
        music.vendorType = musicInfo.vendorType;
        music.refrainStartTime = musicInfo.refrainStartTime;
        music.refrainEndTime = musicInfo.refrainEndTime;

        // The cast selects the Parcelable overload of putExtra for the resource.
        intent.putExtra("select_music", (Parcelable) music);
        intent.putExtra("like_change", likeChanged);
        intent.putExtra("action_type", "add");
        return intent;
    }
}
