/*
 * State-list background built from two shapes of identical geometry from ShapeFactory: the pressed
 * one draws in a fixed color, the default one in normalcolor.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorDrawable extends StateListDrawable {

    public SelectorDrawable(int normalcolor, int shapeType, int radiustype, int radius, int borderwidth) {
        // 按压时候的图
        ShapeDrawable shapeDrawPress = new ShapeDrawable(ShapeFactory.createShape(shapeType, radiustype, radius, borderwidth));
        // Each ShapeDrawable has its own Paint, so coloring one shape leaves the other unchanged.
        Paint paint = shapeDrawPress.getPaint();
        paint.setColor(-1381654);

        // 默认的图形
        ShapeDrawable shapeDrawDefault = new ShapeDrawable(ShapeFactory.createShape(shapeType, radiustype, radius, borderwidth));
        paint = shapeDrawDefault.getPaint();
        // States are added below with pressed first; a state list draws the first entry that
        // matches, and the negated attribute matches only when not pressed.
        paint.setColor(normalcolor);

        // 添加状态
        addState(new int[]{android.R.attr.state_pressed}, shapeDrawPress);
        // 添加默认状态
        addState(new int[]{-android.R.attr.state_pressed}, shapeDrawDefault);
    }

}
