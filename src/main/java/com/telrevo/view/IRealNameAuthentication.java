/*
 * Single hook to open real-name authentication, mixed into several view interfaces.
 */
package com.telrevo.view;

/**
 * 开启实名认证
 */
public interface IRealNameAuthentication {
    void startRealNameAuthentication();
}
