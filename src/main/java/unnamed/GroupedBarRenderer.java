/*
 * Renders a bar chart's data sets onto a canvas. It draws optional shadow columns, the bars with
 * solid or gradient fills and borders, value labels and icons, and highlight rectangles.
 * initBuffers allocates one BarBuffer per data set. drawDataSet feeds that buffer with bar
 * rectangles of four floats each (left, top, right, bottom), then converts them to pixels in
 * place. drawValues reads the same buffers afterward to place labels. The animator's phaseX limits
 * how many entries are drawn and its phaseY scales bar heights. Stacked entries produce one
 * rectangle per segment.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class GroupedBarRenderer extends BaseChartRenderer {

    public BarChartView chart;

    /**
     * draws the bar shadow rectangle
     */
    public Paint highlightPaint;

    /**
     * the rect used for drawing the highlighted bar
     */
    public RectF barRect = new RectF();

    /**
     * Indexed like the data sets. initBuffers must size this array for the current data before any
     * draw pass reads it.
     */
    public BarBuffer[] barBuffers;
    public Paint strokePaint;
    /**
     * Reused for every shadow column to avoid allocating per bar. Only left and right come from
     * values; top and bottom are set to the content area after the transform.
     */
    public RectF clipRect = new RectF();

    public GroupedBarRenderer(BarChartView chart, ChartAnimator animator,
                              ChartViewPort viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        // Paint.setColor also replaces the alpha with the color's own alpha, opaque for Color.rgb.
        // The alpha of 120 therefore only sticks if it is set afterward.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.rgb(0, 0, 0));
        // set alpha after color
        fillPaint.setAlpha(120);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawData(Canvas canvas) {

        BarDataSetGroup barData = chart.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {

            BarDataSet set = ((BarDataSet) barData.getDataSetByIndex(i));

            if (set.isVisible())
                drawDataSet(canvas, set, i);

        }
    }

    public void drawDataSet(Canvas c, BarDataSet dataSet, int index) {

        ChartTransformer trans = chart.getTransformer(dataSet.getAxisDependency());

        strokePaint.setColor(dataSet.getBarBorderColor());
        strokePaint.setStrokeWidth(AxisMath.dpToPx(dataSet.getBarBorderWidth()));

        // The stroke paint is configured even when the width is 0, but borders are drawn only for
        // a positive width.
        final boolean drawStroke = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        // draw the bar shadow before the bars
        if (chart.isDrawBarShadowEnabled()) {
            highlightPaint.setColor(dataSet.getBarShadowColor());

            float barWidthHalf = chart.getBarData().getBarWidth() / 2.0f;

            // Example: 10 entries at phaseX 0.55 gives ceil(5.5) = 6 shadows. The min keeps a
            // phase above 1 within the entry count.
            int threshold = (int) Math.ceil(dataSet.getEntryCount() * phaseX);
            threshold = Math.min(threshold, dataSet.getEntryCount());

            for (int i = 0; i < threshold; i++) {

                float x = dataSet.getEntryForIndex(i).getX();

                clipRect.left = x - barWidthHalf;
                clipRect.right = x + barWidthHalf;

                trans.rectValueToPixel(clipRect);

                // Bars entirely left of the content are skipped. The first bar past the right edge
                // stops the loop, which assumes later entries lie further right.
                if (!viewPort.isInBoundsLeft(clipRect.right))
                    continue;

                if (!viewPort.isInBoundsRight(clipRect.left))
                    break;

                clipRect.top = viewPort.contentTop();
                clipRect.bottom = viewPort.contentBottom();

                c.drawRect(clipRect, highlightPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = barBuffers[index];
        // Phases, data-set index, inversion and bar width must be set before feed, because feed
        // uses them to compute each rectangle.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(chart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(chart.getBarData().getBarWidth());
        buffer.feed(dataSet);

        // After this in-place conversion, floats j to j+3 are the pixel left, top, right and
        // bottom of bar j/4.
        trans.pointValuesToPixel(buffer.buffer);

        // One color can be set once outside the loop; otherwise each bar picks its color by bar
        // index j/4.
        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            renderPaint.setColor(dataSet.getPrimaryColor());
        }

        for (int j = 0; j < buffer.size(); j += 4) {

            if (!viewPort.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!viewPort.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn bar.
                renderPaint.setColor(dataSet.getColorAt(j / 4));
            }

            // Each gradient runs vertically from the bar's bottom (j+3) to its top (j+1). If a
            // per-bar gradient list is also set, its shader is applied second and wins.
            if (dataSet.getGradientColor() != null) {
                GradientColor gradientColor = dataSet.getGradientColor();
                renderPaint.setShader(
                        new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j],
                                buffer.buffer[j + 1], gradientColor.getStartColor(), gradientColor.getEndColor(),
                                Shader.TileMode.MIRROR));
            }

            if (dataSet.getGradientColors() != null) {
                renderPaint.setShader(
                        new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j],
                                buffer.buffer[j + 1], dataSet.getGradientColorAt(j / 4).getStartColor(),
                                dataSet.getGradientColorAt(j / 4).getEndColor(), Shader.TileMode.MIRROR));
            }

            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], renderPaint);

            // The border is drawn over the fill using the same rectangle.
            if (drawStroke) {

                // Draw bar border if enabled

                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], strokePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    public void drawValueText(Canvas canvas, String valueText, float x,
                              float y, int color) {

        // The color is set on every call because each bar can have its own value text color.
        valuePaint.setColor(color);

        canvas.drawText(valueText, x, y, valuePaint);
    }

    @Override
    public void drawValues(Canvas canvas) {

        // if values are drawn
        if (isDrawingValuesAllowed(chart)) {

            List<BarDataSet> dataSets = chart.getBarData().getDataSets();

            // Offsets put positive labels above the bar top and negative labels below the bar
            // bottom. Text is drawn from its baseline, so a label placed below must also move down
            // by the text height.
            final float valueOffsetPlus = AxisMath.dpToPx(4.5f);
            float posOffset = 0f;
            float negOffset = 0f;
            final boolean drawValueAboveBar = chart
                    .isDrawValueAboveBarEnabled();

            for (int i = 0; i < chart.getBarData().getDataSetCount(); i++) {

                BarDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet))
                    continue;

                applyValueTextStyle(dataSet);

                final boolean isInverted = chart.isInverted(dataSet.getAxisDependency());

                // calculate the correct offset depending on the draw position of
                // the value
                float valueTextHeight = AxisMath.textHeight(valuePaint, "8");
                // Example with text height 10 and offset 4.5: above the bar, posOffset is -4.5 and
                // negOffset is 14.5. Inside the bar, they are 14.5 and -4.5.
                posOffset = (drawValueAboveBar ? -valueOffsetPlus
                        : valueTextHeight + valueOffsetPlus);
                negOffset = (drawValueAboveBar ? valueTextHeight + valueOffsetPlus
                        : -valueOffsetPlus);

                // On an inverted axis both offsets flip and shift by the text height. The
                // above-bar case becomes -5.5 and -24.5.
                if (isInverted) {
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                BarBuffer buffer = barBuffers[i];

                float phaseY = animator.getPhaseY();

                NumberFormatter formatter = dataSet.getValueFormatter();

                // A pooled copy is used so that converting dp to pixels does not alter the data
                // set's own offset. It is recycled after this data set is done.
                FloatPoint iconsOffset = FloatPoint
                        .obtainCopy(dataSet.getIconsOffset());
                iconsOffset.x = AxisMath.dpToPx(iconsOffset.x);
                iconsOffset.y = AxisMath.dpToPx(iconsOffset.y);

                // if only single values are drawn (sum)
                if (!dataSet.isStacked()) {

                    // The bound scales with phaseX. A 40-float buffer at phase 0.5 stops at j <
                    // 20, which covers the first five bars.
                    for (int j = 0; j < buffer.buffer.length * animator.getPhaseX(); j += 4) {

                        float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

                        if (!viewPort.isInBoundsRight(x))
                            break;

                        // A label is skipped when its bar top is outside the vertical content area
                        // or its center lies left of it.
                        if (!viewPort.isInBoundsY(buffer.buffer[j + 1]) || !viewPort.isInBoundsLeft(x))
                            continue;

                        // j/4 maps a rectangle to its entry, which holds only because a
                        // non-stacked set has exactly one rectangle per entry.
                        BarEntry entry = dataSet.getEntryForIndex(j / 4);

                        float val = entry.getY();

                        float valuePoint = 0;
                        if (dataSet.isDrawValuesEnabled()) {
                            String formattedValue = formatter.formatBarValue(entry);

                            // Positive values anchor to the bar top and negative values to the bar
                            // bottom, each with the offset computed above.
                            if (val >= 0) {
                                valuePoint = buffer.buffer[j + 1] + posOffset;
                            } else {
                                valuePoint = buffer.buffer[j + 3] + negOffset;
                            }

                            drawValueText(canvas, formattedValue, x,
                                    valuePoint, dataSet.getValueTextColor(j / 4));
                        }

                        if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                            Drawable icon = entry.getIcon();

                            if (val >= 0) {
                                valuePoint = buffer.buffer[j + 1] + posOffset;
                            } else {
                                valuePoint = buffer.buffer[j + 3] + negOffset;
                            }

                            AxisMath.drawImage(canvas, icon, (int) (x + iconsOffset.x),
                                    (int) (valuePoint + iconsOffset.y),
                                    icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        }
                    }

                    // if we have stacks
                } else {
                    ChartTransformer trans = chart.getTransformer(dataSet
                            .getAxisDependency());

                    // bufferIndex counts floats and index counts entries. They diverge because a
                    // stacked entry uses four floats per segment.
                    int bufferIndex = 0;
                    int index = 0;

                    while (index < dataSet.getEntryCount()
                            * animator.getPhaseX()) {

                        BarEntry entry = dataSet.getEntryForIndex(index);

                        float[] vals = entry.getYVals();

                        // The label x is the center of the entry's first rectangle, and every
                        // segment label of the entry shares it.
                        float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2f;
                        int color = dataSet.getValueTextColor(index);

                        // we still draw stacked bars, but there is one
                        // non-stacked
                        // in between
                        if (vals == null) {

                            // An entry without stack values is labeled like a plain bar. When it
                            // is skipped, both counters advance here, since continue bypasses the
                            // advance at the loop's end.
                            if (!viewPort.isInBoundsRight(x))
                                break;

                            if (!viewPort.isInBoundsY(buffer.buffer[bufferIndex + 1])
                                    || !viewPort.isInBoundsLeft(x)) {
                                bufferIndex += 4;
                                index++;
                                continue;
                            }

                            if (dataSet.isDrawValuesEnabled()) {
                                String formattedValue = formatter.formatBarValue(entry);

                                float valuePoint = entry.getY() >= 0 ?
                                        (buffer.buffer[bufferIndex + 1] + posOffset) : (buffer.buffer[bufferIndex + 3] + negOffset);

                                drawValueText(canvas, formattedValue, x,
                                        valuePoint, color);
                            }

                            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                Drawable icon = entry.getIcon();

                                float valuePoint = entry.getY() >= 0 ?
                                        (buffer.buffer[bufferIndex + 1] + posOffset) : (buffer.buffer[bufferIndex + 3] + negOffset);

                                AxisMath.drawImage(canvas, icon,
                                        (int) (x + iconsOffset.x),
                                        (int) (valuePoint + iconsOffset.y),
                                        icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }

                        } else {

                            // Only the y slots are filled; x stays 0 because the label x is
                            // already known. The pairs are then converted to pixels in one call.
                            float[] transformed = new float[vals.length * 2];

                            float posY = 0f;
                            // Positive segments stack upward from 0, and negative ones from the
                            // bottom of the negative part. If getNegativeSum returns 3 for values
                            // [3, -2, -1], the y values are 3, -3 and -1.
                            float negY = -entry.getNegativeSum();

                            for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {

                                float value = vals[idx];
                                float y;

                                // A zero segment stays at 0 instead of stacking onto a running
                                // total, so it sits on the axis rather than over a non-zero
                                // segment.
                                if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                    // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                    y = value;
                                } else if (value >= 0.0f) {
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                // Scaling by phaseY keeps labels in step with the animated bar
                                // height.
                                transformed[k + 1] = y * phaseY;
                            }

                            trans.pointValuesToPixel(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {

                                final float val = vals[k / 2];
                                // posY and negY are used as the first loop left them, so a zero
                                // segment is drawn below only when the whole stack ends with a
                                // positive total and no remaining negative part.
                                final boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f)
                                        || val < 0.0f;
                                float y = transformed[k + 1]
                                        + (drawBelow ? negOffset
                                        : posOffset);

                                // Bounds are checked per segment. x past the right edge ends this
                                // entry, while a y outside the content area skips only that
                                // segment.
                                if (!viewPort.isInBoundsRight(x))
                                    break;

                                if (!viewPort.isInBoundsY(y) || !viewPort.isInBoundsLeft(x))
                                    continue;

                                if (dataSet.isDrawValuesEnabled()) {
                                    String formattedValue = formatter.formatStackedValue(val, entry);

                                    drawValueText(canvas, formattedValue, x,
                                            y, color);
                                }

                                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                    Drawable icon = entry.getIcon();

                                    AxisMath.drawImage(canvas, icon,
                                            (int) (x + iconsOffset.x),
                                            (int) (y + iconsOffset.y),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());
                                }
                            }
                        }

                        // A stacked entry with 3 values advances 12 floats; a plain entry advances
                        // 4.
                        bufferIndex += entry.getYVals() == null ? 4 : entry
                                .getYVals().length * 4;
                        index++;
                    }
                }

                FloatPoint.recycleInstance(iconsOffset);
            }
        }
    }


    /**
     * Fills barRect from value-space coordinates and converts it to pixels, scaling heights by
     * phaseY so the highlight matches the animated bar.
     */
    public void prepareBarRect(float x, float top, float bottom, float barWidthHalf,
                               ChartTransformer trans) {
        barRect.set(x - barWidthHalf, top, x + barWidthHalf, bottom);
        trans.rectToPixelPhase(barRect, animator.getPhaseY());
    }

    @Override
    public void drawHighlighted(Canvas canvas,
                                HighlightInfo[] indices) {

        BarChartData barData = chart.getBarData();

        for (HighlightInfo high : indices) {

            BarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // The entry is looked up by the highlight's x and y. Entries outside the visible x
            // range are skipped.
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            ChartTransformer trans = chart.getTransformer(set.getAxisDependency());

            // Alpha is set after the color for the same reason as in the constructor.
            fillPaint.setColor(set.getHighLightColor());
            fillPaint.setAlpha(set.getHighLightAlpha());

            // A segment highlight needs both a valid stack index and a stacked entry. Otherwise
            // the whole value from 0 is highlighted.
            boolean isStack = high.getStackIndex() >= 0 && e.isStacked() ? true : false;

            final float y1;
            final float y2;

            if (isStack) {

                // The full-bar mode spans from the positive sum to the negated negative sum.
                // Otherwise only the chosen segment's range is covered.
                if (chart.isHighlightFullBarEnabled()) {
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();
                } else {
                    StackRange range = e.getRanges()[high.getStackIndex()];
                    y1 = range.from;
                    y2 = range.to;
                }

            } else {
                y1 = e.getY();
                y2 = 0.f;
            }

            prepareBarRect(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            // Records where a marker should attach for this highlight, using the pixel rectangle
            // just computed.
            applyHighlightPoint(high, barRect);

            canvas.drawRect(barRect, fillPaint);
        }
    }

    /**
     * sets the draw position of the highlight point
     */
    public void applyHighlightPoint(HighlightInfo highlight, RectF currentRect) {
        // The point is the horizontal center of the rectangle's top edge, in pixels.
        highlight.setDraw(currentRect.centerX(), currentRect.top);
    }

    @Override
    public void initBuffers() {

        BarDataSetGroup barData = chart.getBarData();

        // Example: 5 entries with a stack size of 3 gives 5 * 4 * 3 = 60 floats; a non-stacked set
        // of 5 gives 20.
        barBuffers = new BarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < barBuffers.length; i++) {
            BarDataSet set = ((BarDataSet) barData.getDataSetByIndex(i));
            barBuffers[i] = new BarBuffer(set.getEntryCount()
                    * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }
}
