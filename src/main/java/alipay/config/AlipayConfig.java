/*
 * Static gateway settings: an endpoint, a public key string and an enabled flag that starts false;
 * all three are mutable.
 */
package alipay.config;

public class AlipayConfig {

  public static String baseUrl = "https://mobilegw.alipay.com/mgw.htm";
  public static String publicKey =
      "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

  public static boolean enabled = false;
}
