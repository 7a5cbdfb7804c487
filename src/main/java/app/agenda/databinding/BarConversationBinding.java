package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.BarButton;
import app.navbar.ConversationBarClickJob;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Layout bar_conversation: the top bar of a conversation (BarButton.ConversationBar), with the
 * conversation's image, title and subtitle. A click opens the profile of the other participant
 * (ConversationBarClickJob).
 */
public class BarConversationBinding extends ViewDataBinding {

    /** Bits 0x1 title, 0x2 subtitle, 0x4 image, 0x8 the bar, 0x10 a full rebind. */
    private long dirtyFlags = -1L;

    public final ViewGroup barLayout;
    public final ImageView avatarImage;
    public final TextView titleText;
    public final TextView subtitleText;

    private BarButton.ConversationBar bar;

    public BarConversationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private BarConversationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Observed: the title (id 0), the subtitle (id 1) and the image (id 2).
        super(bindingComponent, view, 3);
        barLayout = (ViewGroup) bindings[0];
        barLayout.setTag(null);
        barLayout.setOnClickListener(this::onBarClick);
        avatarImage = (ImageView) bindings[1];
        avatarImage.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        subtitleText = (TextView) bindings[3];
        subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static BarConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.bar_conversation, root, attachToRoot);
    }

    private void onBarClick(View view) {
        BarButton.ConversationBar current = bar;
        if (current != null) {
            ConversationBarClickJob job = new ConversationBarClickJob(current, view);
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, completion) -> job.run(completion));
        }
    }

    public BarButton.ConversationBar getBar() {
        return bar;
    }

    public void setBar(BarButton.ConversationBar bar) {
        this.bar = bar;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the bar.
        if (1 == variableId) {
            setBar((BarButton.ConversationBar) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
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
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        BarButton.ConversationBar current = bar;
        LiveData<String> title = current != null ? current.getTitle() : null;
        LiveData<String> subtitle = current != null ? current.getSubtitle() : null;
        LiveData<String> image = current != null ? current.getProfile().getImage() : null;
        updateLiveDataRegistration(0, title);
        updateLiveDataRegistration(1, subtitle);
        updateLiveDataRegistration(2, image);
        titleText.setText(title != null ? title.getValue() : null);
        String subtitleValue = subtitle != null ? subtitle.getValue() : null;
        subtitleText.setText(subtitleValue);
        subtitleText.setVisibility(subtitleValue == null || subtitleValue.isEmpty() ? View.GONE : View.VISIBLE);
        UiHelpers.loadImageUrl(avatarImage, image != null ? image.getValue() : null, null, null, null, null);
    }
}
