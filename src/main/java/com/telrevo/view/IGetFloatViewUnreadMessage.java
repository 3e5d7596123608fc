/*
 * Single hook a view implements to start counting unread messages.
 */
package com.telrevo.view;

/**
 * 初始化浮点 --> 获取未读消息
 */
public interface IGetFloatViewUnreadMessage {
    void startCalculateUnreadMessage();
}
