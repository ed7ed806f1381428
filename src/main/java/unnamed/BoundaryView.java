package unnamed;

/** The circumference entry screen, as BoundaryPresenter calls it back. */
public interface BoundaryView {

    void uploadAndSyncBoundaryDataFailure();

    /** recordId: the number of circumferences saved. */
    void uploadAndSyncBoundaryDataSuccess(int recordId);
}
