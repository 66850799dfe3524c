// Small working replacement for AndroidAutoSize (me.jessyan.autosize, not served): sets the density of
// the given resources so that the design width in dp fills the screen's width (dp), and the scaled
// density with it, keeping the user's font scale (sp).
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.widthPixels / (float) config.getDesignWidthInDp();
        if (config.isSupportDP()) {
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
        if (config.isSupportSP()) {
            metrics.scaledDensity = density * (system.scaledDensity / system.density);
        }
    }
}
