/*
 * Shows a user's profile as table sections whose layout comes from a FormSectionsProvider built
 * from the given map and root node. The constructor maps the root node's user LiveData through
 * ConversationMapper, turning each user value into a list of sections. getSections returns that
 * mapped LiveData to the table base class, and getFormModel returns the same provider as the form
 * theme.
 */
package app.form.options;

import androidx.lifecycle.LiveData;

import app.agenda.RootNode;
import app.engine.user.User;
import app.navigation.routes.profiledetail.config.FormSectionsProvider;
import app.navigation.routes.profiledetail.config.ProfileDetailSectionConfiguration;
import app.navigation.routes.profiledetail.config.ProfileFieldItemConfiguration;
import app.profiles.UserProfileField;
import app.table.FormTheme;
import app.table.TableController;
import app.table.TableSection;
import app.ui.attach.ChoiceKeyValueItem;
import app.ui.attach.TextKeyValueItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldGroupsViewModel extends TableController {
    /**
     * Supplies both the section and field layout read by the mapper and the form theme returned by
     * getFormModel.
     */
    public final FormSectionsProvider fieldStore;
    public final LiveData<List<TableSection>> groupsLive;

    public FieldGroupsViewModel(Map<String, ? extends Object> map, String str, RootNode rootNode) {
        super(str, rootNode);
        // Assigned before the mapper is created, so fieldStore is already set whenever the mapper
        // reads it through the outer instance.
        this.fieldStore = new FormSectionsProvider(rootNode, map);
        // builds one table section per configured profile section, from the values of the user
        final class ConversationMapper extends kotlin.jvm.internal.Lambda<List<? extends TableSection>> implements kotlin.jvm.functions.Function1<User, List<? extends TableSection>> {
            ConversationMapper() {
                super(1);
            }

            @Override
            public List<? extends TableSection> invoke(User user) {
                User viewUser = user;
                // A null user yields the shared empty list, so no sections are shown.
                if (viewUser != null) {
                    Iterable sections = FieldGroupsViewModel.this.fieldStore.getSections();
                    List result = new ArrayList();
                    for (ProfileDetailSectionConfiguration section : (Iterable<ProfileDetailSectionConfiguration>) sections) {
                        Iterable fields = section.fields;
                        List list = new ArrayList();
                        Iterator it = fields.iterator();
                        Object item;
                        // Walks the section's fields; item is reset to null on each pass so that a
                        // field without a value or with an unhandled type adds nothing.
                        while (true) {
                            boolean hasNext = it.hasNext();
                            item = null;
                            if (!hasNext) {
                                break;
                            }
                            ProfileFieldItemConfiguration fieldConfig = (ProfileFieldItemConfiguration) it.next();
                            TableController owner = FieldGroupsViewModel.this;
                            String labelKey = fieldConfig.profilePath;

                            UserProfileField profileField = fieldConfig.profileField;
                            // A field with a profileField uses the user's formatted value for it,
                            // otherwise the raw profile string at profilePath; in both cases a
                            // null value skips the field.
                            String value = profileField != null ? viewUser.getFormattedProfileValue(profileField) : viewUser.getProfileString(labelKey);
                            if (value != null) {
                                // The label comes from the profileField's localized label when
                                // there is one, otherwise from looking up profilePath as a string
                                // key.
                                String label = (fieldConfig.profileField != null) ? fieldConfig.profileField.localizedLabel(owner.context.getStrings())
                                        : owner.context.getStrings().lookupString(labelKey);
                                // Ordinal 1 becomes a text key-value row and ordinals 0, 2 and 4
                                // become choice rows; ordinal 3 or any ordinal above 4 leaves item
                                // null, so that field is dropped.
                                int ordinal = fieldConfig.tableItemType.ordinal();
                                if (ordinal == 1) {
                                    item = new TextKeyValueItem(null, label, value, owner, null, 17);
                                } else if (ordinal == 0 || ordinal == 2 || ordinal == 4) {
                                    item = new ChoiceKeyValueItem(
                                            null, label, value, owner, null, null, 49);
                                }
                            }
                            if (item != null) {
                                list.add(item);
                            }
                        }
                        // A section whose fields produced no rows is left out entirely; for
                        // example, two configured sections where only the second has a value give
                        // a one-element result.
                        item = (!list.isEmpty() ?
                                new TableSection(list, section.title, section.intro, null, FieldGroupsViewModel.this, 8) : null);
                        if (item != null) {
                            result.add(item);
                        }
                    }
                    return result;
                } else {
                    return (List) kotlin.collections.EmptyList.INSTANCE;
                }
            }
        }
        this.groupsLive = (LiveData) app.ui.util.UiHelpers.mapLiveData(rootNode.getUserLiveData(), new ConversationMapper());
    }

    @Override
    public LiveData<List<TableSection>> getSections() {
        return this.groupsLive;
    }

    @Override
    public FormTheme getFormModel() {
        return this.fieldStore;
    }
}
