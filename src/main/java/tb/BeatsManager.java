package tb;

import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room's heartbeat: the screens that show a room's members listen to it for each new
 * state of the room.
 */
public class BeatsManager {

    /** Told each new state of the room. */
    public interface BeatsListener {
        void onRoomDetailChanged(RoomDetailViewModel roomDetailViewModel);
    }

    private static final BeatsManager INSTANCE = new BeatsManager();

    private final List<BeatsListener> listeners = new ArrayList<>();

    public static BeatsManager getInstance() {
        return INSTANCE;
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
