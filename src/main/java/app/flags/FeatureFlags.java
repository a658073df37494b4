/*
 * Enum with no constants that serves only as a holder for one static boolean switch.
 */
package app.flags;

public enum FeatureFlags {
	;

	public static boolean enabled;

	synchronized public static boolean isEnabled() {
		return FeatureFlags.enabled;
	}
}
