// Stand-in for the AndPermission library (com.yanzhenjie.permission, names as the code imports them): the action run with the result.
package com.yanzhenjie.permission;

public interface a_2<T> {
    void onAction(T data);
}
