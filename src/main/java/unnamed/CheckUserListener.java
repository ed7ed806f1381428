/*
 * Reports a check's outcome, onSuccess or onFail, carrying no data.
 */
package unnamed;

public interface CheckUserListener {
    void onSuccess();

    void onFail();
}
