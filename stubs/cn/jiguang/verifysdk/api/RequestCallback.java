/* Stand-in for the JIGUANG login SDK: answer of an SDK request. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
