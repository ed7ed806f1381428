// Stand-in for Play services fitness' DataPoint (play-services-fitness is not served; no Google Fit here).
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** One reading of a data source: the values of its fields at a time. */
public final class DataPoint {
    private final Map<Field, Float> values;
    private final long timestampMillis;

    private DataPoint(Builder builder) {
        values = builder.values;
        timestampMillis = builder.timestampMillis;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder();
    }

    @Override
    public String toString() {
        return values + "@" + timestampMillis;
    }

    public static final class Builder {
        private final Map<Field, Float> values = new LinkedHashMap<>();
        private long timestampMillis;

        private Builder() {
        }

        public Builder setField(Field field, float value) {
            values.put(field, value);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit timeUnit) {
            timestampMillis = timeUnit.toMillis(timestamp);
            return this;
        }

        public DataPoint build() {
            return new DataPoint(this);
        }
    }
}
