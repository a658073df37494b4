/*
 * Abstract base that adds nothing to Node.
 */
package app.steps;

public abstract class BaseNode implements Node {
}
