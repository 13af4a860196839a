/*
 * Tracks user mentions (@user) and location blocks inside a comment editor by acting as its
 * TextWatcher. Typing "@", or calling beginAitAt or beginLbsAt, records atPosition and opens a
 * picker page for a result. onActivityResult then inserts the chosen name through the
 * AitEditListener and registers its position in the AitManager2 store. Each edit the listener
 * makes is wrapped in suppressWatcher, so the watcher callbacks skip their own store updates for
 * that edit. parseContent turns the edited text back into AitData with tagged blocks, and
 * applyData rebuilds the store from saved AitData.
 */
package com.taobao.android.community.comment.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.ApplicationProvider;
import app.media.ListUtils;
import app.media.Services2;

/*
* @Description 艾特管理器
*/
public class AitManager implements TextWatcher {
    public enum ContentType {
        PERSON, LBS;
    }

    private AitEditListener listener;
    private WeakReference<Context> contextRef;
    private int atPosition;      // 'at'符号的起始位置


    public int aitRequestCode = 11111;    //@艾特
    public int lbsRequestCode = 22222;  //lbs定位
    private String userPickUrl = "decor://m.decor.example/userpick";

    private String lbsPageUrl = "https://market.m.mall.example/app/decor/decor-app/pages/lbs-amap?wx_navbar_hidden=true&editable=true";


    //最多插入的ait数量
    private int maxItems = 5;

    private boolean forceShow = false; //强制展示@，没有sourceId时

    private String sourceId;
    private String pageName;

    /**
     * Holds the inserted blocks and their text ranges. Every insertion or deletion in the editor
     * is mirrored here so that the ranges stay aligned with the text.
     */
    private AitManager2 itemStore;


    private boolean suppressWatcher = false;    //用于屏蔽TextWatcher
    /**
     * True when the pending picker was opened through beginAitAt or beginLbsAt. The result is then
     * inserted with a prefix (@ or the location icon) at exactly atPosition, instead of after an @
     * the user typed.
     */
    private boolean lbsMode;

    public AitManager(Context context, String sourceId, boolean forceShow){
        this.contextRef = new WeakReference<Context>(context);
        this.sourceId = sourceId;
        this.forceShow = forceShow;

        itemStore = new AitManager2();
    }

    public void setPageName(String pageName){
        this.pageName = pageName;
    }

    public void setListener(AitEditListener listener) {
        this.listener = listener;
    }

    /**
     * Routes picker results by request code. A cancelled result, missing data or any other code is
     * ignored. Both branches insert at atPosition as it was recorded when the picker opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == aitRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            final String userId = data.getStringExtra("userId");
            final String displayName = data.getStringExtra("displayName");

            insertAitUser(userId, displayName);
        } else if (requestCode == lbsRequestCode && resultCode == Activity.RESULT_OK && data != null){
            LbsItemModel item = new LbsItemModel();

            String displayName = data.getStringExtra("displayName");
            String address = data.getStringExtra("address");
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");
            String poiId = data.getStringExtra("poiId");

            item.displayName = displayName;
            item.address = address;
            item.lat = lat;
            item.lng = lng;
            item.poiId = poiId;

            // A location without a display name is dropped before anything is inserted.
            if (TextUtils.isEmpty(item.displayName)) return;
            // Item type 1 marks a location block; fillData treats type 2 as a user mention and
            // every other type as a location.
            insertItem(displayName, 1, item, atPosition, lbsMode);
        }
    }

    /**
     * Inserts the name plus a trailing space at position. In replace mode the icon string is
     * prepended and the block starts at position. Otherwise the block start moves back one
     * character, so position 5 registers the block at 4.
     */
    private void insertItem(String name, int itemType, BaseItemModel item, int position, boolean isReplace) {
        String s = name+" ";
        if (isReplace) { //替换at
            s= ApplicationProvider.getApplication().getString(R.string.icon_lbs)+s;
        }

        if (listener != null) {
            // The flag is held only for the duration of the listener call, so the watcher
            // callbacks triggered by this edit skip the store. The store is updated explicitly
            // right after.
            suppressWatcher = true;
            listener.insertText(s, position, s.length(), isReplace);
            suppressWatcher = false;
        }

        // Order matters: existing ranges are updated for the inserted text before the new block is
        // registered at its start.
        itemStore.onTextInserted(position,  s);

        int realPosition = isReplace?position:position-1; //非替换时起始位置前移一位
        itemStore.addAit(item, itemType, realPosition);
    }

    /**
     * Inserts a picked user at the last recorded atPosition. lbsMode decides whether an @ must be
     * prepended.
     */
    public void insertAitUser(String userId, String displayName) {
        AitItemModel item = new AitItemModel();
        item.userId = userId;
        item.displayName = displayName;

        insertAitItem(userId, displayName, 2, item, atPosition, lbsMode);
    }

    /**
     * 用于reset时，清除之前保留的数据
     */
    public void reset() {
        itemStore.clear();

        suppressWatcher = false;
        atPosition = 0;
    }

    public boolean hasItemAt(int position){
        return itemStore.isInAit(position);
    }

    public AitTextBlock.TextRange findItem(int start, int end){
        return itemStore.findRangeBetween(start, end);
    }

    /**
     * Rebuilds the store from saved data. In a local copy of the content, each item's content-form
     * name is replaced by its UI form, and every occurrence of the UI form is registered as a
     * block at its index. newContent is never returned, so the stored indices refer to this
     * rewritten text.
     */
    public void applyData(AitData data) {

        // Returns early, leaving the store unchanged, when neither list has items.
        if (ListUtils.isEmpty(data.aitItemList)&&ListUtils.isEmpty(data.lbsItemList)){
            return;
        }


        ArrayList<AitData.AitItem> aitItemList = data.aitItemList != null ? data.aitItemList : new ArrayList<AitData.AitItem>();

        // 初始化艾特信息
        String newContent = data.content;
        for (AitData.AitItem item : aitItemList){
            newContent = newContent.replace(item.getContentName(),item.getUiName());

            // Pattern.quote makes the UI name match literally, so characters such as '.' or '(' in
            // a nickname are not read as regex syntax.
            Pattern p = Pattern.compile(Pattern.quote(item.getUiName()));
            Matcher m = p.matcher(newContent);
            // Each match becomes its own block, so a name that appears twice yields two entries at
            // their start offsets.
            while (m.find()) {
                AitItemModel aitItemModel = new AitItemModel(item.userId,item.userName);
                itemStore.addAit(aitItemModel, 2, m.start());
            }
        }

        // 初始化lbs信息
        List<AitData.LbsItem> lbsItemList = data.lbsItemList != null ? data.lbsItemList : new ArrayList<AitData.LbsItem>();

        for (AitData.LbsItem item : lbsItemList){
            newContent = newContent.replace(item.getContentName(),item.getUiName());
            int index = newContent.indexOf(item.getUiName());

            while (index != -1){
                LbsItemModel itemModel = new LbsItemModel();

                itemModel.displayName = item.name;
                itemModel.address = item.address;
                itemModel.lat = item.lat;
                itemModel.lng = item.lng;
                itemModel.poiId = item.poiId;

                itemStore.addAit(itemModel, 1, index);
                System.out.print(index + "\t");

                // Searching again from index+1 also finds overlapping occurrences, which
                // Matcher.find in the mention loop does not.
                index = newContent.indexOf(item.getUiName(), index+1); //从下一位继续查找
            }
        }

    }

    /**
     * Serializes the editor text. Each block's text is replaced by its tagged form, so a mention
     * item named Tom becomes "[at:Tom]", and the item lists are filled in text order. Null or
     * empty content yields an empty AitData. Any exception is printed and the partly filled result
     * is returned.
     */
    public AitData parseContent(String content){
        AitData aitData = new AitData();

        try {
            if (TextUtils.isEmpty(content)) {
                return aitData;
            }

            List<AitTextBlock> blocks = itemStore.getBlocks();

            // Keyed by range start so that fillData can order the entries by position. Only
            // unmodified ranges are kept, and a later block with the same start replaces an
            // earlier one.
            HashMap<Integer, AitTextBlock> sortedMap = new HashMap<>();
            for (AitTextBlock block : blocks) {
                //只处理没有被修改的
                for (int i = 0; i < block.ranges.size(); i++) {
                    AitTextBlock.TextRange r = block.ranges.get(i);
                    if (!r.modified) {
                        sortedMap.put(r.start, block);
                    }
                }
                content = content.replace(block.text,block.item.getAitDataBlockText());
            }
            aitData.content = content;

            fillData(aitData, sortedMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        return aitData;
    }

    /**
     * Sorts the entries by start offset and splits them by block type, so each output list follows
     * reading order within its type. Example: a location at 8 and a user at 3 give aitItemList
     * [user] and lbsItemList [location].
     */
    private void fillData(AitData aitData, HashMap<Integer, AitTextBlock> blocks) {
        if (aitData == null) return;

        ArrayList<AitData.AitItem> aitItems = new ArrayList<>();
        ArrayList<AitData.LbsItem> lbsItems = new ArrayList<>();

        List<Map.Entry<Integer, AitTextBlock>> sortedEntries = null;
        try {
            sortedEntries = new ArrayList<>(blocks.entrySet());
            Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, AitTextBlock>>() {
                @Override
                public int compare(Map.Entry<Integer, AitTextBlock> a, Map.Entry<Integer, AitTextBlock> b) {
                    return a.getKey().compareTo(b.getKey());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        for (Map.Entry<Integer, AitTextBlock> entry : sortedEntries) {
            if (entry.getValue().type == 2){
                AitItemModel model = (AitItemModel)entry.getValue().item;
                aitItems.add(model.toAitItem());
            }else{
                LbsItemModel model = (LbsItemModel)entry.getValue().item;
                lbsItems.add(model.toLBSItem());
            }
        }

        aitData.aitItemList = aitItems;
        aitData.lbsItemList = lbsItems;
    }


    /**
     * Same flow as insertItem, but for mentions, with "@" prepended in replace mode. Example: an @
     * typed at index 4 leaves atPosition at 5. "Tom " is inserted at 5 and the block is registered
     * at 4, so it covers the typed @.
     */
    private void insertAitItem(String userId, String nickName, int type, AitItemModel item, int position, boolean isReplace) {
        String s = nickName+" ";
        if (isReplace) { //替换at
            s= "@"+s;
        }

        if (listener != null) {
            suppressWatcher = true;
            listener.insertText(s, position, s.length(), isReplace);
            suppressWatcher = false;
        }

        itemStore.onTextInserted(position,  s);

        int realPosition = isReplace?position:position-1; //非替换时起始位置前移一位
        itemStore.addAit(item, type, realPosition);
    }


    /**
     * Handles a single-character deletion that falls inside a block; any count other than 1
     * returns false. start is the offset just past the removed character. With a block at 10 and
     * start 14, del_start is 4, and that value goes to both the listener and the store.
     */
    private boolean removeItemAt(int start, int count) {

        if (count != 1) return false;

        AitTextBlock.TextRange item = itemStore.findRangeAt(start);
        if (item != null) {

            int del_start = start-item.start;

            if (listener != null) {
                suppressWatcher = true;
                listener.deleteText(item.start, del_start);
                suppressWatcher = false;
            }

            itemStore.onTextDeleted(start, del_start);

            return true;
        }
        return false;
    }

    /**
     * Carried across the three TextWatcher callbacks: beforeTextChanged sets isDeleting,
     * onTextChanged stores the range, and afterTextChanged uses both.
     */
    private boolean isDeleting;
    private int textStart;
    private int textCount;
    private int textBefore;

    private void handleTextChange(Editable s, int start, int count, boolean isDelete) {

        // Updated even for suppressed edits. After a listener insertion it points just past the
        // inserted text; after a deletion it points at start.
        atPosition = isDelete?start:start+count;

        if (suppressWatcher) return;

        if (isDelete) {
            int end = start + count;
            // When a block absorbs the deletion, the generic range shift below is skipped.
            boolean tag = removeItemAt(end, count);
            if (tag) return;


            // Otherwise the stored ranges are only shifted by the deleted count.
            itemStore.onTextDeleted(end, count);

            //删除后光标处紧跟@且不是已有条目的起点时，打开艾特选择页
            try {

                if (s.toString().length()-start >=0){

                    String endString = s.toString().substring(start);
                    boolean needOpenAit = endString.startsWith("@");

                    // If the deletion leaves the cursor in front of a loose @ that does not start
                    // a stored block, atPosition moves past that @ and the picker opens as if the
                    // @ had just been typed.
                    if (needOpenAit && !itemStore.isRangeStartAt(start)) {
                        atPosition++;
                        openAitPicker(false);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // The bounds check guards subSequence. Only an insertion that is exactly "@" opens the
            // picker, so pasted text containing @ does not.
            if (count > 0 && s.length() >= start + count) {
                CharSequence input = s.subSequence(start, start + count);
                if (input == null) return;

                if (input.toString().equals("@")) {
                    openAitPicker(false);
                }

                // The picker is launched before the store shifts for this insertion. The chosen
                // user arrives later through onActivityResult.
                itemStore.onTextInserted(start, input.toString());
            }
        }

    }


    /**
     * lbsMode is recorded before the limit check. Once countMentions reaches maxItems (5 by
     * default), a toast is shown instead. Otherwise the picker opens only if a sourceId exists or
     * forceShow is set, and the context is still alive.
     */
    private void openAitPicker(boolean isReplace) {
        lbsMode = isReplace;

        if (itemStore.countMentions()>=maxItems) {
            Services2.getPageLauncher().showToast(
                    Services2.getAppEnv().getApplication(),
                    ApplicationProvider.getApplication().getString(R.string.ait_limit_tip), 0);
            return;
        }

        if (!TextUtils.isEmpty(sourceId) || forceShow) {
            if (contextRef != null && contextRef.get() != null) {
                openAitPage(contextRef.get());
            }
        }
    }

    /**
     * Sends the comment target id as contentId and opens the user picker with aitRequestCode, so
     * that onActivityResult can route the result. An empty userPickUrl falls back to the default.
     */
    public void openAitPage(Context context) {
        if (TextUtils.isEmpty(userPickUrl)) {
            userPickUrl = "decor://m.decor.example/userpick";
        }
        Bundle extras = new Bundle();
        extras.putString("contentId", CommentBizComponent.getInstance(context).getTargetId());


        Services2.getNavigator()
                        .openPageForResult(context, userPickUrl, extras, aitRequestCode);

        //ait埋点
        Services2.getTracker().trackClick(pageName, "AtUser", null);
    }


    /**
     * Unlike openAitPicker, no count limit applies to locations.
     */
    private void openLbsPicker(boolean isReplace) {
        lbsMode = isReplace;

        if (!TextUtils.isEmpty(sourceId) || forceShow) {
            if (contextRef != null && contextRef.get() != null) {
                openLbsPage(contextRef.get());
            }
        }
    }

    /**
     * Chooses the location page by environment, URL-encodes it into the url parameter of a
     * float-layer page, and opens that page with lbsRequestCode for routing.
     */
    public void openLbsPage(Context context) {
        if (TextUtils.isEmpty(userPickUrl)) {
            userPickUrl = "decor://m.decor.example/userpick";
        }
        Bundle extras = new Bundle();

        if (EnvironmentSwitcher.a() == 0) {
            lbsPageUrl = "https://market.m.mall.example/app/decor/decor-app/pages/lbs-amap?wx_navbar_hidden=true&editable=true";
        } else {
            lbsPageUrl = "https://market.pre.mall.example/app/decor/decor-app/pages/lbs-amap?wx_navbar_hidden=true&editable=true";
        }

        Services2.getNavigator()
                        .openPageForResult(context, "decor://m.decor.example/floatLayer?url=" + URLEncoder.encode(lbsPageUrl), extras, lbsRequestCode);

        //埋点
        Services2.getTracker().trackClick(pageName, "AtUser", null);
    }

    public void setUserPickUrl(String userPickUrl) {
        this.userPickUrl = userPickUrl;
    }

    /**
     * Compared with countMentions in openAitPicker. A value of 0 or below stops every later picker
     * from opening.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // An edit that removes more characters than it adds counts as a deletion. A replacement of
        // equal length counts as an insertion.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textStart = start;
        textCount = count;
        textBefore = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Passes the removed count for deletions and the added count for insertions.
            // Exceptions are printed, so a store error does not propagate out of the watcher.
            handleTextChange(s, textStart, isDeleting ? textBefore : textCount, isDeleting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在指定位置插入@并打开艾特选择页
    public void beginAitAt(int position){
        // Replace mode makes the result prepend @ and register the block at exactly this position.
        atPosition = position;
        openAitPicker(true);
    }

    // 在指定位置插入lbs并打开定位选择页
    public void beginLbsAt(int position){
        // Replace mode makes the result prepend the location icon string to the inserted name.
        atPosition = position;
        openLbsPicker(true);
    }
}
