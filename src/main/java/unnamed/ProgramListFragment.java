package unnamed;

/**
 * The reader tab of a PIM lock's configuration, beside DoorConfigurationFragment's lock tab. It is
 * the reader properties screen; being this type marks it as a PIM screen (isSpecialScreen) in the
 * import and export records.
 */
public class ProgramListFragment extends ReaderPropertiesFragment {
}
