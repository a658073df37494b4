/*
 * Serializable sequence that exposes an initial node, evaluates to a list under a Jaxen context,
 * and can be reset.
 */
package app.steps;

import java.io.Serializable;
import java.util.List;

public interface Traversable extends Serializable {
	Node getInitial();

	List evaluateAll(org.jaxen.Context context);

	void reset();
}
