package unnamed;

import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.android.db.dao.DrinkEntityDao;

import java.util.List;
import java.util.UUID;

/**
 * The DRINK_ENTITY table: one entry per user and day (drinkTime "yyyy-MM-dd") with the cups drunk.
 * flag 0 = not yet uploaded, 1 = uploaded.
 */
public class DrinkService {

    private static DrinkService instance;

    public static synchronized DrinkService getInstance() {
        if (instance == null) {
            instance = new DrinkService();
        }
        return instance;
    }

    private DrinkEntityDao dao() {
        return UserSessionManager.getInstance().getDaoSession().getDrinkEntityDao();
    }

    /** The user's entry of that day, or null. */
    public DrinkEntity getDrinkEntity(String userId, String drinkTime) {
        List<DrinkEntity> list = dao().queryBuilder()
                .where(DrinkEntityDao.Properties.UserId.eq(userId), DrinkEntityDao.Properties.DrinkTime.eq(drinkTime))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores the day's entry, replacing the user's stored entry of the same day. */
    public void saveEntity(DrinkEntity entity) {
        DrinkEntity stored = getDrinkEntity(entity.getUserId(), entity.getDrinkTime());
        entity.setId(stored != null ? stored.getId() : null);
        if (stored != null && entity.getDrinkId() == null) {
            entity.setDrinkId(stored.getDrinkId());
        }
        if (entity.getDrinkId() == null) {
            entity.setDrinkId(UUID.randomUUID().toString());
        }
        dao().insertOrReplace(entity);
    }

    public void saveDrinks(List<DrinkEntity> list) {
        for (DrinkEntity entity : list) {
            saveEntity(entity);
        }
    }

    public List<DrinkEntity> getPendingDrinks() {
        return dao().queryBuilder().where(DrinkEntityDao.Properties.Flag.eq(0)).list();
    }

    public List<DrinkEntity> getUnsyncedEntries() {
        return getPendingDrinks();
    }

    /** Stores the uploaded entries (flag 1); a day saved again since keeps its newer count, still to send. */
    public void updateDrinks(List<DrinkEntity> list) {
        for (DrinkEntity entity : list) {
            DrinkEntity stored = entity.getId() == null ? null : dao().load(entity.getId());
            if (stored != null && stored.getUpdateTime() == entity.getUpdateTime()) {
                dao().update(entity);
            }
        }
    }

    public void updateEntries(List<DrinkEntity> list) {
        updateDrinks(list);
    }

    public void deleteAllDrinks() {
        dao().deleteAll();
    }
}
