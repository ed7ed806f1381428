/*
 * Measures the display: getScreenSize returns the full pixel size, getScreenDiagonal turns it into
 * inches through the x and y densities, and dpToPx scales by DeviceInfo2's density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {


    public static double getScreenDiagonal(Context context) {
        int[] screenSize = getScreenSize(context);
        // Float division per axis: 1080 px at 400 xdpi is 2.7 in, 1920 px at 400 ydpi is 4.8 in,
        // and the square root of 7.29 + 23.04 gives about 5.5 in.
        double x = Math.pow(screenSize[0] / context.getResources().getDisplayMetrics().xdpi, 2);
        double y = Math.pow(screenSize[1] / context.getResources().getDisplayMetrics().ydpi, 2);
        return Math.sqrt(x + y);
    }

    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int sdkInt = Build.VERSION.SDK_INT;
        // API 17 and up reports the real size including system bars; API 14 to 16 reaches the same
        // values by reflection; older versions keep getMetrics' size.
        if (sdkInt >= 14 && sdkInt < 17) {
            // If reflection throws, width and height keep the getMetrics values.
            try {
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            Point realSize = new Point();
            display.getRealSize(realSize);
            width = realSize.x;
            height = realSize.y;
        }
        return new int[]{width, height};
    }


    /**
     * 将dp转化成像素
     */
    public static int dpToPx(int dp) {
        // The cast truncates: 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) (dp * DeviceInfo2.getInstance().getDensity());
    }
}
