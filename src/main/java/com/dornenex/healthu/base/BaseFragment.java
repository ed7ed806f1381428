/*
 * Gives each fragment a shared setup. onAttach stores the context and the user preferences,
 * onCreateView inflates getLayoutId() and binds the ButterKnife fields against that root, and
 * onViewCreated then runs initView, initData and initEvent on the bound views. onDestroyView
 * undoes this by dropping pending handler work and unbinding.
 */
package com.dornenex.healthu.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.Logger;
import unnamed.UserPrefs;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the ButterKnife views, then runs
 * initView, initData and initEvent once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * getClass() is the runtime subclass, so each fragment logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    public Context context;
    public UserPrefs settingManager;
    /**
     * Created with the fragment on the main looper, so posted work runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public View rootView;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        settingManager = UserPrefs.instanceFor(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned root itself;
        // subclasses look up their views through rootView.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a posted runnable could run after the views below are unbound.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
            // A binding's unbind throws "Bindings already cleared." on a second call, so the field
            // is nulled until the next onCreateView binds again.
            unbinder = null;
        }
    }

    /** Logs a tap that the analytics count ("ST" tags). */
    public void clickEventCallBack(String buriedPointInfo) {
        Logger.log("Event tag = " + buriedPointInfo);
    }
}
