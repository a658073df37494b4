/*
 * Serializable expression node that evaluates against a Jaxen context and returns its own text.
 */
package app.steps;

import java.io.Serializable;

public interface Node extends Serializable {

	Object evaluate(final org.jaxen.Context context);

	String getText();
}
