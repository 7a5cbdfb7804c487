// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
// The app declares no binding adapters that need a component instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
