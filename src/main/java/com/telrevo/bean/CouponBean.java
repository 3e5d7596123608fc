/*
 * Holds a count and a list of coupon entries, each entry a DataBean filled field by field through
 * setters. Both classes implement Serializable, so a whole CouponBean with its entries can go
 * through Java serialization. The count is settable, but the list has only a getter, so it stays
 * null unless something other than these methods fills it.
 */
package com.telrevo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponBean implements Serializable{

    /**
     * A plain int, so an unset count reads as 0 rather than null.
     */
    private int count;
    /**
     * Typed as ArrayList rather than List, so the declared type of the field is itself
     * Serializable; it has no setter.
     */
    private ArrayList<DataBean> data;

    public int getCount() {
        return count;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Static nested, so it can be created and serialized without an outer CouponBean. It has no
     * constructor, so every field holds Java's default until its setter runs: null for the strings
     * and 0 for dec_coin, discount and after_money.
     */
    public static class DataBean implements Serializable{

        private String discount_id;
        private String discount_info;
        private String reason;
        /**
         * dec_coin and after_money are ints and discount is a float, so these never read as null.
         * The start and end times stay plain strings and are not parsed anywhere in this class.
         */
        private int dec_coin;
        private float discount;
        private String start_time;
        private String end_time;
        private int after_money;
        private String availability;
        private String type;

        public int getAfter_money() {
            return after_money;
        }

        public String getAvailability() {
            return availability;
        }

        public int getDec_coin() {
            return dec_coin;
        }

        public float getDiscount() {
            return discount;
        }

        public String getDiscount_id() {
            return discount_id;
        }

        public String getDiscount_info() {
            return discount_info;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getReason() {
            return reason;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getType() {
            return type;
        }

        public void setAfter_money(int after_money) {
            this.after_money = after_money;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public void setDec_coin(int dec_coin) {
            this.dec_coin = dec_coin;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public void setDiscount_id(String discount_id) {
            this.discount_id = discount_id;
        }

        public void setDiscount_info(String discount_info) {
            this.discount_info = discount_info;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
