/* Stand-in for the GroMore SDK: user data for traffic segments. */
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    public String channel;
    public String userId;
}
