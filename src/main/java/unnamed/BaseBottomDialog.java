package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Base class for bottom-sheet dialogs. Simplifies layout inflation and
 * exposes simple lifecycle hooks (initViews, initData, afterInit).
 */
public abstract class BaseBottomDialog extends Dialog {

    public Context context;

    public BaseBottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, getLayoutId(), null));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            //// Full width, wrap height
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initViews();
        initData();
        afterInit();
    }

    /** Return layout resource id. */
    public abstract int getLayoutId();

    /** Initialize view references and listeners. */
    public abstract void initViews();

    /** Load data and apply to views. */
    public abstract void initData();

    /** Hook to run after initialization (optional). */
    public void afterInit() { }
}
