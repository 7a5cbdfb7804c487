package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout wizard_preference_options_step: the wizard's preference-options step: its title and one check
 * box per option of its options view model, ticked as picked; a tap picks or drops the option.
 */
public class WizardPreferenceOptionsStepBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the step, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final TextView titleText;
    public final LinearLayout optionsLayout;

    private app.wizard.BaseStep step;

    public WizardPreferenceOptionsStepBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private WizardPreferenceOptionsStepBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        optionsLayout = (LinearLayout) bindings[2];
        optionsLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public app.wizard.BaseStep getStep() {
        return step;
    }

    public void setStep(app.wizard.BaseStep step) {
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
            setStep((app.wizard.BaseStep) variable);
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
        app.wizard.BaseStep row = step;
        String title = row != null ? row.getTitle() : null;
        titleText.setText(title);
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        app.form.options.OptionsViewModel model = row instanceof app.wizard.steps.PreferenceOptionsWizardStep
                ? ((app.wizard.steps.PreferenceOptionsWizardStep) row).getOptionsViewModel() : null;
        updateLiveDataRegistration(0, model != null ? model.getOptions() : null);
        updateLiveDataRegistration(1, model != null ? model.getSelected() : null);
        optionsLayout.removeAllViews();
        if (model == null || model.getOptions().getValue() == null) {
            return;
        }
        java.util.Set<String> picked = model.getSelected().getValue();
        for (app.form.options.PreferenceOption option : model.getOptions().getValue()) {
            android.widget.CheckBox box = new android.widget.CheckBox(optionsLayout.getContext());
            box.setText(option.label);
            box.setChecked(picked != null && picked.contains(option.tag));
            box.setOnClickListener(clicked -> model.toggle(option.tag));
            optionsLayout.addView(box);
        }
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static WizardPreferenceOptionsStepBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wizard_preference_options_step, root, attachToRoot);
    }
}
