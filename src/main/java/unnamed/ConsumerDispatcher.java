/*
 * An Observer whose handling depends on kind: for kind 0 it hands the function and the new value
 * to SurveyActivity.q, and for any other kind it calls the function directly with the value.
 */
package unnamed;

import apptentive.com.android.feedback.survey.SurveyActivity;
import androidx.lifecycle.Observer;

public final class ConsumerDispatcher
implements Observer {
    public final int kind;
    public final ResultFunction function;

    public ConsumerDispatcher(int kind, ResultFunction function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0:
                SurveyActivity.q(function, object);
                return;
            default:
                function.invoke(object);
                return;
        }
    }
}
