/*
 * Lists one text row per stored circumference record of the uid in UserPrefs. initData reads the
 * records and turns each one into a date followed by one line per positive measure, then hands the
 * strings to a plain ArrayAdapter. The measure order and labels come from BoundaryTargetActivity's
 * values() and LABELS, which must stay aligned by index.
 */
package com.dornenex.healthu.boundary.record;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.boundary.target.BoundaryTargetActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The user's circumference records, newest first: the date, then each non-zero measure in cm. */
public class BoundaryRecordActivity extends BaseActivity {

    private ListView listView;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.boundary_record_activity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.boundary_record_title);
        listView = findViewById(R.id.boundary_record_list);
        tvEmpty = findViewById(R.id.boundary_record_empty);
    }

    @Override
    public void initData() {
        List<Boundary> records = BoundaryService.getBoundariesByUid(settingManager.getUid());
        List<String> rows = new ArrayList<>();
        // Dates follow the device locale, but measures use Locale.US so the decimal separator
        // stays a dot.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if (records != null) {
            for (Boundary b : records) {
                StringBuilder row = new StringBuilder();
                try {
                    // timeStamp holds epoch milliseconds as a string; a non-numeric one is shown
                    // as stored.
                    row.append(format.format(new Date(Long.parseLong(b.timeStamp))));
                } catch (NumberFormatException e) {
                    row.append(b.timeStamp);
                }
                double[] values = BoundaryTargetActivity.values(b);
                for (int i = 0; i < values.length; i++) {
                    // Items at zero or below are left out. A record with only the waist at 72.46
                    // shows its date, then one line with the waist label and "72.5 cm".
                    if (values[i] > 0) {
                        row.append('\n').append(getString(BoundaryTargetActivity.LABELS[i]))
                                .append(": ").append(String.format(Locale.US, "%.1f cm", values[i]));
                    }
                }
                rows.add(row.toString());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // A null or empty result leaves rows empty and shows the empty text instead.
        tvEmpty.setVisibility(rows.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
    }
}
