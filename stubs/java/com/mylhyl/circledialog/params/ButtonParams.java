// Stand-in for CircleDialog's ButtonParams: how a dialog button looks.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    /** Text colour of the button, 0 for the default. */
    public int textColor;
    /** Text size in pixels, 0 for the default. */
    public int textSize;
    public String text;
}
