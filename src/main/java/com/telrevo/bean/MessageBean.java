/*
 * Holds a string count and a list of message summaries. Each DataBean carries an id, title, send
 * time and read flag, all strings. An entry is built through a four-argument constructor and can
 * later be changed field by field through its setters.
 */
package com.telrevo.bean;

import java.util.List;

public class MessageBean {

    private String count;
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String message_id;
        private String title;
        private String send_time;
        /**
         * is_read is a string rather than a boolean, so any check must compare its text; nothing
         * in this class interprets it.
         */
        private String is_read;

        /**
         * Argument order is message_id, title, send_time, is_read; all four are strings, so a swap
         * compiles without error.
         */
        public DataBean(String message_id, String title, String send_time, String is_read) {
            this.message_id = message_id;
            this.title = title;
            this.send_time = send_time;
            this.is_read = is_read;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getTitle() {
            return title;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
