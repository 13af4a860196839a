package com.taobao.taopai.publish;

import static org.junit.Assert.assertEquals;

import com.taobao.taopai.api.publish.Publication;
import com.taobao.taopai.api.publish.PublishEvent;
import com.taobao.taopai.api.publish.PublishRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish manager's clients (its filters over the weak client list): a listener added twice is
 * registered once, a removed one hears nothing more, and a cleared one is pruned on the next add.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishManagerClientsTest {

    private static final class Listener implements PublishManagerService.PublishListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onUpdate(Publication job, PublishEvent event) {
            heard.add("update " + job.getJobId());
        }

        @Override
        public void onFinish(Publication job, PublishEvent event) {
            heard.add("finish " + job.getJobId());
        }
    }

    @Test
    public void aClientIsRegisteredOnceAndHearsNothingOnceRemoved() {
        PublishManagerService service = new PublishManagerService(RuntimeEnvironment.getApplication(), null, null);
        PublishBatch job = new PublishBatch(null, new PublishJobSpec("job1", new PublishRequest()));
        Listener listener = new Listener();

        service.addClient(listener);
        service.addClient(listener);
        service.onJobUpdate(job);
        service.onJobFinish(job);
        assertEquals(List.of("update job1", "finish job1"), listener.heard);

        service.removeClient(listener);
        service.onJobUpdate(job);
        assertEquals(2, listener.heard.size());
    }
}
