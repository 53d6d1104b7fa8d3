// Stand-in for Umeng analytics (com.umeng.analytics): sends nothing, only remembers the signed-in profile.
package com.umeng.analytics;

public class MobclickAgent {
    static volatile String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
