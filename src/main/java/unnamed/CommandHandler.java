package unnamed;

public interface CommandHandler {
    void reset();

    /**
     * Checks whether the given command is supported by this handler.
     *
     * @param command The given command.
     *
     * @return Returns true if the given command is supported by this handler.
     */
    boolean accepts(CommandTarget command);

    /**
     * Takes a command of the kind that accepts reports as supported.
     */
    void apply(CommandTarget command);
}
