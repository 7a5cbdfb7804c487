/*
 * Turns each page of rows from a Room LimitOffsetDataSource into Profile2 objects for paging. The
 * base class pages the query with LIMIT and OFFSET and invalidates the source when the listed
 * tables change. It calls convertRows with each page's cursor, which this class maps row by row.
 */
package app.channel.dao;

import android.database.Cursor;

import app.channel.model.Profile2;

import java.util.ArrayList;
import java.util.List;

public class ContactRowMapper extends androidx.room.paging.LimitOffsetDataSource<Profile2> {
  public ContactRowMapper(ProfilePagingFactory factory, androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
    // Only the database, query, transaction flag and table names reach the base class, and
    // inTransaction makes it read each page inside a transaction.
    super(db, query, inTransaction, tableNames);
  }

  @Override
  public List<Profile2> convertRows(Cursor cursor) {
    // All sixteen columns must be selected under these exact names, since a missing one throws
    // before any row is read.
    int uidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    int fullNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
    int firstNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    int middleNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
    int lastNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    int prefixIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
    int jobTitleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
    int companyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "company");
    int departmentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "department");
    int pictureIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "picture");
    int phoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    int emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email");
    int sortIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    int sortInitialIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
    int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
    int lastUpdatedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
    // The list is sized to the page's row count, so it holds one Profile2 per cursor row.
    ArrayList<Profile2> list = new ArrayList(cursor.getCount());

    while(cursor.moveToNext()) {
      String uidVal = cursor.getString(uidIndex);
      String fullNameVal = cursor.getString(fullNameIndex);
      String firstNameVal = cursor.getString(firstNameIndex);
      String middleNameVal = cursor.getString(middleNameIndex);
      String lastNameVal = cursor.getString(lastNameIndex);
      String prefixVal = cursor.getString(prefixIndex);
      String jobTitleVal = cursor.getString(jobTitleIndex);
      String companyVal = cursor.getString(companyIndex);
      String departmentVal = cursor.getString(departmentIndex);
      String pictureVal = cursor.getString(pictureIndex);
      String phoneVal = cursor.getString(phoneIndex);
      String emailVal = cursor.getString(emailIndex);
      Integer sort;
      // sort, sortInitial and lastUpdated are nullable numbers. The isNull checks map SQL NULL to
      // null instead of reading it as a number, so a missing sort key stays distinct from 0.
      if (cursor.isNull(sortIndex)) {
        sort = null;
      } else {
        sort = cursor.getInt(sortIndex);
      }

      Integer sortInitial;
      if (cursor.isNull(sortInitialIndex)) {
        sortInitial = null;
      } else {
        sortInitial = cursor.getInt(sortInitialIndex);
      }

      String contentVal = cursor.getString(contentIndex);
      Long lastUpdated;
      if (cursor.isNull(lastUpdatedIndex)) {
        lastUpdated = null;
      } else {
        // lastUpdated is read as a 64-bit long, while sort and sortInitial are read as ints.
        lastUpdated = (long)cursor.getLong(lastUpdatedIndex);
      }

      // Profile2 takes its sixteen values by position in this column order, so reordering the
      // arguments would put values in the wrong fields.
      list.add(new Profile2(
              uidVal, fullNameVal, firstNameVal, middleNameVal, lastNameVal, prefixVal,
              jobTitleVal, companyVal, departmentVal, pictureVal, phoneVal, emailVal,
              sort, sortInitial, contentVal, lastUpdated
      ));
    }

    return list;
  }
}
