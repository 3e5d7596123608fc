/*
 * Holds an order's status, total price, order number and creation time as strings. They are set
 * once through the constructor and read back through getters only, since the class has no setters.
 */
package com.telrevo.bean;

public class AliPayOrderStateBean {

    private String status;
    /**
     * 订单总价
     */
    private String total_fee;
    /**
     * 订单编号
     */
    private String order_sn;
    /**
     * 订单创建时间
     */
    private String create_time;

    /**
     * All four parameters are strings, so arguments passed out of the order status, total_fee,
     * order_sn, create_time still compile and silently land in the wrong fields.
     */
    public AliPayOrderStateBean(String status, String total_fee, String order_sn, String create_time) {
        this.status = status;
        this.total_fee = total_fee;
        this.order_sn = order_sn;
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_fee() {
        return total_fee;
    }

}
