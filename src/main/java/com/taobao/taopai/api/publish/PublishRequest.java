/*
 * Gathers a summary and an ordered list of PublishItem entries for PublishService.publish. addItem
 * creates each item, appends it and returns it so the caller can fill it in.
 */
package com.taobao.taopai.api.publish;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PublishRequest implements Publication {
    private final ArrayList<PublishItem> items;
    private String summary;

    private String title;

    public PublishRequest() {
        items = new ArrayList<>();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public PublishRequest setSummary(@NonNull String summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Returns the live backing list, so changes made through it alter this request.
     */
    public List<PublishItem> getItems() {
        return items;
    }

    public PublishItem addItem() {
        PublishItem data = new PublishItem();
        items.add(data);
        return data;
    }

}
