/*
 * Obtains an OAuth access token using the client-credentials grant and caches it in KeyValueStore.
 * It requests a new token only when the stored copy is missing, lacks its timestamp prefix, or is
 * at least 25 days old. ensureValidToken checks the cached value. requestTokenAsync builds the
 * token URL and starts a background thread. fetchTokenFromUrl performs the GET, parses the JSON
 * body and writes two keys.
 */
package app.login;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaiduTokenManager {
    public static void ensureValidToken() {
        String token = KeyValueStore.getInstance().getString("access_token");
        if (!TextUtils.isEmpty(token)) {
            // The stored value has the form timestamp@token, as written by fetchTokenFromUrl.
            // Without an '@' the length check fails and a new token is requested.
            String[] array = token.split("@");
            if (array.length > 1) {
                // Both getNowString and string2Millis use the library's default date format. The
                // threshold is 1000*60*60*24*25 = 2,160,000,000 ms, so a token saved on day 0 is
                // reused until day 25.
                long last = TimeUtils.string2Millis(array[0]);
                long now = System.currentTimeMillis();
                // 令牌保存未满25天时无需刷新
                if (now < (last + 1000L * 60L * 60L * 24L * (30 - 5))) {
                    return;
                }
            }
        }
        requestTokenAsync("", "");
    }

    public static void requestTokenAsync(String clientId, String clientSecret) {
        final String url = "https://aip.baidubce.com/oauth/2.0/token?" +
                "grant_type=client_credentials" +
                "&client_id=" + clientId +
                "&client_secret=" + clientSecret;
        // The network call runs on a new thread so the caller returns at once. The token becomes
        // visible only later, through the stored keys.
        new Thread(() -> fetchTokenFromUrl(url)).start();
    }

    public static void fetchTokenFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(HttpClient.resolve(url));
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义BufferedReader输入流来读取URL的响应
            String result = "";
            // Lines are joined without separators, so line breaks that only served as whitespace
            // in the JSON body are dropped.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    result += line;
                }
            }

            JSONObject obj = new JSONObject(result);
            // getString throws when the response has no access_token field, for example on an
            // error body. The catch below logs it and leaves the stored keys unchanged.
            String access_token = obj.getString("access_token");
            // The timestamp goes first so ensureValidToken can split on '@' and parse element 0.
            // The second key holds the bare token.
            String value = TimeUtils.getNowString() + "@" + access_token;
            KeyValueStore.getInstance().putString("access_token", value);
            KeyValueStore.getInstance().putString("vilg_ai_access_token", access_token);
        } catch (Exception e) {
            System.err.print("");
            e.printStackTrace(System.err);
        } finally {
            // Disconnecting in finally releases the connection on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
