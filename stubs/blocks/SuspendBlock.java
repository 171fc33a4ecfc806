// Stand-in for kotlin.jvm.functions.Function2 (a suspend block) under a renamed package.
package blocks;

public interface SuspendBlock extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
