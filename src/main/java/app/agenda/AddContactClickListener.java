/*
 * Handles a dialog button by opening the system screen for inserting a contact, prefilled from the
 * owner's profile. On click it asks the user session for an activity. Inside that callback it
 * builds an insert intent for a raw contact. The intent carries the full name, the company and job
 * title when present, and up to three phone numbers and three e-mail addresses, each tagged with a
 * numeric type derived from its map key. The intent is then started from the activity handed to
 * the callback.
 */
package app.agenda;

import android.content.DialogInterface;
import android.content.Intent;

import app.action.ResultCallback;

import java.util.Iterator;
import java.util.Map;

public final class AddContactClickListener implements DialogInterface.OnClickListener {
  public final ProfileContext owner;

  public AddContactClickListener(ProfileContext owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    // The contact screen is launched inside the callback because starting an intent needs an
    // activity, which the session supplies here.
    owner.getUserSession().withActivity(new ResultCallback() {
      @Override
      public void onResult(androidx.fragment.app.FragmentActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra("name", owner.profile.getFullName());
        String company = owner.profile.getCompany();
        // A null company or job title leaves that extra out instead of putting a null string.
        if (company != null) {
          intent.putExtra("company", company);
        }
        String jobTitle = owner.profile.getJobTitle();
        if (jobTitle != null) {
          intent.putExtra("job_title", jobTitle);
        }
        // Only the first three phone numbers fit into the insert intent.
        int i2 = 0;
        // Entries are taken in the map's own iteration order, so that map decides which numbers
        // count as first, second and third. Entries after the third are still iterated but set
        // nothing.
        for (Iterator iterator = ((kotlin.sequences.Sequence) kotlin.collections.MapsKt.asSequence(owner.profile.getPhoneNumbers())).iterator(); iterator.hasNext();) {
          Object obj = iterator.next();
          int last = i2++;
          // Guards the position counter: once it has wrapped past the int maximum it turns
          // negative, and iteration stops with an index-overflow error.
          if (last < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
          }
          Map.Entry entry = (Map.Entry) obj;
          String str = (String) entry.getKey();
          // The key is matched by hash code first and then confirmed with equals. Any key other
          // than home, mobile or work keeps the default type 7; for example, key work gives type 3
          // and key home gives 1.
          int hashCode = str.hashCode();
          int i3 = 7;
          if (hashCode != -1068855134) {
            if (hashCode != 3208415) {
              if (hashCode == 3655441 && str.equals("work")) {
                i3 = 3;
              }
            } else if (str.equals("home")) {
              i3 = 1;
            }
          } else if (str.equals("mobile")) {
            i3 = 2;
          }
          // Position 0 fills the primary phone extras, 1 the secondary and 2 the tertiary; for
          // example, a second entry keyed home ends up as secondary_phone with
          // secondary_phone_type 1.
          if (last != 0) {
            if (last != 1) {
              if (last == 2) {
                intent.putExtra("tertiary_phone", (String) entry.getValue());
                intent.putExtra("tertiary_phone_type", i3);
              }
            } else {
              intent.putExtra("secondary_phone", (String) entry.getValue());
              intent.putExtra("secondary_phone_type", i3);
            }
          } else {
            intent.putExtra("phone", (String) entry.getValue());
            intent.putExtra("phone_type", i3);
          }
        }
        // Only the first three e-mail addresses fit into the insert intent.
        int i4 = 0;
        for (Iterator iterator2 = ((kotlin.sequences.Sequence) kotlin.collections.MapsKt.asSequence(owner.profile.getEmailAddresses())).iterator(); iterator2.hasNext();) {
          Object obj2 = iterator2.next();
          int last2 = i4++;
          if (last2 < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
          }
          Map.Entry entry2 = (Map.Entry) obj2;
          String str2 = (String) entry2.getKey();
          int hashCode2 = str2.hashCode();
          // E-mail keys use their own type codes: home 1, work 2, mobile 4, and anything else the
          // default 3.
          int i5 = 3;
          if (hashCode2 != -1068855134) {
            if (hashCode2 != 3208415) {
              if (hashCode2 == 3655441 && str2.equals("work")) {
                i5 = 2;
              }
            } else if (str2.equals("home")) {
              i5 = 1;
            }
          } else if (str2.equals("mobile")) {
            i5 = 4;
          }
          if (last2 != 0) {
            if (last2 != 1) {
              if (last2 == 2) {
                intent.putExtra("tertiary_email", (String) entry2.getValue());
                intent.putExtra("tertiary_email_type", i5);
              }
            } else {
              intent.putExtra("secondary_email", (String) entry2.getValue());
              intent.putExtra("secondary_email_type", i5);
            }
          } else {
            intent.putExtra("email", (String) entry2.getValue());
            intent.putExtra("email_type", i5);
          }
        }
        activity.startActivity(intent);
      }
    });
  }
}
