package com.taobao.taopai.material.request.musicunlove;

import app.media.ResultCallback3;

public interface MusicUnLoveCallback extends ResultCallback3 {
    void onUnloveSuccess();
}
