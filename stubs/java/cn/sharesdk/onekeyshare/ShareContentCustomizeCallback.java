/*
 * Stand-in for ShareSDK's ShareContentCustomizeCallback: changes the params before a platform
 * shares them.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams shareParams);
}
