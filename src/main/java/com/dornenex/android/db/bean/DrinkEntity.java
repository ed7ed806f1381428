/*
 * Records one drink entry, how many cups a user drank at a given time, as public fields with plain
 * getters and setters.
 */
package com.dornenex.android.db.bean;

import com.alibaba.fastjson.annotation.JSONField;

/*
* 喝水记录
* */
public class DrinkEntity {
    public Long id;
    public String drinkId;//id
    /**
     * fastjson reads and writes this field under the JSON key "uid" instead of "userId", so
     * payloads that use uid fill it and serialised output carries uid.
     */
    @JSONField(name = "uid")
    public String userId;//用户id
    public int cupNum;//喝水的杯子数
    public String drinkTime;//喝水时间
    /**
     * A primitive long, unlike the String drinkTime, so it reads 0 until set.
     */
    public long updateTime;
    public int flag;
    /**
     * Positional arguments in field order; drinkId and userId are adjacent Strings, so swapping
     * them still compiles.
     */
    public DrinkEntity(Long id, String drinkId, String userId, int cupNum, String drinkTime, long updateTime, int flag) {
        this.id = id;
        this.drinkId = drinkId;
        this.userId = userId;
        this.cupNum = cupNum;
        this.drinkTime = drinkTime;
        this.updateTime = updateTime;
        this.flag = flag;
    }
    public DrinkEntity() {
    }
    public int getCupNum() {
        return cupNum;
    }
    public String getDrinkId() {
        return drinkId;
    }
    public String getDrinkTime() {
        return drinkTime;
    }
    public int getFlag() {
        return flag;
    }
    public Long getId() {
        return id;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public String getUserId() {
        return userId;
    }
    public void setCupNum(int cupNum) {
        this.cupNum = cupNum;
    }
    public void setDrinkId(String drinkId) {
        this.drinkId = drinkId;
    }
    public void setDrinkTime(String drinkTime) {
        this.drinkTime = drinkTime;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
