/*
 * Keeps the follow flags in a feed container's cells in step with follow updates broadcast through
 * StateHub. attach stores the container weakly and registers the listener under the "follow" keys,
 * and detach unregisters it, so the two calls must be paired. On each update the listener reads
 * the author id and mode, walks the container's cells, writes the new flag into the first matching
 * location and then hands the cell to removeCell.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

public class FollowPresenter implements Presenter {

    /**
     * Held weakly so the registered listener does not keep the container alive; it starts empty,
     * so an update before attach is ignored.
     */
    private WeakReference<FeedsContainer> hostRef = new WeakReference<>(null);

    @Override
    public void attach(FeedsContainer host) {
        hostRef = new WeakReference<>(host);
        StateHub.getInstance().registerListener("follow", "follow", followListener);
    }

    @Override
    public void detach() {
        StateHub.getInstance().unregisterListener("follow", "follow", followListener);
    }

    private StateUpdateListener followListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            // A mode of "1" is written as "true" and any other mode as "false"; for example mode
            // "0" for author "42" writes "false".
            if ("follow".equalsIgnoreCase(key) && (value instanceof JSONObject)) {
                try {
                    String mode = ((JSONObject) value).getString("mode");
                    String authorId = ((JSONObject) value).getString("U_ID");
                    if (TextUtils.isEmpty(authorId) || TextUtils.isEmpty(mode)) {
                        return;
                    }
                    FeedsContainer host = hostRef.get();
                    if (host == null) {
                        return;
                    }
                    for (BaseCell delegate : host.getCells()) {
                        if (delegate.l == null) {
                            continue;
                        }
                        // Locations are tried in the order author, userVO, then the cell's own
                        // fields, and only the first match is written; a cell matching none that
                        // is not the kol component is skipped.
                        if (delegate.l.containsKey("author") && TextUtils.equals(authorId, delegate.l.getJSONObject("author").getString("uniqueIdStr")) && delegate.l.getJSONObject("author").containsKey("followed"))
                            JsonPathUtils.setValueAtEditPosition(delegate.l, "{\"editPosition\":\"author.followed\"}", String.valueOf("1".equalsIgnoreCase(mode)));
                        else if (delegate.l.containsKey("userVO") && TextUtils.equals(authorId, delegate.l.getJSONObject("userVO").getString("uniqueIdStr")) && delegate.l.getJSONObject("userVO").containsKey("followed"))
                            JsonPathUtils.setValueAtEditPosition(delegate.l, "{\"editPosition\":\"userVO.followed\"}", String.valueOf("1".equalsIgnoreCase(mode)));
                        else if (delegate.l.containsKey("followed") && TextUtils.equals(authorId, delegate.l.getString("uniqueIdStr")))
                            JsonPathUtils.setValueAtEditPosition(delegate.l, "{\"editPosition\":\"followed\"}", String.valueOf("1".equalsIgnoreCase(mode)));
                        else if (TextUtils.equals(delegate.l.getString("componentName"), "ihf_single_rcd_kol")) {
                            JSONArray list = delegate.l.getJSONArray("list");
                            for (int i = 0; i < list.size(); i++) {
                                final String editPositionStr = list.getJSONObject(i).getString("op");
                                // Each kol list entry whose authorVO matches has its flag written
                                // at the path named by its op field.
                                if (TextUtils.equals(list.getJSONObject(i).getJSONObject("authorVO").getString("uniqueIdStr"), authorId)) {
                                    JsonPathUtils.setValueByPath(delegate.l, editPositionStr, String.valueOf("1".equalsIgnoreCase(mode)));
                                    host.removeCell(delegate);
                                }
                            }
                            // The walk ends at the first kol cell, so cells after it are not
                            // visited.
                            return;
                        } else {
                            continue;
                        }
                        host.removeCell(delegate);
                    }
                } catch (Exception e) {
                    // A parse failure, such as a missing nested object, drops the rest of the
                    // update.
                    e.printStackTrace();
                }
            }
        }
    };
}
