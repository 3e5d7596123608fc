/*
 * A two-outcome callback: onSuccess gets the parsed result, and onFail gets a message string.
 */
package com.telrevo.http;

/**
 * 网络请求回调
 */
public interface ValueCallBack<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
