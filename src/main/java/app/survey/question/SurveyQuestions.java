/*
 * Table controller for a survey that builds question objects from the survey JSON, lays them out
 * in the sections the survey lists, adds a submit button and handles checkbox taps. Questions are
 * parsed before sections are built, because sections refer to questions by id. Submitting hides
 * the keyboard and clears every row's subtitle, then validates all questions. The first error
 * opens a dialog whose button marks and scrolls to that question through QuestionClickListener. A
 * fully valid form sends the non-null responses, each as an id, type and response map, to
 * SubmitSurveyCoroutine, and a survey that disallows resubmission shows an already-filled alert
 * instead.
 */
package app.survey.question;

import android.util.Log;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.CoreLiveData;
import app.action.SoftInputHider;
import app.agenda.RootNode;
import app.ui.dialog.AlertDialogHelper;
import app.ui.dialog.AlertParams;
import app.i18n.StringKey;
import app.insert.poll.PollSectionInsert;
import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;
import app.table.TableSection;
import app.ui.attach.ButtonTableItem;
import app.ui.attach.CheckBoxTableItem;
import app.form.options.PreferenceOption;
import app.json.JsonMapsKt;
import app.ui.util.UiHelpers;
import app.util.KotlinHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.GlobalScope;

public final class SurveyQuestions extends TableController {

    public SurveyQuestions(
            PollSectionInsert survey,
            RootNode context) {
        super(survey.key, context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(survey, "survey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Shared empty list, used when the survey has no questions and as the item list of
        // header-only sections.
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        this.survey = survey;

        Iterable questionData = survey.getQuestions();
        List questions;
        if (questionData != null) {
            ArrayList parsed = new ArrayList<>();
            questions = parsed;
            for (Map data : (Iterable<Map>) questionData) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this, "table");
                // JSON numbers arrive as Double and are truncated to int, so a type of 2.0 becomes
                // 2. A missing or non-numeric type or id causes the entry to be logged and
                // skipped.
                Double typeNumber = JsonMapsKt.valueAt(data, "type", false, 2).castTo(Double.class, true);
                Integer type;
                if (typeNumber != null) {
                    type = (int) typeNumber.doubleValue();
                } else {
                    type = null;
                }
                QuestionType questionType = null;
                if (type != null) {
                    int typeValue = type;
                    for (QuestionType candidate : QuestionType.values()) {
                        // Matches on the enum's value field, not on its position.
                        if (candidate.value == typeValue) {
                            questionType = candidate;
                            break;
                        }
                    }
                }
                Double idNumber = JsonMapsKt.valueAt(data, "id", false, 2).castTo(Double.class, true);
                Integer id;
                if (idNumber != null) {
                    id = (int) idNumber.doubleValue();
                } else {
                    id = null;
                }
                Question question;
                if (questionType != null && id != null) {
                    // Only some question types have an implementation; the others are skipped.
                    int ordinal = questionType.ordinal();
                    // The branches switch on the enum ordinal, so the order of the QuestionType
                    // constants decides which class each type builds. Ordinals other than 1, 2, 3,
                    // 4 and 8 are logged and dropped.
                    if (ordinal == 1) {
                        question = new CheckboxQuestion(id, data, questionType, this);
                    } else if (ordinal == 2) {
                        question = new RadioQuestion(id, data, questionType, this);
                    } else if (ordinal == 3) {
                        question = new MultilineQuestion(id, data, questionType, this);
                    } else if (ordinal == 4) {
                        question = new RatingQuestion(id, data, questionType, this);
                    } else if (ordinal == 8) {
                        question = new ImageQuestion(id, data, questionType, this);
                    } else {
                        Log.w("SurveyQuestion", "This question type is not supported (yet): " + questionType);
                        question = null;
                    }
                } else {
                    Log.e("SurveyQuestion", "Unknown question type: " + type + " or no id");
                    question = null;
                }
                if (question != null) {
                    parsed.add(question);
                }
            }
        } else {
            questions = emptyList;
        }
        this.questions = questions;
        ArrayList destination = new ArrayList<>();
        // Each section entry adds an optional header section holding its title and intro, followed
        // by the content section of each question it lists, in the listed order.
        Iterable sections = this.survey.sections;
        if (sections != null) {
            for (Map it : (Iterable<Map>) sections) {
                String title = JsonMapsKt.valueAt(it, "title", false, 2)
                        .castTo(String.class, false);
                String intro = JsonMapsKt.valueAt(it, "intro", false, 2)
                        .castTo(String.class, false);
                // A header is added when either text is present. When both are absent, the
                // questions follow with no header.
                if (title != null || intro != null) {
                    destination.add(new TableSection(
                            emptyList, title, intro,
                            null,
                            this));
                }
                Iterable questionIds = (List) JsonMapsKt.valueAt(it, "questions", false, 2)
                        .castTo(List.class, true);
                if (questionIds != null) {
                    for (Number number : (Iterable<Number>) questionIds) {
                        // Ids that match no parsed question, such as one whose type was skipped,
                        // are left out without notice. A question listed twice adds its content
                        // section twice.
                        int questionId = number.intValue();
                        Question found = null;
                        for (Question question : this.questions) {
                            if (question.index == questionId) {
                                found = question;
                                break;
                            }
                        }
                        if (found != null) {
                            TableSection content = found.getContent();
                            if (content != null) {
                                destination.add(content);
                            }
                        }
                    }
                }
            }
        }
        // When nothing was collected, no submit button is added and sectionsData is never
        // assigned.
        if (!destination.isEmpty()) {
            // Function object bound to this table; the submit button calls it with the tapped
            // view.
            final class HandleTapReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
                @Override public Object invoke(Object p1) { return invoke((View) p1); }
                public Unit invoke(View view) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "p1");
                    SurveyQuestions table = (SurveyQuestions) this.receiver;
                    CoreLiveData coreLiveData = table.context.getCoreLiveData();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coreLiveData, "coreLiveData");
                    SoftInputHider.Companion companion = SoftInputHider.Companion;
                    // Hides the soft keyboard before any dialog is shown or any submission starts.
                    coreLiveData.post(new SoftInputHider.HideKeyboardCallback());
                    if (!table.survey.allowsResubmission()) {
                        AlertDialogHelper.showDialog(table.context.getAlertDialogHelper(),
                                AlertParams.Companion.formAlreadyFilled(table.getStyles()));
                    } else {
                        Iterable items = table.getItems();
                        if (items != null) {
                            for (TableItem item : (Iterable<TableItem>) items) {
                                // Clears earlier error subtitles so that only the errors from this
                                // attempt remain.
                                item.subtitleData.set(null);
                            }
                        }
                        ArrayList errors = new ArrayList<>();
                        // Every question is validated in list order before anything is reported.
                        for (Question question : table.questions) {
                            String error = question.getValidationError();
                            kotlin.Pair pair;
                            if (error != null) {
                                pair = new kotlin.Pair<>(error, question);
                            } else {
                                pair = null;
                            }
                            if (pair != null) {
                                errors.add(pair);
                            }
                        }
                        if (!errors.isEmpty()) {
                            // Only the first invalid question is reported.
                            kotlin.Pair firstError = (kotlin.Pair) kotlin.collections.CollectionsKt.first(errors);
                            String message = (String) firstError.getFirst();
                            Question invalidQuestion = (Question) firstError.getSecond();
                            String errorTitle = invalidQuestion.getErrorTitle();
                            // Uses the localized unknown-error title when the question gives none,
                            // and the dialog has a single OK button.
                            AlertParams params = new AlertParams(errorTitle == null
                                    ? table.context.getStrings().get(StringKey.UNKNOWN_ERROR_TITLE) : errorTitle, message,
                                    table.context.getStrings().get(StringKey.OK), null, false);
                            table.context.getAlertDialogHelper().showDialog(params,
                                    new QuestionClickListener(table, invalidQuestion, message));
                        } else {
                            ArrayList responses = new ArrayList<>();
                            // Questions whose response is null are left out of the submission.
                            for (Question question : table.questions) {
                                Object response = question.getResponse();
                                Map map;
                                if (response != null) {
                                    kotlin.Pair[] entries = new kotlin.Pair[3];
                                    Integer id = question.index;
                                    entries[0] = new kotlin.Pair<>("id", id);
                                    Integer type = question.type.value;
                                    entries[1] = new kotlin.Pair<>("type", type);
                                    entries[2] = new kotlin.Pair<>("response", response);
                                    map = kotlin.collections.MapsKt.mapOf(entries);
                                } else {
                                    map = null;
                                }
                                if (map != null) {
                                    responses.add(map);
                                }
                            }
                            // When every response is null, nothing is sent and nothing is shown.
                            if (!responses.isEmpty()) {
                                // Launched in GlobalScope, so the submission is not tied to any
                                // lifecycle, and the tapped view is passed to the coroutine.
                                KotlinHelpers.launch(GlobalScope.INSTANCE, null, null,
                                        new SubmitSurveyCoroutine(table, responses, view, null), 3, null);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }

                public HandleTapReference(SurveyQuestions receiver) {
                    super(1, receiver, SurveyQuestions.class, "handleTap", "handleTap(Landroid/view/View;)V", 0);
                }
            }
            // The button is keyed by SurveyAction.SUBMIT, and its title comes from the localized
            // submit string.
            TableItem buttonTableItem = new ButtonTableItem(SurveyAction.SUBMIT, this,
                    new HandleTapReference(this));
            androidx.databinding.ObservableField titleData = buttonTableItem.titleData;
            String submitText = context.getStrings().get(StringKey.SURVEY_SUBMIT_BUTTON);
            titleData.set(submitText);
            destination.add(new TableSection(
                    KotlinHelpers.listOf(buttonTableItem), null,
                    null, null, this, 14));
            // Publishes a list copy of the collected sections as the table's content.
            UiHelpers.assignLiveData(sectionsData, kotlin.collections.CollectionsKt.toList(destination));
        }
    }

    public final PollSectionInsert survey;
    /**
     * Parsed questions in the order the survey lists them; unsupported or malformed entries are
     * not included.
     */
    public List<? extends Question> questions;
    /** The row the table's list is asked to scroll to (the one above an invalid question). */
    public final androidx.lifecycle.MutableLiveData<Integer> scrollPosition = new androidx.lifecycle.MutableLiveData<>();

    @Override
    public void onItemClick(TableItem item, View onView, boolean isHeadline) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onView, "onView");
        // Any checkbox tap toggles that box. When its option's preference field is radio, the
        // other boxes in the same section are then unchecked, even when the tap itself unchecked
        // the box.
        if (item instanceof CheckBoxTableItem) {
            androidx.databinding.ObservableBoolean checked = item.checked;
            checked.set(!checked.get());
            CheckBoxTableItem checkBoxItem = (CheckBoxTableItem) item;
            if (kotlin.jvm.internal.Intrinsics.areEqual(checkBoxItem.option.preferenceField, "radio")) {
                TableSection content = findSection(item);
                if (content != null) {
                    Iterable items = content.getItems();
                    ArrayList others = new ArrayList<>();
                    for (Object element : items) {
                        TableItem it = (TableItem) element;
                        String tag = null;
                        if (!(it instanceof CheckBoxTableItem)) {
                            it = null;
                        }
                        CheckBoxTableItem otherCheckBox = (CheckBoxTableItem) it;
                        if (otherCheckBox != null) {
                            PreferenceOption option = otherCheckBox.option;
                            if (option != null) {
                                tag = option.tag;
                            }
                        }
                        // Non-checkbox items have a null tag, so they are collected unless the
                        // tapped tag is also null. Items that share the tapped tag, including the
                        // tapped item itself, keep their state.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(tag, checkBoxItem.option.tag)) {
                            others.add(element);
                        }
                    }

                    // A radio choice unchecks every option with another tag.
                    for (TableItem other : (ArrayList<TableItem>) others) {
                        other.checked.set(false);
                    }
                }
            }
        }
    }

    /**
     * Keys for the table's actions; the submit button is identified by the key "submit".
     */
    public enum SurveyAction implements TableKeyed {

        SUBMIT("submit");

        public final String value;

        SurveyAction(String value) {
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.value;
        }

    }
}
