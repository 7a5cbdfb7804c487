/*
 * Sets up the wizard's welcome step from its params map: an optional intro, a text alignment and
 * an optional consent label, all read once in the constructor. A consent action is built only when
 * params set showConsent or consentRequired. When that action exists and has consent data, the
 * data becomes the step's enabled state in place of the base one. The step always reports itself
 * as skippable.
 */
package app.wizard.steps;

import androidx.lifecycle.LiveData;

import app.article.detail.ConsentManager;
import app.agenda.ViewContext;
import app.core.model.TextAlign;
import app.wizard.BaseStep;
import app.json.JsonMapsKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class WelcomeStep extends BaseStep {

  @Override
  public boolean isSkippable() {
    return this.skippable;
  }

  @Override
  public int getLayoutId() {
    return this.layoutId;
  }

  @Override
  public LiveData<Boolean> getEnabled() {
    return this.enabledData;
  }

  /**
   * Reads consentRequired from params; a missing params map or missing entry counts as false, so
   * consent is optional by default.
   */
  public static final boolean isConsentRequired(WelcomeStep step) {
    final Map<String, Object> params = step.getParams();
    Boolean value;
    return (params == null ||
      (value = JsonMapsKt.lookup(params, "consentRequired", false, 2)
        .get(Boolean.class, true))
      == null) ?
      false : !!value;
  }

  /**
   * Inner class so it can read the step's context, params and consent label; the step creates it
   * only through consentLazy.
   */
  public final class ConsentAction extends ConsentManager {
    public ConsentAction() {
      super(WelcomeStep.this.context, null);
    }

    @Override
    public String consentKey() {
      // Without a consentKey entry, the key falls back to the literal consent.
      final Map<String, Object> params = getParams();
      String value;
      return (params == null ||
        (value = JsonMapsKt.lookup(params, "consentKey", false, 2)
          .get(String.class, true))
        == null) ?
        "consent" : value;
    }

    @Override
    public String consentGroup() {
      return WelcomeStep.this.consentLabel;
    }

    @Override
    public boolean requiresConsent() {
      return WelcomeStep.isConsentRequired(WelcomeStep.this);
    }
  }

  public WelcomeStep(Map<String, ? extends Object> data, ViewContext context) {
    super(data, context);
    Intrinsics.checkNotNullParameter(data, "data");
    Intrinsics.checkNotNullParameter(context, "context");

    this.layoutId = com.renmetix.uprevent.R.layout.wizard_welcome_step;
    final Map<String, Object> params = getParams();

    String labelKey;
    // Stays null when params or the consentLabel entry is missing; consentGroup hands this
    // already-resolved value to the consent manager.
    this.consentLabel = (params == null
      || (labelKey = JsonMapsKt.lookup(params, "consentLabel", false, 2)
        .get(String.class, true)) == null) ?
        null : context.getHistory().resolve(labelKey);

    // The consent action exists only when it is shown or required.
    final class ConsentInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
      ConsentInitializer() {
        super(0);
      }

      @Override
      public Object invoke() {
        Map<String, Object> params2 = getParams();
        boolean showConsent = false;
        if (params2 != null) {
          Boolean value = JsonMapsKt.lookup(params2, "showConsent", false, 2).toBoolean();
          if (value != null) {
            showConsent = value;
          }
        }
        // Example: showConsent false with consentRequired true still yields a ConsentAction; with
        // both false the result is null.
        return !showConsent && !WelcomeStep.isConsentRequired(WelcomeStep.this) ? null : new ConsentAction();
      }
    }
    this.consentLazy = kotlin.LazyKt.lazy(new ConsentInitializer());

    final Map<String, Object> params1 = getParams();
    this.intro = params1 == null ? null : (
      JsonMapsKt.lookup(params1, "intro", false, 2)
        .get(String.class, true));

    Map<String, Object> params3 = getParams();
    TextAlign textAlign = null;
    if (params3 != null) {
      String align = JsonMapsKt.lookup(params3, "textAlign", false, 2)
        .get(String.class, true);
      if (align != null) {
        Intrinsics.checkNotNullParameter(align, "code");
        TextAlign[] values = TextAlign.values();
        // Compares the code with the first three TextAlign values. A missing params map, a missing
        // entry or an unmatched code all fall back to LEFT.
        for (int index = 0; index < 3; index++) {
          TextAlign candidate = values[index];
          if (Intrinsics.areEqual(candidate.code, align)) {
            textAlign = candidate;
            break;
          }
        }
        if (textAlign == null) {
          textAlign = TextAlign.LEFT;
        }
      } else {
        textAlign = TextAlign.LEFT;
      }
    } else {
      textAlign = TextAlign.LEFT;
    }
    this.alignment = textAlign;

    // Forces the lazy value during construction so the enabled state is chosen once; later reads
    // of consentLazy return this same instance.
    ConsentManager consent = (ConsentAction) ((kotlin.Lazy) this.consentLazy).getValue();
    LiveData state;
    // Falls back to the base enabled state, which starts true, when there is no consent action or
    // it has no consent data.
    if (consent == null || (state = consent.consentData) == null) {
      state = enabled;
    }
    this.enabledData = state;

    this.skippable = true;
  }

  public final boolean skippable;

  public final Lazy consentLazy;

  public final LiveData<Boolean> enabledData;

  public final int layoutId;

  public final TextAlign alignment;

  public final String consentLabel;

  public final String intro;
}
