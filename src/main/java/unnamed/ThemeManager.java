package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornenex.gplus.R;

/**
 * The colour theme the user picked (UserPrefs theme colour type: 0 gray, 1 pink, 2 green,
 * 3 greeny, anything else the normal blue) and the colours and pictures of that theme.
 */
public class ThemeManager {

    public static final int[] COLORS = {R.color.core_theme_gray, R.color.core_theme_pink, R.color.core_theme_green, R.color.core_theme_greeny, R.color.core_theme_normal};
    public static final int[] TEXT_SELECTORS = {R.color.core_theme_text_gray, R.color.core_theme_text_pink, R.color.core_theme_text_green, R.color.core_theme_text_greeny, R.color.core_theme_text_normal};
    public static final int[] BUTTONS = {R.drawable.core_theme_button_gray, R.drawable.core_theme_button_pink, R.drawable.core_theme_button_green, R.drawable.core_theme_button_greeny, R.drawable.core_theme_button_normal};
    public static final int[] FILLS = {R.drawable.core_theme_fill_gray, R.drawable.core_theme_fill_pink, R.drawable.core_theme_fill_green, R.drawable.core_theme_fill_greeny, R.drawable.core_theme_fill_normal};
    /** A solid dot: a chosen, checked or open state. */
    public static final int[] ICONS = {R.drawable.core_theme_icon_gray, R.drawable.core_theme_icon_pink, R.drawable.core_theme_icon_green, R.drawable.core_theme_icon_greeny, R.drawable.core_theme_icon_normal};
    /** A ring: the closed or plain state. */
    public static final int[] RINGS = {R.drawable.core_theme_ring_gray, R.drawable.core_theme_ring_pink, R.drawable.core_theme_ring_green, R.drawable.core_theme_ring_greeny, R.drawable.core_theme_ring_normal};

    public static ThemeManager instance;
    public Context context;

    public ThemeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /** Index of the theme in the tables above; read each time, so a change shows at once. */
    public int themeIndex() {
        int type = UserPrefs.instanceFor(context).getThemeColorType();
        return type >= 0 && type < 4 ? type : 4;
    }

    // ---- colours (colour resource ids) ----

    public int getThemeColor() {
        return COLORS[themeIndex()];
    }

    public int getPrimaryColor() {
        return getThemeColor();
    }

    public int getSelectedColor() {
        return getThemeColor();
    }

    public int getLineColor() {
        return getThemeColor();
    }

    /** Theme colour when selected or checked, grey otherwise. */
    public int getTextColorSelector() {
        return TEXT_SELECTORS[themeIndex()];
    }

    // ---- drawables (drawable resource ids) ----

    public int getButtonBackground() {
        return BUTTONS[themeIndex()];
    }

    public int getSelectBackground() {
        return BUTTONS[themeIndex()];
    }

    public int getBackgroundRes() {
        return BUTTONS[themeIndex()];
    }

    public int getFillDrawable() {
        return FILLS[themeIndex()];
    }

    public int getChartFillDrawable() {
        return FILLS[themeIndex()];
    }

    public int getTopImageRes() {
        return FILLS[themeIndex()];
    }

    public int getBottomImageRes() {
        return BUTTONS[themeIndex()];
    }

    public int getEditWeightImageRes() {
        return ICONS[themeIndex()];
    }

    public int getCheckIcon() {
        return ICONS[themeIndex()];
    }

    public int getCheckedIcon() {
        return ICONS[themeIndex()];
    }

    public int getSelectedIconRes() {
        return ICONS[themeIndex()];
    }

    public int getCompleteIconRes() {
        return ICONS[themeIndex()];
    }

    public int getExpandedArrowIcon() {
        return ICONS[themeIndex()];
    }

    public int getCollapsedArrowIcon() {
        return RINGS[themeIndex()];
    }

    public int getThemeIcon() {
        return ICONS[themeIndex()];
    }

    public int getIconRes() {
        return ICONS[themeIndex()];
    }

    public int getScaleIconRes() {
        return ICONS[themeIndex()];
    }

    public int getDateIconRes() {
        return RINGS[themeIndex()];
    }

    public int getThemeDateIcon() {
        return RINGS[themeIndex()];
    }

    // ---- applying the theme to views ----

    /** The theme's button background on a button, bar or layout. */
    public void applyTheme(View view) {
        if (view != null) {
            view.setBackgroundResource(getButtonBackground());
        }
    }

    public void applyTo(View view) {
        applyTheme(view);
    }

    public void applyThemeToLayout(View view) {
        applyTheme(view);
    }

    public void applyToViews(View... views) {
        for (View view : views) {
            applyTheme(view);
        }
    }

    public void applyButtonTheme(View... views) {
        applyToViews(views);
    }

    /** The theme colour on a text. */
    public void applyToTextView(TextView textView) {
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(getThemeColor()));
        }
    }
}
