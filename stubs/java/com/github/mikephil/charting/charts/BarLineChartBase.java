// Stand-in for MPAndroidChart's BarLineChartBase: draws x/y axes, grid, limit lines and the line data
// sets plainly on a Canvas, scrolls through a visible x range by dragging, and picks the tapped point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Draws the axes, grid, limit lines, data sets, values, highlight, description and legend itself
 * in one pass on the Canvas, where MPAndroidChart hands these jobs to separate renderer and
 * transformer objects. Only the x range can be scrolled or zoomed.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum = 0f;
    private float lowestVisibleX = Float.NaN;
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    private float pinchStartDistance;
    private float pinchStartScale;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAxisRight.setEnabled(true);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        // Only horizontal zoom is switched here. In MPAndroidChart this setter switches both x and
        // y scaling.
        scaleXEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** The y range is fixed by the axis, so vertical zoom is never done. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Two fingers always zoom the x range alone. */
    public void setPinchZoom(boolean enabled) {
    }

    /** At most this much of the x range shows at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        clampLowestX();
        invalidate();
    }

    /** The shown x range never gets narrower than this (while the data is wider). */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        clampLowestX();
        invalidate();
    }

    /** Scrolls so that the given x stands at the left edge, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        clampLowestX();
        invalidate();
    }

    public float getVisibleXRange() {
        if (mData == null) {
            return 1f;
        }
        float total = Math.max(mData.getXMax() - mData.getXMin(), 0f);
        float range = total / mViewPortHandler.getScaleX();
        range = Math.min(range, visibleXRangeMaximum);
        range = Math.max(range, Math.min(visibleXRangeMinimum, total));
        return range <= 0f ? 1f : range;
    }

    @Override
    protected void onDataChanged() {
        lowestVisibleX = Float.NaN;
        clampLowestX();
    }

    private void clampLowestX() {
        if (mData == null) {
            return;
        }
        float min = mData.getXMin();
        float max = Math.max(min, mData.getXMax() - getVisibleXRange());
        if (Float.isNaN(lowestVisibleX)) {
            lowestVisibleX = min;
        }
        lowestVisibleX = Math.max(min, Math.min(max, lowestVisibleX));
    }

    private float xPx(float x) {
        float range = getVisibleXRange();
        float total = mData.getXMax() - mData.getXMin();
        if (total <= 0f) {
            return content.centerX();
        }
        return content.left + (x - lowestVisibleX) / range * content.width();
    }

    private float yPx(YAxis axis, float y) {
        float span = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y - axis.getAxisMinimum()) / span * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        clampLowestX();
        calculateAxes();
        computeContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        int saved = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(canvas, sets.get(i));
        }
        canvas.restoreToCount(saved);
        // Values after the clip: a point's value stands whole over it, also past the plot's edges.
        for (int i = 0; i < sets.size(); i++) {
            drawValues(canvas, sets.get(i));
        }
        drawLimitLines(canvas, false);
        drawAxes(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawHighlight(canvas);
        drawDescriptionAndLegend(canvas);
    }

    private void calculateAxes() {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                    min = Math.min(min, set.getYMin());
                    max = Math.max(max, set.getYMax());
                }
            }
            if (min == Float.MAX_VALUE) {
                min = mData.getYMin();
                max = mData.getYMax();
            }
            axis.calculate(min, max);
        }
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        setText(axis);
        float width = 0f;
        for (float value : yValues(axis)) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + dp(axis.getXOffset()) * 2;
    }

    private float xLabelHeight() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        setText(mXAxis);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The label height comes from a fixed sample text, not from the widest real label as in
        // MPAndroidChart. Long or rotated labels can therefore get more or less room than they
        // need.
        float width = textPaint.measureText("00-00");
        double angle = Math.toRadians(Math.abs(mXAxis.getLabelRotationAngle()));
        return (float) (width * Math.sin(angle) + textHeight * Math.cos(angle)) + dp(mXAxis.getYOffset()) * 2;
    }

    private void computeContent() {
        float legend = mLegend.isEnabled() ? dp(mLegend.getTextSize()) * 2 : 0f;
        float xLabels = xLabelHeight();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float pad = dp(10);
        float min = dp(15); // as the library, at least 15 dp on each side of the plot
        content.set(Math.max(min, labelWidth(mAxisLeft) + pad / 2), Math.max(min, pad + (top ? xLabels : 0f)),
                getWidth() - Math.max(min, labelWidth(mAxisRight) + pad / 2),
                getHeight() - Math.max(min, pad + legend + (top ? 0f : xLabels)));
        if (content.width() <= 0 || content.height() <= 0) {
            content.set(0, 0, getWidth(), getHeight());
        }
    }

    private float[] yValues(YAxis axis) {
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float interval = (max - min) / (count - 1);
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
            count = (int) ((max - min) / interval) + 1;
        }
        if (!axis.isDrawTopYLabelEntryEnabled()) {
            count--;
        }
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = min + i * interval;
        }
        return values;
    }

    private float[] xValues() {
        if (mData != null && mData.getXMax() <= mData.getXMin()) {
            // a single x: its one label, where its points stand (xPx)
            return new float[]{mData.getXMin()};
        }
        float range = getVisibleXRange();
        float granularity = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1e-6f) : niceNumber(range / mXAxis.getLabelCount());
        float step = granularity;
        int maxLabels = Math.max(1, mXAxis.getLabelCount());
        if (range / step > maxLabels) {
            step = (float) Math.ceil(range / maxLabels / granularity) * granularity;
        }
        float first = (float) Math.ceil(lowestVisibleX / step) * step;
        int n = (int) Math.floor((lowestVisibleX + range - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + i * step;
        }
        return values;
    }

    /** 1, 2 or 5 times a power of ten, at least the given step. */
    private static float niceNumber(float step) {
        if (step <= 0f || Float.isInfinite(step) || Float.isNaN(step)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double digit = step / magnitude;
        double nice = digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        // Grid lines are always gray and half a dp wide. The axis's own grid colour and grid line
        // width, which MPAndroidChart uses, are ignored.
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1) / 2);
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawGrid(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            gridPaint(mXAxis);
            for (float x : xValues()) {
                float px = xPx(x);
                path.reset();
                path.moveTo(px, content.top);
                path.lineTo(px, content.bottom);
                canvas.drawPath(path, paint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                gridPaint(axis);
                for (float y : yValues(axis)) {
                    float py = yPx(axis, y);
                    path.reset();
                    path.moveTo(content.left, py);
                    path.lineTo(content.right, py);
                    canvas.drawPath(path, paint);
                }
            }
        }
        paint.setPathEffect(null);
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) {
                    continue;
                }
                float py = yPx(axis, line.getLimit());
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(dp(line.getLineWidth()));
                paint.setPathEffect(line.getDashPathEffect());
                path.reset();
                path.moveTo(content.left, py);
                path.lineTo(content.right, py);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    textPaint.setColor(line.getTextColor());
                    textPaint.setTextSize(dp(line.getTextSize()));
                    textPaint.setTypeface(line.getTypeface());
                    boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                            || line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                    boolean topSide = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                            || line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                    textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = right ? content.right - dp(line.getXOffset()) : content.left + dp(line.getXOffset());
                    float y = topSide ? py - dp(line.getYOffset()) - paint.getStrokeWidth()
                            : py + dp(line.getYOffset()) + textPaint.getTextSize();
                    canvas.drawText(line.getLabel(), x, y, textPaint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setPathEffect(null);
        if (mXAxis.isEnabled()) {
            float axisY = top ? content.top : content.bottom;
            if (mXAxis.isDrawAxisLineEnabled()) {
                // The x axis line is always gray and one dp wide. The axis line colour and width
                // set on the axis, which MPAndroidChart uses, are ignored.
                paint.setColor(Color.GRAY);
                canvas.drawLine(content.left, axisY, content.right, axisY, paint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                setText(mXAxis);
                textPaint.setTextAlign(mXAxis.getLabelRotationAngle() == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
                float offset = dp(mXAxis.getYOffset()) + textPaint.getTextSize();
                for (float x : xValues()) {
                    String label = mXAxis.getFormattedLabel(x);
                    float px = xPx(x);
                    float py = top ? axisY - dp(mXAxis.getYOffset()) : axisY + offset;
                    int saved = canvas.save();
                    canvas.rotate(-mXAxis.getLabelRotationAngle(), px, py);
                    canvas.drawText(label, px, py, textPaint);
                    canvas.restoreToCount(saved);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == mAxisLeft;
            float axisX = left ? content.left : content.right;
            if (axis.isDrawAxisLineEnabled()) {
                // The y axis lines are also fixed gray, one dp wide, whatever axis line colour and
                // width were set.
                paint.setColor(Color.GRAY);
                canvas.drawLine(axisX, content.top, axisX, content.bottom, paint);
            }
            if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() < 0 && axis.getAxisMaximum() > 0) {
                paint.setColor(Color.GRAY);
                float py = yPx(axis, 0f);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                setText(axis);
                textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? axisX - dp(axis.getXOffset()) : axisX + dp(axis.getXOffset());
                for (float y : yValues(axis)) {
                    canvas.drawText(axis.getFormattedLabel(y), x, yPx(axis, y) + textPaint.getTextSize() / 3, textPaint);
                }
            }
        }
    }

    private void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) {
            return;
        }
        LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
        YAxis axis = getAxis(set.getAxisDependency());
        LineDataSet.Mode mode = line == null ? LineDataSet.Mode.LINEAR : line.getMode();
        path.reset();
        float firstX = 0;
        float lastX = 0;
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xPx(e.getX());
            float py = yPx(axis, e.getY());
            if (i == 0) {
                path.moveTo(px, py);
                firstX = px;
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER || mode == LineDataSet.Mode.CUBIC_BEZIER) {
                // CUBIC_BEZIER is drawn the same way as HORIZONTAL_BEZIER, with both control
                // points at the middle x. The data set's cubic intensity, which MPAndroidChart
                // uses for cubic curves, has no effect.
                float cx = (prevX + px) / 2;
                path.cubicTo(cx, prevY, cx, py, px, py);
            } else if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(px, prevY);
                path.lineTo(px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
            lastX = px;
        }
        if (line != null && line.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            // The fill always reaches down to the plot's bottom edge. MPAndroidChart instead fills
            // down to the line its fill formatter gives.
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            Drawable drawable = line.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getFillColor());
                // A fixed alpha of 85 is used, so a fill alpha set on the data set has no effect
                // here. MPAndroidChart draws the fill with the data set's fill alpha.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(line == null ? 1f : line.getLineWidth()));
        canvas.drawPath(path, paint);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xPx(e.getX());
            float py = yPx(axis, e.getY());
            float radius = line == null ? 0f : dp(line.getCircleRadius());
            if (line != null && line.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getCircleColor());
                canvas.drawCircle(px, py, radius, paint);
                if (line.isDrawCircleHoleEnabled()) {
                    // The circle hole is always white; MPAndroidChart paints it in the data set's
                    // circle hole colour.
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, Math.min(radius, dp(line.getCircleHoleRadius())), paint);
                }
            }
        }
    }

    /** Each shown point's value, centred over it; points scrolled out of the plot show none. */
    private void drawValues(Canvas canvas, IDataSet<? extends Entry> set) {
        if (!(set instanceof com.github.mikephil.charting.data.DataSet)
                || !((com.github.mikephil.charting.data.DataSet<?>) set).isDrawValuesEnabled()) {
            return;
        }
        com.github.mikephil.charting.data.DataSet<?> ds = (com.github.mikephil.charting.data.DataSet<?>) set;
        LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
        float radius = line == null ? 0f : dp(line.getCircleRadius());
        YAxis axis = getAxis(set.getAxisDependency());
        textPaint.setColor(ds.getValueTextColor());
        textPaint.setTextSize(dp(ds.getValueTextSize()));
        textPaint.setTypeface(ds.getValueTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xPx(e.getX());
            if (px < content.left - 1 || px > content.right + 1) {
                continue;
            }
            String text = (ds.getValueFormatter() != null ? ds.getValueFormatter() : mDefaultValueFormatter).getPointLabel(e);
            canvas.drawText(text, px, yPx(axis, e.getY()) - radius - dp(4), textPaint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mData == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == mHighlight.getX() && e.getY() == mHighlight.getY()) {
                entry = e;
            }
        }
        if (entry == null) {
            return;
        }
        float px = xPx(entry.getX());
        float py = yPx(getAxis(set.getAxisDependency()), entry.getY());
        if (px < content.left || px > content.right) {
            return;
        }
        if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getHighLightColor());
            paint.setStrokeWidth(dp(line.getHighlightLineWidth()));
            paint.setPathEffect(line.getDashPathEffectHighlight());
            if (line.isVerticalHighlightIndicatorEnabled()) {
                path.reset();
                path.moveTo(px, content.top);
                path.lineTo(px, content.bottom);
                canvas.drawPath(path, paint);
            }
            if (line.isHorizontalHighlightIndicatorEnabled()) {
                path.reset();
                path.moveTo(content.left, py);
                path.lineTo(content.right, py);
                canvas.drawPath(path, paint);
            }
            paint.setPathEffect(null);
        }
        if (mMarker != null) {
            mMarker.refreshContent(entry, mHighlight);
            mMarker.draw(canvas, px, py);
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas) {
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            setText(mDescription);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                    getHeight() - dp(mDescription.getYOffset()), textPaint);
        }
        if (mLegend.isEnabled()) {
            setText(mLegend);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float size = dp(mLegend.getTextSize());
            float x = dp(mLegend.getXOffset());
            float y = getHeight() - dp(mLegend.getYOffset());
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                // Each legend entry is a filled square in one row along the bottom-left.
                // MPAndroidChart's legend form, alignment, orientation and wrapping settings are
                // not used.
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size * 1.5f;
                canvas.drawText(set.getLabel(), x, y, textPaint);
                x += textPaint.measureText(set.getLabel()) + size;
            }
        }
    }

    private void setText(com.github.mikephil.charting.components.ComponentBase c) {
        textPaint.setColor(c.getTextColor());
        textPaint.setTextSize(dp(c.getTextSize()));
        textPaint.setTypeface(c.getTypeface());
    }

    /** Picks the point nearest to a tap at the given x pixel, or clears the pick when tapped again. */
    private void selectAt(float touchX) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(xPx(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (best == null || (mHighlight != null && mHighlight.getX() == best.getX()
                && mHighlight.getDataSetIndex() == best.getDataSetIndex())) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = best;
            if (mSelectionListener != null) {
                IDataSet<? extends Entry> set = sets.get(best.getDataSetIndex());
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (e.getX() == best.getX() && e.getY() == best.getY()) {
                        mSelectionListener.onValueSelected(e, best);
                        break;
                    }
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // There is no fling after a drag, no double-tap zoom and no vertical drag or zoom. A drag
        // stops as soon as the finger lifts, where MPAndroidChart by default keeps scrolling with
        // deceleration.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && scaleXEnabled) {
                    pinchStartDistance = Math.abs(event.getX(0) - event.getX(1));
                    pinchStartScale = mViewPortHandler.getScaleX();
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2 && scaleXEnabled && pinchStartDistance > touchSlop) {
                    float centre = lowestVisibleX + getVisibleXRange() / 2;
                    mViewPortHandler.setScaleX(pinchStartScale * Math.abs(event.getX(0) - event.getX(1)) / pinchStartDistance);
                    lowestVisibleX = centre - getVisibleXRange() / 2;
                    clampLowestX();
                    invalidate();
                    return true;
                }
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging && dragEnabled && content.width() > 0) {
                    lowestVisibleX -= (event.getX() - lastX) / content.width() * getVisibleXRange();
                    clampLowestX();
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                pinchStartDistance = 0f;
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    selectAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
