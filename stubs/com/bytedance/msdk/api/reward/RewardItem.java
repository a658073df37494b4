/* Stand-in for the GroMore SDK: the reward granted when a reward video has been watched. */
package com.bytedance.msdk.api.reward;

/**
 * Empty here, while GroMore's RewardItem carries the reward's amount and name.
 */
public class RewardItem {
}
