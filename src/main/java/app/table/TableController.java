/*
 * Base controller for a table screen: subclasses fill sectionsData, views observe sections, busy
 * and clickEvents, and the controller answers item and section lookups over the current sections.
 * The main theme is loaded from the context's screen state during construction, but the form theme
 * is built only on the first getFormModel call. Click handling and refresh do nothing here.
 */
package app.table;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.action.SingleLiveEvent;
import app.agenda.RootNode;
import app.config.RemoteConfig;
import app.core.model.ThemeConfig;
import app.i18n.Translator;
import app.ui.Coroutines;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

public class TableController {
    public final String key;
    public final RootNode context;
    public MutableLiveData<List<TableSection>> sectionsData;
    public final SingleLiveEvent<Integer> clickEvents;
    public final kotlin.Lazy formModelLazy;
    public final MutableLiveData<Boolean> busy;
    public final LiveData<List<TableSection>> sections;
    public final ThemeConfig theme;

    /**
     * context must not be null, because the theme is loaded from it here.
     */
    public TableController(String key, RootNode context)  {
        this.key = key;
        this.context = context;
        this.sectionsData = new MutableLiveData<>();

        ThemeConfig.Companion companion = ThemeConfig.Companion;
        RemoteConfig remoteConfig = context.getScreenState();
        this.theme = companion.loadTheme("main", remoteConfig);

        // Creates the form model on first access.
        final class FormModelInitializer extends kotlin.jvm.internal.Lambda<FormTheme> implements kotlin.jvm.functions.Function0<FormTheme> {
            @Override
            public FormTheme invoke() {
                return TableController.this.createTheme();
            }

            public FormModelInitializer() {
                super(0);
            }
        }
        // Because createTheme is deferred, a subclass override is asked for its theme at the first
        // getFormModel call, not while this constructor runs.
        this.formModelLazy = Coroutines.lazy(new FormModelInitializer());
        // sections is the same object as sectionsData at this point. Assigning a new sectionsData
        // later would leave observers of sections on the old instance, so new values must be set
        // on the existing one.
        this.sections = this.sectionsData;
        this.busy = new MutableLiveData<>(Boolean.FALSE);
        this.clickEvents = new SingleLiveEvent<>();
    }

    /**
     * Flattens the items of all sections in section order, so sections [a, b] and [c] give [a, b,
     * c]. Returns null, not an empty list, while no sections are set.
     */
    public final List<TableItem> getItems()  {
        List<TableSection> sections = (List<TableSection>) getSections().getValue();
        List<TableItem> items = null;
        if (sections != null) {
            items = new ArrayList<>();
            for (TableSection section : sections) {
                kotlin.collections.CollectionsKt.addAll(items, section.getItems());
            }
        }
        return items;
    }

    /** The form theme of the table, built on first use of getFormModel; tables may give their own. */
    public FormTheme createTheme() {
        return new FormTheme(context, null, 2);
    }

    /**
     * Returns the first section whose items contain the item by equals, or null when no section
     * does or no sections are set.
     */
    public final TableSection findSection(TableItem item)  {
        Iterable<TableSection> sections = (List<TableSection>) getSections().getValue();
        TableSection section = null;
        if (sections != null) {
            for (TableSection candidate : sections) {
                if (candidate.getItems().contains(item)) {
                    section = candidate;
                    break;
                }
            }
        }

        return section;
    }

    /**
     * Default-argument bridge: bit 4 of mask replaces longClick with false, and marker is ignored.
     */
    public static void onItemClick$default(TableController controller, TableItem item, View view, boolean longClick, int mask, Object marker) {
        controller.onItemClick(item, view, (mask & 4) != 0 ? false : longClick);
    }

    // Does nothing by default; subclasses handle clicks.
    public void onItemClick(TableItem item, View sender, boolean longClick) {
    }

    public FormTheme getFormModel()  {
        return (FormTheme) this.formModelLazy.getValue();
    }

    public final Translator getStyles()  {
        return this.context.strings();
    }

    public final String getLabel()  {
        // A null key gives a null label without asking the translator.
        return null != this.key ? this.getStyles().getProject(this.key) : null;
    }

    public LiveData<List<TableSection>> getSections()  {
        return this.sections;
    }

    /**
     * Continuation form of a suspending refresh that returns Unit at once.
     */
    public Object refresh(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation)  {
        return kotlin.Unit.INSTANCE;
    }
}
