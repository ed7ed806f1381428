/*
 * Wraps a stored girth-measurement record as a list item for a multi-type adapter. It can be built
 * empty, from every field, or by copying an existing record. The field-by-field constructor passes
 * its values in the same order to the parent constructor. The copy constructor reads each getter
 * of the source and hands the values to the field-by-field constructor.
 */
package com.dornenex.healthu.boundary.vo;

import androidx.annotation.Keep;

import com.dornenex.android.db.bean.Boundary;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description : 边界值的实体类,最为body
 */
@Keep
public class BoundaryRecordBodyVo extends Boundary implements Serializable, MultiItemEntity {

    public BoundaryRecordBodyVo(){

    }
    public BoundaryRecordBodyVo(Long id,
                                int flag,
                                String infoId, String uid,
                                int type,
                                double neck, double shoulder, double bust, double armLeft, double armRight,
                                double waist, double hipline,
                                double thighLeft, double thighRight, double shankLeft, double shankRight, String timeStamp) {
        super(id, flag,  infoId, uid, type, neck, shoulder, bust, armLeft, armRight, waist, hipline, thighLeft, thighRight, shankLeft, shankRight, timeStamp);
    }

    /**
     * Copies each field through the full constructor, so the new item is a separate object that
     * holds the same values. A null source throws a NullPointerException on its first getter call.
     */
    public BoundaryRecordBodyVo(Boundary data) {
        this(data.getId(), data.getFlag(), data.getInfoId(), data.getUid(), data.getType(),
                data.getNeck(), data.getShoulder(), data.getBust(), data.getArmLeft(), data.getArmRight(),
                data.getWaist(), data.getHipline(), data.getThighLeft(), data.getThighRight(), data.getShankLeft(),
                data.getShankRight(), data.getTimeStamp());
    }

    @Override
    public int getItemType() {
        // Every instance reports type 0, so any adapter that uses this class puts all of these
        // items in the same row type.
        return 0;
    }
}
