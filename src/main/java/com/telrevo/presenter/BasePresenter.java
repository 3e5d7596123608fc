/*
 * Base for presenters: initData is required, and getAdapterData returns null unless a subclass
 * overrides it.
 */
package com.telrevo.presenter;

import java.util.List;

/**
 * Presenter基类
 */
public abstract class BasePresenter<T> {

    public abstract void initData(String... args);

    /**
     * 列表页的数据源
     */
    public List<T> getAdapterData() {
        return null;
    }
}
