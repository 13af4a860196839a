package com.taobao.message.chat.component.category;

import io.reactivex.y;

/**
 * The presenter's model for the category list. modelPipe supplies ModelCategory.SectionEvent
 * values.
 */
public interface IModelCategory {
    public void refresh(final String targetType, final String changeAction);

    public y<ModelCategory.SectionEvent> modelPipe();

}
