/*
 * Class that implements Marker and adds no members.
 */
package app.steps;

public class NoOpStep implements Marker {
}
