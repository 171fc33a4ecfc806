// Stand-in for the engine's track selector side told about spatializer changes.
package app.spatial;

public interface SpatializerCallback {
}
