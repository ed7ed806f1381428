/*
 * Wraps one double as a DOUBLE_VALUE command through DoubleCommand.
 */
package unnamed;

public class DoubleValueCommand extends DoubleCommand {

    public DoubleValueCommand(double value) {
        super(CommandType.DOUBLE_VALUE, value);

    }

}
