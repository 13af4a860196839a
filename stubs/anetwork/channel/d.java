// Stand-in for the network SDK's request listener under its short name (anetwork.channel.d), and its kinds: a response's code and headers (d_2), each chunk of its body (a) and its end (c).
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface d {

    interface a extends d {
        void a(e.b event, Object context);
    }

    interface c extends d {
        void onFinished(e.a event, Object context);
    }

    interface d_2 extends d {
        boolean onResponseCode(int code, Map<String, List<String>> headers, Object context);
    }
}
