/*
 * Contract for a category model: a refresh keyed by target type and change action, and an
 * observable stream of section events.
 */
package com.taobao.message.chat.component.category;

import io.reactivex.Observable;

public interface IModelCategory {
    public void refresh(final String targetType, final String changeAction);

    public Observable<ModelCategory.SectionEvent> modelPipe();

}
