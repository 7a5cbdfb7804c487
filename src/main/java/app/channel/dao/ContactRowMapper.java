package app.channel.dao;

import android.database.Cursor;

import app.channel.model.Profile2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a page of contact rows to Profile2 objects.
 */
public class ContactRowMapper extends x.w.y.a<Profile2> {
  public ContactRowMapper(ProfilePagingFactory factory, x.w.j db, x.w.r_2 query, boolean inTransaction, String... tableNames) {
    super(db, query, inTransaction, tableNames);
  }

  @Override
  public List<Profile2> m(Cursor cursor) {
    // Column positions are resolved once per cursor, not per row.
    int uidIndex = x.v.a.H(cursor, "uid");
    int fullNameIndex = x.v.a.H(cursor, "fullName");
    int firstNameIndex = x.v.a.H(cursor, "firstName");
    int middleNameIndex = x.v.a.H(cursor, "middleName");
    int lastNameIndex = x.v.a.H(cursor, "lastName");
    int prefixIndex = x.v.a.H(cursor, "prefix");
    int jobTitleIndex = x.v.a.H(cursor, "jobTitle");
    int companyIndex = x.v.a.H(cursor, "company");
    int departmentIndex = x.v.a.H(cursor, "department");
    int pictureIndex = x.v.a.H(cursor, "picture");
    int phoneIndex = x.v.a.H(cursor, "phone");
    int emailIndex = x.v.a.H(cursor, "email");
    int sortIndex = x.v.a.H(cursor, "sort");
    int sortInitialIndex = x.v.a.H(cursor, "sortInitial");
    int contentIndex = x.v.a.H(cursor, "content");
    int lastUpdatedIndex = x.v.a.H(cursor, "lastUpdated");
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
      // NULL is checked first so a missing sort stays null instead of reading as 0.
      if (cursor.isNull(sortIndex)) {
        sort = null;
      } else {
        sort = cursor.getInt(sortIndex);
      }

      Integer sortInitial;
      // Same NULL check as sort, keeping an unset sortInitial distinct from 0.
      if (cursor.isNull(sortInitialIndex)) {
        sortInitial = null;
      } else {
        sortInitial = cursor.getInt(sortInitialIndex);
      }

      String contentVal = cursor.getString(contentIndex);
      Long lastUpdated;
      // Same NULL check, so an unknown lastUpdated is not read as 0.
      if (cursor.isNull(lastUpdatedIndex)) {
        lastUpdated = null;
      } else {
        lastUpdated = (long)cursor.getLong(lastUpdatedIndex);
      }

      // Argument order must match the Profile2 constructor exactly; shifting one silently
      // mislabels fields.
      list.add(new Profile2(
              uidVal, fullNameVal, firstNameVal, middleNameVal, lastNameVal, prefixVal,
              jobTitleVal, companyVal, departmentVal, pictureVal, phoneVal, emailVal,
              sort, sortInitial, contentVal, lastUpdated
      ));
    }

    return list;
  }
}
