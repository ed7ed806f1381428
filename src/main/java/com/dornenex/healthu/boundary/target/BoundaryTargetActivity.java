/*
 * Builds one label and one decimal EditText per LABELS entry in initView, then fills them in
 * initData from the uid's target record. On Save it copies the parsed numbers back into that same
 * record, stamps it with the current time and stores it. LABELS, values() and the assignments in
 * save() share one index order, so adding or moving a measure means changing all three.
 */
package com.dornenex.healthu.boundary.target;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

/**
 * The user's target circumferences, in cm: one field per measure (neck to right shank, the order
 * of BoundaryService's measure items), filled from the stored target or its defaults; Save stores
 * them as the target.
 */
public class BoundaryTargetActivity extends BaseActivity {

    /**
     * The record list and the curve page reuse these labels by the same index; the pairs 3/4, 7/8
     * and 9/10 repeat one label for left and right.
     */
    public static final int[] LABELS = {R.string.boundary_neck, R.string.boundary_shoulder_single,
            R.string.boundary_bust_single, R.string.boundary_arm_single, R.string.boundary_arm_single,
            R.string.boundary_waist_single, R.string.boundary_hipline_single, R.string.boundary_thigh_single,
            R.string.boundary_thigh_single, R.string.boundary_shank_single, R.string.boundary_shank_single};

    /**
     * Sized by LABELS; initData reads values() up to this length, so values() must return at least
     * as many entries.
     */
    private final EditText[] fields = new EditText[LABELS.length];
    private Boundary target;

    @Override
    public int getLayoutId() {
        return R.layout.boundary_target_activity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.boundary_target_title);
        LinearLayout list = findViewById(R.id.boundary_target_list);
        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout row = new LinearLayout(this);
            TextView label = new TextView(this);
            // Left and right of a pair share a label; the side is told by L / R.
            String side = (i == 3 || i == 7 || i == 9) ? " L" : (i == 4 || i == 8 || i == 10) ? " R" : "";
            label.setText(getString(LABELS[i]) + side);
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            fields[i] = new EditText(this);
            // Decimal input allows values like 72.5, but without the signed flag no minus sign can
            // be typed.
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            row.addView(fields[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            list.addView(row);
        }
    }

    @Override
    public void initData() {
        target = BoundaryService.getTargetBoundary(settingManager.getUid());
        if (target == null) {
            // With no stored target the fields stay empty, and save() returns without storing.
            return;
        }
        double[] values = values(target);
        for (int i = 0; i < fields.length; i++) {
            // String.valueOf shows a whole value with one decimal, for example "72.0".
            fields[i].setText(String.valueOf(values[i]));
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_boundary_target_save).setOnClickListener(v -> save());
    }

    private void save() {
        if (target == null) {
            return;
        }
        double[] v = new double[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                // An empty or malformed field keeps the stored value, so a blank waist leaves
                // target.waist as it was read. The fallback runs before any field of target is
                // overwritten below.
                v[i] = Double.parseDouble(fields[i].getText().toString().trim());
            } catch (NumberFormatException e) {
                v[i] = values(target)[i];
            }
        }
        target.neck = v[0];
        target.shoulder = v[1];
        target.bust = v[2];
        target.armLeft = v[3];
        target.armRight = v[4];
        target.waist = v[5];
        target.hipline = v[6];
        target.thighLeft = v[7];
        target.thighRight = v[8];
        target.shankLeft = v[9];
        target.shankRight = v[10];
        // Stored as epoch milliseconds in a string, the form the record list parses.
        target.timeStamp = String.valueOf(System.currentTimeMillis());
        BoundaryService.saveTargetBoundary(target);
        // Tells a caller that started this screen for a result that the target was saved.
        setResult(RESULT_OK);
        finish();
    }

    /** A record's measures in BoundaryService's item order. */
    public static double[] values(Boundary b) {
        // Order: neck, shoulder, bust, arm L/R, waist, hipline, thigh L/R, shank L/R. Index 5 is
        // the waist, which the curve page plots.
        return new double[]{b.neck, b.shoulder, b.bust, b.armLeft, b.armRight, b.waist, b.hipline,
                b.thighLeft, b.thighRight, b.shankLeft, b.shankRight};
    }
}
