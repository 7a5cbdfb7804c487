package app.survey.question;

import app.json.JsonMapsKt;
import app.table.TableSection;
import app.ui.Coroutines;
import app.ui.attach.ImageItem;

import java.util.Map;

/**
 * Display only: the answer and error keep the base class's null.
 */
public final class ImageQuestion extends QuestionBase {
    public ImageQuestion(int i, Map<String, ? extends Object> map, QuestionType questionType, SurveyQuestions surveyQuestions) {
        super(i, map, questionType, surveyQuestions);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(questionType, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surveyQuestions, "table");
    }

    @Override // app.survey.question.QuestionBase
    public TableSection createSection() {
        String str = (String) JsonMapsKt.valueAt(this.data, "imageUrl", false, 2).getAs(String.class, false);
        // Without an imageUrl there is no section, and getSection returns null.
        if (str != null) {
            return new TableSection(Coroutines.listOf(new ImageItem(null, str, null, this.table, 5)), null, null, null, this.table, 14);
        }
        return null;
    }
}
