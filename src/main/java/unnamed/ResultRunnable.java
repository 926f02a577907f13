/*
 * Wraps a single call to owner.k, with the stored request and ly1.a, so it can be posted as a
 * Runnable.
 */
package unnamed;

public final class ResultRunnable implements Runnable {
    public final sh owner;
    public final xa0 request;

    public ResultRunnable(th owner, xa0 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        this.owner.k(this.request, ly1.a);
    }
}
