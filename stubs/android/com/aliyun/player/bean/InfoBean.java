/*
 * Stand-in for the Aliyun player's InfoBean (the video renderer is not rebuilt here): one report,
 * a code and its value (for CurrentPosition, the position in ms).
 */
package com.aliyun.player.bean;

public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
