/*
 * Kotlin Random whose nextDouble and nextInt delegate to the java.util.Random that subclasses
 * supply through getRandom.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSourceBase extends kotlin.random.Random {


    @Override
    public final double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    public abstract Random getRandom();
}
