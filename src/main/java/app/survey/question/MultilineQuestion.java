/*
 * Free-text survey question. A lazily read "multiline" flag chooses between a multi-line text item
 * and a read-only key-value item, placed alone in a section captioned with the question text. The
 * answer is the string held in that item's titleData. A required question whose answer is missing
 * or blank reports the text error.
 */
package app.survey.question;

import app.json.JsonMapsKt;
import app.table.TableItem;
import app.table.TableSection;
import app.ui.Coroutines;
import app.ui.attach.MultilineValueTableItem;
import app.ui.attach.ReadOnlyKeyValueItem;
import app.i18n.StringKey;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import androidx.databinding.ObservableField;

public final class MultilineQuestion extends Question {
    /**
     * The flag is resolved on the first createSection call and then kept for the life of the
     * question.
     */
    public final kotlin.Lazy multiline;

    public MultilineQuestion(int i, Map<String, ? extends Object> map, QuestionType questionType, SurveyQuestions surveyQuestions) {
        super(i, map, questionType, surveyQuestions);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(questionType, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surveyQuestions, "table");
        this.multiline = Coroutines.lazy(new MultilineLoader(map));
    }

    @Override // app.survey.question.QuestionBase
    public TableSection createSection() {
        // Either item type fills the same single slot, so getAnswer reads the first item no matter
        // which one was created.
        return TableSection.Companion.createWithDefaults$default(TableSection.Companion, Coroutines.listOf(((Boolean) this.multiline.getValue()).booleanValue() ? new MultilineValueTableItem(null, null, null, this.table, null, 23) : new ReadOnlyKeyValueItem(null, null, null, this.table, null, 23)), null, getText(), null, this.table, 8);
    }

    @Override // app.survey.question.QuestionBase
    public Object getAnswer() {
        // getSection may trigger creation of the section. Any missing link in the chain, such as
        // no section, no items, an empty list or no titleData, yields null.
        TableSection tableSection = getSection();
        if (tableSection != null) {
            List items = tableSection.getItems();
            if (items != null) {
                TableItem item = (TableItem) CollectionsKt.firstOrNull(items);
                if (item != null) {
                    ObservableField value = item.titleData;
                    if (value != null) {
                        return (String) value.get();
                    }
                }
            }
        }
        return null;
    }

    @Override // app.survey.question.QuestionBase
    public String getError() {
        if (isRequired()) {
            Object o = getAnswer();
            // An answer that is not a String counts as missing. A value such as "   " is blank, so
            // a required question still reports an error for it.
            String s = (String) (!(o instanceof String) ? null : o);
            if (s == null || kotlin.text.StringsKt.isBlank(s)) {
                return this.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_TEXT);
            }
        }
        return null;
    }
}
