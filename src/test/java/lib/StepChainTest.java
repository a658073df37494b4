/*
 * Tests StepChain, which runs a list through predicate steps. Each step is evaluated once per item
 * with a jaxen Context whose node set holds that item and whose position and size are set. A
 * boolean result keeps or drops the item, and a number keeps the item at that one-based position.
 * Steps apply in order, each to the previous step's output.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.steps.DefaultNameStep;
import app.steps.Evaluable;
import app.steps.StepChain;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.jaxen.Context;
import org.jaxen.ContextSupport;
import org.junit.Test;

public class StepChainTest {
    /** A step whose result is computed from the evaluation context. */
    static final class Step implements Evaluable {
        final String text;
        final Function<Context, Object> fn;

        Step(String text, Function<Context, Object> fn) {
            this.text = text;
            this.fn = fn;
        }

        @Override public Object evaluate(Context context) { return fn.apply(context); }

        @Override public String getText() { return text; }
    }

    /**
     * The current item is always the first node of the context's node set.
     */
    static Object item(Context c) {
        return c.getNodeSet().get(0);
    }

    /**
     * A bare ContextSupport is enough, since these steps never look up variables or functions.
     */
    final ContextSupport support = new ContextSupport();
    final List<String> words = Arrays.asList("a", "bb", "ccc", "dd", "e");

    @Test
    public void booleanThenPositionStepsFilterInTurn() {
        DefaultNameStep nameStep = new DefaultNameStep();
        nameStep.chain = new StepChain();
        nameStep.addStep(new Step("[long]", c -> ((String) item(c)).length() > 1));
        // 2.9 is a Double; the expected result below shows it selecting position 2.
        nameStep.addStep(new Step("[2.9]", c -> 2.9));
        StepChain chain = nameStep.chain;

        assertEquals(2, nameStep.getSteps().size());
        // getText joins the step texts in the order they were added.
        assertEquals("[long][2.9]", chain.getText());
        // bb, ccc, dd pass the first step; positions restart, and 2.9 selects the second: ccc.
        assertEquals(Arrays.asList("ccc"), chain.apply(words, support));
        assertTrue(chain.matchAny(words, support));
    }

    @Test
    public void numberSelectsOnlyItsOneBasedPositionAndSizeIsTheInputSize() {
        StepChain chain = new StepChain();
        Step third = new Step("[3]", c -> 3);
        assertEquals(Arrays.asList("ccc"), chain.filter(third, words, support));
        // getSize is the size of the whole input, 5, so only e at position 5 passes; 3 above
        // likewise picks ccc.
        Step last = new Step("[last]", c -> c.getPosition() == c.getSize());
        assertEquals(Arrays.asList("e"), chain.filter(last, words, support));

        chain.addStep(new Step("[9]", c -> 9));
        // No item sits at position 9 of five, so no item matches.
        assertFalse(chain.matchAny(words, support));
    }

    @Test
    public void noStepsReturnsTheSameListAndMatchesNothing() {
        StepChain chain = new StepChain();
        // With no steps, the input list comes back as the same object, while matchAny and matches
        // are both false even for a non-empty list.
        assertSame(words, chain.apply(words, support));
        assertFalse(chain.matchAny(words, support));
        assertFalse(chain.matches(words, support));
    }
}
