/*
 * Base class for steps that keep a StepChain and hand step-list queries to it. Subclasses must set
 * the public chain field before getSteps or addStep is called, because the field is read without a
 * check.
 */
package app.steps;

import java.util.List;

public abstract class AbstractStep implements DepthAware {
	public StepChain chain;

	@Override
	public List getSteps() {
		// Returns the chain's own list, so changes made through it show up in the chain.
		return this.chain.getSteps();
	}

	public org.jaxen.expr.iter.IterableAxis createRoot() {
		return null;
	}

	@Override
	public int getDepth() {
		throw null;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		createRoot();
		buff.append((Object) null);
		buff.append(" ");
		buff.append(super.toString());
		return (buff.toString());
	}
}
