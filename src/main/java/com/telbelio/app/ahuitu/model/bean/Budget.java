/*
 * Plain record of one budget entry: the seven-argument constructor sets every field at once in
 * column order, and the no-argument one leaves the fields at their defaults for the setters to
 * fill.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * greenDAO 实体，表 "BUDGET"（列与 BudgetDao 一致）
 */
public class Budget {

    /**
     * A boxed Long, so unlike the other fields it can be null, which is its value after the
     * no-argument constructor.
     */
    private Long id;
    private double amount;
    private int flag;
    private String info;
    private String orderno;
    private String ordertype;
    private String bdate;

    public Budget(Long id, double amount, int flag, String info, String orderno, String ordertype, String bdate) {
        this.id = id;
        this.amount = amount;
        this.flag = flag;
        this.info = info;
        this.orderno = orderno;
        this.ordertype = ordertype;
        this.bdate = bdate;
    }

    /**
     * Leaves id null, amount 0.0, flag 0 and every string null.
     */
    public Budget() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getBdate() {
        return bdate;
    }

    public void setBdate(String bdate) {
        this.bdate = bdate;
    }
}

