/*
 * Holds the per-item-type callbacks an adapter uses: an item-id function taking (item, position),
 * two diff predicates, and a binding action taking a binding and two items. ItemDiffCallback reads
 * the diff predicates and throws if either is still unset, so both must be set before any list
 * diff runs.
 */
package app.action;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemConfig<I, B extends ViewDataBinding> {
    /**
     * By default every item gets id 0, whatever its position.
     */
    public kotlin.jvm.functions.Function2<? super I, ? super Integer, Integer> itemIdFunction = DefaultIdFunction.INSTANCE;
    /**
     * Null until set; ItemDiffCallback throws on access while it is null.
     */
    public kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> contentsTheSame;
    public kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> itemsTheSame;
    public kotlin.jvm.functions.Function3<? super B, ? super I, ? super I, Unit> bindingAction;

    public final void setItemId(kotlin.jvm.functions.Function1<? super I, Integer> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        // Adapts the one-argument id function to the stored (item, position) form.
        ItemIdFunctionWrapper itemIdFunctionWrapper = new ItemIdFunctionWrapper(function);
        Intrinsics.checkNotNullParameter(itemIdFunctionWrapper, "function");
        this.itemIdFunction = itemIdFunctionWrapper;
    }

    public final void setContentsTheSame(kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.contentsTheSame = function;
    }

    public final void setItemsTheSame(kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.itemsTheSame = function;
    }

    public final void setBindingAction(kotlin.jvm.functions.Function3<? super B, ? super I, ? super I, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.bindingAction = function;
    }

    /**
     * Calls the wrapped function with the item only. The second argument must be a Number, but its
     * value is ignored.
     */
    public static final class ItemIdFunctionWrapper extends Lambda implements kotlin.jvm.functions.Function2 {
        public final kotlin.jvm.functions.Function1 function;

        public ItemIdFunctionWrapper(kotlin.jvm.functions.Function1 function) {
            super(2);
            this.function = function;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            ((Number) obj2).intValue();
            // The id depends only on the item: an item the function maps to 42 gets 42 at any
            // position.
            return ((Number) this.function.invoke(obj)).intValue();
        }
    }

    public final static class DefaultIdFunction extends Lambda implements kotlin.jvm.functions.Function2 {
        /**
         * Stateless, so one shared instance serves every config.
         */
        public static final DefaultIdFunction INSTANCE = new DefaultIdFunction();

        public DefaultIdFunction() {
            super(2);
        }

        @Override // b0.u.b.p
        public Object invoke(Object obj, Object obj2) {
            ((Number) obj2).intValue();
            // The position is unboxed, which requires it to be a Number, and then ignored.
            return 0;
        }
    }
}
