/*
 * Holds one city entry and derives the index key the entry is grouped under from its category. The
 * other getters return the constructor values as given.
 */
package com.alibaba.triver.basic.city.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

public class CityInfo {
	public static transient volatile IpChange $ipChange;
    private String name;
    private String code;
    private String category;
    private String pinyin;

    public CityInfo(String name, String code, String category, String pinyin) {
        this.name = name;
        this.code = code;
        this.category = category;
        this.pinyin = pinyin;
    }

    /**
     * 获取索引字母
     */
    public String getIndexLetter() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
		}

        // A null or empty category falls under "#".
        if (TextUtils.isEmpty(category)) {
            return "#";
        }

        // Only the first character decides. A category starting with 'b' gives "B". One starting
        // like the categories HotCity and LocatedCity pass returns the whole category, so those
        // entries get their own index. Anything else gives "#".
        String _category = category.substring(0, 1);
        if (Pattern.compile("[a-zA-Z]").matcher(_category).matches()) {
            return _category.toUpperCase();
        } else {
            // 定位城市与热门城市索引
            if (TextUtils.equals(_category, "定") || TextUtils.equals(_category, "热")) {
                return category;
            }
            return "#";
        }
    }

    public String getName() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
		}

        return name;
    }

    public String getCategory() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
		}

		return category;
    }

    public String getPinyin() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
		}

        return pinyin;
    }
}
