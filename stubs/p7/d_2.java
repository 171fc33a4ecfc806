// Stand-in for a library value type paired in TaskHandler kind 3 (R8 name p7.d_2; type only).
package p7;

public class d_2 {
}
