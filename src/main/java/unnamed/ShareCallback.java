/*
 * Callback interface with a single hook that an implementer receives through noDataToShare.
 */
package unnamed;

public interface ShareCallback {

    public void noDataToShare();
}
