/*
 * Builds a tree that groups a page's experiments by the values of one URL query parameter, so a
 * lookup reads that parameter and walks only the matching branch instead of testing every
 * experiment. The public build picks the key with the most distinct values through getMaxKey. The
 * five-argument constructor then splits the experiments with groupExpers and recurses through the
 * private build for each group, until a group is small or can't be split further. Each node is
 * either a leaf holding values or an inner node with indexKey, per-value children in indexData and
 * the exist, empty and other branches, and get(Uri) walks that shape.
 */
package com.taobao.ranger3.index;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.ranger3.data.ExperData;
import com.taobao.ranger3.data.MatchRule;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.RangerUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.media.IoUtils3;
import app.media.RangerConfig;

/**
 * 参数索引，按参数的取值对实验分组，更快地定位目标实验。
 */
public class ParamIndex<T extends ExperData> {
	public int level;
	public String indexKey;
	/**
	 * Non-null only on leaves; get returns this list itself, so callers share it.
	 */
	public List<T> values;
	public String parentValue;
	public HashMap<String, ParamIndex<T>> indexData;
	/**
	 * Branches built from the groups keyed by the marker strings; get uses exist when the
	 * parameter has a value, empty when it is missing or empty, and other when no per-value child
	 * matches.
	 */
	public ParamIndex<T> exist;
	public ParamIndex<T> empty;
	public ParamIndex<T> other;

	/**
	 * 根据页面关联的实验构建参数索引。
	 *
	 * @param sourePage    页面元数据
	 * @param buckets 页面关联的实验列表
	 * @return 构建好的参数索引，实验或参数取值不足时为null
	 */
	public static <T extends ExperData> ParamIndex<T> build(Page sourePage, Collection<T> buckets) {
		try {
			int paramIndexNeedCount = RangerConfig.getParamIndexNeedCount();
			// Example: with a need count of 3, a page with 2 experiments gets no index and null is
			// returned.
			if (buckets != null && buckets.size() >= paramIndexNeedCount) {
				String key = getMaxKey(buckets, paramIndexNeedCount);
				if (key == null) {
					return null;
				} else {
					// The root node is level 1, and its parentValue is the chosen key itself.
					return new ParamIndex<T>(sourePage, key, buckets, key, 1);
				}
			} else {
				return null;
			}
		} catch (Throwable ex) {
			MtopRequester.reportException("ParamIndex.build", sourePage.url, ex);
			RangerLog.error(IoUtils3.getStackTraceString(ex));
			return null;
		}
	}

	/**
	 * 根据参数构建参数索引。
	 *
	 * @param sourePage    页面元数据
	 * @param buckets 页面关联的实验列表
	 * @return 构建好的参数索引
	 */
	private static <T extends ExperData> ParamIndex<T> build(Page sourePage, Collection<T> buckets, int level, String value) {
		try {
			int paramIndexNeedCount = RangerConfig.getParamIndexNeedCount();
			if (buckets == null || buckets.isEmpty()) {
				return null;
			} else if (buckets.size() < paramIndexNeedCount) {
				return new ParamIndex<T>(sourePage, buckets, value, level);
			} else {
				String key = getMaxKey(buckets, paramIndexNeedCount);
				// No key has enough distinct values to split on, so this group also stays a leaf.
				if (key == null) {
					return new ParamIndex<T>(sourePage, buckets, value, level);
				} else {
					return new ParamIndex<T>(sourePage, key, buckets, value, level);
				}
			}
		} catch (Throwable ex) {
			MtopRequester.reportException("ParamIndex.build", sourePage.url, ex);
			RangerLog.error(IoUtils3.getStackTraceString(ex));
			return null;
		}
	}

	public ParamIndex() {
	}

	/**
	 * 构建参数索引时的基础方法。
	 */
	public ParamIndex(Page sourePage, Collection<T> buckets, String parentValue, int level) {
		this.indexKey = null;
		this.parentValue = parentValue;
		this.level = level;
		this.values = new ArrayList<T>(buckets);
		this.indexData = null;
		this.exist = null;
		this.empty = null;
		this.other = null;
	}

	/**
	 * 构建参数索引时的基础方法。
	 */
	private ParamIndex(Page sourePage, String indexKey, Collection<T> buckets, String parentValue, int level) {
		this.indexKey = indexKey;
		this.parentValue = parentValue;
		this.level = level;
		this.values = null;

		// 根据查询条件统计，用于调试时看到过程
		if (level < 2) {
			RangerLog.debug("页面" + sourePage.pageId + " 实验较多(" + buckets.size() + "个)，用 "
					+ indexKey + " 参数建立参数索引");
		} else {
			String parent = "当值为" + parentValue + "时";
			String desc;
			if ("<RANGER_EXIST>".equals(parent)) {
				desc = "当值存在时";
			} else if ("<RANGER_EMPTY>".equals(parent)) {
				desc = "当值不存在时";
			} else {
				desc = "当值不匹配时";
			}
			RangerLog.debug("> " + desc + "实验仍然较多(" + buckets.size() + "个)，用 "
					+ indexKey + " 参数建立" + level + "级参数索引");
		}

		Map<String, List<T>> groupedBuckets = groupExpers(indexKey, buckets);
		// Fewer than two groups means every experiment landed under one value, or all under
		// <RANGER_OTHER>, so splitting would not narrow the search.
		if (groupedBuckets.size() < 2) {
			// 索引分组数太少，不需要做索引
			this.values = new ArrayList<T>(buckets);
			this.indexData = null;
			this.exist = null;
			this.empty = null;
			this.other = null;
		} else {
			// The marker groups are removed first so the loop below builds only per-value
			// children; a missing group comes back as null and makes build return null for that
			// branch.
			Collection<T> existExpers = groupedBuckets.remove("<RANGER_EXIST>");
			this.exist = build(sourePage, existExpers, level + 1, "<RANGER_EXIST>");
			Collection<T> emptyExpers = groupedBuckets.remove("<RANGER_EMPTY>");
			this.empty = build(sourePage, emptyExpers, level + 1, "<RANGER_EMPTY>");
			Collection<T> otherExpers = groupedBuckets.remove("<RANGER_OTHER>");
			this.other = build(sourePage, otherExpers, level + 1, "<RANGER_OTHER>");
			this.indexData = new HashMap<String, ParamIndex<T>>();
			// 保留value去掉empty和other剩下的之后的相关实验
			for (Map.Entry<String, List<T>> entry : groupedBuckets.entrySet()) {
				ParamIndex<T> one = build(sourePage, entry.getValue(), level + 1, entry.getKey());
				// build returns null for an empty group or on failure; such values are left out of
				// indexData, and lookups for them fall through to other.
				if (one != null) {
					this.indexData.put(entry.getKey(), one);
				}
			}
		}
	}

	/**
	 * Leaves return their list. Inner nodes add the empty or exist branch, then the child for the
	 * exact value or else other. Example: with A filed under x, B under y and C under
	 * <RANGER_OTHER>, ?tab=x yields [A] and ?tab=z yields [C].
	 */
	public List<T> get(Uri uri) {
		if (uri == null) {
			return null;
		}
		if (values != null) {
			return values;
		} else {
			String value = uri.getQueryParameter(indexKey);
			List<T> list = new ArrayList<T>();
			if (TextUtils.isEmpty(value)) {
				if (empty != null) {
					list.addAll(empty.get(uri));
				}
			} else {
				if (exist != null) {
					list.addAll(exist.get(uri));
				}
			}
			// A missing parameter gives a null value; HashMap accepts a null key and simply finds
			// no child, so the other branch is used.
			ParamIndex<T> index = indexData.get(value);
			if (index != null) {
				list.addAll(index.get(uri));
			} else if (other != null) {
				list.addAll(other.get(uri));
			}
			return list;
		}
	}

	private HashMap<String, List<T>> groupExpers(String parentKey, Collection<T> expers) {
		HashMap<String, List<T>> ret = new HashMap<String, List<T>>();
		for (T exper : expers) {
			if (exper == null) {
				continue;
			}
			// An experiment is filed under every value its query for this key lists, so it can sit
			// in several groups; one with no such query, or with a null value list or an empty
			// one, goes to <RANGER_OTHER>.
			boolean found = false;
			if (exper.bucket != null && exper.bucket.matchRule() != null
					&& exper.bucket.matchRule().query != null) {
				MatchRule.Query query = exper.bucket.matchRule().findQuery(parentKey);
				if (query != null && query.value != null) {
					for (String value : query.value) {
						found = true;
						RangerUtils.addToMultiMap(ret, value, exper);
					}
				}
			}
			if (!found) {
				RangerUtils.addToMultiMap(ret, "<RANGER_OTHER>", exper);
			}
		}
		return ret;
	}

    /**
	 * 从页面的所有实验中，找出取值种类最多的参数
	 */
	private static String getMaxKey(Collection<? extends ExperData> buckets, int minCount) {
		// Distinct values are gathered per key across all experiments, and the key whose set is
		// largest wins.
		HashMap<String, HashSet<String>> acc = new HashMap<String, HashSet<String>>();
		String result = "";
		int max = 0;
		for (ExperData bucket : buckets) {
			if (bucket == null || bucket.bucket == null
					|| bucket.bucket.matchRule() == null || bucket.bucket.matchRule().query == null) {
				continue;
			}
			for (MatchRule.Query query : bucket.bucket.matchRule().query) {
				if (query == null || TextUtils.isEmpty(query.key)
						|| query.value == null || query.value.isEmpty()
				) {
					continue;
				}
				HashSet<String> set = acc.get(query.key);
				if (set == null) {
					set = new HashSet<String>();
					acc.put(query.key, set);
				}
				set.addAll(query.value);
				// The strict comparison keeps the first key to reach a given size when keys tie.
				if (set.size() > max) {
					max = set.size();
					result = query.key;
				}
			}
		}

		// Example: with minCount 3, values {a,b} for one key and {a} for another give max 2, so
		// null is returned and no index is built.
		if (max < minCount) {
			return null;
		} else {
			return result;
		}
	}
}
