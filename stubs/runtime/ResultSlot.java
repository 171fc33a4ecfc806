// Stand-in for a kotlinx.coroutines runtime object a flow-collect state machine keeps (type only).
package runtime;

public class ResultSlot {
}
