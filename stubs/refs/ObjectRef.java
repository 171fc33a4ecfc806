// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under a renamed package: a mutable box.
package refs;

public final class ObjectRef {
    public Object value;
}
