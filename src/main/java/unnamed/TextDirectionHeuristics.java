package unnamed;

/**
 * Ready-made heuristics. Each pairs an optional detector with the answer used when the text
 * settles nothing.
 */
public final class TextDirectionHeuristics {

    /**
     * Always decides that the content is left to right.
     */
    public static final FixedDirectionHeuristic LTR =
            new FixedDirectionHeuristic(null, false);

    /**
     * Always decides that the content is right to left.
     */
    public static final FixedDirectionHeuristic RTL =
            new FixedDirectionHeuristic(null, true);

    /**
     * Defaults to left to right if there are no strong directional characters.
     */
    public static final FixedDirectionHeuristic FIRST_STRONG_LTR =
            new FixedDirectionHeuristic(FirstStrongDetector.INSTANCE, false);

    /**
     * Defaults to right to left if there are no strong directional characters.
     */
    public static final FixedDirectionHeuristic FIRST_STRONG_RTL =
            new FixedDirectionHeuristic(FirstStrongDetector.INSTANCE, true);

    /**
     * Scans from the start and stops at the first character with a strong direction, so later
     * characters never change the result.
     */
    public static final class FirstStrongDetector implements TextDirectionAlgorithm {

        public static final FirstStrongDetector INSTANCE = new FirstStrongDetector();

        // Result: 0 = right to left, 1 = left to right, 2 = no strong character found yet.
        @Override
        public final int detect(CharSequence cs, int length) {
            int result = 2;
            // The loop ends as soon as result leaves 2. Empty text or a length of 0 returns 2.
            for (int i = 0; i < length && result == 2; ++i) {
                // These are the Character constants: 0 LEFT_TO_RIGHT, 1 RIGHT_TO_LEFT, 2
                // RIGHT_TO_LEFT_ARABIC, 14/15 LRE/LRO, 16/17 RLE/RLO. Any other directionality
                // leaves result at 2.
                switch (Character.getDirectionality(cs.charAt(i))) {
                    case 0:
                        result = 1;
                        break;
                    case 1:
                    case 2:
                        result = 0;
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        break;
                    case 14:
                    case 15:
                        result = 1;
                        break;
                }
            }
            return result;
        }
    }

    public interface TextDirectionAlgorithm {

        int detect(CharSequence cs, int length);
    }

    /**
     * defaultResult answers whenever there is no detector or the detector finds no strong
     * character.
     */
    public static final class FixedDirectionHeuristic extends DirectionHeuristic {

        public final boolean defaultResult;

        /**
         * @param measurer The decision algorithm that is used to make the decision.
         */
        public FixedDirectionHeuristic(FirstStrongDetector measurer,
                                       boolean defaultResult) {
            super(measurer);
            this.defaultResult = defaultResult;
        }

        @Override
        public final boolean resolveDefault() {
            return defaultResult;
        }
    }

    public static abstract class DirectionHeuristic implements TextDirectionHeuristic {

        public final TextDirectionAlgorithm algorithm;

        public DirectionHeuristic(FirstStrongDetector algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public final boolean isRtl(CharSequence cs, int length) {

            // length must lie between 0 and cs.length(). A null or out-of-range input throws
            // before any detection runs.
            if (cs == null || length < 0 || cs.length() - length < 0) {
                throw new IllegalArgumentException();
            }

            // LTR and RTL have no detector, so they never scan the text.
            if (algorithm == null) {
                return resolveDefault();
            }

            final int result = algorithm.detect(cs, length);

            // Detector code 0 means right to left (true) and 1 means left to right (false). Any
            // other code falls back to the default.
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                return false;
            } else {
                return resolveDefault();
            }
        }

        public abstract boolean resolveDefault();

    }
}
