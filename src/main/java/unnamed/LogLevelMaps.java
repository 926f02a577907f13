/*
 * Builds three identical lookup tables that turn a LogLevel into a case number, indexed by the
 * constant's ordinal so the mapping does not depend on declaration order.
 */
package unnamed;

/**
 * Ordinal tables used by switches over {@link LogLevel}.
 */
public final class LogLevelMaps {
  /**
   * Each table is sized from LogLevel.values(), so every ordinal is a valid index; an entry not
   * assigned below keeps 0.
   */
  public static final int[] $SwitchMap$unnamed$LogLevel = new int[LogLevel.values().length];
  public static final int[] $SwitchMap$unnamed$LogLevel$;
  public static final int[] $SwitchMap$unnamed$LogLevel$$;

  static {
    // Fixed numbering: DEBUG 1, WARNING 2, INFO 3, ERROR 4, VERBOSE 5, ASSERT 6, e.g. the slot at
    // INFO.ordinal() holds 3 wherever INFO is declared.
    LogLevel debug = LogLevel.DEBUG;
    $SwitchMap$unnamed$LogLevel[debug.ordinal()] = 1;
    LogLevel warning = LogLevel.WARNING;
    $SwitchMap$unnamed$LogLevel[warning.ordinal()] = 2;
    LogLevel info = LogLevel.INFO;
    $SwitchMap$unnamed$LogLevel[info.ordinal()] = 3;
    LogLevel error = LogLevel.ERROR;
    $SwitchMap$unnamed$LogLevel[error.ordinal()] = 4;
    LogLevel verbose = LogLevel.VERBOSE;
    $SwitchMap$unnamed$LogLevel[verbose.ordinal()] = 5;
    LogLevel assertLevel = LogLevel.ASSERT;
    $SwitchMap$unnamed$LogLevel[assertLevel.ordinal()] = 6;
    // The second and third tables repeat the same six assignments.
    $SwitchMap$unnamed$LogLevel$ = new int[LogLevel.values().length];
    $SwitchMap$unnamed$LogLevel$[debug.ordinal()] = 1;
    $SwitchMap$unnamed$LogLevel$[warning.ordinal()] = 2;
    $SwitchMap$unnamed$LogLevel$[info.ordinal()] = 3;
    $SwitchMap$unnamed$LogLevel$[error.ordinal()] = 4;
    $SwitchMap$unnamed$LogLevel$[verbose.ordinal()] = 5;
    $SwitchMap$unnamed$LogLevel$[assertLevel.ordinal()] = 6;
    $SwitchMap$unnamed$LogLevel$$ = new int[LogLevel.values().length];
    $SwitchMap$unnamed$LogLevel$$[debug.ordinal()] = 1;
    $SwitchMap$unnamed$LogLevel$$[warning.ordinal()] = 2;
    $SwitchMap$unnamed$LogLevel$$[info.ordinal()] = 3;
    $SwitchMap$unnamed$LogLevel$$[error.ordinal()] = 4;
    $SwitchMap$unnamed$LogLevel$$[verbose.ordinal()] = 5;
    $SwitchMap$unnamed$LogLevel$$[assertLevel.ordinal()] = 6;
  }
}
