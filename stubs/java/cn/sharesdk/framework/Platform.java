/*
 * Stand-in for ShareSDK's Platform: a share target known by its name, and ShareParams, what is
 * shared to it (title, text, url, quote, share type). OnekeyShare turns the params into an
 * Android plain-text share, which is the same whatever the share type.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    public abstract String getName();

    public static class ShareParams {

        private String title;
        private String text;
        private String url;
        private String quote;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public String getQuote() {
            return quote;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
