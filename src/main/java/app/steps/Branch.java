/*
 * Node that exposes two child nodes, a primary and an alternate.
 */
package app.steps;

public interface Branch extends Node {
	Node getPrimary();

	Node getAlternate();
}
