package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** The baby record list, as BabyRecordPresenter calls it back. */
public interface BabyRecordView {

    /** Day headers, each followed by that day's records, newest first. */
    void queryBabyRecordWithUid(List<MultiItemEntity> entities);
}
