/*
 * Branch that adds no further members.
 */
package app.steps;

public interface DefaultBranch extends Branch {
}
