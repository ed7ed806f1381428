// Stand-in for Play services fitness' Field (play-services-fitness is not served; no Google Fit here).
package com.google.android.gms.fitness.data;

/** A named value of a data point. */
public final class Field {
    public static final Field FIELD_WEIGHT = new Field("weight");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
