package app.survey.question;

/**
 * The kinds of survey question; {@link #value} is the number a question's "type" carries and the
 * number sent back with its response.
 */
public enum QuestionType {
    NONE(0),
    CHECKBOX(1),
    RADIO(2),
    MULTILINE(3),
    RATING(4),
    DROPDOWN(5),
    DATE(6),
    NUMBER(7),
    IMAGE(8);

    public final int value;

    QuestionType(int value) {
        this.value = value;
    }
}
