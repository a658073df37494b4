/*
 * Empty type whose only shown use is RewardAdManager's marker constructor.
 */
package ad.reward;

public final class ConstructorMarker {
}
