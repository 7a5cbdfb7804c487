/*
 * Holds the behaviour shared by wizard steps built from a JSON-like map. The map's "condition"
 * entry, matched against the context's media, decides whether the step is enabled. Its "params"
 * map supplies the title and bar title, which are resolved through the context's history before
 * they are returned. Subclasses give the layout and may override prepare, onStart, the section
 * types and skippability. The enabled state starts true and busy starts false.
 */
package app.wizard;

import androidx.lifecycle.LiveData;

import app.agenda.ViewContext;
import app.json.JsonMapsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

public abstract class BaseStep {

  public final Map<String, Object> data;

  public final ViewContext context;

  public abstract int getLayoutId();

  public LiveData<Boolean> getEnabled() {
    return enabled;
  }

  public final boolean isConditionMet() {
    // isEnabled returns this result unchanged unless a subclass overrides it.
    return context.getMedia().matches(JsonMapsKt.lookup(data, "condition", false, 2));
  }

  public final Map<String, Object> getParams() {
    // Returns null when the step has no params map; getTitle and getBarTitle then return null.
    return JsonMapsKt.lookup(data, "params", false, 2)
      .get(Map.class, true);
  }

  public BaseStep(Map<String, ? extends Object> data, ViewContext context) {
    Intrinsics.checkNotNullParameter(data, "data");
    Intrinsics.checkNotNullParameter(context, "context");
    this.data = (Map<String, Object>) data;
    this.context = context;

    this.enabled = new MutableLiveData<>(Boolean.TRUE);
    this.busy = new MutableLiveData<>(Boolean.FALSE);
  }

  /**
   * Whether the step takes part in its wizard: its condition is met (see isConditionMet and
   * Wizard.visibleSteps).
   */
  public boolean isEnabled() {
    return isConditionMet();
  }

  /**
   * Finishes at once by returning Unit, so a step with nothing to load needs no override.
   */
  public Object prepare(Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  public void onStart() {
  }

  public String getTitle() {
    Map<String, Object> params = getParams();
    if (params != null) {
      String str = JsonMapsKt.lookup(params, "title", false, 2).get(String.class, true);
      if (str != null) {
        return context.getHistory().resolve(str);
      }
    }
    return null;
  }

  public String getBarTitle() {
    Map<String, Object> params = getParams();
    if (params != null) {
      String str = JsonMapsKt.lookup(params, "barTitle", false, 2).get(String.class, true);
      if (str != null) {
        return context.getHistory().resolve(str);
      }
    }
    return null;
  }

  public List<SectionType> getSectionTypes() {
    return null;
  }

  public boolean isSkippable() {
    return false;
  }

  public Wizard owner;

  public final MutableLiveData<Boolean> enabled;

  public final MutableLiveData<Boolean> busy;
}
