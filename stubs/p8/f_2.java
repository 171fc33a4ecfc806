// Stand-in for a Firebase listener (R8 name p8.f_2; type only).
package p8;

public class f_2 {
}
