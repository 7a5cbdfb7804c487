package app.article.detail;

import androidx.lifecycle.LiveData;

import app.action.BackgroundDispatchers;
import app.agenda.ViewContext;
import app.channel.model.TimelineArticle;
import app.engine.user.User;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;

import r.a.i1;
import r.a.u0;

import x.r.e0_2;

/**
 * An abstraction used to manage user-consent flows in the context of consent-keys.
 *
 * @property webClient the web-client connected to the manager
 * @property consentConfig optional configuration passed along with the consent lookups
 */
public abstract class ConsentManager {
    public final ViewContext webClient;
    public final TimelineArticle consentConfig;
    public final e0_2<Boolean> consentState;
    public final LiveData<Boolean> consentData;

    /**
     * Initializes the consent state from what the user has granted, or as granted when
     * consent is not required.
     */
    public ConsentManager(ViewContext webClient, TimelineArticle
            consentConfig) {
        this.webClient = webClient;
        this.consentConfig = consentConfig;
        consentState = new e0_2<>();
        consentData = consentState;
        Boolean initialConsent;
        if (requiresConsent()) {
            User user = webClient.getCurrentUser();
            initialConsent = user != null ? user.gaveConsent(consentKey(), consentConfig) : false;
        } else {
            initialConsent = Boolean.TRUE;
        }
        UiHelpers.assignLiveData((e0_2) consentData, initialConsent);
    }

    public abstract String consentKey();

    public abstract String consentGroup();

    public boolean requiresConsent() {
        return false;
    }

    public boolean hasConsent() {
        User user = webClient.getCurrentUser();
        return user != null ? user.gaveConsent(this.consentKey(), consentConfig) : false;
    }

    public final boolean hasNoConsent() {
        User user = webClient.getCurrentUser();
        return user != null ? user.consentForKeyIsNull(this.consentKey(), consentConfig) : true;
    }

    public void setConsent(boolean hasAgreed) {
        i1 scope = i1.e;
        if (hasAgreed != hasConsent()) {
            if (hasAgreed) {
                Coroutines.launch(scope, BackgroundDispatchers.toDispatcher(u0.c), null, (s, continuation) -> GiveConsentRoutineKt.giveConsent(this, (kotlin.coroutines.Continuation) continuation), 2, null);
                UiHelpers.assignLiveData(consentState, true);
            } else {
                Coroutines.launch(scope, BackgroundDispatchers.toDispatcher(u0.c), null, (s, continuation) -> RevokeConsentRoutineKt.revokeConsent(this, (kotlin.coroutines.Continuation) continuation), 2, null);
                if (requiresConsent()) {
                    UiHelpers.assignLiveData(consentState, false);
                }
            }

        }
    }
}
