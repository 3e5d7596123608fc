/*
 * Holds a string count and a list of gift card entries. The outer bean has setters for both. Each
 * DataBean takes all eight values in its constructor and exposes only getters, so an entry cannot
 * change after it is built.
 */
package com.telrevo.bean;

import java.util.List;

public class GiftBagBean {

    /**
     * Count is a String, not a number, so any arithmetic on it needs the caller to parse it first.
     */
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

        private String card_id;
        private String card_no;
        private String card_type_id;
        private String game_id;
        private String game_name;
        private String name;
        private String pic_url;
        private String type_desc;

        /**
         * All eight parameters are strings, so passing them out of the order card_id, card_no,
         * card_type_id, game_id, game_name, name, pic_url, type_desc still compiles and silently
         * mislabels fields.
         */
        public DataBean(String card_id, String card_no, String card_type_id, String game_id, String game_name, String name, String pic_url, String type_desc) {
            this.card_id = card_id;
            this.card_no = card_no;
            this.card_type_id = card_type_id;
            this.game_id = game_id;
            this.game_name = game_name;
            this.name = name;
            this.pic_url = pic_url;
            this.type_desc = type_desc;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCard_type_id() {
            return card_type_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getType_desc() {
            return type_desc;
        }
    }
}
