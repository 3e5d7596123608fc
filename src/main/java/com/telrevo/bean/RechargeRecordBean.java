/*
 * Holds a string count and a list of recharge records. Each DataBean stores a username, payment
 * bank name, amount, creation time and order number, set once through its constructor and read
 * only through getters.
 */
package com.telrevo.bean;

import java.util.List;

public class RechargeRecordBean {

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

        private String username;
        private String pay_bank_name;
        /**
         * The only numeric field in the entry. As a binary double it defaults to 0.0 rather than
         * null and cannot hold amounts such as 0.1 exactly.
         */
        private double money;
        private String create_time;
        private String order_sn;

        /**
         * Money sits between the strings, so putting a string in its place fails to compile, but
         * the four string arguments can still be swapped unnoticed.
         */
        public DataBean(String username, String pay_bank_name, double money, String create_time, String order_sn) {
            this.username = username;
            this.pay_bank_name = pay_bank_name;
            this.money = money;
            this.create_time = create_time;
            this.order_sn = order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public double getMoney() {
            return money;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_bank_name() {
            return pay_bank_name;
        }

        public String getUsername() {
            return username;
        }
    }
}
