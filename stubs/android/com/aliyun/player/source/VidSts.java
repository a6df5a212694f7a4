/*
 * Stand-in for the Aliyun player's VidSts (the video renderer is not rebuilt here): a source by
 * video id and STS credentials of Aliyun's VOD service, which cannot be reached, so the stand-in
 * player reports an error for it.
 */
package com.aliyun.player.source;

/**
 * Has no getters, unlike Aliyun's VidSts, so the values set here are never read.
 */
public class VidSts {
    private String vid;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String region;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
