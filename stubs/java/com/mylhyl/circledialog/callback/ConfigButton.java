// Stand-in for CircleDialog's ConfigButton: lets the caller change a button's params before the dialog shows.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public abstract class ConfigButton {
    public abstract void onConfig(ButtonParams params);
}
