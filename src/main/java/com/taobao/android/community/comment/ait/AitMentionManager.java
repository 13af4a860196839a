package com.taobao.android.community.comment.ait;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Controller for managing all mentions present in a piece of text.
 */
public class AitMentionManager {
    /** A map of the IDs to AitMention objects. */
    private Map<String, AitMention> mentions = new HashMap<String, AitMention>();

    public AitMentionManager() {
    }

    public void clear() {
        this.mentions.clear();
    }

    /**
     * Add a new mention into the text.
     * @param userID - ID of the user.
     * @param slackUser - model of the user.
     * @param position - mention type stored on the mention.
     * @param start - Position of the @ character.
     */
    public void addMention(String userID, String userName, AitItemModel slackUser, int position, int start) {

        // There is one AitMention per user ID. Mentioning the same user again adds a range and
        // keeps the name and type from the first time.
        AitMention info = this.mentions.get(userID);
        if (info == null) {
            info = new AitMention(userName, position, slackUser);
            this.mentions.put(userID, info);
        }
        info.addMention(start);
    }

    /**
     * Return the total number of ranges.
     */
    public int countMentions() {
        int count = 0;
        for (AitMention info : this.mentions.values()) {
            // Changed ranges count as well, so edited mentions still count toward the limit the
            // watcher checks.
            count += info.ranges.size();
        }

        return count;
    }

    /**
     * Get the map of all mentions.
     */
    public Map<String, AitMention> getMentions() {
        // Returns the live map, so changes made by callers change this manager.
        return this.mentions;
    }

    /**
     * Check if there is a range ending at the given end position.
     * @return The mention range if a match was found, else null.
     */
    public AitMention.MentionRange findMention(int end) {
        // HashMap order is unspecified, so when several users match, which range is returned is
        // not fixed.
        for (String userID : this.mentions.keySet()) {
            AitMention.MentionRange r = this.mentions.get(userID).findMentionEndingAt(end);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Check if the given position is in a range.
     * @return True if a match was found, else false.
     */
    public boolean containsPosition(int position) {
        for (String userID : this.mentions.keySet()) {
            if (this.mentions.get(userID).containsPosition(position)) {
                return true;
            }
        }

        return false;
    }

    public AitMention.MentionRange findMentionSpan(int start, int end) {
        for (String userID : this.mentions.keySet()) {
            AitMention.MentionRange r = this.mentions.get(userID).findMentionSpan(start, end);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Do range shifting for text changes because of an insert.
     */
    public void shiftForInsert(int position, String text) {
        // Removal goes through the key iterator, because removing through the map while iterating
        // would throw ConcurrentModificationException.
        Iterator<String> iter = this.mentions.keySet().iterator();
        while (iter.hasNext()) {
            String userID = iter.next();

            AitMention info = this.mentions.get(userID);
            info.shiftForInsert(position, text);
            if (!info.hasActiveMention()) {
                iter.remove();
            }
        }
    }

    /**
     * Do range shifting for text changes because of a delete.
     */
    public void shiftForDelete(int position, int length) {
        // The position is the end of the deleted span, as in AitMention.shiftForDelete.
        Iterator<String> iter = this.mentions.keySet().iterator();
        while (iter.hasNext()) {
            String userID = iter.next();

            AitMention info = this.mentions.get(userID);
            info.shiftForDelete(position, length);
            if (!info.hasActiveMention()) {
                iter.remove();
            }
        }
    }

    /**
     * Check if there is a range starting at the given start position.
     * @return True if a match was found, else false.
     */
    public boolean hasMentionStartingAt(int start) {
        for (String userID : this.mentions.keySet()) {
            if (this.mentions.get(userID).findMentionStartingAt(start) != null) {
                return true;
            }
        }

        return false;
    }

}
