// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
package cn.ewan.supersdk.openapi;

public class OrderInfo {

    String amount, productName, productId, orderNo, sign, extend;
    int productCount;
    RoleInfo roleInfo;

    public void setAmount(String amount) { this.amount = amount; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductCount(int productCount) { this.productCount = productCount; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public void setSign(String sign) { this.sign = sign; }

    public void setExtend(String extend) { this.extend = extend; }

    public void setRoleInfo(RoleInfo roleInfo) { this.roleInfo = roleInfo; }
}
