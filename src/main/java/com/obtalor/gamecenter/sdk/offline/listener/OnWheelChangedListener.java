package com.obtalor.gamecenter.sdk.offline.listener;

import com.obtalor.gamecenter.sdk.offline.ui.widgets.WheelView;

/**
 * 滚轮View改变事件
 * 
 */
public interface OnWheelChangedListener {
    /**
     * 当wheel的当前选中条目改变时调用
     * 
     * @param wheel 滚轮对象
     * @param oldValue 旧的值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
