// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
package cn.ewan.supersdk.openapi;

public class GameInfo {

    int eventType;
    String extend;
    RoleInfo roleInfo;

    public void setEventType(int eventType) { this.eventType = eventType; }

    public void setExtend(String extend) { this.extend = extend; }

    public void setRoleInfo(RoleInfo roleInfo) { this.roleInfo = roleInfo; }
}
