package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The Dinamic v2 expression functions: a conditional value, negation and substrings by start and length. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionFunctionsTest {

    @Test
    public void conditionalGivesItsValueOnlyWhenTheConditionHolds() {
        ConditionalFunction conditional = new ConditionalFunction();
        assertEquals("shown", conditional.evaluate(Arrays.asList("true", "shown"), null));
        assertEquals("shown", conditional.evaluate(Arrays.asList(1, "shown"), null));
        assertNull(conditional.evaluate(Arrays.asList("false", "shown"), null));
        assertNull(conditional.evaluate(Arrays.asList("0", "shown"), null));
        assertNull(conditional.evaluate(Collections.singletonList("true"), null));
    }

    @Test
    public void notNegatesOneArgumentAndHoldsForNone() {
        NotFunction not = new NotFunction();
        assertEquals(false, not.evaluate(Collections.singletonList("yes"), null));
        assertEquals(true, not.evaluate(Collections.singletonList(""), null));
        assertEquals(true, not.evaluate(Collections.emptyList(), null));
        assertNull(not.evaluate(Arrays.asList("a", "b"), null));
    }

    @Test
    public void substringTakesAStartAndALength() {
        SubstringFunction substring = new SubstringFunction();
        assertEquals("ell", substring.evaluate(Arrays.asList("hello", "1", "3"), null));
        assertEquals("ello", substring.evaluate(Arrays.asList("hello", 1, 10), null));
        assertEquals("llo", substring.evaluate(Arrays.asList("hello", "2"), null));
        assertEquals("", substring.evaluate(Arrays.asList("hello", "5"), null));
        assertEquals("", substring.evaluate(Arrays.asList("hello", "1", "-1"), null));
        assertNull(substring.evaluate(Collections.singletonList("hello"), null));
    }
}
