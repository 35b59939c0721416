// Stand-in for the Youth banner 2.x (served 2.2.x lacks setDelayTime): told when a page is tapped.
package com.youth.banner.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
