/*
 * Interface with no members.
 */
package app.steps;

public interface Marker {

}
