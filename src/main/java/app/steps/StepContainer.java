/*
 * Serializable holder of a list of steps that accepts new Evaluable steps.
 */
package app.steps;

import java.io.Serializable;
import java.util.List;

public interface StepContainer extends Serializable {

	List getSteps();

	void addStep(Evaluable evaluable);
}
