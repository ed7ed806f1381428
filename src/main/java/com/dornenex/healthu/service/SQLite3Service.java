/*
 * Background sync that runs on each start intent. It requests the user's and the baby's weight
 * history, the type 0 boundaries, and the paged drink and type 1 boundary lists from ServerApi.
 * Weight replies go through BodyFatCallback and BodyFatParser. The other replies are parsed with
 * fastjson into BaseVo wrappers inside anonymous callbacks, which mark rows with flag 1 and save
 * them through BoundaryService or DrinkService. Each list requests its next page from inside the
 * previous page's success callback, so its pages load one at a time and in order.
 */
package com.dornenex.healthu.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.healthu.entity.BoundaryEntity;
import com.dornenex.healthu.entity.DrinkVoEntity;
import com.dornenex.healthu.network.BaseVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrinkService;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.ServerApi;
import unnamed.UserPrefs;

/**
 * Each fetch only sends a request. Replies arrive on HTTP callbacks after onHandleIntent has
 * returned. On a 200 code each table is cleared before the new rows are saved; paged fetches clear
 * only on the first page.
 */
public class SQLite3Service extends IntentService {

    /**
     * Source of the user and baby uids; it is set in onCreate, which runs before onHandleIntent.
     */
    public UserPrefs dbService;

    public SQLite3Service() {
        super("SQLite3Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbService = UserPrefs.instanceFor(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void fetchBodyFatData(String uid) {
        // A null or empty uid skips the request, so a user without a baby uid sends only one
        // weight history call.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        ServerApi.getInstance().getAllWeightHistory(uid, this, new BodyFatCallback(this, uid));
    }

    public final void fetchBoundaries(final String uid) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        // The request uses type 3, but the returned rows are stored as type 0.
        param.put("type", "3");

        ServerApi.getInstance().postTypedParams(param, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo<BoundaryEntity> result = JSON.parseObject(response.body(),
                        new TypeReference<BaseVo<BoundaryEntity>>() {});

                if (result.getCode() == 200) {

                    // The clear runs on any 200 reply before the list is checked, so a reply
                    // without rows still removes what deleteZeroTypeBoundaries targets.
                    BoundaryService.deleteZeroTypeBoundaries();

                    BoundaryEntity obj = result.getObj();
                    if (obj != null) {
                        List<Boundary> list = obj.getList();
                        if (list != null && !list.isEmpty()) {
                            // The helper marks the rows in place, so its returned list is not
                            // needed.
                            runFlagBoundariesType0(SQLite3Service.this, list);
                            BoundaryService.saveBoundaries(list);
                        }
                    }
                }
            }
        });
    }

    /**
     * Static forwarders the anonymous callbacks use, passing SQLite3Service.this, to reach the
     * instance methods.
     */
    public static List<Boundary> runFlagBoundariesType0(SQLite3Service that, List<Boundary> obj) {
        return that.flagBoundariesType0(obj);
    }

    public static List<Boundary> runFlagBoundariesType1(SQLite3Service that, List<Boundary> obj) {
        return that.flagBoundariesType1(obj);
    }

    public static void runFetchBoundaryPage(SQLite3Service that, String uid, int pageNo) {
        that.fetchBoundaryPage(uid, pageNo);
    }

    public static List<DrinkEntity> runFlagDrinkEntities(SQLite3Service that, List<DrinkEntity> obj) {
        return that.flagDrinkEntities(obj);
    }

    public static void runFetchDrinkPage(SQLite3Service that, String uid, int pageNo) {
        that.fetchDrinkPage(uid, pageNo);
    }

    public final void fetchBoundaryPage(final String uid, final int pageNo) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("type", "2");
        param.put("pageNo", String.valueOf(pageNo));
        // Each page asks for at most 100 rows, and pageNo is sent as a decimal string.
        param.put("pageSize", "100");

        ServerApi.getInstance().postTypedParams(param, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo<BoundaryEntity> result = JSON.parseObject(response.body(),
                        new TypeReference<BaseVo<BoundaryEntity>>() {});

                if (result.getCode() == 200) {

                    // Only page 1 clears stored rows, so later pages add to what page 1 wrote.
                    if (pageNo == 1) {
                        BoundaryService.deleteNonZeroTypeBoundaries();
                    }

                    BoundaryEntity obj = result.getObj();
                    if (obj != null) {
                        List<Boundary> list = obj.getList();
                        if (list != null && !list.isEmpty()) {
                            runFlagBoundariesType1(SQLite3Service.this, list);
                            BoundaryService.saveBoundaries(list);
                        }

                        // For example, with totalPage 3, page 1 requests page 2, page 2 requests
                        // page 3, and page 3 stops. A non-200 code or a null obj also ends the
                        // chain.
                        int totalPage = obj.getTotalPage();
                        if (pageNo < totalPage) {
                            runFetchBoundaryPage(SQLite3Service.this, uid, pageNo + 1);
                        }
                    }
                }
            }
        });
    }


    public final void fetchDrinkPage(final String uid, final int pageNo) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("type", "1");
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", "100");

        ServerApi.getInstance().postTypedParams(param, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo<DrinkVoEntity> result = JSON.parseObject(response.body(),
                        new TypeReference<BaseVo<DrinkVoEntity>>() {});

                if (result.getCode() == 200) {

                    if (pageNo == 1) {
                        // The table is cleared only on a 200 reply, so a failed first page keeps
                        // the old rows.
                        DrinkService.getInstance().deleteAllDrinks();
                    }

                    DrinkVoEntity obj = result.getObj();
                    if (obj != null) {
                        List<DrinkEntity> list = obj.getList();
                        if (list != null && !list.isEmpty()) {
                            DrinkService drinkService = DrinkService.getInstance();
                            runFlagDrinkEntities(SQLite3Service.this, list);
                            drinkService.saveDrinks(list);
                        }

                        int totalPage = obj.getTotalPage();
                        if (pageNo < totalPage) {
                            runFetchDrinkPage(SQLite3Service.this, uid, pageNo + 1);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Sets flag 1 and type 1 on every row in place and returns the same list.
     */
    public final List<Boundary> flagBoundariesType1(List<Boundary> list) {
        for (Boundary s : list) {
            s.setFlag(1);
            int type = 1;
            s.setType(type);
        }
        return list;
    }

    /**
     * Does the same as flagBoundariesType1 but with type 0, for the type 3 request.
     */
    public final List<Boundary> flagBoundariesType0(List<Boundary> list) {
        for (Boundary s : list) {
            s.setFlag(1);
            int type = 0;
            s.setType(type);
        }
        return list;
    }

    public final List<DrinkEntity> flagDrinkEntities(List<DrinkEntity> list) {
        for (DrinkEntity e : list) {
            e.setFlag(1);
        }
        return list;
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            // The try covers only the sending of requests; exceptions thrown later inside the HTTP
            // callbacks are not caught here.
            String uid = dbService.getUid();
            fetchBodyFatData(uid);
            // The baby's history uses the same BodyFatCallback path, so its reply also posts the
            // dismiss and home data events.
            fetchBodyFatData(dbService.getUidBaby());
            fetchBoundaries(uid);
            fetchDrinkPage(uid, 1);
            fetchBoundaryPage(uid, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
