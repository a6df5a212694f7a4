/*
 * Stand-in for youth Banner 1.x's OnBannerListener (served by no registry): told the position of
 * the image that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
