/*
 * A notice list item whose fields have no setters, so Gson fills them by reflection; Serializable
 * lets it travel in a Bundle.
 */
package com.telrevo.bean;

import java.io.Serializable;

/**
 * 公告列表项，由Gson从服务器的 {id, title} 解析
 */
public class NoticeBean implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
