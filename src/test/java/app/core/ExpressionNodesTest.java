package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ExpressionNodesTest {

    private static ConstantNode constant(Object value) {
        ConstantNode node = new ConstantNode();
        node.value = value;
        return node;
    }

    @Test
    public void aBranchGivesItsFirstChildValueAndNothingWithFewerThanTwoChildren() {
        BranchHandler branch = new BranchHandler();
        branch.children = new ArrayList<BaseEventHandler>(Arrays.asList(constant(null), constant("b"), constant("c")));
        assertEquals("b", branch.evaluate(null, null));
        assertEquals(5, branch.type);

        branch.children = new ArrayList<BaseEventHandler>(Arrays.asList(constant("only")));
        assertNull(branch.evaluate(null, null));
    }

    @Test
    public void aListCollectsItsChildrenValuesAsTextSkippingEmptyOnes() {
        ListNode list = new ListNode();
        assertNull(list.evaluate(null, null));
        list.children = new ArrayList<BaseEventHandler>(Arrays.asList(constant(1), constant(null), constant("x")));
        assertEquals(Arrays.asList("1", "x"), list.evaluate(null, null));
        assertEquals(4, list.type);
    }

    @Test
    public void aNodeWithNoEvaluationOfItsOwnGivesNoValue() {
        DelegatingHandler node = new DelegatingHandler();
        node.value = "v";
        assertNull(node.evaluate(null, null));
    }
}
