/*
 * Publish plugin for the album detail page that keeps a reference to its host activity. After the
 * base plugin handles a delete, it forwards the same result to that activity so the post leaves
 * its list and the count is refreshed.
 */
package com.taobao.homeai.album.detail;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.enums.PublishScene;

public class AlbumPublisher extends AsyncPublishPlugin {

        public static  transient volatile IpChange $ipChange;
        /**
         * The activity that receives the forwarded delete results.
         */
        private final AlbumBaseActivity hostActivity;

        public AlbumPublisher(AlbumBaseActivity host, PublishScene scene) {
            super(scene);
            this.hostActivity = host;
        }

        @Override
        public void onDeleted(boolean success, String postId) {
            if (AlbumPublisher.$ipChange instanceof IpChange) {
                AlbumPublisher.$ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(success), postId});
                return;
            }
            // The base plugin handles the delete first; the host then removes the matching cell
            // and updates the counts.
            super.onDeleted(success, postId);
            hostActivity.onDeleted(success, postId);
        }

        /**
         * Only one hash value is handled: it calls the base onDeleted with the boolean and post id
         * unpacked from os, and any other name throws.
         */
        public static Object ipc$super(AlbumPublisher o, String s, Object... os) throws InstantReloadException {
            if (s.hashCode() != -149325258) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/album/detail/AlbumBaseActivity$2"));
            }
            o.super$onPostFinished(((Boolean) os[0]).booleanValue(), (String) os[1]);
            return null;
        }

        private void super$onPostFinished(boolean p0, String p1) {
            super.onDeleted(p0, p1);
        }
    }
