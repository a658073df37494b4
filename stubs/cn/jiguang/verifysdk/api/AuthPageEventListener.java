/* Stand-in for the JIGUANG login SDK: events of the login page (the stand-in shows none). */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
