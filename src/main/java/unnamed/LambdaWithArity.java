package unnamed;

public abstract class LambdaWithArity extends ContinuationImpl implements Continuation<Object> {
    public final int arity;

    public LambdaWithArity(final Continuation2 completion) {
        super(completion, completion != null ? completion.getContext() : null);
        arity = 2;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            String renderedString = LambdaRenderer.render(this);
            return renderedString;
        }

        return super.toString();
    }
}
