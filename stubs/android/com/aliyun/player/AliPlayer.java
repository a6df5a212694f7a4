/*
 * Stand-in for the Aliyun player's AliPlayer (the video renderer is not rebuilt here).
 */
package com.aliyun.player;

import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {
    void setDataSource(VidSts source);
}
