/*
 * Tracks @mentions in an editable text and keeps their character ranges in an AitMentionManager in
 * step with each edit. The TextWatcher hooks record each change, and afterTextChanged hands it to
 * onTextEdited. That method shifts ranges, removes a whole mention when its last character is
 * deleted, and opens the user picker when an '@' is typed. The picked user comes back through
 * onActivityResult, so the host must forward results for requestCode; insertMention then writes
 * the name through AitEditCallback at the saved cursor. restoreMentions rebuilds ranges from
 * stored AitData, and extractData turns the current ranges back into AitData.
 */
package com.taobao.android.community.comment.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AitTextWatcher implements android.text.TextWatcher {
    private Context context;
    private AitMentionManager mentions;
    private AitEditCallback callback;
    /**
     * Start and lengths from onTextChanged, held until afterTextChanged uses them.
     */
    private int changeStart, changeCount, changeBefore;
    /**
     * Caret after the last edit; a picked user's name is inserted here.
     */
    private int cursor;
    /**
     * Set in beforeTextChanged when more characters are removed than added, so replacing 3
     * characters with 1 counts as a 3-character delete.
     */
    private boolean deleting;
    /**
     * True while the callback edits the text, so onTextEdited skips those edits and the code that
     * caused them shifts the ranges itself.
     */
    private boolean inCallback = false;

    private String bizId;
    private boolean forceAt;
    /**
     * Must match the request code the host passes to onActivityResult.
     */
    public int requestCode = 11111;
    private String pageName;
    public AitTextWatcher(Context context, String bizId, boolean forceAt) {
        this.context = context;
        this.bizId = bizId;
        this.forceAt = forceAt;
        this.mentions = new AitMentionManager();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
    public void setCallback(AitEditCallback callback) {
        this.callback = callback;
    }

    /**
     * 结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data for this watcher's request code is used; the picker
        // returns the user in the userId and displayName extras.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            String userId = data.getStringExtra("userId");
            String nickName = data.getStringExtra("displayName");
            insertMention(userId, nickName);
        }
    }
    /**
     * Insert a mention into the text at the cursor.
     */
    public void insertMention(String userId, String displayName) {
        AitItemModel u = new AitItemModel();
        u.userId = userId;
        u.displayName = displayName;
        // Inserts without an '@' because the typed '@' already sits just before the cursor; 2 is
        // the type value that extractData later filters on.
        this.insertMentionText(userId, displayName, 2, u, this.cursor, false);
    }

    public void reset() {
        this.mentions.clear();
        this.inCallback = false;
        this.cursor = 0;
    }

    /**
     * Check if the given position is in a mention range.
     */
    public boolean hasMentionAt(int position) {
        // A position counts only if it is after a range's start and at most its end, in a range
        // never edited inside.
        return this.mentions.containsPosition(position);
    }

    public AitMention.MentionRange findMentionSpan(int start, int end) {
        return this.mentions.findMentionSpan(start, end);
    }

    public void restoreMentions(AitData data) {
       final ArrayList<AitData.AitItem> aitItemList =  data.aitItemList;
       // Without items there is nothing to restore, and content is not scanned.
       if (aitItemList.isEmpty()) {
           return;
       }
       String content = data.content;
       // replace block text to ui name
        for (AitData.AitItem ai: aitItemList) {
            // Stored content holds each mention in block form; swapping in the UI name gives the
            // text that the ranges index into.
            content = content.replace(ai.getContentName(), ai.getUiName());
        }
        // add mentions
       for (AitData.AitItem ite: aitItemList) {
           final Pattern pattern = Pattern.compile(Pattern.quote(ite.getUiName()));
           final Matcher matcher = pattern.matcher(content);
           int startPos = -1;
           // Every literal occurrence becomes a range. Ranges for one userId collect under one
           // AitMention, whose text is fixed by the first call.
           while (matcher.find()) {
               startPos = matcher.start();
               mentions.addMention(ite.userId, ite.getAitBlockName(), new AitItemModel(ite.userId, ite.userName), 2, startPos);
           }
       }

    }

    /**
     * 获取设置的@数据
     */
    public AitData extractData(String originText) {
        AitData data = new AitData();
        try {
            // Empty text returns an empty AitData; an exception returns whatever was filled so
            // far.
            if (!TextUtils.isEmpty(originText)) {
                String content = originText;
                String displayText = originText;
                Map<String, AitMention> map = mentions.getMentions();
                Iterator iterator = map.values().iterator();
                // sort mention index
                HashMap<Integer, AitMention> rangeMap = new HashMap<>();
                while(iterator.hasNext()) {
                    AitMention mentionInfo = (AitMention) iterator.next();
                    // Only mentions of type 2 that still have an unedited range are exported.
                    if(mentionInfo.position == 2 && mentionInfo.hasActiveMention()) {
                        data.aitItemList.add(mentionInfo.itemModel.toAitItem());
                        for(int j = 0; j < mentionInfo.ranges.size(); ++j) {
                            AitMention.MentionRange r = mentionInfo.ranges.get(j);
                            if(!r.changed) {
                                // Keyed by start offset so items can be ordered by where they
                                // appear; each unchanged range adds an entry, so a user mentioned
                                // twice appears twice.
                                rangeMap.put(r.start, mentionInfo);
                            }
                        }

                        // Every occurrence of the '@name ' text is replaced with the block text,
                        // and the result is chained across mentions.
                        content = displayText.replace(mentionInfo.mentionText, mentionInfo.itemModel.getAitDataBlockText());
                        displayText = content;
                    }
                }
                data.content = content;
                // Replaces the list built above with one item per range, ordered by the offsets in
                // the original text.
                data.aitItemList = sortMentions(rangeMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    private ArrayList<AitData.AitItem> sortMentions(HashMap<Integer, AitMention> rangeMap) {
        ArrayList<AitData.AitItem> result = new ArrayList<>();
        List<Map.Entry<Integer, AitMention>> list = null;
        try {
            list = new ArrayList<Map.Entry<Integer, AitMention>>((rangeMap.entrySet()));
            Collections.sort(list, new Comparator<Map.Entry<Integer, AitMention>>() {

                @Override
                public int compare(Map.Entry<Integer, AitMention> o1, Map.Entry<Integer, AitMention> o2) {
                    // Ascending by start offset; the map keys are already unique.
                    int compare = o1.getKey().compareTo(o2.getKey());
                    return compare;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // convert to list
        for (Map.Entry<Integer, AitMention> entry : list) {
            result.add(entry.getValue().itemModel.toAitItem());
        }
        return result;
    }

    /**
     * Insert a mention into the text at the given location, creating a range
     * for it, optionally without an @.
     * @param prefix - True if inserting with the @, false otherwise.
     */
    private void insertMentionText(String userID, String userName, int position, AitItemModel itemModel, int cursor, boolean prefix) {
        String mentionText = userName;
        mentionText += " ";

        String insertText = mentionText;
        if (prefix) {
            insertText = "@" + mentionText;
        }

        if (this.callback != null) {
            // The callback's edits re-enter the watcher, and this flag makes onTextEdited only
            // update the cursor.
            this.inCallback = true;
            this.callback.onTextInserted(insertText, cursor, insertText.length());
            this.inCallback = false;
        }

        // The watcher ignored the callback's edit, so existing ranges are shifted here by the
        // inserted length.
        this.mentions.shiftForInsert(cursor, insertText);

        // Without a prefix the '@' is one character before the cursor, so the range starts there.
        // For example, '@' at 4, cursor 5 and name 'Bob' give range 4..8 for '@Bob '.
        int start = (prefix) ? cursor : cursor - 1;
        this.mentions.addMention(userID, mentionText, itemModel, position, start);
    }

    private boolean deleteMentionRange(int position, int length) {
        // Only a single-character delete can remove a whole mention.
        if (length == 1) {
            // Matches an unchanged range whose last character is the one just deleted, that is end
            // == position - 1.
            AitMention.MentionRange r = this.mentions.findMention(position);
            boolean rangeRemoved = false;
            if (r != null) {
                rangeRemoved = true;
                // Covers the range start through the deleted character. For example, range 4..8
                // with index 8 deleted gives position 9 and length 5.
                int removeLength = position - r.start;
                if (this.callback != null) {
                    this.inCallback = true;
                    this.callback.onRangeRemoved(r.start, removeLength);
                    this.inCallback = false;
                }

                // The delete now starts at r.start, so shiftForDelete drops this range and shifts
                // later ones left.
                mentions.shiftForDelete(position, removeLength);
            }
            return rangeRemoved;
        }
        return false;
    }

    private void onTextEdited(Editable s, int start, int count, boolean deleting) {
        // For a delete the caret sits at the change start; for an insert it sits after the new
        // text.
        this.cursor = deleting ? start : start + count;

        if (this.inCallback) {
            return;
        }

        if (deleting) {
            // End of the deleted text, which is the position the range shifting expects.
            int position = start + count;
            if (!this.deleteMentionRange(position, count)) {
                // If the deletion didn't start at the end of a range, then we're not
                // actually removing a range - just adjust the range start/end locations.
                mentions.shiftForDelete(position, count);

                String text = s.toString();
                try {
                    // Text left starting with an @ that is not an existing mention
                    // opens the user picker.
                    if (text.length() - start >= 0) {

                        String subbedtext = text.substring(start);
                        // A delete that leaves a bare '@' at the caret, rather than the start of a
                        // mention, reopens the picker with the cursor just after it.
                        if (subbedtext.startsWith("@") && !this.mentions.hasMentionStartingAt(start)) {
                            this.cursor = start + 1;
                            this.onAtTyped();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Skip when the changed range lies outside the text.
            if (count <= 0 || s.length() < start + count) {
                return;
            }
            CharSequence newChar = s.subSequence(start, start + count);
            if (newChar != null) {
                String newText = newChar.toString();
                // Only a single typed '@' opens the picker; pasted text that contains '@' does
                // not.
                if (newText.equals("@")) {
                    this.onAtTyped();
                }

                // Runs after onAtTyped returns; the picker result arrives later and is inserted at
                // the saved cursor.
                mentions.shiftForInsert(start, newText);
            }

        }
    }

    /*
     * Called when an '@' is typed: shows a tip once the mention limit is
     * reached, otherwise opens the user picker.
     */
    private void onAtTyped() {
        // The limit counts ranges, not users, so two mentions of one user use two of the five.
        if (mentions.countMentions() >= 5) {
            ServiceLocator.getPushService().showMessage(ServiceLocator.getAccountService().getApplication(), context.getString(R.string.ait_limit_tip), 0);
            return;
        }

        // Without a bizId the picker opens only when forceAt is set.
        if (TextUtils.isEmpty(bizId) && !forceAt) {
            return;
        }
        openUserPicker(this.context);

    }

    /**
     * 打开@用户页面
     */
    public void openUserPicker(Context context) {
        // The chosen user comes back through onActivityResult with this request code.
        ServiceLocator.getNetworkService().openUrlForResult(context, "appscheme://m.app.example/userpick", new Bundle(), this.requestCode);

        // Logs the picker opening under pageName, which stays null until setPageName is called.
        ServiceLocator.getStorageService().trackEvent(pageName, "AtUser", null);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.changeStart = start;
        this.changeCount = count;
        this.changeBefore = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Passes the removed length for deletes and the added length for inserts; exceptions
            // are only logged.
            this.onTextEdited(s, this.changeStart, this.deleting ? this.changeBefore : this.changeCount, this.deleting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
