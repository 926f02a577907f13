/*
 * Self-typed interface for visibility checkers, with one standard implementation holding the
 * minimum Jackson visibility for getters, is-getters, setters, creators and fields. Its fields are
 * final and it is serializable; DEFAULT supplies a preset and toString a readable summary.
 */
package unnamed;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

public interface VisibilityChecker<T extends VisibilityChecker<T>> {

    final class StdVisibilityChecker implements VisibilityChecker<StdVisibilityChecker>, Serializable {
        private static final long serialVersionUID = 1L;
        public final Visibility creatorVisibility;
        public final Visibility fieldVisibility;
        public final Visibility getterVisibility;
        public final Visibility isGetterVisibility;
        public final Visibility setterVisibility;
        /**
         * Arguments follow the constructor's order getter, isGetter, setter, creator, field, so
         * DEFAULT accepts setters and creators of any visibility but needs public getters,
         * is-getters and fields.
         */
        public static final StdVisibilityChecker DEFAULT = new StdVisibilityChecker(Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY, Visibility.ANY, Visibility.ANY, Visibility.PUBLIC_ONLY);
        private static final String STR_VISIBILITY = "[Visibility: getter=%s,isGetter=%s,setter=%s,creator=%s,field=%s]";

        public StdVisibilityChecker(Visibility getterMinLevel, Visibility isGetterMinLevel, Visibility setterMinLevel, Visibility creatorMinLevel, Visibility fieldVisibility) {
            this.getterVisibility = getterMinLevel;
            this.isGetterVisibility = isGetterMinLevel;
            this.setterVisibility = setterMinLevel;
            this.creatorVisibility = creatorMinLevel;
            this.fieldVisibility = fieldVisibility;
        }

        public final String toString() {
            // Values print in constructor order; e.g. DEFAULT gives [Visibility:
            // getter=PUBLIC_ONLY,isGetter=PUBLIC_ONLY,setter=ANY,creator=ANY,field=PUBLIC_ONLY].
            return String.format(STR_VISIBILITY, this.getterVisibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility);
        }
    }
}
