package app.steps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jaxen.Context;
import org.jaxen.ContextSupport;
import org.jaxen.function.BooleanFunction;

/**
 * Keeps an ordered list of predicate steps and evaluates them against lists of items through Jaxen
 * contexts. apply runs every step in turn, and each step filters only the items that passed the
 * step before it. matchAny stops at the first item that any step accepts. Each item is evaluated
 * alone in a one-element node set, with its 1-based position and the full list size set on the
 * context. steps starts as the shared immutable empty list and is replaced by an ArrayList on the
 * first addStep.
 */
public class StepChain implements Serializable {
	private static final long serialVersionUID = -7166491740228977853L;
	/**
	 * addStep compares by identity with Collections.EMPTY_LIST, so only that exact instance is
	 * swapped for a mutable list.
	 */
	public List steps = Collections.EMPTY_LIST;

	public List getSteps() {
		return this.steps;
	}

	@SuppressWarnings("unchecked")
	public final boolean matchAny(List items, ContextSupport support) {
		// With no steps nothing can match, so the result is false even for a non-empty item list,
		// while apply returns its input unchanged in the same case.
		if (steps.size() == 0) {
			return false;
		}

		for (Iterator iter = steps.iterator(); iter.hasNext(); ) {
			final int size = items.size();
			final Context evaluation_context =
					new Context(support);
			List vars = new ArrayList(1);
			evaluation_context.setNodeSet(vars);
			final Evaluable step = (Evaluable) iter.next();

			for (int i = 0; i < size; i++) {
				final Object item = items.get(i);
				// The one-element list is reused for every item and set on the context again, so
				// the context sees the current item.
				vars.clear();
				vars.add(item);
				evaluation_context.setNodeSet(vars);
				evaluation_context.setPosition(i + 1);
				evaluation_context.setSize(size);
				final Object predicate_evaluation_result =
						step.evaluate(evaluation_context);

				// A numeric result is a positional test that matches only when its int value
				// equals the item's 1-based position. A result of 2 selects the second item, and
				// 2.7 truncates to 2. Any other result is converted with Jaxen's boolean rules.
				if (predicate_evaluation_result instanceof Number) {
					if (((Number) predicate_evaluation_result).intValue() == i + 1) {
						return (true);
					}
				}
				else if ((BooleanFunction.evaluate
						(predicate_evaluation_result, evaluation_context.getNavigator())).booleanValue()) {
					return (true);
				}
			}
		}

		return (false);
	}

	/**
	 * Joins each step's text in list order with no separator, and gives an empty string when there
	 * are no steps.
	 */
	public String getText() {
		StringBuffer expr = new StringBuffer();
		for (Iterator iter = steps.iterator(); iter.hasNext(); ) {
			Evaluable step = (Evaluable) iter.next();
			expr.append(step.getText());
		}

		return (expr.toString());
	}

	public void addStep(Evaluable step) {
		// The shared empty list cannot be changed, so it is replaced before the first add.
		if (this.steps == Collections.EMPTY_LIST) {
			this.steps = new ArrayList();
		}

		this.steps.add(step);
	}

	/**
	 * Apply predicate to input items
	 */
	@SuppressWarnings("unchecked")
	public List filter(final Evaluable step,
						  final List items, final ContextSupport support) {
		final int size = items.size();
		final List output = new ArrayList(size);
		final Context evaluation_context =
				new Context(support);
		List vars = new ArrayList(1);
		evaluation_context.setNodeSet(vars);

		for (int i = 0; i < size; i++) {
			final Object item = items.get(i);
			vars.clear();
			vars.add(item);
			evaluation_context.setNodeSet(vars);
			evaluation_context.setPosition(i + 1);
			evaluation_context.setSize(size);
			final Object predicate_evaluation_result =
					step.evaluate(evaluation_context);

			// Uses the same positional-or-boolean rule as matchAny, and kept items stay in input
			// order.
			if (predicate_evaluation_result instanceof Number
					? ((Number) predicate_evaluation_result).intValue() == i + 1
					: (BooleanFunction.evaluate
					(predicate_evaluation_result, evaluation_context.getNavigator())).booleanValue()) {
				output.add(item);
			}
		}

		return (output);
	}

	public boolean matches(List items, ContextSupport support) {
		return (matchAny(items, support));
	}

	public List apply(List items, ContextSupport support) {
		// With no steps the caller's list itself is returned, not a copy.
		if (this.steps.size() == 0) {
			return (items);
		}

		for (Iterator iter = this.steps.iterator(); iter.hasNext(); ) {
			final Evaluable step = (Evaluable) iter.next();
			// Each pass numbers positions afresh over the items that passed the pass before. For
			// items a, b and c, a first step that keeps b and c followed by a step returning 1
			// leaves only b.
			items = filter(step, items, support);
		}

		return (items);
	}
}
