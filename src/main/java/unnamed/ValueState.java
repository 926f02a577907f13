/*
 * Int value that is either known or unset. KnownValueState returns its stored int, while the
 * shared UNSET reports isUnset true and returns -1, so a known -1 differs from UNSET only through
 * isUnset.
 */
package unnamed;

public abstract class ValueState {
	public abstract int getValue();

	public abstract boolean isUnset();

	public static final class KnownValueState extends ValueState {

		public final int value;

		public KnownValueState(int value) {
			this.value = value;
		}

		@Override
		public final int getValue() {
			return value;
		}

		@Override
		public final boolean isUnset() {
			return false;
		}
	}

	public static final class UnsetValueState extends ValueState {

		public static final UnsetValueState UNSET = new UnsetValueState();

		@Override
		public final int getValue() {
			return -1;
		}

		@Override
		public final boolean isUnset() {
			return true;
		}
	}
}
