/*
 * Holds one order's data: ids and numbers, several state strings, times, the paid price, a
 * dispatch contact with address, and a list of goods items. It is a plain Serializable value
 * holder; nothing is computed or checked, and each getter returns the stored reference. The nested
 * OrderDispatchPO and the OrderAdminDataGoodsItem elements are Serializable too, so an instance
 * can be serialized whole as long as the list held is itself serializable.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAdminData implements Serializable {
    /**
     * Null when no dispatch details were set; read its contact fields only after a null check.
     */
    private OrderDispatchPO orderDispatchPO;
    /**
     * Separate from updateTime; both are text and neither is parsed here.
     */
    private String realUpdateTime;
    private String userHead;
    /**
     * An int flag, unlike the string states below; it reads 0 when never set.
     */
    private int isGroupOrder;
    /**
     * Order, comment, completion and refund states are each kept as strings; no set of allowed
     * values is enforced here.
     */
    private String orderState;
    private String commentState;
    /**
     * A score held as text; compare or average it only after parsing.
     */
    private String commentScore;
    private String isDeleteLowScore;
    private String updateTime;
    private String deliveryType;
    private String showStatus;
    private String orderNo;
    /**
     * Order-level price as text; the goods items carry their own realPayPrice, and no sum of them
     * is checked against this one.
     */
    private String realPayPrice;
    /**
     * The getter returns this list itself, so a caller that edits it changes this order; it is
     * null until set.
     */
    private List<OrderAdminDataGoodsItem> orderGoodsItemPOS;
    /**
     * orderId and orderNo are distinct fields; setting one leaves the other as it was.
     */
    private String orderId;
    private String completeState;
    private String refundState;

    public OrderDispatchPO getOrderDispatchPO() {
        return orderDispatchPO;
    }

    public void setOrderDispatchPO(OrderDispatchPO orderDispatchPO) {
        this.orderDispatchPO = orderDispatchPO;
    }

    public String getRealUpdateTime() {
        return realUpdateTime;
    }

    public void setRealUpdateTime(String realUpdateTime) {
        this.realUpdateTime = realUpdateTime;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public int getIsGroupOrder() {
        return isGroupOrder;
    }

    public void setIsGroupOrder(int isGroupOrder) {
        this.isGroupOrder = isGroupOrder;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getCommentState() {
        return commentState;
    }

    public void setCommentState(String commentState) {
        this.commentState = commentState;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getIsDeleteLowScore() {
        return isDeleteLowScore;
    }

    public void setIsDeleteLowScore(String isDeleteLowScore) {
        this.isDeleteLowScore = isDeleteLowScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(String realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public List<OrderAdminDataGoodsItem> getOrderGoodsItemPOS() {
        return orderGoodsItemPOS;
    }

    public void setOrderGoodsItemPOS(List<OrderAdminDataGoodsItem> orderGoodsItemPOS) {
        this.orderGoodsItemPOS = orderGoodsItemPOS;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCompleteState() {
        return completeState;
    }

    public void setCompleteState(String completeState) {
        this.completeState = completeState;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    /**
     * Dispatch contact with name, phone and an address description, all text, nested here and
     * serialized with the order.
     */
    public static class OrderDispatchPO implements Serializable {
        private String contactName;
        private String contactPhone;
        private String addressDesc;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getAddressDesc() {
            return addressDesc;
        }

        public void setAddressDesc(String addressDesc) {
            this.addressDesc = addressDesc;
        }
    }
}
