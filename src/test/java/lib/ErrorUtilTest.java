/*
 * Checks how ErrorUtil.getError turns a throwable into an ErrorResult. An ApiException keeps its
 * code and message, any other throwable gets code 0 and its own message, and an empty or absent
 * message becomes one fixed fallback text. The optional first argument comes back as the index.
 */
package lib;

import static org.junit.Assert.assertEquals;

import com.calrotec.common.api.error.ErrorResult;
import com.calrotec.common.api.error.ErrorUtil;

import java.io.IOException;

import org.junit.Test;

import yd.ApiException;

public class ErrorUtilTest {

    @Test
    public void apiExceptionGivesItsCodeAndMessage() {
        ErrorResult result = ErrorUtil.INSTANCE.getError(2, new ApiException(401, "login expired"));
        assertEquals(401, result.getCode());
        assertEquals("login expired", result.getErrMsg());
        assertEquals(2, result.getIndex());
    }

    @Test
    public void otherErrorsKeepCodeZeroAndEmptyMessagesGetTheFallback() {
        ErrorResult io = ErrorUtil.INSTANCE.getError(new IOException("timeout"));
        assertEquals(0, io.getCode());
        assertEquals("timeout", io.getErrMsg());
        assertEquals("网络请求失败，请重试", ErrorUtil.INSTANCE.getError(new ApiException(500, "")).getErrMsg());
        // RuntimeException() has a null message, so this covers null as well as the empty string
        // one line up.
        assertEquals("网络请求失败，请重试", ErrorUtil.INSTANCE.getError(3, new RuntimeException()).getErrMsg());
    }
}
