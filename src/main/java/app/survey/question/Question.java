package app.survey.question;

import java.util.Map;

import app.table.TableSection;

/**
 * A survey question as the survey table uses it: its section of rows, its response and the error
 * that keeps the survey from being sent.
 */
public abstract class Question extends QuestionBase {

    public Question(int index, Map<String, ? extends Object> data, QuestionType type, SurveyQuestions table) {
        super(index, data, type, table);
    }

    /** The question's rows, or null when it has none. */
    public final TableSection getContent() {
        return getSection();
    }

    /** The response sent for the question, or null when it is unanswered. */
    public final Object getResponse() {
        return getAnswer();
    }

    /** Why the question's current answer can't be sent, or null when it can. */
    public final String getValidationError() {
        return getError();
    }

    /** The title of the alert that reports the question's error: the question's own text. */
    public String getErrorTitle() {
        return getText();
    }
}
