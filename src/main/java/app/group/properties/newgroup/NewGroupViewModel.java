/*
 * Backs the form for naming a new group: one table section holding a single name row, plus a
 * validity flag derived from that row's text. The constructor creates the validity LiveData before
 * buildSections, because the callback built there writes to it. collectValues later reads the
 * entered name into a read-only map.
 */
package app.group.properties.newgroup;

import androidx.lifecycle.LiveData;

import app.agenda.ViewContext;
import app.group.properties.GroupProperty;
import app.i18n.StringKey;
import app.table.TableController;
import app.table.TableItem;
import app.table.TableSection;
import app.ui.attach.ReadOnlyKeyValueItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

public final class NewGroupViewModel extends TableController {

    /**
     * Set by buildSections; collectValues reads its titleData as the group name.
     */
    public ReadOnlyKeyValueItem nameField;
    public androidx.databinding.Observable.OnPropertyChangedCallback nameChangedCallback;
    /**
     * Starts as false, so an untouched form counts as invalid.
     */
    public final MutableLiveData<Boolean> nameValidState;

    private void buildSections() {
        List<TableSection> sections = new ArrayList<>();
        List<TableItem> groupSectionItems = new ArrayList<>();
        groupSectionItems.add(nameField = new ReadOnlyKeyValueItem(GroupProperty.GROUP_NAME, null, context.strings().get(StringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME), this, null, 18));

        // When fired, recomputes validity from the current name text; for example, "  " gives
        // false and "Team" gives true.
        nameChangedCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(androidx.databinding.Observable sender, int changedId) {
                CharSequence nameInput = nameField.titleData.get();
                // a name made of whitespace only is not valid
                boolean valid = nameInput != null && !kotlin.text.StringsKt.isBlank(nameInput);
                nameValidState.setValue(valid);
            }
        };
        sections.add(new TableSection(groupSectionItems, null, null, null, this, 14));
        // Publishes the one-section list as the table's content.
        app.ui.util.UiHelpers.assignLiveData(sectionsData, sections);
    }

    public NewGroupViewModel(String title, ViewContext viewContext) {
        super(title, viewContext.getRootContext());
        // Must exist before buildSections runs, since the callback created there writes to it.
        nameValidState = new MutableLiveData<>(Boolean.FALSE);
        // Observers see only actual changes, not the same value repeated.
        nameValid = androidx.lifecycle.Transformations.distinctUntilChanged(nameValidState);

        buildSections();
    }

    public final LiveData<Boolean> nameValid;

    public final Map<String, String> collectValues() {
        Map<String, String> result = new LinkedHashMap<>();

        // A null field or a null name yields an empty map rather than a "name" entry holding null.
        if (nameField != null){
            String name = nameField.titleData.get();
            if (name != null) {
                result.put("name", name);
            }
        }

        // Returns a read-only copy, so the working map can't be changed through the result.
        return kotlin.collections.MapsKt.toMap(result);
    }
}
