/*
 * Builds the table sections of the profile detail screen once, in the constructor. It first picks
 * action types from the style's ACTIONS list or a default set, keeps those the profile and device
 * support, and adds them as one leading actions section. It then walks the style's configured
 * sections, turns each field that has a value into a row with an optional tap handler, drops empty
 * sections and publishes the whole list to sectionsData.
 */
package app.navigation.routes.profiledetail.config;

import android.content.pm.PackageManager;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ProfileContext;
import app.channel.model.Profile2;
import app.core.model.StyleKey;
import app.engine.user.User;
import app.navigation.routes.profiledetail.ProfileDetailViewModel;
import app.profiles.UserProfileField;
import app.table.FormTheme;
import app.table.TableController;
import app.table.TableSection;
import app.ui.Coroutines;
import app.ui.attach.PlainValueItem;
import app.ui.attach.ProfileActionsItem;
import app.ui.attach.ValueItem;

import java.util.ArrayList;
import java.util.List;

public final class ProfileDetailSectionAdapter extends TableController {
  public final Profile2 profileData;
  public final Function2<View, String, Unit> emailTapHandler;
  public final Function2<View, String, Unit> messengerTapHandler;
  public final ProfileDetailViewModel.ProfileDetailStyle style;
  public final ProfileContext profileContext;
  public final Function2<View, String, Unit> phoneTapHandler;
  public final Function2<View, String, Unit> whatsAppTapHandler;

  @Override
  public FormTheme getFormModel() {
    // The style doubles as the form theme, so rows rendered by this controller use the same
    // configuration that supplied the sections.
    return (FormTheme)this.style;
  }

  public ProfileDetailSectionAdapter(ProfileContext profileContext,
                                      ProfileDetailViewModel.ProfileDetailStyle style,
                                      Function2<? super View, ? super String, Unit> phoneTapHandler,
                                      Function2<? super View, ? super String, Unit> emailTapHandler,
                                      Function2<? super View, ? super String, Unit> messengerTapHandler,
                                      Function2<? super View, ? super String, Unit> whatsAppTapHandler) {
    super(null, profileContext.getRootContext());
    this.profileContext = profileContext;
    this.style = style;
    this.phoneTapHandler = (Function2<View, String, Unit>) phoneTapHandler;
    this.emailTapHandler = (Function2<View, String, Unit>) emailTapHandler;
    this.messengerTapHandler = (Function2<View, String, Unit>) messengerTapHandler;
    this.whatsAppTapHandler = (Function2<View, String, Unit>) whatsAppTapHandler;
    this.profileData = profileContext.profile;
    List<TableSection> sections = new ArrayList<>();

    // Actions configured in the style, or the default set
    Iterable<String> actionCodes = this.style.getStringList(StyleKey.ACTIONS);
    List<ActionType> actions;
    // Configured codes are matched against ActionType.code in list order. Unknown codes are
    // dropped, and a repeated code adds the action again, so a list with one unknown code and one
    // known code listed twice yields that action twice.
    if (actionCodes != null) {
      actions = new ArrayList<>();
      for (String code : actionCodes) {
        ActionType match = null;
        for (ActionType actionType : ActionType.values()) {
          if (Intrinsics.areEqual(actionType.code, code)) {
            match = actionType;
            break;
          }
        }
        if (match != null) {
          actions.add(match);
        }
      }
    } else {
      // Without an ACTIONS entry the default set applies, and it is still filtered below.
      actions = kotlin.collections.CollectionsKt.mutableListOf(new ActionType[]{ActionType.PHONE, ActionType.MAIL, ActionType.MESSENGER});
    }

    // Keep only the actions that can be used for this profile
    List<ActionType> availableActions = new ArrayList<>();
    for (ActionType action : actions) {
      boolean available;
      // Ordinal 0 needs phone numbers, 1 needs email addresses, 2 needs phone numbers and an
      // installed com.whatsapp package, and 3 needs the messenger enabled and a profile other than
      // the current user's; any further ordinal throws.
      switch (action.ordinal()) {
        case 0:
          available = this.profileData.getHasPhoneNumbers();
          break;
        case 1:
          available = this.profileData.getHasEmailAddresses();
          break;
        case 2:
          if (!this.profileData.getHasPhoneNumbers()) {
            available = false;
          } else {
            String packageName = action.ordinal() != 2 ? null : "com.whatsapp";
            boolean installed;
            if (packageName != null) {
              PackageManager packageManager = this.context.platform.app.packageManager;
              try {
                // getPackageInfo throws when the package is not installed, and any Throwable here
                // counts as not installed.
                packageManager.getPackageInfo(packageName, 1);
                installed = true;
              } catch (Throwable e) {
                installed = false;
              }
            } else {
              installed = false;
            }
            available = installed;
          }
          break;
        case 3:
          if (!this.context.getScreenState().getMessengerSettings().isEnabled()) {
            available = false;
          } else {
            User currentUser = this.context.getCurrentUser();
            // With no current user the comparison is null against the profile uid, so the action
            // is offered unless the profile uid is also null.
            available = !Intrinsics.areEqual(currentUser != null ? currentUser.getUid() : null, this.profileData.getUid());
          }
          break;
        default:
          throw new kotlin.NoWhenBranchMatchedException();
      }

      if (available) {
        availableActions.add(action);
      }
    }

    // The actions section is created only when at least one action survives, and it always comes
    // before the field sections.
    if (!availableActions.isEmpty()) {
      sections.add(new TableSection(Coroutines.listOf(new ProfileActionsItem(this, availableActions)), null, null, null, this, 14));
    }

    List<TableSection> fieldSections = new ArrayList<>();
    for (ProfileDetailSectionConfiguration sectionConfiguration : this.style.getSections()) {
      List<ValueItem> items = new ArrayList<>();
      for (ProfileFieldItemConfiguration fieldConfiguration : sectionConfiguration.fields) {
        UserProfileField profileField = fieldConfiguration.profileField;
        String profileString;
        if (profileField != null) {
          // Field ordinal 14 shows the formatted birthday, with a suffix appended when
          // hasBirthdayToday is true; other fields use getProfileString.
          if (profileField.ordinal() != 14) {
            profileString = this.profileData.getProfileString(fieldConfiguration.profileField);
          } else {
            profileString = this.profileData.getFormattedBirthday();
            if (this.profileData.hasBirthdayToday()) {
              profileString = profileString + " \ud83c\udf88";
            }
          }
        } else {
          // Fields without a UserProfileField are looked up by their profilePath instead.
          profileString = this.profileData.getProfileString(fieldConfiguration.profilePath);
        }

        ValueItem item;
        // A null value drops the row entirely, so fields the profile lacks never produce empty
        // rows.
        if (profileString != null) {
          // The label comes from the field's localized label or, for path-only fields, from
          // getProject on the history with that path.
          String title = fieldConfiguration.profileField != null
              ? fieldConfiguration.profileField.localizedLabel(this.context.getHistory())
              : this.context.getHistory().getProject(fieldConfiguration.profilePath);
          Function2<View, String, Unit> tapHandler = null;
          if (fieldConfiguration.profileField != null) {
            // Field ordinals 9 and 10 get the phone handler and ordinal 11 the email handler;
            // every other field has no tap handler.
            switch (fieldConfiguration.profileField.ordinal()) {
              case 9:
              case 10:
                tapHandler = this.phoneTapHandler;
                break;
              case 11:
                tapHandler = this.emailTapHandler;
                break;
              default:
                break;
            }
          }
          // Item type ordinals 0, 2 and 4 become ValueItem rows carrying the tap handler, ordinal
          // 1 becomes a PlainValueItem without one, and any other type is skipped.
          switch (fieldConfiguration.tableItemType.ordinal()) {
            case 0:
            case 2:
            case 4:
              item = new ValueItem(null, title, profileString, this, null, tapHandler, 17);
              break;
            case 1:
              item = new PlainValueItem(null, title, profileString, this, null, 17);
              break;
            default:
              item = null;
              break;
          }
        } else {
          item = null;
        }

        if (item != null) {
          items.add(item);
        }
      }

      TableSection section;
      // A section whose fields all produced no row is left out, so its title and intro are not
      // shown.
      if (!items.isEmpty()) {
        section = new TableSection(items, sectionConfiguration.title, sectionConfiguration.intro, null, this, 8);
      } else {
        section = null;
      }
      if (section != null) {
        fieldSections.add(section);
      }
    }

    sections.addAll(fieldSections);
    // The combined list is published to sectionsData in one assignment.
    app.ui.util.UiHelpers.assignLiveData(this.sectionsData, sections);
  }
}
