/*
 * Computes which parts of a search result to highlight for a key, and decides whether a key counts
 * as a pinyin search. getHighLightScope tries three matchers in turn and returns the first one
 * that finds anything. The first is a literal, case-insensitive match between title and key. The
 * second matches the title's full pinyin against the key's per-character full pinyin. The third
 * matches the title's simple pinyin against the given simple pinyin. The literal and simple-pinyin
 * paths share the regex helper getIndexV2, while the full-pinyin path uses getFullPingYinIndexV2
 * with getSubString to join consecutive syllables.
 */
package com.taobao.message.search.engine.util;

import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.kit.util.Pinyin;
import com.taobao.message.search.engine.module.SearchHighLightRange;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchKeyHighLightUtil {
    /**
     * Title length at or above which the full-pinyin matcher also accepts a key syllable that
     * merely contains the title, not only one that starts with it.
     */
    public static final int PIN_YIN_SEARCH_MIN_LENGTH = 6;  //搜索词大于等于6位时，搜索词高亮有全拼转向中文
    /**
     * Reads the flag from an already processed key map: true only when the "isPingYinSearch"
     * entry, read with "0" as default, equals "1".
     */
    public static boolean isPingYinSearch(Map<String,String> processedKey){
        if(!TextUtils.equals(ValueUtil.getString(processedKey,"isPingYinSearch","0"),"1")){
            return false;
        }
        return true;
    }
    /**
     * True only when the key is non-empty and every character passes Pinyin.isLetter; one failing
     * character makes it false, though the loop still checks the rest.
     */
    public static boolean isPingYinSearch(String key){
        if(TextUtils.isEmpty(key)){
            return false;
        }
        boolean is = true;
        for (int i = 0; i<key.length(); i++){
            char c = key.charAt(i);
            if(!Pinyin.isLetter(c)){
                is = false;
            }
        }
        return is;
    }
    /**
     * 获取title字符串中高亮指标列表
     *
     * @param title 原字符串
     * @param key   关键字
     * @return 指标列表
     */
    public static List<SearchHighLightRange> getHighLightScope(String title, String key,String pingYin,String fullPingYin) {
        // An empty key or title returns null, while a search that finds nothing returns an empty
        // list, so callers see both cases.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title)) {
            return null;
        }
        // A literal match wins outright; the pinyin matchers run only when it finds no range.
        List<SearchHighLightRange> searchHighLightRanges = getSearchTextIndex(title, key);
        if(searchHighLightRanges!=null && searchHighLightRanges.size()>0){
            return searchHighLightRanges;
        }
        // The full-pinyin matcher runs only when full pinyin was supplied, and a non-empty result
        // from it is returned before simple pinyin is tried.
        if(!TextUtils.isEmpty(fullPingYin)){
            searchHighLightRanges = getSearchTextFullPingYinIndex(title, key, fullPingYin);
            if(searchHighLightRanges!=null && searchHighLightRanges.size()>0){
                return searchHighLightRanges;
            }
        }
        // Simple pinyin is the last resort; when it is absent too, the empty list left by the
        // earlier steps is returned.
        if(!TextUtils.isEmpty(pingYin)){
            searchHighLightRanges = getSearchTextSimplePingYinIndex(title, pingYin);
        }
        if(searchHighLightRanges==null){
            searchHighLightRanges = new ArrayList<>();
        }
        return searchHighLightRanges;
    }

    /**
     * 搜索词->展示词
     */
    private static List<SearchHighLightRange> getSearchTextIndex(String title, String key){
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < key.length(); i++) {
            strings.add(key.charAt(i)+"");
        }
        // getIndexV2 searches for the title, as a literal, inside the key, so positions are
        // offsets into the key: title "Ab" with key "xxab" gives one range at position 2 with
        // length 2.
        return getIndexV2(title,key);
    }

    /**
     * 展示词中文->搜索词简拼
     */
    private static List<SearchHighLightRange> getSearchTextSimplePingYinIndex(String title, String pingYin){
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < pingYin.length(); i++) {
            strings.add(pingYin.charAt(i)+"");
        }
        // The title is reduced to its simple pinyin and then searched for inside pingYin, so the
        // resulting positions are offsets into pingYin.
        title = PinYinUtil.getSimplePinyin(title);
        return getIndexV2(title,pingYin);
    }
    /**
     * 展示词中文->搜索词全拼
     */
    private static List<SearchHighLightRange> getSearchTextFullPingYinIndex(String title,String key, String fullPingYin){
        //获得搜索词的拼音列表
        List<String> strings = new ArrayList<>();
        // One full-pinyin syllable is built per key character, so list index i stands for the i-th
        // key character and the returned ranges count key characters.
        for (int i = 0; i < key.length(); i++) {
            strings.add(PinYinUtil.getFullPinyin(key.charAt(i)+""));
        }

        // The title becomes one full-pinyin string; the matcher lowercases it and compares it with
        // fullPingYin and with runs of the key syllables.
        title = PinYinUtil.getFullPinyin(title);
        return getFullPingYinIndexV2(title,fullPingYin,strings);
    }

    /**
     *
     * @param title  展示文案
     * @param key    搜索词
     * @param result 搜索词片段列表
     * @param index  未使用
     */
    private static List<SearchHighLightRange> getIndex(String title, String key, List<String> result, int index) {
        List<SearchHighLightRange> resultList = new ArrayList<>();
        if (TextUtils.equals(title, key)) {
            SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
            searchHighLightRanges.setLength(result.size());
            searchHighLightRanges.setPosition(0);
            resultList.add(searchHighLightRanges);
        } else {
            for (int i = 0; i < result.size(); i++) {
                if (title.contains(result.get(i))) {
                    for (int j = i; j < result.size(); j++) {
                        if (title.contains(getSubString(result, i, j))) {
                        } else if (title.equalsIgnoreCase(getSubString(result, i, j - 1))) {
                            SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                            searchHighLightRanges.setLength(j - i);
                            searchHighLightRanges.setPosition(i);
                            resultList.add(searchHighLightRanges);
                            break;
                        } else {
                            break;
                        }
                    }

                }
            }
        }
        return resultList;
    }

    /**
     * 全拼查询
     * @param title  展示文案
     * @param simplePingYinKey  搜索词
     * @param result 搜索词片段列表
     */
    private static List<SearchHighLightRange> getFullPingYinIndex(String title, String simplePingYinKey, List<String> result) {
        List<SearchHighLightRange> resultList = new ArrayList<>();
        String sub = title.substring(0, title.length() - 1);
        if (TextUtils.equals(simplePingYinKey, title)) {
            SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
            searchHighLightRanges.setLength(result.size());
            searchHighLightRanges.setPosition(0);
            resultList.add(searchHighLightRanges);
        }
        for (int i = 0; i < result.size(); i++) {
            if (title.contains(result.get(i))) {
                for (int j = i; j < result.size(); j++) {
                    String subString = getSubString(result, i, j);
                    //这里处理如果查询的结果等于title，一个汉字的长度
                    if (TextUtils.equals(title, subString)) {
                        SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                        searchHighLightRanges.setLength(j - i + 1);
                        searchHighLightRanges.setPosition(i);
                        resultList.add(searchHighLightRanges);
                        break;
                    } else if (!sub.contains(subString)
                            && TextUtils.equals(String.valueOf(title.charAt(title.length() - 1)), String.valueOf(PinYinUtil.getFirstChar(result.get(j))).toLowerCase())
                            && TextUtils.equals(getSubString(result, i, j - 1), sub)) {
                        //连续汉字长度是j-i+1之间长度的
                        SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                        searchHighLightRanges.setLength(j - i + 1);
                        searchHighLightRanges.setPosition(i);
                        resultList.add(searchHighLightRanges);
                        break;
                    } else if (subString.contains(title)) {
                        SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                        searchHighLightRanges.setLength(j - i + 1);
                        searchHighLightRanges.setPosition(i);
                        resultList.add(searchHighLightRanges);
                        break;
                    }
                }
            } else if (result.get(i).startsWith(title)) {
                SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                searchHighLightRanges.setLength(1);
                searchHighLightRanges.setPosition(i);
                resultList.add(searchHighLightRanges);
            }
        }
        return resultList;
    }

    /**
     * 全拼查询
     * @param title 展示文案
     * @param key   搜索词
     * @param result 搜索词片段列表
     */
    private static List<SearchHighLightRange> getFullPingYinIndexV2(String title, String key, List<String> result) {
        // Positions and lengths here count entries of result, i.e. key characters. Example: result
        // ["li","zhang","san"], title "zhangsan", key "lizhangsan". The whole-key test fails, and
        // "li" is neither inside the title nor starts with it. "zhang" is inside the title, and
        // extending it to "zhangsan" equals the title, giving position 1, length 2. "san" adds
        // nothing because no later syllable exists to extend it.
        List<SearchHighLightRange> resultList = new ArrayList<>();
        title = title.toLowerCase();
        // When the key's whole full pinyin equals the title, the entire key is a single range from
        // 0 covering every character.
        if (TextUtils.equals(key, title)) {
            SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
            searchHighLightRanges.setLength(result.size());
            searchHighLightRanges.setPosition(0);
            resultList.add(searchHighLightRanges);
        } else {
            for (int i = 0; i < result.size(); i++) {
                // A single syllable equal to the title is a one-character range; several such
                // syllables each add their own range.
                if (TextUtils.equals(title, result.get(i))) {
                    SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                    searchHighLightRanges.setLength(1);
                    searchHighLightRanges.setPosition(i);
                    resultList.add(searchHighLightRanges);
                } else if (title.contains(result.get(i))) {
                    // Extends the run from syllable i while the joined text is still inside the
                    // title; the first syllable that breaks containment decides the range.
                    for (int j = i + 1; j < result.size(); j++) {
                        String subString = getSubString(result, i, j);
                        if (!title.contains(subString)) {
                            // The run up to j-1 is used when it equals or starts with the title,
                            // giving length j-i. Otherwise the run including j counts if it starts
                            // with the title, giving length j-i+1. If neither holds, the loop
                            // keeps extending without breaking.
                            String subString1 = getSubString(result, i, j - 1);
                            if (TextUtils.equals(subString1, title) || subString1.startsWith(title)) {//等于或以其开头
                                SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                                searchHighLightRanges.setLength(j - 1 - i + 1);
                                searchHighLightRanges.setPosition(i);
                                resultList.add(searchHighLightRanges);
                                break;
                            } else if (subString.startsWith(title)) {//以其开头
                                SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                                searchHighLightRanges.setLength(j - i + 1);
                                searchHighLightRanges.setPosition(i);
                                resultList.add(searchHighLightRanges);
                                break;
                            }
                        } else {
                            // A run that grows to equal the title exactly yields a range of j-i+1
                            // characters starting at i.
                            if (TextUtils.equals(title, subString)) {
                                //等于
                                SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                                searchHighLightRanges.setLength(j - i + 1);
                                searchHighLightRanges.setPosition(i);
                                resultList.add(searchHighLightRanges);
                                break;
                            } else if((subString.contains(title) && (title.length() >= PIN_YIN_SEARCH_MIN_LENGTH))) {
                                SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                                searchHighLightRanges.setLength(j - i + 1);
                                searchHighLightRanges.setPosition(i);
                                resultList.add(searchHighLightRanges);
                                break;
                            }
                        }
                    }
                } else if (result.get(i).startsWith(title)) {
                    //从词头开始
                    SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                    // A syllable that starts with the title highlights that one character: title
                    // "zhan" against syllable "zhang" gives a range of length 1 at that syllable's
                    // index.
                    searchHighLightRanges.setLength(1);
                    searchHighLightRanges.setPosition(i);
                    resultList.add(searchHighLightRanges);
                }else if ((result.get(i).contains(title) && (title.length() >= PIN_YIN_SEARCH_MIN_LENGTH))) {
                    // A title found inside a syllable counts only when it has at least
                    // PIN_YIN_SEARCH_MIN_LENGTH letters, so shorter mid-syllable matches are
                    // ignored.
                    SearchHighLightRange searchHighLightRanges = new SearchHighLightRange();
                    searchHighLightRanges.setLength(1);
                    searchHighLightRanges.setPosition(i);
                    resultList.add(searchHighLightRanges);
                }
            }
        }
        return resultList;
    }
    /**
     * 截取本字符串
     *
     * @return 截取完的字符串
     */
    private static String getSubString(List<String> list, int start, int end) {
        // Joins entries from start through end inclusive; end below start gives an empty string,
        // and ["zhang","san"] from 0 to 1 gives "zhangsan".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = start; i <= end; i++) {
            stringBuilder.append(list.get(i));
        }
        return stringBuilder.toString();
    }

    /**
     * 计算总字符串中，匹配的字符串的下标
     */
    private static List<SearchHighLightRange> getIndexV2(String regex,String s){
        // Pattern.quote makes the first argument a literal, so characters such as '.' or '*' in a
        // title are not read as regex syntax, and CASE_INSENSITIVE lets "AB" match "ab".
        Pattern pattern = Pattern.compile(Pattern.quote(regex),Pattern.CASE_INSENSITIVE);
        List<SearchHighLightRange> ranges = new ArrayList<>();
        Matcher matcher = pattern.matcher(s);

        // find() walks left to right without overlap: pattern "aa" in "aaaa" gives ranges at 0 and
        // 2, each of length 2.
        while (matcher.find()){
            SearchHighLightRange range = new SearchHighLightRange();
            range.setPosition(matcher.start());
            range.setLength(matcher.end() - matcher.start());
            ranges.add(range);
        }
        return ranges;
    }
}
