package unnamed;

/**
 * One FAQ entry: a question, its answer, whether the answer is shown, and the search text it was
 * found by (null in the full list).
 */
public final class FaqItem {
    public final String question;
    public final String answer;
    public boolean expanded;
    public final String query;

    public FaqItem(String question, String answer, boolean expanded, String query) {
        this.question = question;
        this.answer = answer;
        this.expanded = expanded;
        this.query = query;
    }
}
