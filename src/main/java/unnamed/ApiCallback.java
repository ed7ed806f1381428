package unnamed;

/** The answer of a server call: its result (null when there is none) and the server's code. */
public abstract class ApiCallback<T> {
    public abstract void onResult(T result, int code);
}
