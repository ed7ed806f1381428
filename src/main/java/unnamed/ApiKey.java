/*
 * Immutable key that pairs an Api with its options. The hash is computed once in the constructor
 * from both and returned by hashCode. Equality compares api and options through HashUtils.equal,
 * but a key with isDisabled set equals only itself. As constructed here, isDisabled is always
 * false.
 */
package unnamed;

public final class ApiKey<O extends Api.ApiOptions> {
    public final Api<O> api;
    public final O options;

    /**
     * 返回包含在此密钥适用的 {@link Api} 的非null名称。
     */
    public final String getApiName() {
        return this.api.getName();
    }

    public static <O extends Api.ApiOptions> ApiKey<O> create(Api<O> api, O options) {
        return new ApiKey<>(api, options);
    }

    public ApiKey(Api<O> api, O options) {
        this.isDisabled = false;
        this.api = api;
        this.options = options;
        this.hash = HashUtils.hash(this.api, this.options);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ApiKey)) {
            return false;
        } else {
            ApiKey other = (ApiKey) obj;
            return !this.isDisabled && !other.isDisabled && HashUtils.equal(this.api, other.api) && HashUtils.equal(this.options, other.options);
        }
    }

    public final boolean isDisabled;
    public final int hash;

    public final int hashCode() {
        return this.hash;
    }

}
