/*
 * Gathers the label/value rows of the debug view model's table sections and shares them through a
 * send intent, as plain text and as an HTML table. The handler is bound to a DebugViewModel as its
 * receiver and is invoked with a View. It reads the current sections value and builds a text line
 * and an HTML row for each usable item. It then hands a ShareIntentLauncher carrying the intent to
 * the user session, which starts it once an activity is available.
 */
package app.debug;

import android.content.Intent;
import android.view.View;

import app.table.TableItem;
import app.table.TableSection;
import app.table.attach.LabelValueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ShareDebugInfoHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // The View argument is only checked for null; nothing else reads it.
        Intrinsics.checkNotNullParameter((View) obj, "p1");
        DebugViewModel debugViewModel = (DebugViewModel) this.receiver;
        Objects.requireNonNull(debugViewModel);
        List textLines = new ArrayList();
        List htmlRows = new ArrayList();
        // If the sections value is unset, no rows are collected, and the message holds only its
        // fixed header.
        Iterable sections = (List<TableSection>) debugViewModel.getDebugInfo().sections.getValue();
        if (sections != null) {
            int i = 0;
            for (Object section : sections) {
                int nextIndex = i + 1;
                // i can only go negative after int overflow, which needs more than
                // Integer.MAX_VALUE sections.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                for (TableItem item : ((TableSection) section).getItems()) {
                    // Items that are not LabelValueItem become null here. Rows missing label text
                    // or value text are skipped as well.
                    if (!(item instanceof LabelValueItem)) {
                        item = null;
                    }
                    LabelValueItem row = (LabelValueItem) item;
                    if (!(row == null || row.label.text == null || row.value.text == null)) {
                        textLines.add(((String) row.label.text) + ": " + ((String) row.value.text));
                        htmlRows.add("<tr><td style=\"vertical-align: top;\" width=\"150\"><b>" + ((String) row.label.text) + "</b></td><td>" + ((String) row.value.text) + "</td></tr>");
                    }
                }
                // Separator rows between sections
                if (i > 0 && i < ((List) debugViewModel.getDebugInfo().sections.getValue()).size() - 2) {
                    // A separator is added after section i only when 0 < i < size - 2. For
                    // example, with 5 sections (indices 0 to 4), separators follow sections 1 and
                    // 2 only.
                    textLines.add("\n");
                    htmlRows.add("<tr><td colspan=\"2\"><hr/></td></tr>");
                }
                i = nextIndex;
            }
        }
        StringBuilder htmlBuilder = new StringBuilder("<html><body><h2>Sample App</h2><table>");
        // Rows are joined with newlines, with no prefix or postfix and no limit (-1), so the "..."
        // truncation marker never appears.
        String htmlTable = CollectionsKt.joinToString(htmlRows, "\n", "", "", -1, "...", null);
        String html = htmlBuilder.append(htmlTable).append("</table></body></html>").toString();
        // The plain-text body starts with the header, a blank line and a space, followed by the
        // lines joined with newlines.
        StringBuilder textBuilder = new StringBuilder("Sample App \n\n ");
        String textBody = CollectionsKt.joinToString(textLines, "\n", "", "", -1, "...", null);
        String text = textBuilder.append(textBody).toString();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "App Information: Sample App");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.HTML_TEXT", html);
        intent.setType("text/html");
        // The intent is not started here. The session supplies an activity to ShareIntentLauncher,
        // which starts it.
        debugViewModel.context.getUserSession().withActivity(new ShareIntentLauncher(debugViewModel, intent));
        return Unit.INSTANCE;
    }

    public ShareDebugInfoHandler(DebugViewModel debugViewModel) {
        // Records the bound view model and the one-argument shareDebugInfo(View) signature that
        // this function object stands for.
        super(1, debugViewModel, DebugViewModel.class, "shareDebugInfo", "shareDebugInfo(Landroid/view/View;)V", 0);
    }
}
