/*
 * Represents one row of tb_birthday. Its public fields carry the column names created by
 * DbUtils.createTable, which lets DbUtils fill and write them by reflection; the static helpers
 * look a record up by its number column through DbUtils.query.
 */
package com.dalribex.intelligentlamp.db.model;

import com.dalribex.intelligentlamp.db.DbUtils;

import java.util.List;

public class BirthdayEntity extends BaseEntity{
  public int number;
  public String name;
  public int month;
  public int day;
  public int hour;
  public int minute;
  public int remain_day;
  public int music;
  public String remark;
  /**
   * DbUtils calls this public no-argument constructor through newInstance, and setting dbName here
   * is what points DbUtils at tb_birthday.
   */
  public BirthdayEntity(){
    dbName="birthday";
  }
  /**
   * Removes only the first row whose number matches, and returns true even when no row matches.
   */
  public static boolean deleteByNumber(String number) throws IllegalAccessException, InstantiationException, NoSuchFieldException {
    List birthdayList =DbUtils.query(BirthdayEntity.class,"number=?",new String[]{number},null,null);
    if(birthdayList.size()>0) {
      DbUtils.deleteById(BirthdayEntity.class, ((BirthdayEntity) birthdayList.get(0))._id);
    }
    return true;
  }
  public static BirthdayEntity findByNumber(String number)
  {
    List birthdayList =DbUtils.query(BirthdayEntity.class,"number=?",new String[]{number},null,null);
    if(birthdayList.size()>0)
    return (BirthdayEntity)birthdayList.get(0);
    return null;
  }
  /**
   * Copies every field including _id, so the copy updates or deletes the same row as the original.
   */
  public BirthdayEntity copy()
  {
    BirthdayEntity ent=new BirthdayEntity();
    ent._id=this._id;
    ent.number=this.number;
    ent.name=this.name;
    ent.month=this.month;
    ent.day=this.day;
    ent.hour=this.hour;
    ent.minute=this.minute;
    ent.remain_day=this.remain_day;
    ent.music=this.music;
    ent.remark=this.remark;
    return ent;
  }
  @Override
  public Object clone()
  {
    return copy();
  }

  @Override
  public String toString() {
    return super.toString()+"["+_id+","+number+","+name+","+month+"-"+day+" "+hour+":"+minute+","+music+","+remark+"]";
  }

}
