/*
 * Event message carrying a page index that is fixed in the constructor and only read afterwards.
 */
package com.torvera.app.watchstore.model.entity;

/**
 * Function : EventBus 消息，主界面切换页面
 * ---------------------------------------
 */
public class MsgMainFragmentSwitch {
    // 页面下标
    private int position;

    public int getPosition() {
        return position;
    }

    public MsgMainFragmentSwitch(int position) {
        this.position = position;
    }
}
