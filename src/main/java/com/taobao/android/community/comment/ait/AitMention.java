package com.taobao.android.community.comment.ait;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds every range where one user is mentioned in the text; both start and end of a range are
 * inclusive.
 */
public class AitMention {
    public AitItemModel itemModel;
    public int position;
    public String mentionText;

    /**
     * A range marked changed was edited inside; it is still shifted but no longer matches as a
     * mention.
     */
    public static class MentionRange {
        public int start;
        public int end;
        public boolean changed = false;

        public MentionRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public List<MentionRange> ranges;

    public AitMention(String name, int position, AitItemModel itemModel) {
        this.ranges = new ArrayList<MentionRange>();

        // The ranges measure this text, so its length sets each range end.
        this.mentionText = "@" + name;
        this.position = position;
        this.itemModel = itemModel;
    }

    /**
     * Add an @mention to this range after it was added to the text.
     * @param position - Position of the @ character.
     */
    public MentionRange addMention(int position) {
        // For example, mention text "@Ann" with the @ at 3 gives the range 3..6.
        int end = position + this.mentionText.length() - 1;
        MentionRange r = new MentionRange(position, end);
        this.ranges.add(r);
        return r;
    }

    /**
     * Do range shifting for text changes because of an insert.
     */
    public void shiftForInsert(int position, String text) {
        if (text != null) {
            int insertLen = text.length();

            for (MentionRange r : this.ranges) {
                // Inserting exactly at the @ moves the whole range; only an insert after the @ and
                // up to the end marks it changed.
                if ((position > r.start) && (position <= r.end)) {
                    // Inserted in the middle of a mention, so the range is
                    // no longer treated as a mention.
                    r.end = r.end + insertLen;
                    r.changed = true;
                } else if (position <= r.start) {
                    r.start = r.start + insertLen;
                    r.end = r.end + insertLen;
                }
            }
        }
    }

    /**
     * Do range shifting for text changes because of a delete.
     */
    public void shiftForDelete(int position, int length) {
        // The position is the end of the deleted span, so position 10 and length 3 delete 7..10.
        int startPos = position - length;

        Iterator<MentionRange> iter = this.ranges.iterator();
        while (iter.hasNext()) {
            MentionRange r = iter.next();
            if (position > r.start) {
                // Deletion ends after the range start.
                if (startPos <= r.start) {
                    // Range start is between the deletion start and end,
                    // so delete the range.
                    iter.remove();
                } else if (startPos <= r.end) {
                    // Remove the section of the range that is encompassed by
                    // our delete.
                    r.changed = true;
                    r.end = r.end - length;
                }
            } else if (position <= r.start) {
                // The deletion ends at or before the range start, so the whole range moves left by
                // the deleted length.
                r.start = r.start - length;
                r.end = r.end - length;
            }
        }
    }

    /**
     * Check if there is a range ending at the given end position.
     * @return The mention range if a match was found, else null.
     */
    public MentionRange findMentionEndingAt(int end) {
        for (MentionRange r : this.ranges) {
            // Callers pass an exclusive end, so a range ending at 6 matches end 7.
            if ((!r.changed) && (r.end == end - 1)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Check if there is a range starting at the given start position.
     * @return The mention range if a match was found, else null.
     */
    public MentionRange findMentionStartingAt(int start) {
        for (MentionRange r : this.ranges) {
            if (!r.changed && (r.start == start)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Check if the given position is in a range.
     */
    public boolean containsPosition(int position) {
        for (MentionRange r : this.ranges) {
            // Inside means just after the @ up to the last character; the @ position and end + 1
            // are outside.
            if ((!r.changed) && (position > r.start) && (position <= r.end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches when start..end, with end exclusive, lies within one unchanged range; end may be end
     * + 1 because range ends are inclusive.
     */
    public MentionRange findMentionSpan(int start, int end) {
        for (MentionRange r1 : this.ranges) {
            if (
                (!r1.changed)
                && (start >= r1.start) && (start <= r1.end)
                && (end > r1.start) && (end <= r1.end+1)) {
                return r1;
            }
        }
        return null;
    }
    /**
     * Check if there is at least one range present for this mention.
     */
    public boolean hasActiveMention() {
        // A mention whose ranges are all changed or removed is inactive, and the manager drops it.
        if (this.ranges.size() == 0) {
            return false;
        }

        for (MentionRange r : this.ranges) {
            if (!r.changed) {
                return true;
            }
        }

        return false;
    }
}
