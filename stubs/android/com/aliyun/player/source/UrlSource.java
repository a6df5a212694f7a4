/*
 * Stand-in for the Aliyun player's UrlSource (the video renderer is not rebuilt here): a source
 * by address.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
