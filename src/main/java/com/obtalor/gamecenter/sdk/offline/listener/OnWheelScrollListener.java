package com.obtalor.gamecenter.sdk.offline.listener;

import com.obtalor.gamecenter.sdk.offline.ui.widgets.WheelView;

/**
 * 滚轮滚动监听器
 * 
 */

public interface OnWheelScrollListener {

    /**
     * 当滚轮滚动开始的时候调用
     * 
     * @param wheel The wheel view
     */
    public void onScrollingStarted(WheelView wheel);

    /**
     * 当滚轮停止滚动的时候调用
     * 
     * @param wheel The wheel view
     */
    public void onScrollingFinished(WheelView wheel);   
 
}
