// Stand-in for com.taobao.message.uikit.media.query.dao.MediaDAOManager, a class that the first commit uses and holds in no file of its package, written from its callers: Hands out one DAO per query type, made on first use with the application context.
package com.taobao.message.uikit.media.query.dao;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/** Hands out one DAO per query type, made on first use with the application context. */
public class MediaDAOManager {
    private static final MediaDAOManager INSTANCE = new MediaDAOManager();

    private final Map<MediaDAOType, MediaDAO<?>> daos = new EnumMap<>(MediaDAOType.class);

    public static MediaDAOManager getInstance() {
        return INSTANCE;
    }

    public synchronized MediaDAO<?> getDAO(Context context, MediaDAOType type) {
        MediaDAO<?> dao = daos.get(type);
        if (dao == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            switch (type) {
                case IMAGEBUCKET:
                    dao = new ImageBucketDAO(app);
                    break;
                case VIDEOBUCKET:
                    dao = new VideoBucketDAO(app);
                    break;
                case MEDIA_ALL:
                    dao = new ImageDAO(app);
                    break;
                default:
                    dao = new VideoDAO(app);
                    break;
            }
            daos.put(type, dao);
        }
        return dao;
    }
}
