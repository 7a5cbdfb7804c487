/*
 * Dialog button handler used after an invalid question is reported. It puts the error message on
 * that question's first row and asks the survey table to scroll to the row above it.
 */
package app.survey.question;

import android.content.DialogInterface;

import app.table.TableItemError;
import app.table.TableItem;
import app.table.TableSection;

import java.util.List;

public final class QuestionClickListener implements DialogInterface.OnClickListener {
    public final SurveyQuestions surveyQuestions;
    public final Question question;
    public final String message;

    public QuestionClickListener(SurveyQuestions surveyQuestions, Question question, String message) {
        this.surveyQuestions = surveyQuestions;
        this.question = question;
        this.message = message;
    }

    // Shows the error on the question's first item and scrolls to just above it.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TableSection section = this.question.getContent();
        List items;
        TableItem firstItem;
        // A question without content or items leaves firstItem null, and then the click does
        // nothing.
        if (section != null && (items = section.getItems()) != null) {
            firstItem = (TableItem) kotlin.collections.CollectionsKt.firstOrNull(items);
        } else {
            firstItem = null;
        }
        if (firstItem != null) {
            androidx.databinding.ObservableField subtitleData = firstItem.subtitleData;
            if (subtitleData != null) {
                TableItemError error = new TableItemError(this.message);
                // The error stays as the row's subtitle until handleTap clears all subtitles on
                // the next submit.
                subtitleData.set(error);
            }
            List<TableItem> allItems = this.surveyQuestions.getItems();
            int index;
            if (allItems != null) {
                index = allItems.indexOf(firstItem);
            } else {
                index = 0;
            }
            // Targets one row above the question's first item, clamped at 0. Index 5 gives 4,
            // index 0 gives 0, and a missing item (-1) or a missing items list also gives 0.
            int position = --index >= 0 ? index : 0;
            this.surveyQuestions.scrollPosition.setValue(position);
        }
    }

}
