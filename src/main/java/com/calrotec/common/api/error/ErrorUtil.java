/*
 * Turns any Throwable into an ErrorResult. An ApiException supplies both its code and its message;
 * any other throwable supplies only its message, so the code stays at the default 0. A null or
 * empty message is always replaced by a fixed fallback text, so callers never get a blank errMsg.
 */
package com.calrotec.common.api.error;

import kotlin.jvm.internal.Intrinsics;

import yd.ApiException;

public final class ErrorUtil {
  public static final ErrorUtil INSTANCE = new ErrorUtil();

  private ErrorUtil() {
  }

  /**
   * Same result as the one-argument overload, except the index is also set.
   */
  public final ErrorResult getError(int index, Throwable e) {
    Intrinsics.checkNotNullParameter(e, "e");
    ErrorResult errorResult = new ErrorResult();
    errorResult.setIndex(index);
    if (e instanceof ApiException) {
      errorResult.setCode(((ApiException)e).getCode());
      // getMessage may be null, which overwrites the empty default; the check below covers that
      // case.
      errorResult.setErrMsg(e.getMessage());
    } else {
      errorResult.setErrMsg(e.getMessage());
    } 
    // Checks for both null and empty text, since either can come from getMessage.
    CharSequence errMsg = errorResult.getErrMsg();
    if (errMsg == null || errMsg.length() == 0)
      errorResult.setErrMsg("网络请求失败，请重试"); 
    return errorResult;
  }

  public final ErrorResult getError(Throwable e) {
    Intrinsics.checkNotNullParameter(e, "e");
    ErrorResult errorResult = new ErrorResult();
    if (e instanceof ApiException) {
      errorResult.setCode(((ApiException)e).getCode());
      errorResult.setErrMsg(e.getMessage());
    } else {
      errorResult.setErrMsg(e.getMessage());
    } 
    CharSequence errMsg = errorResult.getErrMsg();
    if (errMsg == null || errMsg.length() == 0)
      errorResult.setErrMsg("网络请求失败，请重试"); 
    return errorResult;
  }
}
