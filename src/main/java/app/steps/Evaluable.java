/*
 * Serializable expression that evaluates against a Jaxen context and returns its own text.
 */
package app.steps;

import java.io.Serializable;

public interface Evaluable extends Serializable {

	Object evaluate(org.jaxen.Context context);

	String getText();
}
