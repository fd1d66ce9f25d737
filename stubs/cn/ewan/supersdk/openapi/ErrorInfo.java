// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
package cn.ewan.supersdk.openapi;

public class ErrorInfo {

    private final int code;
    private final String message;

    ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "ErrorInfo{code=" + code + ", message=" + message + "}"; }
}
