package app.media;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateNodeTest {

    @Test
    public void anEnabledPayloadWithNoTargetBeforeAnyStateEntersNothing() {
        StateNode node = new StateNode(null);

        node.switchTo(null, StateNode.newPayload(true, null));

        assertNull(node.getCurrent());
    }
}
