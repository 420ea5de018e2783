/*
 * Holds the value, code and expiry time read from one cursor row.
 */
package openid;

public final class OpenIdResult {
    public String value;
    public int code;
    public long expireTime;
}
