// Stand-in for the Firebase app component lookup (Firebase.app[...]): a local registry of
// components by class.
package registry;

import java.util.HashMap;
import java.util.Map;

public final class AppRegistry {
    private static final AppRegistry INSTANCE = new AppRegistry();

    private final Map<Class, Object> components = new HashMap<>();

    private AppRegistry() {
        components.put(sessions.SessionGenerator.class, new sessions.SessionGenerator());
    }

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public Object get(Class type) {
        return components.get(type);
    }
}
