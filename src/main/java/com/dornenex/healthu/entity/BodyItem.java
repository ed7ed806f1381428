/*
 * Holds the data for one metric entry (display strings, several ints, a float and a set of
 * Ht-prefixed body values) and moves it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor are a matched pair that write and read all 23 fields in one fixed
 * order. CREATOR is how Android reaches that constructor. Nothing is validated or derived, so
 * numbers stay 0 and strings stay null until a setter runs.
 */
package com.dornenex.healthu.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A metric card: its id, name, value and unit, the rating drawable or colour (bodyId), the icon, and the body values (Ht*) it was computed from. */
public class BodyItem implements Parcelable {
    /**
     * Every field below is parcelled, so a new field must be added to both writeToParcel and the
     * Parcel constructor at the same position in each.
     */
    private int id;
    private String name;
    private int bodyId;
    private int imgId;
    private String bodyIndex;
    private String value;
    private String unit;
    private int heartRate;
    /**
     * Kept apart from the String value, and nothing here derives one from the other, so a caller
     * that changes one must set the other too.
     */
    private float valueNoUnit;
    /**
     * The Ht fields are plain copies stored by callers; this class computes none of them and
     * checks no range, so ints such as htSex and htVFAL accept any value.
     */
    private double htWeightKg;
    private int htSex;
    private double htHeightCm;
    private double htBMI;
    private int htAge;
    private double htBodyfatPercentage;
    private double htMuscleKg;
    private double htWaterPercentage;
    private int htVFAL;
    private double htBoneKg;
    private int htBMR;
    private double htProteinPercentage;
    private double htIdealWeightKg;
    private int htBodyAge;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBodyId() {
        return bodyId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getBodyIndex() {
        return bodyIndex;
    }

    public void setBodyIndex(String bodyIndex) {
        this.bodyIndex = bodyIndex;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public float getValueNoUnit() {
        return valueNoUnit;
    }

    public void setValueNoUnit(float valueNoUnit) {
        this.valueNoUnit = valueNoUnit;
    }

    public double getHtWeightKg() {
        return htWeightKg;
    }

    public void setHtWeightKg(double htWeightKg) {
        this.htWeightKg = htWeightKg;
    }

    public int getHtSex() {
        return htSex;
    }

    public void setHtSex(int htSex) {
        this.htSex = htSex;
    }

    public double getHtHeightCm() {
        return htHeightCm;
    }

    public void setHtHeightCm(double htHeightCm) {
        this.htHeightCm = htHeightCm;
    }

    public double getHtBMI() {
        return htBMI;
    }

    public void setHtBMI(double htBMI) {
        this.htBMI = htBMI;
    }

    public int getHtAge() {
        return htAge;
    }

    public void setHtAge(int htAge) {
        this.htAge = htAge;
    }

    public double getHtBodyfatPercentage() {
        return htBodyfatPercentage;
    }

    public void setHtBodyfatPercentage(double htBodyfatPercentage) {
        this.htBodyfatPercentage = htBodyfatPercentage;
    }

    public double getHtMuscleKg() {
        return htMuscleKg;
    }

    public void setHtMuscleKg(double htMuscleKg) {
        this.htMuscleKg = htMuscleKg;
    }

    public double getHtWaterPercentage() {
        return htWaterPercentage;
    }

    public void setHtWaterPercentage(double htWaterPercentage) {
        this.htWaterPercentage = htWaterPercentage;
    }

    public int getHtVFAL() {
        return htVFAL;
    }

    public void setHtVFAL(int htVFAL) {
        this.htVFAL = htVFAL;
    }

    public double getHtBoneKg() {
        return htBoneKg;
    }

    public void setHtBoneKg(double htBoneKg) {
        this.htBoneKg = htBoneKg;
    }

    public int getHtBMR() {
        return htBMR;
    }

    public void setHtBMR(int htBMR) {
        this.htBMR = htBMR;
    }

    public double getHtProteinPercentage() {
        return htProteinPercentage;
    }

    public void setHtProteinPercentage(double htProteinPercentage) {
        this.htProteinPercentage = htProteinPercentage;
    }

    public double getHtIdealWeightKg() {
        return htIdealWeightKg;
    }

    public void setHtIdealWeightKg(double htIdealWeightKg) {
        this.htIdealWeightKg = htIdealWeightKg;
    }

    public int getHtBodyAge() {
        return htBodyAge;
    }

    public void setHtBodyAge(int htBodyAge) {
        this.htBodyAge = htBodyAge;
    }

    /**
     * Leaves every number 0 and every String null; callers fill it through the setters.
     */
    public BodyItem() {
    }

    /**
     * Parcel reads are positional, so this must mirror writeToParcel field for field and type for
     * type. For example, reading htSex with readDouble would take 8 bytes where 4 were written,
     * and would shift htHeightCm and every later value.
     */
    protected BodyItem(Parcel in) {
        id = in.readInt();
        // readString gives back null when null was written, so any of the four String fields can
        // arrive null.
        name = in.readString();
        bodyId = in.readInt();
        imgId = in.readInt();
        bodyIndex = in.readString();
        value = in.readString();
        unit = in.readString();
        heartRate = in.readInt();
        // valueNoUnit is the only float and is read with readFloat to match writeFloat; switching
        // either side to double would misalign all the Ht values after it.
        valueNoUnit = in.readFloat();
        htWeightKg = in.readDouble();
        htSex = in.readInt();
        htHeightCm = in.readDouble();
        htBMI = in.readDouble();
        htAge = in.readInt();
        htBodyfatPercentage = in.readDouble();
        htMuscleKg = in.readDouble();
        htWaterPercentage = in.readDouble();
        htVFAL = in.readInt();
        htBoneKg = in.readDouble();
        htBMR = in.readInt();
        htProteinPercentage = in.readDouble();
        htIdealWeightKg = in.readDouble();
        htBodyAge = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances, so
     * it must keep that name and those modifiers. createFromParcel just delegates to the protected
     * constructor.
     */
    public static final Creator<BodyItem> CREATOR = new Creator<BodyItem>() {
        @Override
        public BodyItem createFromParcel(Parcel in) {
            return new BodyItem(in);
        }

        @Override
        public BodyItem[] newArray(int size) {
            // Allocates only; every slot starts null.
            return new BodyItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so CONTENTS_FILE_DESCRIPTOR is not set.
        return 0;
    }

    /**
     * flags is not used, since every field is a primitive or String written directly, in the exact
     * order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(bodyId);
        dest.writeInt(imgId);
        dest.writeString(bodyIndex);
        dest.writeString(value);
        dest.writeString(unit);
        dest.writeInt(heartRate);
        dest.writeFloat(valueNoUnit);
        dest.writeDouble(htWeightKg);
        dest.writeInt(htSex);
        dest.writeDouble(htHeightCm);
        dest.writeDouble(htBMI);
        dest.writeInt(htAge);
        dest.writeDouble(htBodyfatPercentage);
        dest.writeDouble(htMuscleKg);
        dest.writeDouble(htWaterPercentage);
        dest.writeInt(htVFAL);
        dest.writeDouble(htBoneKg);
        dest.writeInt(htBMR);
        dest.writeDouble(htProteinPercentage);
        dest.writeDouble(htIdealWeightKg);
        dest.writeInt(htBodyAge);
    }
}
