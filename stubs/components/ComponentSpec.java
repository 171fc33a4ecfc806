// Stand-in for the Firebase Component (a component's description).
package components;

public class ComponentSpec {
    public final String name;
    public final Object providedTypes;
    public final Object dependencies;
    public final int instantiation;
    public final int type;
    public final Object publishedEvents;

    /**
     * The factory argument is dropped; Firebase's Component keeps it.
     */
    public ComponentSpec(String name, Object providedTypes, Object dependencies, int instantiation, int type,
            Object factory, Object publishedEvents) {
        this.name = name;
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.publishedEvents = publishedEvents;
    }
}
