/*
 * Tests device function bits in an int flag; for example, 0x41 passes hasBit64 because bit 0x40 is
 * set.
 */
package unnamed;

import com.norveto.ppscale.vo.PPScaleDefine;

public class DeviceFuncFlags {

    public static boolean hasFuncType(int flag) {
        // True only if every bit of the BMDJ type value is set in flag.
        return (flag & PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBMDJ.getType()) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBMDJ.getType();
    }

    public static boolean hasBit64(int flag) {
        return (flag & 0x40) == 64;
    }
}
