/*
 * Holds an enabled flag, a name and a handler; the copy constructor copies all three field
 * references from another instance.
 */
package app.settings;

import h0.f_2;

public final class Settings2 {
    public boolean enabled;
    public String name;
    public f_2 handler;

    public Settings2() {
    }

    public Settings2(Settings2 other) {
        this.enabled = other.enabled;
        this.name = other.name;
        this.handler = other.handler;
    }
}
