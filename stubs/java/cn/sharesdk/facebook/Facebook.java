/*
 * Stand-in for ShareSDK's Facebook platform: its NAME ("Facebook"), the platform OnekeyShare
 * shares to.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
