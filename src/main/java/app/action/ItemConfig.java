package app.action;

import androidx.databinding.ViewDataBinding;

import b0.n;
import b0.u.c.i;
import b0.u.c.j;

public final class ItemConfig<I, B extends ViewDataBinding> {
    /**
     * Every item gets id 0 until setItemId is called.
     */
    public b0.u.b.p<? super I, ? super Integer, Integer> itemIdFunction = DefaultIdFunction.INSTANCE;
    /**
     * Both start null and must be set before the diff callbacks use them.
     */
    public b0.u.b.p<? super I, ? super I, Boolean> contentsTheSame;
    public b0.u.b.p<? super I, ? super I, Boolean> itemsTheSame;
    public b0.u.b.q<? super B, ? super I, ? super I, n> bindingAction;

    public final void setItemId(b0.u.b.l<? super I, Integer> function) {
        i.e(function, "function");
        // The wrapper adapts the one-argument function to the item-and-position slot, ignoring the
        // position.
        ItemIdFunctionWrapper itemIdFunctionWrapper = new ItemIdFunctionWrapper(function);
        i.e(itemIdFunctionWrapper, "function");
        this.itemIdFunction = itemIdFunctionWrapper;
    }

    public final void setContentsTheSame(b0.u.b.p<? super I, ? super I, Boolean> function) {
        i.e(function, "function");
        this.contentsTheSame = function;
    }

    public final void setItemsTheSame(b0.u.b.p<? super I, ? super I, Boolean> function) {
        i.e(function, "function");
        this.itemsTheSame = function;
    }

    public final void setBindingAction(b0.u.b.q<? super B, ? super I, ? super I, n> function) {
        i.e(function, "function");
        this.bindingAction = function;
    }

    public static final class ItemIdFunctionWrapper extends j implements b0.u.b.p<Object, Integer, java.lang.Integer> {
        public final b0.u.b.l function;

        public ItemIdFunctionWrapper(b0.u.b.l function) {
            super(2);
            this.function = function;
        }

        @Override
        public Object g(Object obj, Object obj2) {
            ((Number) obj2).intValue();
            // The function must return a Number, and its int value becomes the id.
            return ((Number) this.function.j(obj)).intValue();
        }
    }

    public final static class DefaultIdFunction extends j implements b0.u.b.p<Object, Integer, java.lang.Integer> {
        public static final DefaultIdFunction INSTANCE = new DefaultIdFunction();

        public DefaultIdFunction() {
            super(2);
        }

        @Override // b0.u.b.p
        public Object g(Object obj, Object obj2) {
            ((Number) obj2).intValue();
            return 0;
        }
    }
}
