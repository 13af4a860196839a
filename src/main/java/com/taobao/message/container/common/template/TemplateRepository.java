/*
 * Declares the repository that yields a TemplateStuff as an Observable, found either from a given
 * TemplateStuff under an int source strategy or from a template URL and id.
 */
package com.taobao.message.container.common.template;

import android.support.annotation.NonNull;

import com.taobao.message.container.common.BaseRepository;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 * Template repository
 */
public interface TemplateRepository extends BaseRepository {

    /**
     * Source-only marker for ints that take LOCAL, DEFAULT or REMOTE; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Strategy {

    }

    //Only from local
    int LOCAL   = -1;
    //Default strategy
    int DEFAULT = 0;
    //Only from remote
    int REMOTE  = 1;

    Observable<TemplateStuff> getTemplate(@NonNull TemplateStuff stuff, @Strategy int strategy);

    Observable<TemplateStuff> getTemplate(@NonNull String templateUrl,@NonNull String id);
}
