/*
 * Changes share parameters only when the platform is Facebook: the URL and quote come from the
 * share info, and the share type is set to 4. Other platforms keep the title and text that
 * SdkFacade.shareGame set.
 */
package app.sdk.bridge;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.sytavel.sdk.model.HZShareInfo;

public final class FacebookShareCustomizer implements ShareContentCustomizeCallback {

    public final HZShareInfo info;

    public FacebookShareCustomizer(final HZShareInfo info) {
        this.info = info;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        if (Facebook.NAME.equals(platform.getName())) {
            shareParams.setUrl(this.info.url);
            shareParams.setQuote(this.info.text);
            shareParams.setShareType(4);
        }
    }
}
