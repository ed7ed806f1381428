// Stand-in for Play services fitness' DataSource (play-services-fitness is not served; no Google Fit here).
package com.google.android.gms.fitness.data;

import android.content.Context;

/** Where data points come from: their data type, the app that writes them, and whether they are raw. */
public final class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType dataType;
    private final int type;
    private final String appPackageName;

    private DataSource(Builder builder) {
        dataType = builder.dataType;
        type = builder.type;
        appPackageName = builder.appPackageName;
    }

    @Override
    public String toString() {
        return dataType + " from " + appPackageName + (type == TYPE_RAW ? " (raw)" : "");
    }

    public static final class Builder {
        private DataType dataType;
        private int type;
        private String appPackageName;

        public Builder setAppPackageName(Context context) {
            appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            return new DataSource(this);
        }
    }
}
