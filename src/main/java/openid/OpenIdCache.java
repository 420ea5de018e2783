package openid;

/** The last id the OpenID provider gave, valid until expireTime (epoch ms). */
public final class OpenIdCache {
    /**
     * The argument sent with each query to the provider; fixed per cache.
     */
    public final String queryArg;
    public String value;
    public long expireTime;

    public OpenIdCache(String queryArg) {
        this.queryArg = queryArg;
    }
}
