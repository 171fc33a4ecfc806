// Stand-in for a kotlinx.coroutines flow class under the renamed package flow: the suspend
// function its continuation resumes; the body is given by the flow that extends it.
package flow;

public abstract class MergeFlow {
    public abstract Object merge(Object collector, kotlin.coroutines.Continuation continuation);
}
