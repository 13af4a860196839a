package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runs several message report providers one after another: each gets the messages the one before
 * it delivered (all its onData lists, once it completes); a provider that does not take them
 * passes them on unchanged.
 */
public class ComposeMessageReportOpenPointProvider implements MessageReportOpenPointProvider {
    private final List<MessageReportOpenPointProvider> providers;

    public ComposeMessageReportOpenPointProvider(MessageReportOpenPointProvider... providers) {
        this.providers = Arrays.asList(providers);
    }

    @Override
    public boolean handle(List<Message> messages, Map<String, Object> extraParams, DataCallback<List<Message>> callback) {
        run(0, messages, extraParams, callback);
        return true;
    }

    private void run(final int index, List<Message> messages, final Map<String, Object> extraParams, final DataCallback<List<Message>> callback) {
        if (index >= providers.size()) {
            callback.onData(messages);
            callback.onComplete();
            return;
        }
        final List<Message> out = new ArrayList<>();
        boolean handled = providers.get(index).handle(messages, extraParams, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                if (data != null) {
                    out.addAll(data);
                }
            }

            @Override
            public void onComplete() {
                run(index + 1, out, extraParams, callback);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                callback.onError(errorCode, errorMsg, postData);
            }
        });
        if (!handled) {
            run(index + 1, messages, extraParams, callback);
        }
    }

    /**
     * The IM report of one identifier and type: the sender profiles of the messages.
     */
    public static class ImOpenPointProvider extends ComposeMessageReportOpenPointProvider {

        public ImOpenPointProvider(String identifier, String type) {
            super(new CCMessageProfileOpenPointProvider(identifier, type));
        }
    }
}
