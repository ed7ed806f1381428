// Stand-in for FancyShowCaseView's OnViewInflateListener: hands the caller the inflated custom view.
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
