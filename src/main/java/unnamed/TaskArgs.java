/*
 * Holds a call's method name and its arguments, and looks up single arguments by name.
 */
package unnamed;

import java.util.Map;

/**
 * A method call: its name and its arguments, a map or null.
 */
public final class TaskArgs {
    public final String method;
    public final Object arguments;

    public TaskArgs(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String name) {
        return get(name);
    }

    /**
     * A null arguments object gives null for every name; arguments that are not null must be a
     * Map, or the cast throws.
     */
    public Object get(String name) {
        return this.arguments == null ? null : ((Map) this.arguments).get(name);
    }
}
