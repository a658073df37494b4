/* Stand-in for the JIGUANG login SDK: answer of loginAuth (6000 and a token on success). */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
