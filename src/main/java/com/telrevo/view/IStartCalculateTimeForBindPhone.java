/*
 * Single hook a view implements to start the phone-binding timer.
 */
package com.telrevo.view;

/**
 * 开始计时绑定手机
 */
public interface IStartCalculateTimeForBindPhone {
    void calculateTime();
}
