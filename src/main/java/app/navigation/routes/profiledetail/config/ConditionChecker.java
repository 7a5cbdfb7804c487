package app.navigation.routes.profiledetail.config;

import app.core2.ConditionEvaluator;
import app.json.JsonValue;

/**
 * Decides whether a profile detail section or field whose "condition" is given is shown. It asks
 * the app's condition evaluator (login state, the user's profile, the window size); the app hands
 * the evaluator over with {@link #setEvaluator} when it builds it. A missing condition is always
 * satisfied; any other condition is not while no evaluator is known.
 */
public final class ConditionChecker {

    private static final ConditionChecker INSTANCE = new ConditionChecker();

    private volatile ConditionEvaluator evaluator;

    private ConditionChecker() {
    }

    public static ConditionChecker getInstance() {
        return INSTANCE;
    }

    public void setEvaluator(ConditionEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    public boolean isSatisfied(JsonValue condition) {
        if (condition == null || condition.isNull()) {
            return true;
        }
        ConditionEvaluator current = evaluator;
        return current != null && current.matches(condition);
    }
}
