// Stand-in for kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot under a renamed package:
// base of a flow slot.
package internal;

public abstract class AbstractSharedFlow {
}
