/*
 * Keeps an ordered list of ItemSpan entries, each created from a tag and a start position, and
 * answers lookups by position, range and tag. Entries stay in insertion order, and getLast and
 * isLastTag read the one added most recently. removeFrom finds the entry that contains a position,
 * calls shift with that entry's length on it and on every later entry, then drops it from the
 * list.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import android.util.Pair;

import com.taobao.android.publisher.base.data.PostTag;
import app.media.ItemSpan;
import app.media.TagSpanData;

import java.util.ArrayList;
import java.util.List;

public class TagStack {

    private List<ItemSpan> entries = new ArrayList<>();

    /**
     * Returns the live list, so changes made by callers alter this stack.
     */
    public List<ItemSpan> getEntries() {
        return entries;
    }

    //get a copy of the post tags
    public List<PostTag> getPostTags() {
        // Builds a new list on each call, holding each entry's item.tag in entry order; the tag
        // objects themselves are shared.
        List<PostTag> result = new ArrayList<>();
        for (ItemSpan entry : entries) {
            result.add((entry.item.tag));
        }
        return result;
    }

    /**
     * Returns the first entry whose item is selected, or null if none is.
     */
    public ItemSpan getSelected() {
        for (ItemSpan entry : entries) {
            if (entry.item.selected) {
                return entry;
            }
        }
        return null;
    }

    public void addTag(TagSpanData tag, int position) {
        ItemSpan entry = new ItemSpan(tag, position);
        entry.setStart(position);
        entries.add(entry);
    }

    /**
     * Returns the index and entry of the first entry whose contains test accepts the position, or
     * null.
     */
    public Pair<Integer, ItemSpan> findEntryAt(int position) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).contains(position)) {
                return Pair.create(i, entries.get(i));
            }
        }
        return null;
    }

    /**
     * True only when a single entry spans the whole range, with both ends inclusive. For an entry
     * 5..10, the range (5,10) is true and (4,6) is false.
     */
    public boolean coversRange(int start, int end) {
        for (ItemSpan entry : entries) {
            if (start >= entry.start && end <= entry.end) {
                return true;
            }
        }
        return false;
    }

    public ItemSpan findEntry(TagSpanData tag) {
        for (ItemSpan entry : entries) {
            // Calls equals on the given tag against entry.item, so a null tag throws.
            if (tag.equals(entry.item)) {
                return entry;
            }
        }
        return null;
    }

    public boolean isLastTag(TagSpanData tag) {
        if (entries.size() == 0) {
            return false;
        }
        return entries.get(entries.size() - 1).item.equals(tag);
    }

    public ItemSpan getLast() {
        if (entries.size() == 0) {
            return null;
        }
        return entries.get(entries.size() - 1);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean removeFrom(int position) {
        Pair<Integer, ItemSpan> entry = findEntryAt(position);
        if (entry == null) {
            return false;
        }
        // The sublist begins at the found entry, so that entry is shifted too before it is
        // removed.
        for (ItemSpan per : entries.subList(entry.first, entries.size())) {
            per.shift(entry.second.getLength());
        }
        entries.remove(entry.second);
        return true;
    }

    public boolean removeEntry(ItemSpan entry) {
        // Looks up by the entry's start rather than by identity, so it removes the first entry
        // that contains that position.
        return removeFrom(entry.start);
    }

    public void clear() {
        entries.clear();
    }
}
