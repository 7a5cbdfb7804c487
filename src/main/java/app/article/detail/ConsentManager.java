package app.article.detail;

import androidx.lifecycle.LiveData;

import app.action.BackgroundDispatchers;
import app.agenda.ViewContext;
import app.channel.model.TimelineArticle;
import app.engine.user.User;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.MutableLiveData;

/**
 * An abstraction used to manage user-consent flows in the context of consent-keys.
 *
 * @property webClient the web-client connected to the manager
 * @property consentConfig optional configuration passed along with the consent lookups
 */
public abstract class ConsentManager {
    public final ViewContext webClient;
    public final TimelineArticle consentConfig;
    public final MutableLiveData<Boolean> consentState;
    public final LiveData<Boolean> consentData;
    /** Whether the consent is in order (given, or not required): the consent state. */
    public final LiveData<Boolean> valid;

    /**
     * Initializes the consent state from what the user has granted, or as granted when
     * consent is not required.
     */
    public ConsentManager(ViewContext webClient, TimelineArticle
            consentConfig) {
        this.webClient = webClient;
        this.consentConfig = consentConfig;
        consentState = new MutableLiveData<>();
        consentData = consentState;
        valid = consentState;
        Boolean initialConsent;
        if (requiresConsent()) {
            User user = webClient.getCurrentUser();
            initialConsent = user != null ? user.gaveConsent(consentKey(), consentConfig) : false;
        } else {
            initialConsent = Boolean.TRUE;
        }
        UiHelpers.assignLiveData((MutableLiveData) consentData, initialConsent);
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
        GlobalScope scope = GlobalScope.INSTANCE;
        if (hasAgreed != hasConsent()) {
            if (hasAgreed) {
                Coroutines.launch(scope, BackgroundDispatchers.toDispatcher(Dispatchers.INSTANCE), null, (s, continuation) -> GiveConsentRoutineKt.giveConsent(this, (kotlin.coroutines.Continuation) continuation), 2, null);
                UiHelpers.assignLiveData(consentState, true);
            } else {
                Coroutines.launch(scope, BackgroundDispatchers.toDispatcher(Dispatchers.INSTANCE), null, (s, continuation) -> RevokeConsentRoutineKt.revokeConsent(this, (kotlin.coroutines.Continuation) continuation), 2, null);
                if (requiresConsent()) {
                    UiHelpers.assignLiveData(consentState, false);
                }
            }

        }
    }
}
