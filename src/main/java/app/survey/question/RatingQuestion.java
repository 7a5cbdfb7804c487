/*
 * Rating survey question. Its section holds one RatingItem whose scale comes from the "scale"
 * value, truncated to int or null when missing, and is captioned with the question text. The
 * answer is the item's rating as an Integer. A required question whose answer is null or 0 reports
 * the rating error, so 0 counts as not rated.
 */
package app.survey.question;

import app.json.JsonMapsKt;
import app.table.TableItem;
import app.table.TableSection;
import app.ui.Coroutines;
import app.ui.attach.RatingItem;
import app.i18n.StringKey;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class RatingQuestion extends Question {
    public RatingQuestion(int i, Map<String, ? extends Object> map, QuestionType questionType, SurveyQuestions surveyQuestions) {
        super(i, map, questionType, surveyQuestions);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(questionType, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surveyQuestions, "table");
    }

    @Override // app.survey.question.QuestionBase
    public TableSection createSection() {
        // A scale of 5.0 gives 5, and a missing scale passes null to the RatingItem.
        Double b = JsonMapsKt.valueAt(this.data, "scale", false, 2).getAs(Double.class, true);
        return TableSection.Companion.createWithDefaults$default(TableSection.Companion, Coroutines.listOf(new RatingItem(null, 0, b != null ? Integer.valueOf((int) b.doubleValue()) : null, null, null, this.table, 25)), null, getText(), null, this.table, 10);
    }

    @Override // app.survey.question.QuestionBase
    public Object getAnswer() {
        TableSection tableSection = getSection();
        Integer integer = null;
        List items;
        TableItem item;
        if (tableSection != null && (items = tableSection.getItems()) != null) {
            item = (TableItem) CollectionsKt.firstOrNull(items);
        } else {
            item = null;
        }
        RatingItem ratingItem = (RatingItem) (!(item instanceof RatingItem) ? null : item);
        // The rating is cast to int, so 4.0 gives 4. If the section is missing or its first item
        // is not a RatingItem, the answer is null.
        return ratingItem != null ? Integer.valueOf((int) ratingItem.rating) : integer;
    }

    @Override // app.survey.question.QuestionBase
    public String getError() {
        if (isRequired()) {
            Object o = getAnswer();
            Integer integer = (Integer) (!(o instanceof Integer) ? null : o);
            // A rating of 0 is treated the same as no answer, so it can never satisfy a required
            // rating question.
            if (integer == null || integer.intValue() == 0) {
                return this.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_RATING);
            }
        }
        return null;
    }
}
