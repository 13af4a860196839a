package tb;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.totalk.network.data.RoomDetailDTO;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The chat room's heartbeat: while the room screen is open (start until stop) it asks for the
 * room's state at the room's interval, and the screens that show a room's members listen to it for
 * each new state of the room.
 */
public class BeatsManager {

    /** Told each new state of the room. */
    public interface BeatsListener {
        void onRoomDetailChanged(RoomDetailViewModel roomDetailViewModel);
    }

    /** The interval until the room gives its own, in ms. */
    private static final long DEFAULT_SPACE = 5000;

    private static final BeatsManager INSTANCE = new BeatsManager();

    private final List<BeatsListener> listeners = new ArrayList<>();
    /** The room screen's own listener, dropped when its heartbeat stops. */
    private BeatsListener roomListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String roomId;
    private long space = DEFAULT_SPACE;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            final String room = roomId;
            if (room == null) {
                return;
            }
            RoomApi.getInstance().queryRoomDetail(room, new ApiCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    JSONObject result = data == null ? null : data.getJSONObject("result");
                    if (room.equals(roomId) && result != null && !result.isEmpty()) {
                        RoomDetailViewModel detail = RoomDetailViewModel.transfer(result.toJavaObject(RoomDetailDTO.class));
                        if (roomListener != null) {
                            roomListener.onRoomDetailChanged(detail);
                        }
                        for (BeatsListener listener : new ArrayList<>(listeners)) {
                            listener.onRoomDetailChanged(detail);
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, MtopResponse response, Object param) {
                }
            });
            handler.postDelayed(this, space);
        }
    };

    public static BeatsManager getInstance() {
        return INSTANCE;
    }

    public void start(String roomId) {
        this.roomId = roomId;
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, space);
    }

    public void stop() {
        roomId = null;
        roomListener = null;
        handler.removeCallbacks(beat);
    }

    public void setSpace(long space) {
        if (space > 0) {
            this.space = space;
        }
    }

    public void setListener(BeatsListener listener) {
        roomListener = listener;
    }

    public void addListener(BeatsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BeatsListener listener) {
        listeners.remove(listener);
    }
}
