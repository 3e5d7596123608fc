/*
 * Holds the id, name and icon URL of a user from a third-party sign-in, all set once in the
 * constructor.
 */
package com.telrevo.utils.umeng;

/**
 * 第三方平台用户信息
 */
public class ThreePlatformUserInfoEntity {

    private String id;
    private String name;
    private String iconUrl;

    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
