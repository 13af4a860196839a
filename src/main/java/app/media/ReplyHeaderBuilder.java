package app.media;

import com.taobao.android.tlog.protocol.model.reply.base.BasePublishController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a remote log reply's headers from the command it answers, and hands the command's
 * forwarded content to the reply message.
 */
public class ReplyHeaderBuilder {

    public static Map<String, String> build(ProtocolMessage<?> message, BasePublishController command) {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("X-Rdwp-App-Key", command.appKey);
        headers.put("X-Rdwp-App-Id", command.appId);
        headers.put("X-Rdwp-Device-Id", command.deviceId);
        headers.put("X-Rdwp-Session-Id", command.sessionId);
        headers.put("X-Rdwp-Request-Id", command.requestId);
        headers.put("X-Rdwp-Op-Code", command.opCode);
        message.forwardContent = command.forward;
        return headers;
    }
}
