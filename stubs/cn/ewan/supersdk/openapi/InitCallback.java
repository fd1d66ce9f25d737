// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
package cn.ewan.supersdk.openapi;

public interface InitCallback {

    void onInitSuccess(InitData data);

    void onInitFailed(ErrorInfo errorInfo);
}
