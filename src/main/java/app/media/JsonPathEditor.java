package app.media;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * Edits a fastjson tree at a dotted path such as "a.b[2].c". It writes data there, then may
 * overwrite that value with the callback's result.
 */
public class JsonPathEditor {
    public static transient volatile IpChange $ipChange;
    public static final String ALL_SCOPE = "all";
    public static final String PART_SCOPE = "part";
    public Callback callback;
    public String editPosition;
    public Object data;
    public JSONArray bizPositions;
    public String scope;

    public interface Callback {
        Object process(ArrayList<Object> arrayList);
    }

    public boolean isAllScope() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        String str = this.scope;
        return str != null && str.equals(ALL_SCOPE);
    }

    /**
     * data is written first, so bizPositions at or under editPosition already see it when the
     * callback runs. A null callback result keeps the first write, and null data skips that write.
     */
    public void apply(JSONObject jSONObject) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        accessPath(jSONObject, this.editPosition, 1, this.data);
        if (this.callback != null) {
            ArrayList<Object> arrayList = new ArrayList<>();
            if (this.bizPositions != null) {
                // One slot per bizPosition, in order. Unreadable paths add null, so positions stay
                // aligned with bizPositions.
                for (int i = 0; i < this.bizPositions.size(); i++) {
                    arrayList.add(accessPath(jSONObject, this.bizPositions.getString(i), 0, null));
                }
            }
            Object process = this.callback.process(arrayList);
            if (process != null) {
                accessPath(jSONObject, this.editPosition, 1, process);
            }
        }
    }

    /**
     * With a null config every field stays null, and apply changes nothing. callback is never set
     * here and must be assigned separately.
     */
    public JsonPathEditor(JSONObject jSONObject, Object obj) {
        if (jSONObject != null) {
            this.scope = jSONObject.getString("scope");
            this.editPosition = jSONObject.getString("editPosition");
            this.bizPositions = jSONObject.getJSONArray("bizPositions");
            this.data = obj;
        }
    }

    // Splits a segment like "name[2]" into {"2", "name"}; returns null when it has no trailing index.
    private String[] parseIndex(String str) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String[]) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, str});
        } else if (str == null) {
            return null;
        } else {
            int indexOf = str.indexOf("[");
            int indexOf2 = str.indexOf("]");
            // Needs a name before '[' and ']' as the last character. "a[0]" parses, while "[0]",
            // "a[0]b" and "a" give null.
            if (indexOf <= 0 || indexOf2 <= 0 || indexOf2 <= indexOf || indexOf2 + 1 != str.length()) {
                return null;
            }
            String[] parts = new String[2];
            // A non-numeric index such as "a[x]" throws NumberFormatException out of apply.
            // Leading zeros are normalized, so "a[007]" gives "7".
            parts[0] = String.valueOf(Integer.parseInt(str.substring(indexOf + 1, indexOf2)));
            parts[1] = str.substring(0, indexOf);
            return parts;
        }
    }

    // Walks a dotted path; mode i == 0 reads the value at the end, any other mode writes obj there.
    private Object accessPath(JSONObject jSONObject, String str, int i, Object obj) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;ILjava/lang/Object;)Ljava/lang/Object;", new Object[]{this, jSONObject, str, new Integer(i), obj});
        } else if (jSONObject == null || str == null || (obj == null && i != 0)) {
            return null;
        } else {
            String[] split = str.split("\\.");
            if (split == null) {
                return null;
            }
            Object current = jSONObject;
            // An index segment that cannot be followed is logged and skipped, leaving current
            // unchanged. A missing plain key makes current null, so every later segment only logs.
            for (int index = 0; index < split.length; index++) {
                String segment = split[index];
                String[] parseIndex = parseIndex(segment);
                if (parseIndex != null) {
                    if (current instanceof JSONObject) {
                        Object child = ((JSONObject) current).get(parseIndex[1]);
                        if (child instanceof JSONArray) {
                            if (index + 1 != split.length) {
                                JSONArray array = (JSONArray) child;
                                if (array.size() > Integer.valueOf(parseIndex[0]).intValue()) {
                                    current = array.get(Integer.valueOf(parseIndex[0]));
                                } else {
                                    Log.e("TBCommunity", segment + "对应数组越界");
                                }
                            } else if (i == 0) {
                                // A read past the end of the array falls through and returns null.
                                JSONArray array = (JSONArray) child;
                                if (array.size() > Integer.valueOf(parseIndex[0]).intValue()) {
                                    return array.get(Integer.valueOf(parseIndex[0]));
                                }
                            } else {
                                // An existing index is replaced in place, and index == size
                                // appends. A larger index makes the list's add throw
                                // IndexOutOfBoundsException.
                                JSONArray array = (JSONArray) child;
                                if (array.size() > Integer.valueOf(parseIndex[0]).intValue()) {
                                    array.remove(Integer.valueOf(parseIndex[0]).intValue());
                                    array.add(Integer.valueOf(parseIndex[0]).intValue(), obj);
                                } else {
                                    array.add(Integer.valueOf(parseIndex[0]).intValue(), obj);
                                }
                            }
                        } else {
                            Log.e("TBCommunity", segment + "对应数组不存在或数组越界");
                        }
                    } else {
                        Log.e("TBCommunity", "数据类型不正确，期望：JSONObject，实际：" + String.valueOf(current == null ? null : current.getClass()));
                    }
                } else if (current instanceof JSONObject) {
                    if (index + 1 != split.length) {
                        current = ((JSONObject) current).get(segment);
                    } else if (i == 0) {
                        return ((JSONObject) current).get(segment);
                    } else {
                        ((JSONObject) current).put(segment, obj);
                    }
                } else {
                    Log.e("TBCommunity", "数据类型不正确，期望：JSONObject，实际：" + String.valueOf(current == null ? null : current.getClass()));
                }
            }
            // Writes, misses and failed walks all return null.
            return null;
        }
    }
}
