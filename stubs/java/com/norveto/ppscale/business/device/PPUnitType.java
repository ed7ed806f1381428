// Stand-in for the scale SDK's weight unit enum.
package com.norveto.ppscale.business.device;

public enum PPUnitType {
    Unit_KG(0),
    Unit_LB(1),
    Unit_ST(2),
    Unit_JIN(3),
    Unit_ST_LB(11);

    private final int type;

    PPUnitType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static PPUnitType fromType(int type) {
        for (PPUnitType unit : values()) {
            if (unit.type == type) return unit;
        }
        return Unit_KG;
    }
}
