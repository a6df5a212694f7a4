/*
 * Stand-in for the Aliyun player's InfoCode (the video renderer is not rebuilt here).
 */
package com.aliyun.player.bean;

/**
 * Only CurrentPosition exists here; the SDK's InfoCode has many more, such as BufferedPosition.
 */
public enum InfoCode {
    CurrentPosition
}
