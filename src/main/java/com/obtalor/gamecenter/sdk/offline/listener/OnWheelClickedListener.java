package com.obtalor.gamecenter.sdk.offline.listener;

import com.obtalor.gamecenter.sdk.offline.ui.widgets.WheelView;

/**
 * 滚轮点击的消息监听器
 * 
 */
public interface OnWheelClickedListener {
    /**
     * 当一个项目被点击的时候调用
     * 
     * @param wheel 被点击的滚轮view
     * @param itemIndex 被点击的条目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
