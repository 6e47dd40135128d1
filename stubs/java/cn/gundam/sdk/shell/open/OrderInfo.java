/*
 * Stand-in for the channel SDK's order, handed to the pay events.
 */
package cn.gundam.sdk.shell.open;

public class OrderInfo {

    private final String orderId;
    private final String orderAmount;

    public OrderInfo(String orderId, String orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        return "OrderInfo{orderId=" + orderId + ", orderAmount=" + orderAmount + "}";
    }
}
