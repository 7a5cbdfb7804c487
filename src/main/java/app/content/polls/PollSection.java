package app.content.polls;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.table.FormTheme;
import app.table.TableController;
import app.table.TableKeyed;
import app.table.TableSection;
import app.table.TableItem;
import app.i18n.StringKey;
import app.insert.poll.PollInsert;
import app.ui.Coroutines;
import app.ui.attach.ButtonTableItem;
import app.ui.attach.ProgressItem;
import app.ui.util.UiHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

/**
 * Shows a poll as one table section, either as results or as vote buttons.
 */
public final class PollSection extends TableController {
    public PollInsert poll;
    public final boolean embedded;

    public enum PollItemType implements TableKeyed {
        POLL_BUTTON("pollButton"),
        POLL_ANSWER("pollAnswer");

        public final String label;

        private PollItemType(String str) {
            this.label = str;
        }

        @Override // app.table.TableKeyed
        public String getKey() {
            return this.label;
        }
    }

    public PollSection(PollInsert pollInsert2, ViewContext viewContext, boolean z) {
        super(pollInsert2.getTitle(), viewContext.getRootContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pollInsert2, "poll");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewContext, "context");
        // The title and style go to the superclass before any field of this class is assigned.
        this.poll = pollInsert2;
        this.embedded = z;
        // The first view depends on whether the user has already voted.
        renderAnswers(pollInsert2.isAlreadyCompleted());
    }

    @Override // app.table.TableController
    public FormTheme getFormModel() {
        return new PollColorStyle(this.context);
    }

    /**
     * True shows result rows with percentages; false shows one vote button per answer. Each call
     * replaces the whole section list.
     */
    public final void renderAnswers(boolean z) {
        PollItemType pollItemType = PollItemType.POLL_ANSWER;
        List items = EmptyList.INSTANCE;
        MutableLiveData kVar = this.sectionsData;
        TableSection.Companion companion = TableSection.Companion;
        ArrayList arrayList;
        if (z) {
            Iterable iterable = this.poll.getAnswers();
            if (iterable != null) {
                arrayList = new ArrayList();
                items = arrayList;
                for (Map map : (Iterable<Map>) iterable) {
                    Double b3 = JsonMapsKt.valueAt(map, "id", false, 2).getAs(Double.class, false);
                    ProgressItem progressItem;
                    // Answers without a numeric id are skipped.
                    if (b3 != null) {
                        // Ids are compared as truncated ints, so 4.0 and 4.7 match the same
                        // answer.
                        int doubleValue = (int) b3.doubleValue();
                        progressItem = new ProgressItem(pollItemType, this);
                        String str = JsonMapsKt.valueAt(map, "text", false, 2).getAs(String.class, false);
                        // Without text the item is still added, but with no label and no progress
                        // set.
                        if (str != null) {
                            ObservableField text = progressItem.text;
                            text.set(str);
                            PollInsert pollInsert2 = this.poll;
                            Iterable iterable2 = pollInsert2.getAnswers();
                            Map answer;
                            // This looks the answer up again by id, and the first match wins.
                            // Duplicate ids therefore all show the first answer's votes.
                            if (iterable2 != null) {
                                Iterator it2 = iterable2.iterator();
                                Object obj;
                                while (true) {
                                    if (!it2.hasNext()) {
                                        obj = null;
                                        break;
                                    }
                                    obj = it2.next();
                                    Double b = JsonMapsKt.valueAt((Map) obj, "id", false, 2).getAs(Double.class, false);
                                    if (b != null && ((int) b.doubleValue()) == doubleValue) {
                                        break;
                                    }
                                }
                                answer = (Map) obj;
                            } else {
                                answer = null;
                            }
                            Double votes;
                            int answerVotes;
                            if (answer != null
                                    && (votes = JsonMapsKt.valueAt(answer, "votes", false, 2).getAs(Double.class, false)) != null) {
                                answerVotes = (int) votes.doubleValue();
                            } else {
                                answerVotes = 0;
                            }
                            // The total is recomputed for every answer. Missing vote counts add 0.
                            Iterable iterable3 = pollInsert2.getAnswers();
                            int totalVotes;
                            if (iterable3 != null) {
                                totalVotes = 0;
                                for (Map map3 : (Iterable<Map>) iterable3) {
                                    Double b2 = JsonMapsKt.valueAt(map3, "votes", false, 2).getAs(Double.class, false);
                                    totalVotes += b2 != null ? (int) b2.doubleValue() : 0;
                                }
                            } else {
                                totalVotes = 0;
                            }
                            // Share of all votes that went to this answer, in percent
                            double percentage = (answerVotes > 0 && totalVotes > 0 ? (double) answerVotes / totalVotes : 0.0d) * 100;
                            // For example, 3 of 12 votes gives 25.0. With no votes the value is 0
                            // and no division happens.
                            UiHelpers.assignLiveData(progressItem.progress, percentage);
                        }
                    } else {
                        progressItem = null;
                    }
                    if (progressItem != null) {
                        arrayList.add(progressItem);
                    }
                }
            }
            if (this.poll.allowsResubmission()) {
                // Results are followed by a button to vote again
                List list1 = CollectionsKt.toMutableList(items);
                TableItem buttonTableItem = new ButtonTableItem(PollItemType.POLL_BUTTON, this, new HidePollResultsClick(this));
                ObservableField text = buttonTableItem.titleData;
                String str = this.context.strings().get(StringKey.POLL_VOTE_AGAIN_BUTTON);
                text.set(str);
                ((ArrayList) list1).add(buttonTableItem);
                items = CollectionsKt.toList(list1);
            } else {
                items = CollectionsKt.toList(items);
            }
        } else {
            Iterable iterable3 = this.poll.getAnswers();
            if (iterable3 != null) {
                arrayList = new ArrayList();
                items = arrayList;
                for (Map map3 : (Iterable<Map>) iterable3) {
                    // The button keeps the raw double id; the click handler truncates it.
                    Number b = JsonMapsKt.valueAt(map3, "id", false, 2).getAs(Double.class, false);
                    TableItem buttonTableItem = null;
                    // Answers without an id get no button. Missing text leaves the button label
                    // unset.
                    if (b != null) {
                        double doubleValue2 = b.doubleValue();
                        buttonTableItem = new ButtonTableItem(pollItemType, this, new PollVoteClick(doubleValue2, map3, this));
                        String str2 = JsonMapsKt.valueAt(map3, "text", false, 2).getAs(String.class, false);
                        if (str2 != null) {
                            ObservableField text = buttonTableItem.titleData;
                            text.set(str2);
                        }
                    }
                    if (buttonTableItem != null) {
                        arrayList.add(buttonTableItem);
                    }
                }
            }
        }
        // Embedded sections are built without a title or description.
        UiHelpers.assignLiveData(kVar, Coroutines.listOf(new TableSection(items, !this.embedded ? this.poll.getTitle() : null, !this.embedded ? this.poll.getText() : null, null, this, 8)));
    }
}
