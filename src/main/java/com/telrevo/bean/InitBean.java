/*
 * Wraps a single real-name certification status string, set in the constructor and read through
 * its getter.
 */
package com.telrevo.bean;

public class InitBean {

    /**
     * 实名状态
     */
    private String is_certification;

    public InitBean(String is_certification) {
        this.is_certification = is_certification;
    }

    public String getIs_certification() {
        return is_certification;
    }

}
