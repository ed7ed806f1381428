/*
 * Looks up resource ids by name at runtime through the application context. Each method returns 0
 * when the context is null, the name does not resolve, or an exception is caught and printed.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.dornenex.healthu.application.MyApplication;

public class ResourceUtils {
    @RawRes
    public static int getMipmapId(String filename){
        try {
            Context context = MyApplication.getAppContext();
            if (context!=null){
                String name = filename;
                // getIdentifier also returns 0 when no mipmap has this name.
                return context.getResources().getIdentifier(
                        name,
                        "mipmap",
                        context.getPackageName()
                );
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @DrawableRes
    public static int getThemedDrawableId(String filename){
        try {
            Context context = MyApplication.getAppContext();
            if (context!=null){
                String themeColor = UserPrefs.getInstance().getThemeColorName();
                // The theme color name is appended straight to the file name, e.g. "icon" with
                // theme "Red" looks up the drawable "iconRed".
                return context.getResources().getIdentifier(
                        filename + themeColor,
                        "drawable",
                        context.getPackageName()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
