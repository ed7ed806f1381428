// Stand-in for the result callback of the app's Samsung Health link (the Samsung Health SDK and app can't be had here).
package unnamed;

public interface SamsungHealthCallback {
    void onResult(int resultCode);
}
