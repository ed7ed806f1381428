/*
 * Converter that ignores its ApiResult and returns null for every input.
 */
package unnamed;

public final class NullResultHandler implements ResultMapping.ResultConverter {

    @Override
    public final Object convert(ApiResult apiResult) {
        return null;
    }
}
