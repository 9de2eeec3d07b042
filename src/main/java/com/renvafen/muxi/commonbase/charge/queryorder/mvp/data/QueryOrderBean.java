/*
 * Result of an order status query: an isOk flag on the outer wrapper and, inside data, an int
 * status and an overdue date kept as a string.
 */
package com.renvafen.muxi.commonbase.charge.queryorder.mvp.data;

/**
 * 订单状态，orderStatus为1时已支付
 */
public class QueryOrderBean {
    private boolean isOk;
    private DataBean data;

    public boolean isIsOk() {
        return isOk;
    }

    /**
     * data is null when the response lacks it, so check it before reading orderStatus or
     * overdueDate.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int orderStatus;
        private String overdueDate;

        public String getOverdueDate() {
            return overdueDate;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
