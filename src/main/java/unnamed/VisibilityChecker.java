package unnamed;

import java.io.Serializable;

import unnamed.AutoDetectSettings.VisibilityLevel;

public interface VisibilityChecker<T extends VisibilityChecker<T>> {

    final class StdVisibilityChecker implements VisibilityChecker<StdVisibilityChecker>, Serializable {
        /**
         * Keep this value fixed, or instances serialized earlier will not deserialize.
         */
        private static final long serialVersionUID = 1L;
        public final VisibilityLevel creatorVisibility;
        public final VisibilityLevel fieldVisibility;
        public final VisibilityLevel getterVisibility;
        public final VisibilityLevel isGetterVisibility;
        public final VisibilityLevel setterVisibility;
        /**
         * Getters, is-getters and fields must be public; setters and creators may have any
         * visibility.
         */
        public static final StdVisibilityChecker DEFAULT = new StdVisibilityChecker(VisibilityLevel.PUBLIC_ONLY, VisibilityLevel.PUBLIC_ONLY, VisibilityLevel.ANY, VisibilityLevel.ANY, VisibilityLevel.PUBLIC_ONLY);
        private static final String STR_VISIBILITY = "[Visibility: getter=%s,isGetter=%s,setter=%s,creator=%s,field=%s]";

        /**
         * Argument order is getter, isGetter, setter, creator, field. It differs from the field
         * declaration order, and all five share one type, so a swap still compiles.
         */
        public StdVisibilityChecker(VisibilityLevel getterMinLevel, VisibilityLevel isGetterMinLevel, VisibilityLevel setterMinLevel, VisibilityLevel creatorMinLevel, VisibilityLevel fieldVisibility) {
            this.getterVisibility = getterMinLevel;
            this.isGetterVisibility = isGetterMinLevel;
            this.setterVisibility = setterMinLevel;
            this.creatorVisibility = creatorMinLevel;
            this.fieldVisibility = fieldVisibility;
        }

        public final String toString() {
            return String.format(STR_VISIBILITY, this.getterVisibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility);
        }
    }
}
