/*
 * Edits a fastjson tree at dotted paths taken from a config object. apply writes data at
 * editPosition. If a callback is set, apply then reads the value at each bizPositions path, passes
 * those values to the callback, and writes any non-null result back to editPosition. accessPath
 * handles both reading and writing by walking segments split on dots, and parseIndex lets a
 * segment such as name[2] select an array element. The constructor fills only scope, positions and
 * data, so callers assign callback themselves before apply.
 */
package app.media;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class JsonPathEditor {
    public static transient volatile IpChange $ipChange;
    /**
     * Scope values read from config; isAllScope only tests for "all".
     */
    public static final String ALL_SCOPE = "all";
    public static final String PART_SCOPE = "part";
    /**
     * Optional; when it is null, apply performs only the first write.
     */
    public Callback callback;
    /**
     * Dotted path written by apply, for example "list[0].title".
     */
    public String editPosition;
    public Object data;
    /**
     * Paths read in array order and handed to the callback; when null, the callback receives an
     * empty list.
     */
    public JSONArray bizPositions;
    public String scope;

    public interface Callback {
        Object process(ArrayList<Object> arrayList);
    }

    public boolean isAllScope() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        String scope = this.scope;
        // A null scope or any other value counts as not "all".
        return scope != null && scope.equals(ALL_SCOPE);
    }

    public void apply(JSONObject root) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, root});
            return;
        }
        // First write of the raw data; accessPath does nothing when data or editPosition is null.
        accessPath(root, this.editPosition, 1, this.data);
        if (this.callback != null) {
            ArrayList<Object> arrayList = new ArrayList<>();
            if (this.bizPositions != null) {
                for (int i = 0; i < this.bizPositions.size(); i++) {
                    // A path that resolves to nothing contributes null, so the list keeps one
                    // entry per position.
                    arrayList.add(accessPath(root, this.bizPositions.getString(i), 0, null));
                }
            }
            // A null result leaves the first write in place.
            Object result = this.callback.process(arrayList);
            if (result != null) {
                accessPath(root, this.editPosition, 1, result);
            }
        }
    }

    public JsonPathEditor(JSONObject config, Object data) {
        // With a null config every field stays null, including data, so apply then writes nothing.
        if (config != null) {
            this.scope = config.getString("scope");
            this.editPosition = config.getString("editPosition");
            this.bizPositions = config.getJSONArray("bizPositions");
            this.data = data;
        }
    }

    // Splits a segment like "name[2]" into {"2", "name"}; returns null when it has no trailing index.
    private String[] parseIndex(String segment) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String[]) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, segment});
        } else if (segment == null) {
            return null;
        } else {
            int openBracket = segment.indexOf("[");
            int closeBracket = segment.indexOf("]");
            // The bracket must open after at least one name character and close as the last
            // character, so "[2]" and "a[2]x" both give null.
            if (openBracket <= 0 || closeBracket <= 0 || closeBracket <= openBracket || closeBracket + 1 != segment.length()) {
                return null;
            }
            String[] parts = new String[2];
            // Parsing and re-formatting normalizes the index, so "a[02]" gives {"2", "a"}; a
            // non-numeric index throws NumberFormatException out through accessPath and apply.
            parts[0] = String.valueOf(Integer.parseInt(segment.substring(openBracket + 1, closeBracket)));
            parts[1] = segment.substring(0, openBracket);
            return parts;
        }
    }

    // Walks a dotted path; mode == 0 reads the value at the end, any other mode writes value there.
    private Object accessPath(JSONObject root, String path, int mode, Object value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;ILjava/lang/Object;)Ljava/lang/Object;", new Object[]{this, root, path, new Integer(mode), value});
        } else if (root == null || path == null || (value == null && mode != 0)) {
            return null;
        } else {
            // Example: "a.b[1].c" splits into the segments a, b[1] and c.
            String[] split = path.split("\\.");
            if (split == null) {
                return null;
            }
            Object current = root;
            for (int index = 0; index < split.length; index++) {
                String segment = split[index];
                String[] parseIndex = parseIndex(segment);
                if (parseIndex != null) {
                    if (current instanceof JSONObject) {
                        Object child = ((JSONObject) current).get(parseIndex[1]);
                        if (child instanceof JSONArray) {
                            // An indexed segment that is not last moves current into the array
                            // element; an out-of-range index is only logged.
                            if (index + 1 != split.length) {
                                JSONArray array = (JSONArray) child;
                                if (array.size() > Integer.valueOf(parseIndex[0]).intValue()) {
                                    current = array.get(Integer.valueOf(parseIndex[0]));
                                } else {
                                    Log.e("TBCommunity", segment + "对应数组越界");
                                }
                            } else if (mode == 0) {
                                JSONArray array = (JSONArray) child;
                                if (array.size() > Integer.valueOf(parseIndex[0]).intValue()) {
                                    // A read whose final index is out of range falls through, and
                                    // the method ends by returning null.
                                    return array.get(Integer.valueOf(parseIndex[0]));
                                }
                            } else {
                                // Example: writing x at items[1] of [a,b,c] gives [a,x,c], while
                                // writing it at items[3] inserts at the end, giving [a,b,c,x].
                                JSONArray array = (JSONArray) child;
                                if (array.size() > Integer.valueOf(parseIndex[0]).intValue()) {
                                    array.remove(Integer.valueOf(parseIndex[0]).intValue());
                                    array.add(Integer.valueOf(parseIndex[0]).intValue(), value);
                                } else {
                                    array.add(Integer.valueOf(parseIndex[0]).intValue(), value);
                                }
                            }
                        } else {
                            Log.e("TBCommunity", segment + "对应数组不存在或数组越界");
                        }
                    } else {
                        Log.e("TBCommunity", "数据类型不正确，期望：JSONObject，实际：" + String.valueOf(current == null ? null : current.getClass()));
                    }
                } else if (current instanceof JSONObject) {
                    // A plain segment that is not last makes its child current; if that child is
                    // null or not an object, the next segment logs a type error.
                    if (index + 1 != split.length) {
                        current = ((JSONObject) current).get(segment);
                    } else if (mode == 0) {
                        // A read returns as soon as the final segment is reached.
                        return ((JSONObject) current).get(segment);
                    } else {
                        ((JSONObject) current).put(segment, value);
                    }
                } else {
                    Log.e("TBCommunity", "数据类型不正确，期望：JSONObject，实际：" + String.valueOf(current == null ? null : current.getClass()));
                }
            }
            // Writes end here, as do reads that found nothing to return.
            return null;
        }
    }
}
