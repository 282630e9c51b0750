/*
 * Message object with one public, mutable open flag that starts as true.
 */
package com.torvera.app.watchstore.model.entity;

/**
 * Function : EventBus 消息，打开第二个抽屉
 * ---------------------------------------
 */
public class MsgOpenSecondDrawer {
    public boolean open = true;
}
