package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout wizard_welcome_step: the wizard's welcome step: its title (the step's params, resolved), intro
 * and, where the step asks for consent, the consent box: its label, ticked as the consent stands, a tick
 * giving or revoking the consent.
 */
public class WizardWelcomeStepBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the step, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final TextView titleText;
    public final TextView introText;
    public final CheckBox consentCheck;

    private app.wizard.steps.WelcomeStep step;

    public WizardWelcomeStepBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private WizardWelcomeStepBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        introText = (TextView) bindings[2];
        introText.setTag(null);
        consentCheck = (CheckBox) bindings[3];
        consentCheck.setTag(null);
        consentCheck.setOnClickListener(clicked -> {
            app.wizard.steps.WelcomeStep row = step;
            Object consent = row != null ? row.consentLazy.getValue() : null;
            if (consent != null) {
                ((app.article.detail.ConsentManager) consent).setConsent(consentCheck.isChecked());
            }
        });
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public app.wizard.steps.WelcomeStep getStep() {
        return step;
    }

    public void setStep(app.wizard.steps.WelcomeStep step) {
        this.step = step;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 5 is the step.
        if (5 == variableId) {
            setStep((app.wizard.steps.WelcomeStep) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        app.wizard.steps.WelcomeStep row = step;
        String title = row != null ? row.getTitle() : null;
        titleText.setText(title);
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        String intro = row != null ? row.intro : null;
        introText.setText(intro);
        introText.setVisibility(intro == null || intro.isEmpty() ? View.GONE : View.VISIBLE);
        app.article.detail.ConsentManager consent = row != null ? (app.article.detail.ConsentManager) row.consentLazy.getValue() : null;
        updateLiveDataRegistration(0, consent != null ? consent.consentData : null);
        consentCheck.setText(row != null ? row.consentLabel : null);
        consentCheck.setChecked(consent != null && Boolean.TRUE.equals(consent.consentData.getValue()));
        consentCheck.setVisibility(consent != null ? View.VISIBLE : View.GONE);
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static WizardWelcomeStepBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wizard_welcome_step, root, attachToRoot);
    }
}
