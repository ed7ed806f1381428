// Stand-in for the scale SDK's body type enum; the codes are the ones stored in BodyFat.bodyType.
package com.norveto.ppscale.vo;

public enum PPBodyType {
    LF_BODY_TYPE_THIN(0),
    LF_BODY_TYPE_THIN_MUSCLE(1),
    LF_BODY_TYPE_MUSCULAR(2),
    LF_BODY_TYPE_OBESE_FAT(3),
    LF_BODY_TYPE_FAT_MUSCLE(4),
    LF_BODY_TYPE_MUSCLE_FAT(5),
    LF_BODY_TYPE_LACK_EXERCISE(6),
    LF_BODY_TYPE_STANDARD(7),
    LF_BODY_TYPE_STANDARD_MUSCLE(8),
    LF_BODY_TYPE_NONE(-1);

    private final int type;

    PPBodyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
