/*
 * Node with a list of child nodes and a flag that tells whether it is absolute.
 */
package app.steps;

import java.util.List;

public interface ParentNode extends Node {

	List getChildren();

	boolean isAbsolute();
}
