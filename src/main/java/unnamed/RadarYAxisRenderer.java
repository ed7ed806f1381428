/*
 * Computes and draws the radial value axis of a RadarChart. computeAxisValues fills the axis
 * model's entries, entry count, decimals, minimum, maximum and range from a data range.
 * drawYLabels then places the labels along the ray at the rotation angle. drawLimitLines draws
 * each enabled limit line as a closed polygon with one vertex per slice. Both draw methods scale a
 * value's distance from the chart minimum by the chart factor, and they return their pooled
 * FloatPoints after drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class RadarYAxisRenderer extends AxisRendererBase {

    public RadarChart radarChart;
    /**
     * Reset and reused for every limit line, so no Path is allocated while drawing.
     */
    public Path path = new Path();

    public RadarYAxisRenderer(ChartViewPort viewPortHandler, YAxis yAxis, RadarChart chart) {
        super(viewPortHandler, yAxis, null);
        this.radarChart = chart;
    }

    @Override
    public void computeAxisValues(float min, float max) {

        int labelCount = this.axisModel.getLabelCount();
        double range = Math.abs(max - min);

        // No labels or a zero or infinite range, e.g. min == max, leaves empty arrays and a count
        // of zero.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axisModel.entries = new float[]{};
            axisModel.centeredEntries = new float[]{};
            axisModel.entryCount = 0;
            return;
        }

        double rawInterval = range / labelCount;
        double interval = AxisMath.roundToNiceNumber(rawInterval);
        // The granularity floor is applied before normalization, so the step below can still raise
        // the interval.
        if (axisModel.isGranularityEnabled() && interval < axisModel.getGranularity()) {
            interval = axisModel.getGranularity();
        }

        //If granularity is enabled, then do not allow the interval to go below specified granularity.

        // Normalize interval
        double intervalMagnitude = AxisMath.roundToNiceNumber(Math.pow(10, (int) Math.log10(interval)));
        // Example: an interval of 70 with a magnitude of 10 has a leading digit of 7, which is
        // over 5, so the interval becomes 100.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        final boolean centerLabels = this.axisModel.isCenterAxisLabels();

        // Centered labels reserve one extra slot, and first moves back one interval to match.
        int n = centerLabels ? 1 : 0;

        // no forced count
        if (!this.axisModel.isForceLabels()) {

            // first is the smallest multiple of the interval at or above min, e.g. min 3 with
            // interval 5 gives 5.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

            if (centerLabels) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : AxisMath.roundUpToNiceNumber(
                    Math.floor(max / interval) * interval);

            double f;
            int i;

            if (interval != 0.0) {
                // Counts the multiples from first to last; the increment after the loop adds one
                // more slot, so the entries run one interval past last.
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            n++;
            labelCount = n;

            this.axisModel.entryCount = labelCount;
            // Arrays only grow; a longer array is reused, and entryCount marks how many of its
            // values are valid.
            if (axisModel.entries.length < labelCount) {
                // Ensure entries contains at least labelCount elements.
                this.axisModel.entries = new float[labelCount];
            }

            for (f = first,
                        i = 0; i < n; f += interval,
                        ++i) {

                // -0.0 == 0.0 is true, so this assignment turns negative zero into positive zero
                // before it is stored.
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;

                this.axisModel.entries[i] = (float) f;
            }

        } else {

            // force label count
            float step = (float) range / (labelCount - 1);

            // Forced mode spreads the labels evenly from min to max inclusive, e.g. min 0, max 100
            // and 5 labels give 0, 25, 50, 75, 100.
            this.axisModel.entryCount = labelCount;

            if (this.axisModel.entries.length < labelCount) {

                // Ensure entries contains at least labelCount elements.
                this.axisModel.entries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                this.axisModel.entries[i] = v;
                v += step;
            }
        }


        //Set decimals

        int decimals;
        if (interval < 1) {
            // Example: an interval of 0.05 gives -log10 = 1.30, rounded up to 2 decimals; the
            // forced branch still uses the rounded interval here, not step.
            decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            decimals = 0;
        }

        this.axisModel.decimals = decimals;



        if (centerLabels) {

            if (this.axisModel.centeredEntries.length < labelCount) {
                this.axisModel.centeredEntries = new float[labelCount];
            }

            // Half the gap between the first two entries, e.g. entries 0 and 20 put the labels at
            // 10, 30 and so on.
            float offset = (this.axisModel.entries[1] - this.axisModel.entries[0]) / 2f;

            for (int i = 0; i < labelCount; i++)
                this.axisModel.centeredEntries[i] = this.axisModel.entries[i] + offset;
        }

        // The axis bounds are taken from the first and last valid entries, not from the min and
        // max passed in.
        this.axisModel.axisMinimum = this.axisModel.entries[0];
        this.axisModel.axisMaximum = this.axisModel.entries[labelCount - 1];
        this.axisModel.range = Math.abs(this.axisModel.axisMaximum - this.axisModel.axisMinimum);
    }

    @Override
    public void drawYLabels(Canvas c) {

        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled())
            return;

        // Index 0 is skipped when e0() is false, and the last entry is excluded when f0() is
        // false.
        final int from = !this.yAxis.e0() ? 1 : 0;
        final int to = this.yAxis.f0() ? this.yAxis.entryCount : (this.yAxis.entryCount - 1);
        final float xOffset = 10f;

        this.labelPaint.setTypeface(yAxis.getTypeface());
        this.labelPaint.setTextSize(yAxis.getTextSize());
        this.labelPaint.setColor(yAxis.getTextColor());

        FloatPoint center = radarChart.getCenterOffsets();
        FloatPoint pOut = FloatPoint.obtainWith(0,0);

        final float factor = radarChart.getFactor();

        for (int j = from; j < to; j++) {

            // Distance from the axis minimum times the chart factor, so the minimum value sits at
            // the center.
            float r = (yAxis.entries[j] - yAxis.axisMinimum) * factor;

            // Every label lies on the single ray at the rotation angle, shifted 10 px to the right
            // of its point.
            AxisMath.getPosition(center, r, radarChart.getRotationAngle(),
                    pOut);

            c.drawText(this.yAxis.getFormattedLabel(j), pOut.x + xOffset, pOut.y,
                    this.labelPaint);
        }

        // Both points go back to the pool only after the loop has finished with them.
        FloatPoint.recycleInstance(center);
        FloatPoint.recycleInstance(pOut);
    }

    @Override
    public void drawLimitLines(Canvas c) {

        List<LimitLine> limitLines = yAxis.getLimitLines();

        if (limitLines == null)
            return;

        float sliceangle = radarChart.getSliceAngle();
        float factor = radarChart.getFactor();
        FloatPoint center = radarChart.getCenterOffsets();
        FloatPoint pOut = FloatPoint.obtainWith(0,0);

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine limitLine = limitLines.get(i);

            if (!limitLine.isEnabled())
                continue;

            limitLinePaint.setColor(limitLine.p());
            limitLinePaint.setPathEffect(limitLine.l());
            limitLinePaint.setStrokeWidth(limitLine.q());

            // Measured from the chart's YChartMin rather than the axis model's minimum.
            float r = (limitLine.o() - radarChart.getYChartMin()) * factor;

            Path limitPath = path;
            limitPath.reset();

            for (int j = 0; j < radarChart.getData().m().K0(); j++) {

                // Each vertex lies one slice angle further round than the one before; the first
                // starts the path, the rest extend it, and close joins the last vertex back to the
                // first.
                AxisMath.getPosition(center, r, sliceangle * j + radarChart.getRotationAngle(), pOut);

                if (j == 0)
                    limitPath.moveTo(pOut.x, pOut.y);
                else
                    limitPath.lineTo(pOut.x, pOut.y);
            }
            limitPath.close();

            c.drawPath(limitPath, limitLinePaint);
        }
        FloatPoint.recycleInstance(center);
        FloatPoint.recycleInstance(pOut);
    }
}
