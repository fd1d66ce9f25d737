// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
package cn.ewan.supersdk.openapi;

public class InitConfig {

    String appId, signKey, packetId, channelId, packageName, gameVersion;
    boolean landscape;

    public void setAppId(String appId) { this.appId = appId; }

    public void setSignKey(String signKey) { this.signKey = signKey; }

    public void setPacketId(String packetId) { this.packetId = packetId; }

    public void setLandscape(boolean landscape) { this.landscape = landscape; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setGameVersion(String gameVersion) { this.gameVersion = gameVersion; }
}
