/*
 * Abstract hook whose subclasses receive and configure a ButtonParams instance.
 */
package unnamed;

import com.mylhyl.circledialog.params.ButtonParams;

public abstract class ButtonClickListener {
    public abstract void configure(ButtonParams params);
}
