package app.survey.question;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.form.options.PreferenceOption;
import app.i18n.StringKey;
import app.json.JsonMapsKt;
import app.table.TableItem;
import app.table.TableSection;
import app.ui.attach.CheckBoxTableItem;

/**
 * A multiple-choice question: one check row per entry of its "answers" list (each with an "id"
 * and a "text"); any number of rows may be checked, and the response is the list of their ids.
 */
public final class CheckboxQuestion extends Question {

    public CheckboxQuestion(int index, Map<String, ? extends Object> data, QuestionType type, SurveyQuestions table) {
        super(index, data, type, table);
    }

    @Override
    public TableSection createSection() {
        List<Map> answers = (List<Map>) JsonMapsKt.valueAt(this.data, "answers", false, 2).getAs(List.class, false);
        if (answers == null) {
            return null;
        }
        List<TableItem> rows = new ArrayList<>();
        for (Map answer : answers) {
            Double id = JsonMapsKt.valueAt(answer, "id", false, 2).getAs(Double.class, true);
            String text = JsonMapsKt.valueAt(answer, "text", false, 2).getAs(String.class, true);
            if (id != null && text != null) {
                // Not "radio", so the table leaves the other options as they are on a tap.
                PreferenceOption option = new PreferenceOption(String.valueOf((int) id.doubleValue()), text, "checkbox");
                rows.add(new CheckBoxTableItem(null, "checkbox_" + this.index, option, false, this.table, null, 33));
            }
        }
        return TableSection.Companion.createWithDefaults$default(TableSection.Companion, rows, null, getText(), null, this.table, 10);
    }

    /** The ids of the checked options, or null when none is checked. */
    @Override
    public Object getAnswer() {
        TableSection section = getSection();
        if (section == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (TableItem item : section.items) {
            if (item instanceof CheckBoxTableItem && item.checked.get()) {
                ids.add(Integer.parseInt(((CheckBoxTableItem) item).option.tag));
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    @Override
    public String getError() {
        return isRequired() && getAnswer() == null ? this.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_RADIO) : null;
    }
}
