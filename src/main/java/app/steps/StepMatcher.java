/*
 * Node that also holds steps and decides whether it accepts a given Jaxen context.
 */
package app.steps;

public interface StepMatcher extends Node, StepContainer {
	boolean accepts(org.jaxen.Context context);
}
