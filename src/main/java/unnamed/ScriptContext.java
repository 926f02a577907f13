package unnamed;

/**
 * The context RenderScriptBase sources share; RenderScriptBase.sharedContext holds it (none is set
 * by default).
 */
public interface ScriptContext {
}
