/*
 * Shared base for survey questions. It holds the question's index, JSON data, type and owning
 * SurveyQuestions table, and builds the question's TableSection lazily by calling createSection on
 * the first getSection call. Subclasses override createSection, getAnswer and getError. The
 * defaults here mean no section, no answer and no error.
 */
package app.survey.question;

import app.json.JsonMapsKt;
import app.table.TableSection;
import app.ui.Coroutines;

import java.util.Map;

public class QuestionBase {
    public final int index;
    public final Map<String, Object> data;
    public final QuestionType type;
    public final SurveyQuestions table;
    /**
     * This lazy is created before the constructor body runs, but createSection runs only on the
     * first getValue. Fields that subclasses set in their own constructors are therefore ready by
     * then.
     */
    public final kotlin.Lazy section = Coroutines.lazy(new ContentInitializer());

    public final class ContentInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public ContentInitializer() {
            super(0);
        }

        @Override // b0.u.b.a
        public Object invoke() {
            return QuestionBase.this.createSection();
        }
    }

    public QuestionBase(int i, Map<String, ? extends Object> map, QuestionType questionType, SurveyQuestions surveyQuestions) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(questionType, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surveyQuestions, "table");
        this.index = i;
        this.data = (Map<String, Object>) map;
        this.type = questionType;
        this.table = surveyQuestions;
    }

    public TableSection createSection() {
        return null;
    }

    public final boolean isRequired() {
        // A missing or non-true "required" value means the question is optional.
        Boolean bool = (Boolean) JsonMapsKt.valueAt(this.data, "required", false, 2).getAs(Boolean.class, false);
        return bool != null && bool.booleanValue();
    }

    public Object getAnswer() {
        return null;
    }

    public final TableSection getSection() {
        return (TableSection) this.section.getValue();
    }

    public final String getText() {
        return JsonMapsKt.valueAt(this.data, "text", false, 2).getAs(String.class, false);
    }

    public String getError() {
        return null;
    }
}
