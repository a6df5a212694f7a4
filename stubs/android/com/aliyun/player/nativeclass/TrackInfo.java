/*
 * Stand-in for the Aliyun player's TrackInfo (the video renderer is not rebuilt here).
 */
package com.aliyun.player.nativeclass;

/**
 * Empty, unlike the SDK's TrackInfo, which describes a track's type and details.
 */
public class TrackInfo {
}
