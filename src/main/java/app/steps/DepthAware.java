/*
 * Step container that also reports an integer depth.
 */
package app.steps;

public interface DepthAware extends StepContainer {
	int getDepth();
}
