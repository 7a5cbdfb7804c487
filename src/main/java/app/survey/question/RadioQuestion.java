/*
 * Single-choice survey question. Its section holds one check-box item for each entry in the lazily
 * loaded "answers" list, and each item carries a PreferenceOption built from the entry's
 * int-string id and its text. The answer is the tag of the first checked item, parsed to Integer.
 * A required question with nothing checked reports the radio error.
 */
package app.survey.question;

import app.form.options.PreferenceOption;
import app.json.JsonMapsKt;
import app.table.TableItem;
import app.table.TableSection;
import app.ui.Coroutines;
import app.ui.attach.CheckBoxTableItem;
import app.i18n.StringKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RadioQuestion extends Question {
    public final kotlin.Lazy answers;

    public RadioQuestion(int i, Map<String, ? extends Object> map, QuestionType questionType, SurveyQuestions surveyQuestions) {
        super(i, map, questionType, surveyQuestions);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(questionType, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surveyQuestions, "table");
        this.answers = Coroutines.lazy(new AnswersLoader(map));
    }

    @Override // app.survey.question.QuestionBase
    public TableSection createSection() {
        CheckBoxTableItem checkBoxTableItem;
        // With no answers list, createSection returns null and getSection yields no section.
        Iterable iterable = (List) this.answers.getValue();
        ArrayList arrayList = null;
        if (iterable != null) {
            arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                String str = null;
                Map map = (Map) it.next();
                checkBoxTableItem = null;
                Double b = JsonMapsKt.valueAt(map, "id", false, 2).getAs(Double.class, true);
                if (b != null) {
                    // The id is truncated before it becomes a string, so 4.0 becomes "4".
                    str = String.valueOf((int) b.doubleValue());
                }
                String str3 = JsonMapsKt.valueAt(map, "text", false, 2).getAs(String.class, true);
                // An entry missing either its id or its text is skipped and produces no check box.
                if (!(str == null || str3 == null)) {
                    PreferenceOption preferenceOption = new PreferenceOption(str, str3, "radio");
                    StringBuilder sb = new StringBuilder();
                    // Every check box in this question gets the same key, "checkbox_" followed by
                    // the index, so the question at index 2 uses "checkbox_2" for all of its
                    // options.
                    sb.append("checkbox_");
                    sb.append(this.index);
                    checkBoxTableItem = new CheckBoxTableItem(null, sb.toString(), preferenceOption, false, this.table, null, 33);
                }
                if (checkBoxTableItem != null) {
                    arrayList.add(checkBoxTableItem);
                }
            }
        }
        // An answers list whose entries were all skipped still produces a section, with no items.
        if (arrayList != null) {
            return TableSection.Companion.createWithDefaults$default(TableSection.Companion, arrayList, null, getText(), null, this.table, 10);
        }
        return null;
    }

    @Override // app.survey.question.QuestionBase
    public Object getAnswer() {
        TableSection tableSection = getSection();
        Integer integer = null;
        Iterable items;
        TableItem selected;
        if (tableSection != null && (items = tableSection.getItems()) != null) {
            // First checked option, if any
            Iterator iterator = items.iterator();
            Object o;
            do {
                if (!iterator.hasNext()) {
                    o = null;
                    break;
                }
                o = iterator.next();
            } while (!((TableItem) o).checked.get());
            selected = (TableItem) o;
        } else {
            selected = null;
        }
        // If the first checked item is not a CheckBoxTableItem, there is no answer, even when a
        // later item is one.
        CheckBoxTableItem checkBoxTableItem = (CheckBoxTableItem) (!(selected instanceof CheckBoxTableItem) ? null : selected);
        if (checkBoxTableItem != null) {
            PreferenceOption option = checkBoxTableItem.option;
            if (option != null) {
                String id = option.tag;
                if (id != null) {
                    // A tag that is not a decimal int makes parseInt throw NumberFormatException.
                    integer = Integer.parseInt(id);
                }
            }
        }
        return integer;
    }

    @Override // app.survey.question.QuestionBase
    public String getError() {
        // The error is returned only when the question is required and nothing is checked.
        // Optional questions never report one.
        return isRequired() && getAnswer() == null ? this.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_RADIO) : null;
    }
}
