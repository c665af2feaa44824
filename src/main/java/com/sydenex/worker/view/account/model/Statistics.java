/*
 * Groups private integer counters: favorite and follow counts, plus an OrderBean with one count
 * for each order state. No accessors are declared here.
 */
package com.sydenex.worker.view.account.model;

public class Statistics {
    private int favorite;

    private int follow;

    private OrderBean order;

    public static class OrderBean {
        private int refund;
        private int waiting_receipt;
        private int waiting_shipping;
        private int waiting_payment;
        private int waiting_comment;
    }
}
