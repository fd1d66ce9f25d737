// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
package cn.ewan.supersdk.openapi;

public class InitData {

    private final String appId, packetId;

    InitData(String appId, String packetId) {
        this.appId = appId;
        this.packetId = packetId;
    }

    public String getAppId() { return appId; }

    public String getPacketId() { return packetId; }
}
