/*
 * Stand-in for the Aliyun player's ErrorInfo (the video renderer is not rebuilt here): the error
 * that the player reports.
 */
package com.aliyun.player.bean;

/**
 * Empty, unlike the SDK's ErrorInfo, which carries an error code and message.
 */
public class ErrorInfo {
}
